/*
 * Holds data for one key: four byte fields named pagina1 to pagina4, and a character reached
 * through getGravacao and setGravacao.
 */
package br.com.alvonia.jalrorix.modelo;

public class Tecla
{
    private byte pagina1;
    private byte pagina2;
    private byte pagina3;
    private byte pagina4;
    private char gravacao; 

    public byte[] getTecla(){
        return null;
    }
    
    public void setTecla(byte[] codigo){
        
    }
    
   
    public char getGravacao(){
        return this.gravacao;
    }
    
    public void setGravacao(char val){
        this.gravacao = val;
    }
}
