/*
 * Concrete compiled script that passes its engine, source and Rhino Script unchanged to
 * AbstractCompiledScript.
 */
package com.rallavex.proximo.javascript;

import org.mozilla.javascript.Script;

public class SimpleCompiledScript extends AbstractCompiledScript {

    public SimpleCompiledScript(AbstractScriptEngine scriptEngine, ScriptSource source, Script script) {
        super(scriptEngine, source, script);
    }

}
