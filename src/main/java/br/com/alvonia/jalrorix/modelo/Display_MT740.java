/*
 * Drives a two-line, forty-column character screen through Display_GUI while keeping its own
 * cursor in posLinhaCursor and posColunaCursor, asking the GUI to remove the cursor before a move
 * and draw it again after. Text output goes through imprimirMensagem, which clips at the end of
 * the line and uses column NUM_COLUNAS as a line-full state. In edit-string mode, bufferEditString
 * is kept in step with the characters typed and erased on screen until readEditString hands the
 * bytes out and empties it. The startup and connection screens write fixed two-line messages and
 * block the calling thread with Thread.sleep. Most request methods rethrow any failure as
 * FalhaAoProcessarRequisicaoException, carrying the original exception's text.
 */
package br.com.alvonia.jalrorix.modelo;

import br.com.alvonia.jalrorix.gui.Display_GUI;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoIniciarComponentesException;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoProcessarRequisicaoException;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoSimularInicializacaoException;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaDevidoParadaDeProcessoException;

public class Display_MT740 implements Display {

    /**
     * These bound the cursor, the clipping in imprimirMensagem and the 80-cell startup animation.
     */
    private static final byte NUM_COLUNAS = 40, NUM_LINHAS = 2;

    private Display_GUI displayGui;

    /**
     * The line stays 0 or 1. The column runs from 0 to NUM_COLUNAS, and NUM_COLUNAS means the line
     * is full, so the cursor calls that clamp draw it at column 39.
     */
    private byte posLinhaCursor, posColunaCursor;

    /**
     * Reported by getEditString and changed by setStatusEditString, setEditString and
     * desligarDisplay.
     */
    private boolean statusEditString;

    /**
     * Holds the characters entered in edit-string mode; readEditString and desligarDisplay empty
     * it.
     */
    private String bufferEditString;

    /**
     * Starts at the top-left cell with edit mode off; the constructor makes no GUI calls.
     */
    public Display_MT740(Display_GUI displayGui) {
        this.displayGui = displayGui;
        statusEditString = false;
        posLinhaCursor = 0;
        posColunaCursor = 0;
        this.bufferEditString = "";
    }

    @Override
    public void setStatusEditString(boolean status) {
        statusEditString = status;
    }

    @Override
    public void backSpace() throws FalhaAoProcessarRequisicaoException {
        try {
            // At column 0 nothing happens, so backspace never wraps to the previous line.
            if (this.posColunaCursor > 0) {

                this.displayGui.retirarCursor(posColunaCursor, posLinhaCursor);

                // From the line-full value 40 this lands on 39, the last real column.
                this.posColunaCursor--;
                this.displayGui.deslocaAEsquerda(posLinhaCursor, posColunaCursor);

                this.displayGui.posicionarCursor(posColunaCursor, posLinhaCursor);
            }
        } catch (Exception e) {
            throw new FalhaAoProcessarRequisicaoException(e + "");
        }
    }

    @Override
    public void backSpaceEditStringMode() throws FalhaAoProcessarRequisicaoException {
        try {
            // With nothing typed yet the cursor may stand past a prompt, which is not erased.
            if (this.posColunaCursor > 0 && bufferEditString.length() > 0) {
                // Trims the buffer before backSpace moves the cursor, so the buffer and the screen
                // lose one character together.
                bufferEditString = bufferEditString.substring(0, bufferEditString.length() - 1);
                backSpace();
            }
        } catch (Exception e) {
            throw new FalhaAoProcessarRequisicaoException(e + "");
        }
    }

    @Override
    public void carRet() throws FalhaAoProcessarRequisicaoException {
        try {
            // The ternary maps the line-full column 40 to 39, so the GUI always gets a column
            // within 0..39.
            this.displayGui.retirarCursor((this.posColunaCursor == NUM_COLUNAS ? (byte) (NUM_COLUNAS - 1) : this.posColunaCursor), posLinhaCursor);
            // Only the column resets, so the cursor goes back to the start of the current line.
            this.posColunaCursor = 0;
            this.displayGui.posicionarCursor(posColunaCursor, posLinhaCursor);

        } catch (Exception e) {
            throw new FalhaAoProcessarRequisicaoException(e + "");
        }
    }

    @Override
    public void lineFeed() throws FalhaAoProcessarRequisicaoException {
        try {
            if (this.posLinhaCursor != 0) {
                this.displayGui.lineFeed();
            }
            this.gotoXYRef((byte) 0, (byte) 1);
        } catch (Exception e) {
            throw new FalhaAoProcessarRequisicaoException(e + "");
        }
    }

    @Override
    public void formFeed() throws FalhaAoProcessarRequisicaoException {
        try {
            // limparDisplay has already zeroed the cursor fields, so the cursor is redrawn at 0,0.
            this.limparDisplay();
            this.displayGui.posicionarCursor(posColunaCursor, posLinhaCursor);
        } catch (Exception e) {
            throw new FalhaAoProcessarRequisicaoException(e + "");
        }
    }

    @Override
    public void gotoXY(byte x, byte y) throws FalhaAoProcessarRequisicaoException {
        try {
            this.displayGui.retirarCursor((this.posColunaCursor == NUM_COLUNAS ? (byte) (NUM_COLUNAS - 1) : this.posColunaCursor), posLinhaCursor);
            this.posLinhaCursor = this.trataIntervalosLinha(x);
            this.posColunaCursor = this.trataIntervalosColuna(y);
            this.displayGui.posicionarCursor(posColunaCursor, posLinhaCursor);
        } catch (Exception e) {
            throw new FalhaAoProcessarRequisicaoException(e + "");
        }
    }

    @Override
    public void gotoXYRef(byte coluna, byte linha) throws FalhaAoProcessarRequisicaoException {
        try {
            this.displayGui.retirarCursor((this.posColunaCursor == NUM_COLUNAS ? (byte) (NUM_COLUNAS - 1) : this.posColunaCursor), posLinhaCursor);
            this.posLinhaCursor = this.trataIntervalosLinha((byte) (this.posLinhaCursor + linha + 1));
            this.posColunaCursor = this.trataIntervalosColuna((byte) (this.posColunaCursor + coluna + 1));
            this.displayGui.posicionarCursor(posColunaCursor, posLinhaCursor);
        } catch (Exception e) {
            throw new FalhaAoProcessarRequisicaoException(e + "");
        }
    }

    @Override
    public void setEditString(String texto, boolean onoff, boolean passwd) throws FalhaAoProcessarRequisicaoException {
        try {
            this.setStatusEditString(onoff);
            // In the line-full state (column 40) this is 0.
            byte espacosVazios = (byte) (NUM_COLUNAS - this.posColunaCursor);
            // When onoff is false, only the status changes and the buffer and screen are left as
            // they are.
            if (onoff) {
                // Text longer than the room is cut to fit: at column 35, "ABCDEFGH" keeps "ABCDE".
                // With no room, one character is kept, and imprimirMensagem writes it over column
                // 39.
                if (espacosVazios < texto.length()) {
                    if (espacosVazios == 0) {
                        espacosVazios = 1;
                    }
                    texto = texto.substring(0, espacosVazios);
                }
                // The buffer is replaced rather than appended to, and holds the text after
                // truncation.
                this.bufferEditString = texto;
                this.statusEditString = onoff;

                this.displayGui.setIsPassword(passwd);
                if (!texto.equals("")) {
                    this.imprimirMensagem(texto);
                }
            }
        } catch (Exception e) {
            throw new FalhaAoProcessarRequisicaoException(e + "");
        }

    }

    @Override
    public boolean getEditString() {
        return statusEditString;
    }

    @Override
    public byte[] readEditString() throws FalhaAoProcessarRequisicaoException {
        try {
            // getBytes uses the platform default charset; statusEditString is left unchanged.
            byte[] retorno = bufferEditString.getBytes();
            bufferEditString = "";
            return retorno;
        } catch (Exception e) {
            throw new FalhaAoProcessarRequisicaoException(e + "");
        }
    }

    @Override
    public void dispStr(byte[] msg) throws FalhaAoProcessarRequisicaoException {
        try {
            String mensagem = new String(msg);
            // Decoded with the default charset; trim() then drops leading and trailing spaces and
            // control characters, so an all-blank message prints nothing.
            mensagem = mensagem.trim();
            if (!mensagem.equals("")) {
                this.imprimirMensagem(mensagem);
            }
        } catch (Exception e) {
            throw new FalhaAoProcessarRequisicaoException(e + "");
        }
    }

    @Override
    public void dispChInEditStringMode(byte carac) throws FalhaAoProcessarRequisicaoException {
        try {
            // In the line-full state the screen overwrites column 39 instead of growing, so the
            // buffer's last character is replaced to match: buffer "AB" at column 40 plus 'C'
            // gives "AC".
            if (this.posColunaCursor == NUM_COLUNAS && bufferEditString.length() > 0) {
                bufferEditString = bufferEditString.substring(0, bufferEditString.length() - 1);
                bufferEditString = bufferEditString + (char) carac;
            } else {
                bufferEditString = bufferEditString + (char) carac;
            }
            dispCh(carac);
        } catch (Exception e) {
            throw new FalhaAoProcessarRequisicaoException(e + "");
        }
    }

    @Override
    public void dispCh(byte carac) throws FalhaAoProcessarRequisicaoException {
        try {
            // 0x13 returns the cursor to column 0 of the current line, as carRet does.
            if ((char) carac == (char) 0x13) {
                this.displayGui.retirarCursor((this.posColunaCursor == NUM_COLUNAS ? (byte) (NUM_COLUNAS - 1) : this.posColunaCursor), posLinhaCursor);
                this.posColunaCursor = 0;
                this.displayGui.posicionarCursor(posColunaCursor, posLinhaCursor);
            } else if ((char) carac == (char) 0x1B) {
                // 0x1B blanks the cell and advances. At column 39 or 40 it writes '_' into column
                // 39 instead, and the cursor stays.
                if (this.posColunaCursor + 1 < NUM_COLUNAS) {
                    this.displayGui.escreverCaractere(posLinhaCursor, posColunaCursor, ' ');
                    this.posColunaCursor++;
                    this.displayGui.posicionarCursor(posColunaCursor, posLinhaCursor);
                } else {
                    this.displayGui.escreverCaractere(posLinhaCursor, (byte) (NUM_COLUNAS - 1), '_');
                }
            } else {
                // (char) sign-extends, so bytes above 0x7F become values from 0xFF80 up. trim()
                // makes a space or control byte print nothing.
                String mensagem = "" + (char) carac;
                mensagem = mensagem.trim();
                if (!mensagem.equals("")) {
                    this.imprimirMensagem(mensagem);
                }
            }
        } catch (Exception e) {
            throw new FalhaAoProcessarRequisicaoException(e + "");
        }
    }

    @Override
    public void dispClrLn(byte line) throws FalhaAoProcessarRequisicaoException {
        try {
            // Only the chosen line is cleared; the cursor fields are not changed.
            this.displayGui.limparDisplay(this.trataIntervalosLinha(line));
        } catch (Exception e) {
            throw new FalhaAoProcessarRequisicaoException(e + "");
        }
    }

    @Override
    public void ligarDisplay() throws FalhaAoIniciarComponentesException {
        this.displayGui.ligar();
    }

    @Override
    public void desligarDisplay() throws FalhaAoIniciarComponentesException {
        // Clearing zeroes the cursor, and the edit state is reset so the next power-on starts
        // empty.
        this.limparDisplay();
        bufferEditString = "";
        statusEditString = false;
        this.displayGui.desligar();
    }

    @Override
    public void simularInicializacao() throws FalhaAoSimularInicializacaoException, FalhaDevidoParadaDeProcessoException {
        try {
            // Runs in order: power on, a dot animation of about 4 seconds, the product screen held
            // for 2 seconds, then the IP screen, which stays up.
            this.ligarDisplay();
            this.animacaoInicial();
            this.apresentacaoDoProduto();
            this.paraProcesso(2);
            this.apresentacaoDoIP();
        } catch (FalhaAoIniciarComponentesException faice) {
            throw new FalhaAoSimularInicializacaoException(faice.getMessage());
        } catch (InterruptedException ie) {
            throw new FalhaDevidoParadaDeProcessoException("Exceção ao simular inicialização:" + ie);
        } catch (Exception e) {
            throw new FalhaAoSimularInicializacaoException("Outras Excecoes ao simular Inicialização:" + e);
        }
    }

    @Override
    public void imprimirMensagemDeTentativaDeConexao(String ipServidor) throws FalhaAoSimularInicializacaoException, FalhaDevidoParadaDeProcessoException {
        try {
            this.limparDisplay();

            String linha1 = "Conectando:";
            String linha2 = ("SRV: ") + ipServidor;

            this.displayGui.escrever((byte) 0, (byte) 0, linha1.toCharArray());
            this.displayGui.escrever((byte) 1, (byte) 0, linha2.toCharArray());
            // Only the drawn cursor moves here, so the cursor fields stay at 0,0 from
            // limparDisplay.
            this.displayGui.posicionarCursor((byte) linha2.length(), (byte) 1);
            this.paraProcesso(2);
        } catch (InterruptedException ie) {
            throw new FalhaDevidoParadaDeProcessoException("Exceção ao imprimir mensagem de Tentativa de conexao:" + ie);
        } catch (Exception e) {
            throw new FalhaAoSimularInicializacaoException("Outras Excecoes ao simular Inicialização:" + e);
        }
    }

    @Override
    public void imprimirMensagemDeConectado() throws FalhaAoSimularInicializacaoException, FalhaDevidoParadaDeProcessoException {
        try {
            // Leaves a blank screen with the cursor at the origin, without pausing.
            this.limparDisplay();
            this.displayGui.posicionarCursor((byte) 0, (byte) 0);
        } catch (Exception e) {
            throw new FalhaAoSimularInicializacaoException("Outras Excecoes ao simular Inicialização:" + e);
        }
    }

    @Override
    public void imprimirMensagemDeFalhaAoConectar() throws FalhaAoSimularInicializacaoException, FalhaDevidoParadaDeProcessoException {
        try {
            this.limparDisplay();

            String linha1 = "Conexão falhou";
            String linha2 = "<P> para configurar";
            this.displayGui.escrever((byte) 0, (byte) 0, linha1.toCharArray());
            this.displayGui.escrever((byte) 1, (byte) 0, linha2.toCharArray());
            this.displayGui.posicionarCursor((byte) linha2.length(), (byte) 1);
            // Holds the failure message for 3 seconds before returning.
            this.paraProcesso(3);
        } catch (InterruptedException ie) {
            throw new FalhaDevidoParadaDeProcessoException("Exceção ao imprimir mensagem de Falha ao conectar:" + ie);
        } catch (Exception e) {
            throw new FalhaAoSimularInicializacaoException("Outras Excecoes ao simular Inicialização:" + e);

        }
    }

    private void animacaoInicial() throws FalhaAoSimularInicializacaoException, InterruptedException {

        int i;
        // Writes a dot into each of the 80 cells at 50 ms intervals, starting from the current
        // cursor. The 80 steps wrap the cursor back to where it began.
        for (i = 0; i < (NUM_COLUNAS * NUM_LINHAS); i++) {
            this.displayGui.escreverCaractere(posLinhaCursor, posColunaCursor, '.');
            this.paraProcesso(0.05);
            this.incrementaCursor();
        }
    }

    private void apresentacaoDoProduto() {
        // As in the connection screens, the cursor fields remain at 0,0 while the GUI cursor ends
        // after the second line.
        this.limparDisplay();

        String linha1 = "ALVONIA - MT740";
        String linha2 = "Versão: 1.10";
        this.displayGui.escrever((byte) 0, (byte) 0, linha1.toCharArray());
        this.displayGui.escrever((byte) 1, (byte) 0, linha2.toCharArray());
        this.displayGui.posicionarCursor((byte) linha2.length(), (byte) 1);
    }

    private void apresentacaoDoIP() {
        this.limparDisplay();

        String linha1 = ("IP Fixo");
        String linha2 = ("192.168.0.1");

        this.displayGui.escrever((byte) 0, (byte) 0, linha1.toCharArray());
        this.displayGui.escrever((byte) 1, (byte) 0, linha2.toCharArray());
        this.displayGui.posicionarCursor((byte) linha2.length(), (byte) 1);
    }

    private void incrementaCursor() {
        this.posColunaCursor++;
        if (this.posColunaCursor >= NUM_COLUNAS) {
            this.posLinhaCursor++;
            if (this.posLinhaCursor >= NUM_LINHAS) {
                this.posLinhaCursor = 0;
            }
            this.posColunaCursor = 0;
        }
    }

    /**
     * Resets both the screen and the cursor fields; callers such as formFeed redraw the cursor
     * themselves.
     */
    private void limparDisplay() {
        this.displayGui.limparDisplay();
        this.zeraCursores();
    }

    public void setBackLight(boolean status) {
        this.displayGui.setBackLight(status);
    }

    private void zeraCursores() {
        this.posColunaCursor = 0;
        this.posLinhaCursor = 0;
    }

    private void paraProcesso(double segundos) throws InterruptedException {
        // Converts seconds to milliseconds with truncation, so 0.05 gives 50 ms.
        Thread.sleep((long) (segundos * 1000));
    }

    // Linhas 0 e 1 vao para a primeira linha do display; 2 em diante, para a segunda.
    private byte trataIntervalosLinha(byte linha) {
        if (linha < NUM_LINHAS) {
            return 0;
        }
        return (byte) (NUM_LINHAS - 1);
    }

    /**
     * Columns are 1-based: 0 and 1 map to 0, 2..39 map to one less, and 40 or more map to 39.
     */
    private byte trataIntervalosColuna(byte colunas) {
        if (colunas <= 1) {
            return 0;
        }
        if (colunas < NUM_COLUNAS) {
            return (byte) (colunas - 1);
        }
        return (byte) (NUM_COLUNAS - 1);
    }

    /**
     * Callers pass only non-empty text, which the last-character branches rely on. The branch is
     * chosen from the room left, 40 minus the column.
     */
    private void imprimirMensagem(String mensagem) {
        this.displayGui.retirarCursor(posColunaCursor, posLinhaCursor);
        int espacosVazios = (NUM_COLUNAS - this.posColunaCursor);
        // Text that fits with room to spare is written in place: "ABC" at column 10 leaves the
        // cursor at 13.
        if (espacosVazios > mensagem.length()) {
            this.displayGui.escrever(posLinhaCursor, posColunaCursor, mensagem.toCharArray());
            this.posColunaCursor += mensagem.length();
            this.displayGui.posicionarCursor(posColunaCursor, posLinhaCursor);
        } else if (espacosVazios == mensagem.length()) {
            this.displayGui.escrever(posLinhaCursor, posColunaCursor, mensagem.toCharArray());
            this.posColunaCursor = NUM_COLUNAS;
            this.displayGui.posicionarCursor((byte) (NUM_COLUNAS - 1), posLinhaCursor);
        } else if (espacosVazios == 0) {
            // Linha cheia: o ultimo caractere sobrescreve a ultima coluna
            char[] decomposicao = mensagem.toCharArray();
            char ultimoCaractere = decomposicao[decomposicao.length - 1];
            this.displayGui.escreverCaractere(posLinhaCursor, (byte) (NUM_COLUNAS - 1), ultimoCaractere);
            this.displayGui.posicionarCursor((byte) (NUM_COLUNAS - 1), posLinhaCursor);
        } else {
            // Text that is too long keeps its first room-1 characters plus its last character,
            // ending at column 39: at column 37, "ABCDE" writes "ABE".
            char[] decomposicao = mensagem.toCharArray();
            char ultimoCaractere = decomposicao[decomposicao.length - 1];
            String conteudo = "" + ultimoCaractere;
            conteudo = mensagem.substring(0, espacosVazios - 1) + conteudo;
            this.displayGui.escrever(posLinhaCursor, posColunaCursor, conteudo.toCharArray());
            // The cursor is drawn at column 39, then the field is set to the line-full value.
            this.posColunaCursor += (conteudo.length() - 1);
            this.displayGui.posicionarCursor((this.posColunaCursor == NUM_COLUNAS ? (byte) (NUM_COLUNAS - 1) : this.posColunaCursor), posLinhaCursor);
            this.posColunaCursor = NUM_COLUNAS;
        }

    }

    @Override
    public void setPassword(boolean passwd) {
        // This is the same GUI flag that setEditString sets from its passwd argument.
        this.displayGui.setIsPassword(passwd);
    }
}
