package com.rallavex.proximo.shared.application.utils;

import java.io.Serializable;

/**
 * Identifies a conference as applicationId + ":" + name. That cached string decides equals and
 * hashCode, so both change when updateConfFactoryData runs.
 */
public class ConferenceId implements Serializable {

    private static final long serialVersionUID = 1L;

    private final ApplicationId applicationId;

    private String conferenceName;
    private String cachedToString;
    private int hashCode;

    /**
     * <p>The separator String, used in string representations of conferenceIDs
     * to separate the fields.
     * Note that the full conferenceID contains an applicationID, which contains 
     * its own separator String.
     * </p>
     * <p>** The 'SEPARATOR' String must NOT be included in 
     * the conference name!! **</p>
     */
    public static final String SEPARATOR = ":";

    /**
     * Use this name to indicate an invalid Conference ID.
     */
    public static final String INVALID_NAME = "INVALID";

    /**
     * Use this when an invalid ConferenceID needs to be populated,
     * instead of null.
     */
    public static final ConferenceId INVALID_CONFERENCE_ID =
        new ConferenceId(ApplicationId.INVALID_APPLICATION_ID, INVALID_NAME);

    /**
     * Prefix of the anonymous conference names used by the conference factory
     * for conferences with no provided conference name.
     */  
    public static final String CONF_FACTORY_CREATE_PREFIX = "conffact-create-";

    /**
     * These ConferenceIDs will have the conferenceName prefixed with 
     * this String.
     */
    public static final String DMA = "dma";

    /**
     * @param appId required application id
     * @param conferenceName required name, must not contain SEPARATOR
     */
    public ConferenceId( ApplicationId appId, String conferenceName ) {
        if( appId == null ) {
            throw new IllegalArgumentException("ApplicationId is required for a ConferenceId");
        }

        if( conferenceName  == null || conferenceName.equals("")) {
            throw new IllegalArgumentException("Conference name is required for a ConferenceId" );
        }

        // A ':' in the name would break fromString, which expects exactly three ':'-separated
        // fields.
        if(conferenceName.contains(SEPARATOR)) {
            throw new IllegalArgumentException("Conference name may not contain '" + SEPARATOR + "'");
        }

        applicationId = appId;
        this.conferenceName = conferenceName;
        cachedToString = applicationId.toString() + SEPARATOR + conferenceName;
        // The hash is computed once from the cached string, so it always agrees with equals.
        hashCode = cachedToString.hashCode();
    }
    

    /**
	 * @return the applicationId
	 */
	public ApplicationId getApplicationId() {
		return applicationId;
	}
   
	
	/**
	 * @return the conferenceName 
	 */
	public String getConferenceName() {
		return conferenceName;
	}
    
    @Override
    public String toString() {    
        return cachedToString;
    }
    
    @Override
    public boolean equals( Object o ) {
        // Class cast gauntlet

        if( !( o instanceof ConferenceId ) ) {
            return false;
        }

        // Identity shortcut
        if( o == this ) {
            return true;
        }

        ConferenceId confId = (ConferenceId)o;
        // Compares only the cached strings, so two ids with the same string form are equal
        // regardless of how their parts were built.
        return confId.cachedToString.equals( this.cachedToString );
    }

    @Override
    public int hashCode() {
        return hashCode;
    }

    public static ConferenceId fromString( String confIdString ) {

        // Null or empty input returns null rather than throwing, so callers must check for null.
        if ( null == confIdString || 0 == confIdString.length() ) {
            /** No exception to treat as 'null or empty' conference */
            return null;
        }

        // Split applicationId and conferenceName
        String [] applicationIdSplit = confIdString.split( SEPARATOR );
        ConferenceId confId = null;

        // Needs exactly three fields: the first two build the ApplicationId and the third is the
        // name. "a:b:room7" gives the name "room7", while "a:b" or "a:b:c:d" throws. String.split
        // drops trailing empty strings, so "a:b:" throws too.
        if ( applicationIdSplit.length == 3 ) {
            ApplicationId applicationId = new ApplicationId( applicationIdSplit[0], applicationIdSplit[1] );
            confId = new ConferenceId(applicationId, applicationIdSplit[2]);
        } else {
            throw new IllegalArgumentException("[" + confIdString + "] is not a valid format for a ConferenceId" );
        }

        return confId;
    }


	/**
     * This is used in the conference factory.
     * In the conference factory, the ConfId is created before the roomId is available. 
     * If this ConfId is for a conference to be returned from a 
     * conference factory getConference method, 
     * the conferenceName needs to be updated to match the Id.
     * 
     * @param conferenceName the new conferenceName
     */
    public void updateConfFactoryData( String conferenceName ) {
        String conferenceNameWithoutPrefix = this.conferenceName;        
        
        // The name is replaced only when the current one contains the factory prefix. Either way
        // the string form gains "dma": name "77" gives "<appId>:dma77", while getConferenceName
        // stays "77".
        int prefixLocation = this.conferenceName.indexOf(CONF_FACTORY_CREATE_PREFIX);
        if ( prefixLocation >= 0 ) { // if not present, the current name is kept
            conferenceNameWithoutPrefix = conferenceName;
        }
        
        this.conferenceName = conferenceNameWithoutPrefix;
        this.cachedToString = this.applicationId.toString() + SEPARATOR +
                                DMA + this.conferenceName;
        // The hash changes here, so don't call this while the id is a key in a hash-based
        // collection.
        hashCode = cachedToString.hashCode();
    }
    
    public static String buildConferenceName( String roomId ) {
        return  DMA + roomId;
    }
    
    /**
     * Drops the first DMA.length() characters without checking them: "dma123" gives "123". Names
     * shorter than three characters throw StringIndexOutOfBoundsException.
     */
    public static String extractRoomId( String friendlyName ) {
        return friendlyName.substring( DMA.length() ); 
    }
}
