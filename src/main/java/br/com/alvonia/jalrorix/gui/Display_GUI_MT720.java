/*
 * Draws a two-line, twenty-column character display as a panel: a scaled background picture, one
 * for backlight on and one for off, with text painted over it. Text lives in celulas and the
 * cursor lives in underlines, two 2x20 char grids painted at the same spot, so a '_' in underlines
 * appears under the character it marks. inicializaMedidas must run before inicializaComponentes,
 * because the picture is scaled to the size it computes and paintComponent uses the font it picks.
 * The methods that change the grids or the picture request a repaint.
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

@SuppressWarnings("serial")
public class Display_GUI_MT720 extends JPanel implements Display_GUI
{

	private int LARGURA;
	private int ALTURA;
	
	private Image imagem;
	private final static String PATH_IMAGEOff = "br/com/alvonia/jalrorix/recursos/displayMT720Off.jpg";
	private final static String PATH_IMAGEOn = "br/com/alvonia/jalrorix/recursos/displayMT720On.png";
		
	private char[][] celulas;
	private char[][] underlines;
	private final static int NUM_COLUNAS = 20;
	private final static int NUM_LINHAS = 2;
	
	private Font fonte;
	
	private short yPositionLine1;
	private short yPositionLine2;
	
	private boolean password = false;
	
	
	public Display_GUI_MT720()
	{		
		inicializaCelulas();
	}
	
	public void inicializaMedidas(int LARGURA_FRAME, int ALTURA_FRAME, double porcentLargura, double porcentAltura)
	{
		LARGURA = (int)(LARGURA_FRAME*porcentLargura);
		ALTURA = (int)(ALTURA_FRAME*porcentAltura);
		// Picks the font by the computed width. For example, a 400-pixel frame at 0.7 gives 280,
		// so a 20-point font with baselines at 20 and 40; 290 or more gives 25 points, and below
		// 255 gives 15. Each baseline is one font size further down.
		if(LARGURA >= 255 && LARGURA<290)
		{
			fonte = new Font("Monospaced", Font.BOLD, 20);
			yPositionLine1 = 20;
			yPositionLine2 = 40;
		}
		else if(LARGURA >= 290)
		{
			fonte = new Font("Monospaced", Font.BOLD, 25);
			yPositionLine1 = 25;
			yPositionLine2 = 50;
		}
		else
		{
			fonte = new Font("Monospaced", Font.BOLD, 15);
			yPositionLine1 = 15;
			yPositionLine2 = 30;
		}
	}
	
	public void inicializaComponentes(final ResourceBundle tradutor) throws FalhaAoIniciarComponentesException
	{
		inicializaImagemOff();
		setLayout(null);
		setSize(LARGURA, ALTURA);
		setVisible(false);
	}
	
	@Override
	public void paintComponent(final Graphics g)
	{
		// Picture first, then each text row, with its underline row drawn over it at the same
		// baseline.
		g.drawImage(imagem, 0,0, null);
		g.setFont(fonte);
		g.drawString(new String(celulas[0]), 10, yPositionLine1);
		g.drawString(new String(underlines[0]), 10, yPositionLine1);
		g.drawString(new String(celulas[1]), 10, yPositionLine2);
		g.drawString(new String(underlines[1]), 10, yPositionLine2);
	}
	
	public void ligar() throws FalhaAoIniciarComponentesException
	{
		inicializaImagemOn();
		repaint();
	}
	
	/**
	 * Turning off also ends password mode.
	 */
	public void desligar() throws FalhaAoIniciarComponentesException
	{
		password = false;
		inicializaImagemOff();
		repaint();
	}
	
	/**
	 * coluna + texto.length must not exceed 20, or the array index throws. In password mode every
	 * character is stored as '*', and each written cell also loses its cursor mark.
	 */
	public void escrever(final byte linha, final byte coluna, char[] texto)
	{
		if(isPassword())
		{
			for(int i=0; i<texto.length; i++)
			{
				celulas[linha][coluna+i] = '*';
				underlines[linha][coluna+i] = ' ';
			}
		}
		else
		{
			for(int i=0; i<texto.length; i++)
			{
				celulas[linha][coluna+i] = texto[i];
				underlines[linha][coluna+i] = ' ';
			}
		}
		repaint();
	}
	
	public void escreverCaractere(final byte linha, final byte coluna, char caractere)
	{
		if(isPassword())
		{
			celulas[linha][coluna] = '*';
			underlines[linha][coluna] = ' ';
		}
		else
		{
			celulas[linha][coluna] = caractere;
			underlines[linha][coluna] = ' ';
		}
		repaint();
	}
	
	/**
	 * Column then row; only the upper bounds are checked, and nothing is repainted when the
	 * position is outside the grid.
	 */
	public void posicionarCursor(final byte coluna, final byte linha)
	{
		if(coluna < NUM_COLUNAS && linha < NUM_LINHAS)
		{
			underlines[linha][coluna] = '_';
			repaint();
		}
	}
	
	public void retirarCursor(final byte coluna, final byte linha)
	{
		if(coluna < NUM_COLUNAS && linha < NUM_LINHAS)
		{
			underlines[linha][coluna] = ' ';
		}
		repaint();
	}
	
	
	

	/**
	 * Blanks the cell at coluna and pulls everything to its right one place left, along with the
	 * cursor marks, leaving the last column blank. For example, "ABCD" with coluna 1 becomes "ACD
	 * ".
	 */
	public void deslocaAEsquerda(byte linha, byte coluna) 
	{
		int i=0;
		celulas[linha][coluna] = ' ';
		for(i=coluna+1;i<NUM_COLUNAS;i++)
		{
			celulas[linha][i-1] = celulas[linha][i];
			celulas[linha][i] = ' ';
			
			underlines[linha][i-1] = underlines[linha][i];
			underlines[linha][i] = ' ';
		}
		repaint();
	}
	
	/**
	 * Failures are only printed, since the interface declares no exception for this method.
	 */
	public void setBackLight(boolean status)
	{
		if(status)
		{
			try {
				inicializaImagemOn();
			} catch (FalhaAoIniciarComponentesException ex) {
				ex.printStackTrace();
			}
			repaint();
		}
		else
		{
			try {
				inicializaImagemOff();
			} catch (FalhaAoIniciarComponentesException ex) {
				ex.printStackTrace();
			}
			repaint();
		}
	}
	
	public void limparDisplay()
	{
		for(int i=0; i<NUM_LINHAS;i++)
			for (int j = 0; j < NUM_COLUNAS; j++) {
				celulas[i][j] = ' ';
				underlines[i][j] = ' ';
			}
		repaint();
	}
	
	/**
	 * Clears only the characters of that row; cursor marks stay.
	 */
	public void limparDisplay(int linha)
	{
		for (int j = 0; j < NUM_COLUNAS; j++) {
			celulas[linha][j] = ' ';
		}
		repaint();
	}

	/**
	 * Scrolls up: row 1 moves to row 0 and row 1 becomes blank; cursor marks are not moved.
	 */
	public void lineFeed() {
		char[] aux = new char[NUM_COLUNAS];
		try {
			for (int i = 0; i < NUM_COLUNAS; i++) {
				aux[i] = celulas[1][i];
			}
			limparDisplay(0);
			limparDisplay(1);
			for (int i = 0; i < NUM_COLUNAS; i++) {
				celulas[0][i] = aux[i];
			}
			repaint();
		} catch (Exception e) {
			System.out.println("Erro line feed: " + e);
		}
	}

	public byte[] getPosCursor()
	{
		byte[] pos = new byte[2];
		
		
		return pos;
	}

	
	public boolean isPassword() {
		return password;
	}

	public void setIsPassword(boolean password) {
		this.password = password;
	}
	
	
	/**
	 * Fills both grids with spaces right after creating them, so paint never sees the default '\0'
	 * chars.
	 */
	private void inicializaCelulas()
	{
		celulas = new char[NUM_LINHAS][NUM_COLUNAS];
		underlines = new char[NUM_LINHAS][NUM_COLUNAS];
		limparDisplay();
	}
	
	private void inicializaImagemOff() throws FalhaAoIniciarComponentesException
	{
		try
		{ 
			imagem = AlvoniaUtil.pegaImagemRedimensionada(PATH_IMAGEOff, LARGURA, ALTURA);
		}
		catch(IOException ioe)
		{
			throw new FalhaAoIniciarComponentesException("Falha de IO ao InicializarImagem de RootPane:"+ioe);
		}
		catch(Exception e)
		{
			throw new FalhaAoIniciarComponentesException("Outras Falhas ao InicializarImagem de RootPane:"+e);
		}
	}
	
	private void inicializaImagemOn() throws FalhaAoIniciarComponentesException
	{
		try
		{ 
			imagem = AlvoniaUtil.pegaImagemRedimensionada(PATH_IMAGEOn, LARGURA, ALTURA);
		}
		catch(IOException ioe)
		{
			throw new FalhaAoIniciarComponentesException("Falha de IO ao InicializarImagem de RootPane:"+ioe);
		}
		catch(Exception e)
		{
			throw new FalhaAoIniciarComponentesException("Outras Falhas ao InicializarImagem de RootPane:"+e);
		}
	}


	

}
