package br.com.alvonia.jalrorix.gui;

import br.com.alvonia.jalrorix.modelo.Configuracoes;

import java.util.ResourceBundle;

/**
 * Classe que representa uma tecla dupla horizontal (ocupa duas posicoes lado a lado) e de tamanho
 * medio.
 *
 */
public class TeclaMT720_GUI_DuplaHorizontal extends TeclaMT7X0_GUI implements TeclaGUI {
/**
 * These are the MT740 image files, so this MT720 key uses the same pictures as
 * TeclaMT740_GUI_DuplaHorizontal; it is scaled to its own size.
 */
private static final String[] PATHS = {"BotaoMT740DuploHorizontal.png",
									   "BotaoMT740DuploHorizontalPress.png"};
	
	/**
	 * Inicializa a tecla.
	 * 
	 * @param label label que ira aparecer sobre a imagem da tecla.
	 * @param tradutor tradutor que ira permitir que essa tecla reaja a acao de mudanca de idioma da maquina.
	 * @param conf acesso aos dados gravados em disco sobre o teclado.
	 * @param posX coordenada X da tecla
	 * @param posY coordenada Y da tecla
	 */
	public TeclaMT720_GUI_DuplaHorizontal(String label, ResourceBundle tradutor, 
			Configuracoes conf, byte posX, byte posY){
		// 20 is the largest label font size for this key.
		super(label, tradutor, conf, posX,posY,PATHS,20);
		
	}
}
