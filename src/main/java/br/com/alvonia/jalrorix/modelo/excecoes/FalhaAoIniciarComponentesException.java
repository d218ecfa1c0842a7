/*
 * Checked exception built from a message; it adds no fields or methods.
 */
package br.com.alvonia.jalrorix.modelo.excecoes;

public class FalhaAoIniciarComponentesException extends Exception {
	public FalhaAoIniciarComponentesException(String message) {
		super(message);
	}
}
