/*
 * Declares no members, so implementing it adds no methods.
 */
package br.com.alvonia.jalrorix.gui;

public interface Configuracoes_GUI 
{
}
