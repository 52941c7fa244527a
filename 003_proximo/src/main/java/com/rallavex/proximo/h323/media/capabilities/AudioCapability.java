/*
 * Audio entry kept in CapsSet.audioList. It holds the shared Capability fields plus a frame count
 * and a flag, filled directly or through the four-argument constructor.
 */
package com.rallavex.proximo.h323.media.capabilities;

public class AudioCapability extends Capability {
    public int frames;
    public boolean reserved;

    public AudioCapability() {
    }

    public AudioCapability(CapsDefinitions.PayloadType mediaType, int maxBitRate, int minBitRate, int frames) {
        this.mediaType = mediaType;
        this.MaxBitRate = maxBitRate;
        this.MinBitRate = minBitRate;
        this.frames = frames;
    }
}
