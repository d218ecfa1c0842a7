package br.com.alvonia.jalrorix.gui;

import br.com.alvonia.jalrorix.util.AlvoniaUtil;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;

import javax.swing.JButton;

/**
 * Essa classe cria botoes que ficam na altura e largura de acordo
 * com a tela, com uma imagem para cada estado do mouse. Estados
 * sem imagem configurada nao sao exibidos.
 */

public class BotaoBasico extends JButton implements MouseListener {
	//status 0 = desativada; 
	//status 1 = quando o mouse esta sobre o botão; 
	//status 2 = quando o botao esta sendo clicado; 
	//status 3 = quando o botao e solto apos o clique
	private byte status;
	/**
	 * Image file per status, indexed 0 to 3; the array length decides which mouse states change
	 * the picture.
	 */
	private String[] PATHS;
	private Image imagem;
	private int ALTURA;
	private int LARGURA;
	
	public BotaoBasico() {
		super();
		status = 0;
		addMouseListener(this);
	}
	public void setPaths(String[] recebePaths) {
		PATHS = recebePaths;
	}
	public void inicializaMedidas(		int LARGURA_FRAME, int ALTURA_FRAME, 
									double porcentagemLargura, double porcentagemAltura) {
		// Adds 8 px in width and 5 px in height for the frame; e.g. 400 * 0.1 + 8 gives 48.
		LARGURA = (int)(LARGURA_FRAME * porcentagemLargura + 8); //+8 e 5 é referente ao frame
		ALTURA = (int)(ALTURA_FRAME * porcentagemAltura + 5);
		setSize(LARGURA, ALTURA);
	}
	protected void carregaImagem() {
		try {
			// Fails if setPaths was not called or PATHS lacks an entry for the current status;
			// errors are only printed.
			imagem = AlvoniaUtil.pegaImagemRedimensionada("br/com/alvonia/jalrorix/recursos/" + PATHS[status], LARGURA, ALTURA);
		} 
		catch (IOException ioe) {
			ioe.printStackTrace();
		}
		catch (Exception e) {
			System.out.println(PATHS[status] + ":" + e);
			e.printStackTrace();
		}
	}
	public void paintComponent(Graphics g) {
		g.drawImage(imagem, 0, 0, null);
	}
		
	protected void paintBorder(Graphics g) {
	}
	public void mouseClicked (MouseEvent e) {

	}
	
	public void mousePressed (MouseEvent e) {
		// Pressed needs index 2, so at least three paths.
		if(PATHS.length > 2) {
			status = 2;
			carregaImagem();
			repaint();
		}
	}
	
	public void mouseReleased (MouseEvent e) {
		if(PATHS.length > 3) {
			status = 3;
			carregaImagem();
			repaint();
		}
	}
	
	public void mouseEntered (MouseEvent e) {
		// Hover needs index 1, so at least two paths.
		if(PATHS.length > 1) {
			status = 1;
			carregaImagem();
			repaint();
		}
	}
	
	public void mouseExited (MouseEvent e) {
		// Unlike the other handlers, this reads PATHS[0] directly and needs the array to be
		// non-empty.
		if(PATHS[0] != null) {
			status = 0;
			carregaImagem();
			repaint();
		}
	}
}
