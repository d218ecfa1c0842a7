package br.com.alvonia.jalrorix.gui;

import br.com.alvonia.jalrorix.controle.Terminal;
import br.com.alvonia.jalrorix.modelo.Configuracoes;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoIniciarComponentesException;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoProcessarRequisicaoException;
import br.com.alvonia.jalrorix.util.AlvoniaUtil;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Classe relacionada com o emulador
 */
public class Terminal_GUI_MT740 extends JFrame implements Terminal_GUI, KeyListener, Runnable
{
	/**
	 * Referência para a Comunicacao_GUI.
	 */
	private Comunicacao_GUI_MT7X0 comunicacaoGUI;

	/**
	 * Referência para o Leitor_GUI.
	 */
	private Leitor_GUI mLeitor_GUI;

	/**
	 * Referência para o Display_GUI.
	 */
	private Display_GUI mDisplay_GUI;

	/**
	 * Referência para o TecladoGUI.
	 */
	private Teclado_GUI mTeclado_GUI;

	/**
	 * Referência para o RootPane.
	 */
	private MT740_RootPane mt740_rootPane;

	private Dimension resolucao;

	/**
	 * Fração da largura da tela descontada ao calcular a largura do emulador.
	 */
	private static final double TAXA_REDUCAO = 0.6;

	/**
	 * Posição X inicial do frame na tela, em pixels.
	 */
	private static final short XLocationFrame = 30;

	/**
	 * Posição Y inicial do frame na tela, em pixels.
	 */
	private static final short YLocationFrame = 10;

	/**
	 * Largura da tela do emulador.
	 */
	private int LARGURA;

	/*
	 * Altura em pixels da tela raiz do emulador.
	 */
	private int ALTURA;

	/**
	 * Escutador utilizado para mover a janela quando o usuário clicar em
	 * qualquer local da tela do emulador.
	 */
	private EscutadorMouse escutadorMouse;

	/**
	 * Tradutor das palavras..
	 */
	private ResourceBundle tradutor;

	private Configuracoes config;

	private Terminal tControlador;

	/**
	 * Método construtor. Todos os parâmetros são cruciais.
	 * 
	 * @param anConfig
	 *            configurações para montar a GUI.
	 * @param atTerminalControlador
	 *            referência para a classe que manipula esta GUI.
	 */
	public Terminal_GUI_MT740(final Configuracoes anConfig, final Terminal atTerminalControlador)
	{
		config = anConfig;
		tControlador = atTerminalControlador;

		inicializaInternacionalizacao();

		setTitle(tradutor.getString("titulo_MT740"));
		setResizable(false);

		calculaValores();

		// A tela aumenta um pouco de largura (200px)
		LARGURA += 200;
	}
	
	public void recarregaTeclado()
	{
		
	}

	/**
	 * Método responsável por retornar sempre a configuração mais recente deste
	 * objeto.
	 * 
	 * @return Retorna objeto do tipo Configuracoes com a configuração mais
	 *         recente do emulador.
	 */
	public Configuracoes getConfig()
	{
		return config;
	}

	/**
	 * Método utilizado para inicializar todos os componentes entre display,
	 * teclado e menus deste objeto.
	 * 
	 * @throws FalhaAoIniciarComponentesException
	 *             sempre que houver problemas ao inicializar o display, teclado
	 *             ou os menus.
	 */
	private void inicializaComponentes() throws FalhaAoIniciarComponentesException
	{
		// Runs on the thread that calls run(), not in the constructor, so the frame exists with
		// its title and size values before any component is built.
		mt740_rootPane = new MT740_RootPane(LARGURA, ALTURA, this);
		mt740_rootPane.inicializaComponentes(this, tradutor, config);

		// The listener starts from the same fixed position given to setLocation below, and drag
		// offsets are added to that starting point.
		escutadorMouse = new EscutadorMouse(this, XLocationFrame, YLocationFrame);
		mt740_rootPane.addMouseListener(escutadorMouse);
		mt740_rootPane.addMouseMotionListener(escutadorMouse);

		// Inicializa Comunicacao
		comunicacaoGUI = new Comunicacao_GUI_MT7X0(this, tradutor);
		// Built here so that mostraComunicador and mudaIdioma see a non-null reference once run()
		// has finished.
		comunicacaoGUI.inicializaComponentes();

		this.addKeyListener(this);

		pintaIcone();
		setLocation(XLocationFrame, YLocationFrame);
		setSize(LARGURA, ALTURA);
		// Swing only accepts setUndecorated while the frame is not yet displayable, so this must
		// stay ahead of tornaVisivel.
		setUndecorated(true);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// The root pane must be installed before tornaVisivel, which calls into it and then shows
		// the frame.
		setRootPane(mt740_rootPane);

		tornaVisivel();
	}

	private void tornaVisivel()
	{
		mt740_rootPane.tornaVisivel();
		setVisible(true);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mudaIdioma(Locale alocal)
	{
		try
		{
			setLocale(alocal);
			tradutor = ResourceBundle.getBundle("dicionario", getLocale());

			// The new bundle reaches the root pane and the communication frame before the locale
			// is saved, so a failure here leaves the stored language unchanged.
			// The root pane, too, is skipped while run() has not built it.
			if (mt740_rootPane != null)
				mt740_rootPane.mudaIdioma(tradutor);

			// Language can change before run() has built the communication frame, in which case
			// that frame is skipped.
			if (comunicacaoGUI != null)
			{
				comunicacaoGUI.atualizaIdioma(tradutor);
			}
			config.setPais(alocal.getCountry());
			config.setIdioma(alocal.getLanguage());
			// Any exception in these steps is shown to the user in a dialog rather than thrown.
			config.salva();
		}
		catch (Exception e)
		{
			imprimeFalha("" + e.getMessage());
		}
	}

	/**
	 * Método responsável por ligar o terminal, bloqueando a edição das
	 * configurações e repassando a requisição ao controlador.
	 */
	public void ligarTerminal(Thread tThreadAtual)
	{
		// Editing is locked before the controller starts, so settings cannot change while the
		// terminal is coming up.
		mt740_rootPane.setConfigEditable(false);
		tControlador.ligarTerminal(tThreadAtual);
	}

	/**
	 * Método responsável por desligar o terminal, liberar novamente a edição
	 * das configurações e desativar a leitura magnética.
	 */
	public void desligarTerminal()
	{
		// The controller is stopped first; editing is then enabled again and the magnetic reading
		// flag is cleared.
		tControlador.desligarTerminal(true);
		mt740_rootPane.setConfigEditable(true);
		config.setLecMag(false);
	}

	/**
	 * Método responsável por repassar ao controlador as trilhas lidas pelo
	 * MSR(Magnético) do emulador.
	 * 
	 * @param strTrilha1
	 *            String com a trílha 1 que corresponde ao leitor.
	 * @param strTrilha2
	 *            String com a trílha 2 que corresponde ao leitor.
	 */
	public void leituraDeCartao(String strTrilha1, String strTrilha2)
	{
		// Both tracks go to the controller together, exactly as the reader supplied them.
		tControlador.vReadBuffCard(strTrilha1, strTrilha2);
	}

	/**
	 * Método responsável por repassar ao controlador a tecla pressionada no
	 * teclado gráfico.
	 * 
	 * @param bLinha
	 *            linha da tecla pressionada em baixo nível, indo de 0(zero) até
	 *            a última linha.
	 * @param bColuna
	 *            coluna da tecla pressionada em baixo nível, indo de 0(zero) até
	 *            a última coluna.
	 */
	@Override
	public void pressionarTeclaGrafica(byte bLinha, byte bColuna)
	{
		tControlador.pressionamentoTecladoGrafico(bLinha, bColuna);
	}

	/**
	 * Método responsável por imprimir a falha ocorrida no emulador.
	 * 
	 * @param strFalha
	 *            String com a falha ocorrida no emulador.
	 */
	public void imprimeFalha(String strFalha)
	{
		JOptionPane.showMessageDialog(null, strFalha);
	}

	/**
	 * Método responsável por ocultar o painel de configurações do emulador.
	 */
	public void ocultaConfiguracoes()
	{
		mt740_rootPane.ocultaConfiguracoes();
		// Goes back to the width without the 240-pixel settings panel that expandeConfiguracoes
		// adds.
		setSize(LARGURA, ALTURA);
	}

	/**
	 * Método responsável por expandir o painel de configurações do emulador.
	 * 
	 */
	public void expandeConfiguracoes()
	{
		mt740_rootPane.mostraConfiguracoes();
		setSize(LARGURA + 240, ALTURA);
	}

	/**
	 * Método responsável por exibir o frame de comunicação do emulador ao lado
	 * da janela do terminal.
	 */
	public void mostraComunicador()
	{
		// Placed at the terminal's width including the extra 200 pixels, but not the 240-pixel
		// settings panel.
		comunicacaoGUI.setLocation(this.getX() + LARGURA, this.getY());
		comunicacaoGUI.setVisible(true);
	}

	public void encerraComunicador()
	{
		comunicacaoGUI.setVisible(false);
	}

	/**
	 * Método responsável por ocultar o frame de comunicação do emulador.
	 */
	public void ocultaComunicador()
	{
		comunicacaoGUI.setVisible(false);
	}

	/**
	 * Método responsável por minimizar a aplicação.
	 * 
	 */
	public void minimizar()
	{
		setExtendedState(JFrame.ICONIFIED);
	}

	/**
	 * Implementação do método utilizado para retornar a instância referente ao
	 * Display deste terminal virtual.
	 * 
	 * @return Retorna instância que descreve o Display deste terminal virtual.
	 */
	@Override
	public Display_GUI getDisplayGUI()
	{
		return (mt740_rootPane.getDisplay());
	}

	/**
	 * Implementação do método utilizado para retornar a instância referente ao
	 * Teclado deste terminal virtual.
	 * 
	 * @return Retorna instância que descreve o Teclado deste terminal virtual.
	 */
	@Override
	public Teclado_GUI getTecladoGUI()
	{
		return (mt740_rootPane.getTeclado());
	}

	/**
	 * Implementação do método utilizado para retornar a instância referente ao
	 * Leitor deste terminal virtual.
	 * 
	 * @return Retorna instância que descreve o Leitor deste terminal virtual.
	 */
	@Override
	public Leitor_GUI_MT740 getLeitorGui()
	{
		return (mt740_rootPane.getLeitor());
	}

	/**
	 * Inicializa o tradutor com o idioma e o país das configurações.
	 */
	private void inicializaInternacionalizacao()
	{
		// Built from the saved language and country, so the first title shown matches the last
		// language chosen.
		tradutor = ResourceBundle.getBundle("dicionario", new Locale(config.getIdioma(), config.getPais()));
	}

	/**
	 * Método responsável por calcular as dimensões do terminal: a largura é
	 * 40% da largura da tela e a altura é 1,15 vezes a largura.
	 */
	private void calculaValores()
	{
		resolucao = AlvoniaUtil.pegaResolucaoDaTela();
		// Keeps 40% of the screen width; for a 1920-pixel screen, 1920 - 1152 = 768, before the
		// constructor adds 200.
		LARGURA = (int) (resolucao.getWidth() - ((resolucao.getWidth() * TAXA_REDUCAO)));
		// For a 768-pixel width the height is (int) 883.2 = 883.
		ALTURA = (int) (LARGURA * 1.15);
	}

	/**
	 * Método reponsável por inicializar o ícone da aplicação e conseqüentemente
	 * apresentá-lo na janela.
	 */
	private void pintaIcone()
	{
		BufferedImage imagem = null;

		ClassLoader classLoader = getClass().getClassLoader();
		try (InputStream input = classLoader.getResourceAsStream("br/com/alvonia/jalrorix/recursos/alvonia.ico"))
		{
			// A null stream, when the resource is absent, makes ImageIO throw and lands in the
			// catch below.
			imagem = ImageIO.read(input);

			setIconImage(imagem);
		}
		catch (Exception e)
		{
			System.out.println("Exceção:" + e);
		}
	}

	@Override
	public boolean isFocusable()
	{
		return true;
	}

	@Override
	public void keyTyped(KeyEvent e)
	{
		// Only the typed character is forwarded; a key that types nothing (Shift, arrows, F1)
		// sends nothing, and press and release events are ignored.
		tControlador.pressionamentoTecladoAuxiliar(e.getKeyChar());
	}

	@Override
	public void keyPressed(KeyEvent e)
	{
	}

	@Override
	public void keyReleased(KeyEvent e)
	{
	}

	@Override
	public void run()
	{
		try
		{
			// Failures while building the interface are only printed, so the window may never
			// appear.
			inicializaComponentes();
		}
		catch (Exception e)
		{
			System.out.println("Exceção:" + e);
		}
	}

	/**
	 * Atualiza as configurações setadas pelo usuário da aplicação.
	 */
	@Override
	public void atualizaConfiguracoes()
	{
		mt740_rootPane.atualizaConfiguracoes();
	}

	private class EscutadorMouse implements MouseListener, MouseMotionListener
	{
		/**
		 * -1 marks that no drag is in progress; the first drag event only records the anchor
		 * point.
		 */
		private int			xAuxiliar	= -1;
		private int			yAuxiliar;

		private short		xLocation;
		private short		yLocation;

		private JFrame		frame;

		public EscutadorMouse(JFrame frame, short xLocation, short yLocation)
		{
			this.frame = frame;
			this.xLocation = xLocation;
			this.yLocation = yLocation;
		}

		@Override
		public void mouseClicked(MouseEvent e)
		{
		}

		@Override
		public void mousePressed(MouseEvent e)
		{
		}

		@Override
		public void mouseReleased(MouseEvent e)
		{
			// Ends the drag so the next drag starts a fresh anchor instead of jumping from the old
			// one.
			xAuxiliar = -1;

			// aplica a posição acumulada no arraste, ocultando e
			// reexibindo o frame
			frame.setVisible(false);
			frame.setLocation(xLocation, yLocation);
			frame.setVisible(true);

			frame.validate();
		}

		@Override
		public void mouseEntered(MouseEvent e)
		{
		}

		@Override
		public void mouseExited(MouseEvent e)
		{
		}

		@Override
		public void mouseDragged(MouseEvent e)
		{
			if (xAuxiliar == -1)
			{
				xAuxiliar = e.getXOnScreen();
				yAuxiliar = e.getYOnScreen();
			}
			else
			{
				// In this model the offsets are only accumulated here; the frame is moved once,
				// when the mouse is released.
				xLocation += e.getXOnScreen() - xAuxiliar;
				yLocation += e.getYOnScreen() - yAuxiliar;

				xAuxiliar = e.getXOnScreen();
				yAuxiliar = e.getYOnScreen();
			}
		}

		@Override
		public void mouseMoved(MouseEvent e)
		{
		}
	}

	/**
	 * Método responsável por fazer com que o teclado volte ao estado natural,
	 * seja, sem qualquer layout que tenha sido carregado por alguma aplicação
	 * antes.
	 * 
	 * @throws FalhaAoProcessarRequisicaoException
	 *             sempre que houver problemas ao setar o teclado nativo.
	 */
	@Override
	public void setTecladoPadrao() throws FalhaAoProcessarRequisicaoException
	{
		tControlador.resetTeclado();
	}

	/**
	 * @return Returna a cominicação utilizada por este terminal.
	 */
	@Override
	public Comunicacao_GUI_MT7X0 getComunicacaoGUI()
	{
		return (comunicacaoGUI);
	}

}
