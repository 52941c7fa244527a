package com.rallavex.proximo.interfaces.h323;

import java.net.InetSocketAddress;

/**
 * H.323 protocol stack configuration settings.
 * 
 */
public final class H323StackConfiguration {

	// Constants
	public static final int DEFAULT_RAS_PORT = 1719;
	/**
	 * 1719 and 1720 are the standard H.323 RAS and call-signaling ports.
	 */
	public static final int DEFAULT_Q931_PORT = 1720;
	
	/** Returns the H.323 RAS address used by the H.323 stack during runtime. */
	public InetSocketAddress runtimeRasAddr; 

	/**
	 * Returns the H.323 Q.931/H.245 call signaling address used by the H.323 stack during runtime.
	 */
	public InetSocketAddress runtimeCallSignalAddr;
	

    /* Stack configuration variables - System */
	public Integer system_allocations = null;		
	/**
	 * A null Integer setting means no value was given. Boolean settings cannot be unset and
	 * default to false.
	 */
	public Integer system_maxCalls = null;
	public Integer system_maxChannels = null;
	public String system_localAddress = null;
			
	/* Stack configuration variables - RAS */
	public Integer system_maxRasOutTransactions = null;
	public Integer system_maxRasInTransactions = null;		
	public Integer system_portFrom = null;
	public Integer system_portTo = null;
	public Integer RAS_responseTimeOut = null;
	public Integer RAS_maxRetries = null;
	public boolean RAS_gatekeeper = false;	
	public boolean RAS_manualRAS = false;
	public Integer RAS_rasPort = null;	
	public boolean RAS_allowCallsWhenNonReg = false;
	public boolean RAS_manualRegistration = false;
	public boolean RAS_registrationTermType0 = false;
	/**
	 * Unlike the other Integer settings, this one starts at 10 instead of null.
	 */
	public Integer RAS_maxMulticastTTL = 10;
	/**
	 * This and the next four fields are static. A value set through any configuration object
	 * applies to every configuration in the JVM.
	 */
	public static boolean RAS_manualDiscovery = false;
	public static String RAS_defaultGateKeeperIp = null;
	public static Integer RAS_defaultGateKeeperPort = null;
	public static String RAS_H323Alias = null;
	public static String RAS_e164Number = null;
	
	/* Stack configuration variables - Q931 */
	public Integer Q931_responseTimeOut = null;
	public Integer Q931_connectTimeOut = null;
	public Integer Q931_callSignalingPort = null;
	public Integer Q931_maxCalls = null;
	public boolean Q921_keepCallOnQ931Close = false;
	public boolean Q931_manualAccept = false;
	public boolean Q931_manualCallProceeding = false;
	public boolean Q931_notEstablishControl = false;
	public boolean Q931_overlappedSending = false;
	
	/* Stack configuration variables - H245 */
	public String h245_section = null;
	
	/** Number of logical IP hops from sender to receiver, that the UDP packet is allowed to traverse.
	 * If the value is 0 then, then TTL (time to live) will not be set in the UDP packet. */
	public int timeToLive = 0;
}
