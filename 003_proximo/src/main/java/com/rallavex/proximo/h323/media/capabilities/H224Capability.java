/*
 * FECC data capability. The constructor presets mediaType to kDataPayloadFECC (value 100) and
 * leaves the other fields at Java defaults.
 */
package com.rallavex.proximo.h323.media.capabilities;

public class H224Capability extends Capability {
    public boolean AnnexQ;
    public boolean hdlcFrameTunnelling;
    public int reserved;

    public H224Capability() {
        mediaType = CapsDefinitions.PayloadType.kDataPayloadFECC;
    }
}
