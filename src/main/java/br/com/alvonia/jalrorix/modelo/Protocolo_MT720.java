/*
 * Message type with no members of its own; everything comes from Protocolo_MT7X0.
 */
package br.com.alvonia.jalrorix.modelo;

public class Protocolo_MT720 extends Protocolo_MT7X0 implements Protocolo_MT7X0_ID{

}
