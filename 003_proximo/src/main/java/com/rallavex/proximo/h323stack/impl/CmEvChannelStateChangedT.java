package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 * connState and connStateMode are raw ints. Per the note, a closed channel can arrive with a NULL
 * handle, so per-channel records must be reachable without that handle.
 */
public interface CmEvChannelStateChangedT extends Callback{

    /**
     * This callback notifies about channel state changes.
     * Params:
     * hsChan       Stack's handle to the channel.
     * appChan      Application's handle to the channel. When a channel is closed, NULL is
     *              passed as the channel application handle. Do not use this handle after the
     *              callback, otherwise it crashes the stack.
     * connState    New channel state that the call has entered:
     * cmChannelStateOffering     - Incoming channel
     * cmChannelStateDetached     - Initial channel state
     * cmChannelStateConnecting   - Opening a channel
     * cmChannelStateConnected    - Channel was opened successfully
     * cmChannelStateTransmitter  - Channel was closed; in this case, NULL is passed as the hsChan handle
     * connStateMode  Type of traffic that the channel is used for
     */
    int invoke(RvCommands.HAPPCHAN appChan, RvCommands.HCHAN hsChan, int connState, int connStateMode);

}
