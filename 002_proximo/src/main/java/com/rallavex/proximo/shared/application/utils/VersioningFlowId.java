package com.rallavex.proximo.shared.application.utils;

import org.apache.commons.lang.Validate;

/**
 * Represents a pair of flow ids: the last published flow id, and the previous published flow id.
 */
public class VersioningFlowId {
	private static final String WILDCARD = "*";
	private final FlowId initial;
	private final FlowId previous;
	
	/**
	 * previous may be null, which means no versioning; initial must be non-null and must not have
	 * the same ApplicationId as previous.
	 */
	public VersioningFlowId(FlowId initial, FlowId previous) {
		checkFlowIds(initial, previous);
		
		this.initial = initial;
		this.previous = previous;
	}
	
	public VersioningFlowId(String initialFlow, String initialApp, String initialVersion, 
			 				String previousFlow, String previousApp, String previousVersion) {
		Validate.notEmpty(initialFlow, "Initial flow must be specified");
		Validate.notEmpty(initialApp, "Initial application must be specified");
		Validate.notEmpty(initialVersion, "Initial version must be specified");

		FlowId init = new FlowId(initialFlow, new ApplicationId(initialApp, initialVersion));
		FlowId prev;
		// A previous flow is optional. Null or empty previousFlow means none, and then previousApp
		// and previousVersion must also be null or empty, e.g. ("f", "a", "1", "", null, "") gives
		// no previous.
		if (previousFlow != null && previousFlow.length() > 0) {
			Validate.notEmpty(previousApp, "Previous application must be specified");
			Validate.notEmpty(previousVersion, "Previous version must be specified");
			prev = new FlowId(previousFlow, new ApplicationId(previousApp, previousVersion));
		}
		else {
			Validate.isTrue((previousApp == null) || (previousApp.length() == 0), "Missing previous flow");
			Validate.isTrue((previousVersion == null) || (previousVersion.length() == 0), "Missing previous flow");
			prev = null;
		}
		
		checkFlowIds(init, prev);
		
		this.initial = init;
		this.previous = prev;
	}
	
	private void checkFlowIds(FlowId init, FlowId prev) {
		Validate.notNull(init, "Initial flow is missing");
		if (prev != null) {
			// The two flows may not resolve to equal ApplicationIds.
			Validate.isTrue(!init.getApplicationId().equals(prev.getApplicationId()), "Both flows point to the same application");
		}
	}
	
	public FlowId getFlowId() {
		return initial;
	}
	
	public FlowId getPreviousFlowId() {
		return previous;
	}
	
	/**
	 * If the initial flow has a wildcard version, update it with an explicit version.
	 * 
	 * @param newVersion - New non-wildcard application version.
	 * @return A versioning flow id with correct initial version.
	 */
	public VersioningFlowId updateWildcardVersion(String newVersion) {
		// newVersion must be non-null, because a null value throws NullPointerException here, and
		// it must not be the "*" wildcard.
		Validate.isTrue(!newVersion.equals(WILDCARD));
		
		// The original definition is usable if the initial version is not a wildcard.
		if (!initial.getAppVersion().equals(WILDCARD)) return this;
		
		// previous is kept unchanged; e.g. initial flow f, app a, version "*" with newVersion "2"
		// becomes f, a, "2". The constructor runs checkFlowIds again, so this throws if the new
		// initial has the same ApplicationId as previous.
		return new VersioningFlowId(new FlowId(initial.getFlowName(), initial.getAppName(), newVersion), previous);
	}
	
	/**
	 * True only when a previous flow was given.
	 */
	public boolean hasVersioning() {
		return (null != previous);
	}
	
	@Override
	public String toString() {
		return initial.toString() + ((previous != null) ? " [Previous: " + previous.toString() + "]" : "");
	}
}
