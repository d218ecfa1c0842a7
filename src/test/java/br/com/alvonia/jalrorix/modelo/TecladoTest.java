package br.com.alvonia.jalrorix.modelo;

import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoProcessarRequisicaoException;
import br.com.alvonia.jalrorix.modelo.excecoes.TeclaPressionadaException;

import java.io.File;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Regras do teclado: o mapa do bProgramKbd (codigos PC/AT, 16 bytes por linha, 128 por pagina)
 * vira caracteres pelo atascii.properties, espelhado no MT720 e direto no MT740; teclado
 * desabilitado nao gera tecla.
 */
public class TecladoTest {

	private static Configuracoes configuracoes(String arquivo) throws Exception {
		// The properties file is deleted so each test starts from what carregarConfiguracoes loads
		// without a saved file.
		new File(arquivo).delete();
		Configuracoes conf = new Configuracoes(arquivo);
		conf.carregarConfiguracoes();
		return conf;
	}

	@Test
	public void mapaDoMT720EEspelhadoEEnterViraDezenove() throws Exception {
		Configuracoes conf = configuracoes("emuladorMT720.properties");
		// Rows have 16 bytes and pages 128, so 0x100 + 4 is page 2, row 0, column 4.
		byte[] mapa = new byte[448];
		mapa[0] = 0x1C;          // A, linha 0 coluna 0 do mapa
		mapa[16 + 1] = 0x5A;     // ENTER, linha 1 coluna 1
		mapa[0x80] = 0x16;       // 1, pagina 1 da primeira tecla
		mapa[0x100 + 4] = 0x05;  // F1: nenhum caractere
		new Teclado_MT720(null, conf).programKbd(mapa);
		// On the MT720, map row r, column c is read at key (3 - r, 4 - c). Map (0, 0) is key (3,
		// 4), and ENTER at (1, 1) is key (2, 3).
		assertEquals('a', conf.pegaCaractereMT720((byte) 3, (byte) 4, (byte) 0));
		assertEquals('1', conf.pegaCaractereMT720((byte) 3, (byte) 4, (byte) 1));
		assertEquals(19, conf.pegaCaractereMT720((byte) 2, (byte) 3, (byte) 0));
		// F1 from map (0, 4) on page 2 lands on key (3, 0) and gives no character.
		assertEquals(0, conf.pegaCaractereMT720((byte) 3, (byte) 0, (byte) 2));
		// Key (0, 0) is map row 3, column 4, which was never set.
		assertEquals(0, conf.pegaCaractereMT720((byte) 0, (byte) 0, (byte) 0));
	}

	@Test
	public void mapaDoMT740NaoEEspelhado() throws Exception {
		Configuracoes conf = configuracoes("emuladorMT740.properties");
		byte[] mapa = new byte[448];
		mapa[10] = 0x76;         // ESC, linha 0 coluna 10
		mapa[3 * 16] = 0x29;     // espaco, linha 3 coluna 0
		new Teclado_MT740(null, conf).programKbd(mapa);
		// On the MT740 the row and column are read as given.
		assertEquals(27, conf.pegaCaractereMT740((byte) 0, (byte) 10, (byte) 0));
		assertEquals(' ', conf.pegaCaractereMT740((byte) 3, (byte) 0, (byte) 0));
		assertEquals(0, conf.pegaCaractereMT740((byte) 0, (byte) 0, (byte) 0));
		// um mapa curto nao e dado como programado
		try {
			new Teclado_MT740(null, conf).programKbd(new byte[100]);
			fail("o mapa curto deveria falhar");
		} catch (FalhaAoProcessarRequisicaoException esperado) {
		}
	}

	@Test
	public void teclaSoEPressionadaComOTecladoHabilitado() throws Exception {
		Configuracoes conf = configuracoes("emuladorMT720.properties");
		Teclado_MT720 teclado = new Teclado_MT720(null, conf);
		try {
			// An enabled keyboard reports the key by throwing. A disabled one returns without
			// throwing.
			teclado.pressionarTecla((byte) 3, (byte) 2);
			fail("a tecla habilitada e informada por excecao");
		} catch (TeclaPressionadaException e) {
			assertArrayEquals(new char[] { '0', '0', 0, 0 }, e.getTecla());
		}
		teclado.setHabilitado(false);
		teclado.pressionarTecla((byte) 3, (byte) 2);
	}
}
