/*
 * Native callback receiving RAS handles, a CmRASTrStage value and an int message handle.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

public interface CmEvRASMessageSendT extends Callback {
    int invoke(RvCommands.HAPPRAS appRas, RvCommands.HRAS ras, CmRASTrStage stage, int hsMessage);
}
