package br.com.alvonia.jalrorix.gui;

import br.com.alvonia.jalrorix.util.AlvoniaUtil;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * Classe generica que representa botoes de qualquer tipo que possam existir no terminal. Ela
 * não inclui leitor ou teclado.
 * 
 *
 */
public class TeclaBasica_GUI extends JButton implements MouseListener {
	
    /**Tecla esquerda do mouse.*/
	private static final int ESQUERDA=1;
	
	/**Tecla direita do mouse.*/
	private static final int DIREITA=3;
	
	/**Armazena o desenho da tecla.*/
	private Image imagem;
	
	/**Caminho para o desenho da tecla.*/
	private String[] paths;
	
	/**Altura da tecla.*/
	private int ALTURA;
	
	/**Largura da tecla.*/
	private int LARGURA;
	
	/**Estado atual da tecla.*/
	private byte status;
	
	/**Fonte do label.*/
    private Font fonte;
    
    /**Label impressa sobre a imagem da tecla.*/
    private String label;
    
    /**Menu popup.*/
    private JPopupMenu pop; 
    
    /**Cor da fonte da label impressa sobre a tecla.*/
    private static Color corDaFonte;
    
    /**Tamanho maximo da fonte.*/
    private int tamMaxFont;
    
    /**
     * Inicializa a classe que representa uma tecla.
     * 
     * @param label string que sera impressa sobre a imagem da tecla
     * @param PATHS caminho para recurso da imagem da tecla
     * @param tamMaxFont tamanho da fonte que sera usada para imprimir o label
     */
    public TeclaBasica_GUI(String label,  String[] PATHS, int tamMaxFont) {
		
    	this.label = label;
        addMouseListener(this);
        // A tecla nao toma o foco, para que o teclado do PC continue chegando ao frame do terminal.
        setFocusable(false);
        
        // corDaFonte is static and the same for every key; tamMaxFont belongs to each key.
        corDaFonte = new Color(113, 113, 113);
        // paths must hold at least two entries: index 0 is drawn while the key is up and index 1
        // while it is pressed, selected by status.
        paths = PATHS;
        this.tamMaxFont = tamMaxFont;
      
    }
    
    /** Altera o texto do Label.
     * 
     * @param label o novo texto do label da tecla.
     */
    public void setTexto(String label) {
    	this.label = label;
    }
    
    
    /** Define a nova largura da tecla.
     * 
     * @param novaLargura a nova largura da tecla.
     */
    public void setLargura(int novaLargura){
    	LARGURA = novaLargura;	
    }
    
    
    /** Define a nova altura da tecla.
     * 
     * @param novaAltura a nova altura da tecla.
     */
    public void setAltura(int novaAltura){
    	ALTURA = novaAltura;	
    }
    
    
    /** Retorna a largura da tecla.
     * 
     * @return largura da tecla.
     */
    public int getLargura(){
    	return LARGURA;
    }
    
    
    /** Retorna a altura da tecla.
     * 
     * @return altura da tecla.
     */
    public int getAltura(){
    	return ALTURA;
    }

    
    /**Carrega do arquivo a imagem associada a um estado de tecla. Pode haver mais de uma imagem para a 
     * mesma tecla, de acordo com a acao feita sobre ela na GUI (em geral, pressionar ou nao). Este metodo
     * carrega ainda o tamanho da fonte que sera impressa sobre a imagem da tecla, do label que esta sera 
     * exibido.
     * Dependendo do tamanho do label, a fonte pode ser levemente reduzida para evitar conflito entre as 
     * bordas da tecla e o label.
     */
    protected void carregaImagem(){
    	try {	
    		// status doubles as the index into paths, so it may only be 0 or 1. LARGURA and ALTURA
    		// must be set before this call or the image is scaled to the default size of zero.
    		this.imagem = AlvoniaUtil.pegaRecursoRedimensionado(paths[status],LARGURA,ALTURA);
    		// Font size shrinks by 2 per character beyond the first, and the pressed state is 2
    		// smaller again. Example: tamMaxFont 20 and a 3-character label give 16 when up and 14
    		// when pressed; an empty label gives 22.
    		this.fonte = (status==0)?new Font("Arial",Font.PLAIN, (this.tamMaxFont - ((this.label.length()-1) * 2))):
    					new Font("Arial",Font.PLAIN, ((this.tamMaxFont-2) - ((this.label.length()-1) * 2)));
    	} 
    	catch (IOException ioe) {
    		ioe.printStackTrace();
    	} 
    	catch (Exception e) {
    		// Any other failure, such as a null label or a path index out of range, is only
    		// printed; the previous image and font are kept.
    		System.out.println(paths[status] + ":" +  e);
    		e.printStackTrace();
    	}

    }
    
    /** Este metodo ira posicionar a tecla na GUI.
     * 
     * @param X coordenadas x da nova posicao da tecla.
     * @param Y coordenadas y da nova posicao da tecla.
     */
    public void setXY(int X,int Y){
    	setLocation(X,Y);
    }
    
    
    /**
     * Metodo que e chamado em resposta a uma tecla direita sobre este botao, deve ser herdado pelas 
     * classes filhas.
     * 
     * @param e o event do evento de tecla do mouse.
     */
    public void acaoTeclaDireitaDoMousePressionada(MouseEvent e) {
    	
    }
    
    /**
     * Este metodo e chamado a fim de redesenhar o componente grafico.
     */
    protected void paintComponent(Graphics g) {
    	// The image is drawn at its own size with no observer, so it must already be scaled to
    	// LARGURA by ALTURA in carregaImagem.
    	g.drawImage(imagem,0,0,null);	
        g.setFont(fonte);
        g.setColor(corDaFonte);
        // Centring is approximate: it shifts left by 6 plus 2 per extra character and down by 6.
        // Example: width 80, 3 characters gives x = 40 - 6 - 4 = 30.
        g.drawString(label, LARGURA/2 - 6 - ((label.length() - 1) * 2), ALTURA/2 + 6);
    }
    
    
    /**
     * A cada vez que este componente for redesenhado, irá desenhar suas bordas. 
     * Para esta classe, não necessita desenhar suas bordas.
     */
    protected void paintBorder (Graphics g) {
    	
    }
    
    /**
     * Ouvinte genérico para tratar cliques do mouse, não implementado, somente para cumprir
     * contrato.
     */
	public void mouseClicked(MouseEvent e) {
		
	}
	
	
	/**
	 * Como esta é uma tecla genérica, esse método apenas troca a imagem da tecla (pressionada/não pressionada)
	 * quando a tecla esquerda do mouse é pressionada, ou repassa a tecla direita, servindo de base para
	 * implementação de outros métodos mais específicos.
	 */
	public void mousePressed(MouseEvent e) {
		if (e.getButton() == ESQUERDA){
	    	// Only the left button switches to the pressed image; the right button leaves status
	    	// unchanged and hands the event to the subclass hook.
	    	status = 1;
	    	carregaImagem();	
		}
		else if(e.getButton() == DIREITA){
			acaoTeclaDireitaDoMousePressionada(e);
		}
	    repaint();
	}

	
	/**
	 * Como esta é uma tecla genérica, esse método apenas define a tecla como sendo não pressionada, trocando
	 * a imagem da tecla para sua forma não pressionada, servindo de base para implementação de outros métodos
	 * mais específicos.
	 */
	public void mouseReleased(MouseEvent e) {
		// Any button release, including the right button, restores the unpressed image.
		status=0;
    	carregaImagem();
    	this.repaint();
	}

	/**
	 * Muda o cursor quando o mouse entra na area de uma tecla.
	 */
	public void mouseEntered(MouseEvent e) {
		   setCursor(new Cursor(Cursor.HAND_CURSOR));
	}

	public void mouseExited(MouseEvent e) {
		
	}

}
