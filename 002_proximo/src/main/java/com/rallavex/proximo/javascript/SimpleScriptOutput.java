/*
 * Thread-safe text buffer for script output. Append, clear and read all synchronize on the
 * instance, so a read never sees a half-finished append.
 */
package com.rallavex.proximo.javascript;

public class SimpleScriptOutput implements ScriptOutput {

	private static final long serialVersionUID = -4272955823104026770L;
	private final StringBuilder stringBuilder;
	
	public SimpleScriptOutput()
	{
		this(256);
	}
	
	public SimpleScriptOutput(final int initialCapacity)
	{
		this.stringBuilder = new StringBuilder(initialCapacity);
	}
	
	@Override
	public synchronized void append(final String data)
	{
		this.stringBuilder.append(data);
	}
	
	@Override
	public synchronized void clear()
	{
		// Resetting the length keeps the allocated capacity for reuse.
		this.stringBuilder.setLength(0);
	}
	
	@Override
	public synchronized String toString()
	{
		return this.stringBuilder.toString();
	}
}
