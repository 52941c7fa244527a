/*
 * Brings the native H.323 stack up and down through the shared RvCommandsFactory instance and
 * builds stack instances from a configuration. start runs cmStartUp, checks its status, then sets
 * up audit messaging; stop runs cmShutdown and checks its status.
 */
package com.rallavex.proximo.h323stack;

import com.rallavex.proximo.h323stack.audit.H323AuditMessageUtil;
import com.rallavex.proximo.h323stack.impl.RvCommandsFactory;
import com.rallavex.proximo.h323stack.impl.RvStatus;
import com.rallavex.proximo.interfaces.h323.H323Exception;
import com.rallavex.proximo.interfaces.h323.H323Manager;
import com.rallavex.proximo.interfaces.h323.H323Stack;
import com.rallavex.proximo.interfaces.h323.H323StackConfiguration;

/**
 * This class is the implementation of the H323Manager interface
 * 
 */
public class H323ManagerImpl implements H323Manager {

	/**
	 * This method initializes the stack
	 * 
	 */
	public void start() throws H323Exception {

		RvStatus status = RvCommandsFactory.getInstance().cmStartUp();
		RvStatus.processStatusPositiveIsWarning(status, "cmStartUp");

		// Runs only if the startup status check returns normally, so audit setup follows a started
		// stack.
		H323AuditMessageUtil.init();
	}

	/**
	 *  This method shuts down the stack
	 * 
	 */
	public void stop() throws H323Exception {

		RvStatus st = RvCommandsFactory.getInstance().cmShutdown();
		RvStatus.processStatusPositiveIsWarning(st, "cmShutdown");
	}

	@Override
	public H323Stack createStackInstance(H323StackConfiguration config) throws H323Exception {

		// Each call builds a new H323StackImpl; nothing is cached or tracked here.
		return new H323StackImpl(config);
	}

}
