package br.com.alvonia.jalrorix.gui;

import br.com.alvonia.jalrorix.modelo.Configuracoes;

import java.util.ResourceBundle;

/**
 * Classe que representa uma tecla dupla vertical (ocupa duas posicoes arranjadas uma abaixo da outra) e 
 * de tamanho medio.
 *
 */
public class TeclaMT720_GUI_DuplaVertical extends TeclaMT7X0_GUI implements TeclaGUI{
private static final String[] PATHS = {"BotaoMT720DuploVertical.png","BotaoMT720DuploVerticalPress.png"};
	
	/**
	 * Builds a vertical double key for the MT720 pad using the given labels, images and font
	 * limits.
	 */
	public TeclaMT720_GUI_DuplaVertical (String label, ResourceBundle tradutor, 
			Configuracoes conf, byte posX, byte posY){
		// 20 is the largest font size passed for the label.
		super(label, tradutor, conf, posX,posY,PATHS,20);
		
	}
}
