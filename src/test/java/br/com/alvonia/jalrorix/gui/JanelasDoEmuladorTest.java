package br.com.alvonia.jalrorix.gui;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jalrorix.Main;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import stubs.HostStub;

import static br.com.alvonia.jalrorix.TesteUtil.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * As janelas proprias do emulador, alcancadas como o usuario as alcanca: configuracoes, layout do
 * teclado, gravacao por tecla e teclado padrao.
 */
public class JanelasDoEmuladorTest {

	@Rule
	public Timeout prazo = Timeout.seconds(120);

	@After
	public void fecha() {
		for (Frame f : Frame.getFrames())
			f.dispose();
	}

	private static void digitaNoPC(JFrame janela, char tecla) {
		((KeyListener) janela).keyTyped(new KeyEvent(janela, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, tecla));
	}

	@Test
	public void configuracoesConferemGravamECancelam() throws Exception {
		JFrame janela = (JFrame) inicia("MT720");
		Configuracoes_GUI_MT7X0 painel = acha(janela.getRootPane(), Configuracoes_GUI_MT7X0.class);
		digitaNoPC(janela, 'p');
		assertTrue(painel.isVisible());
		List<JTextField> campos = achaTodos(painel, JTextField.class);
		@SuppressWarnings("unchecked")
		List<JComboBox<?>> listas = (List) achaTodos(painel, JComboBox.class);
		AbstractButton salvar = botao(painel, "Salvar");

		campos.get(0).setText("300.1.1.1");
		SwingUtilities.invokeLater(campos.get(0)::postActionEvent);
		assertEquals("Endereço IP inválido", fechaDialogo());
		clica(salvar);
		assertEquals("Falha ao conferir as configurações: IP do servidor inválido", fechaDialogo());
		assertEquals("127.0.0.1", campos.get(0).getText());
		assertTrue(painel.isVisible());

		campos.get(4).setText("CAIXA9");
		SwingUtilities.invokeAndWait(() -> listas.get(0).setSelectedIndex(1));
		SwingUtilities.invokeAndWait(() -> listas.get(1).setSelectedIndex(8));
		clica(salvar);
		assertEquals("Configurações salvas com sucesso", fechaDialogo());
		assertFalse(painel.isVisible());
		assertEquals("CAIXA9", salvas("MT720").getProperty("nomeTC"));
		assertEquals("8", salvas("MT720").getProperty("velocidadeSelectedSerial1"));
		SwingUtilities.invokeAndWait(() -> listas.get(0).setSelectedIndex(0));
		assertEquals(4, listas.get(1).getSelectedIndex());
		SwingUtilities.invokeAndWait(() -> listas.get(0).setSelectedIndex(1));
		assertEquals(8, listas.get(1).getSelectedIndex());

		menu(janela, "Configurações");
		espera("painel aberto pelo menu", painel::isVisible);
		clica(botao(painel, "Cancelar"));
		espera("painel oculto", () -> !painel.isVisible());

		menu(janela, "Ligar");
		espera("salvar desabilitado com o terminal ligado", () -> !salvar.isEnabled());
		menu(janela, "Desligar");
		espera("salvar habilitado de novo", salvar::isEnabled);
	}

	@Test
	public void minimizarIconificaAJanela() throws Exception {
		JFrame janela = (JFrame) inicia("MT720");
		SwingUtilities.invokeAndWait(acha(janela.getRootPane(), BotaoMinimizar.class)::doClick);
		assertEquals(Frame.ICONIFIED, janela.getExtendedState() & Frame.ICONIFIED);
	}

	@Test
	public void botaoDeUmaSoImagemFicaComElaSobOMouse() {
		BotaoBasico botao = new BotaoBasico();
		botao.setPaths(new String[] { "menu.png" });
		botao.inicializaMedidas(100, 100, 0.1, 0.1);
		botao.mouseEntered(null);
		botao.mouseExited(null);
	}

	@Test
	public void layoutUneTeclasQueDepoisEnviamAsDuasPosicoes() throws Exception {
		JFrame janela = (JFrame) inicia("MT720");
		LayoutTeclas_MT720 editor = abreEditor(janela);
		clica(botao(editor.getContentPane(), "L0-C1"));
		clica(botao(editor.getContentPane(), "L0-C2"));
		clica(botao(editor.getContentPane(), "Unir teclas"));
		clica(botao(editor.getContentPane(), "Salvar esquema"));
		assertEquals("Reinicie o emulador para usar o novo layout", fechaDialogo());
		assertEquals("h", salvas("MT720").getProperty("estruturaTecladoMT720L0C1"));
		assertEquals("h", salvas("MT720").getProperty("estruturaTecladoMT720L0C2"));

		janela.dispose();
		Main.main(new String[0]);
		janela = (JFrame) janela();
		List<TeclaBasica_GUI> teclas = achaTodos((Container) ((Terminal_GUI) janela).getTecladoGUI(), TeclaBasica_GUI.class);
		assertEquals(19, teclas.size());
		assertTrue(teclas.get(1) instanceof TeclaMT720_GUI_DuplaHorizontal);
		HostStub host = new HostStub();
		try {
			menu(janela, "Ligar");
			host.aceitar();
			resposta(host, 4);
			clica(teclas.get(1));
			assertArrayEquals("7".getBytes(), resposta(host, 29));
			assertArrayEquals("8".getBytes(), resposta(host, 29));
			menu(janela, "Desligar");
		} finally {
			host.fechar();
		}

		editor = abreEditor(janela);
		clica(botao(editor.getContentPane(), "L0-C1"));
		clica(botao(editor.getContentPane(), "L0-C2"));
		clica(botao(editor.getContentPane(), "Separar teclas"));
		clica(botao(editor.getContentPane(), "Salvar esquema"));
		fechaDialogo();
		assertEquals("s", salvas("MT720").getProperty("estruturaTecladoMT720L0C1"));
		assertEquals("s", salvas("MT720").getProperty("estruturaTecladoMT720L0C2"));
	}

	private static LayoutTeclas_MT720 abreEditor(JFrame janela) throws Exception {
		LayoutTeclas_MT720[] editor = new LayoutTeclas_MT720[1];
		espera("menu de layout habilitado", () -> {
			try {
				return botao(abreMenu(janela), "Configurar teclado").isEnabled();
			} catch (Exception e) {
				return false;
			}
		});
		menu(janela, "Configurar teclado");
		espera("editor de layout", () -> {
			for (Frame f : Frame.getFrames())
				if (f instanceof LayoutTeclas_MT720 && f.isVisible())
					editor[0] = (LayoutTeclas_MT720) f;
			return editor[0] != null;
		});
		return editor[0];
	}

	/** Abre o menu do botao direito da tecla e escolhe o item. */
	private static void menuDaTecla(JFrame janela, TeclaBasica_GUI tecla, String item) throws Exception {
		SwingUtilities.invokeAndWait(() -> tecla.dispatchEvent(new MouseEvent(tecla, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3)));
		clica(botao(popupVisivel(janela), item));
	}

	private static String rotulo(TeclaBasica_GUI tecla) throws Exception {
		Field label = TeclaBasica_GUI.class.getDeclaredField("label");
		label.setAccessible(true);
		return (String) label.get(tecla);
	}

	@Test
	public void gravacaoPorTeclaDoMT740ETecladoPadrao() throws Exception {
		JFrame janela = (JFrame) inicia("MT740");
		TeclaBasica_GUI q = achaTodos((Container) ((Terminal_GUI) janela).getTecladoGUI(), TeclaBasica_GUI.class).get(0);

		menuDaTecla(janela, q, "Gravar tecla");
		JDialog[] gravacao = new JDialog[1];
		espera("janela de gravacao", () -> {
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w instanceof GravacaoDeTeclas_GUI && w.isVisible())
					gravacao[0] = (JDialog) w;
			return gravacao[0] != null;
		});
		JTextField campo = acha(gravacao[0].getContentPane(), JTextField.class);
		for (char c : "zx".toCharArray())
			for (KeyListener l : campo.getKeyListeners())
				l.keyTyped(new KeyEvent(campo, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
		SwingUtilities.invokeAndWait(botao(gravacao[0].getContentPane(), "Salvar")::doClick);
		assertEquals("z", salvas("MT740").getProperty("caractereMT740L0C0K0"));
		assertEquals("x", salvas("MT740").getProperty("caractereMT740L0C0K1"));
		assertEquals("\u0000", salvas("MT740").getProperty("caractereMT740L0C0K2"));

		menuDaTecla(janela, q, "Gravar rótulo");
		respondeDialogo("ZX");
		espera("rotulo gravado", () -> {
			try {
				return "ZX".equals(salvas("MT740").getProperty("labelTecladoMT740L0C0"));
			} catch (Exception e) {
				return false;
			}
		});

		janela.dispose();
		Main.main(new String[] { "MT740" });
		janela = (JFrame) janela();
		q = achaTodos((Container) ((Terminal_GUI) janela).getTecladoGUI(), TeclaBasica_GUI.class).get(0);
		assertEquals("ZX", rotulo(q));
		HostStub host = new HostStub();
		try {
			menu(janela, "Ligar");
			host.aceitar();
			resposta(host, 4);
			clica(q);
			assertArrayEquals("z".getBytes(), resposta(host, 29));
			assertArrayEquals("x".getBytes(), resposta(host, 29));
			menu(janela, "Teclado padrão");
			Thread.sleep(500);
			clica(q);
			assertArrayEquals("q".getBytes(), resposta(host, 29));
			menu(janela, "Desligar");
		} finally {
			host.fechar();
		}
	}
}
