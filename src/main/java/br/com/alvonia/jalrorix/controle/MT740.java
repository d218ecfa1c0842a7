/*
 * Specializes the shared MT7X0 emulation for the MT740 model, following the same steps as MT720
 * but with MT740 protocol ids, packets, display and keyboard classes. inicializacaoEspecifica
 * loads the MT740 properties into config, creates a reader object and four serial ports.
 * carregarGrafico then uses config to build the GUI on a separate thread and waits for it to show.
 * designarResponsabilidades reads terminal_GUI, so it needs carregarGrafico to have run first.
 * Authentication answers only the identify request, returning a packet that carries the MT740
 * model code.
 */
package br.com.alvonia.jalrorix.controle;

import br.com.alvonia.jalrorix.gui.Terminal_GUI_MT740;
import br.com.alvonia.jalrorix.modelo.Configuracoes;
import br.com.alvonia.jalrorix.modelo.Display_MT740;
import br.com.alvonia.jalrorix.modelo.Leitor_MT740;
import br.com.alvonia.jalrorix.modelo.ModeloTerminal;
import br.com.alvonia.jalrorix.modelo.Protocolo_MT740;
import br.com.alvonia.jalrorix.modelo.Protocolo_MT7X0;
import br.com.alvonia.jalrorix.modelo.Serial_MT7X0;
import br.com.alvonia.jalrorix.modelo.Teclado_MT740;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoCarregarConfiguracoesException;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoIniciarComponentesException;
import br.com.alvonia.jalrorix.modelo.excecoes.FimDeSocketException;

import java.io.IOException;

import static br.com.alvonia.jalrorix.modelo.Protocolo_MT740_ID.RwGetIdentify;
import static br.com.alvonia.jalrorix.modelo.Protocolo_MT740_ID.wGetIdentify;

public class MT740 extends MT7X0 {

	@Override
	public void carregarGrafico() throws FalhaAoIniciarComponentesException {
		terminal_GUI = new Terminal_GUI_MT740(config, this);

		instanciaGUI = new Thread((Terminal_GUI_MT740)terminal_GUI);
		instanciaGUI.start();

		// Polls every 300 ms until the GUI thread makes the window visible; there is no upper
		// limit on the wait.
		while (!((Terminal_GUI_MT740)terminal_GUI).isVisible()) {
			try {
				Thread.sleep(300);
			} catch (Exception e) {
				// Interruption of the sleep aborts start-up with this exception.
				throw new FalhaAoIniciarComponentesException(
						"Excecao ao colocar processo para dormir ao carregar gr\u00e1fico:" + e);
			}
		}
	}

	@Override
	public boolean autenticaTerminal() throws IOException, FimDeSocketException {
		// A null request ends authentication with false and no reply.
		novaRequisicao = receber();
		if(novaRequisicao != null) {
			return autentica();
		}
		return false;
	}
	/**
	 * Only request id 3 counts as authentication; as on MT720, a trace message is sent before the
	 * reply.
	 */
	private boolean autentica() throws IOException {
		if(novaRequisicao.getId() == wGetIdentify) {
			enviarRastro("GetIdentify");
			enviar(pacoteResposta());
			return true;
		}
		else {
			return false;
		}
	}
	private Protocolo_MT7X0 pacoteResposta() {
		Protocolo_MT7X0 pacoteResposta = new Protocolo_MT740();
		pacoteResposta.setId(RwGetIdentify); 
		// Two argument bytes, matching the array built next.
		pacoteResposta.setTamArg((short)2);
		byte[] res = new byte[2];
		res[0] = (byte)0x0A;
		// Model code the peer uses to tell this terminal apart from the MT720 reply.
		res[1] = ModeloTerminal.MT740;
		pacoteResposta.setArgs(res);
		return pacoteResposta;
	}
	
	@Override
	protected void designarResponsabilidades() {
		display = new Display_MT740(terminal_GUI.getDisplayGUI());
		teclado = new Teclado_MT740(terminal_GUI.getTecladoGUI(), config);
	}
	
	@Override
	public void inicializacaoEspecifica() throws FalhaAoCarregarConfiguracoesException {
		config = new Configuracoes("emuladorMT740.properties");
		config.carregarConfiguracoes();
		config.setTipoMT("MT740");

		// Four ports, one more than the MT720, indexed 0 to 3.
		this.seriais = new Serial_MT7X0[4];
		
		// The reader is created only for this model, from the same configuration as the ports.
		leitor = new Leitor_MT740(config);

		this.seriais[0] = new Serial_MT7X0((byte)0, config, this);
		this.seriais[1] = new Serial_MT7X0((byte)1, config, this);
		this.seriais[2] = new Serial_MT7X0((byte)2, config, this); 
		this.seriais[3] = new Serial_MT7X0((byte)3, config, this); 

	}
}
