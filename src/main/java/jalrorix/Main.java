package jalrorix;

import br.com.alvonia.jalrorix.controle.MT720;
import br.com.alvonia.jalrorix.controle.MT740;
import br.com.alvonia.jalrorix.controle.Terminal;

import javax.swing.JOptionPane;

public class Main {
	public static void main(String[] args) {
		// Any exception from startup is shown in a dialog and printed, then main returns.
		try {
			// O argumento MT740 inicia o MT740; qualquer outro, ou nenhum, o MT720.
			Terminal terminal = (args.length > 0 && args[0].equals("MT740")) ? new MT740() : new MT720();
			terminal.inicializacao();
		} catch (Exception e) {
			// A null parent centers the dialog on the screen; a null message appears as the text
			// "null".
			JOptionPane.showMessageDialog(null, "Exceção:" + e.getMessage());
			e.printStackTrace();
		}
	}
}
