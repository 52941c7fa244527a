/*
 * Wraps a non-null flow name string so it can be passed, compared and hashed as a value; equality
 * and hash code come straight from that string.
 */
package com.rallavex.proximo.shared.application.utils;

import org.apache.commons.lang.Validate;

/**
 * Represents a FlowName.
 * This class is used to avoid pure string programming.
 */
public class FlowName 
{
	String flowName;
	
	public FlowName(String flowName)
	{
		// Null is rejected with an IllegalArgumentException, which equals and hashCode rely on
		// since they call flowName directly.
		Validate.notNull(flowName);
		this.flowName = flowName;
	}
	
    @Override
    public boolean equals(Object obj)
    {
    	if(obj == null) { return false; }
		if(this == obj) { return true; }
		if(obj instanceof FlowName )
		{
			return this.flowName.equals(((FlowName) obj).flowName);
		}
    	
    	return false;
    }
	
    @Override
    public int hashCode()
    {
    	return flowName.hashCode();
    }
    
    @Override
    public String toString()
    {
        return "FlowName:" + flowName;
    }
    
    public String getFlowName()
    {
        return this.flowName;
    }    
}
