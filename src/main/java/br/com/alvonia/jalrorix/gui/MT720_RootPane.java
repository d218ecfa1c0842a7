package br.com.alvonia.jalrorix.gui;

import br.com.alvonia.jalrorix.modelo.Configuracoes;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoIniciarComponentesException;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoMudarIdiomaException;
import br.com.alvonia.jalrorix.util.AlvoniaUtil;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JRootPane;

public class MT720_RootPane extends JRootPane{
	private Container cont;
	private Botoes_Basicos_Painel botoesBasicos;
	private static final String PATH_IMAGE="MT720.png";
	private int LARGURA,ALTURA;
	private Image imagem;
	private MenuOpcoes opcoes;
	private Configuracoes_GUI_MT7X0 painelConfiguracoes;
	private Display_GUI_MT720 display;
	private Teclado_GUI_MT720 teclado;
        private Terminal_GUI_MT720 terminal_gui;
	
	public MT720_RootPane(int largura, int altura, Terminal_GUI_MT720 terminal_gui){
		super();
                this.terminal_gui=terminal_gui;
		this.LARGURA=largura;
		this.ALTURA=altura;
	}

	
	/**
	 * Inicializa os componentes que serão utilizados
	 * @param pai Frame principal passado para os componentes poderem notificar o mesmo quando desejarem 
	 * @param tradutor Objeto que contém as Strings de acordo com o idioma desejado
	 * @param conf Objeto que contém as configurações atuais
	 * @throws br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoIniciarComponentesException
	 */
	public void inicializaComponentes(JFrame pai, ResourceBundle tradutor, Configuracoes conf) throws FalhaAoIniciarComponentesException{
		this.cont=this.getContentPane();
		
		// Null layout: each child is placed by absolute coordinates scaled from the background
		// image size.
		this.cont.setLayout(null);
		
		this.inicializaImagem();

		// pai must be a Terminal_GUI_MT720, otherwise these casts throw ClassCastException.
		painelConfiguracoes=new Configuracoes_GUI_MT7X0((Terminal_GUI_MT720)pai, 240, ALTURA,conf);
		painelConfiguracoes.inicializaComponentes(tradutor);
		// The configuration panel sits just right of the image, at x = LARGURA, with a fixed width
		// of 240.
		painelConfiguracoes.setBounds(LARGURA,0,240,ALTURA);

		this.botoesBasicos=new Botoes_Basicos_Painel((Terminal_GUI_MT720)pai);
		this.botoesBasicos.inicializaMedidas(LARGURA, ALTURA, 0.12, 0.025);
		this.botoesBasicos.inicializaComponentes(tradutor);
		// Positions are proportional to a 448 x 528 base, e.g. with LARGURA 448 the x is 375; the
		// keyboard uses a 409 x 494 base.
		this.botoesBasicos.setLocation((375*LARGURA)/448,(10*ALTURA)/528);
		
		this.opcoes=new MenuOpcoes((Terminal_GUI_MT720)pai);
		this.opcoes.inicializaMedidas(LARGURA, ALTURA,0.03,0.03);
		this.opcoes.inicializaComponentes(tradutor);
		this.opcoes.setLocation((39*LARGURA)/448,(10*ALTURA)/528);
	
		this.display=new Display_GUI_MT720();
		this.display.inicializaMedidas(LARGURA, ALTURA, 0.63, 0.12);
		this.display.inicializaComponentes(null);
		this.display.setLocation((85*LARGURA)/448, (int)(61.5*ALTURA/528));
	
		this.teclado=new Teclado_GUI_MT720((Terminal_GUI_MT720)pai);
		this.teclado.inicializaMedidas(LARGURA, ALTURA, 0.73, 0.49);
		this.teclado.inicializaComponentes(conf, tradutor);
		this.teclado.setLocation((57*LARGURA)/409,(178*ALTURA)/494);
	
		this.cont.add(painelConfiguracoes);
		this.cont.add(opcoes);
		this.cont.add(botoesBasicos);
		this.cont.add(display);
		this.cont.add(teclado);
	
		this.setVisible(false);
	}
	

	/**
	 * Lê a imagem de fundo do terminal, redimensionada para LARGURA x ALTURA
	 * @throws br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoIniciarComponentesException
	 */
	public void inicializaImagem() throws FalhaAoIniciarComponentesException{
		try {
			imagem=AlvoniaUtil.pegaRecursoRedimensionado(PATH_IMAGE, LARGURA, ALTURA);
		} catch (IOException ioe){
                    throw new FalhaAoIniciarComponentesException("Falha de IO ao InicializarImagem de RootPane:"+ioe);
		}catch (Exception e) {
                    throw new FalhaAoIniciarComponentesException("Outras Falhas ao InicializarImagem de RootPane:"+e);
		}
	}
	/**
	 * Altera o idioma de todos os componentes que necessitam terem Strings atualizadas de acordo com o um objeto tradutor
	 * @param tradutor Objeto que contém as Strings dependendo do idioma escolhido
	 * @throws br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoMudarIdiomaException
	 */
	public void mudaIdioma(ResourceBundle tradutor) throws FalhaAoMudarIdiomaException{
		opcoes.atualizaIdioma(tradutor);
		botoesBasicos.atualizaIdioma(tradutor);
		painelConfiguracoes.atualizaIdioma(tradutor);
		teclado.atualizaIdioma(tradutor);
	}

	public void paint(Graphics g){
		g.drawImage(imagem, 0, 0,null);
	
		this.paintChildren(g);
		// While the configuration panel is hidden, each repaint gives focus back to the terminal
		// frame.
		if(!painelConfiguracoes.isVisible()){
			terminal_gui.requestFocus();
		}
	}

	/**
	 * Instead of painting children directly, this only schedules a repaint for each of them.
	 */
	protected void paintChildren(Graphics g){

		this.teclado.repaint();
		this.painelConfiguracoes.repaint();
		this.opcoes.repaint();
		this.botoesBasicos.repaint();
		this.display.repaint();	
	}

	/**
	 * Torna visível a caixa para configurações
	 */
	public void mostraConfiguracoes(){
		this.painelConfiguracoes.setVisible(true);
	}
	
	/**
	 * Torna invisível a caixa para realizar as configurações
	 */
	public void ocultaConfiguracoes(){
		this.painelConfiguracoes.setVisible(false);
	}

	public void atualizaConfiguracoes(){
		this.painelConfiguracoes.preencheCampos();
	}
	
	/**
	 * Retorna o Display do MT720
	 * @return Display_GUI_MT720 Display contido neste painel
	 */
	public Display_GUI_MT720 getDisplay(){
		return this.display;
	}
	/**
	 * Retorna o teclado contido no MT720
	 * @return Teclado_GUI_MT720 Teclado contido neste painel
	 */
	public Teclado_GUI_MT720 getTeclado(){
		return this.teclado;
	}

	
	public void tornaVisivel(){
		this.teclado.setVisible(true);
		this.display.setVisible(true);
		this.botoesBasicos.setVisible(true);
		this.opcoes.setVisible(true);
		this.setVisible(true);
	}

        public void setConfigEditable(boolean editable){
            this.painelConfiguracoes.setEditable(editable);
        }


}
