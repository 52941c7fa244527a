/*
 * Identifies a flow by its name plus the ApplicationId it belongs to, extending FlowName. Equality
 * and hashing use the flow name and the application name only, so two ids that differ only in
 * application version are equal and hash alike.
 */
package com.rallavex.proximo.shared.application.utils;

/**
 *  Represents a flow. A Flow is deployed to a specific Application 
 *   therefore a FlowId always contain a FlowName and an ApplicationId
 */

public class FlowId extends FlowName
{

	final ApplicationId appId;
	
	public FlowId(String flowName, String appName, String appVersion)
	{
		this(flowName, new ApplicationId(appName, appVersion));
	}
	
	public FlowId(String flowName, ApplicationId appId)
	{
		super(flowName);
		this.appId = appId;
	} 
	
	@Override
	public boolean equals(Object obj)
	{
		if(obj == null) { return false; }
		if(this == obj) { return true; }
		if(obj instanceof FlowId )
		{
			// appId must be non-null on both sides, because its name is read directly.
			return super.equals(obj) && appId.getApplicationName().equals( ((FlowId) obj).appId.getApplicationName());
		}
		return false;
	}
	
	public ApplicationId getApplicationId()
	{
		return appId;
	}
	
	public String getAppName()
	{
		return appId.getApplicationName();
	}
	
	public String getAppVersion()
	{
		return appId.getVersion();
	}
	
	@Override
	public int hashCode()
	{
		return appId.getApplicationName().hashCode() ^ super.hashCode();
	}
	
    @Override
    public String toString()
    {    	
    	return "App:" + appId + " " + super.toString();
    }	
}
