package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 * The label arrives as two raw ints, conference first and then terminal, rather than as one
 * structure.
 */
public interface CmEvCallTerminalNumberT extends Callback {

    /**
     * Indication callback that a TerminalIDResponse or MCTerminalIDResponse was received.
     * Params:
     *  hsCallControl      Handle to the CallControl object.
     *  hsCall            Stack's handle to the call.
     *  terminalLabel     Indicates if this is a MCTerminalIDResponse or TerminalIDResponse and
     *                    contains the terminal number:
     */
    int invoke(RvCommands.HAPPCALL appCall, RvCommands.HCALL call, int conferenceLable, int terminalLabel);
}
