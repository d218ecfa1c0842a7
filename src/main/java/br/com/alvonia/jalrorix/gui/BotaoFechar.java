/*
 * Draws the right-hand close button of the title panel using a picture per mouse state. The
 * picture list is indexed by status: entering the button selects the "On" picture (0), while
 * pressing (1), releasing (2) and leaving (3) all select the "Off" picture. The constructor sizes
 * and places the button, then shows state 3. Mouse tracking begins only once inicializaComponentes
 * registers the button as its own listener; until then the picture stays fixed.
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

public class BotaoFechar extends JButton implements MouseListener {
	
	private byte status;
	
	private static final String[] PATHS = {"botaoFecharOn.png", "botaoFecharOff.png", "botaoFecharOff.png", "botaoFecharOff.png"};//status = 0,1,2,3
	
	private Image imagem;
	
	private int LARGURA;
	private int ALTURA;
	
	public BotaoFechar(int LARGURA_PAINEL, int ALTURA_PAINEL, ResourceBundle tradutor) {
		super();
		inicializaMedidas(LARGURA_PAINEL, ALTURA_PAINEL);
		// Placed right after the minimize button, which takes the first two fifths; a 100 px panel
		// puts this button at x = 40.
		setBounds( 	(LARGURA_PAINEL * 2 / 5), 	0,
					LARGURA,					ALTURA);
		validate();
		setOpaque(false);
		setToolTipText(tradutor.getString("mensagemBotaoFechar"));
		// Starts in the outside state so the "Off" picture shows before any mouse activity.
		status = 3;
		carregaImagem();
	}
	
	private void inicializaMedidas(int LARGURA_PAINEL, int ALTURA_PAINEL) {
		// The three fifths of the panel right of the minimize button; e.g. a 100 px panel gives
		// 60 px. Integer division truncates.
		LARGURA = (LARGURA_PAINEL * 3 / 5);
		ALTURA = ALTURA_PAINEL;
	}

	public void inicializaComponentes() throws FalhaAoIniciarComponentesException {
		addMouseListener(this);
	}
	
	public void atualizarIdioma(ResourceBundle tradutor) {
		setToolTipText(tradutor.getString("mensagemBotaoFechar"));
	}
	
	/**
	 * Only the picture is drawn; the usual JButton look is not painted.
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
	/**
	 * After a release the "Off" picture stays until the mouse leaves and re-enters, even though
	 * the pointer is still over the button.
	 */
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
			// The picture is loaded and scaled again on every state change; on failure imagem
			// keeps its previous value.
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
