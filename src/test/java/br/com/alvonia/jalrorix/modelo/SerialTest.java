/*
 * Connects one MT720 window to a HostStub for the whole class, with socat pseudo-terminal pairs
 * acting as serial ports. All tests share that state, so each one sets up the port it checks.
 * Ports are switched with id 57, data goes out with id 63 and comes back as id 61, and setups are
 * written with id 65 and read with id 67.
 */
package br.com.alvonia.jalrorix.modelo;

import br.com.alvonia.jalrorix.gui.Configuracoes_GUI_MT7X0;
import br.com.alvonia.jalrorix.gui.Terminal_GUI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.Timeout;

import stubs.HostStub;

import static br.com.alvonia.jalrorix.TesteUtil.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * As seriais de um MT720 ligado a um host de teste, sobre um par de pseudo-terminais do socat: uma
 * ponta em /dev/ttyS2 (a porta 2 do terminal), a outra fazendo o papel do dispositivo.
 */
public class SerialTest {

	@ClassRule
	public static Timeout prazo = Timeout.seconds(180);

	private static final File DISPOSITIVO = new File("/dev/ttyS2");
	private static File outraPonta;
	private static Process socat;
	private static Terminal_GUI janela;
	private static HostStub host;

	/** Um par de pseudo-terminais do socat: a porta do terminal e o dispositivo. */
	private static Process par(File porta, File dispositivo) throws Exception {
		// raw,echo=0 passes bytes through unchanged in both directions; socat's own output is
		// discarded.
		Process processo = new ProcessBuilder("socat", "pty,link=" + porta + ",raw,echo=0",
				"pty,link=" + dispositivo + ",raw,echo=0").redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// socat creates the links after it starts, so this waits until both paths exist before
		// anything opens them.
		espera("par de pseudo-terminais", () -> porta.exists() && dispositivo.exists());
		return processo;
	}

	@BeforeClass
	public static void preparaDispositivoELiga() throws Exception {
		// The device end lives in a fresh temporary directory; only the terminal end needs the
		// fixed /dev path.
		outraPonta = new File(Files.createTempDirectory("serial").toFile(), "dispositivo");
		socat = par(DISPOSITIVO, outraPonta);
		janela = inicia("MT720");
		host = new HostStub();
		liga(janela, host, (byte) 0x0A, (byte) 0x04);
	}

	@AfterClass
	public static void fecha() throws Exception {
		socat.destroy();
		host.fechar();
	}

	private static byte[] comando(int id, int idResposta, byte... args) throws Exception {
		host.enviar(id, args);
		return resposta(host, idResposta);
	}

	@Test
	public void dadosDoHostSaemNaPortaEOsDaPortaChegamAoHost() throws Exception {
		comando(57, 58, (byte) 2, (byte) 1);
		assertArrayEquals(new byte[] { 1 }, comando(59, 60, (byte) 2));

		// 200 bytes de dados: o tamanho, no ultimo byte, passa de 127
		byte[] dados = new byte[200];
		for (int i = 0; i < dados.length; i++)
			dados[i] = (byte) ('a' + i % 26);
		// The 258-byte layout is the port number, 256 data bytes, and the count in the last byte.
		// 200 stored as a byte is -56, so the terminal must read it unsigned.
		byte[] envio = new byte[258];
		envio[0] = 2;
		System.arraycopy(dados, 0, envio, 1, dados.length);
		envio[257] = (byte) dados.length;
		try (FileInputStream dispositivo = new FileInputStream(outraPonta)) {
			assertArrayEquals(new byte[] { 1 }, comando(63, 64, envio));
			byte[] lido = new byte[dados.length];
			// A pseudo-terminal read may return fewer bytes than asked for, so this loops until
			// all 200 have arrived.
			for (int n = 0; n < lido.length; )
				n += dispositivo.read(lido, n, lido.length - n);
			assertArrayEquals(dados, lido);
		}

		try (FileOutputStream dispositivo = new FileOutputStream(outraPonta)) {
			dispositivo.write("abc".getBytes());
		}
		// Bytes from the device reach the host as id 61 in the same 258-byte layout: port 2, the
		// bytes, and count 3.
		byte[] recebido = resposta(host, 61);
		assertEquals(258, recebido.length);
		assertEquals(2, recebido[0]);
		assertArrayEquals("abc".getBytes(), Arrays.copyOfRange(recebido, 1, 4));
		assertEquals(3, recebido[257]);
	}

	@Test
	public void portaOcupadaAbreAoSerHabilitadaDeNovo() throws Exception {
		File dispositivo = new File(outraPonta.getParentFile(), "dispositivo1");
		Process socat1 = par(new File("/dev/ttyS1"), dispositivo);
		// outro programa tem a porta 1: a trava do RXTX leva o pid dele
		File trava = new File("/var/lock/LCK..ttyS1");
		// A lock holding socat1's live pid in a 10-wide field makes port 1 look taken while it is
		// first switched on and off. The lock is then deleted, and switching it on again must open
		// the port.
		Files.writeString(trava.toPath(), String.format("%10d%n", socat1.pid()));
		try (FileInputStream leitura = new FileInputStream(dispositivo)) {
			comando(57, 58, (byte) 1, (byte) 1);
			comando(57, 58, (byte) 1, (byte) 0);
			trava.delete();
			comando(57, 58, (byte) 1, (byte) 1);
			byte[] envio = new byte[258];
			envio[0] = 1;
			envio[1] = 'o';
			envio[257] = 1;
			assertArrayEquals(new byte[] { 1 }, comando(63, 64, envio));
			assertEquals('o', leitura.read());
		} finally {
			// Runs even when an assertion fails, so no lock or socat process is left behind for
			// later runs.
			trava.delete();
			socat1.destroy();
		}
	}

	@Test
	public void configuracaoDaSerialGravaMostraNoPainelEVoltaNaLeitura() throws Exception {
		// porta 1: 19200 bps, 7 bits, paridade par, 2 bits de parada, RTS/CTS
		byte[] setup = { 1, 0x00, 0x4B, 0, 0, 7, 0, 2, 0, 2, 0, 1 };
		assertArrayEquals(new byte[] { 1 }, comando(65, 66, setup));
		Properties p = salvas("MT720");
		assertEquals("5", p.getProperty("velocidadeSelectedSerial1"));
		assertEquals("2", p.getProperty("bitsDeDadosSelectedSerial1"));
		assertEquals("2", p.getProperty("paridadeSelectedSerial1"));
		assertEquals("1", p.getProperty("bitsDeParadaSelectedSerial1"));
		assertEquals("1", p.getProperty("controleDeFluxoSelectedSerial1"));
		List<JComboBox> listas = achaTodos(acha(((JFrame) janela).getRootPane(), Configuracoes_GUI_MT7X0.class), JComboBox.class);
		int[] mostrado = new int[listas.size()];
		for (int i = 0; i < mostrado.length; i++)
			mostrado[i] = listas.get(i).getSelectedIndex();
		// The first list is at index 1, and the other five match the saved indices.
		assertArrayEquals(new int[] { 1, 5, 2, 2, 1, 1 }, mostrado);

		// Reading the setup of port 1 back with id 67 returns the 12 bytes that were written.
		assertArrayEquals(setup, comando(67, 68, (byte) 1));
	}
}
