/*
 * H.263 video capability holding one frame-rate field per picture size, an annexes bit mask built
 * from the CapsDefinitions flags, and a Resolution. The no-argument constructor presets
 * kVideoPayloadH263. The full constructor instead takes the payload type from the caller, so a
 * wrong argument there is stored as given.
 */
package com.rallavex.proximo.h323.media.capabilities;

public class H263Capability extends Capability {
    public int annexes;
    public int CIF16FPS;
    public int CIF4FPS;
    public int CIFFPS;
    public int QCIFFPS;
    public int SIF4FPS;
    public int SIFFPS;
    public int SQCIFFPS;
    public int tsto;
    public int VGA_6x4_FPS;
    public int VGA_8x6_FPS;
    public int VGA_10x7_FPS;
    public int frameRate;
    public int reserved;
    public CapsDefinitions.Resolution resolution;

    public H263Capability() {
        this.mediaType = CapsDefinitions.PayloadType.kVideoPayloadH263;
    }

    /**
     * Rate parameters run from the largest size to the smallest (vga10x7Fps first, sqcifFps last).
     * annexes, tsto, frameRate and reserved stay 0, and resolution stays null.
     */
    public H263Capability(CapsDefinitions.PayloadType mediaType, int maxBitRate, int minBitRate, int vga10x7Fps, int vga8x6Fps, int vga6x4Fps, int cif16Fps, int cif4Fps, int sif4Fps, int cifFps, int sifFps, int qcifFps, int sqcifFps) {
        this.mediaType = mediaType;
        this.MaxBitRate = maxBitRate;
        this.MinBitRate = minBitRate;
        this.VGA_10x7_FPS = vga10x7Fps;
        this.VGA_8x6_FPS = vga8x6Fps;
        this.VGA_6x4_FPS = vga6x4Fps;
        this.CIF16FPS = cif16Fps;
        this.CIF4FPS = cif4Fps;
        this.SIF4FPS = sif4Fps;
        this.CIFFPS = cifFps;
        this.SIFFPS = sifFps;
        this.QCIFFPS = qcifFps;
        this.SQCIFFPS = sqcifFps;
    }
}
