package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 * newRate packs two 16-bit fields. For 0x00140064, newRate >>> 16 gives 20 (the I-frame bit
 * limit), and newRate & 0xFFFF gives 100, which means 100 × 100 = 10000 bit/s.
 */
public interface CmEvChannelNewRateT extends Callback{

    /**
     * The callback is received when the minimum rate is negotiated between the endpoints using the
     * rate control mechanism.
     * Params:
     * hsChan Handle to the Channel object.
     * appChan Application's handle to the channel.
     * newRate The new Rate of the channel:
     * The upper 16 bits of newRate report the Max number of bits allowed to be contained in an
     * I-frame. This is the new parameter resulting from the introduction of multiplelayer
     *  MaxBitRate.
     * The lower 16 bits of newRate report the common MaxBitRate supported for the channel in
     *  multiples of 100 bits per second.
     *  */
    int invoke(RvCommands.HAPPCHAN appChan, RvCommands.HCHAN chan,  int newRate);
}
