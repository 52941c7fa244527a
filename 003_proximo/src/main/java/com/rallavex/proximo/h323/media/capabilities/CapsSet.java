/*
 * Groups capabilities into audio, people-video and content-video lists plus single data,
 * manufacturer and LPR entries. The video lists hold plain Capability, so any video subclass fits.
 */
package com.rallavex.proximo.h323.media.capabilities;

import java.util.ArrayList;
import java.util.List;

public class CapsSet {
    public int refCount;
    public Boolean preferenceOrder;
    public T120Capability t120Cap;
    public H224Capability h224Cap;
    public ManufCapability manufCap;
    public List<AudioCapability> audioList;
    public List<Capability> peopleVideoList;
    public List<Capability> contentVideoList;
    public LPRCapability LPRCap;
    public boolean isSupportH239;
    
    public CapsSet(){
        this.refCount = -1;
        this.preferenceOrder = false;

        // The three lists and h224Cap start non-null, but t120Cap, manufCap and LPRCap stay null
        // until assigned, so those three need null checks.
        this.audioList = new ArrayList<AudioCapability>();
        this.peopleVideoList = new ArrayList<Capability>();
        this.contentVideoList = new ArrayList<Capability>();
        this.h224Cap = new H224Capability();
        
        isSupportH239=false;
    }
    
}
