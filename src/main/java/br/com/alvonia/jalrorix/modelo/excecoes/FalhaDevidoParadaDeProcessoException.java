/*
 * Checked exception with a message; it must be declared wherever it escapes.
 */
package br.com.alvonia.jalrorix.modelo.excecoes;

public class FalhaDevidoParadaDeProcessoException extends Exception{
	public FalhaDevidoParadaDeProcessoException(String message){
		super(message);
	}
}
