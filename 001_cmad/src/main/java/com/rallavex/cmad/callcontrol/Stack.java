/*
 * Base for protocol stacks; init and destroy throw UnsupportedOperationException unless a subclass
 * overrides them.
 */
package com.rallavex.cmad.callcontrol;

public abstract class Stack 
{

	public void init() throws CallException {
		throw new UnsupportedOperationException("You have to implement this method in subclass");
	}
	
	public void destroy() throws CallException {
		throw new UnsupportedOperationException("You have to implement this method in subclass");
	}
}
