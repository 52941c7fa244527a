/*
 * H.264 video capability with per-size frame-rate fields, profile and level, an annexes mask, and
 * an optional H241Capability holding extended limits. The no-argument constructor presets
 * kVideoPayloadH264, while the full constructor takes the payload type from the caller. Both leave
 * h241Cap and resolution null, so readers must check them before use.
 */
package com.rallavex.proximo.h323.media.capabilities;

public class H264Capability extends Capability {
    public int CIF16FPS;
    public int CIF4FPS;
    public int CIFFPS;
    public int QCIFFPS;
    public int SIF4FPS;
    public int SIFFPS;
    public int QVGAFPS;

    public int QVGA_2_FPS;

    public int SQCIFFPS;
    public int VGA_10x7_FPS;
    public int VGA_12x10_FPS;
    public int VGA_6x4_FPS;
    public int VGA_8x6_FPS;

    public int HD_640x368_FPS;
    public int HD_432x240_FPS;

    public int HD_1280x720_FPS;
    public int HD_1920x1080_FPS;
    public int HD_960x720_FPS;
    public int HD_1440x1080_FPS;

    public int annexes;
    public int frameRate;
    public H241Capability h241Cap;
    public int level;
    public int MaxNalUnitSize;
    public int profile;
    public CapsDefinitions.Resolution resolution;
    public int SARSupported;
    public int tsto;

    public H264Capability() {
        mediaType = CapsDefinitions.PayloadType.kVideoPayloadH264;
    }

    /**
     * The argument order differs from the field order: hd640x368Fps and hd432x240Fps follow
     * sqcifFps, and qvga2Fps and qvgaFps come last. VGA_12x10_FPS, HD_1280x720_FPS,
     * HD_1920x1080_FPS, HD_960x720_FPS and HD_1440x1080_FPS are not parameters and stay 0, as do
     * level, profile, annexes and SARSupported.
     */
    public H264Capability(CapsDefinitions.PayloadType payloadType, int maxBitRate, int minBitRate, int vga10x7Fps, int vga8x6Fps, int vga6x4Fps, int cif16Fps, int cif4Fps, int sif4Fps, int cifFps, int sifFps, int qcifFps, int sqcifFps, int hd640x368Fps, int hd432x240Fps, int qvga2Fps, int qvgaFps) {
        mediaType = payloadType;
        MaxBitRate = maxBitRate;
        MinBitRate = minBitRate;
        VGA_10x7_FPS = vga10x7Fps;
        VGA_8x6_FPS = vga8x6Fps;
        VGA_6x4_FPS = vga6x4Fps;
        CIF16FPS = cif16Fps;
        CIF4FPS = cif4Fps;
        SIF4FPS = sif4Fps;
        QVGA_2_FPS = qvga2Fps;
        CIFFPS = cifFps;
        SIFFPS = sifFps;
        QVGAFPS = qvgaFps;
        QCIFFPS = qcifFps;
        SQCIFFPS = sqcifFps;
        HD_640x368_FPS = hd640x368Fps;
        HD_432x240_FPS = hd432x240Fps;
    }
}
