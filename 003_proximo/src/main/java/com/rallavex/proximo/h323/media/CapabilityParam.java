package com.rallavex.proximo.h323.media;

/**
 * Base abstract class for media capabilities parameters
 */
public abstract class CapabilityParam 
{
	/**
	 * Each subclass returns one fixed constant, so callers can use it to pick the concrete type.
	 */
	public abstract CapabilityType getCapabilitisType();
	
	public enum CapabilityType  {
		 /**
		  * Reported for capability types that have no dedicated constant.
		  */
		 unknown //if we don't support cap type yet
		,audio
		,nonstandard
		,h261 , h262 , h263, h264, h263Ex, h264Ex
		,fecc
		,extended
		,LPR
		,h224  
	}

}
