package br.com.alvonia.jalrorix.modelo.excecoes;

/**
 * Has no message or fields, so catching it by type is the only signal.
 */
public class FimDeSocketException extends Exception {
	//casa um erro de execução de Socket por causa de
	//uma conexao perdida
}
