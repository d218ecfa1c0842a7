/*
 * Switches an MT720 to English through the language submenu of the main menu, then checks the
 * retranslated menu, the submenu's flag icon, the settings panel, the sniffer title, the minimize
 * tooltip and a key's right-click popup. It then reads the saved language and country from the
 * properties file and restarts through Main with no arguments, expecting the new frame to open
 * already in English.
 */
package br.com.alvonia.jalrorix.gui;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import jalrorix.Main;

import org.junit.Test;

import static br.com.alvonia.jalrorix.TesteUtil.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Escolher um idioma no menu reescreve os textos da janela, mostra a bandeira do idioma e o grava,
 * de modo que o proximo inicio ja abre nele.
 */
public class IdiomaTest {

	private static List<String> textos(Container c) {
		List<String> textos = new ArrayList<>();
		for (AbstractButton b : achaTodos(c, AbstractButton.class))
			textos.add(b.getText());
		return textos;
	}

	@Test
	public void inglesReescreveAJanelaEFicaGravadoParaOProximoInicio() throws Exception {
		JFrame janela = (JFrame) inicia("MT720");
		// The language submenu is taken as the first JMenu inside the popup opened by the menu
		// button.
		JMenu idioma = acha(abreMenu(janela), JMenu.class);
		for (java.awt.Component item : idioma.getMenuComponents())
			if ("English".equals(((JMenuItem) item).getText()))
				SwingUtilities.invokeAndWait(((JMenuItem) item)::doClick);

		List<String> menu = textos(abreMenu(janela));
		assertTrue(menu.toString(), menu.contains("Settings") && menu.contains("Turn on") && menu.contains("Exit"));
		assertEquals("Language", idioma.getText());
		BufferedImage bandeira = (BufferedImage) ((ImageIcon) idioma.getIcon()).getImage();
		// Only the top-left pixel of the flag is checked, and the mask drops alpha so just its RGB
		// value counts.
		assertEquals(0x3c3b6e, bandeira.getRGB(0, 0) & 0xffffff);
		assertTrue(textos(acha(janela.getRootPane(), Configuracoes_GUI_MT7X0.class)).contains("Save"));
		assertEquals("Communication", ((Terminal_GUI) janela).getComunicacaoGUI().getTitle());
		assertEquals("Minimize", acha(janela.getRootPane(), BotaoMinimizar.class).getToolTipText());

		TeclaBasica_GUI tecla = achaTodos((Container) ((Terminal_GUI) janela).getTecladoGUI(), TeclaBasica_GUI.class).get(0);
		// A right-button press event is dispatched directly on the event thread, because that
		// press is what shows the key's popup.
		SwingUtilities.invokeAndWait(() -> tecla.dispatchEvent(new MouseEvent(tecla, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3)));
		assertTrue(textos(popupVisivel(janela)).contains("Record key"));

		Properties salvas = salvas("MT720");
		assertEquals("en", salvas.getProperty("idioma"));
		assertEquals("US", salvas.getProperty("pais"));

		janela.dispose();
		// No model argument is passed, so the MT720 title and English text must both come from
		// what was saved.
		Main.main(new String[0]);
		JFrame nova = (JFrame) janela();
		assertEquals("MT720 Emulator", nova.getTitle());
		assertTrue(textos(abreMenu(nova)).contains("Turn on"));
	}
}
