package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 * type is a raw int matching the cmMiscCommand values below. The handles come application first,
 * then stack.
 */
public interface CmEvChannelMiscCommandT extends Callback {

    /**
     * This callback notifies that the remote party sent an MCS indication.
     * Params:
     * hsChan        Handle to the Channel object.
     * appChan       Application's handle to the channel.
     * type          Type of MCS indication that was sent by the remote party:
     *               cmMiscCommandVideoFastUpdate
     *               cmMiscCommandVideoFreezeAndReleasePictureSlot
     *               cmMiscCommandResetVideoEncoder
     *               cmMiscCommandNoSuchMiscCommand
     */
    int invoke(RvCommands.HAPPCHAN appChan, RvCommands.HCHAN chan, int type);
}
