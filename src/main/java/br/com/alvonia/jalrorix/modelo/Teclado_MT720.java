/*
 * Models a keyboard of 4 rows by 5 columns whose state lives entirely in Configuracoes; every
 * setter except setShift saves it at once. programKbd turns a byte key map into characters through
 * the atascii.properties table in separaCodGravacao. It then stores one character per key for each
 * of 4 pages, mirroring rows and columns. pressionarTecla looks up a key's characters, optionally
 * beeps, and delivers them by throwing TeclaPressionadaException.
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

public class Teclado_MT720 implements Teclado {

    private Tecla[][] tecla;
    private boolean habilitado;
    /**
     * The 4 by 5 grid drives both loops; 4 pages times 20 keys gives the 80 entries of codigos.
     */
    private static final int numLinhas = 4;
    private static final int numColunas = 5;
    private boolean numLock;
    private boolean shift;
    private boolean capsLock;
    private boolean beepKey;
    private boolean beep;
    private ArrayList<Tecla> mTecla;
    private static String PATH;
    private Teclado_GUI tecladoGui;
    private Configuracoes conf;

    public Teclado_MT720(Teclado_GUI tecladoGui, Configuracoes conf) {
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
        // Unlike the other setters this does not call conf.salva, so the change is saved only when
        // something else saves.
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
            char[] codigos = new char[80];
            byte b;
            char c;
            for (k = 0; k < 4; k++) { //percorre os arrays com codigos da mudanca atual.
                for (j = 0; j < numLinhas; j++) {
                    for (i = 0; i < numColunas; i++) {
                        // The lookup key is the signed decimal text of the map byte, so 0x41 looks
                        // up "65" and 0xC1 looks up "-63". A missing key makes parseByte(null)
                        // throw NumberFormatException, which escapes the IOException catch and
                        // reaches programKbd's handler.
                        b = Byte.parseByte(arqConv.getProperty(Byte.toString(mapaAT[contador])));
                        c = (char) b;
                        if (c == 0x00) {
                            codigos[contadorcodigos] = (char) 0x00;
                        } else if (b == 0x0D) {
                            // A table value of 13 is stored as character 0x13; a negative value
                            // widens to a char from 0xFF80 up, e.g. -1 becomes 0xFFFF.
                            codigos[contadorcodigos] = (char) 0x13;
                        } else {
                            codigos[contadorcodigos] = c;
                        }
                        contador++;
                        contadorcodigos++;
                    }
                    // Rows are 16 bytes apart in the map: 5 read plus 0x0b skipped.
                    contador += 0x0b;
                }
                if (k == 0) { //se estiver na primeira mudanca va pra segunda.
                    contador = 0x80;
                } else {
                    // Both branches give (k + 1) * 0x80, so page k starts at k * 0x80. The last
                    // byte read is 0x180 + 3 * 16 + 4 = 436, so mapaAT needs at least 437 bytes,
                    // or ArrayIndexOutOfBoundsException reaches programKbd.
                    contador = (k + 1) * 0x80;
                }
            }
            return codigos;
        } catch (IOException e) {
            System.out.println("Exceção separaCodGravacao: " + e);
        }
        // Returned when the properties cannot be read; programKbd then fails on cod and reports it.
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
                            // Rows and columns are mirrored: cod[0] goes to row 3 column 4 of page
                            // 0, and cod[4] to row 3 column 0. contapos walks cod in the same
                            // order separaCodGravacao filled it.
                            conf.setCaractereMT720((byte) (3-j), (byte)(4- i), (byte) k, cod[contapos]);
                            contapos++;
                    }
                }
            }
            // Any failure, including a null cod, is wrapped in
            // FalhaAoProcessarRequisicaoException; characters already set in conf stay there, and
            // salva is skipped.
            conf.salva();
        } catch (Exception e) {
            throw new FalhaAoProcessarRequisicaoException("Falha programKbd: " + e);
        }
    }

    @Override
    public void pressionarTecla(byte linha, byte coluna) throws TeclaPressionadaException {
        if (this.isHabilitado()) {
            char[] tecla = conf.pegaTodosCaracteresMT720(linha, coluna);
            if (isBeepKey()) {
                try {
                    AlvoniaUtil.tocaSom("br/com/alvonia/jalrorix/recursos/beepkey.wav");
                } catch (Exception ex) {
                    System.out.println("ex audio: " + ex);
                }
            }
            // The press is reported only through this exception, so callers must catch it; when
            // the keyboard is disabled the method returns normally and nothing happens.
            throw new TeclaPressionadaException(tecla);
        }
    }
}
