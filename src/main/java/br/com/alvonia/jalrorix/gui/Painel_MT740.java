/*
 * Builds a panel with no layout manager that holds one button at a fixed place and size, and
 * prints to standard output the characters of keys typed, pressed and released on it.
 */
package br.com.alvonia.jalrorix.gui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class Painel_MT740 extends JPanel {

	private int LARGURA;
	private int ALTURA;

	private JButton botao;

	public Painel_MT740(int largura, int altura) {

		// With no layout manager, the setBounds call below alone sets the button's place and size.
		setLayout(null);

		botao = new JButton();
		botao.setBounds(50, 50, 60, 30);
		botao.validate();
		add(botao);

		// Swing delivers key events here only while this panel holds keyboard focus.
		addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {
				System.out.println("sdf");
			}

			public void keyPressed(KeyEvent e) {
				System.out.println(e.getKeyChar());
			}

			public void keyReleased(KeyEvent e) {
				System.out.println(e.getKeyChar());
			}
		});
	}

}
