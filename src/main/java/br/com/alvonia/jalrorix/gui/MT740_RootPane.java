package br.com.alvonia.jalrorix.gui;

import br.com.alvonia.jalrorix.modelo.Configuracoes;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoIniciarComponentesException;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoMudarIdiomaException;
import br.com.alvonia.jalrorix.util.AlvoniaUtil;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;

/**
 * Classe responsável pela montagem da GUI do MT740 e processamento de seus eventos próprios. Ela é uma das inúmeras
 * maneiras de fazer a GUI de um terminal MT e atua como interface gráfica para END-USER.
 * 
 * @see Terminal_GUI
 * @see Display_GUI
 * @see Teclado_GUI
 *
 **/

public class MT740_RootPane extends JRootPane implements ActionListener {

	private Container cont;
	private static final String PATH_IMAGE = "MT740.png";
	private int LARGURA;
	private int ALTURA;
	private Image imagem;
	private Icon iconeLeitor;

	private Configuracoes_GUI_MT7X0 painelConfiguracoes;
	private MenuOpcoes opcoes;
	private Botoes_Basicos_Painel botoesBasicos;
	private Teclado_GUI_MT740 teclado;
	private Display_GUI_MT740 display;
	private Leitor_GUI_MT740 leitor;

	private JFrame frameLeitor;
	private JPanel painelLeitor;
	private JButton botaoLeitor;

	private Terminal_GUI_MT740 terminal_gui;

	private ResourceBundle tradutor;

	/**
	 * Cria um Painel, redimensionado proporcionalmente de acordo com o nivel de zoom desejado pelo END-USER.
	 * @param largura
	 *            O valor atual da largura do terminal.
	 * @param altura
	 *            O valor atual da altura do terminal.
	 * @param terminal_gui
	 *            A referencia ao container que representa a GUI do terminal.
	 **/
	public MT740_RootPane(int largura, int altura, Terminal_GUI_MT740 terminal_gui) {
		this.LARGURA = largura;
		this.ALTURA = altura;
		this.terminal_gui = terminal_gui;
	}

	/**
	 * Inicializa todos os demais JComponents a fim de compor os elementos gráficos nativos do MT740, de acordo com seu parent,
	 * navegador de recursos e suas configuracoes.
	 *
	 * @param pai
	 *            O valor da referencia para o objeto Terminal_GUI ao qual este JRootPane esta contido.
	 * @param tradutor
	 *            O valor do navegador de recursos do qual o MT deve se basear para processar as opcoes.
	 * @param conf
	 *            O valor das configuracoes que este terminal tem.
	 * @exception FalhaAoIniciarComponentesException
	 *                Caso a imagem de fundo nao possa ser carregada, ou algum componente filho falhe ao ser
	 *                inicializado.
	 */
	public void inicializaComponentes(JFrame pai, ResourceBundle tradutor, Configuracoes conf) throws FalhaAoIniciarComponentesException {
		// Null layout means every child below is positioned by explicit coordinates scaled from
		// LARGURA and ALTURA, so each child needs its own size and location or it will not show.
		cont = getContentPane();
		cont.setLayout(null);
		// The background image must load before any child is built, because a load failure aborts
		// the whole setup with FalhaAoIniciarComponentesException.
		inicializaImagem();

		opcoes = new MenuOpcoes((Terminal_GUI_MT740) pai);
		opcoes.inicializaMedidas(LARGURA, ALTURA, 0.02, 0.03);
		opcoes.inicializaComponentes(tradutor);
		opcoes.setLocation(40, 8);

		botoesBasicos = new Botoes_Basicos_Painel((Terminal_GUI_MT740) pai);
		botoesBasicos.inicializaMedidas(LARGURA, ALTURA, 0.078, 0.025);
		// The position is scaled by integer division, so multiply before dividing; for example
		// with LARGURA 448, 410*448/448 gives 410, while 410/448 first would truncate to 0.
		botoesBasicos.setLocation(410 * LARGURA / 448, 8 * ALTURA / 528);
		botoesBasicos.inicializaComponentes(tradutor);

		teclado = new Teclado_GUI_MT740((Terminal_GUI_MT740) pai);
		teclado.inicializaMedidas(LARGURA, ALTURA, 0.860, 0.435);
		teclado.inicializaComponentes(conf, tradutor);
		// The base used here is 614x445, not the 448x528 used by the other children, so these
		// ratios must be tuned separately.
		teclado.setLocation(43 * LARGURA / 614, 218 * ALTURA / 445);

		display = new Display_GUI_MT740();
		display.inicializaMedidas(LARGURA, ALTURA, 0.638, 0.086);
		display.inicializaComponentes(null);
		display.setLocation(84 * LARGURA / 448, 122 * ALTURA / 528);

		// The settings panel has a fixed width of 240 and is placed at x = LARGURA, just past the
		// terminal image, so the window must be widened by 240 to reveal it.
		painelConfiguracoes = new Configuracoes_GUI_MT7X0((Terminal_GUI_MT740) pai, 240, ALTURA, conf);
		painelConfiguracoes.inicializaComponentes(tradutor);
		painelConfiguracoes.setBounds(LARGURA, 0, 240, ALTURA);

		/* Cria um JFrame com todos os componentes relacionados com a leitura de cartoes */
		leitor = new Leitor_GUI_MT740(conf, tradutor, terminal_gui);

		// This key is the one bundle entry used for both the frame title and the button text;
		// mudaIdioma must look it up by the same name.
		frameLeitor = new JFrame(tradutor.getString("frameLeitorCartaoBotaoPrnicipal"));

		painelLeitor = new JPanel();
		painelLeitor.add(leitor);
		frameLeitor.add(painelLeitor);

		botaoLeitor = new JButton(tradutor.getString("frameLeitorCartaoBotaoPrnicipal"));
		botaoLeitor.addActionListener(this);
		botaoLeitor.setSize(150, 30);
		// The y coordinate is derived from the width, not the height: with LARGURA 448, x =
		// (int)(448 - 271.04) = 176 and y = (int)(176.96 * 0.22) = 38.
		botaoLeitor.setLocation((int)(LARGURA - LARGURA * 0.605), (int)((LARGURA - LARGURA * 0.605) * 0.22));

		// The order of adding sets the z-order under the null layout, because components added
		// earlier are drawn on top of those added later.
		cont.add(opcoes);
		cont.add(display);
		cont.add(botoesBasicos);
		cont.add(teclado);
		cont.add(botaoLeitor);
		cont.add(painelConfiguracoes);
	}

	/**
	 * Encarregado por redimensionar a imagem padrão do MT740 a fim de poder compor e formar parte do layout do emulador
	 * de MT.
	 **/
	private void inicializaImagem() throws FalhaAoIniciarComponentesException {
		try {
			// The image is scaled once to the size given at construction, so a change of zoom
			// needs a new root pane.
			imagem = AlvoniaUtil.pegaRecursoRedimensionado(MT740_RootPane.PATH_IMAGE, LARGURA, ALTURA);
		} catch (IOException ioe) {
			throw new FalhaAoIniciarComponentesException("Falha de IO ao InicializarImagem de RootPane:" + ioe);
		} catch (Exception e) {
			// Any other failure, including a runtime one from resource lookup, is wrapped in the
			// same exception so the caller handles only one type.
			throw new FalhaAoIniciarComponentesException("Outras Falhas ao InicializarImagem de RootPane:" + e);
		}
	}

	/**
	 * Atualiza os textos deste painel e de seus filhos de acordo com o novo navegador de idioma.
	 **/
	public void mudaIdioma(ResourceBundle tradutor) throws FalhaAoMudarIdiomaException {
		// Every component here is created in inicializaComponentes, so calling this method before
		// it throws NullPointerException.
		opcoes.atualizaIdioma(tradutor);
		botoesBasicos.atualizaIdioma(tradutor);
		painelConfiguracoes.atualizaIdioma(tradutor);
		teclado.atualizaIdioma(tradutor);
		leitor.atualizaIdioma(tradutor);
		botaoLeitor.setText(tradutor.getString("frameLeitorCartaoBotaoPrnicipal"));
		frameLeitor.setTitle(tradutor.getString("frameLeitorCartaoBotaoPrnicipal"));
	}

	/**
	 * Utilizado para fazer visível o painel de configurações.
	 **/
	public void mostraConfiguracoes() {
		painelConfiguracoes.setVisible(true);
	}

	/**
	 * Utilizado para ocultar o painel de configurações.
	 **/
	public void ocultaConfiguracoes() {
		painelConfiguracoes.setVisible(false);
	}

	/**
	 * Desenha a imagem de fundo deste RootPane e em seguida seus filhos.
	 * 
	 * @param g
	 *            O valor do Graphics ao qual o RootPanne deve desenhar a imagem.
	 */
	public void paint(Graphics g) {
		// Desenha a imagem de fundo.
		g.drawImage(imagem, 0, 0, null);
		// decora todos os filhos.
		paintChildren(g);
		/* Devolve o foco ao terminal enquanto o painel de configuracoes estiver oculto */
		if (!painelConfiguracoes.isVisible()) {
			terminal_gui.requestFocus();
		}
	}

	/**
	 * Ao ser decorado, este objeto pede a todos os seus filhos que se redesenhem.
	 **/
	protected void paintChildren(Graphics g) {
		painelConfiguracoes.repaint();
		display.repaint();
		opcoes.repaint();
		botoesBasicos.repaint();
		teclado.repaint();
		painelLeitor.repaint();
		botaoLeitor.repaint();
	}

	/**
	 * Preenche novamente os campos do painel de configurações.
	 **/
	public void atualizaConfiguracoes() {
		painelConfiguracoes.preencheCampos();
	}

	/**
	 * Torna este objeto visivel, bem como todos os seus filhos.
	 **/
	public void tornaVisivel() {
		teclado.setVisible(true);
		display.setVisible(true);
		botoesBasicos.setVisible(true);
		opcoes.setVisible(true);
		painelLeitor.setVisible(true);
		// painelConfiguracoes is left out, so it keeps whatever visibility it already had.
		this.setVisible(true);
	}

	/**
	 * Seta se o layout das configuracoes podem ser alterado ou nao.
	 * 
	 * @param editable
	 *            Se as configuracoes podem ser editadas.
	 **/
	public void setConfigEditable(boolean editable) {
		painelConfiguracoes.setEditable(editable);
	}

	/**
	 * Devolve o Display gerenciado por este objeto.
	 * @return O valor Display_GUI que eh gerenciado por este container.
	 **/
	public Display_GUI getDisplay() {
		return display;
	}

	/**
	 * Devolve o Teclado gerenciado por este objeto.
	 * @return O valor Teclado_GUI que eh gerenciado por este container.
	 **/
	public Teclado_GUI getTeclado() {
		return teclado;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == botaoLeitor) {
			// The reader frame is sized and shown on every click; a second click only brings the
			// same frame back.
			frameLeitor.setSize(800, 115);
			frameLeitor.setResizable(false);
			frameLeitor.setVisible(true);
		}
	}

	Leitor_GUI_MT740 getLeitor() {
		return leitor;
	}

}
