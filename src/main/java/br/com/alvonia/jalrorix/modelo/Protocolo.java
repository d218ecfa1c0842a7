/*
 * Contract for a message with a short id, a short argument length, argument bytes, and two byte
 * serializations.
 */
package br.com.alvonia.jalrorix.modelo;

public interface Protocolo {

    public short getId();

    public void setId(short val);

    public short getTamArg();

    public void setTamArg(short val);

    public byte[] getArgs();

    public void setArgs(byte[] val);

    public byte[] getBytes();

    public byte[] getBytesBigEndian();
    
    public String getArgsToString();
}
