/*
 * Holds at most one compiled script, plus a predicate that decides whether that script still fits
 * a requested source. Every accessor runs under one fair lock. getLock hands out that same lock,
 * so a caller can hold it across a lookup, compile and store sequence. Because the lock is
 * reentrant, the cache's own methods still work while the caller holds it.
 */
package com.rallavex.proximo.javascript;

import java.util.concurrent.locks.ReentrantLock;

public class SimpleCompiledScriptCache implements CompiledScriptCache {

	/**
	 * Fair mode grants the lock to waiting threads roughly in the order they arrived.
	 */
	private final ReentrantLock lock = new ReentrantLock(true);
	private ScriptSourcePredicate scriptSourcePredicate;
	private CompiledScript compiledScript;
	
	public SimpleCompiledScriptCache()
	{
		this(ScriptSourcePredicates.SCRIPT_TEXT_HASH_AND_NAME);
	}
	
	public SimpleCompiledScriptCache(final ScriptSourcePredicate scriptSourcePredicate)
	{
		this.scriptSourcePredicate = scriptSourcePredicate;
	}
	
	@Override
	public final CompiledScript getCompiledScript(final ScriptSource scriptSource)
	{
		this.lock.lock();
		try 
		{
			// The stored source is passed first and the requested source second. With no cached
			// script or no predicate the lookup always misses and returns null.
			return (this.compiledScript != null && this.scriptSourcePredicate != null &&
					this.scriptSourcePredicate.test(this.compiledScript.getScriptSource(),scriptSource) ? 
					this.compiledScript : null);
		}
		finally
		{
			this.lock.unlock();
		}
	}
	
	@Override
	public final CompiledScript getCompiledScript()
	{
		this.lock.lock();
		try 
		{
			return this.compiledScript;
		}
		finally
		{
			this.lock.unlock();
		}
	}
	
	@Override
	public final void  setCompiledScript(final CompiledScript compiledScript)
	{
		this.lock.lock();
		try 
		{
			this.compiledScript =  compiledScript;	
		}
		finally
		{
			this.lock.unlock();
		}
	}

	@Override
	public final ScriptSourcePredicate getScriptSourcePredicate()
	{
		this.lock.lock();
		try 
		{
			return this.scriptSourcePredicate;		
		}
		finally
		{
			this.lock.unlock();
		}
	}
	
	@Override
	public final void setScriptSourcePredicate(final ScriptSourcePredicate predicate)
	{
		this.lock.lock();
		try 
		{
			this.scriptSourcePredicate = predicate;
		}
		finally
		{
			this.lock.unlock();
		}
	}
	
	@Override
	public final ReentrantLock getLock()
	{
		return this.lock;
	}
}
