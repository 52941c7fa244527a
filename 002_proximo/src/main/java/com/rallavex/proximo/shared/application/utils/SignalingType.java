package com.rallavex.proximo.shared.application.utils;

/**
 * The SignalingType identifies the signaling stack that controls the call that an entity belongs to. 
 */
public enum SignalingType {
    PSTN,
    ISDN,
    SIP,
    H323,
    CALLSERVER,
    COLLABUTRON;
    
    /**
     * Only the display text changes; name() still returns H323 and COLLABUTRON, so parse with
     * valueOf on name(), not on toString.
     */
    @Override
    public String toString() {
        if( this == H323 ) {
            return "H.323";
        }
        // WebRTC is the external name for COLLABUTRON
        if( this == COLLABUTRON ) {
            return "WebRTC";
        }

        return super.toString();
    }
}
