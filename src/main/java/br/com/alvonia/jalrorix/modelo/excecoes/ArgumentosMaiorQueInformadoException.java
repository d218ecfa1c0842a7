/*
 * Checked exception that passes the read bytes to FalhaAoLerArgsContentException, which exposes
 * them through getDados.
 */
package br.com.alvonia.jalrorix.modelo.excecoes;

public class ArgumentosMaiorQueInformadoException extends FalhaAoLerArgsContentException{
	public ArgumentosMaiorQueInformadoException(byte[] dados){
		super(dados);
	}
}
