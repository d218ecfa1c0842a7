/*
 * Declares the contract for one serial port channel: enabling it, passing received bytes on,
 * sending bytes, setting and reading line parameters, packing them into bytes, and loading or
 * saving them in the program's configuration.
 */
package br.com.alvonia.jalrorix.modelo;

import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoEnviarDadosException;

import java.io.IOException;

public interface Serial {

    public void setHabilitado(boolean habilita);

    public boolean getHabilitado();

    public void getBinSerial(byte[] dados, byte tamDados);

    public boolean sendBinSerial(byte[] dados)throws FalhaAoEnviarDadosException;

    boolean bSetSetupSerial(int baud, short bits, short parity, short stops, byte handshaking);

    public byte[] getBytes();

    int getBaud();

    short getBit();

    short getParidade();

    short getParada();

    byte getHandShaking();

    void carregaConfiguracoes();

    void salvar() throws IOException;
}
