package com.rallavex.cmad.callcontrol.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Call Information
 */
public class Call {

	/**
	 * Call identifier.
	 */
    protected String callId;	
    /**
     * Call rate
     */
    protected int rate;
    /**
     * Encrypted call flag
     */
    protected boolean encrypted;
    /**
     * Max terminal number per call
     */
    protected int maxTerms;
    /**
     * Current terminal number for call.
     */
    protected int numTerms;  
    /**
     * Terminal ID
     */
    protected List<String> terminalId = new ArrayList<String>();
    

    /**
     * get call id
     */
    public String getCallId() {
        return callId;
    }
    
    /**
     * set call id
     */
    public void setCallId(String callId) {
        this.callId = callId;
    }

    /**
     * get call rate
     */
    public int getRate() {
        return rate;
    }

    /**
     * set call rate
     */
    public void setRate(int rate) {
        this.rate = rate;
    }

    /**
     * check call if encrypted
     */
    public boolean isEncrypted() {
        return encrypted;
    }

    /**
     * set encrypted flag
     */
    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    /**
     * get max Terminals
     */
    public int getMaxTerms() {
        return maxTerms;
    }
    
    /**
     * set max terminal number
     */
    public void setMaxTerms(int maxTerms) {
        this.maxTerms = maxTerms;
    }

    /**
     * get call terminal number
     */
    public int getNumTerms() {
        return numTerms;
    }

    /**
     * set call terminal number
     */
    public void setNumTerms(int numTerms) {
        this.numTerms = numTerms;
    }
    
    /**
     * get terminal ID list of the call
     */
    public List<String> getTerminalId() {
        return terminalId;
    }
    
    /**
     * set terminal ID list
     */
    public void setTerminalId(List<String> terminalId) {
		// Replacing the list leaves numTerms unchanged, so the count can differ from the new
		// list's size.
		this.terminalId = terminalId;	
	}
    
    /**
     * A null id is ignored. A duplicate id is added again and counted again.
     */
    public void addTerminalId(String terminalId) {
		if (terminalId != null)
		{
			this.terminalId.add(terminalId);
			numTerms ++;
		}
	}
	
	/**
	 * numTerms drops only when the id was in the list, and List.remove takes out only the
	 * first match. For example, removing an absent id from an empty call leaves numTerms at 0.
	 */
	public void removeTerminalId(String terminalId) {
		if (terminalId != null)
		{
			if (this.terminalId.remove(terminalId))
				numTerms --;
		}
	}
	
	
}
