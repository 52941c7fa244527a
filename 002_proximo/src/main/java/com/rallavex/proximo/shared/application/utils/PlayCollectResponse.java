package com.rallavex.proximo.shared.application.utils;

import com.rallavex.proximo.util.Duration;

import org.apache.commons.lang.Validate;

/**
 * Response from playing and collecting media
 */
public class PlayCollectResponse extends PrimitiveResponse {

	private static final long serialVersionUID = 1L;
	
	private PlayResponse playResponse;
	private CollectResponse collectResponse;
	
	/**
	 * Created on first use so getters and setters never see null; a new PlayResponse reports ERROR
	 * until a term reason is set.
	 */
	private PlayResponse getPlayResponse() {
		if( playResponse == null ) {
			playResponse = new PlayResponse();
		}
		return playResponse;
	}
	/**
	 * Same lazy creation as for the play part, so collect getters work even if nothing was ever
	 * set.
	 */
	private CollectResponse getCollectResponse() {
		if( collectResponse == null ) {
			collectResponse = new CollectResponse();
		}
		return collectResponse;
	}
			
	/**
	 * Null is rejected, so once a part is set it stays non-null.
	 */
	public void setPlayResponse( PlayResponse playResponse) {
		Validate.notNull( playResponse );
		this.playResponse = playResponse;
	}
	
	public void setCollectResponse( CollectResponse collectResponse) {
		Validate.notNull( collectResponse );
		this.collectResponse = collectResponse;
	}

	/**
	 * @return the collectTermReason
	 */
	public TermReason getCollectTermReason() {
		return getCollectResponse().getTermReason();
	}

	/**
	 * @return the collectDuration
	 */
	public Duration getCollectDuration() {
		return getCollectResponse().getDuration();
	}

	
	/**
	 * @return the digits
	 */
	public String getDigits() {
		return getCollectResponse().getDigits();
	}

	
	/**
	 * @param digits the digits to set
	 */
	public void setDigits(String digits) {
		getCollectResponse().setDigits(digits);
	}

	
	/**
	 * @param tr the collectTermReason to set
	 */
	public void setCollectTermReason(TermReason tr) {
		getCollectResponse().setTermReason(tr);
	}

	/**
	 * @param d the playDuration to set
	 */
	public void setPlayDuration(Duration d) {
		getPlayResponse().setDuration(d);
	}

	/**
	 * @param reason the playTermReason to set
	 */
	public void setPlayTermReason(TermReason reason) {
		getPlayResponse().setTermReason(reason);
	}

	/**
 	 * Get the term reason for this play
 	 * @return the termReason
 	 */
	public TermReason getPlayTermReason() {
		return getPlayResponse().getTermReason();
	}

	/**
	 * Get duration
	 * @return the duration
	 */
	public Duration getPlayDuration() {
		return getPlayResponse().getDuration();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("PlayCollectResponse: ");
		sb.append( super.toString() );
		// The lazy getters create any missing part, so even an empty response prints both
		// sections, and calling toString fills in both fields.
		sb.append( getPlayResponse().toString() );
		sb.append( getCollectResponse().toString() );
		
		return sb.toString(); 
	}

}
