package br.com.alvonia.jalrorix.util;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/**
 * Utilitarios estaticos do emulador: recursos (imagens, sons, arquivos) e conversoes de bytes.
 * Nomes simples de recursos sao procurados em br/com/alvonia/jalrorix/recursos/.
 */
public class AlvoniaUtil {

	private static final String PASTA_RECURSOS = "br/com/alvonia/jalrorix/recursos/";

	public static PegaArquivo retornaPegaArquivo() {
		return PegaArquivo.getInstance();
	}

	/**
	 * @return o stream do recurso, ou null se ele nao existir.
	 */
	public static InputStream pegaArquivo(String nome) throws IOException {
		// The name is relative to PASTA_RECURSOS; a full classpath path would get the folder
		// prefixed twice.
		return retornaPegaArquivo().pegaArquivo(PASTA_RECURSOS + nome);
	}

	public static Image pegaRecurso(String nome) throws IOException {
		return retornaPegaArquivo().pegaImagem(PASTA_RECURSOS + nome);
	}

	public static Image pegaRecursoRedimensionado(String nome, int largura, int altura) throws IOException {
		return pegaImagemRedimensionada(PASTA_RECURSOS + nome, largura, altura);
	}

	/**
	 * Le a imagem do caminho completo no classpath e a desenha ja redimensionada, para que fique
	 * pronta no primeiro paint.
	 */
	public static Image pegaImagemRedimensionada(String caminho, int largura, int altura) throws IOException {
		Image original = retornaPegaArquivo().pegaImagem(caminho);
		// The result is always ARGB, so transparency survives; a width or height of zero or less
		// makes BufferedImage throw.
		BufferedImage redimensionada = new BufferedImage(largura, altura, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = redimensionada.createGraphics();
		g.drawImage(original, 0, 0, largura, altura, null);
		g.dispose();
		return redimensionada;
	}

	public static Dimension pegaResolucaoDaTela() {
		return Toolkit.getDefaultToolkit().getScreenSize();
	}

	/**
	 * Toca uma vez o som do caminho completo no classpath.
	 */
	public static void tocaSom(String caminho) throws Exception {
		Clip clip = AudioSystem.getClip();
		// start returns at once and the sound plays in the background.
		clip.open(AudioSystem.getAudioInputStream(retornaPegaArquivo().pegaCaminhoRecurso(caminho)));
		clip.start();
	}

	public static String byteArrayToHex(byte[] dados) {
		StringBuilder hex = new StringBuilder();
		for (byte b : dados) {
			// Two lowercase digits per byte; negative bytes print unsigned, so -1 gives "ff".
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	/**
	 * Texto dos bytes de inicio ate antes de fim, parando no primeiro terminador.
	 */
	public static String byteToString(byte[] dados, int inicio, int fim, char terminador) {
		StringBuilder texto = new StringBuilder();
		// Stops at fim, at the end of the array or at the terminator, whichever comes first; the
		// terminator is never included.
		for (int i = inicio; i < fim && i < dados.length && dados[i] != terminador; i++) {
			// The mask reads each byte as Latin-1, so 0xE7 gives 'ç' rather than a negative char.
			texto.append((char) (dados[i] & 0xFF));
		}
		return texto.toString();
	}

	/**
	 * Inteiro em 4 bytes, o byte menos significativo primeiro, como nos campos do protocolo.
	 */
	public static byte[] intToByteArray(int valor) {
		// Example: 0x01020304 gives {4, 3, 2, 1}.
		return new byte[] { (byte) valor, (byte) (valor >> 8), (byte) (valor >> 16), (byte) (valor >> 24) };
	}

	/**
	 * "192.168.0.1" vira {192, 168, 0, 1}, na ordem em que o endereco e escrito.
	 */
	public static byte[] parseIPtoByte(String ip) throws IOException {
		// A host name is resolved rather than rejected, and an IPv6 literal yields 16 bytes;
		// failure is an UnknownHostException.
		return InetAddress.getByName(ip).getAddress();
	}
}
