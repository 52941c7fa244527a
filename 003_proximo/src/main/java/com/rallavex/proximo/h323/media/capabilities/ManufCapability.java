/*
 * Plain holder for manufacturer product, version and type identifiers, set directly.
 */
package com.rallavex.proximo.h323.media.capabilities;

public class ManufCapability extends Capability
{
	public String productID;
	public String versionID;
	public int    type;
	public int    id;
	public int version;	
}
