/*
 * Checked exception built from a message, which getMessage later returns.
 */
package br.com.alvonia.jalrorix.modelo.excecoes;

public class FalhaAoProcessarRequisicaoException extends Exception{
	public FalhaAoProcessarRequisicaoException(String message){
		super(message);
	}
}
