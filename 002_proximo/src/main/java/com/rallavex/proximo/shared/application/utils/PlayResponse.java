package com.rallavex.proximo.shared.application.utils;

/**
 * Response from play 
 */
public class PlayResponse extends PrimitiveResponse {

	private static final long serialVersionUID = 1L;

	// the term reason for this play
	private TermReason termReason = TermReason.ERROR;
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("PlayResponse: ");
		sb.append( super.toString() );
		sb.append( " termReason[" + termReason + "]" );
		
		return sb.toString(); 
	}

	/**
	 * @return the termReason
	 */
	public TermReason getTermReason() {
		// Starts as ERROR, so a play whose outcome was never recorded reports ERROR.
		return termReason;
	}

	/**
	 * @param termReason the termReason to set
	 */
	public void setTermReason(TermReason termReason) {
		this.termReason = termReason;
	}
	
}
