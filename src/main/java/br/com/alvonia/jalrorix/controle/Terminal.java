/*
 * Emulates a networked terminal that connects to a host over TCP, authenticates, and answers each
 * command the host sends by driving a display, keypad, card reader and serial ports, then replying
 * with a packet. ligarTerminal simulates a boot and loops over conectar, which opens the socket,
 * builds the framed streams, lets the subclass authenticate and then reads requests without end,
 * passing each to the abstract processarRequisicao. Handlers read their input from the shared
 * field novaRequisicao and reply through enviar, most with an empty acknowledgement or a four-byte
 * reply whose first byte is a 0/1 flag. The byte field estado orders the flow: 0 off, 1 booting, 2
 * connecting, 3 once streams exist; keypad events reach the host only in state 3. Key events enter
 * through pressionamentoTecladoGrafico and pressionamentoTecladoAuxiliar and go out as
 * one-character packets or, in edit-string mode, stay on the display until confirmed or cancelled.
 */
package br.com.alvonia.jalrorix.controle;

import br.com.alvonia.jalrorix.gui.Terminal_GUI;
import br.com.alvonia.jalrorix.io.MT7x0_DataInputStream;
import br.com.alvonia.jalrorix.io.MT7x0_DataOutputStream;
import br.com.alvonia.jalrorix.modelo.Configuracoes;
import br.com.alvonia.jalrorix.modelo.Display;
import br.com.alvonia.jalrorix.modelo.Leitor;
import br.com.alvonia.jalrorix.modelo.Protocolo;
import br.com.alvonia.jalrorix.modelo.Protocolo_MT7X0;
import br.com.alvonia.jalrorix.modelo.Serial;
import br.com.alvonia.jalrorix.modelo.SomCont;
import br.com.alvonia.jalrorix.modelo.Teclado;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoCarregarConfiguracoesException;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoConectarTerminalException;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoIniciarComponentesException;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoProcessarRequisicaoException;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoSimularInicializacaoException;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaDevidoParadaDeProcessoException;
import br.com.alvonia.jalrorix.modelo.excecoes.FimDeSocketException;
import br.com.alvonia.jalrorix.modelo.excecoes.TeclaPressionadaException;
import br.com.alvonia.jalrorix.util.AlvoniaUtil;
import br.com.alvonia.jalrorix.util.PoolDeProcessos;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.ResourceBundle;

import static br.com.alvonia.jalrorix.modelo.Protocolo_MT740_ID.bReadBuffCard;
import static br.com.alvonia.jalrorix.modelo.Protocolo_MT740_ID.RbGetCard;
import static br.com.alvonia.jalrorix.modelo.Protocolo_MT740_ID.RvSetCard;
import static br.com.alvonia.jalrorix.modelo.Protocolo_MT7X0_ID.*;

/**
 * Terminal
 * @see Terminal_GUI
 * @see MT720
 * @see MT740
 * Gerencia as operações do Contorlador.
 */
public abstract class Terminal {

    /**
     * Framed reader and writer for the current connection. pegarStreams creates them for each new
     * socket and fecharConexao closes them, so they are only usable while estado is 3.
     */
    private MT7x0_DataInputStream in;
    private MT7x0_DataOutputStream out;

    protected Teclado teclado;
    /**
     * The last request read by processarComunicacao. Every rv/rb handler reads its arguments from
     * here, and enviarRastro logs its id, size and bytes, so it must be set before any handler or
     * trace runs.
     */
    protected Protocolo novaRequisicao;
    protected Display display;
    /**
     * Target of every error message in this class; inicializacao checks it for null, but the other
     * methods use it directly and assume the GUI is already loaded.
     */
    protected Terminal_GUI terminal_GUI;
    /**
     * Supplies the server address used for each connection attempt and holds the network settings
     * that the setup handlers read, change and save.
     */
    protected Configuracoes config;
    protected Leitor leitor;
    private ArrayList<Serial> mSerial;
    private Serial serial;
    /**
     * Socket of the current connection; conectarAoServidor replaces it on each attempt and its
     * local address is written into every trace entry.
     */
    private Socket cliente;
    /**
     * Fixed TCP port that conectarAoServidor always connects to; only the host address comes from
     * the configuration.
     */
    private final static int PORTA_SERVIDOR = 6550;
    protected Thread instanciaGUI; 
    /**
     * Lifecycle state shared by the connection loop and the key handlers: 0 off or closed, 1
     * booting, 2 trying to connect, 3 streams ready. fecharConexao and desligarTerminal reset it
     * to 0, which ends the retry loop in ligarTerminal unless a handler puts it back to 2.
     */
    private byte estado = 0;
    /**
     * Holds the thread running ligarTerminal under the key "instanciaDeLigacao" so
     * desligarTerminal can later find and suspend it.
     */
    private PoolDeProcessos pool = new PoolDeProcessos();
    /**
     * Serial port objects indexed directly by the port byte in the host's serial requests; an
     * index outside the array makes the request fail.
     */
    protected Serial[] seriais;
    private ResourceBundle tradutor;
    /**
     * Sound player created anew at each ligarTerminal from a wav resource path; rvSetBeep uses it,
     * so a beep request before ligarTerminal finds it null.
     */
    private SomCont cont;
    
    public Terminal()
    {
       
    }
    
    /**
     * Builds the terminal in a fixed order: subclass-specific settings first, then the graphical
     * interface, then the subclass's wiring of responsibilities. Any exception stops the remaining
     * steps; it is only shown and printed when terminal_GUI already exists, so a failure raised
     * before the GUI is created is dropped without output.
     */
    public void inicializacao()
    {
        try
        {
            inicializacaoEspecifica();
            carregarGrafico();
            designarResponsabilidades();
        }
        
        catch(Exception e)
        {
            if(terminal_GUI != null)
            {
                
                 terminal_GUI.imprimeFalha("Exceção:" + e.getMessage());
                 e.printStackTrace();
            }    
        }
        
    }
    
    /**
     * Faz todo o processo de Ligação do Terminal, passando pelas etapas de:
     *    * Preparação do Terminal
     *    * Autenticação
     *    * Processamento de Requisições
     */
    public void ligarTerminal(Thread originadora)
    {
        // Registers the calling thread so desligarTerminal(true) can find and suspend it;
        // rvRestart re-registers the connection thread itself under the same key.
        pool.putThread("instanciaDeLigacao", originadora);
        // State 1 marks the boot phase; the connection loop below only runs if the boot simulation
        // succeeds and moves estado to 2.
        estado = 1;
        
        try
        {
            // Creates the beep player before the simulated boot; if this or the simulation throws,
            // estado stays 1 and the method returns without ever trying to connect.
            cont = new SomCont("br/com/alvonia/jalrorix/recursos/beepcont.wav");
            display.simularInicializacao();
            estado = 2;
        }
        catch(FalhaDevidoParadaDeProcessoException fpp)
        {
            trataParadaDeProcesso(fpp);
        }
        catch(FalhaAoSimularInicializacaoException fsie)
        {
            terminal_GUI.imprimeFalha(fsie.getMessage());
        }
        catch(Exception e)
        {
            terminal_GUI.imprimeFalha("Outras Excecoes ao Ligar Terminal:" + e.getMessage());
        }
        // Retry loop: each pass tries one connection. A refused or failed connect leaves estado at
        // 2 and loops again; a closed socket (FimDeSocketException) also loops because that
        // handler sets estado back to 2. A normal return from conectar or a request failure leaves
        // estado at 0 after conectar's finally, so the loop ends.
        while(estado == 2)
        {    
            try
            {
                
                // Shows the server address on the emulated display before every attempt, so each
                // retry repeats the message.
                display.imprimirMensagemDeTentativaDeConexao(config.getIpServ());
                conectar();
                
            }
            catch(FalhaDevidoParadaDeProcessoException fpp)
            {
                trataParadaDeProcesso(fpp);
            }
            catch(FalhaAoConectarTerminalException fcte)
            {
                // Connect failures only print a message on the emulated display and fall through
                // to the next pass, so the loop retries without any delay between attempts.
                try
                {
                    display.imprimirMensagemDeFalhaAoConectar();
                }
                catch(FalhaDevidoParadaDeProcessoException fpp)
                {
                    trataParadaDeProcesso(fpp);
                }
                catch(Exception ex)
                {
                    terminal_GUI.imprimeFalha("Falha ao imprimir mensagem:" + ex.getMessage());
                }
            }

            catch(FalhaAoProcessarRequisicaoException fpre)
            {
                // A request-processing failure is reported but not retried: conectar has already
                // closed the connection and set estado to 0, so the loop exits here.
                terminal_GUI.imprimeFalha(fpre.getMessage());
            }
            catch(FimDeSocketException fde)
            {

                try
                {   display.imprimirMensagemDeFalhaAoConectar();
                    // Required because conectar's finally block has already called fecharConexao,
                    // which set estado to 0; restoring 2 makes the loop reconnect after the host
                    // drops the socket.
                    estado = 2;
                }
               catch(FalhaDevidoParadaDeProcessoException fpp)
                {
                    trataParadaDeProcesso(fpp);
                }
                catch(Exception ex)
                {
                    terminal_GUI.imprimeFalha("Falha ao imprimir mensagem:"+ ex.getMessage());
                }
            }
            catch(Exception e)
            {
                // While shutting down (estado 0) errors from the interrupted connection are
                // expected, so they are not reported.
                if(estado != 0)
                    terminal_GUI.imprimeFalha("Outras Excecoes ao tentar Conectar:" + e.getMessage());
            }
        }

    }
    
    /**
     * Método desenvolvido para desligar o Terminal
     * e matar o processo que o originou.
     * @param mataOProcesso informa se a Thread que executa o método será mortal ou não.
     */
    public void desligarTerminal(boolean mataOProcesso)
    {
        // Sets estado to 0 first so the connection loop and key handlers see the terminal as off
        // before the connection is torn down.
        try
        {
            estado = 0;
            // Only when mataOProcesso is true is the thread registered by ligarTerminal removed
            // from the pool and suspended; rvRestart passes false because it is running on that
            // very thread.
            if(mataOProcesso)
            {
                Thread t = pool.remove("instanciaDeLigacao");
                t.suspend();
            }
            // cliente is null until the first connection attempt, so closing is skipped when the
            // terminal never connected.
            if(cliente!=null)
                fecharConexao();
            // Turns off the emulated display last, after the network side is closed.
            display.desligarDisplay();
    
        }
        catch(FalhaAoIniciarComponentesException ex)
        {
            terminal_GUI.imprimeFalha("Falha ao Desligar Terminal:" + ex);
        }
        catch(FalhaAoConectarTerminalException ex)
        {
               terminal_GUI.imprimeFalha("Falha ao Desligar Terminal:" + ex);
        }
    }

    /**
     * Método que carrega a interface gráfica.
     */
    public abstract void carregarGrafico() throws FalhaAoIniciarComponentesException;
    
    /**
     * Método que irá iniciar as configurações específicas de cada emulado.
     */
    public abstract void inicializacaoEspecifica() throws FalhaAoCarregarConfiguracoesException;
    
    /**
     * @throws FalhaAoConectarTerminalException
     * @throws FalhaAoProcessarRequisicaoException
     * Método utilizado para pegar os Streams de entrada e de saída e iniciar o processamento de comunicação.
     */
    public void conectar() throws FalhaAoConectarTerminalException, FalhaAoProcessarRequisicaoException,FimDeSocketException
    {
            
            // Opening phase: socket, then the connected message, then the streams. estado becomes
            // 3 only after both streams exist, so key handlers that check for state 3 never write
            // to a missing output stream.
            try
            {                
                conectarAoServidor();
                display.imprimirMensagemDeConectado();
                pegarStreams();
                estado = 3;
            }
            catch(FalhaDevidoParadaDeProcessoException fpp)
            {
                // A stop during this phase is only reported; execution then continues to the
                // authentication step below.
                trataParadaDeProcesso(fpp);
            }
            catch(IOException iof)
            {
                // An IOException while estado is 0 means the terminal was switched off during the
                // attempt, so it is swallowed instead of reported as a connect failure.
                if(estado != 0)
                    throw new FalhaAoConectarTerminalException("Falha de IOF Ao Conectar ao servidor:" + iof );
            }
            catch(Exception e)
            {
                    throw new FalhaAoConectarTerminalException("Outras falhas ao Conectar:" + e);
            }
        
        // Session phase: the subclass authenticates, and only on true does the endless request
        // loop start. A false result ends the session quietly. The finally block always closes the
        // streams and socket and sets estado to 0, whatever the outcome.
        try
        {
            if(autenticaTerminal())
                processarComunicacao();
        }
        catch(IOException ioe)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha ao autenticar terminal ou processar Comunicacao:" + ioe);
        }
        catch(FalhaAoProcessarRequisicaoException fpre)
        {
            // Rewraps the handler's exception so the message gains a prefix; the caller reports it
            // and stops retrying.
            throw new FalhaAoProcessarRequisicaoException("Falha ao processar Requisicao:" + fpre);
        }
        catch(FimDeSocketException fde)
        {
            // Rethrown unchanged so ligarTerminal can tell a closed socket apart from other
            // failures and reconnect.
            throw fde;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new FalhaAoProcessarRequisicaoException("Falha ao autenticar terminal11:" + e);
        }
        finally
        {
            fecharConexao();    
        }
        
    }
    
    /**
     * Cria o socket de Cliente
     * @throws IOException 
     */
    private void conectarAoServidor() throws IOException
    {
        // Resolves the configured host name or address on each attempt, so a changed server
        // setting takes effect on the next connection.
        cliente = new Socket(InetAddress.getByName(config.getIpServ()), PORTA_SERVIDOR);
    }
    
    /**
     * Pega os Streams e liga a GUI de Comunicação ao Stream de entrada.
     * @throws IOException
     */
    private void pegarStreams() throws IOException
    {
        in = new MT7x0_DataInputStream(cliente.getInputStream(), terminal_GUI.getComunicacaoGUI(), config.getIpServ());
        // The output stream is flushed right after creation so anything the stream writes on
        // construction reaches the host before authentication starts.
        out = new MT7x0_DataOutputStream(cliente.getOutputStream());
        out.flush();
    }

    /**
     * Método utilizado para autenticação do Terminal com o Servidor.
     * @see MT720
     * @see MT740
     * @return true or false
     * @throws IOException
     */
    public abstract boolean autenticaTerminal() throws IOException, FimDeSocketException;

    /**
     * Método principal de processamento de requisições e respostas entre o Terminal e o Servidor.
     * @throws IOException
     * @throws FimDeSocketException
     */
    private void processarComunicacao() throws IOException, FimDeSocketException, FalhaAoProcessarRequisicaoException
    {
        // Runs until an exception ends it: a closed socket, an I/O error or a handler failure;
        // there is no normal exit. Each request is stored in novaRequisicao before dispatch, and a
        // null read is skipped so no handler sees an empty request.
        while(true)
        {
            novaRequisicao = receber();
            if (novaRequisicao != null)
                processarRequisicao(); // Neste ponto acontece o direcionamento de acordo com o comando recebido.
        }
    }
    
    /**
     * Método abstrato de processar Requisição
     * @see MT720
     * @see MT740
     */
    protected abstract void processarRequisicao() throws FalhaAoProcessarRequisicaoException;
    
    /**
     * Envia um protocolo de resposta para o host
     * @param p protocolo desenvolvido.
     * @throws IOException 
     */
    public void enviar(Protocolo p) throws IOException {
        
        // Each reply is flushed at once so the host gets it before the next request is read.
        out.writeMT7x0Object(p);
        out.flush();
    }

    /**
     * Lê o comando recebido do host.
     * @return o protocolo efetivo que o Host enviou ao terminal.
     * @throws IOException
     * @throws FimDeSocketException 
     */
    public Protocolo receber() throws IOException, FimDeSocketException {
        
        // Blocks until a whole framed packet arrives from the host; the in stream is only set
        // after pegarStreams.
        return this.in.readMT7x0Object();
    
    }

    /**
     * Seta a conexão com o TecladoAuxiliar.
     */
    public void conectarTecladoAuxiliar()
    {
            
    }

    public Leitor getLeitor() {
        return leitor;
    }

    public void setLeitor(Leitor val) {
        this.leitor = val;
    }

    /**
     * Fecha os streams e o socket de comunicação
     * @throws FalhaAoConectarTerminalException 
     */
    private void fecharConexao() throws FalhaAoConectarTerminalException
    {
        try
        {
            // estado drops to 0 before the close calls so anything checking the state stops acting
            // on this connection. The order is output stream, input stream, then socket; an
            // IOException from any of them stops the rest and is rewrapped as a connect failure.
            estado = 0;
            out.close();
            in.close();
            cliente.close();
        }
        catch(IOException ioe)
        {
            throw new FalhaAoConectarTerminalException("Falha ao Fechar Conexão:" + ioe);
        }
    }

    /**
     * Delega responsabilidades ao terminal
     */
    protected abstract void designarResponsabilidades();

    /**
     * Imprime a Requisição pegada do buffer no console.
     * @param novaRequisicao 
     */
    private void imprimeRequisicao(Protocolo novaRequisicao) 
    {
         // Prints each argument byte as a signed decimal value, so bytes above 127 appear
         // negative, for example 200 prints as -56.
         byte[] content = novaRequisicao.getArgs();
         for(int i = 0 ; i < content.length; i++)
         {
             System.out.print(content[i] + "|" );
         }
         System.out.println(">>END");
    }
     
    /**
     * Método que lê os dados relacionados a leitura do cartão e os envia ao servidor.
     */
    public void vReadBuffCard()
    {
       
        // Only answers when a card is flagged present; otherwise nothing is sent.
        if(leitor.getCard())
        {
            enviarRastro("vReadBuffCard");
            try
            {
                // The reply always carries 132 bytes: the first is 1 and the remaining 131 stay
                // zero from allocate.
                Protocolo_MT7X0 pacoteResposta = new Protocolo_MT7X0(bReadBuffCard,(short)132);
                ByteBuffer buffcard = ByteBuffer.allocate(132);
                buffcard.put("\001".getBytes());
                pacoteResposta.setArgs(buffcard.array());
                // The card flag is cleared before sending, so a second key press does not send the
                // same card again.
                leitor.setCard(false);
                enviar(pacoteResposta);
            }
            catch(IOException ioe)
            {
                ioe.printStackTrace();
            }
        }
        
    }
    
    public void vReadBuffCard(String trilha1,String trilha2)
    {
      
        // Like the no-argument version, but fills the 132-byte reply with the two tracks in
        // brackets followed by a status int.
        if(leitor.getCard())
        {
            enviarRastro("vReadBuffCard");
            Protocolo_MT7X0 pacoteResposta = new Protocolo_MT7X0(bReadBuffCard, (short)132);
            ByteBuffer buffcard = ByteBuffer.allocate(132);
             boolean tr1=false, tr2=false;
            try
            {
                // When both tracks are empty the literal text "[1][2]" is written and the status
                // is 0; otherwise each track goes in brackets and the status is 1. For tracks "12"
                // and "34" the buffer starts with "[12][34]" (8 bytes) followed by 00 00 00 01 in
                // bytes 8 to 11.
                if(trilha1.length() == 0 && trilha2.length() == 0)
                {
                    
                    buffcard.put("[1]".getBytes());
                    buffcard.put("[2]".getBytes());
                    tr1=true;tr2=true;
                }
                else
                {
                    buffcard.put(("[" + trilha1 + "]").getBytes());
                    buffcard.put(("[" + trilha2 + "]").getBytes());
                }

                if(tr1 && tr2)
                {
                    // putInt writes big-endian at the current position, right after the bracketed
                    // text. If the bracketed text exceeds 128 bytes there is no room for the int;
                    // ByteBuffer then throws BufferOverflowException, which only an IOException
                    // catch does not stop.
                    buffcard.putInt(0);
                }
                else{
                    buffcard.putInt(1);
                }

                pacoteResposta.setArgs(buffcard.array());
                leitor.setCard(false);
                enviar(pacoteResposta);

            }catch (IOException ex) { 
                ex.printStackTrace();
            }
        }
    }
    
    
     /**
     * Método rbGetCard implementado. Utilizado para verificar o status do cartão.
     */
    public void rbGetCard()
    {
            enviarRastro("rbGetCard");
            // Status reply is four bytes: the first is 1 when a card is present and 0 otherwise,
            // the other three always zero.
            Protocolo_MT7X0 pacoteResposta = new Protocolo_MT7X0(RbGetCard, (short)4);
            byte[] status = new byte[4];
            try
            {
                if(leitor.getCard() == true)
                {
                status[0] = 1;
                }
                else
                    status[0] = 0;

                status[1] = 0;
                status[2] = 0;
                status[3] = 0;
                pacoteResposta.setArgs(status);
                enviar(pacoteResposta);
            }catch (IOException ex) {ex.printStackTrace();}
    }
    
    
    /**
     * Método utilizado para o host avisar o Terminal que existe um cartão.
     */
    public void rvSetCard()
    {
        enviarRastro("rvSetCard");
        try
        {
            // The first argument byte sets the card flag; only the value 1 means present, any
            // other value clears it. The acknowledgement has no payload.
            byte[] args = novaRequisicao.getArgs();
            boolean statuscartao = args[0] == 1;
            leitor.setCard(statuscartao);    
            enviar(new Protocolo_MT7X0(RvSetCard, (short)0));
        }catch (IOException ex) {ex.printStackTrace();}
    }
    
    /**
     * Delega a um jeito de o Terminal funcionar ou não independente de qualquer tipo.
     * @param codAsc 
     */
    public void pressionamentoTecladoAuxiliar(int codAsc)
    {
        // The auxiliary keyboard does different things by state: with the terminal off only 'p' or
        // 'P' does something (it opens the settings), with streams ready every key is sent to the
        // host, and in states 1 and 2 keys are ignored.
        char caractere = (char)codAsc;
        
        if(estado == 0)
        {
             if(caractere =='p' || caractere == 'P')
                terminal_GUI.expandeConfiguracoes();
        }
        else if(estado == 3)
        {
            vGetCharTerm(caractere);
        }
    }
    
    /**
     * Delea a um jeito de o Terminal processar tecladas para cada tipo de terminal.
     * @param linha
     * @param coluna 
     */
    public void pressionamentoTecladoGrafico(int linha, int coluna)
    {
        // pressionarTecla reports the pressed key by throwing TeclaPressionadaException, so the
        // real work happens in the catch block. Nothing is done unless estado is 3.
        try
        {  
         //Sera disparado uma exceçao
            if (estado == 3)
                teclado.pressionarTecla((byte) linha, (byte) coluna);
        }
       catch(TeclaPressionadaException e)
       {
            char[] tecla = e.getTecla();
            // Walks the key's characters up to the first zero or the end of the array. In
            // edit-string mode each one goes to the local edit buffer. On an MT740 with a card
            // flagged, the first character sends the card buffer, which clears the flag, so later
            // characters fall through to normal sending.
            for(int i = 0; i < tecla.length && tecla[i] != 0; i++)
            {   
                if(display.getEditString())
                    trataEditString(tecla[i]);
                else 
                    if(config.getTipoMT().equals("MT740") && leitor.getCard())
                        vReadBuffCard();
                    else
                        if(tecla[i]== 17)
                        {
                            // A character of value 17 hands the rest of the array, from the next
                            // position, to the array version of vGetCharTerm and ends this loop by
                            // moving i past the end.
                            vGetCharTerm(tecla,i+1);
                            i=tecla.length;
                        }
                        else
                            vGetCharTerm(tecla[i]);
            }
        }
    }
    
    /**
     * Delega tratamento de interface no evento de Parada de processo.
     * Imprimindo a mensagem e verificando se o Terminal está ligado para poder desligá-lo.
     * @param fpp
     */
    private void trataParadaDeProcesso(FalhaDevidoParadaDeProcessoException fpp)
    {
        // Stops reported while estado is 0 come from an intended shutdown, so only stops during an
        // active phase are shown.
        if(estado != 0 )
        {
             terminal_GUI.imprimeFalha(fpp.getMessage());
        }
    }
    /**
     * Trata o Modo EditString estando disponível para MT720 e MT740 
     * @param tecla 
     */
    private void trataEditString(char tecla)
    {
        try
        {
            // Values 19 and 27 end edit mode by sending the result or the cancel reply; backspace
            // erases locally; anything else, upper-cased under caps lock, is echoed into the edit
            // field as a single byte.
            if(tecla == 19 || tecla == 27)
                bReadEditString(tecla);
            else

                if(tecla == '\b')
               {
                   display.backSpaceEditStringMode();
               }
               else
               {
                   if(teclado.isCapsLock())
                   {
                       tecla = Character.toUpperCase(tecla);
                   }

                   display.dispChInEditStringMode((byte)tecla);
               }
        }
        catch(Exception e)
        {
            terminal_GUI.imprimeFalha("Falha ao tratar Edit String:" + e);
        }

    }
    
     
    /**
     * Resetar as configurações do Terminal.
     * @throws FalhaAoProcessarRequisicaoException 
     */
    public void resetTeclado() throws FalhaAoProcessarRequisicaoException
    {
        try
        {
            // Restores the default keypad layout for the configured model; for a model name other
            // than MT720 or MT740 nothing changes.
            if("MT720".equals(config.getTipoMT()))
            {
                config.tecladoPadraoMT720();
            }
            else
                if("MT740".equals(config.getTipoMT()))
                {
                    config.tecladoPadraoMT740();
                }
        }
        catch(IOException ex)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha resetTeclado:" + ex);
        }
    }
    
    /**
     * Método utilizado para enviar char por char conforme está sendo teclador.
     * @param tecla
     * @param posinicio 
     */
    protected void vGetCharTerm(char[] tecla, int posinicio)
    {
        // Sends each character from posinicio as its own one-byte packet, reusing one packet
        // object and swapping its argument each time. The loop stops at the end of the array or at
        // a character of value 0, 19 or 17.
        enviarRastro("vGetCharTerm");
        try
        {
            Protocolo_MT7X0 pacoteResposta = new Protocolo_MT7X0(cGetCharTerm,(short)1);
    
            for(int i = posinicio; i < tecla.length && tecla[i] != 0 && tecla[i]!=19 && tecla[i] != 17; i++)
            {
                int cod = 0;
                // Letters become positions in the alphabet: with caps lock 'a' or 'A' becomes 65 -
                // 64 = 1, without it 97 - 96 = 1, and 'z' becomes 26 either way. Non-letters get
                // the same offset, so '1' (49) becomes 49 - 96 = -47 without caps lock.
                if(teclado.isCapsLock())
                {   
                   cod = Character.toUpperCase(tecla[i]);
                   cod -=64;
                }
                else
                {   
                   cod = Character.toLowerCase(tecla[i]);
                   cod -= 96;
                }
                byte[] t = new byte[1];
                t[0] = (byte)cod;
                pacoteResposta.setArgs(t);
                enviar(pacoteResposta);
            }
        }
        catch (Exception e) {
            terminal_GUI.imprimeFalha("Falha vGetCharTerm2:" + e);
        }
    }
    
    /**
     * Método utilizado para enviar char por char conforme está sendo teclador.
     * @param tecla
     */
    protected void vGetCharTerm(char tecla)
    {
        try
        {    
            Protocolo_MT7X0 pacoteResposta = new Protocolo_MT7X0(cGetCharTerm,(short)1);
            // A value of 19 is sent as carriage return; other characters are upper-cased under
            // caps lock. The cast to byte keeps only the low 8 bits, so characters above 255 lose
            // their high bits.
            if(tecla == 19)                                              
                tecla='\r';
            else
            {
                if(teclado.isCapsLock())
                {   
                   tecla = Character.toUpperCase(tecla);
                }
            }
      
            pacoteResposta.setArgs(new byte[]{(byte)tecla});
            enviar(pacoteResposta);
        }
        catch (Exception e)
        {
            terminal_GUI.imprimeFalha("Falha vGetCharTerm:" + e);
        }
    }
    
    /**
     * Método rvLive implementado. O Servidor envia um pacote falando que está Vivo.
     * Sendo devolvido uma confirmaçao de volta.
     * @throws FalhaAoProcessarRequisicaoException 
     */
    protected void rvLive() throws FalhaAoProcessarRequisicaoException
    {
        try
        {
            // Keep-alive: answers at once with an empty acknowledgement and changes no state.
            enviarRastro("vLive");
            enviar(new Protocolo_MT7X0(RvLive, (short)0));
        }
        catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha rvLive:" + e);
        }
    }
    
    /**
     * Método vSetupTCP implementado. O servidor enviar um pacote com as configuraçoes e o Terminal grava o mesmo.
     * Esta implementado para devolver a resposta Ack do Servidor.
     * @throws FalhaAoProcessarRequisicaoException 
     */
    protected void rvSetSetupTCP()throws FalhaAoProcessarRequisicaoException
    {
        try
        {
            enviarRastro("vSetSetupTCP");
            byte[] arg = novaRequisicao.getArgs();

            byte[] ipserv = new byte[4];
            byte[] ipterm = new byte[4];
            byte[] msknet = new byte[4];

            // Each address arrives with its bytes in reverse order, so bytes a, b, c, d become the
            // address d.c.b.a. The layout is terminal address in bytes 0 to 3, server address in 4
            // to 7, netmask in 8 to 11, and the DHCP flag in byte 12, which means DHCP only when
            // it is 1.
            ipterm[0] = arg[3];
            ipterm[1] = arg[2];
            ipterm[2] = arg[1];
            ipterm[3] = arg[0];

            ipserv[0] = arg[7];
            ipserv[1] = arg[6];
            ipserv[2] = arg[5];
            ipserv[3] = arg[4];

            msknet[0] = arg[11];
            msknet[1] = arg[10];
            msknet[2] = arg[9];
            msknet[3] = arg[8];

            boolean dhcp = arg[12] == 1;

            String Ipterm = InetAddress.getByAddress(ipterm).getHostAddress();
            String Ipserv = InetAddress.getByAddress(ipserv).getHostAddress();
            String Msknet = InetAddress.getByAddress(msknet).getHostAddress();


            config.setIpTerm(Ipterm);
            // Changing the server address here only affects the next connection, because
            // conectarAoServidor reads it on each attempt.
            config.setIpServ(Ipserv);
            config.setMskNet(Msknet);
            config.setDhcp(dhcp);
            // Settings are saved and the GUI refreshed before the acknowledgement, so a failed
            // save sends no acknowledgement and the request fails instead.
            config.salva();
           
            terminal_GUI.atualizaConfiguracoes();

            enviar(new Protocolo_MT7X0(RvSetSetupTCP, (short)0));
 
        }
        catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha rvSetSetupTCP:" + e);
        }
    }
    
    /**
     * Método vGetupTCP implementado. O Servidor envia um pacote pedindo as configuraçoes TCP.
     * Passando para o pacoteResposta as configurações e enviando ao servidor.
     * @throws FalhaAoProcessarRequisicaoExceptio
     */
    protected void rvGetSetupTCP()throws FalhaAoProcessarRequisicaoException
    {
        enviarRastro("vGetSetupTCP");
        Protocolo_MT7X0 pacoteResposta = new Protocolo_MT7X0(RvGetSetupTCP,(short)13);
        byte[] argumentos = new byte[13];

        try
        {
            // Mirror of rvSetSetupTCP: each stored address is split into four bytes and written in
            // reverse order, in the same 13-byte layout the host uses to set them.
            byte[] ipAux = AlvoniaUtil.parseIPtoByte(config.getIpTerm());

            argumentos[0] = ipAux[3];
            argumentos[1] = ipAux[2];
            argumentos[2] = ipAux[1];
            argumentos[3] = ipAux[0];

            ipAux = AlvoniaUtil.parseIPtoByte(config.getIpServ());
            argumentos[4] = ipAux[3];
            argumentos[5] = ipAux[2];
            argumentos[6] = ipAux[1];
            argumentos[7] = ipAux[0];

            ipAux = AlvoniaUtil.parseIPtoByte(config.getMskNet());
            argumentos[8] = ipAux[3];
            argumentos[9] = ipAux[2];
            argumentos[10] = ipAux[1];
            argumentos[11] = ipAux[0];

            if(config.isDhcp())
                argumentos[12] = 1;
            else
                argumentos[12] = 0;

            pacoteResposta.setArgs(argumentos);
            enviar(pacoteResposta);

        }catch (Exception  e) {
            throw new FalhaAoProcessarRequisicaoException("Falha rvGetSetupTCP:" + e);
        }

    }
    
     /**
     * Método vSetupExTCP implementado. Estado salvo e envia o Ack de volta.
     * @throws FalhaAoProcessarRequisicaoException 
     */
    protected void rvSetExSetupTCP() throws FalhaAoProcessarRequisicaoException
    {
        try
        {
            enviarRastro("vSetSetupTCP");
            byte[] arg = novaRequisicao.getArgs();

            // Layout: gateway in bytes 0 to 3 and name server in 4 to 7, each reversed as in
            // rvSetSetupTCP, then a 16-byte name in bytes 8 to 23.
            byte[] auxgateway = new byte[4];
            byte[] auxservNomes = new byte[4];
            byte[] auxnomeTC = new byte[16];

            auxgateway[0] = arg[3];
            auxgateway[1] = arg[2];
            auxgateway[2] = arg[1];
            auxgateway[3] = arg[0];

            auxservNomes[0] = arg[7];
            auxservNomes[1] = arg[6];
            auxservNomes[2] = arg[5];
            auxservNomes[3] = arg[4];

            for(int i = 0 ; i<=15; i++)
            {
                auxnomeTC[i] = arg[i + 8];
            }
            // The name is cut at its first zero byte. If all 16 bytes are non-zero, indexOf
            // returns -1, substring throws, and the request fails without an acknowledgement.
            String aux = new String(auxnomeTC);
            String gateway = InetAddress.getByAddress(auxgateway).getHostAddress();        
            String servNomes = InetAddress.getByAddress(auxservNomes).getHostAddress();
            String nomeTC = aux.substring(0,aux.indexOf(0));
            
            config.setGateway(gateway);
            config.setServNomes(servNomes);
            config.setNomeTC(nomeTC);

            config.salva();

            terminal_GUI.atualizaConfiguracoes();

            enviar(new Protocolo_MT7X0(RvSetExSetupTCP, (short)0));

                
        }
        catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha rvSetExSetupTCP:" + e);
        }
   
    }
    
    
     /**
     * Método vGetupExTCP implementado. O Servidor envia um pacote pedindo as configuraçoes TCP.
     * @throws FalhaAoProcessarRequisicaoExceptio
     * Passando para o pacoteResposta as configurações e enviando ao servidor.
     */
    protected void rvGetExSetupTCP() throws FalhaAoProcessarRequisicaoException
    {
        enviarRastro("vGetSetupExTCP");
        Protocolo_MT7X0 pacoteResposta = new Protocolo_MT7X0(RvGetExSetupTCP,(short)24);
        // A 24-byte reply matching the rvSetExSetupTCP layout; name bytes not written stay zero
        // and act as its terminator.
        byte[] argumentos = new byte[24];

        try
        {
            byte[] ipAux = AlvoniaUtil.parseIPtoByte(config.getGateway());
            argumentos[0] = ipAux[3];
            argumentos[1] = ipAux[2];
            argumentos[2] = ipAux[1];
            argumentos[3] = ipAux[0];


            ipAux = AlvoniaUtil.parseIPtoByte(config.getServNomes());
            argumentos[4] = ipAux[3];
            argumentos[5] = ipAux[2];
            argumentos[6] = ipAux[1];
            argumentos[7] = ipAux[0];
            String nomeTC = config.getNomeTC();

            byte[] auxnomeTC = nomeTC.getBytes();

            // The name is copied from offset 8; a name with more than 16 characters runs past the
            // 24-byte array and the request fails.
            for(int i = 0; i < nomeTC.length(); i++)
            {
                argumentos[i + 8] = auxnomeTC[i];
            }


            pacoteResposta.setArgs(argumentos);
            enviar(pacoteResposta);                               
        } catch (Exception e) {
                throw new FalhaAoProcessarRequisicaoException("Falha rvGetExSetupTCP:" + e);
        }
    }
    /**
     * Método vSetEnable implementado. O Servidor envia um pacote com um true ou false para bloquear o teclado.
     * Esta implementado para devolver a resulposta Ack do Servidor.
     * @throws FalhaAoProcessarRequisicaoException 
     */
    protected void rvSetEnableKey() throws FalhaAoProcessarRequisicaoException
    {
        try
        {
            enviarRastro("vSetEnableKey");
            byte[] args = novaRequisicao.getArgs();
            // Only an argument of 1 enables the keypad; any other value disables it.
            boolean habilitado = args[0] == 1;
            teclado.setHabilitado(habilitado);
            enviar(new Protocolo_MT7X0(RvSetEnableKey,(short)0));
        }
        catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha rvSetEnableKey:" + e);
        }
    }
    
    /**
     * Método bGetEnableKey implementado.O mesmo pega o status dom teclado final
     */
    protected void rbGetEnableKey() throws FalhaAoProcessarRequisicaoException
    { 
        enviarRastro("vGetEnableKey");

        // Four-byte status reply with the flag in the first byte; the remaining three are always
        // zero.
        byte[] habilitado = new byte[4];

        Protocolo_MT7X0 pacoteResposta = new Protocolo_MT7X0(RbGetEnableKey,(short)4);
        try
        {
            if(teclado.isHabilitado()== true)
                habilitado[0] = 1;
            else
                habilitado[0] = 0;

            habilitado[1] = 0;
            habilitado[2] = 0;
            habilitado[3] = 0;


            pacoteResposta.setArgs(habilitado);
            enviar(pacoteResposta);
        }catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha rbGetEnableKey:" + e);
        }    
        }
    
    /**
     *Método vRestart implementado. O Servidor envia um pacote reiniciando o Servidor.
     * Terminal Reiniciado
     * @throws FalhaAoProcessarRequisicaoException 
     */
    protected void rvRestart()throws FalhaAoProcessarRequisicaoException
    {
        
        try
        {
            enviarRastro("vRestart");
            // Closes the connection without suspending anything, then starts a new
            // boot-and-connect cycle on the current thread. That thread becomes the registered
            // connection thread, and the new cycle runs nested inside this handler call.
            desligarTerminal(false);
            ligarTerminal(Thread.currentThread());

        }catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha rvRestart:" + e);
        }
    }
    
    
    /**
     * Método vSetCapsLock implementado. O Servidor envia um pacote com um true ou false para bloquear o CapsLock.
     * Esta implementado para devolver a resposta Ack do Servidor.
     * @throws FalhaAoProcessarRequisicaoException 
     */
    protected void rvSetCapsLock()throws FalhaAoProcessarRequisicaoException
    {
        try
        {
            enviarRastro("vSetCapsLock");
            byte[] args = novaRequisicao.getArgs();
            // Only the value 1 turns caps lock on; the new setting changes how vGetCharTerm and
            // edit mode convert later key presses.
            boolean capsLock = args[0] == 1;
            
            teclado.setCapsLock(capsLock);
            enviar(new Protocolo_MT7X0(RvSetCapsLock,(short)0));

        }catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha rvSetCapsLock:" + e);
        }
    }

    /**
     * Método bGetUserCapsLock implementado. Utilizado para pegar o status do CapsLock.
     * @throws FalhaAoProcessarRequisicaoException 
     */
    protected void rbGetCapsLock() throws FalhaAoProcessarRequisicaoException
    {        
        enviarRastro("rbGetCapsLock");
        // Reply layout matches the other status getters: flag in byte 0, three zero bytes.
        byte[] capsLock = new byte[4];
        Protocolo_MT7X0 pacoteResposta = new Protocolo_MT7X0(RbGetCapsLock,(short)4);
        
        try
        {
            if(teclado.isCapsLock() == true)
                capsLock[0] = 1;
            else
                capsLock[0] = 0;
        
            capsLock[1] = 0;
            capsLock[2] = 0;
            capsLock[3] = 0;
        
            pacoteResposta.setArgs(capsLock);
            enviar(pacoteResposta);
        }catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha rbGetCapsLock:" + e);
        }
    }
    
    /**
     * Método vSetNumLock implementado. O Servidor envia um pacote setando estado.
     * Esta implementado para devolver a resposta Ack do Servidor.
     * @throws FalhaAoProcessarRequisicaoException 
     */
    protected void rvSetNumLock() throws FalhaAoProcessarRequisicaoException
    {
        try
        {
            enviarRastro("vSetNumLock");
            byte[] args = novaRequisicao.getArgs();
            // Only the value 1 turns num lock on; the acknowledgement carries no payload.
            boolean numLock = args[0] == 1;
            teclado.setNumLock(numLock);
            enviar(new Protocolo_MT7X0(RvSetNumLock,(short)0));
        
        }catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha rvSetNumLock:" + e);
        }
    }
    
    /**
     * Método bGetUserNumLock implementado. Utilizado para pegar o status do numLock.
     */
    protected void rbGetNumLock() throws FalhaAoProcessarRequisicaoException
    {
        enviarRastro("bGetNumLock");
        // Four-byte reply with the num lock flag in byte 0.
        byte[] numLock = new byte[4];
        Protocolo_MT7X0 pacoteResposta = new Protocolo_MT7X0(RbGetNumLock,(short)4);
        try
        {
            if(teclado.isNumLock() == true)
                numLock[0] = 1;
            else
                numLock[0] = 0;

            numLock[1] = 0;
            numLock[2] = 0;
            numLock[3] = 0;

            pacoteResposta.setArgs(numLock);
            enviar(pacoteResposta);
        }catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha rbGetNumLock:" + e);
        }
        }
    
     /**
     * Método vReset() implementado.O servidor envia um pacote de reset e ter o funcionamento setado.
     * Esta implementado para devolver a resposta Ack de voltar no servidor.
     * @throws FalhaAoProcessarRequisicaoException 
     */    
    protected void rvReset() throws FalhaAoProcessarRequisicaoException
    {
        try
        {
         enviarRastro("vReset");
         // Resets the keypad model, then acknowledges with an empty reply.
         teclado.reset();
         enviar(new Protocolo_MT7X0(RvReset, (short)0));

        }catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha rvReset:" + e);
        } 
    }
    
    /**
     * Método vDispCh implementado. Envia caractere para chamar rvDispCh()
     * @throws FalhaAoProcessarRequisicaoException 
     */
    protected void rvDispCh() throws FalhaAoProcessarRequisicaoException
    {
        try
        {
            enviarRastro("vDispCh");
            byte[] arg = novaRequisicao.getArgs();
            // Some values get extra handling before the character is drawn: 32 first moves the
            // cursor one place with gotoXYRef(1, 0), 13 first does a carriage return and 8 first
            // does a backspace. In each case dispCh is still called with the same byte afterwards.
            if(arg[0]== 32){
                display.gotoXYRef((byte)1,(byte)0);
            }else{
                if(arg[0]==13){
                    display.carRet();
                }else{
                    if(arg[0]==8){
                        display.backSpace();
                    }
            }
            }
            display.dispCh(arg[0]);
           

            enviar(new Protocolo_MT7X0(RvDispCh, (short)0));

        }catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha rvDispCh:" + e);
        }
    }
    
    /**
     * Método vDispStr implementado. Envia caracteres para temos qual byte espera
     * @throws FalhaAoProcessarRequisicaoException 
     */
    protected void rvDispStr() throws FalhaAoProcessarRequisicaoException
    {
        try
        {
            enviarRastro("vDispStr");
            byte[] args = novaRequisicao.getArgs();
            // The whole argument array is passed to the display as-is; how it is ended or cut is
            // up to Display.
            display.dispStr(args);
            enviar(new Protocolo_MT7X0(RvDispStr, (short)0));
        }
        catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha rvDispStr:" + e);
        }
    }
    
    /**
     * Método vDispClrLn implementado. Chama rvDispClrLn().
     * @throws FalhaAoProcessarRequisicaoException 
     */
    protected void rvDispClrLn() throws FalhaAoProcessarRequisicaoException
    {
        try
        {
            enviarRastro("vDispClrLn");
            byte[] linha = novaRequisicao.getArgs();
            // Only the first argument byte is used, as the line to clear.
            display.dispClrLn(linha[0]);
            enviar(new Protocolo_MT7X0(RvDispClrLn, (short)0));
        }
        catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha rvDispClrLn:" + e);
        }
    }
    
    /**
     * Método vGoToXY implementado. Invoca vGoToXY().
     * @throws FalhaAoProcessarRequisicaoException 
     */
    protected void rvGoToXY() throws FalhaAoProcessarRequisicaoException
    {
        try
        {
            enviarRastro("vGoToXY");
            byte[] args = novaRequisicao.getArgs();
            // Argument byte 0 is passed first and byte 1 second.
            display.gotoXY(args[0], args[1]);
            enviar(new Protocolo_MT7X0(RvGoToXY, (short)0));
        }
        catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha rvGoToXY:" + e);
        }
    }
    
    /**
     * Método vGoToXYRef implementado. Invoca gotoXYRef().
     * @throws FalhaAoProcessarRequisicaoException 
     */
    protected void rvGoToXYRef() throws FalhaAoProcessarRequisicaoException
    {
        try
        {
            enviarRastro("vGoToXYRef");
            byte[] args = novaRequisicao.getArgs();
            // The argument bytes are passed in swapped order: byte 1 first, byte 0 second, unlike
            // rvGoToXY.
            display.gotoXYRef(args[1],args[0]);
            enviar(new Protocolo_MT7X0(RvGoToXYRef, (short)0));
        }
        catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha rvGoToXYRef:" + e);
        }
    }
    
    /**
     * Método vBackSpace implementado. Invoca rvBackSpace();
     * @throws FalhaAoProcessarRequisicaoException 
     */
    protected void rvBackSpace() throws FalhaAoProcessarRequisicaoException
    {
        try
        {
            enviarRastro("vBackSpace");
            display.backSpace();
            enviar(new Protocolo_MT7X0(RvBackSpace, (short)0));
        }
        catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha rvBackSpace:" + e);
        }
    }
    
    /**
     * Método vCarRet implementado. Invoca carRet().
     * @throws FalhaAoProcessarRequisicaoException 
     */
    protected void rvCarRet() throws FalhaAoProcessarRequisicaoException
    {
        try
        {
            enviarRastro("vCarRet");
            display.carRet();
            enviar(new Protocolo_MT7X0(RvCarRet, (short)0));
        }
        catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha rvCarRet:" + e);
        }
    }
       
    /**
     * Método vFormFeed implementado. Invoca formFeed().
     * @throws FalhaAoProcessarRequisicaoException 
     */
    protected void rvFormFeed() throws FalhaAoProcessarRequisicaoException
    {
        try
        {
            enviarRastro("vFormFeed");
            display.formFeed();
            enviar(new Protocolo_MT7X0(RvFormFeed, (short)0));
        }
        catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha rvFormFeed:" + e);
        }
    }
    
    /**
     * Método vLineFeed implementado. Invoca lineFeed().
     * @throws FalhaAoProcessarRequisicaoException 
     */
    protected void rvLineFeed() throws FalhaAoProcessarRequisicaoException
    {
        try
        {
            enviarRastro("vLineFeed");
            display.lineFeed();
            enviar(new Protocolo_MT7X0(RvLineFeed, (short)0));
        }
        catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha rvLineFeed:" + e);
        }
    }
    
    /**
     * Método bSetEditString implementado. O próprio terminal trava a entrada de caracteres.
     * @throws FalhaAoProcessarRequisicaoException 
     */
    protected void rvSetEditString() throws FalhaAoProcessarRequisicaoException
    {                                               
        enviarRastro("vSetEditString");
        try
        {       
            byte[] args = novaRequisicao.getArgs();
            // Layout: edit text from bytes 0 to 40 with a zero terminator, on/off flag in byte 41
            // and password flag in byte 45, so the arguments need at least 46 bytes or the request
            // fails.
            String texto = AlvoniaUtil.byteToString(args, 0, 40, (char)0);
            boolean bOnOff = args[41] == 1;
            boolean passwd = args[45] == 1;

            // Once edit mode is on, pressionamentoTecladoGrafico sends keys to trataEditString
            // instead of to the host until bReadEditString turns it off.
            display.setEditString(texto, bOnOff, passwd);
    
            enviar(new Protocolo_MT7X0(RvSetEditString, (short)0));
        }
        catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha rvSetEditString:" + e);
        }
    }
    
    
    /**
     * Método bGetEditString implementado. Pega os dados que foram digitados.
     * @throws FalhaAoProcessarRequisicaoException 
     */
    protected void rbGetEditString() throws FalhaAoProcessarRequisicaoException
    {
        enviarRastro("bGetEditString");
        byte[] status = new byte[4];

        try
        {
            Protocolo_MT7X0 pacoteResposta = new Protocolo_MT7X0(RbGetEditString,(short)4);
            // Reports whether edit mode is still active, as a four-byte reply with the flag first.
            if(display.getEditString() == true)
                status[0] = 1;
            else
                status[0] = 0;

            status[1] = 0;
            status[2] = 0;
            status[3] = 0;

            pacoteResposta.setArgs(status);
            enviar(pacoteResposta);
        } catch (Exception e) {
            throw new FalhaAoProcessarRequisicaoException("Falha rbGetEditString:" + e);
        }   
   
    }
    
    /**
     * Método bReadEditString implementado. Finaliza a digitação.
     * @param tecla 
     */
    protected void bReadEditString(char tecla)
    {
        enviarRastro("bReadEditString");
        // The reply always has 45 bytes. Value 19 confirms: the typed text goes first, followed by
        // a big-endian int 1. Value 27 cancels: only an int 0 is written, so all 45 bytes are
        // zero. Any other key sends nothing and leaves edit mode on.
        Protocolo_MT7X0 pacoteResposta = new Protocolo_MT7X0(bReadEditString,(short)45);
        try
        {
            ByteBuffer str = ByteBuffer.allocate(45);
            if(tecla == 19)
            {
                // Typed text longer than 41 bytes leaves no room for the int, the buffer
                // overflows, nothing is sent and edit mode stays on; the error is only shown on
                // the GUI.
                str.put(display.readEditString());
                str.putInt(1);
                pacoteResposta.setArgs(str.array());
                enviar(pacoteResposta);

                // Edit and password modes are turned off only after a successful send, so a failed
                // send keeps the terminal in edit mode.
                display.setStatusEditString(false);
                display.setPassword(false);
            }
            else
            {
                if(tecla == 27)
                {
                    str.putInt(0);
                    pacoteResposta.setArgs(str.array());
                    enviar(pacoteResposta);
           
                    display.setStatusEditString(false);
                    display.setPassword(false);
                }
            }
        }
        catch(Exception e)
       {
            terminal_GUI.imprimeFalha("Falha bReadEditString:" + e);
        } 
    }
    
    /**
     * Método vSetupBeepKey implementado.O host envia um pacote avisando para que se teclar seja emitido um beep local.
     * Esta implementado para devolver a resposta Ack do Servidor.
     * @throws FalhaAoProcessarRequisicaoException 
     */
    protected void rvSetBeepKey() throws FalhaAoProcessarRequisicaoException
    {
       try
       {
            enviarRastro("vSetBeepKey");
            byte[] args = novaRequisicao.getArgs();
            // Only an argument of 1 turns the key beep on; any other value turns it off.
            boolean beepKey = true;
            if(args[0] == 1)
                beepKey = true;
            else
                beepKey = false;

            teclado.setBeepKey(beepKey);
            enviar(new Protocolo_MT7X0(RvSetBeepKey, (short)0));
       }
       catch(Exception e)
       {
            throw new FalhaAoProcessarRequisicaoException("Falha rvSetBeepKey:" + e);
       }
    }
    

    /**
     * Método vSetBeep implementado.Dá o beep solicitado emitido pelo servidor.
     * Esta implementado para devolver a resposta Ack do Servidor.
     * @throws FalhaAoProcessarRequisicaoException 
     */
    protected void rvSetBeep() throws FalhaAoProcessarRequisicaoException
    {
        try
        {   
            enviarRastro("vSetBeep");
            byte[] args = novaRequisicao.getArgs();

            // A flag of 1 plays the beep and anything else stops it, before the keypad state is
            // updated and the acknowledgement is sent.
            boolean beep = args[0] == 1;

            if(beep)
                cont.run();
            else
                cont.parar();

            teclado.setBeep(beep);
            enviar(new Protocolo_MT7X0(RvSetBeep, (short)0));

        }catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha rvSetBeep:" + e);
        }
    }
    
    
     /**
     * Método vProgramKbd implementado.
     * Esta implementado para devolver a resposta Ack do Servidor.
     * @throws FalhaAoProcessarRequisicaoException 
     */
    protected void rbProgramKbd() throws FalhaAoProcessarRequisicaoException
    {
        // The reply is a fixed success value once programKbd returns; if it throws, the request
        // fails instead.
        Protocolo_MT7X0 pacoteResposta = new Protocolo_MT7X0(RbProgramKbd,(short)4);
        try
        {
            enviarRastro("bProgramKbd");
            byte[] args = novaRequisicao.getArgs();
            teclado.programKbd(args);

            // Reply 32 carries the int 1 in 4 bytes, lowest byte first.
            pacoteResposta.setArgs(AlvoniaUtil.intToByteArray(1));
            enviar(pacoteResposta);
        }catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha rbProgramKbd:" + e);
        }
    }
    
     /**
     * Método vSetupSerial implementado. Pega parâmetros da serial e responde o servidor.
     * @throws br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoProcessarRequisicaoException
     */
    protected void rvSetSetupSerial() throws FalhaAoProcessarRequisicaoException 
    {
        try
        {
            Protocolo_MT7X0 pacoteResposta = new Protocolo_MT7X0(RbSetSetupSerial,(short)1);
            enviarRastro("vSetupSerial");
            byte[] dados = novaRequisicao.getArgs();
            
            // The arguments are copied into a 12-byte buffer; more than 12 bytes overflows it and
            // the request fails.
            ByteBuffer aux = ByteBuffer.allocate(12);

            aux.put(dados);

            byte porta = aux.get(0);
            // Multi-byte fields arrive least significant byte first, but ByteBuffer reads
            // big-endian, so each is reversed after reading. Baud 9600 (0x2580) arrives as 80 25
            // 00 00: getInt(1) reads 0x80250000 and reverseBytes gives 0x00002580 = 9600. Bits,
            // parity and stop bits are 16-bit fields at offsets 5, 7 and 9.
            int baud = Integer.reverseBytes(aux.getInt(1));
            short bits = Short.reverseBytes(aux.getShort(5));
            short paridade = Short.reverseBytes(aux.getShort(7));
            short parada = Short.reverseBytes(aux.getShort(9));
            byte handShaking = dados[11];
           
            byte[] argsResposta = new byte[1];
            // The one-byte reply is 1 when the port accepts the settings and 0 otherwise; the port
            // is saved either way.
            if(seriais[porta].bSetSetupSerial(baud, bits, paridade, parada, handShaking))
                argsResposta[0] = 1;
            else
                argsResposta[0] = 0;
           
            seriais[porta].salvar();
            
            terminal_GUI.atualizaConfiguracoes();
            
            pacoteResposta.setArgs(argsResposta);
            
            enviar(pacoteResposta);
            
        }catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha rvSetSetupSerial:" + e);
        }
    }
    
    
    protected void rvGetSetupSerial() throws FalhaAoProcessarRequisicaoException
    {
        try
        {
            Protocolo_MT7X0 pacoteResposta = new Protocolo_MT7X0(RbGetSetupSerial,(short)12);

            enviarRastro("vGetupSerial");
            byte[] args = novaRequisicao.getArgs();
            // Reloads the port's stored settings before encoding them, so the reply shows what is
            // saved rather than unsaved changes.
            seriais[args[0]].carregaConfiguracoes();
            byte[] argumentos = seriais[args[0]].getBytes();
            
            pacoteResposta.setArgs(argumentos);
            enviar(pacoteResposta);
            
        }catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha rvGetSetupSerial:" + e);
        }
    }

   
     /**
     * Método vSetEnableSerial implementado. Utilizado para setar o estado Ativado ou desativado
     * Esta implementado para devolver a resposta Ack do Servidor.
     * @throws FalhaAoProcessarRequisicaoException 
     */
    protected void rvSetEnableSerial() throws FalhaAoProcessarRequisicaoException
    {
        try
        {
            enviarRastro("vSetEnableSerial");
            Protocolo_MT7X0 pacoteResposta = new Protocolo_MT7X0(RvSetEnableSerial,(short)0);
            
            byte[] dados = novaRequisicao.getArgs();
            boolean habilitado;
            // Byte 0 selects the port and byte 1 is the flag; only the value 1 enables it.
            if(dados[1] == 1)
                habilitado = true;
            else
                habilitado = false;
            
            seriais[dados[0]].setHabilitado(habilitado);
            enviar(pacoteResposta);
            
        }catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha rvSetEnableSerial:" + e);
        }
    }
    
     /**
     * Método bGetEnableSerial implementado. Pega o estado do Enable Serial.
     * @throws FalhaAoProcessarRequisicaoException 
     */
    protected void rbGetEnableSerial() throws FalhaAoProcessarRequisicaoException
    {
        try
        {
            enviarRastro("bGetEnableSerial");
            Protocolo_MT7X0 pacoteResposta = new Protocolo_MT7X0(RbGetEnableSerial,(short)1);
            
            byte[] args = novaRequisicao.getArgs();
            boolean habilitado = seriais[args[0]].getHabilitado();
            byte[] argsResposta = new byte[1];
            
            // One-byte reply, 1 for enabled and 0 for disabled.
            argsResposta[0] = (habilitado) ? (byte)1 : (byte)0;
            
            pacoteResposta.setArgs(argsResposta);
            enviar(pacoteResposta);
                    
        }
        catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("Falha rbGetEnableSerial:" + e);
        }
    }
    
    
     /**
     * Método bSendBinSerial implementado. Faz a requisição e envia uma resposta ao servidor.
     * Esta implementado para devolver a resposta Ack do Servidor. 
     * @throws FalhaAoProcessarRequisicaoException 
     * */
    protected void rbSendBinSerial() throws FalhaAoProcessarRequisicaoException
    {
        try
        {
            Protocolo_MT7X0 pacoteResposta = new Protocolo_MT7X0(RbSendBinSerial,(short)1);
          
            enviarRastro("bSendBinSerial");
            byte[] args = novaRequisicao.getArgs();
            
            // Byte 0 is the port, the data starts at byte 1, and byte 257 holds its length.
            int tamBuffer = args[257] & 0xFF;
            byte[] dadosValidos = new byte[tamBuffer];
            
            for(int i =0; i < tamBuffer; i++)
            {
                dadosValidos[i] = args[i+1];
            }

            byte[] argsResposta = new byte[1];
            // One-byte reply: 1 when the port reports the send worked, otherwise 0.
            if(seriais[args[0]].sendBinSerial(dadosValidos))
                argsResposta[0] = 1;
            else
                argsResposta[0] = 0;
            
            pacoteResposta.setArgs(argsResposta);
            enviar(pacoteResposta);
        }
        catch(Exception e)
        {
           throw new FalhaAoProcessarRequisicaoException("Falha rbSendBinSerial:" + e);
        }
    }
   
    
    /**
     * Unlike the other handlers it does not read novaRequisicao: the caller supplies the payload,
     * which is sent unchanged with a declared size of 258. Its trace entry still shows the last
     * request received.
     */
    public void rbGetBinSerial(byte[] args) throws FalhaAoProcessarRequisicaoException
    {
        try
        {
            enviarRastro("bGetBinSerial");
            Protocolo_MT7X0 pacoteResposta = new Protocolo_MT7X0(bGetBinSerial,(short)258);
            
            pacoteResposta.setArgs(args);
            enviar(pacoteResposta);
            
        }catch(Exception e)
        {
           throw new FalhaAoProcessarRequisicaoException("Falha rbGetBinSerial:" + e);
        }
    }
    

     /**
     * Método vGetMacAddr implementado. Pega o MAC Address
     * Esta implementado para devolver a resposta Ack do Servidor. 
     * @throws FalhaAoProcessarRequisicaoException 
     * */
    protected void rvGetMacAddr() throws FalhaAoProcessarRequisicaoException
    {
        enviarRastro("vGetMacAddr");
        try
        {
            Protocolo_MT7X0 pacoteResposta = new Protocolo_MT7X0(RvGetMacAddr, (short)41);
            byte[] mac = new byte[41];
            
            // Finds the network interface bound to the local host address; if none is,
            // getByInetAddress returns null, the next line throws, and the request fails.
            InetAddress inet = InetAddress.getLocalHost();
            NetworkInterface net = NetworkInterface.getByInetAddress(inet);
            
            String strMac = AlvoniaUtil.byteArrayToHex(net.getHardwareAddress()).toUpperCase();
            
            // Each character of the upper-case hex text becomes one byte of its code; unused
            // positions of the 41-byte reply stay zero, and text longer than 41 characters is cut
            // off.
            for(int i = 0; i < mac.length; i++)
            {
                if(i < strMac.length())
                    mac[i] = (byte)strMac.codePointAt(i);
                else
                    mac[i] = 0;
            }
            
            pacoteResposta.setArgs(mac);
            enviar(pacoteResposta);
            
        }catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("" + e);
        }
    }

     /**
     * Método vSetBackLight implementado. Seta estado do controle Backlight.
     * Esta implementado para devolver a resposta Ack do Servidor. 
     * @throws FalhaAoProcessarRequisicaoException 
     * */
    protected void rvSetBackLight() throws FalhaAoProcessarRequisicaoException
    {
        enviarRastro("vSetBackLight");
        try
        {
            Protocolo_MT7X0 pacoteResposta = new Protocolo_MT7X0(RbSetBackLight, (short)0);
            
            byte[] args = novaRequisicao.getArgs();
            // Only the value 1 turns the backlight on; the reply uses the RbSetBackLight id with
            // no payload.
            boolean status = args[0] == 1;
            display.setBackLight(status);
            enviar(pacoteResposta);
            
        }catch(Exception e)
        {
            throw new FalhaAoProcessarRequisicaoException("" + e);
        }
    }
    
    protected void enviarRastro(String msg)
    {
        // Adds a trace row for the current request: local socket address, request id, the given
        // label, argument size, text and raw bytes. It dereferences cliente and novaRequisicao, so
        // it only works after a connection exists and a request has been read; key-driven senders
        // record the last received request.
        terminal_GUI.getComunicacaoGUI().adicionarRastro(cliente.getLocalAddress().getHostAddress(), novaRequisicao.getId() + "", msg, novaRequisicao.getTamArg()+"", novaRequisicao.getArgsToString(), novaRequisicao.getBytesBigEndian());
    }
    
    protected void alertaIDInvalido()
    {
        // Same trace row as enviarRastro but with the label "Inv", for requests whose id has no
        // handler.
        terminal_GUI.getComunicacaoGUI().adicionarRastro(cliente.getLocalAddress().getHostAddress(), novaRequisicao.getId() + "", "Inv", novaRequisicao.getTamArg()+"", novaRequisicao.getArgsToString(), novaRequisicao.getBytesBigEndian());
     }
}
