package br.com.alvonia.jalrorix.gui;

import br.com.alvonia.jalrorix.modelo.Configuracoes;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoIniciarComponentesException;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Construi a interface grafica do teclado do terminal MT7X0. O MT740 possui um PAD de 4x11 teclas.
 * 
 */
public class Teclado_GUI_MT740 extends JPanel implements Teclado_GUI {

	private int LARGURA;
	private int ALTURA;
	private TeclaGUI[][] botoes;
	private static final byte NUM_LINHAS = 4;
	/**
	 * Eleven columns, so a simple key takes about 0.09 of the width.
	 */
	private static final byte NUM_COLUNAS = 11;
	private Terminal_GUI pai;
	private PressionarTecla acao;
	private Configuracoes conf;
	private boolean[][] uniao;
	

	/**
	 * Inicializa o painel grafico do teclado. Recebe a referencia do terminal do qual o teclado fara parte a 
	 * fim de chamar os metodos de tratamento das colunas e linhas pressionadas do teclado que o
	 * terminal possui.
	 * 
	 * @param pai terminal que recebera as teclas pressionadas.
	 */
	public Teclado_GUI_MT740(Terminal_GUI pai){
		this.pai = pai;
	}
	
	
	/**
	 * Inicializa as medidas do teclado.
	 * 
	 * @param LARGURA_FRAME largura do frame do terminal
	 * @param ALTURA_FRAME altura do frame do terminal
	 * @param porcentLargura porcentagem da largura do frame que as teclas ocuparao
	 * @param porcentAltura porcentagem da altura do frame que as teclas ocuparao
	 * @throws FalhaAoIniciarComponentesException caso ocorra algum problema inesperado
	 */
	public void inicializaMedidas(int LARGURA_FRAME, int ALTURA_FRAME,double porcentLargura,
			double porcentAltura) throws FalhaAoIniciarComponentesException{
		
		this.LARGURA  = (int)(LARGURA_FRAME * porcentLargura);
		this.ALTURA = (int)(ALTURA_FRAME * porcentAltura);

	}
	
	
	/**
	 * Inicializa componentes do painel do teclado. Cria e adiciona no painel os componentes
	 * (botoes) do teclado
	 * @throws FalhaAoIniciarComponentesException 
	 */
	public void inicializaComponentes(Configuracoes conf, ResourceBundle tradutor) 
			throws FalhaAoIniciarComponentesException{
		
		// uniao must be reset before inicializaBotoes, because the loop reads it to skip covered
		// cells.
		this.uniao = new boolean[NUM_LINHAS][NUM_COLUNAS];	
		this.setBackground(new Color(0x00,0x00,0x00));
		inicializaBotoes(conf,tradutor);
		this.setLayout(null);
		// LARGURA and ALTURA come from inicializaMedidas, which must run first.
		this.setSize(LARGURA,ALTURA);
		setVisible(false);
	}
	
	
	/**
	 * Cria os botoes e adiciona as teclas ao painel, de acordo com a estrutura do teclado gravada
	 * na configuracao.
	 */
	private void inicializaBotoes(Configuracoes conf, ResourceBundle tradutor){
		
		this.conf = conf;
		
		//Cria a matriz de botoes do teclado
		this.botoes = new TeclaGUI[NUM_LINHAS][NUM_COLUNAS];
		
		this.acao = new PressionarTecla();
		
		for(byte i = 0; i < NUM_LINHAS; i++){
			for(byte j = 0; j < NUM_COLUNAS; j++){
				
				//se a posicao nao estiver ocupada por uma tecla dupla
				if(!this.uniao[i][j]){
					// Structure codes: "s" simple, "h" also covers the cell to the right, "v" also
					// covers the cell below; any other code leaves the cell empty.
					if(conf.getEstruturaTecladoMT740(i,j).equals("s")){
						//teclas de tamanho simples. Ocupam uma unica posicao
						this.botoes[i][j] = new TeclaMT40_GUI_Simples(conf.getLabelMT740(i,j),tradutor,
													conf,i,j);
						
						/*fator de ajuste nao fixo. Nao varia com medidas, somente com o numero de botoes
						 * no teclado.*/
						this.botoes[i][j].inicializaMedidas(LARGURA, ALTURA, 0.09,0.245);					
						
						//define o x,y de cada botao em valores absolutos
						this.botoes[i][j].setXY((j*LARGURA) / NUM_COLUNAS,(i*ALTURA) / NUM_LINHAS);
						
						//adiciona o botao no painel
						((JButton)this.botoes[i][j]).addActionListener(acao);
						this.add((JButton)this.botoes[i][j]);
					}//else if das teclas duplas horizontais
					else if(conf.getEstruturaTecladoMT740(i,j).equals("h")){
						// An "h" in column 10 would index column 11 and throw
						// ArrayIndexOutOfBoundsException.
						this.uniao[i][j+1] = true;
						this.botoes[i][j] = new TeclaMT740_GUI_DuplaHorizontal(conf.getLabelMT740(i,j),
											tradutor,conf,i,j);
						
						/*fator de ajuste nao fixo. Nao varia com medidas, somente com o numero de
						 * botoes no teclado. */
						this.botoes[i][j].inicializaMedidas(LARGURA, ALTURA, 0.18,0.245);					
						
						//define o x,y de cada botao em valores absolutos
						this.botoes[i][j].setXY((j*LARGURA) / NUM_COLUNAS,(i*ALTURA) / NUM_LINHAS);
						
						//adiciona o botao no painel
						((JButton)this.botoes[i][j]).addActionListener(acao);
						this.add((JButton)this.botoes[i][j]);
						
					}//else if das teclas duplas verticais
					else if(conf.getEstruturaTecladoMT740(i,j).equals("v")){
						// A "v" in the last row would index row 4 and throw
						// ArrayIndexOutOfBoundsException.
						this.uniao[i+1][j] = true;
						this.botoes[i][j] = new TeclaMT740_GUI_DuplaVertical(conf.getLabelMT740(i,j),
											tradutor,conf,i,j);
						
						/*fator de ajuste nao fixo. Nao varia com medidas, somente com o numero de 
						 * botoes no teclado. */
						this.botoes[i][j].inicializaMedidas(LARGURA, ALTURA, 0.09,0.495);														
						
						//define o x,y de cada botao em valores absolutos
						this.botoes[i][j].setXY((j*LARGURA) / NUM_COLUNAS,(i*ALTURA) / NUM_LINHAS);
						
						//adiciona o botao no painel
						((JButton)this.botoes[i][j]).addActionListener(acao);
						this.add((JButton)this.botoes[i][j]);
					}
				}
				
				
			}
		}
	}
	
	/**
	 * Atualiza o idioma das mensagens.
	 * 
	 * @param tradutor recurso de traducao que contem mensagens no novo idioma.
	 */
	public void atualizaIdioma(ResourceBundle tradutor){
		
		for(byte i = 0; i < NUM_LINHAS; i++ ){
			for(byte j = 0; j < NUM_COLUNAS; j++ ){
				if(botoes[i][j] != null){
					this.botoes[i][j].atualizaIdioma(tradutor);	
				}
			}
		}
	}
	
	
	/**
	 * Simula uma tecla fisica. Teclas duplas acionam as duas posicoes que ocupam.
	 * 
	 * @param linha linha do teclado a ser simulada.
	 * @param coluna coluna do teclado a ser simulada.
	 */
	public void pressionarTecla(byte linha, byte coluna){
		final byte linha2 = linha;
		final byte coluna2 = coluna;
		// For double keys, both covered positions are sent, anchor first.
		String aux = conf.getEstruturaTecladoMT740(linha2, coluna2);
		
		if(aux.equals("v")){
			// Presses are sent from a new thread so the Swing event thread is not blocked.
			Thread t = new Thread(){
				public void run(){
					pai.pressionarTeclaGrafica(linha2, coluna2);
					pai.pressionarTeclaGrafica((byte)(linha2+1),coluna2);
				}
			};
			t.start();
		}
		else if(aux.equals("h")){
			Thread t = new Thread(){
				public void run(){
					pai.pressionarTeclaGrafica(linha2, coluna2);
					pai.pressionarTeclaGrafica(linha2,(byte)(coluna2+1));
				}
			};
			t.start();
		}
		else{
			Thread t = new Thread(){
				public void run(){
					pai.pressionarTeclaGrafica(linha2, coluna2);
				}
			};
			t.start();	
		}
	}
	
	/**
	 * Utilizado como interceptador dos eventos ActionListener de todos os cliques dos botoes do teclado.
	 * A partir dele, sera possível descobrir quais botoes concretos foram acionados.
	 *	
	 */
	private class PressionarTecla implements ActionListener{
		public void actionPerformed(ActionEvent e){
			Object origem = e.getSource();
			for(byte i = 0;  i < NUM_LINHAS ; i++){
				for(byte j = 0;  j < NUM_COLUNAS; j++){
					if(origem.equals(botoes[i][j])){
						pressionarTecla(i,j);
						// Setting both indices to their limits ends both loops after the first
						// matching button.
						i = NUM_LINHAS;
						j = NUM_COLUNAS;
					}
				}
			}
		}
	}
}
