/*
 * Bridges one serial port, opened through the RXTX library, to the terminal controller. Line
 * settings are loaded from Configuracoes as table indexes, can be replaced by bSetSetupSerial and
 * are written back by salvar. Enabling opens the port once; afterwards each data-available event
 * reads up to 256 bytes, and getBinSerial hands them, tagged with the port number, to
 * Terminal.rbGetBinSerial. sendBinSerial writes outgoing bytes and blocks for over a second.
 */
package br.com.alvonia.jalrorix.modelo;

import br.com.alvonia.jalrorix.controle.Terminal;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoEnviarDadosException;

import gnu.io.RXTXPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import javax.swing.JOptionPane;

public class Serial_MT7X0 extends Thread implements Serial, Paridade_Serial, HandShaking_Serial, SerialPortEventListener {

    private boolean habilitado;
    /**
     * Zero-based port number: it suffixes every configuration key and builds the device name, so 0
     * opens COM1 on Windows and /dev/ttyS0 elsewhere.
     */
    private byte porta;
    private int baud;
    private short bit;
    private short paridade;
    private short parada;
    private byte handShaking;
    private Configuracoes conf;
    private String nomePorta;
    private InputStream entrada;
    private OutputStream saida;
    private RXTXPort portaSerial;
    private static final int timeout = 100;      // ms
    private Terminal terminalControlador;
    private boolean inicializado;

    public Serial_MT7X0(byte porta, Configuracoes conf, Terminal terminal) {
        habilitado = false;
        this.porta = porta;
        this.conf = conf;
        this.terminalControlador = terminal;
        this.inicializado = false;
        // Because loading runs here, a stored index outside its option table throws
        // ArrayIndexOutOfBoundsException out of the constructor.
        carregaConfiguracoes();
    }

    @Override
    public void carregaConfiguracoes() {
        int[] opcoesBaud = {300, 1200, 2400, 4800, 9600, 19200, 38400, 57600, 115200};
        // Stored values are positions in the option tables, e.g. velocidade index 4 gives 9600
        // baud and bitsDeDados index 3 gives 8 data bits.
        this.baud = opcoesBaud[conf.getOutrasConfigsToInt("velocidadeSelectedSerial" + this.porta)];
        short[] opcoesBits = {5, 6, 7, 8};
        this.bit = opcoesBits[conf.getOutrasConfigsToInt("bitsDeDadosSelectedSerial" + this.porta)];
        this.paridade = (short) conf.getOutrasConfigsToInt("paridadeSelectedSerial" + this.porta);
        short[] opcoesBitsDeParada = {1, 2};
        // Index 0 maps to 1 stop bit and index 1 to 2; salvar reverses this by subtracting one.
        this.parada = opcoesBitsDeParada[conf.getOutrasConfigsToInt("bitsDeParadaSelectedSerial" + this.porta)];
        this.handShaking = (byte) conf.getOutrasConfigsToInt("controleDeFluxoSelectedSerial" + this.porta);
    }

    @Override
    public boolean getHabilitado() {
        return habilitado;
    }

    @Override
    public void setHabilitado(boolean habilita) {
        try {
            // The port opens only once; turning it off and on again does not reopen it or apply a
            // changed setup, unless the earlier opening failed.
            if (habilita && !this.habilitado && !this.inicializado) {
                this.inicializaPorta();
                // inicializaPorta catches its own exceptions, so only a port whose streams were
                // obtained counts as opened.
                this.inicializado = this.saida != null;
            }
            // Disabling only clears the flag: the port stays open and serialEvent keeps reading,
            // but getBinSerial then drops what it read.
            this.habilitado = habilita;
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Exce:" + e);
        }
    }

    @Override
    public void getBinSerial(byte[] dados, byte tamDados) {
        if (habilitado) {
            try {
                // Frame layout is the port number, the whole dados array, then tamDados, in a
                // fixed 258-byte array. serialEvent's 256-byte array fills it exactly, while a
                // longer dados raises BufferOverflowException, which is only printed.
                ByteBuffer bb = ByteBuffer.allocate(258);
                bb.put(porta);
                bb.put(dados);
                bb.put(tamDados);
                terminalControlador.rbGetBinSerial(bb.array());
            } catch (Exception e) {
                System.out.println("Exceção ao enviar Dados da serial:" + e);
            }
        }
    }

    @Override
    public boolean sendBinSerial(byte[] dados) throws FalhaAoEnviarDadosException {
        // Returns true without sending anything when the channel is disabled; a port that never
        // opened leaves saida null, which lands in the catch and returns false.
        try {
            if (habilitado) {
                enviarBytes(dados);
                // Together with the 100 ms pause in enviarBytes, each enabled call blocks the
                // caller for at least 1.1 s.
                Thread.sleep(1000);
            }
            return true;
        } catch (Exception e) {
            System.out.println("Exceção:" + e);
            return false;
        }
    }

    public byte getPorta() {
        return porta;
    }

    public void setPorta(byte val) {
        porta = val;
    }

    public int getBaud() {
        return baud;
    }

    public void setBaud(int val) {
        baud = val;
    }

    public short getBit() {
        return bit;
    }

    public void setBit(short val) {
        bit = val;
    }

    public short getParidade() {
        return paridade;
    }

    public void setParidade(short val) {
        paridade = val;
    }

    public short getParada() {
        return parada;
    }

    public void setParada(short val) {
        parada = val;
    }

    public byte getHandShaking() {
        return handShaking;
    }

    public void setHandShaking(byte val) {
        handShaking = val;
    }

    @Override
    public byte[] getBytes() {
        // Packs 12 bytes: port (1), baud (4), data bits (2), parity (2), stop bits (2), handshake
        // (1). ByteBuffer writes big-endian, so the reverseBytes calls make each multi-byte field
        // little-endian; for example 9600 (0x2580) becomes 80 25 00 00.
        ByteBuffer bb = ByteBuffer.allocate(12);
        bb.put(this.porta);
        bb.putInt(Integer.reverseBytes(this.baud));
        bb.putShort(Short.reverseBytes(this.bit));
        bb.putShort(Short.reverseBytes(this.paridade));
        bb.putShort(Short.reverseBytes(this.parada));
        bb.put(this.handShaking);
        return bb.array();
    }

    @Override
    public boolean bSetSetupSerial(int baud, short bits, short parity, short stops, byte handshaking) {
        // Only the fields change: an open port keeps its earlier parameters, and no value is
        // checked, so the result is always true.
        this.baud = baud;
        this.bit = bits;
        this.paridade = parity;
        this.parada = stops;
        this.handShaking = handshaking;
        return true;
    }

    @Override
    public void salvar() throws IOException {
        int[] opcoesBaud = {300, 1200, 2400, 4800, 9600, 19200, 38400, 57600, 115200};
        // A baud rate missing from the table leaves both velocidade keys untouched; the same holds
        // for a bit count not in opcoesBits.
        for (int i = 0; i < opcoesBaud.length; i++) {
            if (this.baud == opcoesBaud[i]) {
                conf.setOutrasConfigs("velocidadeSelectedSerial" + this.porta, "" + i);
                // Each setting goes under the per-port key and under an unsuffixed key;
                // serialSelected records this port number.
                conf.setOutrasConfigs("velocidadeSelected", "" + i);
                break;
            }
        }
        short[] opcoesBits = {5, 6, 7, 8};
        for (int i = 0; i < opcoesBits.length; i++) {
            if (this.bit == opcoesBits[i]) {
                conf.setOutrasConfigs("bitsDeDadosSelectedSerial" + this.porta, "" + i);
                conf.setOutrasConfigs("bitsDeDadosSelected", "" + i);
                break;
            }
        }
        conf.setOutrasConfigs("paridadeSelectedSerial" + this.porta, "" + this.paridade);
        conf.setOutrasConfigs("paridadeSelected", "" + this.paridade);
        // Stop bits are stored as the table index, so 2 stop bits are saved as "1".
        conf.setOutrasConfigs("bitsDeParadaSelectedSerial" + this.porta, "" + (this.parada - 1));
        conf.setOutrasConfigs("bitsDeParadaSelected", "" + (this.parada - 1));
        conf.setOutrasConfigs("controleDeFluxoSelectedSerial" + this.porta, "" + this.handShaking);
        conf.setOutrasConfigs("controleDeFluxoSelected", "" + this.handShaking);
        conf.setOutrasConfigs("serialSelected", "" + this.porta);
        conf.salva();
    }

    @Override
    public void serialEvent(SerialPortEvent ev) {
        final short TAM_BUFFER = 256;
        ByteBuffer buffer = ByteBuffer.allocate(TAM_BUFFER);
        short qtdeInserida = 0;
        byte novoDado = 0;
        switch (ev.getEventType()) {
            case SerialPortEvent.BI:
            case SerialPortEvent.OE:
            case SerialPortEvent.FE:
            case SerialPortEvent.PE:
            case SerialPortEvent.CD:
            case SerialPortEvent.CTS:
            case SerialPortEvent.DSR:
            case SerialPortEvent.RI:
            case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
                break;
            case SerialPortEvent.DATA_AVAILABLE:
                // Reads until the stream returns -1 or fails, or 256 bytes have been read. The 100 ms
                // receive timeout set at init is what ends the read for a short burst.
                do {
                    try {
                        int lido = entrada.read();
                        if (lido == -1) {
                            break;
                        }
                        novoDado = (byte) lido;
                        buffer.put(novoDado);
                        qtdeInserida += 1;
                    } catch (IOException ioe) {
                        System.out.println("Erro de leitura serial: " + ioe);
                        break;
                    }
                } while (qtdeInserida < TAM_BUFFER);
                // The count travels as a signed byte: 200 bytes read arrive as -56, and a full 256
                // arrive as 0.
                getBinSerial(buffer.array(), (byte) qtdeInserida);
                break;
        }
    }

    /**
     *
     * Envia dados pela porta serial.
     *
     * @param dados Dados a serem enviados pela serial
     */
    private void enviarBytes(byte[] dados) throws Exception {
        this.saida.write(dados);
        this.saida.flush();
        Thread.sleep(100);
    }

    public void inicializaPorta() {
        try {
            // The name must be set before opening, and the listener added before notifications
            // start. A failure before the streams are taken leaves saida null, so the next enable
            // tries again.
            this.obterIdDaPorta();
            this.abrirPorta();
            this.entrada = this.portaSerial.getInputStream();
            this.saida = this.portaSerial.getOutputStream();
            this.portaSerial.addEventListener(this);
            this.portaSerial.notifyOnDataAvailable(true);
            this.portaSerial.enableReceiveTimeout(timeout);
        } catch (Exception e) {
            System.out.println("Exception init:" + e);
            e.printStackTrace();
        }
    }

    /**
     *
     * Obtém o nome da Porta de acordo com o SO em execução.
     *
     * @throws java.lang.Exception
     */
    private void obterIdDaPorta() throws Exception {
        // Windows names are one-based and the others zero-based: porta 2 gives COM3 or /dev/ttyS2.
        if (System.getProperty("os.name").startsWith("Windows")) {
            this.nomePorta = "COM" + (this.porta + 1);
        } else {
            this.nomePorta = "/dev/ttyS" + this.porta;
        }
    }

    /**
     *
     * Abre a Porta Serial com os parâmetros configurados
     *
     * @throws java.lang.Exception
     */
    private void abrirPorta() throws Exception {
        this.portaSerial = new RXTXPort(this.nomePorta);
        // RXTX expects baud, data bits, stop bits and parity in that order; bit and stop counts
        // such as 8 and 1, and the parity index, go in unchanged.
        this.portaSerial.setSerialPortParams(baud, bit, parada, paridade);
        this.portaSerial.setFlowControlMode(handShaking);
    }

    /**
     *
     * Fecha a porta e encerra a transmissão
     *
     */
    private void fecharCom() {
        try {
            // Any failure, such as a port that never opened, is printed and skips the closes that
            // follow it.
            this.entrada.close();
            this.saida.close();
            this.portaSerial.close();
        } catch (Exception e) {
            System.out.println("Exceção na hora de fechar Serial:" + e);
        }
    }
}
