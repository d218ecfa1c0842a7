/*
 * Byte codes identifying terminal models, numbered from 2 to 5.
 */
package br.com.alvonia.jalrorix.modelo;

public interface ModeloTerminal {
    
    public final static byte GE760  = 2;
    public final static byte MT740  = 3;
    public final static byte MT720  = 4;
    public final static byte GE750  = 5;
}
