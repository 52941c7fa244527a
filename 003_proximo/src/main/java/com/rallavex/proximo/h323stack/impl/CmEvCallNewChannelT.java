package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;
import com.sun.jna.ptr.PointerByReference;

/**
 * This callback is called on receipt of H.245 OpenLogicalChannel or on receipt of a Fast Start
 * offer from an incoming H.323 call. It notifies about the incoming logical channel.
 * In response to this callback, the application can choose to accept or reject the logical channel.
 */
public interface CmEvCallNewChannelT extends Callback {

    /**
     * This callback is called on receipt of H.245 OpenLogicalChannel or on receipt of a Fast Start
     * offer from an incoming H.323 call. It notifies about the incoming logical channel.
     * In response to this callback, the application can choose to accept the logical channel.
     *
     * Params:
     * @hsCallControl Handle to CallControl object.
     * @hsCall        Stack handle to the call.
     * @hsChan        Stack handle to the channel.
     * appChan       Application's handle to the channel. The value is returned through the
     *               parameter.
     * By default, the stack uses the sessionID to know to which session this channel belongs.
     */
    int invoke(RvCommands.HAPPCALL hsCallControl, RvCommands.HCALL hsCall, RvCommands.HCHAN hsChan, PointerByReference appChan);
}
