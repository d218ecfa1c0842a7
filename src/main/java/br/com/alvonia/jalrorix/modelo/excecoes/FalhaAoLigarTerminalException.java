/*
 * Checked exception that only forwards its message to the Exception constructor.
 */
package br.com.alvonia.jalrorix.modelo.excecoes;

public class FalhaAoLigarTerminalException extends Exception{
	public FalhaAoLigarTerminalException(String message){
		super(message);
	}
}
