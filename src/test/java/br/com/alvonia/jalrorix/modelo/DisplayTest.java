package br.com.alvonia.jalrorix.modelo;

import br.com.alvonia.jalrorix.gui.Display_GUI_MT720;

import org.junit.Before;
import org.junit.Test;

import static br.com.alvonia.jalrorix.TesteUtil.texto;
import static org.junit.Assert.assertEquals;

/**
 * Regras do display de 20x2 do MT720: posicoes a partir de 1 e limitadas a tela, e o texto que
 * passa do fim da linha fica com seu ultimo caractere na ultima coluna, que o backspace apaga.
 */
public class DisplayTest {

	private Display_GUI_MT720 tela;
	private Display_MT720 display;

	@Before
	public void cria() {
		tela = new Display_GUI_MT720();
		display = new Display_MT720(tela);
	}

	private String linha(int n) {
		// Row n of the rendered 20x2 text, counted from 0.
		return texto(tela).split("\n")[n];
	}

	@Test
	public void gotoXYComecaEmUmELimitaATela() throws Exception {
		// Row first, then column. (0, 0) is raised to (1, 1), and (9, 25) is cut to row 2, column
		// 20.
		display.gotoXY((byte) 0, (byte) 0);
		display.dispStr("A".getBytes());
		display.gotoXY((byte) 9, (byte) 25);
		display.dispStr("B".getBytes());
		assertEquals("A                   ", linha(0));
		assertEquals("                   B", linha(1));
	}

	@Test
	public void textoQuePassaDaLinhaGuardaOUltimoCaractere() throws Exception {
		display.gotoXY((byte) 1, (byte) 18);
		// A and B fill columns 18 and 19. C, D and E all fall on column 20, so only E stays.
		display.dispStr("ABCDE".getBytes());
		assertEquals("ABE", linha(0).substring(17));
		display.dispCh((byte) 'Z');
		assertEquals("ABZ", linha(0).substring(17));
		// o cursor fica sobre a ultima coluna: o backspace apaga o caractere dela
		display.backSpace();
		assertEquals("AB ", linha(0).substring(17));
	}

	@Test
	public void editStringCortaOTextoAoEspacoDaLinhaEOEntregaUmaVez() throws Exception {
		display.gotoXY((byte) 1, (byte) 16);
		// From column 16 the line has 5 columns (16 to 20) left, so "ABCDEFG" is cut to "ABCDE".
		display.setEditString("ABCDEFG", true, false);
		assertEquals("ABCDE", linha(0).substring(15));
		// na linha cheia a tela e o texto perdem o mesmo caractere
		display.backSpaceEditStringMode();
		assertEquals("ABCD ", linha(0).substring(15));
		assertEquals("ABCD", new String(display.readEditString()));
		// The text is given once. A second read is empty.
		assertEquals("", new String(display.readEditString()));
		// sem nada digitado, o backspace nao apaga o prompt
		display.formFeed();
		display.dispStr("Nome:".getBytes());
		display.setEditString("", true, false);
		display.backSpaceEditStringMode();
		assertEquals("Nome:", linha(0).trim());
	}
}
