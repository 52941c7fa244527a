/*
 * Concrete engine that forwards its collaborators to AbstractScriptEngine. It also supplies the
 * hook that wraps each compiled Script in a SimpleCompiledScript.
 */
package com.rallavex.proximo.javascript;

import com.rallavex.rpp.commons.util.RppExecutorService;

import org.mozilla.javascript.Script;

public class SimpleScriptEngine extends AbstractScriptEngine {

	public SimpleScriptEngine(final RppExecutorService executorService,
							  final RuntimeContextFactory runtimeContextFactory,
							  final ScriptCompiler scriptCompiler,
							  final ScriptSourcePreProcessorType scriptSourcePreProcessorType)
	{
		super(executorService,
			  runtimeContextFactory,
			  scriptCompiler,
			  scriptSourcePreProcessorType);
	}
	
	/**
	 * Variant without an executor service; the other arguments are forwarded unchanged.
	 */
	public SimpleScriptEngine(final RuntimeContextFactory runtimeContextFactory,
							  final ScriptCompiler scriptCompiler,
							  final ScriptSourcePreProcessorType scriptSourcePreProcessorType)
	{
		super(runtimeContextFactory,
			  scriptCompiler,
			  scriptSourcePreProcessorType);
	}
	
	@Override
	protected AbstractCompiledScript createCompiledScript(final ScriptSource scriptSource,
													      final Script script)
	{
		// The engine passes itself in, so each compiled script stays tied to the engine that
		// produced it.
		return new SimpleCompiledScript(this,scriptSource,script);
	}
}
