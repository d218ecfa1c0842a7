/*
 * Checked exception that hands the read bytes to FalhaAoLerArgsContentException for getDados.
 */
package br.com.alvonia.jalrorix.modelo.excecoes;

public class ArgumentosMenorQueInformadoException extends FalhaAoLerArgsContentException{
	public ArgumentosMenorQueInformadoException(byte[] dados){
		super(dados);
	}
}
