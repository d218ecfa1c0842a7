/*
 * Window for editing a 4x5 keypad layout, where two adjacent keys can be merged into one wide
 * ("h") or tall ("v") key and single keys are marked "s". Each grid button is labelled
 * "L<row>-C<col>". Clicking one records its position as the first or second selection and disables
 * it. "Join" and "separate" then act on the selected pair and write the result into Configuracoes.
 * Button background colour doubles as the pairing marker: both buttons of a pair hold the same
 * Color object, and pairs are recognised by comparing references. Saving persists the
 * configuration and hides the window.
 */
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

public class LayoutTeclas_MT720 extends JFrame implements ActionListener{

    private static int LINHAS = 4;
    private static int COLUNAS = 5;

    private Configuracoes conf;

    private JButton salvar;
    private JButton liberar_teclas;
    private JButton unir_teclas;
    private JButton separar_teclas;

    private JPanel painel_opcoes;
    private JPanel painel_layout;

    private JButton[][] b;

    private GridBagConstraints constraints;
    private GridBagLayout layout;

    /**
     * contaSelecionados counts selected buttons (0 to 2). l1/c1 and l2/c2 are their row and
     * column, -1 when reset.
     */
    private int contaSelecionados;
    private int l1, c1, l2, c2;
	
    private ResourceBundle tradutor;
    private Terminal_GUI mt720;

    public LayoutTeclas_MT720(Configuracoes conf, ResourceBundle tradutor) throws IOException{
        this.tradutor = tradutor;
        this.conf = conf;
        contaSelecionados = 0;
        zerarPosicoes();
        configuraFrame();
        montaOpcoes();
        montaLayout();
        carregaLayoutAtual();
        visualizarFrame();
    }

    /**
     * retorna uma cor alatória
     * @return cor aleatória
     */
    private Color geraCorAleatoriaVermelha(){
        // Red is fixed at 255, green at 0 and blue is 0 to 59. Every call yields a new Color
        // instance, which is what lets reference comparison tell pairs apart.
        return new Color(255,0,0+new Random().nextInt(60));
    }

    /**
     * Reseta posições dos botões
     */
    public void zerarPosicoes(){
        c1 = -1;
        l1 = -1;
        c2 = -1;
        l2 = -1;
    }

    /**
     * define o frame como 'visible'
     */
    public void visualizarFrame(){
        setVisible(true);
    }

    /**
     * configura a interface do Frame
     * @throws java.io.IOException
     */
    private void configuraFrame() throws IOException{
        criaLayout();
        setIconImage(AlvoniaUtil.pegaRecurso("teclado2.png"));
        setResizable(false);
        setSize(570,365);
    }

    /**
     * Cria Layout Principal
     */
    private void criaLayout(){
        layout = new GridBagLayout();
        setLayout(layout);
        constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.NONE; // para não ocupar todo o espaço
        constraints.anchor = GridBagConstraints.CENTER; // centraliza os componentes
    }

    /**
     * Monta painel de opções
     */
    private void montaOpcoes(){
        painel_opcoes = new JPanel();
        painel_opcoes.setBorder(new TitledBorder(tradutor.getString("frameLayoutTeclasTitleBorderOpcoes")));
        unir_teclas = new JButton(tradutor.getString("frameLayoutTeclasBotaoUnirTeclas"));
        unir_teclas.addActionListener(this);
        separar_teclas = new JButton(tradutor.getString("frameLayoutTeclasBotaoSepararTeclas"));
        separar_teclas.addActionListener(this);
        liberar_teclas = new JButton(tradutor.getString("frameLayoutTeclasBotaoLiberarTeclas"));
        liberar_teclas.addActionListener(this);
        salvar = new JButton(tradutor.getString("frameLayoutTeclasBotaoSalvarEsquema"));
        salvar.addActionListener(this);
        painel_opcoes.add(liberar_teclas);
        painel_opcoes.add(unir_teclas);
        painel_opcoes.add(separar_teclas);
        painel_opcoes.add(salvar);
        constraints.anchor = GridBagConstraints.CENTER;
        // Options go in grid row 0 and the key grid in row 2, so the options sit above the keys.
        addComponente(painel_opcoes,0,0,1,1);
    }

    /**
     * Monta painel change teclas
     */
    private void montaLayout(){
        painel_layout = new JPanel(new GridLayout(LINHAS,COLUNAS));
        painel_layout.setBorder(new TitledBorder(tradutor.getString("frameLayoutTeclasTitleBorderLayoutDasTeclas")));
        b = new JButton[LINHAS][COLUNAS];

        for(int i=0;i<LINHAS;i++){
            for(int j=0;j<COLUNAS;j++){
                // This label format is parsed back in AcaoBotoesMatriz to recover the position.
                // For example, "L2-C3" gives row substring(1,2) = "2" and column from index 4 =
                // "3". Changing the text requires changing that parsing.
                b[i][j] = new JButton("L"+i+"-"+"C"+j);
                b[i][j].setFont(new Font("Arial",Font.BOLD,9));
                b[i][j].setPreferredSize(new Dimension(60,60));
                b[i][j].setBackground(Color.LIGHT_GRAY);
                // Each button has its own listener instance, but all of them update this frame's
                // shared selection state.
                b[i][j].addActionListener(new AcaoBotoesMatriz());
                painel_layout.add(b[i][j]);
            }
        }

        constraints.anchor = GridBagConstraints.CENTER;
        addComponente(painel_layout, 2, 0, 1, 1);
    }

    /**
     * Adiciona componenete ao Layout
     * @param c
     * @param linha
     * @param coluna
     * @param largura
     * @param altura
     */
    private void addComponente(Component c, int linha, int coluna, int largura, int altura){
        constraints.gridx = coluna;
        constraints.gridy = linha;
        constraints.gridwidth = largura;
        constraints.gridheight = altura;
        layout.setConstraints(c, constraints);
        add(c);
    }

    /**
     * Carrega o atual layout de teclas nos botôes 
     */
    private void carregaLayoutAtual(){
        for(int i=0;i<LINHAS;i++){
            for(int j=0;j<COLUNAS;j++){
                // Only still-gray buttons are examined, so the partner of an already-coloured pair
                // is skipped. Since adicionaConfig tags both cells, the scan reaches the left or
                // top cell first. "h" colours the right neighbour and "v" the one below, so "h" in
                // the last column or "v" in the last row would index past the array. Example:
                // (0,0) and (0,1) tagged "h" are both coloured at (0,0), and (0,1) is then
                // skipped.
                if(b[i][j].getBackground() == Color.LIGHT_GRAY ){
                    Color cor = geraCorAleatoriaVermelha();
                    if(conf.getEstruturaTecladoMT720(i, j).equals("h")){
                        b[i][j].setBackground(cor);
                        b[i][j+1].setBackground(cor);
                    }else if(conf.getEstruturaTecladoMT720(i, j).equals("v")){
                        b[i][j].setBackground(cor);
                        b[i+1][j].setBackground(cor);
                    }
                }
            }
        }
    }

    /**
     * Re-enables every button and resets the count. The stored positions are not cleared; they are
     * overwritten by the next selections.
     */
    private void deselecionaBotoes(){
        for(int i=0;i<LINHAS;i++){
            for(int j=0;j<COLUNAS;j++){
                b[i][j].setEnabled(true);
                contaSelecionados = 0;
            }
        }
    }

    /**
     * Reads the count before the caller increments it, so the first click fills l1/c1 and the
     * second fills l2/c2.
     */
    private void selecionaBotao(int lin, int col){
        if(contaSelecionados == 0){
            l1 = lin;
            c1 = col;
        }else if(contaSelecionados == 1){
            l2 = lin;
            c2 = col;
        }
        b[lin][col].setEnabled(false);
    }

    /**
     * Verifica se o segundo botão selecionado é vizinho do primeiro
     * @return
     */
    private boolean verificaVizinho(){
        // Only the four direct neighbours count; diagonals do not. Example: (1,2) then (2,2) is
        // below, so the result is true.
        boolean ok = false;
        if((l2 == l1) && (c2 == c1+1)){
            ok = true;
        }else if((l2 == l1) && (c2 == c1-1)){
            ok = true;
        }else if((l2 == l1+1) && (c2 == c1)){
            ok = true;
        }else if((l2 == l1-1) && (c2 == c1)){
            ok = true;
        }
        return ok;
    }

    private boolean verificaCorVermelha(int l, int c){
        if(b[l][c].getBackground() == Color.RED)
            return true;
        else
            return false;
    }

    private void juntaBotoes(){
        // Requires two selections that are adjacent and have the same background reference, which
        // holds for two gray buttons or the two halves of one pair. Otherwise nothing happens and
        // the buttons stay disabled until liberar_teclas re-enables them.
        if((contaSelecionados == 2) && (verificaVizinho() == true) && (b[l1][c1].getBackground() == b[l2][c2].getBackground())){
            Color cor = geraCorAleatoriaVermelha();
            b[l1][c1].setBackground(cor);
            b[l2][c2].setBackground(cor);
            b[l1][c1].setEnabled(true);
            b[l2][c2].setEnabled(true);
            adicionaConfig(l1, c1, l2, c2);
            zerarPosicoes();
            contaSelecionados = 0;
        }
    }

    private void separaBotoes(){
        // Same conditions as juntaBotoes. Two buttons from different pairs differ in Color
        // instance and are refused.
        if((contaSelecionados == 2) && (verificaVizinho() == true) && (b[l1][c1].getBackground() == b[l2][c2].getBackground())){
            b[l1][c1].setBackground(Color.LIGHT_GRAY);
            b[l2][c2].setBackground(Color.LIGHT_GRAY);
            b[l1][c1].setEnabled(true);
            b[l2][c2].setEnabled(true);
            removeConfig(l1,c1,l2,c2);
            zerarPosicoes();
            contaSelecionados = 0;
        }
    }

    /**
     * Atualiza a matriz de configuração com as teclas configuradas
     * @param l1
     * @param c1
     * @param l2
     * @param c2
     */
    private void adicionaConfig(int l1, int c1, int l2, int c2){
        // Different columns mean the keys are side by side, so both cells get "h". Same column
        // with different rows means stacked, so both get "v". Example: (1,3) and (1,2) are both
        // set to "h".
        if(c1 != c2){
            if(c1>c2){
                conf.setEstruturaTecladoMT720(l1, c1, "h");
                conf.setEstruturaTecladoMT720(l2, c2, "h");
            }else{
                conf.setEstruturaTecladoMT720(l1, c1, "h");
                conf.setEstruturaTecladoMT720(l2, c2, "h");
            }
        }else if(l1 != l2){
            if(l1>l2){
                conf.setEstruturaTecladoMT720(l1, c1, "v");
                conf.setEstruturaTecladoMT720(l2, c2, "v");
            }else{
                conf.setEstruturaTecladoMT720(l1, c1, "v");
                conf.setEstruturaTecladoMT720(l2, c2, "v");
            }
        }
    }

    /**
     * Atualiza a matriz de configuração retirando as teclas unidas(uma coluna ou uma linha)
     * @param l1
     * @param c1
     * @param l2
     * @param c2
     */
    private void removeConfig(int l1, int c1, int l2, int c2){
        // "s" marks each cell as a standalone key again.
        conf.setEstruturaTecladoMT720(l1, c1, "s");
        conf.setEstruturaTecladoMT720(l2, c2,"s");
    }

    public void actionPerformed(ActionEvent e){
        Object origem = e.getSource();

        // After saving, the frame is hidden and the user is told to restart the emulator for the
        // new layout to take effect. A save failure is shown, and the frame stays open.
        if(origem.equals(salvar)){
            try {
                conf.salva();
                setVisible(false);
                JOptionPane.showMessageDialog(null,tradutor.getString("frameLayoutTeclasJOptionPaneReiniciarEmulador"));  // reiniciar o emulador
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(null, tradutor.getString("mensagemFalhaAoSalvarConf") + ex);
            }
        }
        // Each option button is checked separately, and only one can be the event source.
        if(origem.equals(liberar_teclas))
            deselecionaBotoes();
        if(origem.equals(unir_teclas))
            juntaBotoes();
        if(origem.equals(separar_teclas))
            separaBotoes();
    }

    private class AcaoBotoesMatriz implements ActionListener{
        @Override
        public void actionPerformed(ActionEvent acao) {
            // Further clicks are ignored once two buttons are selected, until liberar_teclas or a
            // successful join or separate resets the count. Selected buttons are disabled, so the
            // same button cannot be picked twice.
            if(contaSelecionados<2){
                JButton b = (JButton)acao.getSource();
                int poslinha = Integer.parseInt(b.getText().substring(1,2));
                int poscoluna = Integer.parseInt(b.getText().substring(4,b.getText().length()));
                selecionaBotao(poslinha,poscoluna);
                contaSelecionados++;
            }
        }
    }
}
