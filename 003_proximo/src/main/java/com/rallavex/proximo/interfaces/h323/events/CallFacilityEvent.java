/*
 * Bundles a call with a stack channel handle and an application channel handle into one event, all
 * three fixed at construction.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.h323stack.impl.RvCommands;
import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.H323Event;

public class CallFacilityEvent extends H323Event
{
    public final RvCommands.HCHAN hsChannel;
    public final H323Call h323Call;
    public final RvCommands.HAPPCHAN haChannel;

    /**
     * Takes the application handle first and the stack handle second, the reverse of the field
     * order.
     */
    public CallFacilityEvent(RvCommands.HAPPCHAN haChannel, RvCommands.HCHAN hsChannel, H323Call h323Call)
    {
        this.hsChannel = hsChannel;
        this.h323Call = h323Call;
        this.haChannel = haChannel;
    }

    @Override
    public H323EventType getEventType()
    {
        return null;
    }
}
