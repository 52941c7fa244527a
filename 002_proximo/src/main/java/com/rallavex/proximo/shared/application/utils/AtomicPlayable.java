package com.rallavex.proximo.shared.application.utils;

public interface AtomicPlayable extends Playable {
	public enum PlayableType {
		PROMPT("audio/x-wav"), 
		RECORDING(""), 
		SLIDE("image/jpeg"), 
		DTMF(""), 
		SAY_CHARS(""), 
		SAY_DATE(""), 
		SAY_NUMBER(""), ;
		
		public final String mimeType; 
		
		PlayableType(String mimeType) {
			this.mimeType = mimeType;
		}
		
		/**
		 * The suffix match is case-sensitive, so ".JPG" or any other extension returns null. Only
		 * SLIDE or PROMPT can come back.
		 */
		public static PlayableType fileNameToMimeType(String fileName) {
			PlayableType type = null;
			if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg")) {
				type = SLIDE;
			} else if (fileName.endsWith(".wav")) {
				type = PROMPT;
			}
			return type;
		}
	}

	/** return the playable type of the atomic playable.
	 * 
	 */
	public PlayableType getPlayableType();

	/** return true if the atomic playable is optional, false if must be executed
	 * 
	 */
	public boolean isOptional();
}
