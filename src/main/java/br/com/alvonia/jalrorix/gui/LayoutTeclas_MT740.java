package br.com.alvonia.jalrorix.gui;

import br.com.alvonia.jalrorix.modelo.Configuracoes;
import br.com.alvonia.jalrorix.util.AlvoniaUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Random;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * <h1>Frame de Configuração de Layout de Teclas</h1>
 * Permite diagramar o teclado através da visualização de uma matriz de botões.
 * Possui 11 colunas e 4 linhas.
 *
 */
public class LayoutTeclas_MT740 extends JFrame  implements ActionListener {
	private static  int LINHAS=4;
	private static  int COLUNAS=11;
	private Configuracoes conf;
	private JButton salvar;
	private JButton liberar_teclas;
	private JButton unir_teclas;
	private JButton separar_teclas;
	private JPanel  painel_opcoes;
	private JPanel  painel_layout;
	private JButton [][] b;
	private GridBagConstraints constraints;
	private GridBagLayout layout;
	private int contaSelecionados;	
	private int l1;
	private int c1;
	private int l2;
	private int c2;
	private ResourceBundle tradutor;
	private Terminal_GUI mt740;

	/**
	 * Construtor basico do JFrame, tal qual  inicializa todos os componentes 
	 * @param conf Configuração do Terminal deve existir e ser passado para a inicialização dos componentes
	 * @throws java.io.IOException
	 */
	public LayoutTeclas_MT740(Configuracoes conf, ResourceBundle tradutor) throws IOException{
            // Order matters: the constraints object from configuraFrame is used by montaOpcoes and
            // montaLayout, and the button matrix must exist before carregaLayoutAtual colors it.
            super();
            this.tradutor=tradutor;
            this.conf=conf;
            contaSelecionados=0;
            zerarPosicoes();
            configuraFrame();
            montaOpcoes();
            montaLayout();
            carregaLayoutAtual();
            visualizarFrame();
	}
	
	private Color geraCorAleatoriaVermelha(){
		// Red stays at 255 and blue varies from 0 to 59, so each joined pair gets its own reddish
		// shade; two pairs may still get the same shade by chance.
		return new Color(255,0,(0+new Random().nextInt(60)));
	}
	
	/**
	 * Zera os índices de posições que sinalizam botões selecionados
	 */
	public void zerarPosicoes(){
            c1=-1;
            l1=-1;
            c2=-1;
            l2=-1;
	}
	
	/**
	 * Apenas torna o Frame de layout visível
	 */
	public void visualizarFrame(){
            this.setVisible(true);
	}
	
	/**
	 * Cria o Layout e configura o Frame.
	 * @throws java.io.IOException
	 */
	private void configuraFrame() throws IOException{
            this.criaLayout();
			
            this.setIconImage(AlvoniaUtil.pegaRecurso("teclado2.png"));
			
            this.setResizable(false);
            this.setSize(735,385);
	}

	/**
	 * Apenas instancia objetos de layout
	 */
	private void criaLayout(){
            this.layout=new GridBagLayout();
            this.setLayout(layout);
            this.constraints=new GridBagConstraints();
            this.constraints.fill=GridBagConstraints.NONE;
            this.constraints.anchor=GridBagConstraints.CENTER;
	}
	
	/**
	 * Acrescenta as opções e instruções para manuseio do layout de teclas
	 */
	private void montaOpcoes(){
            this.painel_opcoes=new JPanel();
            this.painel_opcoes.setBorder(new TitledBorder(tradutor.getString("frameLayoutTeclasTitleBorderOpcoes")));
            this.unir_teclas=new JButton(tradutor.getString("frameLayoutTeclasBotaoUnirTeclas"));
            this.unir_teclas.addActionListener(this);
            this.separar_teclas=new JButton(tradutor.getString("frameLayoutTeclasBotaoSepararTeclas"));
            this.separar_teclas.addActionListener(this);
            this.liberar_teclas=new JButton(tradutor.getString("frameLayoutTeclasBotaoLiberarTeclas"));
            this.liberar_teclas.addActionListener(this);
            this.salvar=new JButton(tradutor.getString("frameLayoutTeclasBotaoSalvarEsquema"));
            this.salvar.addActionListener(this);
            this.painel_opcoes.add(liberar_teclas);        
            this.painel_opcoes.add(unir_teclas);
            this.painel_opcoes.add(separar_teclas);
            this.painel_opcoes.add(salvar);
            this.constraints.anchor=GridBagConstraints.CENTER;
            this.addComponente(painel_opcoes,0, 0, 1, 1);
	}
	
	/**
	 * Funciona praticamente para enviar parâmetro ao método addComponente do gerenciador de layout
	 * @param c Componente a ser incluido na janela
	 * @param linha Número da linha da grade que o componente será adicionado
	 * @param coluna Número da coluna da grade que o componente será adicionado
	 * @param largura Número que indica quantas colunas o componente ocupara
	 * @param altura Número que indica quantas linhas o componente ocupará
	 */
	private void addComponente(Component c, int linha, int coluna, int largura, int altura){
            constraints.gridx = coluna;//Coluna
            constraints.gridy = linha;//Linha
            constraints.gridwidth = largura;//ocupa X colunas
            constraints.gridheight = altura;//ocupa X linhas
            layout.setConstraints(c, constraints);//Associa o Componente as restrições(posição)
            add(c);
	}
	
	/**
	 * Monta a matriz de botões [LINHAS][COLUNAS] que representa o layout das teclas do MT740
	 */
	private void montaLayout(){
            this.painel_layout=new JPanel(new GridLayout(LINHAS,COLUNAS));
            this.painel_layout.setBorder(new TitledBorder(tradutor.getString("frameLayoutTeclasTitleBorderLayoutDasTeclas")));
            b=new JButton[LINHAS][COLUNAS];
            for(int i=0; i<LINHAS; i++){
		for(int j=0; j<COLUNAS; j++){
                    b[i][j]=new JButton("L"+i+"-"+"C"+j);
                    b[i][j].setFont(new Font("Arial", 1, 9));
                    b[i][j].setPreferredSize(new Dimension(65,65));
                    b[i][j].setBackground(Color.LIGHT_GRAY);
                    b[i][j].addActionListener(new AcaoBotoesMatriz());
                    this.painel_layout.add(b[i][j]);
                }
            }
            this.constraints.anchor=GridBagConstraints.CENTER;
            // Placed at grid row 2 under the options panel in row 0; row 1 is left empty.
            this.addComponente(painel_layout, 2, 0, 1, 1);
	}
	
	/**
	 * Colore os botões de acordo com o layout já salvo, utilizando a estrutura do teclado contida em conf
	 */
	private void carregaLayoutAtual(){
            for(int i=0; i<LINHAS; i++ ){
                for(int j=0; j<COLUNAS; j++){

                    // Only cells still light gray are examined, so the partner cell already
                    // painted as the second half of an earlier "h" or "v" pair is skipped.
                    if(b[i][j].getBackground()==Color.LIGHT_GRAY){
                        Color cor=geraCorAleatoriaVermelha();
                        // An "h" entry joins the cell with the one to its right and a "v" entry
                        // with the one below; a cell marked "h" in the last column or "v" in the
                        // last row would index past the array.
                        if(conf.getEstruturaTecladoMT740(i, j).equals("h")){
                            b[i][j].setBackground(cor);
                            b[i][j+1].setBackground(cor);
                        }else{
                            if(conf.getEstruturaTecladoMT740(i, j).equals("v")){
                            b[i][j].setBackground(cor);
                            b[i+1][j].setBackground(cor);
                            }
                        }
                    }
                }
            }
	}
	
	/**
	 * Habilita todos os botões e zera a quantidade de botões selecionados atualmente
	 */
	private void deselecionaBotoes(){

            for(int i=0; i<LINHAS; i++ ){
                    for(int j=0; j<COLUNAS; j++){
                            b[i][j].setEnabled(true);
                            // Resets the count; the stored positions l1, c1, l2, c2 are kept and
                            // get overwritten by the next selections.
                            this.contaSelecionados=0;
                    }
            }
	}

	/**
	 * Marca botão como selecionado para associar próximas ações ao mesmo
	 * @param lin Linha do botão selecionado
	 * @param col Coluna do botão selecionado
	 */
	private void selecionaBotao(int lin, int col){
            if(this.contaSelecionados==0){
                this.l1=lin;
                this.c1=col;
            }else
            if(this.contaSelecionados==1){
                this.l2=lin;
                this.c2=col;
            }

            b[lin][col].setEnabled(false);
	}
	
	/**
	 * Verifica se os botões selecionados estáo vizinhos, para assim aplicar ações de mudanças no layout
	 * @return true caso estejam vizinhos na Horizontal ou Vertical, false caso nao estejam
	 */
	private boolean verificaVizinho(){
		boolean ok=false;

		// Adjacent means one step left, right, up or down; diagonal or equal positions are
		// rejected.
		if((this.l2==this.l1) && (this.c2==this.c1+1)){
			ok=true;
		}else 

		if((this.l2==this.l1) && (this.c2==this.c1-1)){
			ok=true;
		}else

		if((this.l2==this.l1+1) && (this.c2==this.c1)){
			ok=true;
		}else

		if((this.l2==this.l1-1) && (this.c2==this.c1)){
				ok=true;
			}
		return ok;
	}

	/**
	 * Verifica a cor do botão na matriz
	 * @param l Linha  que se refere ao botão
	 * @param c Coluna que se refere ao botão
	 * @return Retorna true caso a cor seja a especificada (atualmente vermelha), retorna false, caso contràrio
	 */
	private boolean verificaCorVermelha(int l, int c){
		// This compares references, so it only matches the Color.RED constant itself; shades from
		// geraCorAleatoriaVermelha are new objects and never match.
		if(b[l][c].getBackground()==Color.RED){
			return true;
		}
		else
			return false;
	}

	/**
	 * Funciona como uma ação do botão Unir, então verifica se os botões selecionados, se existem
	 * e estào vizinhos. Caso sim, atribui as teclas uma cor avermelhada em comum para indicar que
	 * essas teclas estão unidas
	 */
	private void juntaBotoes(){
            if(this.contaSelecionados==2){
                if(verificaVizinho()){
                    // Reference comparison of colors: two unjoined keys both hold the
                    // Color.LIGHT_GRAY constant and match, while keys from different pairs hold
                    // different Color objects.
                    if(b[l1][c1].getBackground()==b[l2][c2].getBackground()){
                        Color cor=geraCorAleatoriaVermelha();
                        b[l1][c1].setBackground(cor);
                        b[l2][c2].setBackground(cor);
                        // Re-enables the pair so the keys can be chosen again; other disabled
                        // buttons stay disabled until liberar_teclas is pressed.
                        b[l1][c1].setEnabled(true);
                        b[l2][c2].setEnabled(true);

                        adicionaConfig(l1, c1, l2, c2);

                        zerarPosicoes();
                        this.contaSelecionados=0;
                    }
                }
            }
	}
	
	/**
	 * Separa os botões selecionados caso estejam vizinhos, caso estejam separados retorna a cor original,
	 * Cinza claro
	 */
	private void separaBotoes(){
            if(this.contaSelecionados==2){
                if(verificaVizinho()){
                    // Keys of one joined pair share the same Color object, so only a pair joined
                    // together passes this test.
                    if(b[l1][c1].getBackground()==b[l2][c2].getBackground()){//mesma cor
                        b[l1][c1].setBackground(Color.LIGHT_GRAY);
                        b[l2][c2].setBackground(Color.LIGHT_GRAY);
                        b[l1][c1].setEnabled(true);
                        b[l2][c2].setEnabled(true);
                        this.removeConfig(l1, c1, l2, c2);
                        this.zerarPosicoes();
                        this.contaSelecionados=0;
                    }
                }
            }
	}
	
	/**
	 * Carrega para o objeto que contém as configurações sobre o layout de teclas
	 * @param l1 Linha do primeiro botão selecionado
	 * @param c1 Coluna do primeiro botão selecionado
	 * @param l2 Linha do segundo botão selecionado
	 * @param c2 Coluna do segundo botão selecionado
	 */
	private void adicionaConfig(int l1, int c1, int l2, int c2){
		
		// Both branches of each case write the same value to both cells, so the order of selection
		// does not change the stored layout.
		if(c1!=c2){//Teclas Vizinhas são Horizontais OU (para uma mesma linha, c1 difere de c2)
			if(c1>c2){
				conf.setEstruturaTecladoMT740(l1, c1, "h");//c1= >c2
				conf.setEstruturaTecladoMT740(l2, c2, "h");//c2= <c1
			}
			else{
				conf.setEstruturaTecladoMT740(l1, c1, "h");//c1=<c2
				conf.setEstruturaTecladoMT740(l2, c2, "h");//c2=>c1
			}
		}else
		if(l1!=l2){//Teclas Vizinhas são Verticais, OU para uma mesma coluna, l1 difere de l2
			if(l1>l2){
				conf.setEstruturaTecladoMT740(l1, c1, "v");//l1>l2	
				conf.setEstruturaTecladoMT740(l2, c2, "v");
			}
			else{
				conf.setEstruturaTecladoMT740(l1, c1, "v");//l1<l2
				conf.setEstruturaTecladoMT740(l2, c2, "v");
			}
		}
	}

	/**
	 * Remove a configuração que juntava ou prendia duas teclas
	 * @param l1 Linha do primeiro botão selecionado
	 * @param c1 Coluna do primeiro botão selecionado
	 * @param l2 Linha do segundo botão selecionado
	 * @param c2 Coluna do segundo botão selecionado
	 */
	private void removeConfig(int l1, int c1, int l2, int c2){
		// "s" marks both cells as separate keys again.
		conf.setEstruturaTecladoMT740(l1,c1,"s");
		conf.setEstruturaTecladoMT740(l2, c2, "s");
	}
	
	/**
	 * Implementa metodos da interface ActionListener para os botões SAVE, UNION, SEPARATE, FREE
	 */
	public void actionPerformed(ActionEvent e) {
		Object origem=e.getSource();
		
		if(origem.equals(salvar)){
			try {
				// The frame is hidden and the restart message shown only when saving succeeds; on
				// IOException the frame stays open and the failure is shown.
				conf.salva();
                                this.setVisible(false);
				JOptionPane.showMessageDialog(null, tradutor.getString("frameLayoutTeclasJOptionPaneReiniciarEmulador"));
			} catch (IOException ex){
				JOptionPane.showMessageDialog(null, tradutor.getString("mensagemFalhaAoSalvarConf") + ex);
			}
		}
		if(origem.equals(liberar_teclas)){
			deselecionaBotoes();
		}
		if(origem.equals(unir_teclas)){
			juntaBotoes();
		}
		if(origem.equals(separar_teclas)){
			separaBotoes();
		}
	}

	
	/**
	 * <h1>Inner Class que implementa a Action do botão clicado pelo usuário</h1>
	 * Seleciona o botão da matriz a partir da linha e coluna contidas em seu texto
	 */
	private class AcaoBotoesMatriz implements ActionListener{
		public void actionPerformed(ActionEvent acao) {
			// At most two keys are held at once; further clicks are ignored until the selection is
			// cleared or used.
			if(contaSelecionados<2){
				JButton b=(JButton)acao.getSource();
				// Reads the row from the button text "L<row>-C<col>"; one character is taken for
				// the row, which holds while LINHAS stays below 10. For "L2-C10", row is 2 and
				// column is 10.
				int poslinha=Integer.parseInt(b.getText().substring(1,2));
				// The column runs from index 4 to the end, so two-digit columns such as C10 are
				// read whole.
				int poscoluna=Integer.parseInt(b.getText().substring(4,b.getText().length()));
				selecionaBotao(poslinha, poscoluna);
				contaSelecionados++;
			}
		}
	}


}
