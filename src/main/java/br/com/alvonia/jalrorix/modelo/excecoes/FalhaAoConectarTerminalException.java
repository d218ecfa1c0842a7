/*
 * Checked exception carrying just a message string, passed straight to Exception.
 */
package br.com.alvonia.jalrorix.modelo.excecoes;

public class FalhaAoConectarTerminalException extends Exception {
	public FalhaAoConectarTerminalException(String mensagem){
		super(mensagem);
	}
}
