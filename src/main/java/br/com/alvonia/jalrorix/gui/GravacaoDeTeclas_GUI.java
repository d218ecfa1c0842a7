package br.com.alvonia.jalrorix.gui;

import br.com.alvonia.jalrorix.modelo.Configuracoes;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoMudarIdiomaException;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Janela de gravacao de uma tecla virtual: pede ao usuario que pressione a(s) tecla(s) fisica(s)
 * desejada(s) e as grava para a tecla (linha, coluna), um caractere por pagina (0 a 3).
 */
public class GravacaoDeTeclas_GUI extends JDialog implements ActionListener {

	/**
	 * Each recorded key holds one character per page, so this is both the page count and the most
	 * characters kept.
	 */
	private static final int NUM_PAGINAS = 4;

	private Configuracoes conf;
	private byte linha;
	private byte coluna;

	private JLabel mensagem;
	private JTextField teclas;
	private JButton salvar;
	private JButton cancelar;

	/** Caracteres pressionados desde que a janela foi aberta. */
	private StringBuilder gravacao = new StringBuilder();

	public GravacaoDeTeclas_GUI(ResourceBundle tradutor, Configuracoes conf, byte linha, byte coluna) {
		this.conf = conf;
		this.linha = linha;
		this.coluna = coluna;

		mensagem = new JLabel();
		// The column count sizes the field for the four characters that can be recorded.
		teclas = new JTextField(NUM_PAGINAS);
		teclas.setEditable(false);
		teclas.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				// O ENTER fisico e gravado como o ENTER do terminal (19).
				char c = (e.getKeyChar() == '\n') ? (char) 19 : e.getKeyChar();
				// Only the first NUM_PAGINAS presses are kept; later ones are dropped, not shifted
				// in, until the window is reopened.
				if (gravacao.length() < NUM_PAGINAS) {
					gravacao.append(c);
					teclas.setText(gravacao.toString());
				}
				// Consumed even when dropped, so no press reaches any other handler.
				e.consume();
			}
		});
		salvar = new JButton();
		salvar.addActionListener(this);
		cancelar = new JButton();
		cancelar.addActionListener(this);

		JPanel botoes = new JPanel();
		botoes.add(salvar);
		botoes.add(cancelar);
		add(mensagem, BorderLayout.NORTH);
		add(teclas, BorderLayout.CENTER);
		add(botoes, BorderLayout.SOUTH);

		atualizaTextos(tradutor);
	}

	public void atualizaIdioma(ResourceBundle tradutor) throws FalhaAoMudarIdiomaException {
		try {
			atualizaTextos(tradutor);
		} catch (Exception e) {
			// The cause goes only into the message text; it is not chained.
			throw new FalhaAoMudarIdiomaException("Falha ao mudar idioma da gravacao de teclas:" + e);
		}
	}

	private void atualizaTextos(ResourceBundle tradutor) {
		setTitle(tradutor.getString("mensagemGravarTecla"));
		mensagem.setText(tradutor.getString("mensagemGravarTecla"));
		salvar.setText(tradutor.getString("painelConfiguracaoSalvar"));
		cancelar.setText(tradutor.getString("painelConfiguracaoCancelar"));
		pack();
	}

	/** Cada abertura comeca uma gravacao nova. */
	@Override
	public void setVisible(boolean visivel) {
		if (visivel) {
			gravacao.setLength(0);
			teclas.setText("");
		}
		super.setVisible(visivel);
		// Focus is requested after the window is shown, so the first press already reaches the
		// field's listener; this also runs when hiding.
		teclas.requestFocusInWindow();
	}

	public void actionPerformed(ActionEvent e) {
		// Saving with nothing typed acts like cancel: the settings are left untouched.
		if (e.getSource() == salvar && gravacao.length() > 0) {
			// As paginas nao pressionadas ficam com o caractere 0, que encerra a tecla.
			StringBuilder texto = new StringBuilder(gravacao);
			// Example: "zx" becomes 'z', 'x', 0, 0, so all four pages are always written and older
			// pages are overwritten.
			while (texto.length() < NUM_PAGINAS) {
				texto.append((char) 0);
			}
			// Any type other than "MT740" writes to the MT720 table.
			if ("MT740".equals(conf.getTipoMT())) {
				conf.setCaracteresMT740(linha, coluna, texto.toString());
			} else {
				conf.setCaracteresMT720(linha, coluna, texto.toString());
			}
			try {
				conf.salva();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Both buttons end here by hiding, not disposing, so this instance can be shown again with
		// a cleared recording.
		super.setVisible(false);
	}
}
