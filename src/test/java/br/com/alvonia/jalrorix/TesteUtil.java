package br.com.alvonia.jalrorix;

import br.com.alvonia.jalrorix.gui.Display_GUI;
import br.com.alvonia.jalrorix.gui.Terminal_GUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import br.com.alvonia.jalrorix.gui.MenuOpcoes;

import jalrorix.Main;
import stubs.HostStub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Apoio dos testes: inicia o emulador como o Main, procura componentes nas janelas, espera
 * condicoes com prazo e conversa com o host de teste.
 */
public class TesteUtil {

	public static final long PRAZO = 30000;

	/** Inicia o emulador pelo Main, a partir das configuracoes padrao, e devolve sua janela. */
	public static Terminal_GUI inicia(String modelo) {
		// Deleting the model's file makes every start use default settings; later Main.main calls
		// that skip this read what earlier steps saved.
		new File("emulador" + modelo + ".properties").delete();
		Main.main(new String[] { modelo });
		return janela();
	}

	public static Terminal_GUI janela() {
		// The first visible Terminal_GUI wins. Main.main must have shown the window already, and
		// older windows must be disposed, or the wrong one is returned.
		for (Frame f : Frame.getFrames())
			if (f instanceof Terminal_GUI && f.isVisible())
				return (Terminal_GUI) f;
		throw new AssertionError("janela do terminal nao encontrada");
	}

	/** Liga o terminal como o menu (em uma thread propria) e aceita sua conexao no host. */
	public static void liga(Terminal_GUI janela, HostStub host, byte... identificacao) throws Exception {
		// Turned on from its own thread, because aceitar blocks until the terminal connects.
		new Thread(() -> janela.ligarTerminal(Thread.currentThread())).start();
		host.aceitar();
		assertArrayEquals(identificacao, resposta(host, 4));
	}

	/** Le o proximo pacote do terminal, que deve ter o id esperado, e devolve seus argumentos. */
	public static byte[] resposta(HostStub host, int idEsperado) throws Exception {
		Object[] pacote = host.receber();
		// A packet with any other id fails at once instead of being skipped, so callers must read
		// replies in the order they are sent.
		assertEquals(idEsperado, pacote[0]);
		return (byte[]) pacote[1];
	}

	public static <T> List<T> achaTodos(Container raiz, Class<T> tipo) {
		List<T> achados = new ArrayList<>();
		// Depth-first in component order with the parent before its children; acha returns the
		// earliest match in this order.
		for (Component c : raiz.getComponents()) {
			if (tipo.isInstance(c))
				achados.add(tipo.cast(c));
			if (c instanceof Container)
				achados.addAll(achaTodos((Container) c, tipo));
		}
		return achados;
	}

	public static <T> T acha(Container raiz, Class<T> tipo) {
		List<T> achados = achaTodos(raiz, tipo);
		if (achados.isEmpty())
			throw new AssertionError(tipo.getSimpleName() + " nao encontrado");
		return achados.get(0);
	}

	/** As duas linhas do display, como desenhadas. */
	public static String texto(Display_GUI display) {
		try {
			// Reads the private "celulas" field; renaming it breaks every display check. Only the
			// first two rows are read.
			Field celulas = display.getClass().getDeclaredField("celulas");
			celulas.setAccessible(true);
			char[][] linhas = (char[][]) celulas.get(display);
			return new String(linhas[0]) + "\n" + new String(linhas[1]);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static void espera(String oQue, BooleanSupplier condicao) throws Exception {
		long fim = System.currentTimeMillis() + PRAZO;
		while (!condicao.getAsBoolean()) {
			// The condition is tested at least once and then every 50 ms, for up to PRAZO (30 s).
			if (System.currentTimeMillis() > fim)
				fail("Prazo esgotado esperando: " + oQue);
			Thread.sleep(50);
		}
	}

	/** Clica no botao pela fila de eventos, sem esperar o que o clique abre. */
	public static void clica(AbstractButton botao) {
		// invokeLater keeps a click that opens a modal dialog from blocking the test thread; its
		// effects must be awaited with espera.
		SwingUtilities.invokeLater(botao::doClick);
	}

	/** O botao com esse texto dentro de raiz. */
	public static AbstractButton botao(Container raiz, String texto) {
		for (AbstractButton b : achaTodos(raiz, AbstractButton.class))
			if (texto.equals(b.getText()))
				return b;
		throw new AssertionError("botao " + texto + " nao encontrado");
	}

	/** Abre o menu principal pelo seu botao e devolve o popup. */
	public static JPopupMenu abreMenu(JFrame janela) throws Exception {
		// invokeAndWait makes sure the popup exists before popupVisivel looks for it.
		SwingUtilities.invokeAndWait(acha(janela.getRootPane(), MenuOpcoes.class)::doClick);
		return popupVisivel(janela);
	}

	/** Escolhe o item do menu principal com esse texto. */
	public static void menu(JFrame janela, String item) throws Exception {
		clica(botao(abreMenu(janela), item));
	}

	public static JPopupMenu popupVisivel(JFrame janela) {
		// Only popups inside the window's layered pane are found.
		for (JPopupMenu p : achaTodos(janela.getLayeredPane(), JPopupMenu.class))
			if (p.isVisible())
				return p;
		throw new AssertionError("nenhum popup aberto");
	}

	/** Le o arquivo de configuracoes como gravado em disco. */
	public static Properties salvas(String modelo) throws Exception {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream("emulador" + modelo + ".properties")) {
			p.load(in);
		}
		return p;
	}

	/** Responde a um pedido de texto (JOptionPane) com o texto dado e OK. */
	public static void respondeDialogo(String texto) throws Exception {
		espera("um pedido de texto", () -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isVisible() && !achaTodos((JDialog) w, JTextField.class).isEmpty()) {
					acha((JDialog) w, JTextField.class).setText(texto);
					clica(botao((JDialog) w, "OK"));
					return true;
				}
			return false;
		});
	}

	/** Espera uma mensagem (JOptionPane), devolve seu texto e a fecha. */
	public static String fechaDialogo() throws Exception {
		// A one-element array, because the lambda cannot assign a local variable.
		JOptionPane[] painel = new JOptionPane[1];
		espera("uma mensagem", () -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isVisible() && !achaTodos((JDialog) w, JOptionPane.class).isEmpty()) {
					painel[0] = acha((JDialog) w, JOptionPane.class);
					return true;
				}
			return false;
		});
		// String.valueOf gives the toString of a message that is not a string.
		String mensagem = String.valueOf(painel[0].getMessage());
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(painel[0]).dispose());
		return mensagem;
	}
}
