package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 * status is a CmCallStatusMessage structure that JNA reads from native memory. Per the note, this
 * callback only fires when call-status support is enabled.
 */
public interface CmEvCallStatusT  extends Callback{

    /**
     * This callback is received when a status inquiry message or a status inquiry response is
     * received on a connected call.
     * Note:   The callback can be used only if the IsupportCallStatus flag is enabled.
     * Params:
     *  callControl      Handle to the CallControl object.
     *  hsCall           Stack's handle to the call.
     *  status           Call-status structure (status inquiry or status inquiry response) that has been received.
     */
    int invoke(RvCommands.HAPPCALL haCall, RvCommands.HCALL hsCall, CmCallStatusMessage status);
}
