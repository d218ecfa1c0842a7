/*
 * Sends each packet as a single write of the byte array Protocolo.getBytes() returns, adding no
 * framing and no flush, so flushing is up to the caller.
 */
package br.com.alvonia.jalrorix.io;

import br.com.alvonia.jalrorix.modelo.Protocolo;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes packets in the byte layout produced by Protocolo.getBytes().
 */
public class MT7x0_DataOutputStream extends DataOutputStream {

    public MT7x0_DataOutputStream(OutputStream saida) {
        super(saida);
    }

    public void writeMT7x0Object(Protocolo pacote) throws IOException {
        super.write(pacote.getBytes());
    }

}
