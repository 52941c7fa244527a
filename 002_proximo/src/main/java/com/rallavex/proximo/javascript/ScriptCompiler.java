/*
 * Turns a script source into a Rhino Script within an entered runtime context, using the given
 * preprocessing type.
 */
package com.rallavex.proximo.javascript;

import org.mozilla.javascript.Script;

public interface ScriptCompiler {

    Script compile(RuntimeContext runtimeContext, ScriptSource source, ScriptSourcePreProcessorType scriptSourcePreProcessorType)
            throws ScriptException;

}
