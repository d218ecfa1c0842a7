/*
 * Draws the left-hand minimize button of the title panel, with one picture per mouse state chosen
 * by indexing the picture list with status. Entering selects the "On" picture (0), while press
 * (1), release (2) and exit (3) select "Off". The constructor gives it the first two fifths of the
 * panel width at x = 0 and shows state 3. Mouse-driven changes begin only after
 * inicializaComponentes adds the listener.
 */
package br.com.alvonia.jalrorix.gui;

import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoIniciarComponentesException;
import br.com.alvonia.jalrorix.util.AlvoniaUtil;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.JButton;

public class BotaoMinimizar extends JButton implements MouseListener {
	
	private byte status;
	
	private static final String[] PATHS = {"botaoMinimizarOn.png", "botaoMinimizarOff.png", "botaoMinimizarOff.png", "botaoMinimizarOff.png"};//status = 0,1,2,3
	
	private Image imagem;
	
	private int ALTURA;
	private int LARGURA;
	
	public BotaoMinimizar(int LARGURA_PAINEL, int ALTURA_PAINEL, ResourceBundle tradutor) {
		
		super();
		//Inicializa medidas
		inicializaMedidas(LARGURA_PAINEL, ALTURA_PAINEL);
		
		//Inicializa medidas do botao
		setBounds(	0, 		0,
					LARGURA,ALTURA);
		validate();
		
		setOpaque(false);
		setToolTipText(tradutor.getString("mensagemBotaoMinimizar"));
		// Outside state, so the "Off" picture shows first.
		status = 3;
		carregaImagem();
		
	}
	
	private void inicializaMedidas(int LARGURA_PAINEL, int ALTURA_PAINEL) {
		// For a 100 px panel this gives 40 px; integer division truncates, so 99 px gives 39.
		LARGURA = (LARGURA_PAINEL * 2 / 5);
		ALTURA = ALTURA_PAINEL;
	}

	public void inicializaComponentes() throws FalhaAoIniciarComponentesException {
		addMouseListener(this);
	}
	
	public void atualizarIdioma(ResourceBundle tradutor) {
		setToolTipText(tradutor.getString("mensagemBotaoMinimizar"));

	}
	
	/**
	 * Paints only the current picture, without the default button look.
	 */
	public void paintComponent(Graphics g) {
		g.drawImage(imagem, 0, 0, null);
	}

	public void mouseClicked (MouseEvent e) {

	}

	public void mousePressed (MouseEvent e) {
		status = 1;
		carregaImagem();
		repaint();
	}
	public void mouseReleased (MouseEvent e) {
		status = 2;
		carregaImagem();
		repaint();
	}
	public void mouseEntered (MouseEvent e) {
		status = 0;
		carregaImagem();
		repaint();
	}
	public void mouseExited (MouseEvent e) {
		status = 3;
		carregaImagem();
		repaint();
	}
	
	private void carregaImagem() {
		try {
			// Each state change reloads and rescales the picture; if loading fails the previous
			// picture remains.
			imagem = AlvoniaUtil.pegaRecursoRedimensionado(PATHS[status], LARGURA, ALTURA);
		} 
		catch (IOException ioe) {
			System.out.println(PATHS[status] + ":" + ioe);
			ioe.printStackTrace();
		}
		catch (Exception e) {
			System.out.println(PATHS[status] + ":" + e);
			e.printStackTrace();
		}
	}
}
