/*
 * H.261 video capability with per-format frame rates. The constructor presets mediaType to
 * kVideoPayloadH261 and leaves the other fields at defaults.
 */
package com.rallavex.proximo.h323.media.capabilities;

public class H261Capability extends Capability {
    public int CIFFPS;
    public int QCIFFPS;
    public int reserved;
    public int stillImage;
    public int tsto;

    public H261Capability() {
        mediaType = CapsDefinitions.PayloadType.kVideoPayloadH261;
    }
}
