/*
 * Runs operating-system commands by building a new SystemCommand for each call, either from one
 * command string or from an argument array. Each public method chooses blocking mode and a timeout
 * and delegates to one of two private execute helpers. It then returns either the command's status
 * or a SystemCommandResult that pairs the status with the stdout and stderr readers. The class has
 * no fields, so no state is shared between calls.
 */
package com.rallavex.rpp.commons.util.runtime;

import com.rallavex.rpp.commons.api.SystemCommandResult;
import com.rallavex.rpp.commons.api.SystemCommandWrapper;

import java.io.IOException;

public class SystemCommandWrapperImpl implements SystemCommandWrapper {

	@Override
	public SystemCommandStatus executeBlocking(String execution) {
		// Both blocking-only overloads pass -1 as the timeout; how that value is handled lies in
		// SystemCommand.
		return execute(execution, true, -1).getStatus();
	}

	@Override
	public SystemCommandStatus executeBlocking(String... execCmdArray) {
		return execute(true, -1, execCmdArray).getStatus();
	}

	private SystemCommand execute(String execution, boolean blocking,
			int timeout) {
		
		SystemCommand syscommand = new SystemCommand(execution);
		syscommand.execute(blocking, timeout);
		return syscommand;
	}

	private SystemCommand execute(boolean blocking, int timeout, String... execCmdArray) {
		
		SystemCommand syscommand = new SystemCommand(execCmdArray);
		syscommand.executeCmdArray(blocking, timeout);
		return syscommand;
	}

	@Override
	public SystemCommandStatus executeNonBlocking(final String execution,
			final int timeoutInMilliSeconds) {
		
		// Status is read as soon as execute returns, without waiting here for the command to
		// finish.
		return execute(execution, false, timeoutInMilliSeconds).getStatus();
	}

	@Override
	public SystemCommandResult executeAndGetResult(final String execution,
			final int timeoutInMilliSeconds) throws IOException {
		
		SystemCommand syscommand = execute(execution, true, timeoutInMilliSeconds);
		return createCommandResult(syscommand);
	}

	@Override
	public SystemCommandResult executeAndGetResultNonBlocking(final String execution,
			final int timeoutInMilliSeconds) throws IOException {
		
		SystemCommand syscommand = execute(execution, false, timeoutInMilliSeconds);
		return createCommandResult(syscommand);
	}

	/**
	 * Bundles the status and both output readers of the already executed command into one result.
	 */
	private SystemCommandResult createCommandResult(SystemCommand syscommand) {
		
		return new SystemCommandResult(syscommand.getStatus(),
				syscommand.getStdOutReader(), syscommand.getStdErrReader());
	}

	@Override
	public SystemCommandResult executeAndGetResult(
			final int timeoutInMilliSeconds, final String... execCmdArray)
			throws IOException {
		
		SystemCommand syscommand = execute(true, timeoutInMilliSeconds, execCmdArray);
		return createCommandResult(syscommand);
	}
	
}
