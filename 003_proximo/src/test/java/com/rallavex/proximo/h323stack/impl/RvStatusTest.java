/*
 * Runs stack commands through RvStatus on a single-thread executor named H323Stack.
 * processFuturePositiveIsWarning runs the command on that thread and accepts status 1.
 * processFuturePositiveIsOK turns status -2 into an H323Exception whose message names the command
 * and the code.
 */
package com.rallavex.proximo.h323stack.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.rallavex.proximo.interfaces.h323.H323Exception;
import com.rallavex.rpp.commons.util.ExecutorFactory;

import java.util.concurrent.ScheduledExecutorService;

import org.junit.Test;

/** Stack commands run, monitored, on the one "H323Stack" thread, as H323StackImpl sets it up. */
public class RvStatusTest {

	@Test
	public void commandsRunOnTheStackThreadAndNegativeStatusThrows() throws Exception {
		ScheduledExecutorService executor = ExecutorFactory.newSingleThreadScheduledExecutor("H323Stack");
		try {
			// A one-element array lets the lambda record the thread it runs on.
			final Thread[] ran = new Thread[1];
			RvStatus.processFuturePositiveIsWarning(executor, () -> {
				ran[0] = Thread.currentThread();
				return new RvStatus(1);
			}, "cmStart");
			assertEquals("H323Stack", ran[0].getName());

			try {
				RvStatus.processFuturePositiveIsOK(executor, () -> new RvStatus(-2), "cmCallNew");
				fail();
			} catch (H323Exception e) {
				assertEquals("H.323 Stack command cmCallNew returned error code -2", e.getMessage());
			}
		} finally {
			executor.shutdownNow();
		}
	}
}
