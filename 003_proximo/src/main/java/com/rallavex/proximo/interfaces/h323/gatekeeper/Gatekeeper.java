/*
 * Contract for a gatekeeper that resolves dial strings to addresses, ends calls, unregisters
 * endpoints and exposes its active calls keyed by call identifier. queryLocation reports its
 * outcome through QueryLocationResult, whose resultType tells the caller whether the two addresses
 * are meaningful.
 */
package com.rallavex.proximo.interfaces.h323.gatekeeper;

import com.rallavex.proximo.interfaces.h323.H323Ras;
import com.rallavex.proximo.interfaces.h323.data.AliasAddress;
import com.rallavex.proximo.interfaces.h323.data.CallInfo;
import com.rallavex.proximo.interfaces.h323.data.Guid;

import java.net.InetSocketAddress;
import java.util.Map;

public interface Gatekeeper {

	public enum QueryLocationResultType {FAIL_UNDEFINED, FAIL_TIMEOUT, FAIL_REJECTED, SUCCESS};

	public static class QueryLocationResult{
		public QueryLocationResultType resultType;
		public InetSocketAddress resolvedAddr;
		public InetSocketAddress rasAddr;
		/**
		 * Leaves resolvedAddr and rasAddr null, so a result built this way carries only its type.
		 */
		public QueryLocationResult(QueryLocationResultType resultType){
			this.resultType = resultType;
		}
		public QueryLocationResult(QueryLocationResultType resultType, InetSocketAddress resolvedAddr, InetSocketAddress rasAddr){
			this.resultType = resultType;
			this.resolvedAddr=resolvedAddr;
			this.rasAddr = rasAddr;
		}
		/**
		 * Prints null for either address when it was never set.
		 */
		public String toString()
		{
			return new StringBuilder().append("ResultType[").append(resultType).append("], ResovledAddress[").append(resolvedAddr)
				.append("]").append(", RAS Address[").append(rasAddr).append("]").toString();
		}
	}

	public String getGatekeeperId();
	public QueryLocationResult queryLocation(Guid callIdentifier, AliasAddress[] dialString,
	                                         InetSocketAddress localSignalAddress, int timeToLive, int timeout);
	
	public void terminateCall(Guid callIdentifier);
	
	public void unregisterEndpoint(String endpointIdentifier,  InetSocketAddress localSignalingAddress, InetSocketAddress callSignalingAddress, 
			H323Ras.RasUnregReason reason, GatekeeperInfo [] alternateGatekeeper, GatekeeperInfo assignedGatekeeper); 
	
	/**
	 * Keyed by Guid call identifier, the same kind of key terminateCall takes.
	 */
	public Map<Guid,CallInfo> getActiveCalls();
}
