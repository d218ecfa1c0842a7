/*
 * Defines a terminal keyboard: flags for enabling, num lock, caps lock, key beep and beep, a
 * reset, programKbd for loading a key map, and pressionarTecla. Setters and reset may throw
 * IOException, and in the implementations shown a key press is reported by throwing
 * TeclaPressionadaException rather than by a return value.
 */
package br.com.alvonia.jalrorix.modelo;

import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoProcessarRequisicaoException;
import br.com.alvonia.jalrorix.modelo.excecoes.TeclaPressionadaException;

import java.io.IOException;

public interface Teclado {
    
    public boolean isHabilitado();
    
    public void setHabilitado(boolean habilitado)throws IOException;
    
    public boolean isNumLock();

    public void setNumLock(boolean numLock)throws IOException;

    public boolean isCapsLock();

    public void setCapsLock(boolean caps)throws IOException;

    public boolean isBeepKey();

    public void setBeepKey(boolean beepKey)throws IOException;

    public boolean isBeep();

    public void setBeep(boolean beep)throws IOException;

    public void reset() throws IOException;

    public void programKbd(byte[] mapaAT) throws FalhaAoProcessarRequisicaoException;

    public void pressionarTecla(byte linha, byte coluna)throws TeclaPressionadaException;
    
}
