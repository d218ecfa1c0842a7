package br.com.alvonia.jalrorix.io;

import br.com.alvonia.jalrorix.gui.Comunicacao_GUI_MT7X0;
import br.com.alvonia.jalrorix.modelo.Protocolo;
import br.com.alvonia.jalrorix.modelo.excecoes.FimDeSocketException;

import java.io.ByteArrayInputStream;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import static br.com.alvonia.jalrorix.TesteUtil.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Leitura dos pacotes do host: cabecalho de id e tamanho (o menor byte primeiro) e argumentos; um
 * pacote malformado e descartado e deixa rastro "Inv" no sniffer.
 */
public class MT7x0_DataInputStreamTest {

	private static Comunicacao_GUI_MT7X0 sniffer;

	@BeforeClass
	public static void ligaSniffer() throws Exception {
		sniffer = new Comunicacao_GUI_MT7X0(null, ResourceBundle.getBundle("dicionario", new Locale("pt", "BR")));
		sniffer.inicializaComponentes();
		botao(sniffer.getContentPane(), "Gravar").doClick();
	}

	private static Protocolo le(int... bytes) throws Exception {
		byte[] dados = new byte[bytes.length];
		for (int i = 0; i < dados.length; i++)
			dados[i] = (byte) bytes[i];
		return new MT7x0_DataInputStream(new ByteArrayInputStream(dados), sniffer, "host").readMT7x0Object();
	}

	private static Object ultimaLinha(int coluna) {
		JTable tabela = acha(sniffer.getContentPane(), JTable.class);
		return tabela.getModel().getValueAt(tabela.getRowCount() - 1, coluna);
	}

	@Test
	public void pacoteCompletoTrazIdTamanhoEArgumentos() throws Exception {
		Protocolo p = le(0x33, 0x01, 2, 0, 'O', 'i');
		assertEquals(0x133, p.getId());
		assertEquals(2, p.getTamArg());
		assertArrayEquals("Oi".getBytes(), p.getArgs());
	}

	@Test(expected = FimDeSocketException.class)
	public void fimDoStreamEncerraASessao() throws Exception {
		le();
	}

	@Test
	public void pacotesMalformadosSaoDescartadosComRastro() throws Exception {
		assertNull(le(0x33));
		assertEquals("Inv", ultimaLinha(2));
		assertNull(le(0x33, 0, 3, 0, 'O', 'i'));
		assertEquals("51", ultimaLinha(2));
		assertEquals("Inv", ultimaLinha(5));
		assertNull(le(0x33, 0, 1, 0, 'O', 'i'));
		assertEquals("Inv", ultimaLinha(5));
	}

	@Test
	public void cabecalhoSemTamanhoGuardaSoOId() throws Exception {
		Protocolo p = le(0x33, 0, 2);
		assertEquals(0x33, p.getId());
		assertEquals(0, p.getArgs().length);
		assertEquals("Inv", ultimaLinha(3));
	}
}
