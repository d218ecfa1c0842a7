/*
 * Swing window that traces commands passing through a communication link: a six-column table on
 * top lists each traced command with a running row number, and a text area below it shows the raw
 * bytes. The connect button, handled in Acao, switches tracing on and off. adicionarRastro records
 * only while tracing is on, and when the save box is ticked it also appends the byte line to
 * log_sniffer.txt. The table model keeps every cell in one flat list, row after row, and the
 * partial-trace methods fill in the cells of the latest numbered row step by step.
 * inicializaComponentes must run before any other method, since it builds the table, text area and
 * buttons that they use.
 */
package br.com.alvonia.jalrorix.gui;

import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoIniciarComponentesException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class Comunicacao_GUI_MT7X0 extends JFrame 
{
	
	private ResourceBundle tradutor;
	
	private TitledBorder tituloPainelNorte;	
	private TitledBorder tituloPainelSul;
	private JPanel painelNorte;
	private JPanel painelCentro;
	private JPanel painelSul;		
	private JTable tabelaNorte;	
	private String[] titulosColunasTabelaNorte;
	private Font fontePadraoTitulo;
		
	private JTextArea areaSul;
	
	private JButton fechar;
	private JButton ligar;
	private JButton limpar;
	private JCheckBox checksalva;
	
	
	private Container cont;
	/**
	 * Owner window; the close button hands control to it through encerraComunicador.
	 */
	private Terminal_GUI pai;	
		
	
	/**
	 * Kept as a field, but the table is what holds it once inicializaTabelaNorte registers it.
	 */
	private TableCellRenderer renderer;
	
	/**
	 * Flipped by the connect button; while false, the full adicionarRastro discards everything it
	 * is given.
	 */
	private boolean ligado;
	
	
	/**
	 * Only sets up the frame; the content pane's two grid rows stay empty until
	 * inicializaComponentes adds the table panel first and the text area with buttons second.
	 */
	public Comunicacao_GUI_MT7X0(final Terminal_GUI pai, final ResourceBundle tradutor)
	{
		super();
		this.pai=pai;
		this.tradutor=tradutor;
		cont = getContentPane();
		cont.setLayout(new GridLayout(2,1));
		ligado=false;
		setSize(410,400);
		setResizable(false);
	}
	
		public void inicializaComponentes() throws FalhaAoIniciarComponentesException
		{
			setTitle(tradutor.getString("frameComunicacaoTitulo"));
			Acao acao = new Acao();
			
			Font fontePadraoTitulo = new Font("Arial", Font.PLAIN, 11);
			
			
	

			//FORMANDO O PAINEL NORTE
			painelNorte = new JPanel(new BorderLayout());
			tituloPainelNorte = new TitledBorder(tradutor.getString("frameComunicacaoPainelNorte"));
			tituloPainelNorte.setTitleFont(fontePadraoTitulo);
			painelNorte.setBorder(tituloPainelNorte);
			
			inicializaTabelaNorte();
			painelNorte.add(new JScrollPane(tabelaNorte));
			cont.add(painelNorte);
			
			
			//FORMANDO O PAINEL SUL
			painelCentro = new JPanel(new BorderLayout());
			tituloPainelSul = new TitledBorder(tradutor.getString("frameComunicacaoPainelSul"));
			tituloPainelSul.setTitleFont(fontePadraoTitulo);
			painelCentro.setBorder(tituloPainelSul);
			
			areaSul = new JTextArea(8,10);
			painelCentro.add(new JScrollPane(areaSul));
			
			// Two-row grid with the traced bytes above and the button block below.
			JPanel painelCentroSul = new JPanel(new GridLayout(2,1));
			painelCentroSul.add(painelCentro);
			

			// Twelve-cell grid whose first and last rows get blank panels, so the four controls
			// land in the middle row in add order: close, clear, connect, save.
			painelSul = new JPanel(new GridLayout(3,4,15,15));
			
			fechar = new JButton(tradutor.getString("frameComunicacaoBotaoFechar"));
			fechar.setFont(fontePadraoTitulo);
			fechar.addActionListener(acao);
			
			ligar = new JButton(tradutor.getString("frameComunicacaoBotaoLigar"));
			ligar.setFont(fontePadraoTitulo);
			ligar.addActionListener(acao);
			
			checksalva = new JCheckBox(tradutor.getString("painelConfiguracaoSalvar"));
			checksalva.setFont(fontePadraoTitulo);
			
			limpar = new JButton(tradutor.getString("frameComunicacaoBotaoLimpar"));
			limpar.setFont(fontePadraoTitulo);
			limpar.addActionListener(acao);
			
			JPanel fecharP = new JPanel(new BorderLayout());
			fecharP.add(fechar,BorderLayout.EAST);
			JPanel limparP = new JPanel(new BorderLayout());
			limparP.add(limpar,BorderLayout.CENTER);
			JPanel checksalvaP = new JPanel(new BorderLayout());
			checksalvaP.add(checksalva, BorderLayout.CENTER);
			JPanel ligarP = new JPanel(new BorderLayout());
			ligarP.add(ligar, BorderLayout.WEST);
			
			painelSul.add(new JPanel());
			painelSul.add(new JPanel());
			painelSul.add(new JPanel());
			painelSul.add(new JPanel());
			painelSul.add(fecharP);
			painelSul.add(limparP);
			painelSul.add(ligarP);
			painelSul.add(checksalvaP);
			painelSul.add(new JPanel());
			painelSul.add(new JPanel());
			painelSul.add(new JPanel());
			painelSul.add(new JPanel());
			
			painelCentroSul.add(painelSul);
			cont.add(painelCentroSul);
			
		}
		
		/**
		 * Builds the six-column table and registers the coloring renderer for String. Because
		 * getColumnClass reports String for every column, that renderer draws all cells.
		 */
		private void inicializaTabelaNorte() throws FalhaAoIniciarComponentesException
		{
			//setando o titulo de cada coluna, aonde cada componente terah seu proprio valor
			titulosColunasTabelaNorte = new String[]{tradutor.getString("frameComunicacaoTabelaNorteCol1"),
									 tradutor.getString("frameComunicacaoTabelaNorteCol2"),
									 tradutor.getString("frameComunicacaoTabelaNorteCol3"),
									 tradutor.getString("frameComunicacaoTabelaNorteCol4"),
									 tradutor.getString("frameComunicacaoTabelaNorteCol5"),
									 tradutor.getString("frameComunicacaoTabelaNorteCol6")};
			tabelaNorte = new JTable(new TabelaNorte(titulosColunasTabelaNorte));
			
			// Column 5 gets a large preferred width so it takes most of the spare room; the other
			// columns only get minimums.
			tabelaNorte.getTableHeader().getColumnModel().getColumn(0).setMinWidth(30);
			tabelaNorte.getTableHeader().getColumnModel().getColumn(1).setMinWidth(70);
			tabelaNorte.getTableHeader().getColumnModel().getColumn(2).setMinWidth(50);
			tabelaNorte.getTableHeader().getColumnModel().getColumn(3).setMinWidth(70);
			tabelaNorte.getTableHeader().getColumnModel().getColumn(4).setMinWidth(50);
			tabelaNorte.getTableHeader().getColumnModel().getColumn(5).setPreferredWidth(600);
			
			renderer = new CustomTableCellRenderer();
			// Class.forName on a JDK class; a ClassNotFoundException is wrapped in the component
			// failure exception.
			try
			{ tabelaNorte.setDefaultRenderer(Class.forName("java.lang.String"), renderer); }
			catch(ClassNotFoundException ex)
			{throw new FalhaAoIniciarComponentesException("Exceção de Classe não Achada:"+ex); 
			}
		}
		
		
		/**
		 * Appends a row whose first cell is null and the rest empty; the row counter is not
		 * advanced.
		 */
		public void addLinha()
		{
			((TabelaNorte)tabelaNorte.getModel()).adicionarLinhaEmBranco();
		}
		
		public void adicionarRastro(String[] dados)
		{
			((TabelaNorte)tabelaNorte.getModel()).adicionarLinha(dados);
		}
		
		/**
		 * sequenciaBytes needs at least four bytes. The first four are printed as two pairs
		 * followed by five spaces, then the rest, each followed by a space; for example
		 * {1,2,3,4,5} gives "1 2 3 4     5 ".
		 */
		public void adicionarRastro(String from, String idComando, String comando, String args, String argsContent, byte[] sequenciaBytes)
		{
			if(ligado)
			{
				// Five fields only: the model prepends the row number, which gives six cells to
				// match the six columns.
				String[] campos = new String[5];
				campos[0]=from;
				campos[1]=idComando;
				campos[2]=comando;
				campos[3]=args;
				campos[4]=argsContent;
				String msg="";
				msg += sequenciaBytes[0]+" "+sequenciaBytes[1];
				msg += " "+sequenciaBytes[2]+" "+sequenciaBytes[3]+"     ";
				for(int i=4; i<sequenciaBytes.length;i++)
				{
					msg += sequenciaBytes[i]+" ";
				}
				areaSul.append(msg+"\n");
				areaSul.select(0, 10);
				
				((TabelaNorte)tabelaNorte.getModel()).adicionarLinha(campos);
				// The log file is resolved against the working directory, opened in append mode
				// and closed again for each trace.
				if(checksalva.isSelected())
				{
					try
					{
						File salva = new File("log_sniffer.txt");
						BufferedWriter filew = new BufferedWriter(new FileWriter(salva, true));
						filew.write(msg);
						filew.newLine();
						filew.flush();
						filew.close();
					}
					catch(Exception e)
					{	
					}
				}
			}
		}
		
		/**
		 * Starts a new numbered row holding only source and id; adicionarIDDescricaoRastro,
		 * adicionarArgsRastro and adicionarArgsContentRastro then fill columns 3, 4 and 5 of that
		 * same row.
		 */
		public void adicionarIDRastro(String from, String idComando)
		{
			((TabelaNorte)tabelaNorte.getModel()).adicionarIDdoRastro(from, idComando);
		}
		
		/**
		 * Clears both views; the model's counter goes back to zero, so the next numbered row is 1
		 * again.
		 */
		public void limparTabela()
		{
			areaSul.setText("");
			((TabelaNorte)tabelaNorte.getModel()).limpaTabela();
		}
		
		public void adicionarIDDescricaoRastro(String descricaoDoID)
		{
			((TabelaNorte)tabelaNorte.getModel()).adicionarIDDescricaodoRastro(descricaoDoID);
		}
		
		public void adicionarArgsRastro(String numArgs)
		{
			((TabelaNorte)tabelaNorte.getModel()).adicionarArgsdoRastro(numArgs);
		}
		
		public void adicionarArgsContentRastro(String argsContent)
		{
			((TabelaNorte)tabelaNorte.getModel()).adicionarArgsContentdoRastro(argsContent);
		}
		

		
		public void addColuna()
		{
			((TabelaNorte)tabelaNorte.getModel()).adicionarColunaEmBranco();
		}
		
		
		
		/**
		 * Relabels the window, borders, column headers and controls from the new bundle; table
		 * data and the tracing state are kept.
		 */
		public void atualizaIdioma(final ResourceBundle tradutor)
		{
			this.tradutor=tradutor;
			
			this.setTitle(tradutor.getString("frameComunicacaoTitulo"));
			tituloPainelNorte.setTitle(tradutor.getString("frameComunicacaoPainelNorte"));
			tituloPainelSul.setTitle(tradutor.getString("frameComunicacaoPainelSul"));
			
			// This array replaces the model's titles, so the column count becomes six again. The
			// resulting structure change makes JTable rebuild its columns, and the widths set in
			// inicializaTabelaNorte are not applied again.
			titulosColunasTabelaNorte = new String[]{tradutor.getString("frameComunicacaoTabelaNorteCol1"),
					 tradutor.getString("frameComunicacaoTabelaNorteCol2"),
					 tradutor.getString("frameComunicacaoTabelaNorteCol3"),
					 tradutor.getString("frameComunicacaoTabelaNorteCol4"),
					 tradutor.getString("frameComunicacaoTabelaNorteCol5"),
					 tradutor.getString("frameComunicacaoTabelaNorteCol6")};
			
			((TabelaNorte)tabelaNorte.getModel()).atualizaTitulos(titulosColunasTabelaNorte);
			
			limpar.setText(tradutor.getString("frameComunicacaoBotaoLimpar"));
			fechar.setText(tradutor.getString("frameComunicacaoBotaoFechar"));
			ligar.setText(tradutor.getString("frameComunicacaoBotaoLigar"));
			checksalva.setText(tradutor.getString("painelConfiguracaoSalvar"));
			
			repaint();
		}
		
		void inicializaComponentes(ResourceBundle tradutor)
		{
			throw new UnsupportedOperationException("Not yet implemented");
		}
		
		
		/**
		 * Stores all cells in one flat list: cell (row r, column c) sits at index r*columns+c, so
		 * with six columns row 2, column 3 is index 15.
		 */
		private class TabelaNorte extends AbstractTableModel
		{
			private String[] columnNames;
			private ArrayList datas;
			/**
			 * Number given to the last numbered row. adicionarLinha and adicionarIDdoRastro raise
			 * it; blank rows do not.
			 */
			private int linhaAtual;
			
			public TabelaNorte(String[] columnNames)
			{
				this.columnNames = columnNames;
				this.datas = new ArrayList();
				linhaAtual = 0;
			}
			
			@Override
			public int getRowCount() 
			{
				// Integer division, so a trailing partial row is not counted.
				return datas.size()/columnNames.length;
			}

			@Override
			public int getColumnCount() 
			{
				return columnNames.length;
			}
			
			@Override
			public Class getColumnClass(int c) 
		    {
		        // Every column reports String, so the String renderer draws every cell, including
		        // the Integer row numbers in column 0.
		        return "".getClass();
		    }

			@Override
			public Object getValueAt(int rowIndex, int columnIndex) 
			{
				return datas.get((rowIndex)*columnNames.length+columnIndex);
			}
			
			@Override
			public String getColumnName(int col) 
			{
			    return  columnNames[col];
			}
			
			@Override
			public void setValueAt(Object aValue, int rowIndex, int columnIndex)
			{
				datas.set(rowIndex*columnNames.length+columnIndex, aValue);
				fireTableCellUpdated(rowIndex, columnIndex);

			}
			
			@Override
		     public boolean isCellEditable(int row, int col) 
			{
		             return false;
		     }
			
			
			//metodo que adiciona uma linha em branco: primeira celula null e as demais vazias
			public void adicionarLinhaEmBranco()
			{
				datas.add(null);
				for(int i=1;i<columnNames.length;i++)
				{
					datas.add("");
				}
				// The count already includes the new row, so its index is the count less one.
				int linhaAdded = this.getRowCount() - 1;
				fireTableRowsInserted(linhaAdded, linhaAdded);
			}
			
			//metodo que adiciona uma nova linha e atualiza a tabela para nao escrever sobre as ja existentes
			public void adicionarLinha(String[] valores)
			{
				// Row numbers start at 1 and are boxed into the list ahead of the values, so a row
				// is valores.length+1 cells long and stays aligned only if that equals the column
				// count.
				linhaAtual++;
				datas.add(linhaAtual);
				for(int i=0;i<valores.length;i++)
					datas.add(valores[i]);
				
				int linhaAdded = this.getRowCount() - 1;
				fireTableRowsInserted(linhaAdded, linhaAdded);
			}
			
			//limpa a tabela removendo todas as linhas
			public void limpaTabela()
			{
				datas.clear();
				linhaAtual=0;			
				fireTableStructureChanged();
			}
			
			//adiciona a primeira parte de um rastro de comando enviado/recebido
			public void adicionarIDdoRastro(String ipFrom,String id)
			{
				linhaAtual++;
				datas.add(linhaAtual);
				datas.add(ipFrom);
				datas.add(id);
				datas.add("");
				datas.add("");
				datas.add("");
				
				int linhaAdded = this.getRowCount() - 1;
				fireTableRowsInserted(linhaAdded, linhaAdded);
			}
			
			//adiciona a segunda parte de um rastro de comando enviado/recebido
			public void adicionarIDDescricaodoRastro(String descricao)
			{			
				
				// Assumes six columns and that row number linhaAtual sits at index linhaAtual-1.
				// With linhaAtual 2, 12-3 = 9 = 1*6+3, which is column 3 of table row 1.
				datas.set(linhaAtual*6-3, descricao);
				fireTableCellUpdated(linhaAtual-1, 3);
			}		
			
			//adiciona a terceira parte de um rastro de comando enviado/recebido
			public void adicionarArgsdoRastro(String numArgs)
			{			
				// Same arithmetic one cell further: column 4 of that row.
				datas.set(linhaAtual*6-2, numArgs);
				fireTableCellUpdated(linhaAtual-1, 4);
			}
			
			//adiciona a quarta parte de um rastro de comando enviado/recebido
			public void adicionarArgsContentdoRastro(String argsContent)
			{			
				// Last cell of that row, column 5.
				datas.set(linhaAtual*6-1, argsContent);
				fireTableCellUpdated(linhaAtual-1, 5);
			}
			
			/**
			 * Inserts an empty cell at the end of each existing row, then adds a column named
			 * "Novo". Each inserted cell makes the rows one cell longer, so the step is columns+1.
			 */
			public void adicionarColunaEmBranco()
			{
				//adiciona um novo elemento a cada linha
				String [] columnNamesAntigos = columnNames;
				// Each inserted cell shifts the rest one place, hence the step of old columns + 1.
				// With six columns and 12 cells, it inserts at 6 (size 13) and at 13 (size 14),
				// then 20 > 14 ends the loop, leaving two rows of seven. An empty list gets no
				// inserts.
				for(int i=columnNamesAntigos.length;i<=datas.size();i+=columnNamesAntigos.length+1)
				{
					datas.add(i, "");
				}
				columnNames = new String[columnNames.length+1];
				for(int z=0;z<columnNames.length;z++)
				{
					if(z<columnNamesAntigos.length)
						columnNames[z]=columnNamesAntigos[z];
					else
						columnNames[z]="Novo";
				}
				// Signals a new column count, so JTable rebuilds its columns from the model.
				fireTableStructureChanged();
			}
			
			public void atualizaTitulos(String[] novosTitulos)
			{
				columnNames = novosTitulos;
				fireTableStructureChanged();
			}
		}

		
		/**
		 * Shows cells starting with "Inv" as "Invalid" on red and cells starting with "War" as
		 * "Warning" on yellow; everything else is shown unchanged on light green.
		 */
		private class CustomTableCellRenderer extends DefaultTableCellRenderer 
		{
		    @Override
		    public Component getTableCellRendererComponent(
		      JTable table, Object value,
		      boolean isSelected, boolean hasFocus, int row, int column) 
		    {
		      Component cell;
		      // Concatenating with "" turns null into "null", so the null first cell of a blank
		      // row falls into the last branch.
		      if(("" + value).startsWith("Inv"))
		      {
		    	cell = super.getTableCellRendererComponent(
		    			table, "Invalid" , isSelected, hasFocus, row, column);
		    	// The renderer reuses one component for all cells, so each branch sets the
		    	// background itself, or the previous cell's color would carry over.
		    	cell.setBackground(Color.red);
		      }
		      else if(("" + value).startsWith("War"))
		      {
		    	cell =  super.getTableCellRendererComponent(
		    			table, "Warning" , isSelected, hasFocus, row, column);
		    	cell.setBackground(Color.yellow);
		      }
		      else
		      {
		    	  cell =  super.getTableCellRendererComponent(
		    			  table, value , isSelected, hasFocus, row, column);
		          cell.setBackground(new Color(127, 255, 0));
		      }
		      return cell;
		    }
		  }
		
		/**
		 * Tells the three buttons apart by event source. The save box has no listener;
		 * adicionarRastro reads it each time a trace arrives.
		 */
		private class Acao implements ActionListener
	   	{
		   	   	public void actionPerformed(ActionEvent e)
		   	   	{
		   			Object origem = e.getSource();
		   			if(origem.equals(fechar))
		   			{
		   				pai.encerraComunicador();
		   			}
		   			else if(origem.equals(ligar))
		   			{
		   				// Toggles tracing, and the label switches between the connect and
		   				// disconnect texts.
		   				if(ligado)
		   				{
		   					ligar.setText(tradutor.getString("frameComunicacaoBotaoLigar"));
		   					ligado=false;
		   				}
		   				else
		   				{
		   					ligar.setText(tradutor.getString("frameComunicacaoBotaoDesligar"));
		   					ligado=true;
		   				}
		   			}
		   			else if(origem.equals(limpar))
		   			{
		   				limparTabela();
		   			}
		   			
		   	   	}
	   	}
	
}
