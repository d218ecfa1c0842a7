/*
 * Holds the title-bar pair of buttons, minimize and close, in a panel with absolute positioning.
 * inicializaMedidas turns frame size and fractions into the panel size. inicializaComponentes,
 * which needs those sizes, builds both buttons from them so they split the width two fifths to
 * three fifths. Minimizing is delegated to the parent GUI; closing ends the whole program. The
 * panel is left hidden after setup, so showing it is up to the caller.
 */
package br.com.alvonia.jalrorix.gui;

import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoIniciarComponentesException;

import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

/**
 * Esse painel permanece no frame principal, pois encapsula
 * os dois botoes basicos do simulador - minimizar e fechar.
 */

public class Botoes_Basicos_Painel extends Panel {
	
	private BotaoMinimizar botaoMinimizar;
	private BotaoFechar botaoFechar;
	
	private Terminal_GUI pai;
	
	private int LARGURA;
	private int ALTURA;
	

	public Botoes_Basicos_Painel(Terminal_GUI pai) {
		super();
		this.pai = pai;
		setLayout(null);
	}
	
	public void inicializaMedidas(int LARGURA_FRAME, int ALTURA_FRAME, double porcentLargura, double porcentAltura) {

		// The cast truncates; a 500 px frame at 0.2 gives a 100 px wide panel.
		LARGURA = (int)(LARGURA_FRAME  * porcentLargura);
		ALTURA = (int) ( ALTURA_FRAME * porcentAltura);
	}

	public void inicializaComponentes(ResourceBundle tradutor) throws FalhaAoIniciarComponentesException {
		
		setLayout(null);
		
		//Configura Botao Minimizar
		botaoMinimizar = new BotaoMinimizar(LARGURA, ALTURA, tradutor);
		botaoMinimizar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pai.minimizar();
			}
		});
		// Mouse-state tracking on the button starts only from this call.
		botaoMinimizar.inicializaComponentes();
		
		botaoFechar = new BotaoFechar(LARGURA, ALTURA, tradutor);
		botaoFechar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Terminates the whole JVM with status 0 rather than closing just the window.
				System.exit(0);
			}
		});
		botaoFechar.inicializaComponentes();
		
		add(botaoMinimizar);
		add(botaoFechar);
		setSize(LARGURA, ALTURA);
		// Built hidden; nothing in this class shows it again.
		setVisible(false);
	}
	
	/**
	 * Only the two buttons are repainted, so inicializaComponentes must already have created them.
	 */
	public void repaint() {
		
		botaoMinimizar.repaint();
		botaoFechar.repaint();
	}
	public void atualizaIdioma(ResourceBundle tradutor) {
		botaoMinimizar.atualizarIdioma(tradutor);
		botaoFechar.atualizarIdioma(tradutor);
	}
}
