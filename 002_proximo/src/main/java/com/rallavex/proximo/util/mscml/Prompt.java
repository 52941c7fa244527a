package com.rallavex.proximo.util.mscml;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.Validate;

/**
 * prompt class
 * 
 */
public  class Prompt {
	private String 		locale;
	private String 		baseUrl;
	/**
	 * Gain level and gain delta are range-checked by their setters and written by toString when
	 * not at their default.
	 */
	private int 		gainLevel 					= 0; //audio gain level adjustment in dB. Valid range from -18 to 12. The default is 0
	private int 		gainDelta 					= 0; //audio gain delta in dB. Valid range from -18 to 18. Default is 0.
	/**
	 * getPromptItems returns this live list. setPromptItems stores the caller's list itself, so
	 * outside changes to it show up in the serialized prompt.
	 */
	private List		<PromptItem> promptItems	= new ArrayList<PromptItem>();
	
 	public  Prompt() {

	}

	// -------------------------------------------------------------------------
	// Method: getBaseUrl
	// Purpose: all URI's in the prompt will be relative to this field, if specified
	//
	// Inputs: none
	// Outputs: none
	// Returns: BaseUrl - base of URL
	// State Affected: none
	// Notes: A fully qualified baseurl will make individual URIs a fully qualified
	//		URL, as will a fully qualified individual URI.
	// -------------------------------------------------------------------------
	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
        // Null is refused, so a base URL, once set, cannot be removed.
        Validate.notNull(baseUrl);
		this.baseUrl = baseUrl;
	}

	// -------------------------------------------------------------------------
	// Method: getGainDelta  
	// Purpose:    Audio gain delta in dB. Valid range from -18 to 18. The default is 0.
	//
	// Inputs: none
	// Outputs: none
	// Returns: none
	// State Affected: none
	// Notes:
	// -------------------------------------------------------------------------
	public int getGainDelta() {
		return gainDelta;
	}

	// -------------------------------------------------------------------------
	// Method: setGainDelta
	// Purpose: audio gain delta in dB. Valid range from -18 to 18. The default is 0.
	//
	// Inputs: gainDelta
	// Outputs:
	// Returns:
	// State Affected:
	// Notes:
	// -------------------------------------------------------------------------
	public void setGainDelta(int gainDelta) {
        // Both ends are inclusive: -18 and 18 pass, 19 throws.
        Validate.isTrue(gainDelta >= -18 && gainDelta <= 18);
		this.gainDelta = gainDelta;
	}

	// -------------------------------------------------------------------------
	// Method: getGainLevel
	// Purpose: Audio gain level adjustment in dB. Valid range from -18 to 12. 
	// The default is 0.
	//
	// Inputs: none
	// Outputs: none
	// Returns: gain level adjustment
	// State Affected: none
	// Notes:
	// -------------------------------------------------------------------------
	public int getGainLevel() {
		return gainLevel;
	}

	public void setGainLevel(int gainLevel) {
        // The upper bound is 12, lower than the 18 allowed for gainDelta.
        Validate.isTrue(gainLevel >= -18 && gainLevel <= 12);
		this.gainLevel = gainLevel;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
        Validate.notNull(locale);
		this.locale = locale;
	}

	public List<PromptItem> getPromptItems() {
		return promptItems;
	}
	
	public void setPromptItems (List<PromptItem> promptItems) {
		this.promptItems = promptItems;
	}
	
	public void addPromptItem(PromptItem promptItem){
        Validate.notNull(promptItem);
		// Items are kept in insertion order, which is also the order they are serialized in.
		promptItems.add(promptItem);
	}
	
	public void removePromptItem(PromptItem promptItem) {
        Validate.notNull(promptItem);
		// List.remove drops only the first item equal by PromptItem's equals. An absent item is
		// ignored without error.
		promptItems.remove(promptItem);
	}

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("<prompt");
        if (null != locale) {
            sb.append(String.format(" locale=\"%s\"", locale));
        }
        if (null != baseUrl) {
            sb.append(String.format(" baseurl=\"%s\"", baseUrl));
        }
        if (0 != gainLevel) {
            sb.append(String.format(" gain=\"%d\"", gainLevel));
        }
        if (0 != gainDelta) {
            sb.append(String.format(" gaindelta=\"%d\"", gainDelta));
        }
        sb.append(">\r\n");
        // Each item writes itself through its own toString. With no items the result is just the
        // open and close prompt lines.
        if (0 != promptItems.size()) {
            for (PromptItem p : promptItems) {
                sb.append(p.toString());
            }
        }
        
        sb.append("</prompt>\r\n");
        
        return sb.toString();
    }
    
    @Override
    public boolean equals(Object obj) {
    	// Identity equality, so the equals of the parts holding a prompt would not see two
    	// separately built but identical prompts as equal.
    	return super.equals(obj);
    }
    
    @Override
    public int hashCode() {
    	return super.hashCode();
    }
}
