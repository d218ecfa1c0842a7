/*
 * Feeds byte arrays and hand-built streams to MT7x0_DataInputStream and checks the Protocolo it
 * returns: a 2-byte id, a 2-byte size (low byte first), then the arguments. All tests share one
 * sniffer, so trace checks read the last row of its table. Malformed packets come back as null
 * with "Inv" traced, while stream failures and an empty stream must escape as exceptions.
 */
package br.com.alvonia.jalrorix.io;

import br.com.alvonia.jalrorix.gui.Comunicacao_GUI_MT7X0;
import br.com.alvonia.jalrorix.modelo.Protocolo;
import br.com.alvonia.jalrorix.modelo.excecoes.FimDeSocketException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import static br.com.alvonia.jalrorix.TesteUtil.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/**
 * Leitura dos pacotes do host: cabecalho de id e tamanho (o menor byte primeiro) e argumentos; um
 * pacote malformado e descartado e deixa rastro "Inv" no sniffer.
 */
public class MT7x0_DataInputStreamTest {

	private static Comunicacao_GUI_MT7X0 sniffer;

	@BeforeClass
	public static void ligaSniffer() throws Exception {
		// Uses a null parent and the pt_BR bundle so that the Gravar button can be found by its
		// text; the sniffer is built once for the class.
		sniffer = new Comunicacao_GUI_MT7X0(null, ResourceBundle.getBundle("dicionario", new Locale("pt", "BR")));
		sniffer.inicializaComponentes();
		botao(sniffer.getContentPane(), "Gravar").doClick();
	}

	/**
	 * Values above 127 are passed as int and cut to their low 8 bits, so 0xFF becomes -1.
	 */
	private static byte[] bytes(int... valores) {
		byte[] dados = new byte[valores.length];
		for (int i = 0; i < dados.length; i++)
			dados[i] = (byte) valores[i];
		return dados;
	}

	private static MT7x0_DataInputStream fluxo(InputStream in) {
		return new MT7x0_DataInputStream(in, sniffer, "host");
	}

	/**
	 * With no bytes the stream is empty from the start, which is the end-of-stream case.
	 */
	private static Protocolo le(int... bytes) throws Exception {
		return fluxo(new ByteArrayInputStream(bytes(bytes))).readMT7x0Object();
	}

	private static Object ultimaLinha(int coluna) {
		JTable tabela = acha(sniffer.getContentPane(), JTable.class);
		return tabela.getModel().getValueAt(tabela.getRowCount() - 1, coluna);
	}

	@Test
	public void pacoteCompletoTrazIdTamanhoEArgumentos() throws Exception {
		// Low byte first: 0x33, 0x01 gives id 0x133, and 2, 0 gives 2 argument bytes.
		Protocolo p = le(0x33, 0x01, 2, 0, 'O', 'i');
		assertEquals(0x133, p.getId());
		assertEquals(2, p.getTamArg());
		assertArrayEquals("Oi".getBytes(), p.getArgs());
	}

	@Test
	public void pacoteEmPedacosELidoInteiroEOSeguinteFicaParaAProximaLeitura() throws Exception {
		// um byte por segmento, como numa rede lenta, e o pacote seguinte ja no buffer
		List<InputStream> segmentos = new ArrayList<>();
		// Of the ten one-byte segments, the first six are a full packet and the last four are id
		// 0x27 with size 0. A SequenceInputStream read stops at a segment end, so the reader has
		// to keep reading until the packet is whole.
		for (byte b : bytes(0x33, 0, 2, 0, 'O', 'i', 0x27, 0, 0, 0))
			segmentos.add(new ByteArrayInputStream(new byte[] { b }));
		MT7x0_DataInputStream in = fluxo(new SequenceInputStream(Collections.enumeration(segmentos)));
		assertArrayEquals("Oi".getBytes(), in.readMT7x0Object().getArgs());
		assertEquals(0x27, in.readMT7x0Object().getId());
	}

	@Test
	public void falhaDoSocketNaoViraPacoteMalformado() throws Exception {
		// Fails on every read. On its own it breaks the header; after four header bytes announcing
		// 2 arguments, it breaks the argument read instead.
		InputStream falha = new InputStream() {
			public int read() throws IOException {
				throw new IOException("Connection reset");
			}
		};
		// no cabecalho e nos argumentos
		for (InputStream in : new InputStream[] { falha, new SequenceInputStream(new ByteArrayInputStream(bytes(0x33, 0, 2, 0)), falha) })
			try {
				fluxo(in).readMT7x0Object();
				fail("a falha do socket deveria subir");
			} catch (IOException esperado) {
			}
	}

	@Test(expected = FimDeSocketException.class)
	public void fimDoStreamEncerraASessao() throws Exception {
		le();
	}

	@Test
	public void pacotesMalformadosSaoDescartadosComRastro() throws Exception {
		assertNull(le(0x33));
		assertEquals("Inv", ultimaLinha(2));
		// Size 3 arrives with only 2 argument bytes: column 2 shows the id in decimal, 51, and
		// column 5 shows Inv.
		assertNull(le(0x33, 0, 3, 0, 'O', 'i'));
		assertEquals("51", ultimaLinha(2));
		assertEquals("Inv", ultimaLinha(5));
		// cabecalho sem tamanho: so o id vai ao rastro
		assertNull(le(0x33, 0, 2));
		assertEquals("51", ultimaLinha(2));
		assertEquals("Inv", ultimaLinha(3));
	}
}
