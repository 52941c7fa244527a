package com.rallavex.proximo.javascript;

import org.mozilla.javascript.Script;

public class SimpleScriptCompiler implements ScriptCompiler {

	/**
	 * Subclasses override this hook. Because compile is final, their failures are still wrapped
	 * the same way.
	 */
	protected Script doCompile(final RuntimeContext runtimeContext,
							   final ScriptSource scriptSource,
							   final ScriptSourcePreProcessorType scriptSourcePreProcessorType)
	{
		//
		// Apply the pre-processor if required
		//
		
		final String source = scriptSourcePreProcessorType.preProcess(scriptSource);
			
		//
		// Finally return the compiled script
		//
		return runtimeContext.compileString(source, scriptSource.getName(), 1, null);
	}
	
	@Override
	public final Script compile(final RuntimeContext runtimeContext,
							    final ScriptSource scriptSource,
							    final ScriptSourcePreProcessorType scriptSourcePreProcessorType) throws ScriptException
	{
		try {
			
			return doCompile(runtimeContext,scriptSource,scriptSourcePreProcessorType);
			
		} catch(final ScriptAbortError sae) {
		
			throw new ScriptAbortException(sae);
		
		} 
		catch(final Exception e) {
		
			// Any other Exception becomes a ScriptException. A throwable that is neither an
			// Exception nor a ScriptAbortError passes through unwrapped.
			throw new ScriptException(e);
		}
	}

}
