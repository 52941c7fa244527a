package com.rallavex.cmad.callcontrol.data;

/**
 * Call Type (SIP or H323)
 */
public enum CallType {
    SIP, H323;
    
    /**
     * Get type from its string name
     */
    public static CallType fromValue(String name) { 
    	// Case-sensitive name lookup, so "h323" throws IllegalArgumentException. Null also throws
    	// IllegalArgumentException.
    	CallType callType = null;
    	CallType[] callTypeArray = CallType.values();
    	for (CallType at : callTypeArray) {
    		if (at.name().equals(name)) {
    			callType = at;
    			break;
			}
		}
    	if (callType == null) {
			throw new IllegalArgumentException(name);
		}
    	return callType;
    }
}
