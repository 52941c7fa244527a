/*
 * Reports a call's capability exchange as a CALL_CAPABILITIES event, carrying the call, the remote
 * capability set and two lists of capabilities.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.h323.media.capabilities.Capability;
import com.rallavex.proximo.h323.media.capabilities.CapsSet;
import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.H323Event;

import java.util.List;

public class CallCapabilitiesEvent extends H323Event
{
    public final H323Call h323Call;
    public final CapsSet capsSetRemote;
    /**
     * Both lists are kept as passed, not copied, so later changes made through the caller's
     * references show through this event.
     */
    public final List<Capability> capsForSend;
    public final List<Capability> capsChanged;

    public CallCapabilitiesEvent(H323Call h323Call, CapsSet capsSetRemote, List<Capability> capsForSend, List<Capability> capsChanged)
    {
        this.h323Call = h323Call;
        this.capsSetRemote = capsSetRemote;
        this.capsForSend = capsForSend;
        this.capsChanged = capsChanged;
    }

    @Override
    public H323EventType getEventType()
    {
        return H323EventType.CALL_CAPABILITIES;
    }
}
