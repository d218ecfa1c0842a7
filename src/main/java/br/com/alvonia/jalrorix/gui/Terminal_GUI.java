package br.com.alvonia.jalrorix.gui;

import br.com.alvonia.jalrorix.modelo.Configuracoes;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoProcessarRequisicaoException;

import java.util.Locale;

/**
 * Interface gráfica (GUI - Graphic User Interface) do terminal emulado.
 *
 */
public interface Terminal_GUI {
	
	/**
	 * Mostra a janela do comunicador. 
	 */
	public void mostraComunicador();
	
	/**
	 * Encerra a execucao. 
	 */
	public void encerraComunicador();
	
	/**
	 * Oculta a janela do comunicador.
	 */
	public void ocultaComunicador();
	
	/**
	 * Minimiza a interface do terminal.
	 */
	public void minimizar();
	
	
	/**
	 * Permite selecionar qual idioma a interface irá assumir.
	 * 
	 * @param idioma o idioma selecionado pelo usuário.
	 */
	public void mudaIdioma(Locale idioma);
	
	
	/**
	 * Atualiza as configurações do emulador.
	 */
	public void atualizaConfiguracoes();
	
	/**
	 * Mostra a interface de configurações.
	 */
	public void expandeConfiguracoes();
	
	/**
	 * Oculta a interface de configurações.
	 */
	public void ocultaConfiguracoes();
	
	
	/**
	 * Imprime uma mensagem de falha.
	 * 
	 * @param rodape texto da falha a ser impressa.
	 */
	public void imprimeFalha(String rodape);
	
	
	/**
	 * Permite que outras camadas obtenham a interface grafica do mostrador do terminal, o digital display.
	 *
	 * @return interface do mostrador do terminal.
	 */
	public Display_GUI getDisplayGUI();		
	
	
	/**
	 * Permite que outras camadas obtenham a interface grafica do teclado do terminal.
	 * @return interface do teclado.
	 */
	public Teclado_GUI getTecladoGUI();		
	
	
	/**
	 * Permite que outras camadas obtenham a interface grafica do leitor/gravador de cartoes (tarjas/chips) 
	 * do terminal.
	 * 
	 * @return interface do leitor de cartoes do terminal.
	 */
	public Leitor_GUI_MT740 getLeitorGui();
	
	/**
	 * Permite que outras camadas obtenham a interface grafica do comunicador.
	 * 
	 * @return interface do comunicador.
	 */
	public Comunicacao_GUI_MT7X0 getComunicacaoGUI();
	
	
	/**
	 * Liga o terminal.
	 * 
	 * @param t thread associada ao funcionamento do terminal.
	 */
	public void ligarTerminal(Thread t);
	
	
	/**
	 * Desliga o terminal. 
	 */
	public void desligarTerminal();
	
	
	/**
	 * Simula o acionamento de uma tecla grafica do terminal, indicando a linha e a coluna do teclado
	 * que foi pressionada.
	 * 
	 * @param linha linha pressionada do teclado do MT-7x0.
	 * @param coluna coluna pressionada do teclado do MT-7x0.
	 */
	public void pressionarTeclaGrafica(byte linha,byte coluna);
	
	/** 
	 * Define o teclado padrão do terminal.
	 * 
	 * @throws FalhaAoProcessarRequisicaoException caso ocorra algum problema ao processar a requisição.
	 */
	public void setTecladoPadrao() throws FalhaAoProcessarRequisicaoException;

	
	/**
	 * Obtém a configuração do emulador.
	 * @return configuração do emulador.
	 */
	public Configuracoes getConfig();

	
}
