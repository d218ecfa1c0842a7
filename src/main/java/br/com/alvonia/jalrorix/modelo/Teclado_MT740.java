/*
 * Models a keyboard of 4 rows by 11 columns whose state lives entirely in Configuracoes; setters
 * other than setShift save it at once. programKbd converts a key map through atascii.properties
 * and stores one character per key for each of 4 pages, keeping rows and columns in map order.
 * pressionarTecla reports a key's characters by throwing TeclaPressionadaException.
 */
package br.com.alvonia.jalrorix.modelo;

import br.com.alvonia.jalrorix.gui.Teclado_GUI;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoProcessarRequisicaoException;
import br.com.alvonia.jalrorix.modelo.excecoes.TeclaPressionadaException;
import br.com.alvonia.jalrorix.util.AlvoniaUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

public class Teclado_MT740 implements Teclado {

    private Tecla[][] tecla;
    private boolean habilitado;
    /**
     * 4 rows by 11 columns over 4 pages gives the 176 entries of codigos.
     */
    private static final int numLinhas = 4;
    private static final int numColunas = 11;
    private boolean numLock;
    private boolean shift;
    private boolean capsLock;
    private boolean beepKey;
    private boolean beep;
    private ArrayList<Tecla> mTecla;
    private static String PATH;
    private Teclado_GUI tecladoGui;
    private Configuracoes conf;

    public Teclado_MT740(Teclado_GUI tecladoGui, Configuracoes conf) {
        this.tecladoGui = tecladoGui;
        this.conf = conf;
    }

    /**
     * @return se o teclado está habilitado
     */
    @Override
    public boolean isHabilitado() {
        return this.conf.isTecladoHabilitado();
    }

    /**
     * @param habilitado habilita ou desabilita o teclado
     */
    @Override
    public void setHabilitado(boolean habilitado) throws IOException {
        this.conf.setTecladoHabilitado(habilitado);
        this.conf.salva();
    }

    /**
     * @return the númLock
     */
    @Override
    public boolean isNumLock() {
        return this.conf.isNumLock();
    }

    /**
     * @param numLock the númLock to set
     */
    @Override
    public void setNumLock(boolean numLock) throws IOException {
        this.conf.setNumLock(numLock);
        this.conf.salva();
    }

    /**
     * @return the shift
     */
    public boolean isShift() {
        return this.conf.isShift();
    }

    /**
     * @param shift the shift to set
     */
    public void setShift(boolean shift) {
        // No conf.salva here, unlike the other setters, so shift is saved only by a later save.
        this.conf.setShift(shift);
    }

    /**
     * @return the capsLock
     */
    @Override
    public boolean isCapsLock() {
        return this.conf.isCapsLock();
    }

    /**
     * @param caps the capsLock to set
     */
    @Override
    public void setCapsLock(boolean caps) throws IOException {
        this.conf.setCapsLock(caps);
        this.conf.salva();
    }

    /**
     * @return the beepKey
     */
    @Override
    public boolean isBeepKey() {
        return this.conf.isBeepKey();
    }

    /**
     * @param beepKey the beepKey to set
     */
    @Override
    public void setBeepKey(boolean beepKey) throws IOException {
        this.conf.setBeepKey(beepKey);
        this.conf.salva();
    }

    /**
     * @return the beep
     */
    @Override
    public boolean isBeep() {
        return this.conf.isBeep();
    }

    /**
     * @param beep the beep to set
     */
    @Override
    public void setBeep(boolean beep) throws IOException {
        this.conf.setBeep(beep);
        this.conf.salva();
    }

    public ArrayList<Tecla> getTecla() {
        return mTecla;
    }

    public void setTecla(ArrayList<Tecla> val) {
        mTecla = val;
    }

    /**
     * Restaura e salva as configurações padrão.
     */
    @Override
    public void reset() throws IOException {
        try {
            this.conf.configuracoesPadrao();
            this.conf.salva();
        } catch (IOException e) {
            throw e;
        }
    }

    private char[] separaCodGravacao(byte[] mapaAT) {//faz a conversao do Ascii do atascii para Unicode.
        try {
            Properties arqConv = new Properties();
            try (InputStream conversao = AlvoniaUtil.pegaArquivo("atascii.properties")) {
                arqConv.load(conversao);
            }
            int i, j, contador = 0, k, contadorcodigos = 0;
            char[] codigos = new char[176];
            byte b;
            char c;
            for (k = 0; k < 4; k++) { //percorre os arrays com codigos da mudanca atual.
                for (j = 0; j < numLinhas; j++) {
                    for (i = 0; i < numColunas; i++) {
                        // The map byte is looked up as signed decimal text, e.g. 0x20 as "32" and
                        // 0x80 as "-128". A missing entry throws NumberFormatException from
                        // parseByte, which bypasses the IOException catch and reaches programKbd.
                        b = Byte.parseByte(arqConv.getProperty(Byte.toString(mapaAT[contador])));
                        c = (char) b;
                        if (c == 0x00) {
                            codigos[contadorcodigos] = (char) 0x00;
                        } else if (b == 0x0D) {
                            // Table value 13 becomes character 0x13; negative values widen to
                            // chars from 0xFF80 up, e.g. -2 becomes 0xFFFE.
                            codigos[contadorcodigos] = (char) 0x13;
                        } else {
                            codigos[contadorcodigos] = c;
                        }
                        contador++;
                        contadorcodigos++;
                    }
                    // Rows are again 16 bytes apart: 11 read plus 5 skipped.
                    contador += 0x05;
                }
                if (k == 0) { //se estiver na primeira mudanca va pra segunda.
                    contador = 0x80;
                } else {
                    // Page k starts at k * 0x80 whichever branch runs. The last byte read is 0x180
                    // + 3 * 16 + 10 = 442, so mapaAT must hold at least 443 bytes.
                    contador = (k + 1) * 0x80;
                }
            }
            return codigos;
        } catch (IOException e) {
            System.out.println("Exceção separaCodGravacao: " + e);
        }
        // Reached only when the table cannot be read; programKbd then fails on cod[0] with a
        // NullPointerException and wraps it.
        return null;
    }

    @Override
    public void programKbd(byte[] mapaAT) throws FalhaAoProcessarRequisicaoException {
        // grava nas configurações o caractere de cada tecla, para as 4 mudanças
        try {
            char[] cod = separaCodGravacao(mapaAT);
            int i, j, k, contapos = 0;
            for (k = 0; k < 4; k++) {
                for (j = 0; j < numLinhas; j++) {
                    for (i = 0; i < numColunas; i++) {
                        // Row and column go in unmirrored, so cod[0] lands at row 0 column 0 and
                        // cod[11] at row 1 column 0 of page 0.
                        conf.setCaractereMT740((byte)j, (byte) i, (byte) k, cod[contapos]);
                        contapos++;
                    }
                }
            }
            // Reached only if every key was stored; a failure midway leaves earlier characters in
            // conf unsaved and throws FalhaAoProcessarRequisicaoException.
            conf.salva();
        } catch (Exception e) {
            throw new FalhaAoProcessarRequisicaoException("Falha programKbd: " + e);
        }
    }

    @Override
    public void pressionarTecla(byte linha, byte coluna) throws TeclaPressionadaException {
        if (this.isHabilitado()) {
            char[] tecla = conf.pegaTodosCaracteresMT740(linha, coluna);
            if (isBeepKey()) {
                try {
                    AlvoniaUtil.tocaSom("br/com/alvonia/jalrorix/recursos/beepkey.wav");
                } catch (Exception ex) {
                    System.out.println("ex audio: " + ex);
                }
            }
            // Callers learn of a press only by catching this exception; a disabled keyboard makes
            // the call return silently, without a beep.
            throw new TeclaPressionadaException(tecla);
        }
    }
}
