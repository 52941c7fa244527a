package com.rallavex.proximo.javascript;

/**
 * A script given by name and text, as callers hand it to the ScriptEngine.
 */
public class SimpleScriptSource implements ScriptSource {

	private final String name;
	private final ScriptText scriptText;

	public SimpleScriptSource(final String name, final String text)
	{
		this.name = name;
		this.scriptText = new ScriptText(text);
	}

	@Override
	public String getName()
	{
		return this.name;
	}

	@Override
	public ScriptText getScriptText()
	{
		return this.scriptText;
	}

}
