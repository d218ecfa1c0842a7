package br.com.alvonia.jalrorix.gui;

import java.util.ResourceBundle;

/**
 * Classe generica de representacao de uma tecla na interface grafica do terminal.
 *
 */
public interface TeclaGUI {

	/**
	 * Inicializa as medidas da tecla. Sera baseado na altura/largura do terminal.
	 * 
	 * @param larguraFrame largura do frame
	 * @param alturaFrame altura do frame
	 * @param porcentagemLagura porcentagem de quanto a largura da tecla devera representar em relacao a 
	 * largura do frame.
	 * @param porcentagemAltura porcentagem de quanto a altura da tecla devera representar em relacao a 
	 * altura do frame.
	 */
	public void inicializaMedidas(int larguraFrame, int alturaFrame, double porcentagemLagura,double porcentagemAltura);
	
	/**
	 * Posiciona a tecla a partir das coordenadas recebidas.
	 * 
	 * @param x coordenada x.
	 * @param y coordenada y.
	 */
	public void setXY(int x, int y);
	
	
	/**
	 * Atualiza o idioma das mensagens.
	 * 
	 * @param tradutor recurso de traducao que contem mensagens no novo idioma.
	 */
	public void atualizaIdioma(ResourceBundle tradutor); 
	
}
