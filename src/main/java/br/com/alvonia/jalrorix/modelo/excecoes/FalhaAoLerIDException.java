/*
 * Checked exception with no fields or constructor, so its message is null.
 */
package br.com.alvonia.jalrorix.modelo.excecoes;

public class FalhaAoLerIDException extends Exception{
}
