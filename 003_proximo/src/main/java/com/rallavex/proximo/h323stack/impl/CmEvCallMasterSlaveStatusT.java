package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 * The conflict result arrives in the third argument, named state here. It is a raw int holding one
 * of the cmH245Conflict values below.
 */
public interface CmEvCallMasterSlaveStatusT extends Callback{

    /**
     * This callback notifies about the result of the master/slave status.
     * is being called to determine the status of the master slave conflict.
     * Params:
     * hsCallControl Handle to the CallControl object.
     * hsCall Stack's handle to the call.
     * result Master-slave conflict status:
     * cmH245ConflictNone - No conflict
     * cmH245ConflictNonMaster - The local endpoint is a non-master endpoint
     * cmH245ConflictNonSlave - The local endpoint is a non-slave endpoint
     * cmH245ConflictUnknown - Unknown conflict
     */
    int invoke(RvCommands.HAPPCALL appCall, RvCommands.HCALL call, int state);
}
