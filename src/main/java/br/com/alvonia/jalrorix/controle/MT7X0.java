/*
 * Dispatches each received request by its id to the matching handler inherited from Terminal, so
 * MT720 and MT740 share one command table. Ids come from the MT7X0 id set plus three from the
 * MT740 set (bGetCard, RbReadBuffCard and vSetCard), which means an MT720 also routes those. A
 * group of ids, including the literal 999, is accepted and ignored, and any id not listed goes to
 * alertaIDInvalido. Because case labels must be distinct constants, adding an id whose value
 * equals an existing one will not compile.
 */
package br.com.alvonia.jalrorix.controle;

import br.com.alvonia.jalrorix.modelo.excecoes.FalhaAoProcessarRequisicaoException;

import static br.com.alvonia.jalrorix.modelo.Protocolo_MT740_ID.bGetCard;
import static br.com.alvonia.jalrorix.modelo.Protocolo_MT740_ID.RbReadBuffCard;
import static br.com.alvonia.jalrorix.modelo.Protocolo_MT740_ID.vSetCard;
import static br.com.alvonia.jalrorix.modelo.Protocolo_MT7X0_ID.*;

public abstract class MT7X0 extends Terminal {
	//Processar requisicao somente para MT7x0, conforme o id do pacote recebido
	@Override
	protected void processarRequisicao() throws FalhaAoProcessarRequisicaoException { 
		// novaRequisicao must already hold the request being handled; it is read once and not
		// changed here.
		switch(novaRequisicao.getId()) {
		case vLive:
			rvLive();
			break;
		case RbReadBuffCard:
		case RcGetCharTerm:
		case RbReadEditString:
		case RbSendBinSerial:
		// A bare number rather than a named id; it is consumed the same way as the ids above it.
		case 999:
			// ids aceitos sem tratamento
			break;
		case vReset:
			rvReset();
			break;
		case vRestart:
			rvRestart();
			break;
		case vCarRet:
			rvCarRet();
			break;
		case vLineFeed:
			rvLineFeed();
			break;
		case vFormFeed:
			rvFormFeed();
			break;
		case vBackSpace:
			rvBackSpace();
			break;
		case vSetBeep:
			rvSetBeep();
			break;
		case vSetBeepKey:
			rvSetBeepKey();
			break;
		case vGoToXY:
			rvGoToXY();
			break;
		case vGoToXYRef:
			rvGoToXYRef();
			break;
		case vDispCh:
			rvDispCh();
			break;
		case vDispStr:
			rvDispStr();
			break;
		case bSetBackLight:
			rvSetBackLight();
			break;
		case vDispClrLn:
			rvDispClrLn();
			break;
		case bGetSetupSerial:
			rvGetSetupSerial();
			break;
		case vSetEnableKey:
			rvSetEnableKey();
			break;
		case vSetNumLock:
			rvSetNumLock();
			break;
		case vSetCapsLock:
			rvSetCapsLock();
			break;
		case bGetEnableKey:
			rbGetEnableKey();
			break;
		case bGetNumLock:
			rbGetNumLock();
			break;
		case bGetCapsLock:
			rbGetCapsLock();
			break;
		case bProgramKbd:
			rbProgramKbd();
			break;
		case bSetSetupSerial:
			rvSetSetupSerial();
			break;
		case vSetEditString:
			rvSetEditString();
			break;
		case bGetEditString:
			rbGetEditString();
			break;
		// Routed for both models, although the constant comes from the MT740 id set.
		case vSetCard:
			rvSetCard();
			break;
		case bGetEnableSerial:
			rbGetEnableSerial();
			break;
		case vSetEnableSerial:
			rvSetEnableSerial();
			break;
		case bSendBinSerial:
			rbSendBinSerial();
			break;
		case vGetMacAddr:
			rvGetMacAddr();
			break;
		case bGetCard:
			rbGetCard();
			break;
		case vGetExSetupTCP:
			rvGetExSetupTCP();
			break;
		case vSetExSetupTCP:
			rvSetExSetupTCP();
			break;
		case vGetSetupTCP:
			rvGetSetupTCP();
			break;
		case vSetSetupTCP:
			rvSetSetupTCP();
			break;
		// Unlisted ids are reported instead of throwing, so processing continues with the next
		// request.
		default:
			alertaIDInvalido();
			break;
		}
	}
}
