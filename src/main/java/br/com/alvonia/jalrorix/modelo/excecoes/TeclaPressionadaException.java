/*
 * Checked exception that carries a char array, which getTecla returns without copying; its message
 * is null.
 */
package br.com.alvonia.jalrorix.modelo.excecoes;

public class TeclaPressionadaException extends Exception {
	private char[] tecla;
	
	public TeclaPressionadaException(char[] tecla) {
		this.tecla = tecla;
	}
	
	public char[] getTecla() {
		return tecla;
	}
}
