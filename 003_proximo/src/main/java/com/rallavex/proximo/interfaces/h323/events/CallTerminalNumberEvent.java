/*
 * Reports an MCU number and a terminal number for a call as a CALL_CONF_NUMBER event.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.h323stack.H323CallImpl;
import com.rallavex.proximo.interfaces.h323.H323Event;

public class CallTerminalNumberEvent extends H323Event
{
    /**
     * Typed as the concrete H323CallImpl, unlike the events that hold the H323Call interface.
     */
    public final H323CallImpl call;
    public final int mcuNumber;
    public final int terminalNumber;

    public CallTerminalNumberEvent(H323CallImpl call, int mcuNumber, int terminalNumber)
    {
        this.call = call;
        this.mcuNumber = mcuNumber;
        this.terminalNumber = terminalNumber;
    }

    @Override
    public H323EventType getEventType()
    {
        return H323EventType.CALL_CONF_NUMBER;
    }
}
