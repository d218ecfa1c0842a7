package br.com.alvonia.jalrorix.io;

import br.com.alvonia.jalrorix.gui.Comunicacao_GUI_MT7X0;
import br.com.alvonia.jalrorix.modelo.Protocolo;
import br.com.alvonia.jalrorix.modelo.Protocolo_MT7X0;
import br.com.alvonia.jalrorix.modelo.excecoes.ArgumentosMaiorQueInformadoException;
import br.com.alvonia.jalrorix.modelo.excecoes.ArgumentosMenorQueInformadoException;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoLerArgTamException;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoLerArgsContentException;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoLerIDException;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoLerRadicalException;
import br.com.alvonia.jalrorix.modelo.excecoes.FimDeSocketException;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Reads MT7x0 packets as a 4-byte header (ID and argument size, both little-endian shorts)
 * followed by the argument bytes, and records each read failure in the emulator's trace screen.
 */
public class MT7x0_DataInputStream extends DataInputStream {

    private Comunicacao_GUI_MT7X0 rastreador;
    private String ipFrom;

    public MT7x0_DataInputStream(InputStream in, Comunicacao_GUI_MT7X0 rastreador, String ipFrom) {
        super(in);
        this.rastreador = rastreador;
        this.ipFrom = ipFrom;
    }

    /**
     *
     * @return o pacote lido, ou {null} se falhou em alguma etapa da leitura;
     * as falhas deixam rastro na tela do Emulador
     * @throws IOException
     * @throws FimDeSocketException
     */
    public Protocolo readMT7x0Object() throws IOException, FimDeSocketException {
        // Created before reading so that the catch blocks can report whatever was filled in before
        // the failure.
        Protocolo_MT7X0 conteudo = new Protocolo_MT7X0();
        try {
            lerConteudo(conteudo);
        } catch (FalhaAoLerRadicalException e) {
            rastreador.adicionarRastro(ipFrom,
                    "Inv",
                    "Inv",
                    "Inv",
                    "Inv",
                    conteudo.getBytesBigEndian());
            return null;
        } catch (FalhaAoLerIDException e) {
            rastreador.adicionarRastro(ipFrom,
                    "Inv",
                    "Inv",
                    "Inv",
                    "Inv",
                    conteudo.getBytesBigEndian());
            return null;
        } catch (FalhaAoLerArgTamException e) {
            rastreador.adicionarRastro(ipFrom,
                    "" + conteudo.getId(),
                    "Inv",
                    "Inv",
                    "Inv",
                    conteudo.getBytesBigEndian());
            return null;
        } catch (FalhaAoLerArgsContentException e) {
            if (e instanceof ArgumentosMaiorQueInformadoException) {
                rastreador.adicionarRastro(ipFrom,
                        "" + conteudo.getId(),
                        "",
                        "" + conteudo.getTamArg(),
                        "Inv",
                        conteudo.getBytesBigEndian());

            } else {
                rastreador.adicionarRastro(ipFrom,
                        "" + conteudo.getId(),
                        "",
                        "" + conteudo.getTamArg(),
                        "Inv",
                        conteudo.getBytesBigEndian());
            }
            return null;
        }
        return conteudo;
    }

    /**
     * Método que tenta realizar a leitura no objeto recebido via socket, do tipo
     * InputStream. Esse método aponta cada etapa da leitura que está falhando
     * atráves de EXCEPTIONS específicas.
     *
     * @param conteudo - objeto do tipo Protocolo_MT7X0 recém instanciado.
     * @throws FalhaAoLerRadicalException
     * @throws FalhaAoLerIDException
     * @throws FalhaAoLerArgTamException
     * @throws FalhaAoLerArgsContentException
     * @throws FimDeSocketException
     * @throws IOException quando a leitura do socket falha
     */
    public void lerConteudo(Protocolo_MT7X0 conteudo)
            throws FalhaAoLerRadicalException, FalhaAoLerIDException,
            FalhaAoLerArgTamException, FalhaAoLerArgsContentException, FimDeSocketException, IOException {
        // Never changes, so the ID, size and argument steps always run unless an exception leaves
        // earlier.
        boolean controle = false;
        ByteBuffer buffer = ByteBuffer.allocate(4);
        try {
            buffer.put(lerRadical());
        } catch (FimDeSocketException fse) {
            throw fse;
        } catch (IOException ioe) {
            throw ioe;
        } catch (FalhaAoLerRadicalException fse) {
            // This call always throws, either a missing-ID or a missing-size exception, so the
            // code below never runs with an empty buffer.
            trataRadicalException(fse, conteudo);
        } catch (Exception e) {
            throw new FalhaAoLerRadicalException((byte) 0, new byte[0]);
        }
        if (!controle) {
            try {
                // Bytes arrive in little-endian order while ByteBuffer reads big-endian, hence the
                // swap; bytes 01 00 give ID 1.
                conteudo.setId(Short.reverseBytes(buffer.getShort(0)));
            } catch (Exception e) {
                throw new FalhaAoLerIDException();
            }
            try {
                conteudo.setTamArg(Short.reverseBytes(buffer.getShort(2)));
            } catch (Exception e) {
                throw new FalhaAoLerArgTamException();
            }

            try {
                byte[] args = lerArgsContent(conteudo.getTamArg());
                conteudo.setArgs(args);
            } catch (FalhaAoLerArgsContentException ex) {
                conteudo.setArgs(ex.getDados());
                throw ex;
            }catch(IOException ioe){
                throw ioe;
            }catch(Exception e){
                throw new FalhaAoLerArgsContentException(null);
            }
        }
    }

    /**
     * Método que tem como finalidade ler o "radical" dos argumentos: 2 bytes
     * referentes ao ID do comando, 2 bytes referentes ao tamanho dos
     * argumentos.
     *
     * @return um array de 4 bytes lidos do stream.
     * @throws FalhaAoLerRadicalException
     * @throws FimDeSocketException
     * @throws IOException
     */
    private byte[] lerRadical() throws FalhaAoLerRadicalException, FimDeSocketException,
            IOException {
        byte[] retorno = new byte[4];
        // A single read may return fewer than 4 bytes while more data is on the way, so the
        // header is read until complete; only a stream that ends first leaves it short.
        int qtdeLida = super.read(retorno);
        int lidos = 0;
        while (qtdeLida > 0 && qtdeLida < retorno.length
                && (lidos = super.read(retorno, qtdeLida, retorno.length - qtdeLida)) != -1) {
            qtdeLida += lidos;
        }
        if (qtdeLida == -1) {
            throw new FimDeSocketException();
        }
        if (qtdeLida < retorno.length) {
            // The count is sent as a byte; it is at most 4 here, so it cannot overflow.
            throw new FalhaAoLerRadicalException((byte) qtdeLida, retorno);
        }
        return retorno;
    }

    /**
     * Método que tem como objetivo tentar tratar a exceção recorrida do método
     * de leitura do radical.
     *
     * @param radicalException - exceção recebida.
     * @param conteudo - pacote de dados parcialmente preenchido que é usado na
     * montagem do relatório de Rastro.
     * @throws FalhaAoLerIDException
     * @throws FalhaAoLerArgTamException
     */
    private void trataRadicalException(FalhaAoLerRadicalException radicalException, Protocolo_MT7X0 conteudo)
            throws FalhaAoLerIDException, FalhaAoLerArgTamException {
        byte qtdeLida = radicalException.getQtdeDeBytesLidos();
        // With 0 or 1 byte received, no whole ID is available.
        if (qtdeLida < 2) {
             throw new FalhaAoLerIDException();
        }
        // The exception data is a 4-byte array, so it fits this buffer exactly; byte positions
        // past the read count stay zero.
        ByteBuffer bb = ByteBuffer.allocate(4);
        byte[] dados = radicalException.getDados();
        bb.put(dados);
        
        conteudo.setId(Short.reverseBytes(bb.getShort(0)));
        throw new FalhaAoLerArgTamException();
    }

    /**
     * Método que tem como objetivo ler o conteúdo dos argumentos do comando.
     *
     * @param tam - tamanho definido pelo próprio comando.
     * @return um array de bytes do tamanho informado pelo comando.
     * @throws FalhaAoLerArgsContentException
     * @throws IOException
     */
    private byte[] lerArgsContent(short tam) throws FalhaAoLerArgsContentException, IOException {
        // Exactly tam bytes are read, tam taken without sign, even when they arrive in more than
        // one segment; bytes of a following packet stay in the stream for the next read.
        int tamEstimado = tam & 0xFFFF;
        byte[] retorno = new byte[tamEstimado];
        int qtdeLida = 0;
        int lidos = 0;
        while (qtdeLida < tamEstimado
                && (lidos = super.read(retorno, qtdeLida, tamEstimado - qtdeLida)) != -1) {
            qtdeLida += lidos;
        }

        // Only a stream that ends before tam bytes leaves the arguments short.
        if (qtdeLida < tamEstimado) {
            throw new ArgumentosMenorQueInformadoException(Arrays.copyOf(retorno, qtdeLida));
        }
        if (qtdeLida > tamEstimado) {
            throw new ArgumentosMaiorQueInformadoException(retorno);
        }
        return retorno;

    }
}
