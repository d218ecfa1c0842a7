/*
 * Short command codes made available to Protocolo_MT740, whose inherited id field is also a short.
 * Most requests have a reply whose code is one higher and whose name adds an R prefix, so vLive
 * 0x0001 pairs with RvLive 0x0002. Codes 0x0001 to 0x0044 are used without gaps, then 0x0051 to
 * 0x005B and 0x005D to 0x0060; 0x0045 to 0x0050 and 0x005C are not assigned here.
 */
package br.com.alvonia.jalrorix.modelo;

public interface Protocolo_MT740_ID
{


    public static final short vLive = 0x0001;
	public static final short RvLive = 0x0002;
    
    public static final short wGetIdentify =0x0003;
    public static final short RwGetIdentify =0x0004;
    
    public static final short vSetSetup = 0x0005;
    public static final short RvSetSetup = 0x0006;
    
    //FUNCOES CONFIGURAVEIS
    public static final short vGetSetupTCP = 0x0007;
    /**
     * vGetSetupTCP and its reply close the opening run of four request/reply pairs, 0x0001 to
     * 0x0008.
     */
    public static final short RvGetSetupTCP = 0x0008;
    
    /**
     * The extended TCP and update setup codes sit apart from the main run, starting at 0x0051.
     */
    public static final short vSetExSetupTCP = 0x0051 ;
    public static final short RvSetExSetupTCP = 0x0052 ;
    public static final short vGetExSetupTCP = 0x0053 ;
    public static final short RvGetExSetupTCP = 0x0054 ;
    public static final short vSetExSetupUpdate = 0x0055 ;
    public static final short RvSetExSetupUpdate = 0x0056 ;
    public static final short vGetExSetupUpdate = 0x0057 ;
    public static final short RvGetExSetupUpdate = 0x0058 ;
    /**
     * vRestart, vUpdate and vFTPMode have no reply codes; numbering resumes at 0x005D with the
     * beep codes.
     */
    public static final short vRestart = 0x0059 ;
    public static final short vUpdate = 0x005A ;
    public static final short vFTPMode = 0x005B ;
    

    //FUNÇÕES CONFIGURAVEIS
    public static final short vSetCard = 0x0009;
    /**
     * The card codes form three request/reply pairs, 0x0009 to 0x000E.
     */
    public static final short RvSetCard = 0x000A;
    public static final short bGetCard = 0x000B;
    public static final short RbGetCard = 0x000C;
    public static final short bReadBuffCard = 0x000D;
    public static final short RbReadBuffCard = 0x000E;
    
    //FUNÇÕES CONFIGURAVEIS
    public static final short vSetEnableKey = 0x000F;
    public static final short RvSetEnableKey = 0x0010;
    public static final short bGetEnableKey = 0x0011;
    public static final short RbGetEnableKey = 0x0012;
    public static final short vReset = 0x0013;
    public static final short RvReset = 0x0014;
    
    public static final short vSetCapsLock = 0x0015;
    public static final short RvSetCapsLock = 0x0016;
    public static final short bGetCapsLock = 0x0017;
    public static final short RbGetCapsLock = 0x0018;
   
    public static final short vSetNumLock = 0x0019;
    public static final short RvSetNumLock = 0x001A;
    public static final short bGetNumLock = 0x001B;
    public static final short RbGetNumLock = 0x001C;
    
    public static final short cGetCharTerm = 0x001D;
    public static final short RcGetCharTerm = 0x001E;
    
    public static final short bProgramKbd = 0x001F;
    public static final short RbProgramKbd = 0x0020;
    
    public static final short vSetBeep = 0x005D;
    public static final short RvSetBeep = 0x005E;
    
    public static final short vSetBeepKey = 0x005F;
    public static final short RvSetBeepKey = 0x0060;
    
    //FUNÇÕES DE DISPLAY
    public static final short vBackSpace = 0x0021;
    public static final short RvBackSpace = 0x0022;
    public static final short vCarRet = 0x0023;
    public static final short RvCarRet = 0x0024;
    public static final short vLineFeed = 0x0025;
    public static final short RvLineFeed = 0x0026;
    public static final short vFormFeed = 0x0027;
    public static final short RvFormFeed = 0x0028;
    
    /**
     * The display codes span 0x0021 to 0x002C and 0x0033 to 0x0038, and share names with Display
     * methods such as gotoXY and gotoXYRef.
     */
    public static final short vGoToXY = 0x0029;
    public static final short RvGoToXY = 0x002A;   
    
    
    public static final short vGoToXYRef = 0x002B;
    public static final short RvGoToXYRef = 0x002C;
    
    //FUNÇÕES DE EDIT STRING
    
    public static final short bReadEditString = 0x002D;
    /**
     * The edit-string codes, 0x002D to 0x0032, sit between the two display groups.
     */
    public static final short RbReadEditString = 0x002E;
    public static final short vSetEditString = 0x002F;
    public static final short RvSetEditString = 0x0030;
    public static final short bGetEditString = 0x0031;
    public static final short RbGetEditString = 0x0032;
    
    //FUNÇÕES DE DISPLAY
    public static final short vDispStr= 0x0033;
    public static final short RvDispStr = 0x0034;
    
    public static final short vDispCh = 0x0035;
    public static final short RvDispCh = 0x0036;
    
    public static final short vDispClrLn = 0x0037;
    public static final short RvDispClrLn = 0x0038;
    
    //FUNÇÕES CONFIGURAVEIS
    public static final short vSetEnableSerial = 0x0039;
    /**
     * The serial enable, transfer and setup codes fill the end of the main run, 0x0039 to 0x0044.
     */
    public static final short RvSetEnableSerial = 0x003A;
    public static final short bGetEnableSerial = 0x003B;
    public static final short RbGetEnableSerial = 0x003C;
    
    //FUNÇÕES DE SERIAL
    public static final short bGetBinSerial = 0x003D;
    public static final short RbGetBinSerial = 0x003E;
    public static final short bSendBinSerial = 0x003F;
    public static final short RbSendBinSerial = 0x0040;
    
    //FUNÇÕES CONFIGURAVEIS
    public static final short bSetSetupSerial = 0x0041;
    public static final short RbSetSetupSerial = 0x0042;
    public static final short bGetSetupSerial = 0x0043;
    public static final short RbGetSetupSerial = 0x0044;
    
}
