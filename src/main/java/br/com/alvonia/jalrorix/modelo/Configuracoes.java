/*
 * Holds a terminal's settings as string key/value pairs in a Properties subclass, backed by one
 * file whose path is kept in a static field. carregarConfiguracoes reads that file; when the file
 * is absent, it seeds the table from a bundled defaults resource, writes it out and reads it back.
 * salva writes the whole in-memory table to the same file. Typed getters and setters map network,
 * locale and keyboard-flag settings to fixed keys and store booleans as the strings "true" and
 * "false". Keyboard layouts for two models are stored as one property per key position, with keys
 * built as prefix + "L" + row + "C" + column (+ "K" + page), and two fill methods write a full
 * default layout in memory until salva or persistePropriedades writes the file.
 */
package br.com.alvonia.jalrorix.modelo;

import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoCarregarConfiguracoesException;
import br.com.alvonia.jalrorix.util.AlvoniaUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Entries follow the Hashtable rules inherited through Properties: setProperty with a null key or
 * value throws NullPointerException, and getProperty returns null for a missing key. The String
 * getters below pass that null on unchanged.
 */
public class Configuracoes extends Properties {

    /**
     * Static, so it is shared by every instance and by persistePropriedades. Each constructor call
     * replaces it, so after two instances are built, both read and write the file named by the
     * second. If no instance has been built, it is null and any file operation here throws
     * NullPointerException from the File constructor.
     */
    private static String PATH;

    /**
     * Only records the path and reads nothing. Until carregarConfiguracoes runs, String getters
     * return null and flag getters return false.
     */
    public Configuracoes(String configFile) {
        PATH = configFile;
    }

    /**
     * Makes the table reflect the file at PATH, creating the file from defaults when it is
     * missing. Every failure, including I/O errors and a missing defaults resource, is printed and
     * rethrown as FalhaAoCarregarConfiguracoesException, with the original exception's text
     * appended to the message.
     */
    public void carregarConfiguracoes() throws FalhaAoCarregarConfiguracoesException {		
		try {
			File arquivoConfiguracoes = new File(PATH);
			if (arquivoConfiguracoes.exists()) {
				// try-with-resources closes the stream even when load fails on malformed input.
				// load merges into entries already in the table, replacing only keys the file
				// defines.
				try (FileInputStream entrada = new FileInputStream(arquivoConfiguracoes)) {
					load(entrada);
				}
				if (!configuracaoCompleta()) {
					// Defaults are loaded after the file's values, so in this branch any key
					// defined by both takes the default value. salva then writes the merged table
					// back.
					configuracoesPadrao();
					salva();
				}
			} else {
				// Missing file: defaults fill the table, salva creates the file, and the reload
				// reads it back so memory matches exactly what store wrote. The order matters:
				// opening the input stream before salva would fail with FileNotFoundException.
				configuracoesPadrao();
				salva();
				try (FileInputStream entrada = new FileInputStream(arquivoConfiguracoes)) {
					load(entrada);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new FalhaAoCarregarConfiguracoesException("Falha Ao Carregar Configurações:"+e);
		}
	}

    public String getTipoMT() {
        return this.getProperty("tipoMT");
    }

    public void setTipoMT(String tipo) {
        setProperty("tipoMT", tipo);
    }

    public String getIpServ() {
        return this.getProperty("ipServidor");
    }

    public void setIpServ(String ipServ) {
        setProperty("ipServidor", ipServ);
    }

    public String getIpTerm() {
        return this.getProperty("ipTerminal");
    }

    public void setIpTerm(String ipTerm) {
        setProperty("ipTerminal", ipTerm);
    }

    public String getMskNet() {
        return this.getProperty("mascara");
    }

    public void setMskNet(String mskNet) {
        setProperty("mascara", mskNet);
    }

    public boolean isTecladoHabilitado() {
        // A missing key gives null, and null + "" is the string "null", so the result is false
        // rather than a NullPointerException. The comparison is exact and case-sensitive: "true"
        // gives true, while "TRUE" or "yes" gives false. The other flag getters built the same way
        // follow this rule.
        return (this.getProperty("tecladohabilitado") + "").equals("true");
    }

    public void setTecladoHabilitado(boolean h) {
        // Always stores the lowercase literals, so the exact comparison in the matching getter
        // reads them back.
        if (h == true) {
            setProperty("tecladohabilitado", "true");
        } else {
            setProperty("tecladohabilitado", "false");
        }
    }

    public boolean isNumLock() {
        return (this.getProperty("numLock") + "").equals("true");
    }

    public void setNumLock(boolean h) {
        if (h == true) {
            setProperty("numLock", "true");
        } else {
            setProperty("numLock", "false");
        }
    }

    public boolean isShift() {
        return (this.getProperty("shift") + "").equals("true");
    }

    public void setShift(boolean shift) {
        if (shift == true) {
            setProperty("shift", "true");
        } else {
            setProperty("shift", "false");
        }
    }

    public boolean isLecMag() {
        return (this.getProperty("lecmag") + "").equals("true");
    }

    public void setLecMag(boolean lm) {
        if (lm == true) {
            setProperty("lecmag", "true");
        } else {
            setProperty("lecmag", "false");
        }
    }

    public boolean isCapsLock() {
        return (this.getProperty("capsLock") + "").equals("true");
    }

    public void setCapsLock(boolean h) {
        if (h == true) {
            setProperty("capsLock", "true");
        } else {
            setProperty("capsLock", "false");
        }
    }

    public boolean isBeepKey() {
        return (this.getProperty("beepKey") + "").equals("true");
    }

    public void setBeepKey(boolean h) {
        if (h == true) {
            setProperty("beepKey", "true");
        } else {
            setProperty("beepKey", "false");
        }
    }

    public boolean isBeep() {
        return (this.getProperty("beep") + "").equals("true");
    }

    public void setBeep(boolean h) {
        if (h == true) {
            setProperty("beep", "true");
        } else {
            setProperty("beep", "false");
        }
    }

    public boolean isDhcp() {
        // Unlike the other flag getters, Boolean.parseBoolean ignores case, so "TRUE" gives true
        // here. It returns false for null instead of throwing, so a missing key also gives false.
        try {
            return Boolean.parseBoolean(this.getProperty("dhcp"));
        } catch (Exception e) {
            return false;
        }

    }

    public void setDhcp(boolean dhcp) {
        if (dhcp == true) {
            this.setProperty("dhcp", "true");
        } else {
            this.setProperty("dhcp", "false");
        }

    }

    public String getGateway() {
        return this.getProperty("gateway");
    }

    public void setGateway(String gateway) {
        this.setProperty("gateway", gateway);
    }

    public String getServNomes() {
        return this.getProperty("servidorDNS");
    }

    public void setServNomes(String nomeServ) {
        setProperty("servidorDNS", nomeServ);
    }

    public String getNomeTC() {
        return this.getProperty("nomeTC");
    }

    public void setNomeTC(String nomeTC) {
        setProperty("nomeTC", nomeTC);
    }

    public String getIdioma() {
        return this.getProperty("idioma");
    }

    public void setIdioma(String idioma) {
        this.setProperty("idioma", idioma);
    }

    public String getPais() {
        return this.getProperty("pais");
    }

    public void setPais(String pais) {
        this.setProperty("pais", pais);
    }

    private boolean configuracaoCompleta() {
        return true;
    }

    public void configuracoesPadrao() throws IOException {

        // Merges the bundled defaults resource into the current table: keys it defines overwrite
        // current values, and other keys stay. Nothing is written to disk here, which is why
        // carregarConfiguracoes calls salva right after.
        this.load(AlvoniaUtil.pegaArquivo("propriedadesPadrao.properties"));

    }

	/**
	 * Writes the default layout for a 4-row by 5-column keyboard into memory: 20 positions times 4
	 * pages gives 80 keys. For example, row 0 column 1 page 0 becomes key "caractereMT720L0C1K0"
	 * with value "7". Page 0 holds each position's character and pages 1 to 3 hold (char) 0,
	 * except row 3 column 2, whose pages 0 and 1 both hold '0'. Call salva afterwards to persist.
	 */
	public void tecladoPadraoMT720() throws IOException {

        this.setCaractereMT720((byte) 0, (byte) 0, (byte) 0, '/');
        this.setCaractereMT720((byte) 0, (byte) 0, (byte) 1, (char) 0);
        this.setCaractereMT720((byte) 0, (byte) 0, (byte) 2, (char) 0);
        this.setCaractereMT720((byte) 0, (byte) 0, (byte) 3, (char) 0);
        this.setCaractereMT720((byte) 0, (byte) 1, (byte) 0, '7');
        this.setCaractereMT720((byte) 0, (byte) 1, (byte) 1, (char) 0);
        this.setCaractereMT720((byte) 0, (byte) 1, (byte) 2, (char) 0);
        this.setCaractereMT720((byte) 0, (byte) 1, (byte) 3, (char) 0);
        this.setCaractereMT720((byte) 0, (byte) 2, (byte) 0, '8');
        this.setCaractereMT720((byte) 0, (byte) 2, (byte) 1, (char) 0);
        this.setCaractereMT720((byte) 0, (byte) 2, (byte) 2, (char) 0);
        this.setCaractereMT720((byte) 0, (byte) 2, (byte) 3, (char) 0);
        this.setCaractereMT720((byte) 0, (byte) 3, (byte) 0, '9');
        this.setCaractereMT720((byte) 0, (byte) 3, (byte) 1, (char) 0);
        this.setCaractereMT720((byte) 0, (byte) 3, (byte) 2, (char) 0);
        this.setCaractereMT720((byte) 0, (byte) 3, (byte) 3, (char) 0);
        this.setCaractereMT720((byte) 0, (byte) 4, (byte) 0, (char) 27);
        this.setCaractereMT720((byte) 0, (byte) 4, (byte) 1, (char) 0);
        this.setCaractereMT720((byte) 0, (byte) 4, (byte) 2, (char) 0);
        this.setCaractereMT720((byte) 0, (byte) 4, (byte) 3, (char) 0);

        this.setCaractereMT720((byte) 1, (byte) 0, (byte) 0, '*');
        this.setCaractereMT720((byte) 1, (byte) 0, (byte) 1, (char) 0);
        this.setCaractereMT720((byte) 1, (byte) 0, (byte) 2, (char) 0);
        this.setCaractereMT720((byte) 1, (byte) 0, (byte) 3, (char) 0);
        this.setCaractereMT720((byte) 1, (byte) 1, (byte) 0, '4');
        this.setCaractereMT720((byte) 1, (byte) 1, (byte) 1, (char) 0);
        this.setCaractereMT720((byte) 1, (byte) 1, (byte) 2, (char) 0);
        this.setCaractereMT720((byte) 1, (byte) 1, (byte) 3, (char) 0);
        this.setCaractereMT720((byte) 1, (byte) 2, (byte) 0, '5');
        this.setCaractereMT720((byte) 1, (byte) 2, (byte) 1, (char) 0);
        this.setCaractereMT720((byte) 1, (byte) 2, (byte) 2, (char) 0);
        this.setCaractereMT720((byte) 1, (byte) 2, (byte) 3, (char) 0);
        this.setCaractereMT720((byte) 1, (byte) 3, (byte) 0, '6');
        this.setCaractereMT720((byte) 1, (byte) 3, (byte) 1, (char) 0);
        this.setCaractereMT720((byte) 1, (byte) 3, (byte) 2, (char) 0);
        this.setCaractereMT720((byte) 1, (byte) 3, (byte) 3, (char) 0);
        this.setCaractereMT720((byte) 1, (byte) 4, (byte) 0, (char) 8);
        this.setCaractereMT720((byte) 1, (byte) 4, (byte) 1, (char) 0);
        this.setCaractereMT720((byte) 1, (byte) 4, (byte) 2, (char) 0);
        this.setCaractereMT720((byte) 1, (byte) 4, (byte) 3, (char) 0);

        this.setCaractereMT720((byte) 2, (byte) 0, (byte) 0, '-');
        this.setCaractereMT720((byte) 2, (byte) 0, (byte) 1, (char) 0);
        this.setCaractereMT720((byte) 2, (byte) 0, (byte) 2, (char) 0);
        this.setCaractereMT720((byte) 2, (byte) 0, (byte) 3, (char) 0);
        this.setCaractereMT720((byte) 2, (byte) 1, (byte) 0, '1');
        this.setCaractereMT720((byte) 2, (byte) 1, (byte) 1, (char) 0);
        this.setCaractereMT720((byte) 2, (byte) 1, (byte) 2, (char) 0);
        this.setCaractereMT720((byte) 2, (byte) 1, (byte) 3, (char) 0);
        this.setCaractereMT720((byte) 2, (byte) 2, (byte) 0, '2');
        this.setCaractereMT720((byte) 2, (byte) 2, (byte) 1, (char) 0);
        this.setCaractereMT720((byte) 2, (byte) 2, (byte) 2, (char) 0);
        this.setCaractereMT720((byte) 2, (byte) 2, (byte) 3, (char) 0);
        this.setCaractereMT720((byte) 2, (byte) 3, (byte) 0, '3');
        this.setCaractereMT720((byte) 2, (byte) 3, (byte) 1, (char) 0);
        this.setCaractereMT720((byte) 2, (byte) 3, (byte) 2, (char) 0);
        this.setCaractereMT720((byte) 2, (byte) 3, (byte) 3, (char) 0);
        this.setCaractereMT720((byte) 2, (byte) 4, (byte) 0, (char) 19);
        this.setCaractereMT720((byte) 2, (byte) 4, (byte) 1, (char) 0);
        this.setCaractereMT720((byte) 2, (byte) 4, (byte) 2, (char) 0);
        this.setCaractereMT720((byte) 2, (byte) 4, (byte) 3, (char) 0);

        this.setCaractereMT720((byte) 3, (byte) 0, (byte) 0, '+');
        this.setCaractereMT720((byte) 3, (byte) 0, (byte) 1, (char) 0);
        this.setCaractereMT720((byte) 3, (byte) 0, (byte) 2, (char) 0);
        this.setCaractereMT720((byte) 3, (byte) 0, (byte) 3, (char) 0);
        this.setCaractereMT720((byte) 3, (byte) 1, (byte) 0, '0');
        this.setCaractereMT720((byte) 3, (byte) 1, (byte) 1, (char) 0);
        this.setCaractereMT720((byte) 3, (byte) 1, (byte) 2, (char) 0);
        this.setCaractereMT720((byte) 3, (byte) 1, (byte) 3, (char) 0);
        this.setCaractereMT720((byte) 3, (byte) 2, (byte) 0, '0');
        // The only MT720 position whose page 1 is not zero: pegaTodosCaracteresMT720(3, 2) reads
        // back {'0', '0', 0, 0}.
        this.setCaractereMT720((byte) 3, (byte) 2, (byte) 1, '0');
        this.setCaractereMT720((byte) 3, (byte) 2, (byte) 2, (char) 0);
        this.setCaractereMT720((byte) 3, (byte) 2, (byte) 3, (char) 0);
        this.setCaractereMT720((byte) 3, (byte) 3, (byte) 0, '.');
        this.setCaractereMT720((byte) 3, (byte) 3, (byte) 1, (char) 0);
        this.setCaractereMT720((byte) 3, (byte) 3, (byte) 2, (char) 0);
        this.setCaractereMT720((byte) 3, (byte) 3, (byte) 3, (char) 0);
        this.setCaractereMT720((byte) 3, (byte) 4, (byte) 0, '^');
        this.setCaractereMT720((byte) 3, (byte) 4, (byte) 1, (char) 0);
        this.setCaractereMT720((byte) 3, (byte) 4, (byte) 2, (char) 0);
        this.setCaractereMT720((byte) 3, (byte) 4, (byte) 3, (char) 0);

    }

    /**
     * Uses the same scheme over 4 rows by 11 columns, so 44 positions times 4 pages writes 176
     * keys with the "caractereMT740" prefix. Columns 7 to 9 hold the digits and the period. Row 3
     * column 8 repeats the two-'0' pattern used for the other model, and row 3 column 10 holds
     * (char) 0 on all four pages.
     */
    public void tecladoPadraoMT740() throws IOException {

        this.setCaractereMT740((byte) 0, (byte) 0, (byte) 0, 'q');
        this.setCaractereMT740((byte) 0, (byte) 0, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 0, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 0, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 1, (byte) 0, 'w');
        this.setCaractereMT740((byte) 0, (byte) 1, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 1, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 1, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 2, (byte) 0, 'e');
        this.setCaractereMT740((byte) 0, (byte) 2, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 2, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 2, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 3, (byte) 0, 'r');
        this.setCaractereMT740((byte) 0, (byte) 3, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 3, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 3, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 4, (byte) 0, 't');
        this.setCaractereMT740((byte) 0, (byte) 4, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 4, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 4, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 5, (byte) 0, 'y');
        this.setCaractereMT740((byte) 0, (byte) 5, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 5, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 5, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 6, (byte) 0, 'u');
        this.setCaractereMT740((byte) 0, (byte) 6, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 6, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 6, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 7, (byte) 0, '7');
        this.setCaractereMT740((byte) 0, (byte) 7, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 7, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 7, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 8, (byte) 0, '8');
        this.setCaractereMT740((byte) 0, (byte) 8, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 8, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 8, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 9, (byte) 0, '9');
        this.setCaractereMT740((byte) 0, (byte) 9, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 9, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 9, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 10, (byte) 0, (char) 27);
        this.setCaractereMT740((byte) 0, (byte) 10, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 10, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 0, (byte) 10, (byte) 3, (char) 0);

        this.setCaractereMT740((byte) 1, (byte) 0, (byte) 0, 'a');
        this.setCaractereMT740((byte) 1, (byte) 0, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 0, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 0, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 1, (byte) 0, 's');
        this.setCaractereMT740((byte) 1, (byte) 1, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 1, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 1, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 2, (byte) 0, 'd');
        this.setCaractereMT740((byte) 1, (byte) 2, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 2, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 2, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 3, (byte) 0, 'f');
        this.setCaractereMT740((byte) 1, (byte) 3, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 3, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 3, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 4, (byte) 0, 'i');
        this.setCaractereMT740((byte) 1, (byte) 4, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 4, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 4, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 5, (byte) 0, 'o');
        this.setCaractereMT740((byte) 1, (byte) 5, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 5, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 5, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 6, (byte) 0, 'p');
        this.setCaractereMT740((byte) 1, (byte) 6, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 6, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 6, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 7, (byte) 0, '4');
        this.setCaractereMT740((byte) 1, (byte) 7, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 7, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 7, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 8, (byte) 0, '5');
        this.setCaractereMT740((byte) 1, (byte) 8, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 8, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 8, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 9, (byte) 0, '6');
        this.setCaractereMT740((byte) 1, (byte) 9, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 9, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 9, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 10, (byte) 0, (char) 8);
        this.setCaractereMT740((byte) 1, (byte) 10, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 10, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 1, (byte) 10, (byte) 3, (char) 0);

        this.setCaractereMT740((byte) 2, (byte) 0, (byte) 0, 'z');
        this.setCaractereMT740((byte) 2, (byte) 0, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 0, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 0, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 1, (byte) 0, 'x');
        this.setCaractereMT740((byte) 2, (byte) 1, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 1, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 1, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 2, (byte) 0, 'g');
        this.setCaractereMT740((byte) 2, (byte) 2, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 2, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 2, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 3, (byte) 0, 'h');
        this.setCaractereMT740((byte) 2, (byte) 3, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 3, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 3, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 4, (byte) 0, 'j');
        this.setCaractereMT740((byte) 2, (byte) 4, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 4, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 4, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 5, (byte) 0, 'k');
        this.setCaractereMT740((byte) 2, (byte) 5, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 5, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 5, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 6, (byte) 0, 'l');
        this.setCaractereMT740((byte) 2, (byte) 6, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 6, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 6, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 7, (byte) 0, '1');
        this.setCaractereMT740((byte) 2, (byte) 7, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 7, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 7, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 8, (byte) 0, '2');
        this.setCaractereMT740((byte) 2, (byte) 8, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 8, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 8, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 9, (byte) 0, '3');
        this.setCaractereMT740((byte) 2, (byte) 9, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 9, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 9, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 10, (byte) 0, (char) 19);
        this.setCaractereMT740((byte) 2, (byte) 10, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 10, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 2, (byte) 10, (byte) 3, (char) 0);

        this.setCaractereMT740((byte) 3, (byte) 0, (byte) 0, (char) 17);
        this.setCaractereMT740((byte) 3, (byte) 0, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 0, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 0, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 1, (byte) 0, 'c');
        this.setCaractereMT740((byte) 3, (byte) 1, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 1, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 1, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 2, (byte) 0, 'v');
        this.setCaractereMT740((byte) 3, (byte) 2, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 2, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 2, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 3, (byte) 0, 'b');
        this.setCaractereMT740((byte) 3, (byte) 3, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 3, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 3, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 4, (byte) 0, ' ');
        this.setCaractereMT740((byte) 3, (byte) 4, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 4, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 4, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 5, (byte) 0, 'n');
        this.setCaractereMT740((byte) 3, (byte) 5, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 5, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 5, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 6, (byte) 0, 'm');
        this.setCaractereMT740((byte) 3, (byte) 6, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 6, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 6, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 7, (byte) 0, '0');
        this.setCaractereMT740((byte) 3, (byte) 7, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 7, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 7, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 8, (byte) 0, '0');
        this.setCaractereMT740((byte) 3, (byte) 8, (byte) 1, '0');
        this.setCaractereMT740((byte) 3, (byte) 8, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 8, (byte) 3, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 9, (byte) 0, '.');
        this.setCaractereMT740((byte) 3, (byte) 9, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 9, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 9, (byte) 3, (char) 0);
        // All four pages of this position are (char) 0, so reading it returns NUL characters
        // rather than failing on a missing key.
        this.setCaractereMT740((byte) 3, (byte) 10, (byte) 0, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 10, (byte) 1, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 10, (byte) 2, (char) 0);
        this.setCaractereMT740((byte) 3, (byte) 10, (byte) 3, (char) 0);

    }

    /**
     * Opening FileOutputStream creates or truncates the file, then store writes a header comment,
     * a timestamp line and every entry in the table, including defaults and layout keys. Because
     * the whole file is rewritten, keys removed from the table disappear from it.
     */
    public void salva() throws IOException {
        try (FileOutputStream saida = new FileOutputStream(new File(PATH))) {
            this.store(saida, "Configuração Mudada");
        }
    }

    public String getEstruturaTecladoMT720(int linha, int coluna) {
        // The key has no page suffix; for example, linha 2 coluna 5 reads
        // "estruturaTecladoMT720L2C5", and the result is null when absent. Its prefix differs from
        // the caractere and label prefixes, so all three can use the same row and column numbers
        // without collision.
        return this.getProperty("estruturaTecladoMT720" + "L" + linha + "C" + coluna);
    }

    public String getEstruturaTecladoMT740(int linha, int coluna) {
        return this.getProperty("estruturaTecladoMT740" + "L" + linha + "C" + coluna);
    }

    public void setEstruturaTecladoMT720(int linha, int coluna, String tipoDeTecla) {
        this.setProperty("estruturaTecladoMT720" + "L" + linha + "C" + coluna, tipoDeTecla);
    }

    public void setEstruturaTecladoMT740(int linha, int coluna, String tipoDeTecla) {
        this.setProperty("estruturaTecladoMT740" + "L" + linha + "C" + coluna, tipoDeTecla);
    }

    /**
     * Returns only the first char of the stored string. A missing key makes getProperty return
     * null, so toCharArray throws NullPointerException, and an empty value throws
     * ArrayIndexOutOfBoundsException. Values written by setCaractereMT720 always hold exactly one
     * char.
     */
    public char pegaCaractereMT720(byte linha, byte coluna, byte pagina) {
        String valores = this.getProperty("caractereMT720" + "L" + linha + "C" + coluna + "K" + pagina);
        char[] retorno = valores.toCharArray();
        return retorno[0];
    }

    /**
     * Reads pages 0 to 3 in order into a four-element array. If any of the four keys is missing,
     * the whole call throws, as pegaCaractereMT720 does.
     */
    public char[] pegaTodosCaracteresMT720(byte linha, byte coluna) {
        char[] retorno = new char[4];
        for (byte i = 0; i < 4; i++) {
            retorno[i] = this.pegaCaractereMT720(linha, coluna, i);
        }
        return retorno;
    }

    /**
     * Same lookup as the MT720 version but under the "caractereMT740" prefix, so the two models'
     * layouts never share keys.
     */
    public char pegaCaractereMT740(byte linha, byte coluna, byte pagina) {
        String valores = this.getProperty("caractereMT740" + "L" + linha + "C" + coluna + "K" + pagina);
        char[] retorno = valores.toCharArray();
        return retorno[0];
    }

    public char[] pegaTodosCaracteresMT740(byte linha, byte coluna) {
        char[] retorno = new char[4];
        for (byte i = 0; i < 4; i++) {
            retorno[i] = this.pegaCaractereMT740(linha, coluna, i);
        }
        return retorno;
    }

    /**
     * Writes one page per character of texto, starting at page 0. For example, "ab" sets pages 0
     * and 1 and leaves pages 2 and 3 as they were. Characters beyond the fourth land on pages 4
     * and up, which pegaTodosCaracteresMT720 does not read. An empty texto writes nothing, and a
     * null texto throws NullPointerException.
     */
    public void setCaracteresMT720(byte linha, byte coluna, String texto) {
        char[] camadas = texto.toCharArray();
        for (byte i = 0; i < camadas.length; i++) {
            this.setCaractereMT720(linha, coluna, i, camadas[i]);
        }
    }

    public void setCaractereMT720(byte linha, byte coluna, byte pagina, char valor) {
        // valor + "" turns the char into a one-character string. For example, linha 1, coluna 4,
        // pagina 0, valor (char) 8 stores a one-char string under "caractereMT720L1C4K0".
        this.setProperty("caractereMT720" + "L" + linha + "C" + coluna + "K" + pagina, valor + "");
    }

    /**
     * Same page-per-character rule as setCaracteresMT720, written under the MT740 prefix.
     */
    public void setCaracteresMT740(byte linha, byte coluna, String texto) {
        char[] camadas = texto.toCharArray();
        for (byte i = 0; i < camadas.length; i++) {
            this.setCaractereMT740(linha, coluna, i, camadas[i]);
        }
    }

    public void setCaractereMT740(byte linha, byte coluna, byte pagina, char valor) {
        this.setProperty("caractereMT740" + "L" + linha + "C" + coluna + "K" + pagina, valor + "");
    }

    /**
     * Label keys use their own prefix and no page; for example, linha 0 coluna 10 reads
     * "labelTecladoMT740L0C10". The result is null when unset.
     */
    public String getLabelMT740(byte linha, byte coluna) {
        return this.getProperty("labelTecladoMT740" + "L" + linha + "C" + coluna);
    }

    public String getLabelMT720(byte linha, byte coluna) {
        return this.getProperty("labelTecladoMT720" + "L" + linha + "C" + coluna);
    }

    public void setLabelMT720(byte linha, byte coluna, String label) {
        this.setProperty("labelTecladoMT720" + "L" + linha + "C" + coluna, label);
    }

    public void setLabelMT740(byte linha, byte coluna, String label) {
        this.setProperty("labelTecladoMT740" + "L" + linha + "C" + coluna, label);
    }

    /**
     * Raw access for keys without a dedicated accessor; returns null when the key is absent.
     */
    public String getOutrasConfigs(String chave) {
        return this.getProperty(chave);
    }
	
    /**
     * A missing key, non-numeric text such as "abc", or a number outside int range all make
     * parseInt throw, and each case returns 0. A stored "0" therefore cannot be told apart from a
     * failure.
     */
    public int getOutrasConfigsToInt(String chave) {
		try {
			return Integer.parseInt(this.getProperty(chave));
		} catch (Exception e) {
			return 0;
		}
	}

    /**
     * Boolean.parseBoolean does not throw: "True" gives true, while null or any other text gives
     * false.
     */
    public boolean getOutrasConfigsToBoolean(String chave) {
		try {
			return Boolean.parseBoolean(this.getProperty(chave));
		} catch (Exception e) {
			return false;
		}
	}

    /**
     * Uses the same fallback as the int version with the narrower short range: "40000" exceeds
     * Short.MAX_VALUE (32767), so it returns 0.
     */
    public short getOutrasConfigsToShort(String chave) {
		try {
			return Short.parseShort(this.getProperty(chave));
		} catch (Exception e) {
			return 0;
		}
	}
    public void setOutrasConfigs(String chave, String valor) {
        this.setProperty(chave, valor);
    }

    /**
     * Writes only the given pairs, held in a fresh Properties, to the file at PATH and replaces
     * the whole file. Any key not in chaves is gone from the file, and no instance's in-memory
     * table changes, so a later salva on an instance writes its own entries back over this. Pairs
     * match by index: valores shorter than chaves throws ArrayIndexOutOfBoundsException before the
     * file is opened, extra valores are ignored, and a null value throws NullPointerException.
     */
    public static void persistePropriedades(String[] chaves, String[] valores) throws IOException {
    	Properties prop = new Properties();
		for (int i = 0; i < chaves.length; i++) {
			prop.setProperty(chaves[i], valores[i]);
		}
		// Uses the static PATH, so a Configuracoes must have been constructed first; the target is
		// whichever path the latest constructor call set.
		try (FileOutputStream saida = new FileOutputStream(new File(PATH))) {
			prop.store(saida, "Configuração Mudada");
		}
	}
}
