package br.com.alvonia.jalrorix.gui;

/**
 * <h1>Interface que predispoe métodos a serem implementados por um leitor de cartão</h1>
 */
public interface Leitor_GUI {

	/**
	 * Lê as trilhas do cartão e as repassa ao terminal
	 */
	public void readBuffCard();
}
