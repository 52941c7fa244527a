/*
 * Maps terminal kinds to and from the integer codes 0 to 3, with UNDEFINED standing for any other
 * code.
 */
package com.rallavex.proximo.interfaces.h323.data;

public enum TerminalType
{
    TERMINAL,
    GATEWAY,
    MCU,
    GATEKEEPER,
    UNDEFINED;

    /**
     * Any code outside 0 to 3, such as -1 or 7, gives UNDEFINED.
     */
    public static TerminalType fromRvAPI(int value)
    {
        switch (value) {
            case 0:
                return TERMINAL;
            case 1:
                return GATEWAY;
            case 2:
                return MCU;
            case 3:
                return GATEKEEPER;
            default:
                return UNDEFINED;
        }
    }

    public static int toRvAPI(TerminalType value)
    {
        // Relies on declaration order, so MCU gives 2 and UNDEFINED gives 4, which fromRvAPI maps
        // back to UNDEFINED. Reordering the constants changes every code, and a null argument
        // throws NullPointerException.
        return value.ordinal();
    }
}
