package br.com.alvonia.jalrorix.gui;

import br.com.alvonia.jalrorix.modelo.Configuracoes;

import java.util.ResourceBundle;

/**
 * Classe que representa uma tecla simples (ocupa uma unica posicao) do terminal MT740.
 *
 */
public class TeclaMT40_GUI_Simples extends TeclaMT7X0_GUI implements TeclaGUI {

	/**Endereço das imagens que irão compor o emulador. Para o caso desta tecla, sua imagem não pressionada e
	 * a imagem dela pressionada.*/
	private static final String[] PATHS = {"BotaoMT740Simples.png","BotaoMT740SimplesPress.png"};
	
	/**
	 * Construi uma tecla simples (ocupa uma unica posicao) para o terminal MT740.
	 * 
	 * @param label label que ira aparecer sobre a imagem da tecla.
	 * @param tradutor tradutor que ira permitir que essa tecla reaja a acao de mudanca de idioma da maquina.
	 * @param conf acesso aos dados gravados em disco sobre o teclado.
	 * @param posX coordenada X da tecla
	 * @param posY coordenada Y da tecla
	 */
	public TeclaMT40_GUI_Simples(String label, ResourceBundle tradutor, 
									Configuracoes conf,	byte posX, byte posY){
		// 17 is the largest label font size, smaller than the 20 used by the MT720 simple key, to
		// suit the narrower keys of the 11-column pad.
		super(label, tradutor, conf, posX,posY,PATHS,17);		
	}
}
