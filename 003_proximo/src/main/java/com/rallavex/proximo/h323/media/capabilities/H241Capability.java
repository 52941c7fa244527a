/*
 * Profile, level and custom limit values that H264Capability.h241Cap can point to. With no
 * constructor, mediaType stays null unless a caller sets it.
 */
package com.rallavex.proximo.h323.media.capabilities;

public class H241Capability extends Capability {
    public int customMaxBRandCPB;
    public int customMaxFS;
    public int customMaxMBPS;
    public int level;
    public int MaxNalUnitSize;
    public int MaxStaticMBPS;
    public int profile;
    public int SARSupported;
}
