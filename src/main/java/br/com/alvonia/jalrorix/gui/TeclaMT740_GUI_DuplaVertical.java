package br.com.alvonia.jalrorix.gui;

import br.com.alvonia.jalrorix.modelo.Configuracoes;

import java.util.ResourceBundle;

/**
 * Classe que representa uma tecla dupla vertical no MT740 (ocupa duas posicoes arranjadas uma abaixo da 
 * outra), com a fonte do label da tecla menor.
 *
 */
public class TeclaMT740_GUI_DuplaVertical extends TeclaMT7X0_GUI implements TeclaGUI{
private static final String[] PATHS = {"BotaoMT740DuploVertical.png","BotaoMT740DuploVerticalPress.png"};
	
	/**
	 * Builds a vertical double key for the MT740 pad from the given label and position.
	 */
	public TeclaMT740_GUI_DuplaVertical (String label, ResourceBundle tradutor, 
			Configuracoes conf, byte posX, byte posY){
		// 17 keeps the label small enough for the narrow MT740 column.
		super(label, tradutor, conf, posX,posY,PATHS,17);
		
	}
}
