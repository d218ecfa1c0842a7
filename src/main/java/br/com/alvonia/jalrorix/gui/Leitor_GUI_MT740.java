/*
 * Swing panel that stands in for the card reader: the user types two track strings, and Send
 * passes them to the terminal window, while Clear empties both fields. Pressing Send runs
 * readBuffCard, which reads the current field texts into trilha1/trilha2, hands them to
 * terminal_gui.leituraDeCartao, and then clears the reader flag in conf. The constructor must
 * build the GridBag layout before the components, because the shared constraints object is changed
 * before each placement. atualizaIdioma later relabels the same components from another bundle
 * without rebuilding them.
 */
package br.com.alvonia.jalrorix.gui;

import br.com.alvonia.jalrorix.modelo.Configuracoes;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * <h1>Painel GUI utilizado para virtualizar o Leitor de cartão do MT740.</h1>
 *Através dessa interface é possível que usuário envie dados de trilhas diversas para a aplicação que se conecta ao terminal emulado 
 *
 */
public class Leitor_GUI_MT740 extends JPanel implements Leitor_GUI, ActionListener {

	private JTextField atrilha1;
	private JTextField atrilha2;
        private JTextField atrilha3;
        
	private JLabel tlabel1;
	private JLabel tlabel2;
        private JLabel tlabel3;
	
	private String trilha1;
	private String trilha2;
        private String trilha3;
	
	
	private JButton enviar;
	private JButton limpar;
	
	private TitledBorder trilhasborder;
	private TitledBorder botoesborder;
	
	private JPanel painel_trilhas;
	private JPanel painel_botoes;
	
	private Configuracoes conf;
	private ResourceBundle tradutor;
	private GridBagConstraints constraints;
        private GridBagLayout layout;
        private Terminal_GUI_MT740 terminal_gui;
	
	
	
	/**
	 * Construtor básico que cria o layout e inicializa os componentes
	 * @param conf Classe que contém as configurações a serem carregadas para a estrutura interna dessa interface
	 */
	public Leitor_GUI_MT740(Configuracoes conf, ResourceBundle tradutor, Terminal_GUI_MT740 terminal_gui){
		super();
		this.conf=conf;
		this.tradutor=tradutor;
		this.terminal_gui=terminal_gui;
		// criaLayout has to come first: inicializaComponentes sets constraints.anchor and calls
		// addComponente, and both fail with a NullPointerException if layout and constraints are
		// still null.
		this.criaLayout();
		this.inicializaComponentes();
	}
	
	public void inicializaComponentes(){
            this.tlabel1=new JLabel(this.tradutor.getString("frameLeitorCartaoTrilha1"));
            this.tlabel2=new JLabel(this.tradutor.getString("frameLeitorCartaoTrilha2"));

            // The widths given here are replaced at once by setColumns(20), so both fields show
            // about 20 columns; columns only size the field and do not limit how much text can be
            // typed.
            this.atrilha1=new JTextField(79);
            this.atrilha2=new JTextField(40);
		
            this.atrilha1.setColumns(20);
            this.atrilha2.setColumns(20);

            // Placeholder empty values; readBuffCard overwrites both on every send.
            this.trilha1=new String();
            this.trilha2=new String();


            this.enviar=new JButton(this.tradutor.getString("frameLeitorCartaoBotaoEnviar"));
            this.enviar.addActionListener(this);
            this.limpar=new JButton(this.tradutor.getString("frameLeitorCartaoBotaoLimparCampos"));
            this.limpar.addActionListener(this);

            this.trilhasborder=new TitledBorder(this.tradutor.getString("frameLeitorCartaoTituloBordaTrilhas"));
            this.painel_trilhas=new JPanel();
            this.painel_trilhas.setBorder(this.trilhasborder);
            this.painel_trilhas.add(this.tlabel1);
            this.painel_trilhas.add(this.atrilha1);
            this.painel_trilhas.add(this.tlabel2);
            this.painel_trilhas.add(this.atrilha2);

            this.botoesborder=new TitledBorder(tradutor.getString("frameLeitorCartaoTituloBordaBotoes"));
            this.painel_botoes=new JPanel();
            this.painel_botoes.setBorder(this.botoesborder);
            this.painel_botoes.add(this.limpar);
            this.painel_botoes.add(this.enviar);
		
            // addComponente takes the row first and then the column, so (0, 0) puts the track
            // panel in column 0 and (0, 1) puts the buttons in column 1 of the same row, two cells
            // wide. GridBagLayout stores a copy of the constraints, so reusing one object is fine
            // as long as the anchor is set before each call.
            this.constraints.anchor=GridBagConstraints.WEST;
		this.addComponente(this.painel_trilhas, 0, 0, 1, 1);
		this.constraints.anchor=GridBagConstraints.WEST;
		this.addComponente(this.painel_botoes, 0, 1, 2, 1);
	}
        
	/**
	 * Lê as trilhas digitadas nos campos e as envia ao terminal como leitura de cartão
	 */
	public void readBuffCard() {
		// Texts are read when the button is clicked, not as the user types; an empty field is
		// passed on as an empty string.
		this.trilha1=this.getTrilha1();
		this.trilha2=this.getTrilha2();
		terminal_gui.leituraDeCartao(trilha1, trilha2);
	}
	
	/**
	 * Coloca todos os campos dos inputs como vazios 
	 */
	public void limpaCampos(){
		this.atrilha1.setText("");
		this.atrilha2.setText("");
	}
	
	/**
	 * Apenas instancia objetos de layout
	 */
	private void criaLayout(){
            this.layout=new GridBagLayout();
            this.setLayout(this.layout);
            this.constraints=new GridBagConstraints();
            this.constraints.fill=GridBagConstraints.NONE;
            this.constraints.anchor=GridBagConstraints.CENTER;
	}
	

	
	public String getTrilha1() {
		return this.atrilha1.getText();
	}
	

	public String getTrilha2() {
		return this.atrilha2.getText();
	}
	
	/**
	 * Maps linha to gridy and coluna to gridx, then sets width and height in cells on the shared
	 * constraints and adds the component to this panel.
	 */
	private void addComponente(Component c, int linha, int coluna, int largura, int altura){
		this.constraints.gridx = coluna;//Coluna
		this.constraints.gridy = linha;//Linha
		this.constraints.gridwidth = largura;//ocupa X colunas
		this.constraints.gridheight = altura;//ocupa X linhas
		this.layout.setConstraints(c, this.constraints);//Associa o Componente as restrições(posição)
		this.add(c);
	}
	
	public void actionPerformed(ActionEvent e) {
		// The source is compared by reference; the two checks are independent, so each event
		// matches at most one button.
		if(e.getSource()==this.enviar){
			this.readBuffCard();
			// The flag is cleared only after the tracks have been handed to the terminal.
			conf.setLecMag(false);
		}
		if(e.getSource()==this.limpar){
			this.limpaCampos();
			// Focus goes back to the first track field so the next card can be typed straight
			// away.
			this.atrilha1.grabFocus();
		}
			
	}
        
        /**
         * The bundle passed in is used only here; the stored tradutor field keeps the language
         * given at construction.
         */
        public void atualizaIdioma(ResourceBundle tradutor){
            tlabel1.setText(tradutor.getString("frameLeitorCartaoTrilha1"));
            tlabel2.setText(tradutor.getString("frameLeitorCartaoTrilha2"));

            enviar.setText(tradutor.getString("frameLeitorCartaoBotaoEnviar"));
            limpar.setText(tradutor.getString("frameLeitorCartaoBotaoLimparCampos"));

            trilhasborder.setTitle(tradutor.getString("frameLeitorCartaoTituloBordaTrilhas"));
            botoesborder.setTitle(tradutor.getString("frameLeitorCartaoTituloBordaBotoes"));
        }






}
