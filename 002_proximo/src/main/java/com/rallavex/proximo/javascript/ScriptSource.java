package com.rallavex.proximo.javascript;

/**
 * A named script text to compile and evaluate.
 */
public interface ScriptSource {

    String getName();

    ScriptText getScriptText();

}
