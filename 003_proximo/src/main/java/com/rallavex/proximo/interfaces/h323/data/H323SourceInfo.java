package com.rallavex.proximo.interfaces.h323.data;

/**
 * Plain holder. Strings default to null, manufacturerID to 0 and isGateWay to false.
 */
public class H323SourceInfo
{
	public String h225Version=null;
	public String versionID=null;
	public String productID=null;
	public int manufacturerID=0;
	public boolean isGateWay=false;
}
