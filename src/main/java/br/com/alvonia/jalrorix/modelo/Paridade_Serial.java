/*
 * Short codes 0 to 4 selecting serial parity: none, odd, even, mark or space.
 */
package br.com.alvonia.jalrorix.modelo;

public interface Paridade_Serial {

    public final static short PARITY_NONE =         0;
    public final static short PARITY_ODD =          1;
    public final static short PARITY_EVEN =         2;
    public final static short PARITY_MARK =         3;
    public final static short PARITY_SPACE =        4;
}
