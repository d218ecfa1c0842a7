/*
 * Loads a sound resource as an AudioClip and plays it in a loop when the thread runs; parar plays
 * the clip again and immediately stops it.
 */
package br.com.alvonia.jalrorix.modelo;

import br.com.alvonia.jalrorix.util.AlvoniaUtil;

import java.applet.Applet;
import java.applet.AudioClip;
import java.io.IOException;
import java.net.MalformedURLException;

public class SomCont extends Thread {

    AudioClip som;

    public SomCont(String filename) {
        try {
            // A failed load is only printed and leaves som null, so later calls throw
            // NullPointerException.
            som = Applet.newAudioClip(AlvoniaUtil.retornaPegaArquivo().pegaCaminhoRecurso(filename));
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    public void iniciaSom() {
        som.loop();
    }

    public void terminaSom() {
        som.play();
        som.stop();
    }

    @Override
    public void run() {

        iniciaSom();

    }

    public void parar() {
        terminaSom();
    }
}
