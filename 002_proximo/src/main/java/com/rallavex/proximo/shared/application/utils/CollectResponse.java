/*
 * Result of a collect primitive. It adds the collected digits and a termination reason to
 * PrimitiveResponse, and toString appends both after the parent's text.
 */
package com.rallavex.proximo.shared.application.utils;

import org.apache.commons.lang.Validate;

public class CollectResponse extends PrimitiveResponse
{
    private static final long serialVersionUID = 1L;
    /**
     * Stays ERROR until setTermReason is called.
     */
    private TermReason termReason = TermReason.ERROR;
    /**
     * Starts empty and stays non-null, because setDigits rejects null through Validate.notNull,
     * which throws IllegalArgumentException.
     */
    String digits = "";

    public String getDigits() {
        return digits;
    }

    public void setDigits(String digits) {
        Validate.notNull(digits);
        
        this.digits = digits;
    }
    
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CollectResponse: ");
        sb.append(super.toString());
        sb.append(" digits [" + digits + "]");
        sb.append(" termReason [" + termReason + "]");
        return sb.toString();
    }

    public TermReason getTermReason() {
        return termReason;
    }

    public void setTermReason(TermReason termReason) {
        this.termReason = termReason;
    }
    
    
}
