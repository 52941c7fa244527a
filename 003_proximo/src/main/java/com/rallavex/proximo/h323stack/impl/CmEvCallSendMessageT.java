package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 * This runs before encoding, so edits made through the message handle change what is sent. The
 * handle is only an int.
 */
public interface CmEvCallSendMessageT extends Callback {
    /**
     * The callback is received when the CallControl module is about to send a Q.931 or H.245
     * message on a call. The callback is called before the message is encoded, thus, the message can
     * be still edited.
     * Params:
     * hsCallControl Handle to the CallControl object.
     * hsCall Stack's handle to a call.
     * hMessage Handle to the message that will be sent.
     */
    int invoke(RvCommands.HAPPCALL appCall, RvCommands.HCALL call, int message);
}
