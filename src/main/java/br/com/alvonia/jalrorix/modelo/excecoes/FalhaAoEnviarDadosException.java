/*
 * Checked exception built from a message; callers must declare or catch it.
 */
package br.com.alvonia.jalrorix.modelo.excecoes;

public class FalhaAoEnviarDadosException extends Exception {
	public FalhaAoEnviarDadosException(String message) {
		super(message);
	}
}
