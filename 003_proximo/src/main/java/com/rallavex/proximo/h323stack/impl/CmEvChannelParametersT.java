/*
 * Native callback interface with eight arguments: channel handles, a string of logical channel
 * parameters and an int direction.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

public interface CmEvChannelParametersT extends Callback {

    int invoke(RvCommands.HAPPCHAN appChan, RvCommands.HCHAN chan, String cmLogicalChannelParameters,  RvCommands.HAPPCHAN appChan1,  RvCommands.HCHAN hsChan,  RvCommands.HAPPCHAN appChan2,  RvCommands.HCHAN hsChan2, int direction);
}
