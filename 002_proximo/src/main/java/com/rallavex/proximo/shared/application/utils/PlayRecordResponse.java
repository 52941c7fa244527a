package com.rallavex.proximo.shared.application.utils;

import com.rallavex.proximo.util.Duration;

import org.apache.commons.lang.Validate;

/**
 * Response from playing and recording
 */
public class PlayRecordResponse extends PrimitiveResponse {

	private static final long serialVersionUID = 1L;

	private PlayResponse playResponse;
	private RecordResponse recordResponse;
	
	/**
	 * Created on first use so getters never see null; an unset play part reports ERROR as its term
	 * reason.
	 */
	private PlayResponse getPlayResponse() {
		if( playResponse == null ) {
			playResponse = new PlayResponse();
		}
		return playResponse;
	}
	private RecordResponse getRecordResponse() {
		if( recordResponse == null ) {
			recordResponse = new RecordResponse();
		}
		return recordResponse;
	}
		
	/**
	 * Null is rejected, so a replaced part is never null.
	 */
	public void setPlayResponse( PlayResponse playResponse) {
		Validate.notNull( playResponse );
		this.playResponse = playResponse;
	}
	
	public void setRecordResponse( RecordResponse recordResponse) {
		Validate.notNull( recordResponse );
		this.recordResponse = recordResponse;
	}
	
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("PlayRecordResponse: ");
		sb.append( super.toString() );
		// Calling the lazy getters here creates any missing part, so toString prints both sections
		// and fills in both fields.
		sb.append( getPlayResponse().toString() );
		sb.append( getRecordResponse().toString() );
		
		return sb.toString(); 
	}
	
	/** 
 	 * Get the term reason of the play
 	 * @return TermReason
 	 */
	public TermReason getPlayTermReason() {
		return getPlayResponse().getTermReason();
	}
	
	/** 
 	 * Get the term reason of the record
 	 * @return TermReason
 	 */
	public TermReason getRecordTermReason() {
		return getRecordResponse().getTermReason();
	}
	
	/**
	 * Get the path to the recording MP
	 * @return String
	 */
	public String getFilePath() {
		return getRecordResponse().getFilePath();
	}
	
	/**
	 * Get filename 
	 * @return String
	 */
	public String getFileName() {
		return getRecordResponse().getFileName();
	}
	
	/**
	 * Get length of recording
	 * @return Duration
	 */
	public Duration getRecordDuration() {
		return getRecordResponse().getDuration();
	}
}
