package br.com.alvonia.jalrorix.io;

import br.com.alvonia.jalrorix.modelo.Protocolo;
import br.com.alvonia.jalrorix.modelo.Protocolo_MT7X0;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes packets in the byte layout produced by Protocolo_MT7X0.getBytes().
 */
public class MT7x0_DataOutputStream extends DataOutputStream {

    public MT7x0_DataOutputStream(OutputStream ou) {
        super(ou);
    }

    public void writeMT7x0Object(Protocolo pacote) throws IOException {
        // The cast fails with ClassCastException for any Protocolo that is not a Protocolo_MT7X0.
        super.write(((Protocolo_MT7X0)pacote).getBytes());
    }

}
