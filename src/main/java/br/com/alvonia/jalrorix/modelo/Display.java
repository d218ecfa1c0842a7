/*
 * Declares what the emulated terminal's display must do: move the cursor, show characters and
 * strings, run an edit-string input with password masking, switch on and off, and show startup and
 * connection screens. Screen requests throw FalhaAoProcessarRequisicaoException, switching throws
 * FalhaAoIniciarComponentesException, and the startup and connection screens throw
 * FalhaAoSimularInicializacaoException, or FalhaDevidoParadaDeProcessoException when a pause is
 * interrupted.
 */
package br.com.alvonia.jalrorix.modelo;

import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoIniciarComponentesException;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoProcessarRequisicaoException;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoSimularInicializacaoException;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaDevidoParadaDeProcessoException;

/**
 * Operações do display do terminal emulado.
 */
public interface Display {

	void setStatusEditString(boolean status);
	void backSpace() throws FalhaAoProcessarRequisicaoException;
	void backSpaceEditStringMode() throws FalhaAoProcessarRequisicaoException;
	void carRet() throws FalhaAoProcessarRequisicaoException;
	void lineFeed() throws FalhaAoProcessarRequisicaoException;
	void formFeed() throws FalhaAoProcessarRequisicaoException;
	/**
	 * Display_MT720 reads x as the line and y as the column, both 1-based and clamped to the
	 * screen.
	 */
	void gotoXY(byte x, byte y) throws FalhaAoProcessarRequisicaoException;
	/**
	 * Moves by offsets from the current cell rather than to a fixed cell.
	 */
	void gotoXYRef(byte coluna, byte linha) throws FalhaAoProcessarRequisicaoException;
	void setEditString(String str,
                                            boolean onoff,
                                            boolean passwd) throws FalhaAoProcessarRequisicaoException;
	/**
	 * In Display_MT720 this returns the text typed in edit mode and then empties it.
	 */
	byte[] readEditString() throws FalhaAoProcessarRequisicaoException;
	void dispStr(byte[] dados) throws FalhaAoProcessarRequisicaoException;
	void dispCh(byte ch) throws FalhaAoProcessarRequisicaoException;
	void dispChInEditStringMode(byte ch) throws FalhaAoProcessarRequisicaoException;
	void dispClrLn(byte y) throws FalhaAoProcessarRequisicaoException;
	/**
	 * Returns the edit-mode flag set by setEditString or setStatusEditString, not the typed text;
	 * readEditString gives the text.
	 */
	boolean getEditString();
	void ligarDisplay() throws FalhaAoIniciarComponentesException;
	void desligarDisplay() throws FalhaAoIniciarComponentesException;
	void simularInicializacao() throws FalhaAoSimularInicializacaoException, FalhaDevidoParadaDeProcessoException;
	void imprimirMensagemDeTentativaDeConexao(String ipServidor) throws FalhaAoSimularInicializacaoException, FalhaDevidoParadaDeProcessoException;
	void imprimirMensagemDeFalhaAoConectar() throws FalhaAoSimularInicializacaoException, FalhaDevidoParadaDeProcessoException;
	void imprimirMensagemDeConectado() throws FalhaAoSimularInicializacaoException, FalhaDevidoParadaDeProcessoException;
	void setBackLight(boolean status);
	void setPassword(boolean passwd);
}
