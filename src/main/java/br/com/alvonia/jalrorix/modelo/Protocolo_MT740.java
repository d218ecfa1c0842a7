/*
 * Message type that adds the Protocolo_MT740_ID codes to the behaviour inherited from
 * Protocolo_MT7X0.
 */
package br.com.alvonia.jalrorix.modelo;

public class Protocolo_MT740 extends Protocolo_MT7X0 implements Protocolo_MT740_ID{

}
