/*
 * Capability that carries a Call object, set once in the constructor and read through getCall;
 * equals and hashCode are inherited.
 */
package com.rallavex.proximo.shared.capabilities.media;

import com.rallavex.proximo.shared.application.utils.Call;
import com.rallavex.proximo.shared.capabilities.Capability;

public class McuAffinityCapability extends Capability {
	private static final long serialVersionUID = 2509128688323462732L;
	
	private final Call call;
	
	public McuAffinityCapability(final Call call) {
		this.call = call;
	}
	
	public Call getCall() {
		return call;
	}
	
}
