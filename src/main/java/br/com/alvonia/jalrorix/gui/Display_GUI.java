/*
 * Contract for an emulated character display: power and backlight, text or single characters at a
 * row and column, cursor marks, clearing, scrolling and password masking. Coordinate order differs
 * between methods: escrever, escreverCaractere and deslocaAEsquerda take row then column, while
 * posicionarCursor and retirarCursor take column then row.
 */
package br.com.alvonia.jalrorix.gui;

import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoIniciarComponentesException;

import java.util.ResourceBundle;

/**
 * 
 * @descricao Interface basica para todos os displays gerados a partir da familia MT7x0 
 * */

public interface Display_GUI 
{
	public void ligar() throws FalhaAoIniciarComponentesException;
	
	public void desligar() throws FalhaAoIniciarComponentesException;
	
	public void escrever(final byte linha, final byte coluna, char[] texto);
	
	public void posicionarCursor(final byte coluna, final byte linha);
	
	public void retirarCursor(final byte coluna, final byte linha);
	
	public void limparDisplay();
	

	public void lineFeed();
	
	public void limparDisplay(int linha);

	public byte[] getPosCursor();
	
	/**
	 * Size is given as a frame size plus the fraction of it the display takes.
	 */
	public void inicializaMedidas(int LARGURA_FRAME, int ALTURA_FRAME, double porcentLargura, double porcentAltura);
	
	public void inicializaComponentes(final ResourceBundle tradutor) throws FalhaAoIniciarComponentesException;
	
	public void escreverCaractere(byte linha, byte coluna, char caractere);
	
	public boolean isPassword();

	public void setIsPassword(boolean password);
	
	public void deslocaAEsquerda(byte linha, byte coluna);
	
	public void setBackLight(boolean status);

}
