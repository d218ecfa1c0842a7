/*
 * Defines numeric command codes as short constants, grouped under the banners Controle, Teclado,
 * Display, Serial and Leds e Backlight. As interface fields they are implicitly public, static and
 * final, so a class can read them by name or by implementing the interface.
 */
package br.com.alvonia.jalrorix.modelo;

public interface Protocolo_MT7X0_ID
{
    // Comandos da função Controle ==================================
    short vLive = 0x0001;
    /**
     * Pairing rule used throughout: each R-prefixed name holds its counterpart's code plus one, as
     * with vLive 0x0001 and RvLive 0x0002, so every unprefixed code of a pair is odd and its
     * partner even.
     */
    short RvLive = 0x0002;
    short wGetIdentify = 0x0003;
    short RwGetIdentify = 0x0004;
    short vSetSetupTCP = 0x0005;
    short RvSetSetupTCP = 0x0006;
    short vGetSetupTCP = 0x0007;
    short RvGetSetupTCP = 0x0008;
    short vSetExSetupTCP = 0x0051;
    short RvSetExSetupTCP = 0x0052;
    short vGetExSetupTCP = 0x0053;
    short RvGetExSetupTCP = 0x0054;
    short vSetExSetupUpdate = 0x0055;
    short RvSetExSetupUpdate = 0x0056;
    short vGetExSetupUpdate = 0x0057;
    short RvGetExSetupUpdate = 0x0058;
    /**
     * vRestart, vUpdate and vFTPMode take the consecutive codes 0x0059 to 0x005B and, unlike the
     * entries above, have no R-prefixed partner.
     */
    short vRestart = 0x0059;
    short vUpdate = 0x005A;
    short vFTPMode = 0x005B;
    //================================================================
    short vGetMacAddr = 0x0065;
    short RvGetMacAddr = 0x0066;
    // Comandos da função Teclado ====================================
    short vSetEnableKey = 0x000F;
    short RvSetEnableKey = 0x0010;
    short bGetEnableKey = 0x0011;
    short RbGetEnableKey = 0x0012;
    short vReset = 0x0013;
    short RvReset = 0x0014;
    short vSetCapsLock = 0x0015;
    short RvSetCapsLock = 0x0016;
    short bGetCapsLock = 0x0017;
    short RbGetCapsLock = 0x0018;
    short vSetNumLock = 0x0019;
    short RvSetNumLock = 0x001A;
    short bGetNumLock = 0x001B;
    short RbGetNumLock = 0x001C;
    short cGetCharTerm = 0x001D;
    short RcGetCharTerm = 0x001E;
    short bProgramKbd = 0x001F;
    short RbProgramKbd = 0x0020;
    /**
     * The beep codes 0x005D to 0x0060 belong to the Teclado banner but lie far from its 0x000F to
     * 0x0020 range, so a group cannot be found from a code's value alone.
     */
    short vSetBeep = 0x005D;
    short RvSetBeep = 0x005E;
    short vSetBeepKey = 0x005F;
    short RvSetBeepKey = 0x0060;
    //=================================================================
    // Comandos da função Display ===================================
    short vBackSpace = 0x0021;
    short RvBackSpace = 0x0022;
    short vCarRet = 0x0023;
    short RvCarRet = 0x0024;
    short vLineFeed = 0x0025;
    short RvLineFeed = 0x0026;
    short vFormFeed = 0x0027;
    short RvFormFeed = 0x0028;
    short vGoToXY = 0x0029;
    short RvGoToXY = 0x002A;
    short vGoToXYRef = 0x002B;
    short RvGoToXYRef = 0x002C;
    short bReadEditString = 0x002D;
    short RbReadEditString = 0x002E;
    short vSetEditString = 0x002F;
    short RvSetEditString = 0x0030;
    short bGetEditString = 0x0031;
    short RbGetEditString = 0x0032;
    short vDispStr = 0x0033;
    short RvDispStr = 0x0034;
    short vDispCh = 0x0035;
    short RvDispCh = 0x0036;
    short vDispClrLn = 0x0037;
    short RvDispClrLn = 0x0038;
    //==================================================================
    // Comandos da função Serial ========================================
    short vSetEnableSerial = 0x0039;
    short RvSetEnableSerial = 0x003A;
    short bGetEnableSerial = 0x003B;
    short RbGetEnableSerial = 0x003C;
    short bGetBinSerial = 0x003D;
    short RbGetBinSerial = 0x003E;
    short bSendBinSerial = 0x003F;
    short RbSendBinSerial = 0x0040;
    short bSetSetupSerial = 0x0041;
    short RbSetSetupSerial = 0x0042;
    short bGetSetupSerial = 0x0043;
    short RbGetSetupSerial = 0x0044;
    //===================================================================
    // Comandos da função Leds e Backlight ==============================
    short bSetBackLight = 0x0063;
    short RbSetBackLight = 0x0064;
    //===================================================================
    
}
