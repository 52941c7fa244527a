package com.rallavex.proximo.util.mscml;

/**
 * Base type that MscmlNotification.setConferenceEvent accepts. It is a plain holder with no
 * checks, so uniqueId may stay null.
 */
public abstract class ConferenceEventBase  {
    private String uniqueId;
    private int numTalkers;

    /**
     * @return the numTalkers
     */
    public int getNumTalkers() {
        return numTalkers;
    }

    /**
     * @param numTalkers the numTalkers to set
     */
    public void setNumTalkers(int numTalkers) {
        this.numTalkers = numTalkers;
    }

    /**
     * @return the uniqueId
     */
    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * @param uniqueId the uniqueId to set
     */
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
