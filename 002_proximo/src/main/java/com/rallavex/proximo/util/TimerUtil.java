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
		startDate = new Date();
	}

	public synchronized void stopTimer() {
		endDate = new Date();
	}

	public synchronized Duration getDuration() {
		if (endDate == null) {
			endDate = new Date();
		}
		return Duration.newMilliseconds(endDate.getTime() - startDate.getTime());
	}

}
