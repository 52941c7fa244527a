package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 * type carries the master or slave indication and result carries the determination outcome. Both
 * are raw ints, and the names differ from the list below, so match the arguments by position.
 */
public interface CmEvCallMasterSlaveT extends Callback{
    /**
     * Call-related H.245 endpoint determination.
     * Params:
     * hsCallControl Handle to the CallControl object.
     * hsCall Stack's handle to the call.
     * terminalType Endpoint's type:
     * cmH245MasterSlaveIndMaster - The local endpoint is the master endpoint
     * cmH245MasterSlaveIndSlave - The local endpoint is the slave endpoint
     * statusDetermination Determination result:
     * cmH245MasterSlaveDeterminationSuccess - Determination successful
     * cmH245MasterSlaveReleaseSuccess - Release successful
     * cmH245MasterSlaveDeterminationFailure - Determination failed
     */
    int invoke(RvCommands.HAPPCALL appCall, RvCommands.HCALL call, int type, int result);
}
