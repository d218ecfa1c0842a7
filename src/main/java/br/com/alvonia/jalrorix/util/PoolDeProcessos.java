/*
 * Hashtable of threads keyed by string; the typed get and remove cast stored values back to
 * Thread.
 */
package br.com.alvonia.jalrorix.util;

import java.util.Hashtable;

public class PoolDeProcessos extends Hashtable{
	public PoolDeProcessos(){
		// Sets only the initial capacity; the table grows as needed.
		super(3);
	}
	
	public void putThread(String chave,Thread valor){
		super.put(chave, valor);
	}

	public Thread get(String chave){
		return (Thread) super.get(chave);
	}
	
	public Thread remove(String chave){
		return (Thread) super.remove(chave);
	}
}
