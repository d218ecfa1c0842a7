/*
 * Swing text model that ignores any insertion that would push its length past the limit given to
 * the constructor.
 */
package br.com.alvonia.jalrorix.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Documento de texto que nao aceita mais que tamanhoMaximo caracteres.
 */
public class FixedLengthDocument extends PlainDocument {

	private int tamanhoMaximo;

	public FixedLengthDocument(int tamanhoMaximo) {
		this.tamanhoMaximo = tamanhoMaximo;
	}

	@Override
	public void insertString(int posicao, String texto, AttributeSet atributos) throws BadLocationException {
		// The whole insert is refused, never trimmed: with limit 4 and 3 characters held,
		// inserting "ab" adds nothing, and null text is skipped.
		if (texto != null && getLength() + texto.length() <= tamanhoMaximo) {
			super.insertString(posicao, texto, atributos);
		}
	}
}
