package br.com.alvonia.jalrorix;

import br.com.alvonia.jalrorix.gui.Terminal_GUI;

import java.io.EOFException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import stubs.HostStub;

import static br.com.alvonia.jalrorix.TesteUtil.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Ligar pelo menu conecta ao host e se identifica; desligar fecha o link e apaga o display; sem
 * host, o terminal avisa a falha e tenta de novo ate o host aparecer.
 */
public class LigarDesligarTest {

	@Rule
	public Timeout prazo = Timeout.seconds(120);

	@Test
	public void ligaIdentificaDesligaEReconectaQuandoOHostAparece() throws Exception {
		Terminal_GUI janela = inicia("MT720");
		HostStub host = new HostStub();
		liga(janela, host, (byte) 0x0A, (byte) 0x04);

		// Runs on its own thread so this thread can read from the host and see the link close.
		new Thread(janela::desligarTerminal).start();
		try {
			host.receber();
			fail("o link deveria fechar ao desligar");
		} catch (EOFException esperado) {
		}
		espera("display apagado", () -> texto(janela.getDisplayGUI()).isBlank());
		// The host is closed before turning on again so the first attempt fails and the failure
		// message appears.
		host.fechar();

		new Thread(() -> janela.ligarTerminal(Thread.currentThread())).start();
		espera("mensagem de falha", () -> texto(janela.getDisplayGUI()).startsWith("Conexão falhou"));
		assertTrue(texto(janela.getDisplayGUI()).contains("<P> para configurar"));

		host = new HostStub();
		// The terminal's retry has to reach this new host; its first packet must carry id 4, the
		// identification.
		host.aceitar();
		assertEquals(4, host.receber()[0]);
		host.fechar();
	}
}
