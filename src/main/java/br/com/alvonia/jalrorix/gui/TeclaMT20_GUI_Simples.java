package br.com.alvonia.jalrorix.gui;

import br.com.alvonia.jalrorix.modelo.Configuracoes;

import java.util.ResourceBundle;

/** 
 * Classe que representa uma tecla simples (ocupa uma unica posicao) e de tamanho medio. 
 *
 */
public class TeclaMT20_GUI_Simples extends TeclaMT7X0_GUI implements TeclaGUI{
/**
 * Entry 0 is the unpressed image and entry 1 the pressed image, matching the status index used in
 * TeclaBasica_GUI.
 */
private static final String[] PATHS = {"BotaoMT720Simples.png","BotaoMT720SimplesPress.png"};
	
	/**
	 * Inicializa a tecla.
	 * 
	 * @param label label que ira aparecer sobre a imagem da tecla.
	 * @param tradutor tradutor que ira permitir que essa tecla reaja a acao de mudanca de idioma da maquina.
	 * @param conf acesso aos dados gravados em disco sobre o teclado.
	 * @param posX coordenada X da tecla
	 * @param posY coordenada Y da tecla
	 */
	public TeclaMT20_GUI_Simples(String label, ResourceBundle tradutor, 
			Configuracoes conf, byte posX, byte posY){
		// 20 is the largest label font size for this key type.
		super(label, tradutor, conf, posX,posY,PATHS,20);		
	}
}
