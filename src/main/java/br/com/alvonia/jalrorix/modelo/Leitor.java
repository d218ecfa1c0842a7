/*
 * Contract for reading and setting an on/off card flag; setting may throw IOException.
 */
package br.com.alvonia.jalrorix.modelo;

import java.io.IOException;

public interface Leitor {

    public boolean getCard();

    public void setCard(boolean ativado) throws IOException;
}
