/*
 * Mutable holder for a script run's state: a shared scope, a local scope and the output buffer
 * scripts write to. Both scopes start null until they are set. Output starts as an empty
 * SimpleScriptOutput, so it is usable without setup.
 */
package com.rallavex.proximo.javascript;

import com.google.common.base.Preconditions;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class SimpleScriptContext implements ScriptContext {

	//
	// Volatile because more than one thread may access this script context.
	//
	private volatile ScriptableObject sharedScope;
	private volatile Scriptable localScope;
	private volatile ScriptOutput scriptOutput = new SimpleScriptOutput();
	
	@Override
	public final ScriptableObject getSharedScope()
	{
		return this.sharedScope;
	}
	
	@Override
	public final void setSharedScope(final ScriptableObject sharedScope)
	{
		this.sharedScope = sharedScope;
	}
	
	@Override
	public final Scriptable getLocalScope()
	{
		return this.localScope;
	}
	
	@Override
	public final void setLocalScope(final Scriptable localScope)
	{
		this.localScope = localScope;
	}

	@Override
	public final ScriptOutput getScriptOutput()
	{
		return this.scriptOutput;
	}
	
	@Override
	public final void setScriptOutput(final ScriptOutput scriptOutput)
	{
		// Null is refused with a NullPointerException, which keeps getScriptOutput non-null
		// throughout.
		this.scriptOutput = Preconditions.checkNotNull(scriptOutput);
	}
}
