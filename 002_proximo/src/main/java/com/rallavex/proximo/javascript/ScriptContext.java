/*
 * Mutable holder for what a script run uses: a shared scope, a local Rhino scope and a
 * ScriptOutput target.
 */
package com.rallavex.proximo.javascript;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public interface ScriptContext {

    void setSharedScope(ScriptableObject scope);

    ScriptableObject getSharedScope();

    void setLocalScope(Scriptable scope);

    Scriptable getLocalScope();

    void setScriptOutput(ScriptOutput scriptOutput);

    ScriptOutput getScriptOutput();

}
