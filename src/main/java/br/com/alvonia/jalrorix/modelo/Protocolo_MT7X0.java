/*
 * Holds one message as an id, a declared argument length and argument bytes, and frames it as a
 * 4-byte header followed by the arguments. tamArg and args.length are written as given and never
 * compared.
 */
package br.com.alvonia.jalrorix.modelo;

import java.nio.ByteBuffer;

public class Protocolo_MT7X0 implements Protocolo, Protocolo_MT7X0_ID {

    private short id;
    private short tamArg;
    private byte[] args;

    public Protocolo_MT7X0() {
        this.id = 0;
        this.tamArg = 0;
        this.args = new byte[0];
    }

    public Protocolo_MT7X0(short id, short tamArg) {
        this.id = id;
        this.tamArg = tamArg;
        this.args = new byte[0];
    }

    public Protocolo_MT7X0(short id, short tamArg, byte[] args) {
        this.id = id;
        this.tamArg = tamArg;
        this.args = args;
    }

    @Override
    public short getId() {
        return this.id;
    }

    @Override
    public void setId(short val) {
        this.id = val;
    }

    @Override
    public short getTamArg() {
        return this.tamArg;
    }

    @Override
    public void setTamArg(short val) {
        this.tamArg = val;
    }

    @Override
    public byte[] getArgs() {
        return this.args;
    }

    @Override
    public void setArgs(byte[] val) {
        this.args = val;
    }

    public String getArgsToString() {
        return new String(this.args);
    }

    public byte[] getBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(this.args.length + 4);
        // Each header short is byte-swapped before ByteBuffer's big-endian put, so it lands
        // little-endian: id 0x0021 with tamArg 3 gives 21 00 03 00 followed by the three argument
        // bytes.
        buffer = buffer.putShort(Short.reverseBytes(this.getId()));
        buffer = buffer.putShort(Short.reverseBytes(this.getTamArg()));
        buffer = buffer.put(this.getArgs());
        return buffer.array();
    }

    public byte[] getBytesBigEndian() {
        ByteBuffer buffer = ByteBuffer.allocate(this.args.length + 4);
        // The same layout without the swap gives 00 21 00 03 for the same header.
        buffer = buffer.putShort(this.getId());
        buffer = buffer.putShort(this.getTamArg());
        buffer = buffer.put(this.getArgs());
        return buffer.array();
    }
}
