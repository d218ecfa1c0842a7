/*
 * Checked exception carrying a message and nothing beyond Exception's own state.
 */
package br.com.alvonia.jalrorix.modelo.excecoes;

public class FalhaAoSimularInicializacaoException extends Exception {
	public FalhaAoSimularInicializacaoException(String message) {
		super(message);
	}
}
