package br.com.alvonia.jalrorix.gui;

/**
 * Interface grafica do teclado do terminal MT7X0.
 *
 */
public interface Teclado_GUI {

	/**
	 * Simula uma tecla fisica no terminal de acordo com os parametros. Cada MT trabalha de forma diferente
	 * 
	 * @param linha linha do teclado
	 * @param coluna coluna do teclado
	 */
	public void pressionarTecla(byte linha,byte coluna);
}
