/*
 * Starts each terminal model through the shared helper, which deletes that model's properties file
 * and runs the real entry point, then checks the window title, the model in the configuration, and
 * that the display, the last key and the main menu button are on screen, with exactly two buttons
 * in the minimize/close panel. The MT740 case also requires a visible card reader button. The
 * frame is kept in a field so the cleanup can dispose it after each test.
 */
package br.com.alvonia.jalrorix;

import br.com.alvonia.jalrorix.gui.Botoes_Basicos_Painel;
import br.com.alvonia.jalrorix.gui.MenuOpcoes;
import br.com.alvonia.jalrorix.gui.TeclaBasica_GUI;
import br.com.alvonia.jalrorix.gui.Terminal_GUI;

import java.awt.Container;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

import static br.com.alvonia.jalrorix.TesteUtil.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Cada emulador inicia como o Main o inicia e mostra sua janela com display, teclado, menu e os
 * botoes de minimizar e fechar.
 */
public class InicializacaoTest {

	private JFrame janela;

	@After
	public void fecha() {
		// Disposing here keeps the frame from staying visible, since the helper that finds the
		// terminal returns the first visible one.
		janela.dispose();
	}

	private Container confereJanela(String modelo, int teclas) {
		Terminal_GUI terminal = inicia(modelo);
		janela = (JFrame) terminal;
		assertEquals("Emulador " + modelo, janela.getTitle());
		assertEquals(modelo, terminal.getConfig().getTipoMT());
		assertTrue(((Container) terminal.getDisplayGUI()).isShowing());
		List<TeclaBasica_GUI> teclasNaTela = achaTodos((Container) terminal.getTecladoGUI(), TeclaBasica_GUI.class);
		// The expected count is 20 for the MT720's 4x5 grid and 44 for the MT740's 4x11 grid.
		assertEquals(teclas, teclasNaTela.size());
		assertTrue(teclasNaTela.get(teclas - 1).isShowing());
		assertTrue(acha(janela.getRootPane(), MenuOpcoes.class).isShowing());
		assertEquals(2, achaTodos(acha(janela.getRootPane(), Botoes_Basicos_Painel.class), JButton.class).size());
		return janela.getRootPane();
	}

	@Test
	public void mt720MostraDisplayTecladoDe4x5EMenu() {
		confereJanela("MT720", 20);
	}

	@Test
	public void mt740MostraDisplayTecladoDe4x11ELeitorDeCartao() {
		Container raiz = confereJanela("MT740", 44);
		boolean temLeitor = false;
		// The button text is compared in Portuguese, so this relies on the default language of a
		// fresh configuration.
		for (JButton b : achaTodos(raiz, JButton.class))
			temLeitor |= b.getText().equals("Leitor de cartão") && b.isShowing();
		assertTrue(temLeitor);
	}
}
