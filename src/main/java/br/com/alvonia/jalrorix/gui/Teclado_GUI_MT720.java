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
 * Construi a interface grafica do teclado do terminal MT7X0. O MT720 possui um PAD de 4x5 teclas.
 * 
 */
public class Teclado_GUI_MT720 extends JPanel implements Teclado_GUI{

	private int LARGURA;
	private int ALTURA;
	/**
	 * Only the anchor cell of a double key holds a button; the cell it covers stays null.
	 */
	private TeclaGUI[][] botoes;
	private static final byte NUM_LINHAS = 4;
	private static final byte NUM_COLUNAS = 5;
	private Terminal_GUI pai;
	private PressionarTecla acao;
	/**
	 * Marks cells covered by a double key anchored to the left or above, so no button is created
	 * there.
	 */
	private boolean[][] uniao;
	private Configuracoes conf;
	
	/**
	 * Inicializa o painel grafico do teclado. Recebe a referencia do terminal do qual o teclado fara parte a 
	 * fim de chamar os metodos de tratamento das colunas e linhas pressionadas do teclado que o
	 * terminal possui.
	 * 
	 * @param pai terminal que recebera as teclas pressionadas.
	 */
	public Teclado_GUI_MT720(Terminal_GUI pai){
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
	public void inicializaComponentes(Configuracoes conf, ResourceBundle tradutor) throws FalhaAoIniciarComponentesException{
		
		// uniao must be reset before inicializaBotoes, because the loop reads it to skip covered
		// cells.
		this.uniao = new boolean[NUM_LINHAS][NUM_COLUNAS];
		this.setBackground(new Color(0x00,0x00,0x00));
		inicializaBotoes(conf,tradutor);
		this.setLayout(null);
		// LARGURA and ALTURA come from inicializaMedidas, which must be called first or the panel
		// and keys will have zero size.
		this.setSize(LARGURA,ALTURA);
		this.setVisible(false);
	}
	
	/**
	 * Cria os botoes e adiciona as teclas ao painel, de acordo com a estrutura do teclado gravada
	 * na configuracao.
	 */
	private void inicializaBotoes(Configuracoes conf,ResourceBundle tradutor){
		
		this.conf = conf;
		
		//Cria a matriz de botoes do teclado
		this.botoes = new TeclaGUI[NUM_LINHAS][NUM_COLUNAS];
		this.acao = new PressionarTecla();
		String aux = "";
		
		
		for(byte i = 0; i < NUM_LINHAS; i++){
			for(byte j = 0; j < NUM_COLUNAS; j++){
				
				//caso a posicao nao esteja ocupada por uma tecla dupla
				if(!this.uniao[i][j]){
					aux = conf.getEstruturaTecladoMT720(i,j);
					
					// Structure codes: "s" simple, "h" also covers the cell to the right, "v" also
					// covers the cell below; any other code leaves the cell empty.
					if(aux.equals("s")){
						
						//teclas de tamanho simples. Ocupam uma unica posicao
						botoes[i][j] = new TeclaMT20_GUI_Simples(conf.getLabelMT720(i,j),tradutor,conf,i,j);
						
						/*fator de ajuste nao fixo. Nao varia com medidas, somente com o numero de botoes
						 * no teclado. */
						botoes[i][j].inicializaMedidas(LARGURA,ALTURA,0.195,0.245);
						
						//define o x,y de cada botao em valores absolutos
						botoes[i][j].setXY((j*LARGURA) / NUM_COLUNAS,(i*ALTURA) / NUM_LINHAS);
												
						//adiciona o botao no painel
						((JButton)botoes[i][j]).addActionListener(acao);
						add((JButton)botoes[i][j]);
						
					}//else if das teclas duplas horizontais
					else if(aux.equals("h")){
						// An "h" in the last column would index column 5 and throw
						// ArrayIndexOutOfBoundsException.
						this.uniao[i][j+1] = true;
						botoes[i][j] = new TeclaMT720_GUI_DuplaHorizontal(conf.getLabelMT720(i,j),
										tradutor,conf,i,j);

						/*fator de ajuste nao fixo. Nao varia com medidas, somente com o numero de 
						 * botoes no teclado. */
						botoes[i][j].inicializaMedidas(LARGURA,ALTURA,0.395,0.245);					
						
						//define o x,y de cada botao em valores absolutos
						botoes[i][j].setXY((j*LARGURA) / NUM_COLUNAS,(i*ALTURA) / NUM_LINHAS);				
												
						//adiciona o botao no painel
						((JButton)botoes[i][j]).addActionListener(acao);
						add((JButton)botoes[i][j]);
					}//else if das teclas duplas verticais
					else if(aux.equals("v")){
						// A "v" in the last row would index row 4 and throw
						// ArrayIndexOutOfBoundsException.
						this.uniao[i+1][j] = true;
						botoes[i][j] = new TeclaMT720_GUI_DuplaVertical(conf.getLabelMT720(i,j),
										tradutor,conf,i,j);
						
						/*fator de ajuste nao fixo. Nao varia com medidas, somente com o numero de 
						 * botoes no teclado. */
						botoes[i][j].inicializaMedidas(LARGURA,ALTURA,0.19,0.495);						
						
						//define o x,y de cada botao em valores absolutos
						botoes[i][j].setXY((j*LARGURA) / NUM_COLUNAS,(i*ALTURA) / NUM_LINHAS);
						
						//adiciona o botao no painel
						((JButton)botoes[i][j]).addActionListener(acao);
						add((JButton)botoes[i][j]);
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
	public void atualizaIdioma(ResourceBundle tradutor) {
		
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
		// For double keys, both covered positions are sent to the terminal, anchor first.
		String aux = conf.getEstruturaTecladoMT720(linha2, coluna2);
		
		if(aux.equals("v")){
			// Key presses are sent from a new thread so the Swing event thread is not held up
			// while the terminal processes them.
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
