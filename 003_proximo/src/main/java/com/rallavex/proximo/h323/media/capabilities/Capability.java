/*
 * Public fields shared by the audio, video and data capability subclasses, read and set directly.
 */
package com.rallavex.proximo.h323.media.capabilities;

public class Capability {
    public boolean cryptoAlg;
    public int cpuTax;
    public CapsDefinitions.PayloadType mediaType;
    public int MinBitRate;
    public int MaxBitRate;
    public int roleLabel;
}
