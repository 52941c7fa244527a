/*
 * Fills the construction hooks of AbstractScriptEngineFactory. Each hook takes the product of the
 * previous one, so the chain runs initializer, context factory, compiler, engine. The resulting
 * engine compiles through a caching wrapper around SimpleScriptCompiler and applies no source
 * pre-processing.
 */
package com.rallavex.proximo.javascript;

public class SimpleScriptEngineFactory extends AbstractScriptEngineFactory {

	@Override
	protected RuntimeContextInitializer createRuntimeContextInitializer()
	{
		// No class shutter is supplied.
		return new SimpleRuntimeContextInitializer(null);
	}
	
	@Override
	protected RuntimeContextFactory createRuntimeContextFactory(final RuntimeContextInitializer runtimeContextInitializer)
	{
		return new RuntimeContextFactory(runtimeContextInitializer);
	}
	
	@Override
	protected ScriptCompiler createScriptCompiler(final RuntimeContextFactory runtimeContextFactory)
	{
		final ScriptCompiler scriptCompiler = new SimpleScriptCompiler();
		
		// Returns the caching wrapper, keyed by SOURCE_SCRIPT_TEXT_HASH_AND_NAME, rather than the
		// plain compiler.
		return new SimpleCachingScriptCompiler(runtimeContextFactory,
				  							   scriptCompiler,
				  							   SimpleCachingScriptCompiler.CompilationKeyType.SOURCE_SCRIPT_TEXT_HASH_AND_NAME,
				  							   100,
				  							   null,
				  							   false);
	}
	
	@Override
	protected AbstractScriptEngine createScriptEngine(final RuntimeContextFactory runtimeContextFactory,
								 	  final ScriptCompiler scriptCompiler)
	{
		return new SimpleScriptEngine(runtimeContextFactory,
									  scriptCompiler,
									  ScriptSourcePreProcessorType.NONE);
	}
}
