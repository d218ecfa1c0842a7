package br.com.alvonia.jalrorix.gui;

import br.com.alvonia.jalrorix.modelo.Configuracoes;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoIniciarComponentesException;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoProcessarRequisicaoException;
import br.com.alvonia.jalrorix.util.AlvoniaUtil;

import java.awt.Desktop;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * Classe responsável pelo controle do botão de barra de opcões, montando um botão disparador de JPopupMenu, bem como
 * suas opções. Esta classe contém a chamada do navegador do sistema para abrir a página de ajuda e a página "sobre".
 *
 **/
public class MenuOpcoes extends BotaoBasico implements ActionListener {

	private static final String PATH = "br/com/alvonia/jalrorix/recursos/menu.png";
	private Image imagem;

	private JPopupMenu opcoes;
	private JMenuItem configuracoes;
	private JMenuItem comunicacao;
	private JMenu linguagem;
	private ResourceBundle tradutor;

	/*
	 * Todas as opcoes de idioma disponiveis.
	 */
	private JRadioButtonMenuItem portugues;
	private JRadioButtonMenuItem ingles;
	private JRadioButtonMenuItem espanhol;
	private JRadioButtonMenuItem italiano;
	private JRadioButtonMenuItem alemao;
	private JRadioButtonMenuItem japones;

	private JMenuItem ligaTerminal;
	private JMenuItem configteclado;
	private JMenuItem teclado_padrao;

	private JMenuItem ajuda;
	private JMenuItem sobre;
	private JMenuItem sair;

	private Terminal_GUI pai;
	private boolean terminalLigado;

	private Configuracoes config;

	/**
	 * Cria um MenuOpcoes a partir do container ao qual ele sera alocado e permite todo o gerenciamento des Menu e suas
	 * opcoes.
	 * @param pai
	 *            O valor da instancia do terminal.
	 * @see Terminal_GUI_MT740
	 **/
	public MenuOpcoes(Terminal_GUI pai) {
		this.pai = pai;
		// The configuration is read once here, so later replacement of the terminal's
		// configuration object is not seen by this menu.
		config = pai.getConfig();
		terminalLigado = false;
	}

	/**
	 * Monta o menu flutuante e configura a aparencia do botao principal de menu.
	 * @param tradutor
	 *            O valor da instancia do arquivo de tradução.
	 **/
	public void inicializaComponentes(ResourceBundle tradutor) throws FalhaAoIniciarComponentesException {
		this.tradutor = tradutor;
		opcoes = new JPopupMenu();

		// Menus are built first because setaImagemIdioma and paintChildren need linguagem and the
		// radio items to already exist.
		inicializaMenus();
		addActionListener(this);
		setPaths(new String[] { "menu.png", "menu.png" });
		validate();
		setOpaque(false);
		setToolTipText("Menu Principal");
		carregaImagem();
		// The button starts hidden and is shown by the owner, for example by
		// MT740_RootPane.tornaVisivel.
		setVisible(false);
	}

	/**
	 * Recarrega todos os menus de acordo com um navegador de idioma, localidade e diretório.
	 * @param tradutor
	 *            O valor do navegador do original ou atualizado que define o diretório, linguagem e localidade.
	 * @see ResourceBundle
	 **/
	public void atualizaIdioma(ResourceBundle tradutor) {
		this.tradutor = tradutor;
		configuracoes.setText(tradutor.getString("menuItem1"));
		comunicacao.setText(tradutor.getString("menuItem2"));
		// The label follows terminalLigado, so after a language change the power item still shows
		// the current action: menuItem4 while the terminal is on, menuItem3 while it is off.
		ligaTerminal.setText(terminalLigado ? tradutor.getString("menuItem4") : tradutor.getString("menuItem3"));
		linguagem.setText(tradutor.getString("menu2"));
		configteclado.setText(tradutor.getString("menuConfTec"));
		teclado_padrao.setText(tradutor.getString("menuTeclado"));
		ajuda.setText(tradutor.getString("menuItem5"));
		sobre.setText(tradutor.getString("menuItem6"));
		sair.setText(tradutor.getString("menuItem7"));
		setaImagemIdioma();
	}

	/**
	 * Quando o botão principal de maenu for acionado, o menu flutuante, será exibido.
	 **/
	public void actionPerformed(ActionEvent e) {
		// The popup opens 15 pixels below the top of the button.
		opcoes.show(this, 0, 15);
	}

	/**
	 * Decora este objeto de acordo com sua imagem padrão e busca de seus folhas para decora-los.
	 * @param g
	 *            O valor do objeto gráfico que deverá decorar o menu e seus filhos.
	 **/
	public void paint(Graphics g) {
		paintComponent(g);
		paintChildren(g);
	}

	/**
	 * Cascateia aos seus filhos a incumbencia de decorar a si mesmos.
	 * @param g
	 *            O valor do objeto gráfico que deverá decorar o menu e seus filhos.
	 **/
	protected void paintChildren(Graphics g) {
		linguagem.repaint();
		opcoes.repaint();
		espanhol.repaint();
		ingles.repaint();
		italiano.repaint();
		portugues.repaint();
		alemao.repaint();
		japones.repaint();
		configteclado.repaint();
		teclado_padrao.repaint();

	}

	/**
	 * Carrega o menu e o popula de acordo com do Navegador de linguagens.
	 **/
	private void inicializaMenus() throws FalhaAoIniciarComponentesException {
		OpcoesMenu tratamentoDeAcoes = new OpcoesMenu();
		try {
			Font fonteMenu = new Font("Arial", Font.PLAIN, 11);

			configuracoes = new JMenuItem(tradutor.getString("menuItem1"));
			// Only this icon is rescaled, to 16x16; the other icons are used at their native size.
			configuracoes.setIcon(new ImageIcon(AlvoniaUtil.pegaRecursoRedimensionado("botaoConfiguracoes.png", 16, 16)));
			configuracoes.setFont(fonteMenu);
			configuracoes.setMnemonic('C');
			configuracoes.addActionListener(tratamentoDeAcoes);
			opcoes.add(configuracoes);

			comunicacao = new JMenuItem(tradutor.getString("menuItem2"));
			comunicacao.setFont(fonteMenu);
			comunicacao.setIcon(new ImageIcon(AlvoniaUtil.pegaRecurso("iconeComunicacao.png")));
			comunicacao.setMnemonic('o');
			comunicacao.addActionListener(tratamentoDeAcoes);
			opcoes.add(comunicacao);

			ligaTerminal = new JMenuItem(tradutor.getString("menuItem3"));
			ligaTerminal.setFont(fonteMenu);
			setaImagemLigar();
			ligaTerminal.addActionListener(tratamentoDeAcoes);
			opcoes.add(ligaTerminal);

			linguagem = new JMenu(tradutor.getString("menu2"));
			linguagem.setFont(fonteMenu);
			// The flag icon path comes from the bundle, so each language file must define
			// pathBandeira.
			setaImagemIdioma();

			ButtonGroup opcoesLinguagens = new ButtonGroup();
			alemao = new JRadioButtonMenuItem("Deutsch");
			alemao.setFont(fonteMenu);
			// Each radio item is selected by comparing the bundle's language code, so exactly one
			// item is checked only if the loaded bundle's locale is one of these six.
			alemao.setSelected(tradutor.getLocale().getLanguage().equals("de"));
			opcoesLinguagens.add(alemao);
			alemao.addActionListener(tratamentoDeAcoes);
			linguagem.add(alemao);

			ingles = new JRadioButtonMenuItem("English");
			ingles.setFont(fonteMenu);
			ingles.setSelected(tradutor.getLocale().getLanguage().equals("en"));
			opcoesLinguagens.add(ingles);
			ingles.addActionListener(tratamentoDeAcoes);
			linguagem.add(ingles);

			espanhol = new JRadioButtonMenuItem("Español");
			espanhol.setFont(fonteMenu);
			espanhol.setSelected(tradutor.getLocale().getLanguage().equals("es"));
			opcoesLinguagens.add(espanhol);
			espanhol.addActionListener(tratamentoDeAcoes);
			linguagem.add(espanhol);

			italiano = new JRadioButtonMenuItem("Italiano");
			italiano.setFont(fonteMenu);
			italiano.setSelected(tradutor.getLocale().getLanguage().equals("it"));
			opcoesLinguagens.add(italiano);
			italiano.addActionListener(tratamentoDeAcoes);
			linguagem.add(italiano);

			// Unlike the others, this item gets no action listener and is not added to the
			// linguagem menu, so it is never shown and cannot be chosen.
			japones = new JRadioButtonMenuItem("Japonês");
			japones.setFont(fonteMenu);
			japones.setSelected(tradutor.getLocale().getLanguage().equals("ja"));
			opcoesLinguagens.add(japones);

			portugues = new JRadioButtonMenuItem("Português");
			portugues.setFont(fonteMenu);
			portugues.setSelected(tradutor.getLocale().getLanguage().equals("pt"));
			opcoesLinguagens.add(portugues);
			portugues.addActionListener(tratamentoDeAcoes);
			linguagem.add(portugues);

			opcoes.add(linguagem);
			opcoes.addSeparator();

			configteclado = new JMenuItem(tradutor.getString("menuConfTec"));
			configteclado.setFont(fonteMenu);
			configteclado.setIcon(new ImageIcon(AlvoniaUtil.pegaRecurso("teclado2.png")));
			configteclado.addActionListener(tratamentoDeAcoes);
			opcoes.add(configteclado);

			teclado_padrao = new JMenuItem(tradutor.getString("menuTeclado"));
			teclado_padrao.setFont(fonteMenu);
			teclado_padrao.setIcon(new ImageIcon(AlvoniaUtil.pegaRecurso("teclado.png")));
			teclado_padrao.addActionListener(tratamentoDeAcoes);
			opcoes.add(teclado_padrao);

			opcoes.addSeparator();

			ajuda = new JMenuItem(tradutor.getString("menuItem5"));
			ajuda.setFont(fonteMenu);
			ajuda.setIcon(new ImageIcon(AlvoniaUtil.pegaRecurso("iconeAjuda.png")));
			ajuda.addActionListener(tratamentoDeAcoes);
			opcoes.add(ajuda);

			sobre = new JMenuItem(tradutor.getString("menuItem6"));
			sobre.setFont(fonteMenu);
			sobre.setIcon(new ImageIcon(AlvoniaUtil.pegaRecurso("iconeSobre.png")));
			sobre.addActionListener(tratamentoDeAcoes);
			opcoes.add(sobre);

			opcoes.addSeparator();

			sair = new JMenuItem(tradutor.getString("menuItem7"));
			sair.setFont(fonteMenu);
			sair.setIcon(new ImageIcon(AlvoniaUtil.pegaRecurso("iconeSair.png")));
			sair.addActionListener(tratamentoDeAcoes);
			opcoes.add(sair);

		} catch (Exception e) {
			// Any failure, including a missing bundle key or icon, aborts the whole menu, so the
			// menu is never left half built.
			throw new FalhaAoIniciarComponentesException("Falha ao Inicializar Menus:" + e);
		}
	}

	/**
	 * Carrega uma imagem diferente de acordo com o estado atual do Power do terminal. Falhas ao carregar a imagem
	 * sao repassadas ao terminal para serem exibidas.
	 **/
	private void setaImagemLigar() {
		try {
			ImageIcon imagem;
			if (terminalLigado) {
				imagem = new ImageIcon(AlvoniaUtil.pegaRecurso("iconeDesligar.png"));
			} else {
				imagem = new ImageIcon(AlvoniaUtil.pegaRecurso("iconeLigar.png"));
			}
			ligaTerminal.setIcon(imagem);
		} catch (Exception e) {
			// An icon failure here only reports through the terminal and does not stop startup,
			// unlike the failures in inicializaMenus.
			pai.imprimeFalha("Falha ao Carregar Imagem Ligar/deligar:" + e);
		}
	}

	/**
	 * Recarrega a imagem de acordo com o path setado pelo navegador de idiomas.
	 **/
	private void setaImagemIdioma() {
		try {
			ImageIcon imagem = new ImageIcon(AlvoniaUtil.pegaRecurso(tradutor.getString("pathBandeira")));
			linguagem.setIcon(imagem);
		} catch (Exception e) {
			pai.imprimeFalha("Falha ao Carregar Imagem Idioma:" + e);
		}
	}

	/**
	 * Classe Internal que processa todos os listeners dos botões filhos de MenuOpcoes
	 * @see MenuOpcoes
	 **/
	private class OpcoesMenu implements ActionListener {
		public void actionPerformed(ActionEvent e) {

			Object origem = e.getSource();

			/* Trata a troca de linguagem externa */
			if (origem.equals(MenuOpcoes.this.espanhol)) {
				pai.mudaIdioma(new Locale("es", "ES"));
			} else if (origem.equals(ingles)) {
				pai.mudaIdioma(new Locale("en", "US"));
			} else if (origem.equals(portugues)) {
				pai.mudaIdioma(new Locale("pt", "BR"));
			} else if (origem.equals(italiano)) {
				pai.mudaIdioma(new Locale("it", "IT"));
			} else if (origem.equals(alemao)) {
				pai.mudaIdioma(new Locale("de", "DE"));
			} else if (origem.equals(japones)) {
				pai.mudaIdioma(new Locale("ja", "JP"));
			}

			/*
			 * Trata o resto do menu.
			 */
			else if (origem.equals(sair)) {
				System.exit(0);
			} else if (origem.equals(configuracoes)) {
				pai.expandeConfiguracoes();
			} else if (origem.equals(comunicacao)) {
				pai.mostraComunicador();
			} else if (origem.equals(ajuda)) {
				try {
					/* Roda o navegador */
					Desktop desk = Desktop.getDesktop();
					desk.browse(new URI("http://www.fabricante.example"));
				} catch (IOException ex) {
					ex.printStackTrace();
				} catch (URISyntaxException ex) {
					ex.printStackTrace();
				}
			} else if (origem.equals(sobre)) {
				try {
					/* Roda o navegador */
					Desktop desk = Desktop.getDesktop();
					// Failures when opening this page are ignored without any message. A page inside
					// the jar opens in no browser, so a file copy of it is opened.
					File copia = File.createTempFile("about", ".html");
					copia.deleteOnExit();
					try (InputStream pagina = AlvoniaUtil.pegaArquivo("about.html")) {
						Files.copy(pagina, copia.toPath(), StandardCopyOption.REPLACE_EXISTING);
					}
					desk.browse(copia.toURI());
				} catch (IOException ex) {
				}
			} else if (origem.equals(configteclado)) {
				try {
					// For any other model type neither layout editor opens.
					if (config.getTipoMT().equals("MT720")) {

						new LayoutTeclas_MT720(config, tradutor);
					} else if (config.getTipoMT().equals("MT740")) {
						new LayoutTeclas_MT740(config, tradutor);
					}
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			} else if (origem.equals(teclado_padrao)) {
				try {
					pai.setTecladoPadrao();
				} catch (FalhaAoProcessarRequisicaoException ex) {
					ex.printStackTrace();
				}
			} else if (origem.equals(ligaTerminal)) {
				/*
				 * Alterna o estado do terminal; a configuracao de teclado so fica disponivel com o terminal desligado.
				 */
				if (terminalLigado) {
					ligaTerminal.setText(tradutor.getString("menuItem3"));
					terminalLigado = false;
					setaImagemLigar();
					configteclado.setEnabled(true);
					Thread t = new Thread() {
						public void run() {
							// Turning the terminal on or off runs on a separate thread so the
							// Swing event thread stays responsive during the operation.
							pai.desligarTerminal();
						};
					};
					t.start();

				} else {
					ligaTerminal.setText(tradutor.getString("menuItem4"));
					terminalLigado = true;
					setaImagemLigar();
					configteclado.setEnabled(false);
					Thread t = new Thread() {
						public void run() {
							// Inside the anonymous Thread, this is the thread object, not
							// MenuOpcoes, so ligarTerminal receives the running thread.
							pai.ligarTerminal(this);
						};
					};
					t.start();
				}
			} else {
				System.out.println("Não é para entrar aqui!!");
			}
		}
	}

}
