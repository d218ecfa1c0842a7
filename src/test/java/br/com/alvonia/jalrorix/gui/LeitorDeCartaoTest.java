/*
 * Drives an MT740 window against a HostStub. The host arms the card reader with id 9 and polls its
 * status with id 11, and a send from the reader window or a keyboard key should produce one
 * 132-byte id 13 packet. The steps run in order, and the reader is re-armed before each expected
 * send because a sent card puts the status back to zeros.
 */
package br.com.alvonia.jalrorix.gui;

import java.awt.Container;
import java.awt.Frame;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import stubs.HostStub;

import static br.com.alvonia.jalrorix.TesteUtil.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * O leitor de cartao do MT740: o host o arma, a janela do leitor envia as trilhas (ou o teclado
 * envia o buffer do cartao) e, desarmado, nada e enviado.
 */
public class LeitorDeCartaoTest {

	@Rule
	public Timeout prazo = Timeout.seconds(120);

	private HostStub host;

	/**
	 * Returns the arguments of the reply with id idResposta that the resposta helper reads, so
	 * host must already be connected.
	 */
	private byte[] comando(int id, int idResposta, byte... args) throws Exception {
		host.enviar(id, args);
		return resposta(host, idResposta);
	}

	@Test
	public void armadoEnviaAsTrilhasTrilhasVaziasETeclaEDesarmadoNadaEnvia() throws Exception {
		JFrame janela = (JFrame) inicia("MT740");
		host = new HostStub();
		try {
			liga((Terminal_GUI) janela, host, (byte) 0x0A, (byte) 0x03);
			SwingUtilities.invokeAndWait(botao(janela.getRootPane(), "Leitor de cartão")::doClick);
			JFrame leitor = null;
			// Keeps the visible frame with the reader title; if there is none, leitor stays null
			// and the next line fails.
			for (Frame f : Frame.getFrames())
				if ("Leitor de cartão".equals(f.getTitle()) && f.isVisible())
					leitor = (JFrame) f;
			Container painel = leitor.getContentPane();
			List<JTextField> trilhas = achaTodos(painel, JTextField.class);

			comando(9, 10, (byte) 1);
			assertArrayEquals(new byte[] { 1, 0, 0, 0 }, comando(11, 12));
			trilhas.get(0).setText("ABC");
			trilhas.get(1).setText("12");
			SwingUtilities.invokeAndWait(botao(painel, "Enviar")::doClick);
			byte[] cartao = resposta(host, 13);
			assertEquals(132, cartao.length);
			assertEquals("[ABC][12]", new String(cartao, 0, 9));
			// The 9 bytes "[ABC][12]" are the two tracks in brackets, followed here by {0,0,0,1}.
			assertArrayEquals(new byte[] { 0, 0, 0, 1 }, Arrays.copyOfRange(cartao, 9, 13));
			assertArrayEquals(new byte[] { 0, 0, 0, 0 }, comando(11, 12));

			SwingUtilities.invokeAndWait(botao(painel, "Limpar")::doClick);
			assertTrue(trilhas.get(0).getText().isEmpty() && trilhas.get(1).getText().isEmpty());
			comando(9, 10, (byte) 1);
			SwingUtilities.invokeAndWait(botao(painel, "Enviar")::doClick);
			cartao = resposta(host, 13);
			// With both fields cleared, the packet starts with "[1][2]", and bytes 6 to 9 are
			// zeros.
			assertEquals("[1][2]", new String(cartao, 0, 6));
			assertArrayEquals(new byte[] { 0, 0, 0, 0 }, Arrays.copyOfRange(cartao, 6, 10));

			SwingUtilities.invokeAndWait(botao(painel, "Enviar")::doClick);
			// This id 1/2 round trip comes after the unarmed click, so the next id 13 read below
			// has to come from the key press.
			comando(1, 2);

			comando(9, 10, (byte) 1);
			clica(achaTodos((Container) ((Terminal_GUI) janela).getTecladoGUI(), TeclaBasica_GUI.class).get(0));
			cartao = resposta(host, 13);
			assertEquals(132, cartao.length);
			assertEquals(1, cartao[0]);
			assertArrayEquals(new byte[] { 0, 0, 0, 0 }, comando(11, 12));
		} finally {
			host.fechar();
		}
	}
}
