/*
 * Checked exception wrapping a message; it keeps no cause or other state.
 */
package br.com.alvonia.jalrorix.modelo.excecoes;

public class FalhaAoMudarIdiomaException extends Exception{
	public FalhaAoMudarIdiomaException(String message){
		super(message);
	}
}
