/*
 * Checked exception whose only state is the message passed to Exception.
 */
package br.com.alvonia.jalrorix.modelo.excecoes;

public class FalhaAoCarregarConfiguracoesException extends Exception {
	public FalhaAoCarregarConfiguracoesException(String message) {
		super(message);
	}
}
