/*
 * Checked exception holding a byte count and the bytes read; its getters return both exactly as
 * stored.
 */
package br.com.alvonia.jalrorix.modelo.excecoes;

public class FalhaAoLerRadicalException extends Exception{
	//Attributos
	byte qtdeDeBytesLido;
	/**
	 * Keeps the array reference as given.
	 */
	byte[] dados;

	public FalhaAoLerRadicalException(byte qtde,byte[] dadosLidos){
		//Inicializando variaveis
		qtdeDeBytesLido=qtde;
		dados = dadosLidos;
	}
	
	public byte getQtdeDeBytesLidos(){
		return this.qtdeDeBytesLido;
	}
	
	public byte[] getDados(){
		return this.dados;
	}
}
