package br.com.alvonia.jalrorix.gui;

import br.com.alvonia.jalrorix.modelo.Configuracoes;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoMudarIdiomaException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 * Construi uma tecla generica para o terminal MT7X0. Nesta classe permite acao da tecla direita do mouse para
 * customizar teclas.
 *
 */
public class TeclaMT7X0_GUI extends TeclaBasica_GUI implements ActionListener{
	
	/**Item de menu para gravacao das teclas virtuais.*/
    private JMenuItem gravaTecla;
    
    /**Item de menu para gravacao do label impresso sobre as teclas virtuais.*/
    private JMenuItem gravaLabel;
    
    /**Menu popup.*/
    private JPopupMenu pop;
    
    /**Tradutor de mensagens de diferentes idiomas.*/
    private ResourceBundle tradutor;
    
    /**Instancia da configuracao gravada em disco com informacoes do teclado (e.g., label das teclas).*/
    private Configuracoes conf;
    
    /**Coordenada x que esta tecla ocupa no teclado.*/
    private byte posX;
    
    /**Coordenda y que esta tecla ocupa no teclado.*/
    private byte posY;
    
    /**Componente que permite a gravacao das teclas a partir da interface grafica do terminal (nao do
     * botao da tela).*/
    private GravacaoDeTeclas_GUI gt;
    
    /**
     * Inicializa a tecla.
     * 
     * @param label label que ira aparecer sobre a imagem da tecla.
     * @param tradutor tradutor que ira permitir que essa tecla reaja a acao de mudanca de idioma da maquina.
     * @param conf acesso aos dados gravados em disco sobre o teclado.
     * @param posX coordenada X da tecla
     * @param posY coordenada Y da tecla
     * @param PATHS caminhos das imagens da tecla (normal e pressionada)
     * @param tamMaxFont tamanho maximo da fonte do label
     */
    public TeclaMT7X0_GUI (String label, ResourceBundle tradutor, Configuracoes conf, byte posX, byte posY,
    		String[] PATHS, int tamMaxFont) {
    	super(label,PATHS,tamMaxFont);
    	
    	this.tradutor = tradutor;
    	this.conf = conf;
    	this.posX = posX;
    	this.posY = posY;
    	// The recording dialog is created once per key and bound to this key's row and column.
    	this.gt = new GravacaoDeTeclas_GUI(tradutor,conf,posX,posY); 	
    	// The menus read texts from tradutor, so tradutor must be set before this call.
    	inicializaMenus();

	}
    
    
    /**
	 * Inicializa os menus para edicao das teclas da tela do terminal. 
	 */
	private void inicializaMenus(){
		this.pop = new JPopupMenu();
		
		this.gravaTecla = new JMenuItem(tradutor.getString("mensagemGravarTecla"));
		this.gravaLabel = new JMenuItem(tradutor.getString("mensagemGravarLabel"));
		
		this.gravaTecla.addActionListener(this);
		this.gravaLabel.addActionListener(this);
		
		this.pop.add(gravaTecla);
		this.pop.add(gravaLabel);
	}
    
   
	/**
	 * Inicializa as medidas da tecla. Sera baseado na altura/largura do terminal.
	 * 
	 * @param LARGURA_FRAME largura do frame
	 * @param ALTURA_FRAME altura do frame
	 * @param porcentagemLagura porcentagem de quanto a largura da tecla devera representar em relacao a 
	 * largura do frame.
	 * @param porcentagemAltura porcentagem de quanto a altura da tecla devera representar em relacao a 
	 * altura do frame.
	 */
	public void inicializaMedidas(int LARGURA_FRAME, int ALTURA_FRAME, 
			double porcentagemLagura,double porcentagemAltura){
		
    	setLargura((int)(LARGURA_FRAME * porcentagemLagura));		
    	setAltura((int)(ALTURA_FRAME * porcentagemAltura));
    	// The width and height must be set before carregaImagem, because the image is scaled to
    	// these values.
    	setSize(getLargura(), getAltura());
    	super.carregaImagem();
	}
	
	/**
	 * Atualiza o idioma das mensagens.
	 * 
	 * @param tradutor recurso de traducao que contem mensagens no novo idioma.
	 */
	public void atualizaIdioma(ResourceBundle tradutor){
		
		this.tradutor = tradutor;
		try {
			gravaTecla.setText(tradutor.getString("mensagemGravarTecla"));
			gravaLabel.setText(tradutor.getString("mensagemGravarLabel"));
			// Reassigning tradutor first means later label prompts use the new language even if
			// the dialog update fails.
			gt.atualizaIdioma(tradutor);
			
        } catch (FalhaAoMudarIdiomaException ex) {
            ex.printStackTrace();
        }       
	}
	
	
	/**
	 * Caso seja pressionado o botao direito do mouse sob a tecla, um menu popup e mostrado 
	 */
	public void acaoTeclaDireitaDoMousePressionada(MouseEvent e){
		// The popup opens at the click point, relative to the component that received the event.
		pop.show(e.getComponent(),e.getX(), e.getY());
	}
	
	/**
	 * Eventos de actionListener produzidos pelo menu popup. Executa os eventos adequados 
	 * (ou de gravacao de mapeamento ou label) a partir do menu escolhido pelo usuario.
	 */
	public void actionPerformed(ActionEvent e){
		if(e.getSource() == gravaTecla){
			montaGravaTecla();
		}
		if(e.getSource() == gravaLabel){
			montaGravaLabel();
		}
	}
	
	
	/**
	 * Monta o mapeamento (nome do label que ira aparecer sobre a tecla simulada). Ele depende da localizacao
	 * da tecla (x,y) e a largura do label pode ser de, no maximo, 5 caracteres. O label e alterado 
	 * imediatamente. Os dados sao gravados atraves da classe configuracao.
	 */
	public void montaGravaLabel(){
		try{
			String label = JOptionPane.showInputDialog(null,tradutor.getString("mensagemInputDialogGravacaoLabel"));
			if(label != null){
				// Labels are cut to at most 5 characters; for example, "ENTRADA" becomes "ENTRA".
				if(label.length() >= 5){
					label = label.substring(0,5);
				}
				this.setTexto(label);
				// The image is reloaded so the font size is recalculated for the new label length.
				super.carregaImagem();
				// Saves through the label setter of this key's model. A failure to save is shown.
				if("MT740".equals(conf.getTipoMT()))
					conf.setLabelMT740(this.posX,this.posY,label);
				else
					conf.setLabelMT720(this.posX,this.posY,label);
				conf.salva();
			}
		}
		catch (Exception e){
			JOptionPane.showMessageDialog(null, tradutor.getString("mensagemFalhaAoSalvarConf") + e);
		}
	}
	
	
	/**
	 * Monta o mapeamento da tecla. Ira pedir para o usuario pressionar a tecla fisica desejada e a gravar.
	 * Mais detalhes, ver a classe GravacaoDeTeclas_GUI.
	 */
	public void montaGravaTecla(){
		gt.setVisible(true);
	}

}
