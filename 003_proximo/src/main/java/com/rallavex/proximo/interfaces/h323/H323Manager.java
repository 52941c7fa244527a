package com.rallavex.proximo.interfaces.h323;

public interface H323Manager 
{
	
	/**
	 * Shared service name constant; any code matching this literal must change with it.
	 */
	public static final String serviceName = "rallavex.proximo:service=H323";
	
	/**
	 * Creates an H.323 stack instance for the given local MCU.
	 * 
	 * @param stackConfig underlying H.323 stack configuration parameters.
	 * @return an H.323 stack instance for the given MCU.
	 */
	public H323Stack createStackInstance(H323StackConfiguration stackConfig) throws H323Exception;
	
}
