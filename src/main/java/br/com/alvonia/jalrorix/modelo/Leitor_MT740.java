/*
 * Keeps the card flag in a shared Configuracoes: getCard reads isLecMag, and setCard updates it
 * and then calls salva, whose IOException propagates.
 */
package br.com.alvonia.jalrorix.modelo;

import java.io.IOException;

public class Leitor_MT740 implements Leitor{
    private Configuracoes conf;
    
    public Leitor_MT740(Configuracoes conf){
        this.conf = conf;
    }
    
    @Override
    public boolean getCard() {
        return this.conf.isLecMag();
    }

    @Override
    public void setCard(boolean ativado) throws IOException {
        this.conf.setLecMag(ativado);
        this.conf.salva();
    }
}
