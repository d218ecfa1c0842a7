package br.com.alvonia.jalrorix.controle;

import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoProcessarRequisicaoException;

/**
 * Shared dispatch for MT720 and MT740, keyed on the id of the last received packet.
 */
public abstract class MT7X0 extends Terminal {
	//Processar requisicao somente para MT7x0, conforme o id do pacote recebido
	@Override
	protected void processarRequisicao() throws FalhaAoProcessarRequisicaoException { 
		switch(novaRequisicao.getId()) {
		case 1:
			rvLive();
			break;
		case 14:
		case 30:
		case 46:
		case 64:
		// These ids are acknowledged silently and do not trigger alertaIDInvalido.
		case 999:
			// ids aceitos sem tratamento
			break;
		case 19:
			rvReset();
			break;
		case 89:
			rvRestart();
			break;
		case 35:
			rvCarRet();
			break;
		case 37:
			rvLineFeed();
			break;
		case 39:
			rvFormFeed();
			break;
		case 33:
			rvBackSpace();
			break;
		case 93:
			rvSetBeep();
			break;
		case 95:
			rvSetBeepKey();
			break;
		case 41:
			rvGoToXY();
			break;
		case 43:
			rvGoToXYRef();
			break;
		case 53:
			rvDispCh();
			break;
		case 51:
			rvDispStr();
			break;
		case 99:
			rvSetBackLight();
			break;
		case 55:
			rvDispClrLn();
			break;
		case 67:
			rvGetSetupSerial();
			break;
		case 15:
			rvSetEnableKey();
			break;
		case 25:
			rvSetNumLock();
			break;
		case 21:
			rvSetCapsLock();
			break;
		case 17:
			rbGetEnableKey();
			break;
		case 27:
			rbGetNumLock();
			break;
		case 23:
			rbGetCapsLock();
			break;
		case 31:
			rbProgramKbd();
			break;
		case 65:
			rvSetSetupSerial();
			break;
		case 47:
			rvSetEditString();
			break;
		case 49:
			rbGetEditString();
			break;
		case 9:
			rvSetCard();
			break;
		case 59:
			rbGetEnableSerial();
			break;
		case 57:
			rvSetEnableSerial();
			break;
		case 63:
			rbSendBinSerial();
			break;
		case 101:
			rvGetMacAddr();
			break;
		case 11:
			rbGetCard();
			break;
		case 83:
			rvGetExSetupTCP();
			break;
		case 81:
			rvSetExSetupTCP();
			break;
		case 7:
			rvGetSetupTCP();
			break;
		case 5:
			rvSetSetupTCP();
			break;
		default:
			// Any id without a case, including future ones, ends here and is reported as invalid.
			alertaIDInvalido();
			break;
		}
	}
}
