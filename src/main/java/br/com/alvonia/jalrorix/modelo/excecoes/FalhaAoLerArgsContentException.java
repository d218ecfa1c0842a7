package br.com.alvonia.jalrorix.modelo.excecoes;

/**
 * Keeps the array reference as given, so later changes to it show through getDados.
 */
public class FalhaAoLerArgsContentException extends Exception {
	//imprimir ou usar os dados lidos para algum fim
	private byte[] dados;
	
	public FalhaAoLerArgsContentException(byte[] dadosLidos){
		dados = dadosLidos;
	}
	
	public byte[] getDados(){
		return dados;
	}
}
