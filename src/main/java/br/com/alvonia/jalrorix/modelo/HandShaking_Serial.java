/*
 * Byte codes for serial flow control: none is 0, CTS/RTS is 1.
 */
package br.com.alvonia.jalrorix.modelo;

public interface HandShaking_Serial {

    public static final byte HSHANK_NONE = 0;
    public static final byte HSHANK_CTSRTS = 1;
}
