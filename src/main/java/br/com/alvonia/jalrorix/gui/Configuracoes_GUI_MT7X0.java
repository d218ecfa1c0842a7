/*
 * Builds a Swing settings form with four IPv4 address fields, a name field, six serial-port
 * choices, two check boxes and Save/Cancel buttons, all placed at absolute positions, then fills
 * it from a shared Configuracoes object. The constructor only stores sizes and collaborators, so
 * inicializaComponentes must run before atualizaIdioma, preencheCampos or setEditable, because
 * those methods use the components it creates. The inner Acao listener drives all interaction.
 * Enter in an address field validates the text and moves focus on. A change of serial port reloads
 * that port's saved settings. The DHCP box locks or unlocks three address fields. Save validates
 * every field, writes back into config, and hides the panel through the parent.
 */
package br.com.alvonia.jalrorix.gui;

import br.com.alvonia.jalrorix.modelo.Configuracoes;
import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoIniciarComponentesException;
import br.com.alvonia.jalrorix.util.FixedLengthDocument;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class Configuracoes_GUI_MT7X0 extends JPanel implements Configuracoes_GUI {

    /**
     * Panel width and height given by the caller, from which every setBounds call below derives
     * positions and sizes.
     */
    private int LARGURA;
    private int ALTURA;
    /**
     * Parent window, called to hide this panel after Save or Cancel and to show validation
     * failures.
     */
    private Terminal_GUI pai;
    private JLabel serialL, baudRateL, bitsDeDadosL, paridadeL, bitsDeParadaL, controleDeFluxoL;
    private TitledBorder ipServidorB, ipTerminalB, mascaraRedeB, gatewayB, nomeB, outrosB;
    private JTextField ipServidorT, ipTerminalT, mascaraRedeT, gatewayT, nomeT;
    private JCheckBox ipDinamicoH, idGE760H;
    /**
     * Kept as fields because atualizaIdioma rebuilds these translated option arrays and refills
     * their combos.
     */
    private Object[] opcoesParidade, opcoesControleDeFluxo;
    private JComboBox serialC, baudRateC, bitsDeDadosC, paridadeC, bitsDeParadaC, controleDeFluxoC;
    private JButton salvar, cancelar;
    /**
     * Shared settings object: preencheCampos reads it, salva writes into it, and the serial
     * listener reads per-port keys from it.
     */
    private Configuracoes config;
    /**
     * Current bundle, replaced by atualizaIdioma so later dialogs and validation messages use the
     * new language.
     */
    private ResourceBundle tradutor;

    public Configuracoes_GUI_MT7X0(Terminal_GUI pai, int LARGURA, int ALTURA, Configuracoes config) {
        this.pai = pai;
        this.LARGURA = LARGURA;
        this.ALTURA = ALTURA;
        this.config = config;
        // A null layout means each child is shown only where its setBounds puts it, so every panel
        // added below needs explicit bounds.
        setLayout(null);
    }

    /**
     * Builds every component, calls preencheCampos and leaves the panel hidden; any exception
     * along the way, including a missing bundle key, is rethrown as
     * FalhaAoIniciarComponentesException with the original text appended.
     */
    public void inicializaComponentes(ResourceBundle tradutor) throws FalhaAoIniciarComponentesException {
        try {
            this.tradutor = tradutor;

            // Layout was measured against a 563-pixel height; with ALTURA 450 the factor is about
            // 0.799, so the server panel's y of 5 becomes 3 and the gateway's 170 becomes 135
            // after the int cast truncates.
            float taxaDeReducaoAltura = ALTURA / 563f;

            /* AÇÕES */
            Acao acao = new Acao();

            // Heights below 450 get smaller fonts: 9 for titles and 8 for fields instead of 11 and
            // 9.
            Font fontePadraoTitulo = new Font("Arial", Font.PLAIN, ALTURA >= 450 ? 11 : 9);
            Font fontePadraoCampo = new Font("Arial", Font.PLAIN, ALTURA >= 450 ? 9 : 8);

            /* IP Servidor */
            JPanel ipServidorP = new JPanel(new BorderLayout());
            ipServidorB = new TitledBorder(tradutor.getString("painelConfiguracaoIPServidor"));
            ipServidorB.setTitleFont(fontePadraoTitulo);
            ipServidorP.setBorder(ipServidorB);
            // este campo será preenchido com o ip que estiver na variavel ipServ;
            ipServidorT = new JTextField();
            ipServidorT.setFont(fontePadraoCampo);
            ipServidorT.setToolTipText(tradutor.getString("painelConfiguracaoIPServidorAjuda"));
            ipServidorT.addActionListener(acao);
            ipServidorP.add(ipServidorT, BorderLayout.CENTER);
            // Heights are 10% of ALTURA; at 563 that is 56 pixels, so panels starting 55 apart
            // leave a gap of no more than a pixel or so.
            ipServidorP.setBounds(10, (int) (5 * taxaDeReducaoAltura), LARGURA - 20, (int) (ALTURA * 0.10));
            add(ipServidorP);
            /* FIM - IP Servidor */


            /* IP Terminal */
            JPanel ipTerminalP = new JPanel(new BorderLayout());
            ipTerminalB = new TitledBorder(tradutor.getString("painelConfiguracaoIPTerminal"));
            ipTerminalB.setTitleFont(fontePadraoTitulo);
            ipTerminalP.setBorder(ipTerminalB);
            // este campo será preenchido com o ip que estiver na variavel ipTerm;
            ipTerminalT = new JTextField();
            ipTerminalT.setFont(fontePadraoCampo);
            ipTerminalT.setToolTipText(tradutor.getString("painelConfiguracaoIPTerminalAjuda"));
            ipTerminalT.addActionListener(acao);
            ipTerminalP.add(ipTerminalT, BorderLayout.CENTER);
            ipTerminalP.setBounds(10, (int) (60 * taxaDeReducaoAltura), LARGURA - 20, (int) (ALTURA * 0.10));
            add(ipTerminalP);
            /* FIM - IP Terminal */


            /* Máscara de Rede */
            JPanel mascaraRedeP = new JPanel(new BorderLayout());
            mascaraRedeB = new TitledBorder(tradutor.getString("painelConfiguracaoMascara"));
            mascaraRedeB.setTitleFont(fontePadraoTitulo);
            mascaraRedeP.setBorder(mascaraRedeB);
            // este campo será preenchido com o ip que estiver na variavel mskNet;
            mascaraRedeT = new JTextField();
            mascaraRedeT.setFont(fontePadraoCampo);
            mascaraRedeT.setToolTipText(tradutor.getString("painelConfiguracaoMascaraAjuda"));
            mascaraRedeT.addActionListener(acao);
            mascaraRedeP.add(mascaraRedeT, BorderLayout.CENTER);
            mascaraRedeP.setBounds(10, (int) (115 * taxaDeReducaoAltura), LARGURA - 20, (int) (ALTURA * 0.10));
            add(mascaraRedeP);
            /* FIM - Máscara de Rede */


            /* Gateway */
            JPanel gatewayP = new JPanel(new BorderLayout());
            gatewayB = new TitledBorder(tradutor.getString("painelConfiguracaoGateway"));
            gatewayB.setTitleFont(fontePadraoTitulo);
            gatewayP.setBorder(gatewayB);
            // este campo será preenchido com o ip que estiver na variavel gateway;
            gatewayT = new JTextField();
            gatewayT.setFont(fontePadraoCampo);
            gatewayT.setToolTipText(tradutor.getString("painelConfiguracaoGatewayAjuda"));
            gatewayT.addActionListener(acao);
            gatewayP.add(gatewayT, BorderLayout.CENTER);
            gatewayP.setBounds(10, (int) (170 * taxaDeReducaoAltura), LARGURA - 20, (int) (ALTURA * 0.10));

            add(gatewayP);
            /* FIM - Gateway */


            /* NOME */
            JPanel nomeP = new JPanel(new BorderLayout());
            nomeB = new TitledBorder(tradutor.getString("painelConfiguracaoNome"));
            nomeB.setTitleFont(fontePadraoTitulo);
            nomeP.setBorder(nomeB);

            // The 16 columns only set the field's preferred width; setDocument below swaps in a
            // FixedLengthDocument built with the same 16.
            nomeT = new JTextField(16);
            nomeT.setFont(fontePadraoCampo);
            nomeT.setToolTipText(tradutor.getString("painelConfiguracaoNomeAjuda"));
            nomeT.addActionListener(acao);
            nomeT.setDocument(new FixedLengthDocument(16));
            nomeP.add(nomeT, BorderLayout.CENTER);
            nomeP.setBounds(10, (int) (225 * taxaDeReducaoAltura), LARGURA - 20, (int) (ALTURA * 0.10));
            add(nomeP);
            /* FIM - NOME */


            /* Seriais */
            JPanel seriaisP = new JPanel(new GridLayout(6, 1, 5, 5));
            TitledBorder seriaisB = new TitledBorder(tradutor.getString("painelConfiguracaoSeriais"));
            seriaisB.setTitleFont(fontePadraoTitulo);
            seriaisP.setBorder(seriaisB);

            // Each serial row is a two-cell grid: a right-aligned label on the left and the combo
            // on the right.
            JPanel serialP = new JPanel(new GridLayout(1, 2));
            JPanel serialPCol01P = new JPanel(new BorderLayout());
            serialL = new JLabel(" Serial ");
            serialL.setFont(fontePadraoTitulo);
            serialPCol01P.add(serialL, BorderLayout.EAST);
            serialP.add(serialPCol01P);


            // MT720 offers three ports and any other type four; a saved serialSelected index past
            // the end of the list makes setSelectedIndex throw IllegalArgumentException, which
            // surfaces through the catch at the end of this method.
            if (config.getTipoMT().equals("MT720")) {
                Object[] opcoesSerial = {"COM1", "COM2", "COM3"};
                serialC = new JComboBox<>(opcoesSerial);
            } else {
                Object[] opcoesSerial = {"COM1", "COM2", "COM3", "COM4"};
                serialC = new JComboBox<>(opcoesSerial);
            }
            // Only the port combo gets the listener, so changing the port reloads the other five
            // combos while changing those five triggers nothing.
            serialC.addActionListener(acao);
            serialC.setFont(fontePadraoCampo);
            serialP.add(serialC);
            seriaisP.add(serialP);

            JPanel baudRateP = new JPanel(new GridLayout(1, 2));
            JPanel baudRateCol01P = new JPanel(new BorderLayout());
            baudRateL = new JLabel(tradutor.getString("painelConfiguracaoBaudRate"));
            baudRateL.setFont(fontePadraoTitulo);
            baudRateCol01P.add(baudRateL, BorderLayout.EAST);
            baudRateP.add(baudRateCol01P);
            // Only the combo index is stored in config, so index 4 here means 9600 regardless of
            // the text shown.
            Object[] opcoesBaudRate = {"300", "1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200"};
            baudRateC = new JComboBox<>(opcoesBaudRate);
            baudRateC.setFont(fontePadraoCampo);
            baudRateP.add(baudRateC);
            seriaisP.add(baudRateP);

            JPanel bitsDeDadosP = new JPanel(new GridLayout(1, 2));
            JPanel bitsDeDadosCol01P = new JPanel(new BorderLayout());
            bitsDeDadosL = new JLabel(tradutor.getString("painelConfiguracaoBitsDeDados"));
            bitsDeDadosL.setFont(fontePadraoTitulo);
            bitsDeDadosCol01P.add(bitsDeDadosL, BorderLayout.EAST);
            bitsDeDadosP.add(bitsDeDadosCol01P);
            Object[] opcoesBitsDeDados = {"5", "6", "7", "8"};
            bitsDeDadosC = new JComboBox<>(opcoesBitsDeDados);
            bitsDeDadosC.setFont(fontePadraoCampo);
            bitsDeDadosP.add(bitsDeDadosC);
            seriaisP.add(bitsDeDadosP);

            JPanel paridadeP = new JPanel(new GridLayout(1, 2));
            JPanel paridadeCol01P = new JPanel(new BorderLayout());
            paridadeL = new JLabel(tradutor.getString("painelConfiguracaoParidade"));
            paridadeL.setFont(fontePadraoTitulo);
            paridadeCol01P.add(paridadeL, BorderLayout.EAST);
            paridadeP.add(paridadeCol01P);
            // Parity labels come from the bundle, but the saved value is the position 0 to 4, so
            // translating the labels never changes stored data.
            opcoesParidade = new Object[]{tradutor.getString("painelConfiguracaoParidadeOpcao0"),
                    tradutor.getString("painelConfiguracaoParidadeOpcao1"),
                    tradutor.getString("painelConfiguracaoParidadeOpcao2"),
                    tradutor.getString("painelConfiguracaoParidadeOpcao3"),
                    tradutor.getString("painelConfiguracaoParidadeOpcao4")
            };
            paridadeC = new JComboBox<>(opcoesParidade);
            paridadeC.setFont(fontePadraoCampo);
            paridadeP.add(paridadeC);
            seriaisP.add(paridadeP);

            JPanel bitsDeParadaP = new JPanel(new GridLayout(1, 2));
            JPanel bitsDeParadaCol01P = new JPanel(new BorderLayout());
            bitsDeParadaL = new JLabel(tradutor.getString("painelConfiguracaoBitsDeParada"));
            bitsDeParadaL.setFont(fontePadraoTitulo);
            bitsDeParadaCol01P.add(bitsDeParadaL, BorderLayout.EAST);
            bitsDeParadaP.add(bitsDeParadaCol01P);
            Object[] opcoesBitsDeParada = {"1", "2"};
            bitsDeParadaC = new JComboBox<>(opcoesBitsDeParada);
            bitsDeParadaC.setFont(fontePadraoCampo);
            bitsDeParadaP.add(bitsDeParadaC);
            seriaisP.add(bitsDeParadaP);

            JPanel controleDeFluxoP = new JPanel(new GridLayout(1, 2));
            JPanel controleDeFluxoCol01P = new JPanel(new BorderLayout());
            controleDeFluxoL = new JLabel(tradutor.getString("painelConfiguracaoControleDeFluxo"));
            controleDeFluxoL.setFont(fontePadraoTitulo);
            controleDeFluxoCol01P.add(controleDeFluxoL, BorderLayout.EAST);
            controleDeFluxoP.add(controleDeFluxoCol01P);
            opcoesControleDeFluxo = new Object[]{tradutor.getString("painelConfiguracaoControleDeFluxoOff"),
                    tradutor.getString("painelConfiguracaoControleDeFluxoOn")
            };
            controleDeFluxoC = new JComboBox<>(opcoesControleDeFluxo);
            controleDeFluxoC.setFont(fontePadraoCampo);
            controleDeFluxoP.add(controleDeFluxoC);
            seriaisP.add(controleDeFluxoP);

            // At height 563 this panel spans y 280 to 479 (0.3552 × 563 truncates to 199), ending
            // just before the Outros panel at 480.
            seriaisP.setBounds(10, (int) (280 * taxaDeReducaoAltura), LARGURA - 20, (int) (ALTURA * 0.3552));
            add(seriaisP);
            /* FIM - Seriais */

            /* Outros */
            JPanel outrosP = new JPanel(new GridLayout(1, 1, 6, 6));
            outrosB = new TitledBorder(tradutor.getString("painelConfiguracaoOutros"));
            outrosB.setTitleFont(fontePadraoTitulo);
            outrosP.setBorder(outrosB);

            /* CORPO SUPERIOR: OPÇÕES PADRÃO E OPERADOR */
            JPanel opcoesPadraoP = new JPanel(new BorderLayout());
            ipDinamicoH = new JCheckBox(tradutor.getString("painelConfiguracaoIPDinamico"));
            ipDinamicoH.setFont(fontePadraoTitulo);
            ipDinamicoH.addActionListener(acao);
            // Both device types store this box under the same IDGE key; only its label differs.
            if (config.getTipoMT().equals("MT720"))
                idGE760H = new JCheckBox(tradutor.getString("painelConfiguracaoIDGE760"));
            else
                idGE760H = new JCheckBox(tradutor.getString("painelConfiguracaoIDGE750"));

            idGE760H.setFont(fontePadraoTitulo);


            opcoesPadraoP.add(ipDinamicoH, BorderLayout.EAST);
            opcoesPadraoP.add(idGE760H, BorderLayout.WEST);

            outrosP.add(opcoesPadraoP);
            // At height 563 this ends at 530 and the buttons run from 535 to 559, inside the 563
            // reference height.
            outrosP.setBounds(10, (int) (480 * taxaDeReducaoAltura), LARGURA - 20, (int) (ALTURA * 0.089));
            add(outrosP);
            /* FIM - Outros */

            /* CORPO INFERIOR */
            JPanel botoesOpcao = new JPanel(new BorderLayout());
            salvar = new JButton(tradutor.getString("painelConfiguracaoSalvar"));
            salvar.setFont(fontePadraoTitulo);
            salvar.addActionListener(acao);
            cancelar = new JButton(tradutor.getString("painelConfiguracaoCancelar"));
            cancelar.setFont(fontePadraoTitulo);
            cancelar.addActionListener(acao);

            botoesOpcao.add(cancelar, BorderLayout.WEST);
            botoesOpcao.add(salvar, BorderLayout.EAST);
            botoesOpcao.setBounds(10, (int) (535 * taxaDeReducaoAltura), LARGURA - 20, (int) (ALTURA * 0.044));
            add(botoesOpcao);

            /* Colocando alguns valores */
            preencheCampos();

            // The panel starts hidden; the parent is expected to make it visible when the settings
            // are opened.
            setVisible(false);
        } catch (Exception e) {
            // Catching Exception here also wraps runtime failures such as a NullPointerException
            // from getTipoMT, so callers see only the checked exception.
            throw new FalhaAoIniciarComponentesException("Falha ao Iniciar Componentes de Configurações GUI:" + e);
        }
    }

    /**
     * Relabels existing components in place; it dereferences fields created in
     * inicializaComponentes and has no catch of its own.
     */
    public void atualizaIdioma(ResourceBundle tradutor) {
        this.tradutor = tradutor;
        ipServidorB.setTitle(tradutor.getString("painelConfiguracaoIPServidor"));
        ipTerminalB.setTitle(tradutor.getString("painelConfiguracaoIPTerminal"));
        mascaraRedeB.setTitle(tradutor.getString("painelConfiguracaoMascara"));
        gatewayB.setTitle(tradutor.getString("painelConfiguracaoGateway"));
        nomeB.setTitle(tradutor.getString("painelConfiguracaoNome"));
        outrosB.setTitle(tradutor.getString("painelConfiguracaoOutros"));

        serialL.setText(tradutor.getString("painelConfiguracaoSerial"));
        baudRateL.setText(tradutor.getString("painelConfiguracaoBaudRate"));
        bitsDeDadosL.setText(tradutor.getString("painelConfiguracaoBitsDeDados"));
        paridadeL.setText(tradutor.getString("painelConfiguracaoParidade"));
        bitsDeParadaL.setText(tradutor.getString("painelConfiguracaoBitsDeParada"));
        controleDeFluxoL.setText(tradutor.getString("painelConfiguracaoControleDeFluxo"));
        salvar.setText(tradutor.getString("painelConfiguracaoSalvar"));
        cancelar.setText(tradutor.getString("painelConfiguracaoCancelar"));

        opcoesParidade = new Object[]{tradutor.getString("painelConfiguracaoParidadeOpcao0"),
                tradutor.getString("painelConfiguracaoParidadeOpcao1"),
                tradutor.getString("painelConfiguracaoParidadeOpcao2"),
                tradutor.getString("painelConfiguracaoParidadeOpcao3"),
                tradutor.getString("painelConfiguracaoParidadeOpcao4")
        };
        // The parity and flow-control combos have no listener, so clearing and refilling them
        // fires nothing in Acao.
        paridadeC.removeAllItems();
        paridadeC.addItem(opcoesParidade[0]);
        paridadeC.addItem(opcoesParidade[1]);
        paridadeC.addItem(opcoesParidade[2]);
        paridadeC.addItem(opcoesParidade[3]);
        paridadeC.addItem(opcoesParidade[4]);

        // After refilling, the selection returns to the saved index in config, not to whatever was
        // chosen on screen before the language change.
        paridadeC.setSelectedIndex(config.getOutrasConfigsToInt("paridadeSelected"));


        opcoesControleDeFluxo = new Object[]{tradutor.getString("painelConfiguracaoControleDeFluxoOff"),
                tradutor.getString("painelConfiguracaoControleDeFluxoOn")
        };
        controleDeFluxoC.removeAllItems();
        controleDeFluxoC.addItem(opcoesControleDeFluxo[0]);
        controleDeFluxoC.addItem(opcoesControleDeFluxo[1]);

        controleDeFluxoC.setSelectedIndex(config.getOutrasConfigsToInt("controleDeFluxoSelected"));


        ipDinamicoH.setText(tradutor.getString("painelConfiguracaoIPDinamico"));
        // The label is chosen by device type again because the box itself is shared between both
        // types.
        if (config.getTipoMT().equals("MT720"))
            idGE760H.setText(tradutor.getString("painelConfiguracaoIDGE760"));
        else
            idGE760H.setText(tradutor.getString("painelConfiguracaoIDGE750"));

        ipServidorT.setToolTipText(tradutor.getString("painelConfiguracaoIPServidorAjuda"));
        ipTerminalT.setToolTipText(tradutor.getString("painelConfiguracaoIPTerminalAjuda"));
        mascaraRedeT.setToolTipText(tradutor.getString("painelConfiguracaoMascaraAjuda"));
        gatewayT.setToolTipText(tradutor.getString("painelConfiguracaoGatewayAjuda"));
        nomeT.setToolTipText(tradutor.getString("painelConfiguracaoNomeAjuda"));
    }

    /*
        IMPLEMENTAÇÃO DA INTERFACE
     */
    public void preencheCampos() {
        // Copies saved values into the form; it is also the only place that discards unsaved edits
        // after Cancel, since Cancel writes nothing back.
        ipTerminalT.setText(config.getIpTerm());
        ipServidorT.setText(config.getIpServ());
        mascaraRedeT.setText(config.getMskNet());
        nomeT.setText(config.getNomeTC());
        gatewayT.setText(config.getGateway());
        // JComboBox fires an action event on programmatic selection, so this line runs Acao and
        // loads the per-port keys; the five lines after it then overwrite those combos with the
        // general keys, and swapping the order would leave the per-port values shown.
        serialC.setSelectedIndex(config.getOutrasConfigsToInt("serialSelected"));
        baudRateC.setSelectedIndex(config.getOutrasConfigsToInt("velocidadeSelected"));
        bitsDeDadosC.setSelectedIndex(config.getOutrasConfigsToInt("bitsDeDadosSelected"));
        paridadeC.setSelectedIndex(config.getOutrasConfigsToInt("paridadeSelected"));
        bitsDeParadaC.setSelectedIndex(config.getOutrasConfigsToInt("bitsDeParadaSelected"));
        controleDeFluxoC.setSelectedIndex(config.getOutrasConfigsToInt("controleDeFluxoSelected"));

        // The stored IDGE value is the string true or false written by salva.
        idGE760H.setSelected(config.getOutrasConfigsToBoolean("IDGE"));
        ipDinamicoH.setSelected(config.isDhcp());
        // setSelected fires no action event, so the fields follow the saved choice here.
        ipTerminalT.setEditable(!config.isDhcp());
        mascaraRedeT.setEditable(!config.isDhcp());
        gatewayT.setEditable(!config.isDhcp());
    }

    private String[] quebraIP(String texto) {
        try {
            String[] valores = new String[4];
            // With no dot at all the loop is skipped and the whole text lands in index 0, leaving
            // indexes 1 to 3 null.
            int aux = texto.lastIndexOf(".");


            int i = 0;
            while (aux != -1) {

                // With more than three dots the fifth pass writes to index -1 and throws, which
                // the catch turns into a null return.
                valores[valores.length - 1 - i] = texto.substring(aux + 1);
                texto = texto.substring(0, aux);

                aux = texto.lastIndexOf(".");
                i++;
            }

            // Fewer than three dots, as in 10.1, leave the middle slots null; testaIntervalos then
            // throws on them and formatoIPCorreto reports false.
            valores[0] = texto;

            return valores;
        } catch (Exception e) {
            // Failures are only printed; callers get null and must handle it, which
            // formatoIPCorreto does through its own catch.
            System.out.println("Exceção:" + e);
            return null;
        }

    }

    /**
     * Habilita ou desabilita o botão salvar.
     */
    public void setEditable(boolean editable) {
        // Only the Save button is affected; the fields stay editable, so edits can still be made
        // but not saved.
        salvar.setEnabled(editable);
    }

    /**
     * Classe para implementação da Interface ActionListener
     */
    private class Acao implements ActionListener {
        /**
         * One Acao instance serves every registered component and picks the branch by comparing
         * the event source with each field.
         */
        public void actionPerformed(ActionEvent e) {
            Object origem = e.getSource();
            // Enter in each address field validates it and moves focus down the chain: server,
            // terminal, mask, gateway, name, serial combo; an invalid address keeps focus and
            // shows a dialog.
            if (origem.equals(ipServidorT)) {
                if (formatoIPCorreto(ipServidorT.getText()))
                    ipTerminalT.requestFocus();
                else alerta(tradutor.getString("mensagemIPInvalido"));
            } else if (origem.equals(ipTerminalT)) {
                if (formatoIPCorreto(ipTerminalT.getText()))
                    mascaraRedeT.requestFocus();
                else alerta(tradutor.getString("mensagemIPInvalido"));
            } else if (origem.equals(mascaraRedeT)) {
                if (formatoIPCorreto(mascaraRedeT.getText()))
                    gatewayT.requestFocus();
                else alerta(tradutor.getString("mensagemIPInvalido"));
            } else if (origem.equals(gatewayT)) {
                if (formatoIPCorreto(gatewayT.getText()))
                    nomeT.requestFocus();
                else alerta(tradutor.getString("mensagemIPInvalido"));
            } else if (origem.equals(nomeT)) {
                // The name field is not checked on Enter; emptiness is rejected only when saving.
                serialC.requestFocus();
            } else if (origem.equals(serialC)) {
                // The index selects per-port keys, so choosing COM2 reads
                // velocidadeSelectedSerial1 and its siblings, written by salva the last time COM2
                // was saved.
                int itemselec = serialC.getSelectedIndex();
                baudRateC.setSelectedIndex(config.getOutrasConfigsToInt("velocidadeSelectedSerial" + itemselec));
                bitsDeDadosC.setSelectedIndex(config.getOutrasConfigsToInt("bitsDeDadosSelectedSerial" + itemselec));
                paridadeC.setSelectedIndex(config.getOutrasConfigsToInt("paridadeSelectedSerial" + itemselec));
                bitsDeParadaC.setSelectedIndex(config.getOutrasConfigsToInt("bitsDeParadaSelectedSerial" + itemselec));
                controleDeFluxoC.setSelectedIndex(config.getOutrasConfigsToInt("controleDeFluxoSelectedSerial" + itemselec));
            } else if (origem.equals(ipDinamicoH)) {
                // Ticking the DHCP box makes the terminal, mask and gateway fields read-only, but
                // confereDados still validates all three on Save.
                if (ipDinamicoH.isSelected()) {
                    ipTerminalT.setEditable(false);
                    mascaraRedeT.setEditable(false);
                    gatewayT.setEditable(false);
                } else {
                    ipTerminalT.setEditable(true);
                    mascaraRedeT.setEditable(true);
                    gatewayT.setEditable(true);
                }
            } else if (origem.equals(salvar)) {
                // confereDados returns the literal Ok on success and a translated message
                // otherwise.
                String conferencia = confereDados();
                if (conferencia.equals("Ok")) {
                    try {

                        // If salva throws, the panel stays visible and the failure dialog shows
                        // the exception text; setters that ran before the failure have already
                        // changed config.
                        salva();
                        // The parent is told before the panel hides itself, and the success dialog
                        // comes last because it blocks until dismissed.
                        pai.ocultaConfiguracoes();
                        setVisible(false);
                        alerta(tradutor.getString("mensagemSucessoAoSalvarConf"));
                    } catch (Exception ex) {
                        alerta(tradutor.getString("mensagemFalhaAoSalvarConf") + ex);
                    }
                } else
                    pai.imprimeFalha(tradutor.getString("mensagemFalhaAoConferirConf") + conferencia);
            } else if (origem.equals(cancelar)) {
                // Cancel writes nothing to config; typed values stay in the fields until
                // preencheCampos runs again.
                pai.ocultaConfiguracoes();
                setVisible(false);
            }
        }

        /**
         * Testa se os ips estão no formato correto
         */
        private boolean formatoIPCorreto(String texto) {
            // Any exception, including the NullPointerException from a null split result or null
            // slot, counts as an invalid address.
            try {
                String valores[] = quebraIP(texto);

                return testaIntervalos(valores);
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * A null parent shows a modal dialog centred on the screen rather than over this panel.
         */
        private void alerta(String mensagem) {
            JOptionPane.showMessageDialog(null, mensagem);
        }

        /**
         * Testa se os campos estão no intervalo correto.
         */
        private boolean testaIntervalos(String[] valores) {
            int aux = 0;
            for (int r = 0; r < valores.length; r++) {
                // A null slot throws here outside the inner try, so the exception reaches
                // formatoIPCorreto's catch instead of returning false at this point.
                if (valores[r].equals(""))
                    return false;
                else {
                    try {
                        // Trimming means 10. 1.0.1 passes even though the untrimmed text, spaces
                        // included, is what salva stores.
                        aux = Integer.parseInt(valores[r].trim());
                        if (aux >= 0 && aux <= 255) {
                        } else return false;
                    } catch (Exception e) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Checks fields in a fixed order and stops at the first failure, so only one message is
         * returned per Save.
         */
        private String confereDados() {
            if (!formatoIPCorreto(ipServidorT.getText())) {
                ipServidorT.requestFocus();
                // On failure the field is focused and its text reset to the saved value,
                // discarding the invalid entry.
                ipServidorT.setText(config.getIpServ());
                return tradutor.getString("mensagemIPDoServidorInvalido");
            }
            if (!formatoIPCorreto(ipTerminalT.getText())) {
                ipTerminalT.requestFocus();
                ipTerminalT.setText(config.getIpTerm());
                return tradutor.getString("mensagemIPDoTerminalInvalido");
            }
            if (!formatoIPCorreto(mascaraRedeT.getText())) {
                mascaraRedeT.requestFocus();
                mascaraRedeT.setText(config.getMskNet());
                return tradutor.getString("mensagemMascaraDeRedeInvalida");
            }
            if (!formatoIPCorreto(gatewayT.getText())) {
                gatewayT.requestFocus();
                gatewayT.setText(config.getGateway());
                return tradutor.getString("mensagemGatewayInvalido");
            }
            // The name is checked last and only for being blank after trimming.
            if (!formatoNomeCorreto()) {
                nomeT.requestFocus();
                nomeT.setText(config.getNomeTC());
                return tradutor.getString("mensagemNomeInvalido");
            }


            // This exact string is what the Save branch compares against to detect success.
            return "Ok";
        }

        private boolean formatoNomeCorreto() {
            // Returns false for empty or whitespace-only text.
            return !nomeT.getText().trim().equals("");
        }

        /**
         * Salva as configurações.
         */
        private void salva() throws Exception {
            /* DADOS */
            config.setIpTerm(ipTerminalT.getText());
            // Text is stored as typed, spaces included, since validation trimmed only a copy.
            config.setIpServ(ipServidorT.getText());
            config.setMskNet(mascaraRedeT.getText());
            config.setGateway(gatewayT.getText());
            config.setNomeTC(nomeT.getText());

            /* OPÇÕES SERIAL*/
            config.setOutrasConfigs("serialSelected", "" + serialC.getSelectedIndex());
            // General keys hold the last saved selection, read back by preencheCampos and
            // atualizaIdioma.
            config.setOutrasConfigs("velocidadeSelected", "" + baudRateC.getSelectedIndex());
            config.setOutrasConfigs("bitsDeDadosSelected", "" + bitsDeDadosC.getSelectedIndex());
            config.setOutrasConfigs("paridadeSelected", "" + paridadeC.getSelectedIndex());
            config.setOutrasConfigs("bitsDeParadaSelected", "" + bitsDeParadaC.getSelectedIndex());
            config.setOutrasConfigs("controleDeFluxoSelected", "" + controleDeFluxoC.getSelectedIndex());

            /* Preparando para consultar cada configuração por serial*/

            config.setOutrasConfigs("velocidadeSelectedSerial" + serialC.getSelectedIndex(), "" + baudRateC.getSelectedIndex());
            // The same indexes are also stored under keys suffixed with the port index, so with
            // COM2 and 8 data bits the pair bitsDeDadosSelected and bitsDeDadosSelectedSerial1
            // both become 3.
            config.setOutrasConfigs("bitsDeDadosSelectedSerial" + serialC.getSelectedIndex(), "" + bitsDeDadosC.getSelectedIndex());
            config.setOutrasConfigs("paridadeSelectedSerial" + serialC.getSelectedIndex(), "" + paridadeC.getSelectedIndex());
            config.setOutrasConfigs("bitsDeParadaSelectedSerial" + serialC.getSelectedIndex(), "" + bitsDeParadaC.getSelectedIndex());
            config.setOutrasConfigs("controleDeFluxoSelectedSerial" + serialC.getSelectedIndex(), "" + controleDeFluxoC.getSelectedIndex());

            /* OPÇÕES PADRÃO E OPERADOR */
            config.setOutrasConfigs("IDGE", idGE760H.isSelected() ? "true" : "false");

            // The DHCP choice is stored separately and read back through isDhcp in preencheCampos.
            config.setDhcp(ipDinamicoH.isSelected());

            // Runs last so that every setter above has updated config before it is asked to save.
            config.salva();
        }
    }
}
