package br.com.alvonia.jalrorix;

import br.com.alvonia.jalrorix.gui.Comunicacao_GUI_MT7X0;
import br.com.alvonia.jalrorix.gui.Configuracoes_GUI_MT7X0;
import br.com.alvonia.jalrorix.gui.TeclaBasica_GUI;
import br.com.alvonia.jalrorix.gui.Terminal_GUI;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.EOFException;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import stubs.HostStub;

import static br.com.alvonia.jalrorix.TesteUtil.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Os comandos do host, por um MT740 ligado como pelo menu, chegam a seus tratadores e as respostas
 * voltam ao host.
 */
public class ComandosDoHostTest {

	@ClassRule
	public static Timeout prazo = Timeout.seconds(300);

	@Rule
	public Timeout prazoPorTeste = Timeout.seconds(60);

	private static Terminal_GUI janela;
	private static HostStub host;
	private static List<TeclaBasica_GUI> teclas;

	@BeforeClass
	public static void liga() throws Exception {
		janela = inicia("MT740");
		teclas = achaTodos((Container) janela.getTecladoGUI(), TeclaBasica_GUI.class);
		host = new HostStub();
		TesteUtil.liga(janela, host, (byte) 0x0A, (byte) 0x03);
	}

	@AfterClass
	public static void fecha() throws Exception {
		host.fechar();
	}

	private static byte[] comando(int id, int idResposta, byte... args) throws Exception {
		host.enviar(id, args);
		return resposta(host, idResposta);
	}

	/** Tecla do MT740 na linha e coluna dadas (todas simples no layout padrao). */
	private static void tecla(int linha, int coluna) {
		clica(teclas.get(linha * 11 + coluna));
	}

	private static String display() {
		return texto(janela.getDisplayGUI());
	}

	private static Properties salvas() throws Exception {
		return TesteUtil.salvas("MT740");
	}

	private static byte[] bytes(int... valores) {
		byte[] b = new byte[valores.length];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) valores[i];
		return b;
	}

	@Test
	public void comandosDeDisplayEscrevemEPosicionam() throws Exception {
		comando(39, 40);
		assertTrue(display().isBlank());
		comando(51, 52, "Ola".getBytes());
		comando(41, 42, bytes(2, 3));
		comando(53, 54, (byte) 'X');
		assertEquals("Ola", display().split("\n")[0].trim());
		assertEquals("  X", display().split("\n")[1].substring(0, 3));
		comando(33, 34);
		assertTrue(display().split("\n")[1].isBlank());
		comando(35, 36);
		comando(43, 44, bytes(0, 4));
		comando(53, 54, (byte) 'Y');
		assertEquals("    Y", display().split("\n")[1].substring(0, 5));
		comando(37, 38);
		assertEquals("    Y", display().split("\n")[0].substring(0, 5));
		comando(55, 56, (byte) 1);
		assertTrue(display().split("\n")[0].isBlank());
		comando(99, 100, (byte) 1);
	}

	@Test
	public void comandosDeTecladoGuardamOEstadoNasConfiguracoes() throws Exception {
		comando(15, 16, (byte) 0);
		assertEquals("false", salvas().getProperty("tecladohabilitado"));
		assertArrayEquals(bytes(0, 0, 0, 0), comando(17, 18));
		comando(21, 22, (byte) 1);
		assertArrayEquals(bytes(1, 0, 0, 0), comando(23, 24));
		comando(25, 26, (byte) 1);
		assertArrayEquals(bytes(1, 0, 0, 0), comando(27, 28));
		comando(95, 96, (byte) 1);
		comando(93, 94, (byte) 0);
		Properties p = salvas();
		assertEquals("true", p.getProperty("capsLock"));
		assertEquals("true", p.getProperty("numLock"));
		assertEquals("true", p.getProperty("beepKey"));
		assertEquals("false", p.getProperty("beep"));

		comando(19, 20);
		p = salvas();
		assertEquals("true", p.getProperty("tecladohabilitado"));
		assertEquals("false", p.getProperty("capsLock"));
		assertEquals("false", p.getProperty("beepKey"));

		// bProgramKbd: codigos de tecla PC/AT; 0x1C e a tecla A, 0x5A o ENTER
		byte[] mapa = new byte[448];
		mapa[0] = 0x1C;
		mapa[16] = 0x5A;
		assertArrayEquals(bytes(1, 0, 0, 0), comando(31, 32, mapa));
		p = salvas();
		assertEquals("a", p.getProperty("caractereMT740L0C0K0"));
		assertEquals("\u0013", p.getProperty("caractereMT740L1C0K0"));
		assertEquals("\u0000", p.getProperty("caractereMT740L0C1K0"));
		tecla(0, 0);
		assertArrayEquals("a".getBytes(), resposta(host, 29));
		comando(19, 20);
		assertEquals("q", salvas().getProperty("caractereMT740L0C0K0"));
	}

	@Test
	public void teclasDoTecladoEDoPCVaoAoHost() throws Exception {
		tecla(0, 0);
		assertArrayEquals("q".getBytes(), resposta(host, 29));
		tecla(2, 10);
		assertArrayEquals("\r".getBytes(), resposta(host, 29));
		comando(21, 22, (byte) 1);
		tecla(0, 0);
		assertArrayEquals("Q".getBytes(), resposta(host, 29));
		comando(21, 22, (byte) 0);
		// do teclado do PC vai o caractere digitado, um byte por tecla
		((KeyListener) janela).keyTyped(new KeyEvent((JFrame) janela, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'a'));
		assertArrayEquals("a".getBytes(), resposta(host, 29));
		((KeyListener) janela).keyTyped(new KeyEvent((JFrame) janela, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'ç'));
		assertArrayEquals(bytes(0xE7), resposta(host, 29));

		comando(15, 16, (byte) 0);
		tecla(0, 0);
		Thread.sleep(500);
		comando(1, 2);
		comando(15, 16, (byte) 1);
	}

	@Test
	public void editStringMostraOTextoEEnviaComEnterOuEsc() throws Exception {
		comando(39, 40);
		byte[] args = new byte[46];
		args[0] = 'a';
		args[1] = 'b';
		args[41] = 1;
		comando(47, 48, args);
		assertArrayEquals(bytes(1, 0, 0, 0), comando(49, 50));
		tecla(0, 0);
		espera("q no display", () -> display().startsWith("abq"));
		tecla(1, 10);
		espera("backspace no display", () -> display().startsWith("ab "));
		tecla(0, 1);
		espera("w no display", () -> display().startsWith("abw"));
		tecla(2, 10);
		byte[] lido = resposta(host, 45);
		assertEquals(45, lido.length);
		assertEquals("abw", new String(lido, 0, 3));
		assertArrayEquals(bytes(0, 0, 0, 1), java.util.Arrays.copyOfRange(lido, 3, 7));
		// o modo edit string acaba logo depois do envio da resposta, na thread da tecla
		espera("fim do edit string", () -> {
			try {
				return java.util.Arrays.equals(bytes(0, 0, 0, 0), comando(49, 50));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});

		comando(39, 40);
		args = new byte[46];
		args[41] = 1;
		args[45] = 1;
		comando(47, 48, args);
		tecla(0, 0);
		espera("senha no display", () -> display().startsWith("*"));
		tecla(0, 10);
		assertArrayEquals(new byte[45], resposta(host, 45));
	}

	@Test
	public void configuracaoTCPGravaERespondeOQueFoiGravado() throws Exception {
		byte[] tcp = bytes(3, 2, 1, 10, 1, 0, 0, 127, 0, 255, 255, 255, 0);
		comando(5, 6, tcp);
		Properties p = salvas();
		assertEquals("10.1.2.3", p.getProperty("ipTerminal"));
		assertEquals("127.0.0.1", p.getProperty("ipServidor"));
		assertEquals("255.255.255.0", p.getProperty("mascara"));
		List<String> campos = new ArrayList<>();
		Container painel = acha(((JFrame) janela).getRootPane(), Configuracoes_GUI_MT7X0.class);
		for (JTextField campo : achaTodos(painel, JTextField.class))
			campos.add(campo.getText());
		assertTrue(campos.contains("10.1.2.3"));
		assertArrayEquals(tcp, comando(7, 8));

		byte[] ex = new byte[24];
		System.arraycopy(bytes(254, 1, 168, 192, 8, 8, 8, 8), 0, ex, 0, 8);
		System.arraycopy("CAIXA1".getBytes(), 0, ex, 8, 6);
		comando(81, 82, ex);
		p = salvas();
		assertEquals("192.168.1.254", p.getProperty("gateway"));
		assertEquals("8.8.8.8", p.getProperty("servidorDNS"));
		assertEquals("CAIXA1", p.getProperty("nomeTC"));
		assertArrayEquals(ex, comando(83, 84));
	}

	@Test
	public void snifferMostraCadaComandoLimpaGravaNoLogEFecha() throws Exception {
		JFrame frame = (JFrame) janela;
		menu(frame, "Comunicação");
		JFrame sniffer = janela.getComunicacaoGUI();
		espera("sniffer aberto", sniffer::isVisible);
		assertEquals(frame.getX() + frame.getWidth(), sniffer.getX());
		for (JButton b : achaTodos(sniffer.getContentPane(), JButton.class))
			if (b.getText().equals("Gravar"))
				SwingUtilities.invokeAndWait(b::doClick);
		SwingUtilities.invokeAndWait(botao(sniffer.getContentPane(), "Limpar")::doClick);
		SwingUtilities.invokeAndWait(acha(sniffer.getContentPane(), JCheckBox.class)::doClick);
		new File("log_sniffer.txt").delete();

		comando(51, 52, "Oi".getBytes());
		JTable tabela = acha(sniffer.getContentPane(), JTable.class);
		assertEquals(1, tabela.getRowCount());
		assertEquals("51", tabela.getModel().getValueAt(0, 2));
		assertEquals("vDispStr", tabela.getModel().getValueAt(0, 3));
		assertEquals("Oi", tabela.getModel().getValueAt(0, 5));
		String bytes = "0 51 0 2     79 105";
		assertTrue(acha(sniffer.getContentPane(), JTextArea.class).getText().startsWith(bytes));
		assertTrue(Files.readString(Paths.get("log_sniffer.txt")).startsWith(bytes));

		SwingUtilities.invokeAndWait(acha(sniffer.getContentPane(), JCheckBox.class)::doClick);
		SwingUtilities.invokeAndWait(botao(sniffer.getContentPane(), "Limpar")::doClick);
		assertEquals(0, tabela.getRowCount());
		assertEquals("", acha(sniffer.getContentPane(), JTextArea.class).getText());
		SwingUtilities.invokeAndWait(botao(sniffer.getContentPane(), "Fechar")::doClick);
		assertTrue(!sniffer.isVisible());

		// uma coluna nova vai ao fim de cada linha, sem desalinhar as demais
		Comunicacao_GUI_MT7X0 outro = new Comunicacao_GUI_MT7X0(janela, ResourceBundle.getBundle("dicionario", new Locale("pt", "BR")));
		outro.inicializaComponentes();
		outro.adicionarRastro(new String[] { "host", "51", "vDispStr", "2", "Oi" });
		outro.adicionarRastro(new String[] { "host", "53", "vDispCh", "1", "X" });
		outro.addColuna();
		tabela = acha(outro.getContentPane(), JTable.class);
		assertEquals("Oi", tabela.getModel().getValueAt(0, 5));
		assertEquals("53", tabela.getModel().getValueAt(1, 2));
		assertEquals("", tabela.getModel().getValueAt(1, 6));
	}

	@Test
	public void vivoIdDesconhecidoNoSnifferEReinicio() throws Exception {
		comando(1, 2);
		Container sniffer = janela.getComunicacaoGUI().getContentPane();
		for (JButton b : achaTodos(sniffer, JButton.class))
			if (b.getText().equals("Gravar"))
				SwingUtilities.invokeAndWait(b::doClick);
		host.enviar(200, "ab".getBytes());
		comando(1, 2);
		JTable tabela = acha(sniffer, JTable.class);
		boolean inv = false;
		for (int i = 0; i < tabela.getRowCount(); i++)
			inv |= "200".equals(tabela.getModel().getValueAt(i, 2)) && "Inv".equals(tabela.getModel().getValueAt(i, 3))
					&& "ab".equals(tabela.getModel().getValueAt(i, 5));
		assertTrue(inv);

		host.enviar(89, new byte[0]);
		try {
			host.receber();
			fail("o reinicio deveria fechar o link");
		} catch (EOFException esperado) {
		}
		host.desconectar();
		host.aceitar();
		assertArrayEquals(bytes(0x0A, 0x03), resposta(host, 4));
		// o pedido de identificacao do MT740 tambem vai ao sniffer
		assertEquals("GetIdentify", tabela.getModel().getValueAt(tabela.getRowCount() - 1, 3));
	}
}
