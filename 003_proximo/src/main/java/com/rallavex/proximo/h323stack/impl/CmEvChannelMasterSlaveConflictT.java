package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

/**
 * conflictType is an extra int that the list below does not describe. Per the docs the buffer is
 * temporary, so do not keep the Pointer after returning. Supplying no parameters lets the stack
 * adapt the reverse channel itself. hPvt and the last argument are plain int handles.
 */
public interface CmEvChannelMasterSlaveConflictT extends Callback {
    /**
     * This callback notifies that OpenLogicalChannelReject was received with the cause of
     * unsuitable reverseParameters. This method will be called immediately with
     * cm_h245LogicalChannelParameters of the forward channel which the endpoint has received
     * previously, and expects the application to retrieve the same parameters as for the
     * forward channel with the master/slave indications switched. If the application
     * implements this callback, provide the same parameters as for the forward channel or
     * set to NULL and the stack adapt the parameters automatically (default).
     *
     * Params:
     * hsChan            Handle to the Channel object.
     * appChan           Application's handle to the channel.
     * localChannelParamBuffer Temporary buffer for cm_h245LogicalChannelParameters of the
     *                         reverse channel for the application.
     * hPvt              Handle to a PVT node.
     * viterHReverseChannelParameters RV_VITE_StartWriting the variable passing to the callback.
     *                                In case that the application replies with
     *                                cm_h245LogicalChannelParameters, it will be used for the
     *                                reverse channel. Otherwise, the stack sets the
     *                                parameters automatically.
     * hSetCurrent       If the application wants to set the values in this buffer (of
     *                   reverseChannelParameters) as the current reverse parameters, set
     *                   this flag to positive value; otherwise, 0.
     *
     */
    int invoke(RvCommands.HAPPCHAN appChan, RvCommands.HCHAN chan, int conflictType, Pointer localChannelParamBuffer, int hPvt, int viterHReverseChannelParameters);
}
