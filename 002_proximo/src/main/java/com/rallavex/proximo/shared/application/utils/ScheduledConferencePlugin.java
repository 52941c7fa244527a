package com.rallavex.proximo.shared.application.utils;

import java.util.concurrent.TimeUnit;

/**
 * Interface used by conferences that need to have an action performed periodically in the future
 */
public interface ScheduledConferencePlugin extends ConferencePlugin {

	/**
	 * This method is invoked when the timer maintained by the conference occurs.
	 * @param conference
	 */
	void handleTimer(Conference conference);
	
	/**
	 * Return the unit used for the delay.
	 * @param conference The conference
	 * @return TimeUnit
	 */
	TimeUnit getTimeUnit(Conference conference);
	
	/**
	 * Return the scheduled delay for this plugin
	 * @param conference The conference
	 * @return delay
	 */
	int getDelay(Conference conference);
}
