/*
 * Stand-in da aplicacao host dos terminais MT720/MT740 (o servidor que comanda os terminais nao
 * faz parte deste projeto). Escuta na porta 6550 desta maquina; a cada conexao envia o pedido de
 * identificacao (id 3) e imprime cada pacote que o terminal envia. Cada linha digitada na entrada
 * vira um pacote: o id em decimal e os bytes dos argumentos em hexadecimal ("0a04" ou "0a 04") ou
 * texto entre aspas. Exemplo: 51 "Ola"  envia vDispStr com o texto Ola.
 *
 * Uso: java stubs/HostStub.java
 */
package stubs;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class HostStub {

	public static final int PORTA = 6550;

	private ServerSocket servidor;
	private volatile Socket cliente;
	private DataInputStream entrada;

	public HostStub() throws IOException {
		servidor = new ServerSocket();
		servidor.setReuseAddress(true);
		servidor.bind(new InetSocketAddress(PORTA));
	}

	/** Espera um terminal conectar e lhe envia o pedido de identificacao (id 3). */
	public void aceitar() throws IOException {
		cliente = servidor.accept();
		entrada = new DataInputStream(cliente.getInputStream());
		enviar(3, new byte[0]);
	}

	/** Id e tamanho em 2 bytes cada, o menor primeiro, e os argumentos, numa unica escrita. */
	public void enviar(int id, byte[] args) throws IOException {
		byte[] pacote = new byte[4 + args.length];
		pacote[0] = (byte) id;
		pacote[1] = (byte) (id >> 8);
		pacote[2] = (byte) args.length;
		pacote[3] = (byte) (args.length >> 8);
		System.arraycopy(args, 0, pacote, 4, args.length);
		OutputStream saida = cliente.getOutputStream();
		saida.write(pacote);
		saida.flush();
	}

	/** Le um pacote do terminal: {id, argumentos}. */
	public Object[] receber() throws IOException {
		int id = entrada.readUnsignedByte() | (entrada.readUnsignedByte() << 8);
		int tam = entrada.readUnsignedByte() | (entrada.readUnsignedByte() << 8);
		byte[] args = new byte[tam];
		entrada.readFully(args);
		return new Object[] { id, args };
	}

	public void desconectar() {
		try {
			if (cliente != null)
				cliente.close();
		} catch (IOException e) {
		}
	}

	public void fechar() throws IOException {
		desconectar();
		servidor.close();
	}

	/** Converte "id hex... \"texto\"..." nos bytes de um pacote: {id, argumentos}. */
	public static Object[] interpretarLinha(String linha) {
		String[] partes = linha.trim().split("\\s+", 2);
		int id = Integer.parseInt(partes[0]);
		ByteArrayOutputStream args = new ByteArrayOutputStream();
		String resto = partes.length > 1 ? partes[1].trim() : "";
		while (!resto.isEmpty()) {
			if (resto.startsWith("\"")) {
				int fim = resto.indexOf('"', 1);
				args.writeBytes(resto.substring(1, fim).getBytes(StandardCharsets.ISO_8859_1));
				resto = resto.substring(fim + 1).trim();
			} else {
				String[] token = resto.split("\\s+", 2);
				for (int i = 0; i < token[0].length(); i += 2)
					args.write(Integer.parseInt(token[0].substring(i, i + 2), 16));
				resto = token.length > 1 ? token[1] : "";
			}
		}
		return new Object[] { id, args.toByteArray() };
	}

	public static String hex(byte[] dados) {
		StringBuilder s = new StringBuilder();
		for (byte b : dados)
			s.append(String.format("%02x ", b));
		return s.toString().trim();
	}

	public static void main(String[] argumentos) throws Exception {
		HostStub host = new HostStub();
		System.out.println("Host escutando na porta " + PORTA);
		Thread leitor = new Thread(() -> {
			while (!host.servidor.isClosed()) {
				try {
					host.aceitar();
					System.out.println("Terminal conectado: " + host.cliente.getRemoteSocketAddress() + "; enviado 3 (identificacao)");
					while (true) {
						Object[] p = host.receber();
						byte[] args = (byte[]) p[1];
						System.out.println("<- id " + p[0] + " tam " + args.length + ": " + hex(args));
					}
				} catch (IOException e) {
					System.out.println("Conexao encerrada: " + e.getMessage());
					host.desconectar();
				}
			}
		});
		leitor.setDaemon(true);
		leitor.start();

		BufferedReader teclado = new BufferedReader(new InputStreamReader(System.in));
		String linha;
		while ((linha = teclado.readLine()) != null) {
			if (linha.isBlank())
				continue;
			if (host.cliente == null || host.cliente.isClosed()) {
				System.out.println("Nenhum terminal conectado");
				continue;
			}
			try {
				Object[] p = interpretarLinha(linha);
				host.enviar((Integer) p[0], (byte[]) p[1]);
				System.out.println("-> id " + p[0] + " tam " + ((byte[]) p[1]).length + ": " + hex((byte[]) p[1]));
			} catch (Exception e) {
				System.out.println("Linha nao enviada (" + e + ")");
			}
		}
		host.fechar();
	}
}
