/*
 * Single factory method that produces a ScriptEngine for compiling and evaluating scripts.
 */
package com.rallavex.proximo.javascript;

public interface ScriptEngineFactory {

    ScriptEngine createScriptEngine();

}
