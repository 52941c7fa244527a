/*
 * Measures wall-clock time from a start point to stopTimer or, while still running, to the current
 * moment, and returns it as a Duration.
 */
package com.rallavex.proximo.util;

import java.util.Date;

public class TimerUtil {

	private Date startDate;
	private Date endDate;

	public TimerUtil() {
		startDate = new Date();
		endDate = null;
	}

	public synchronized void startTimer() {
		// Clearing the stop time lets a stopped timer run again.
		startDate = new Date();
		endDate = null;
	}

	public synchronized void stopTimer() {
		endDate = new Date();
	}

	public synchronized Duration getDuration() {
		Date end = endDate;
		if (end == null) {
			end = new Date();
		}
		return Duration.newMilliseconds(end.getTime() - startDate.getTime());
	}

}
