package br.com.alvonia.jalrorix.gui;

import br.com.alvonia.jalrorix.modelo.Configuracoes;

import java.util.ResourceBundle;

/**
 * Classe que representa uma tecla dupla horizontal (ocupa duas posicoes lado a lado) do terminal MT740.
 *
 */
public class TeclaMT740_GUI_DuplaHorizontal  extends TeclaMT7X0_GUI implements TeclaGUI{
private static final String[] PATHS = {"BotaoMT740DuploHorizontal.png","BotaoMT740DuploHorizontalPress.png"};
	
	/**
	 * Builds a horizontal double key for the MT740 pad from the given label and position.
	 */
	public TeclaMT740_GUI_DuplaHorizontal(String label, ResourceBundle tradutor, 
			Configuracoes conf, byte posX, byte posY){
		// 20 is the largest label font size, larger than the 17 of the other MT740 keys.
		super(label, tradutor, conf, posX,posY,PATHS,20);
		
	}
}
