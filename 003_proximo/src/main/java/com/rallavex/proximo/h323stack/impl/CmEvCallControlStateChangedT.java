package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 * Both states arrive as raw ints rather than mapped enums. Compare them against the native
 * constant values listed below.
 */
public interface CmEvCallControlStateChangedT extends Callback {
    /**
     * Call-related H.245 control state notifications for operations such as TerminalCapabilitySet,
     * master-slave determination, and master-slave determination end.
     * Params:
     * haCall            Application's handle to the call.
     * hsCall            Stack's handle to the call.
     * controlState      Single control state to which the channel was changed:
     * cmControlStateCM_CONTROL_STATE_CAPABILITY - Capability exchange process started
     * cmControlStateMASTER_SLAVE - Master-slave determination started
     * cmControlStateENDED - Master-slave determination process ended
     * callControl       Aggregated H.245 control state to which the call was changed:
     * cmCallStateControl - In negotiation phase.
     * cmCallStateConnected - After successful call establishment.
     */
    int invoke(RvCommands.HAPPCALL haCall, RvCommands.HCALL hsCall, int controlState, int callControl);
}
