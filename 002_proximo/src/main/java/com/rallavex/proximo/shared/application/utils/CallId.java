package com.rallavex.proximo.shared.application.utils;

import java.io.Serializable;

/**
 * Class to represent a call Id. This class is immutable and hence can be
 * safely used by multiple threads.
 */
public class CallId implements Serializable {
    private static final long serialVersionUID = 1L;

    private final ApplicationId applicationId;
    private final String serverId;
    private final long callNumber;
    private final String cachedToString;
    private final int hashCode;

    protected static final String SEPARATOR = ":";
    public static final String INVALID_SERVER = "0.0.0.0-0";
    public static final long INVALID_CALL_NUMBER = -1;
    /**
     * A sentinel that still passes the constructor checks, because INVALID_SERVER is non-empty and
     * contains no ':'.
     */
    public static final CallId INVALID_CALL_ID = new CallId(
		ApplicationId.INVALID_APPLICATION_ID, INVALID_SERVER, INVALID_CALL_NUMBER);

    /**
     * Constructor
     * @param appId
     *        ApplicationId
     * @param srvrId
     *        Server Id
     * @param callNum
     *        Call number
     */
    public CallId(ApplicationId appId, String srvrId, long callNum) {
    	if (appId == null) {
    		throw new IllegalArgumentException("ApplicationId is required for a CallId");
    	}
    	if (srvrId == null || srvrId.equals("")) {
    		throw new IllegalArgumentException("Server ID is required for a CallId");
    	}
		// A ':' in the server ID would give fromString more than four parts, so the string form
		// could not be parsed back.
		if (srvrId.contains(SEPARATOR)) {
			throw new IllegalArgumentException("ServerId name may not contain ':'");
		}

        applicationId = appId;
        serverId = srvrId;
        callNumber = callNum;

        // The fields are final, so the string form and hash are computed once. Equality is decided
        // on this string.
        cachedToString = applicationId.toString() + SEPARATOR + serverId +
        	SEPARATOR + callNumber;
        hashCode = cachedToString.hashCode();
    }

    /**
     * Gets the application id
     * @return
     * ApplicationId Application id.
     */
    public ApplicationId getApplicationId() {
        return applicationId;
    }

    /**
     * Gets the server id
     * @return
     * String Server id.
     */
    public String getServerId() {
        return serverId;
    }

    /**
     * Gets the callnumber
     * @return
     * long Call number.
     */
    public long getCallNumber() {
        return callNumber;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return cachedToString;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
		// A null argument fails the instanceof check and returns false.
		if (!(o instanceof CallId)) {
			return false;
		}
		if (o == this) {
			return true;
		}
		CallId callId = (CallId) o;

		return callId.cachedToString.equals(this.cachedToString);
    }

    /**
     * Overridden hashCode implementation
     * @see java.lang.Object#hashCode()
     * @return int returns the hashcode of the Object
     */
    @Override
    public int hashCode() {
        return hashCode;
    }

    /**
     * A null or empty input returns null rather than throwing. The input must have exactly four
     * ':'-separated parts: two for the ApplicationId, then the server ID, then a numeric call
     * number. Anything else throws IllegalArgumentException.
     */
    public static CallId fromString(String stringForm) {
        if (null != stringForm && 0 != stringForm.length()) {
            String[] parts = stringForm.split(SEPARATOR);
            if (parts.length != 4) {
                throw new IllegalArgumentException("[" + stringForm + "] is not a valid format for a CallId");
            }
            long callNum;
            try {
                callNum = Long.parseLong(parts[3]);
            } catch (Throwable e) {
                throw new IllegalArgumentException("[" + stringForm + "] is not a valid format for a CallId");
            }
            return new CallId(new ApplicationId(parts[0], parts[1]), parts[2], callNum);
        }
        return null;
    }

}
