package br.com.alvonia.jalrorix.modelo.excecoes;

/**
 * Carries no message or data, so getMessage on it returns null.
 */
public class FalhaAoLerArgTamException extends Exception{
	//Lança esta exception caso não consiga ler o indice
	//de ArgNumberOfBytes
}
