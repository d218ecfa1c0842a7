/*
 * Specializes the shared MT7X0 emulation for the MT720 model. inicializacaoEspecifica loads the
 * MT720 properties into config and creates three serial ports. carregarGrafico uses that config to
 * build the GUI on its own thread and waits until it is visible. designarResponsabilidades reads
 * terminal_GUI, which in this class only carregarGrafico assigns, so it must run after that.
 * Authentication reads one request and succeeds only for the identify id, to which it replies with
 * a packet carrying the MT720 model code.
 */
package br.com.alvonia.jalrorix.controle;

import br.com.alvonia.jalrorix.gui.Terminal_GUI_MT720;
import br.com.alvonia.jalrorix.modelo.Configuracoes;
import br.com.alvonia.jalrorix.modelo.Display_MT720;
import br.com.alvonia.jalrorix.modelo.ModeloTerminal;
import br.com.alvonia.jalrorix.modelo.Protocolo_MT720;
import br.com.alvonia.jalrorix.modelo.Protocolo_MT7X0;
import br.com.alvonia.jalrorix.modelo.Serial_MT7X0;
import br.com.alvonia.jalrorix.modelo.Teclado_MT720;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoCarregarConfiguracoesException;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoIniciarComponentesException;
import br.com.alvonia.jalrorix.modelo.excecoes.FimDeSocketException;

import java.io.IOException;

import static br.com.alvonia.jalrorix.modelo.Protocolo_MT7X0_ID.RwGetIdentify;
import static br.com.alvonia.jalrorix.modelo.Protocolo_MT7X0_ID.wGetIdentify;

public class MT720 extends MT7X0 {

	@Override
	public void carregarGrafico() throws FalhaAoIniciarComponentesException {
		terminal_GUI = new Terminal_GUI_MT720(config, this);

		instanciaGUI = new Thread((Terminal_GUI_MT720)terminal_GUI);
		instanciaGUI.start();

		// Blocks the caller until the GUI thread has shown the window, checking every 300 ms with
		// no time limit.
		while (!((Terminal_GUI_MT720)terminal_GUI).isVisible()) {
			try {
				Thread.sleep(300);
			} catch (Exception e) {
				// An interruption while sleeping ends start-up with this exception instead of
				// continuing to wait.
				throw new FalhaAoIniciarComponentesException(
						"Excecao ao colocar processo para dormir ao carregar gr\u00e1fico:" + e);
			}
		}

	}

	@Override
	public boolean autenticaTerminal() throws IOException, FimDeSocketException {
		// When receber yields null no reply is sent and authentication reports false.
		novaRequisicao = receber();
		if(novaRequisicao != null) {
			return autentica();
		}
		return false;
	}
	private boolean autentica() throws IOException {
		// Any other id returns false and sends nothing back.
		if(novaRequisicao.getId() == wGetIdentify) {
			// The trace message goes out before the reply packet.
			enviarRastro("GetIdentify");
			enviar(pacoteResposta());
			return true;
		}
		else {
			return false;
		}
	}
	private Protocolo_MT7X0 pacoteResposta() {
		Protocolo_MT7X0 pacoteResposta = new Protocolo_MT720();
		pacoteResposta.setId(RwGetIdentify); 
		// The declared argument length must match the two-byte array set below.
		pacoteResposta.setTamArg((short)2);
		byte[] res = new byte[2];
		res[0] = (byte)0x0A;
		// The second byte tells the peer which model answered; the first is a fixed value.
		res[1] = ModeloTerminal.MT720;
		pacoteResposta.setArgs(res);
		return pacoteResposta;
	}

	@Override
	public void inicializacaoEspecifica() throws FalhaAoCarregarConfiguracoesException {
		config = new Configuracoes("emuladorMT720.properties");
		config.carregarConfiguracoes();
		config.setTipoMT("MT720");

		// Ports are indexed 0 to 2 and each receives its own index byte.
		this.seriais = new Serial_MT7X0[3];

		this.seriais[0] = new Serial_MT7X0((byte)0, config, this);
		this.seriais[1] = new Serial_MT7X0((byte)1, config, this);
		this.seriais[2] = new Serial_MT7X0((byte)2, config, this); 
	}
	@Override
	protected void designarResponsabilidades() {
		display = new Display_MT720(terminal_GUI.getDisplayGUI());
		teclado = new Teclado_MT720(terminal_GUI.getTecladoGUI(),config);
	}
}
