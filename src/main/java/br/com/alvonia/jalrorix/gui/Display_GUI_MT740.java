/*
 * Emulates a two-line, 40-column character display as a Swing panel. A background image (lit or
 * unlit variant) is drawn first, then two character grids are drawn over it as text: one holds the
 * characters, the other holds '_' marks for the cursor. Sizes and font come from
 * inicializaMedidas, so it must run before inicializaComponentes; otherwise width and height stay
 * 0 and fonte is null when painting. Every writing method changes the grids and then repaints. In
 * password mode, written characters are stored as '*'.
 */
package br.com.alvonia.jalrorix.gui;

import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoIniciarComponentesException;
import br.com.alvonia.jalrorix.util.AlvoniaUtil;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.JPanel;

public class Display_GUI_MT740 extends JPanel implements Display_GUI {

    private int LARGURA;
    private int ALTURA;
    private Image imagem;

    private static final String PATH_IMAGEOff = "br/com/alvonia/jalrorix/recursos/displayMT740Off.png";
    private static final String PATH_IMAGEOn = "br/com/alvonia/jalrorix/recursos/displayMT740On.png";

    /**
     * Both grids are indexed [linha][coluna]. underlines is drawn at the same origin as celulas,
     * so with the monospaced font an '_' lands under the character in the same cell.
     */
    private char[][] celulas;
    private char[][] underlines;
    private static final int NUM_COLUNAS = 40;
    private static final int NUM_LINHAS = 2;

    private Font fonte;

    private short yPositionLine1;
    private short yPositionLine2;

    private boolean password = false;

    public Display_GUI_MT740() {
        inicializaCelulas();

    }

    /**
     * Width and height are the frame size times the fractions, truncated by the cast. For example,
     * 800 * 0.5 = 400 > 391 selects 18pt with baselines 20 and 40. 700 * 0.5 = 350 selects 15pt,
     * and anything up to 306 selects 12pt.
     */
    public void inicializaMedidas(int LARGURA_FRAME, int ALTURA_FRAME, double porcentLargura, double porcentAltura) {
        this.LARGURA = (int) (LARGURA_FRAME * porcentLargura);
        this.ALTURA = (int) (ALTURA_FRAME * porcentAltura);
        // alterar a fonte de acordo com medidas do display
        if(LARGURA > 391){
            fonte = new Font("Monospaced", Font.BOLD, 18);
            yPositionLine1 = 20;
            yPositionLine2 = 40;
        }else if(LARGURA > 306){
            fonte = new Font("Monospaced", Font.BOLD, 15);
            yPositionLine1 = 18;
            yPositionLine2 = 30;
        }else{
            fonte = new Font("Monospaced", Font.BOLD, 12);
            yPositionLine1 = 15;
            yPositionLine2 = 24;
        }
        
    }

    /**
     * Inicializa a GUI do display
     * @param tradutor
     * @throws FalhaAoIniciarComponentesException
     */
    @Override
    public void inicializaComponentes(ResourceBundle tradutor) throws FalhaAoIniciarComponentesException {
        // The panel starts with the unlit image at the current size and hidden.
        inicializaImagemOff();
        setLayout(null);
        setSize(LARGURA,ALTURA);
        setVisible(false);
    }
    
    @Override
    public void paintComponent(Graphics g) {
        // The background is drawn first so the text stays on top. Each row's characters and
        // underlines share x = 7 and the same baseline, so they overlap cell for cell.
        g.drawImage(imagem, 0, 0, null);
        g.setFont(fonte);
        g.drawString(new String(celulas[0]),7,yPositionLine1);
        g.drawString(new String(underlines[0]),7,yPositionLine1);
        g.drawString(new String(celulas[1]),7,yPositionLine2);
        g.drawString(new String(underlines[1]),7,yPositionLine2);
    }
    
    /**
     * função que liga o display
     * @throws FalhaAoIniciarComponentesException
     */
    @Override
    public void ligar() throws FalhaAoIniciarComponentesException {
        inicializaImagemOn();
        repaint();
    }

    /**
     * função que desliga o display
     * @throws FalhaAoIniciarComponentesException
     */
    @Override
    public void desligar() throws FalhaAoIniciarComponentesException {
        // Switching off also ends password mode, so masking does not carry over to the next
        // session.
        password = false;
        inicializaImagemOff();
        repaint();
    }

    /**
     * Função que escreve no display 
     * @param linha
     * @param coluna
     * @param texto
     */
    @Override
    public void escrever(byte linha, byte coluna, char[] texto) {
        // coluna + texto.length must not exceed 40, or the array write throws. In password mode
        // the typed characters are discarded and only '*' is kept. Either way, any cursor mark in
        // the written cells is cleared.
        if(isPassword()){
            for (int i = 0; i < texto.length; i++) {
                celulas[linha][coluna+i] = '*';
                underlines[linha][coluna+i] = ' ';
            }
        }else{
            for (int i = 0; i < texto.length; i++) {
                celulas[linha][coluna+i] = texto[i];
                underlines[linha][coluna+i] = ' ';
            }
        }
        repaint();  // faz update na imagem
    }

    /**
     * Função que permite escrever um único caractere em determinada posição do display
     * @param linha linha do display
     * @param coluna coluna do display
     * @param caractere caractere a ser escrito
     */
    @Override
    public void escreverCaractere(byte linha, byte coluna, char caractere){
        if(isPassword()){
            celulas[linha][coluna] = '*';
            underlines[linha][coluna] = ' ';
        }else{
            celulas[linha][coluna] = caractere;
            underlines[linha][coluna] = ' ';
        }
        repaint();
    }

    @Override
    public void posicionarCursor(byte coluna, byte linha) {
        // Parameters are (coluna, linha), the reverse of escrever. Positions at or past 40 columns
        // or 2 rows are ignored without repainting.
        if (coluna < NUM_COLUNAS && linha < NUM_LINHAS) {
            underlines[linha][coluna] = '_';
            repaint();
        }
    }

    @Override
    public void retirarCursor(byte coluna, byte linha) {
        if (coluna < NUM_COLUNAS && linha < NUM_LINHAS) {
            underlines[linha][coluna] = ' ';
        }
        // Unlike posicionarCursor, this repaints even when the position is out of range.
        repaint();
    }

    /**
     * Função deslocar caracteres à esquerda 
     * @param linha
     * @param coluna
     */
    @Override
    public void deslocaAEsquerda(byte linha, byte coluna) {
        // The cell at coluna is blanked, then each later cell moves one place left and its source
        // is blanked, so the last column ends empty. Example: "ABCD" with coluna = 1 becomes "A",
        // " ", "C", "D", then "ACD ". Cursor marks shift along with the characters.
        celulas[linha][coluna] = ' ';
        for (int i = (coluna + 1); i < NUM_COLUNAS; i++) {
            celulas[linha][i - 1] = celulas[linha][i];
            celulas[linha][i] = (' ');
            underlines[linha][i - 1] = underlines[linha][i];
            underlines[linha][i] = (' ');
        }
        repaint();
    }

    /**
     * função que dependendo do argumento, liga ou desliga o backlight do display
     * @param status
     */
    @Override
    public void setBackLight(boolean status){
        // If loading fails, the exception is printed and imagem keeps its previous value, because
        // the assignment never happens; the repaint then shows the old image.
        if(status){
            try {
                inicializaImagemOn();
            } catch (FalhaAoIniciarComponentesException ex) {
                ex.printStackTrace();
            }
            repaint();
        }else{
            try {
                inicializaImagemOff();
            } catch (FalhaAoIniciarComponentesException ex) {
                ex.printStackTrace();
            }        
            repaint();
        }
    }

    /**
     * Deleta o conteúdo do display
     */
    @Override
    public void limparDisplay() {
        for (int i = 0; i < NUM_LINHAS; i++) {
            for (int j = 0; j < NUM_COLUNAS; j++) {
                celulas[i][j] = ' ';
                underlines[i][j] = ' ';
            }
        }
        repaint();
    }

    /**
     * Deleta o conteúdo de uma linha do display.
     * @param linha
     */
    @Override
    public void limparDisplay(int linha) {
        // Only the characters are cleared; cursor marks on that row remain.
        for (int j = 0; j < NUM_COLUNAS; j++) {
            celulas[linha][j] = ' ';
        }
        repaint();
    }

    @Override
    public void lineFeed() {
        // Scrolls up by one line: the second row becomes the first and the second is left blank.
        // The copy into aux must come before clearing, because limparDisplay(1) would erase the
        // source. Cursor marks are not moved.
        char[] aux = new char [NUM_COLUNAS];
        try {
            // copiar a segunda linha para um auxiliar
            for (int i = 0; i < NUM_COLUNAS; i++) {
                aux[i] = celulas[1][i];
            }
            // limpar display
            limparDisplay(0);
            limparDisplay(1);
            // jogar a linha auxiliar para o display
            for (int i = 0; i < NUM_COLUNAS; i++) {
                celulas[0][i] = aux[i];
            }
            repaint();
        } catch (Exception e) {
            System.out.println("Erro line feed: "+e);
        }
    }

    @Override
    public byte[] getPosCursor() {
        byte[] pos = new byte[2];
        return pos;     
    }

    @Override
    public boolean isPassword() {
        return password;
    }

    @Override
    public void setIsPassword(boolean password) {
        this.password = password;
    }

    //------------------------------------------------------------------METODOS PRIVADOS
    private void inicializaCelulas() {
        // Filling both grids with spaces means paintComponent never draws uninitialised '\0'
        // characters.
        celulas = new char[NUM_LINHAS][NUM_COLUNAS];
        underlines = new char[NUM_LINHAS][NUM_COLUNAS];
        limparDisplay();
    }

    /**
     * Carrega imagem de dispositivo desligado
     * @throws FalhaAoIniciarComponentesException
     */
    private void inicializaImagemOff() throws FalhaAoIniciarComponentesException {
        try {
            // On any failure imagem keeps its previous value, and the cause is wrapped in
            // FalhaAoIniciarComponentesException.
            this.imagem = AlvoniaUtil.pegaImagemRedimensionada(PATH_IMAGEOff, LARGURA, ALTURA);
        } catch (IOException ioe) {
            throw new FalhaAoIniciarComponentesException("Falha de IO ao InicializarImagem de RootPane:" + ioe);
        } catch (Exception e) {
            throw new FalhaAoIniciarComponentesException("Outras Falhas ao InicializarImagem de RootPane:" + e);
        }
    }

    /**
     * carrega imagem de dispositivo ligado
     * @throws FalhaAoIniciarComponentesException
     */
    private void inicializaImagemOn() throws FalhaAoIniciarComponentesException {
        try {
            this.imagem = AlvoniaUtil.pegaImagemRedimensionada(PATH_IMAGEOn, LARGURA, ALTURA);
        } catch (IOException ioe) {
            throw new FalhaAoIniciarComponentesException("Falha de IO ao InicializarImagem de RootPane:" + ioe);
        } catch (Exception e) {
            throw new FalhaAoIniciarComponentesException("Outras Falhas ao InicializarImagem de RootPane:" + e);
        }
    }
}
