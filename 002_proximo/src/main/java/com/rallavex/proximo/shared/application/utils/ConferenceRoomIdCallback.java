/*
 * Callback that maps a conference name to one of three outcomes: found, retry or reject.
 */
package com.rallavex.proximo.shared.application.utils;

public interface ConferenceRoomIdCallback {
	public enum ConferenceRoomIdResponse {
		FOUND,
		RETRY,
		REJECT
	}

	public ConferenceRoomIdResponse handle(String conferenceName);		
}
