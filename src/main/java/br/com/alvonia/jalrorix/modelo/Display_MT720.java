/*
 * Keeps a 20-column, 2-line text screen in step with a Display_GUI by tracking the cursor line and
 * column itself. Each request clears the cursor from its old cell, writes characters and draws the
 * cursor on the new cell. Text output goes through imprimirMensagem, where column 20 means a
 * filled line: the cursor is then drawn on column 19, and later characters overwrite that cell. In
 * edit-string mode a typed-text buffer is kept in step with the screen by dispChInEditStringMode
 * and backSpaceEditStringMode, and readEditString hands it out and empties it.
 */
package br.com.alvonia.jalrorix.modelo;

import br.com.alvonia.jalrorix.gui.Display_GUI;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoIniciarComponentesException;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoProcessarRequisicaoException;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoSimularInicializacaoException;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaDevidoParadaDeProcessoException;

/**
 * A ideia dessa classe é simular o comportamento do display do terminal MT720.
 * Nesta classe estão sendo tratados os posicionamentos e deslocamentos do cursor
 * do display.
 *
 */
public class Display_MT720 implements Display {
    /**
     * Column positions run from 0 to NUM_COLUNAS, where NUM_COLUNAS itself marks a full line; line
     * positions run from 0 to NUM_LINHAS-1.
     */
    private static final byte NUM_COLUNAS = 20;
    private static final byte NUM_LINHAS = 2;

    private Display_GUI displayGui;
    /**
     * The tracked cursor position that every write uses; it is changed only here and is never read
     * back from the GUI.
     */
    private byte posLinhaCursor;
    private byte posColunaCursor;
    /**
     * True while edit-string mode is on; setEditString and setStatusEditString set it, and
     * desligarDisplay clears it.
     */
    private boolean statusEditString;
    /**
     * Text typed in edit-string mode, never null; readEditString and desligarDisplay empty it.
     */
    private String bufferEditString;

    //
    //CONSTRUTORES
    //
    public Display_MT720(Display_GUI displayGui) {
        this.displayGui = displayGui;
        // Starts on the top-left cell, outside edit mode, with an empty buffer.
        statusEditString = false;
        posLinhaCursor = 0;
        posColunaCursor = 0;
        bufferEditString = "";
    }
    
       public void setStatusEditString(boolean status){
           this.statusEditString = status;
       }
       /**
        * Moves left and shifts the rest of the line. From the overflow state at column 20, the step
        * lands on column 19, whose character is the one removed.
        */
       public void backSpace() throws FalhaAoProcessarRequisicaoException{
           try{
                // At column 0 nothing is erased and no GUI call is made; otherwise the cursor is
                // taken off the old cell before the move and drawn on the new one.
                if(posColunaCursor > 0){
                   displayGui.retirarCursor(posColunaCursor, posLinhaCursor);
                   posColunaCursor --;
                   displayGui.deslocaAEsquerda(posLinhaCursor, posColunaCursor);
                   displayGui.posicionarCursor(posColunaCursor, posLinhaCursor);
               }
           }catch(Exception e){
               throw new FalhaAoProcessarRequisicaoException(""+e);
           }
       }
       public void backSpaceEditStringMode() throws FalhaAoProcessarRequisicaoException{
           try{
                // With nothing typed yet the cursor may stand past a prompt, which is not erased.
                if(posColunaCursor > 0 && bufferEditString.length() > 0){
                    // The buffer loses its last character before the screen does, so both drop the
                    // same one; an exception from backSpace comes back wrapped a second time.
                    bufferEditString = bufferEditString.substring(0, bufferEditString.length()-1);
                    backSpace();
                }
           }catch(Exception e){
               throw new FalhaAoProcessarRequisicaoException(""+e);
           }
       }
       public void carRet() throws FalhaAoProcessarRequisicaoException{
           try{
               // In the full-line state the cursor is drawn on column 19, so that cell is the one
               // cleared; the line does not change.
               displayGui.retirarCursor(posColunaCursor==NUM_COLUNAS?(byte)(NUM_COLUNAS-1):posColunaCursor, posLinhaCursor);
               posColunaCursor = 0;
               displayGui.posicionarCursor(posColunaCursor, posLinhaCursor);
           }catch(Exception e){
               throw new FalhaAoProcessarRequisicaoException(""+e);
           }
       }
       public void lineFeed() throws FalhaAoProcessarRequisicaoException{
           try{
               if(posLinhaCursor != 0){displayGui.lineFeed();}
                this.gotoXYRef((byte)0, (byte)1);
           }catch(Exception e){
               throw new FalhaAoProcessarRequisicaoException(""+e);
           }
       }
       public void formFeed() throws FalhaAoProcessarRequisicaoException{
           try{
               // limparDisplay also zeroes the tracked cursor, so the cursor is drawn at 0,0.
               this.limparDisplay();
               displayGui.posicionarCursor(this.posColunaCursor, this.posLinhaCursor);
           }catch(Exception e){
               throw new FalhaAoProcessarRequisicaoException(""+e);
           }
       }
       public void gotoXY(byte x, byte y) throws FalhaAoProcessarRequisicaoException{
           try{
               this.displayGui.retirarCursor(posColunaCursor==NUM_COLUNAS?(byte)(NUM_COLUNAS-1):posColunaCursor, posLinhaCursor);
               this.posLinhaCursor = this.trataIntervalosLinha(x);
               this.posColunaCursor = this.trataIntervalosColuna(y);
               displayGui.posicionarCursor(posColunaCursor, posLinhaCursor);
           }catch(Exception e){
               throw new FalhaAoProcessarRequisicaoException(""+e);
           }
       }
       public void gotoXYRef(byte coluna, byte linha) throws FalhaAoProcessarRequisicaoException{
           try{
               this.displayGui.retirarCursor(posColunaCursor==NUM_COLUNAS?(byte)(NUM_COLUNAS-1):posColunaCursor, posLinhaCursor);
               // The +1 added to the column is taken off again by trataIntervalosColuna, so the
               // column becomes the current one plus coluna, clamped to 0..19. The line becomes 0
               // only when the current line plus linha is 0 or less, and 1 otherwise. A sum past
               // 127 wraps negative in the byte cast and clamps to 0.
               this.posLinhaCursor = this.trataIntervalosLinha((byte)(posLinhaCursor+linha+1));
               this.posColunaCursor = this.trataIntervalosColuna((byte)(posColunaCursor+coluna+1));
               displayGui.posicionarCursor(posColunaCursor, posLinhaCursor);
           }catch(Exception e){
               throw new FalhaAoProcessarRequisicaoException(""+e);
           }
       }
       public void setEditString(String texto, boolean onoff, boolean passwd) throws FalhaAoProcessarRequisicaoException{
           try{
                setStatusEditString(onoff);
                // Room left on the line. Text is cut to fit, but to one character on a full line,
                // which imprimirMensagem then writes over column 19; at column 15, HELLOWORLD
                // becomes HELLO.
                byte espacosVazios = (byte)(NUM_COLUNAS-posColunaCursor);
                // Turning the mode off only clears the flag; the buffer and the screen stay as
                // they are.
                if(onoff){
                    if(espacosVazios < texto.length()){
                        if(espacosVazios == 0){espacosVazios = 1;}
                        texto = texto.substring(0, espacosVazios);
                    }
                    bufferEditString = texto;
                    statusEditString = onoff;
                    // Password mode reaches the GUI before the text is printed; an empty text
                    // leaves the buffer empty and prints nothing.
                    displayGui.setIsPassword(passwd);
                    if(!texto.equals("")){this.imprimirMensagem(texto);}
                }
           }catch(Exception e){
               throw new FalhaAoProcessarRequisicaoException(""+e);
           }
       }
       public boolean getEditString(){
           return statusEditString;
       }
       public byte[] readEditString() throws FalhaAoProcessarRequisicaoException{
           try{
               // getBytes uses the platform default charset, and the buffer is emptied so the next
               // read starts fresh.
               byte[] retorno = bufferEditString.getBytes();
               bufferEditString = "";
               return retorno;
           }catch(Exception e){
               throw new FalhaAoProcessarRequisicaoException(""+e);
           }
       }
       public void dispStr(byte[] msg) throws FalhaAoProcessarRequisicaoException{
           try{
               // The bytes are decoded with the platform default charset. trim drops leading and
               // trailing spaces and control characters, so a string of only blanks prints nothing
               // and the cursor stays put.
               String mensagem = new String(msg);
               mensagem = mensagem.trim();
               if(!mensagem.equals("")){
                   imprimirMensagem(mensagem);
               }
           }catch(Exception e){
               throw new FalhaAoProcessarRequisicaoException(""+e);
           }
       }
       public void dispChInEditStringMode(byte carac) throws FalhaAoProcessarRequisicaoException{
           try{
               // On a full line the screen overwrites column 19, so the buffer's last character is
               // replaced instead of extended, and buffer and screen end with the same character.
               if(posColunaCursor == NUM_COLUNAS && bufferEditString.length() > 0){
                   bufferEditString = bufferEditString.substring(0, bufferEditString.length()-1);
                   bufferEditString += (char)carac;
               }else{
                    bufferEditString += (char)carac;
               }
               dispCh(carac);
           }catch(Exception e){
               throw new FalhaAoProcessarRequisicaoException(""+e);
           }
       }
       public void dispCh(byte carac) throws FalhaAoProcessarRequisicaoException{
           try{
               // 0x13 returns the cursor to column 0 of the same line, as carRet does.
               if((char)carac == '\u0013'){
                   displayGui.retirarCursor(posColunaCursor==NUM_COLUNAS?(byte)(NUM_COLUNAS-1):posColunaCursor, posLinhaCursor);
                   posColunaCursor = 0;
                   displayGui.posicionarCursor(posColunaCursor, posLinhaCursor);
               }else if((char)carac == '\u001B'){
                   // 0x1B writes a space and steps right while a next column exists; on column 19
                   // or in the full-line state it writes an underscore on column 19 and the cursor
                   // stays.
                   if(posColunaCursor + 1 < NUM_COLUNAS){
                       displayGui.escreverCaractere(posLinhaCursor, posColunaCursor, ' ');
                       posColunaCursor++;
                       displayGui.posicionarCursor(posColunaCursor, posLinhaCursor);
                   }else{
                       displayGui.escreverCaractere(posLinhaCursor, (byte)(NUM_COLUNAS-1), '_');
                   }
               }else{
                   // Any other byte is printed as one char; trim turns a space or control byte
                   // into an empty string, so those print nothing and the cursor does not move.
                   String mensagem = ""+((char)carac);
                   mensagem = mensagem.trim();
                   if(!mensagem.equals("")){
                       imprimirMensagem(mensagem);
                   }
               }
           }catch(Exception e){
               throw new FalhaAoProcessarRequisicaoException(""+e);
           }
       }
       public void dispClrLn(byte line) throws FalhaAoProcessarRequisicaoException{
           try{
               this.displayGui.limparDisplay(this.trataIntervalosLinha(line));
           }catch(Exception e){
               throw new FalhaAoProcessarRequisicaoException(""+e);
           }
       }
            
       public void ligarDisplay() throws FalhaAoIniciarComponentesException{
            this.displayGui.ligar();
       }
       public void desligarDisplay() throws FalhaAoIniciarComponentesException{
            // The screen is cleared before the GUI is switched off, and edit mode is reset, so the
            // next ligarDisplay starts with an empty buffer.
            this.limparDisplay();
            this.bufferEditString = "";
            this.statusEditString=false;
            this.displayGui.desligar();
       }
       public void simularInicializacao()  throws FalhaAoSimularInicializacaoException, FalhaDevidoParadaDeProcessoException{

            try{
                // The steps run in order: power on, dot animation, product screen, a two-second
                // pause, then the IP screen. An interrupted sleep becomes
                // FalhaDevidoParadaDeProcessoException, and any other failure, including one from
                // ligarDisplay, becomes FalhaAoSimularInicializacaoException.
                this.ligarDisplay();
                animacaoInicial();
                apresentacaoDoProduto();
                this.paraProcesso(2);
                apresentacaoDoIP();
             }catch(FalhaAoIniciarComponentesException faice){
                 throw new FalhaAoSimularInicializacaoException(faice.getMessage());
             }catch(InterruptedException ie){
                 throw new FalhaDevidoParadaDeProcessoException("Exceção ao simular inicialização:"+ie);
             }catch(Exception e){
                 throw new FalhaAoSimularInicializacaoException("Outras Excecoes ao simular Inicialização:"+e);
             }
        }
        public void imprimirMensagemDeTentativaDeConexao(String ipServidor) throws FalhaAoSimularInicializacaoException, FalhaDevidoParadaDeProcessoException{
            try{
                
                this.limparDisplay();
                String linha1 = "Conectando:";
                String linha2 = "SRV: "+ipServidor;
                displayGui.escrever((byte)0, (byte)0, linha1.toCharArray());
                displayGui.escrever((byte)1, (byte)0, linha2.toCharArray());
                displayGui.posicionarCursor((byte)linha2.length(), (byte)1);
                // Blocks the calling thread for 2000 ms; an interrupt is rethrown as
                // FalhaDevidoParadaDeProcessoException.
                this.paraProcesso(2);
            }catch(InterruptedException ie){
                 throw new FalhaDevidoParadaDeProcessoException("Exceção ao imprimir mensagem de Tentativa de conexao:"+ie);
             }catch(Exception e){
                 throw new FalhaAoSimularInicializacaoException("Outras Excecoes ao simular Inicialização:"+e);
             }
        }
        public void imprimirMensagemDeConectado() throws FalhaAoSimularInicializacaoException, FalhaDevidoParadaDeProcessoException{
            try{
                // limparDisplay zeroes the tracked cursor, so the drawn cursor and the tracked
                // cursor both sit at 0,0.
                this.limparDisplay();
                displayGui.posicionarCursor((byte)0, (byte)0);
            }catch(Exception e){
                 throw new FalhaAoSimularInicializacaoException("Outras Excecoes ao simular Inicialização:"+e);
             }
        }
        public void imprimirMensagemDeFalhaAoConectar() throws FalhaAoSimularInicializacaoException, FalhaDevidoParadaDeProcessoException{
            try{
                this.limparDisplay();
                String linha1 = "Conexão falhou";
                String linha2 = "<P> para configurar";
                displayGui.escrever((byte)0, (byte)0, linha1.toCharArray());
                displayGui.escrever((byte)1, (byte)0, linha2.toCharArray());
                displayGui.posicionarCursor((byte)linha2.length(), (byte)1);
                // Blocks for 3000 ms, one second longer than the connection-attempt message.
                this.paraProcesso(3);
            }catch(InterruptedException ie){
                 throw new FalhaDevidoParadaDeProcessoException("Exceção ao imprimir mensagem de Falha ao conectar:"+ie);
             }catch(Exception e){
                 throw new FalhaAoSimularInicializacaoException("Outras Excecoes ao simular Inicialização:"+e);
             }
        }
        private void animacaoInicial() throws FalhaAoSimularInicializacaoException, InterruptedException{
                // 40 dots fill both 20-column lines once, each after an 80 ms pause, about 3.2
                // seconds in all; starting from 0,0, the last step wraps back to 0,0.
                for(int i = 0; i < 40; i++){
                    displayGui.escreverCaractere(posLinhaCursor, posColunaCursor,'.');
                    this.paraProcesso(0.08);
                    incrementaCursor();
                }
        }
        private void apresentacaoDoProduto(){
            this.limparDisplay();
            String linha1 = "ALVONIA - MT720";
            String linha2 = "Versão: 1.10";
            displayGui.escrever((byte)0, (byte)0, linha1.toCharArray());
            displayGui.escrever((byte)1, (byte)0, linha2.toCharArray());
            displayGui.posicionarCursor((byte)linha2.length(), (byte)1);
                
        }
        private void apresentacaoDoIP(){
            this.limparDisplay();
            String linha1 = "IP Fixo";
            String linha2 = "192.168.0.1";
            displayGui.escrever((byte)0, (byte)0, linha1.toCharArray());
            displayGui.escrever((byte)1, (byte)0, linha2.toCharArray());
            displayGui.posicionarCursor((byte)linha2.length(), (byte)1);
        }
        private void incrementaCursor(){
            posColunaCursor++;
            if(posColunaCursor >= NUM_COLUNAS){
                posLinhaCursor++;
                if(posLinhaCursor >= NUM_LINHAS){
                    posLinhaCursor = 0;
                }
                posColunaCursor = 0;
            }
        }
        private void limparDisplay(){
            // The GUI clear and the cursor reset go together, so the tracked position matches the
            // empty screen.
            displayGui.limparDisplay();
            this.zeraCursores();
        }
        public void setBackLight(boolean status){
            this.displayGui.setBackLight(status);
        }
    //
    //OPERAÇÕES ÚTEIS
    //
        private void zeraCursores(){
            posColunaCursor = 0;
            posLinhaCursor = 0;
        }
        private void paraProcesso(double segundos) throws InterruptedException{
            // Seconds become milliseconds, truncated: 2 gives 2000 ms and 3 gives 3000 ms.
            // InterruptedException passes up to the callers, which wrap it.
            Thread.sleep((long)(segundos*1000));
        }
        private byte trataIntervalosLinha(byte linha){
            // Maps any line number to 0 or 1: values below 2, negatives included, give 0, and all
            // others give 1.
            if(linha < NUM_LINHAS){
                return 0;
            }
            return NUM_LINHAS-1;
        }
        private byte trataIntervalosColuna(byte colunas){
            // Maps a 1-based column into 0..19: 1 or less gives 0, 2 to 19 give one less, and 20
            // or more give 19.
            if(colunas <= 1){
                return 0;
            }else if(colunas < NUM_COLUNAS){
                return (byte)(colunas-1);
            }
            return (byte)(NUM_COLUNAS-1);
        }
		/**
		 * Método que faz o tratamento da impressao de uma mensagem na tela. Este
		 * método se prepara para tratar os possíveis estouros, capturando o que não
		 * foi mostrado na tela por essa razão.
		 * @param mensagem String a ser impressa no display
		 */
        private void imprimirMensagem(String mensagem){
            displayGui.retirarCursor(posColunaCursor, posLinhaCursor);
            // There are four cases by the room left on the line: more than needed, exactly enough
            // (the line becomes full), none (the line was already full), or too little. The last
            // two read the text's final character, and callers pass only non-empty text.
            int espacosVazios = NUM_COLUNAS - posColunaCursor;
            if(espacosVazios > mensagem.length()){
                displayGui.escrever(posLinhaCursor, posColunaCursor, mensagem.toCharArray());
                posColunaCursor += mensagem.length();
                displayGui.posicionarCursor(posColunaCursor, posLinhaCursor);
            }else if(espacosVazios == mensagem.length()){
                displayGui.escrever(posLinhaCursor, posColunaCursor, mensagem.toCharArray());
                // Column 20 marks the filled line, while the cursor is drawn on column 19.
                posColunaCursor = NUM_COLUNAS;
                displayGui.posicionarCursor((byte)(NUM_COLUNAS-1), posLinhaCursor);
            }else if(espacosVazios == 0){
                // On a full line only the text's last character shows, written over column 19.
                char[] decomposicao = mensagem.toCharArray();
                char ultimoCaractere = decomposicao[decomposicao.length-1];
                displayGui.escreverCaractere(posLinhaCursor, (byte)(NUM_COLUNAS-1), ultimoCaractere);
                displayGui.posicionarCursor((byte)(NUM_COLUNAS-1), posLinhaCursor);
            }else{
                // Too long to fit: the leading part fills all but the last free cell, and the last
                // character goes into that cell. At column 17 with ABCDE, AB plus E is written on
                // columns 17 to 19, the cursor is drawn on 19, and the column is set to 20.
                char[] decomposicao = mensagem.toCharArray();
                char ultimoCaractere = decomposicao[decomposicao.length-1];
                String conteudo = ""+ultimoCaractere;
                conteudo = mensagem.substring(0, espacosVazios-1)+conteudo;
                displayGui.escrever(posLinhaCursor, posColunaCursor, conteudo.toCharArray());
                posColunaCursor += conteudo.length()-1;
                displayGui.posicionarCursor(posColunaCursor==NUM_COLUNAS?(byte)(NUM_COLUNAS-1):posColunaCursor, posLinhaCursor);
                posColunaCursor = NUM_COLUNAS;
            }
        }

		/**
		 * Método que habilita/desabilita o display para a digitação em modo senha
		 * @see setEditString
		 * @param passwd, indica se a digitação está ou não em modo senha
		 */
        public void setPassword(boolean passwd){
            this.displayGui.setIsPassword(passwd);
        }
}
