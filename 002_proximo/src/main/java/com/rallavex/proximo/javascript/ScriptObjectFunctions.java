/*
 * Static functions exposed to scripts, using the call signature Rhino uses for functions defined
 * from Java methods; BASE_FUNCTIONS lists their names for registration. Each function writes to
 * the RuntimeContext's ScriptOutput and writes nothing when that output is null.
 */
package com.rallavex.proximo.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

public class ScriptObjectFunctions {

    /**
     * Reference methods in this class when setting up Rhino runtime context.
     */
    public static final String[] BASE_FUNCTIONS = { "print", "println" };

    public static void print(Context cx, Scriptable thisObj, Object[] args, Function funObj) {
        // Exactly one argument is allowed, so print() and print(a, b) both throw.
        if (args == null || args.length != 1) {
            throw new IllegalArgumentException("Illegal arguments for print(Object). ");
        }
        // The cast holds because contexts from RuntimeContextFactory are RuntimeContext instances.
        RuntimeContext runtimeContext = (RuntimeContext) cx;
        ScriptOutput scriptOutput = runtimeContext.getScriptOutput();
        if (scriptOutput != null) {
            scriptOutput.append(ScriptFunctions.print(args[0]));
        }
    }

    public static void println(Context cx, Scriptable thisObj, Object[] args, Function funObj) {
        RuntimeContext runtimeContext = (RuntimeContext) cx;
        // Zero arguments or a null array use the no-argument ScriptFunctions.println, one argument
        // uses the one-argument form, and two or more throw.
        if (args == null || args.length == 0) {
            ScriptOutput scriptOutput = runtimeContext.getScriptOutput();
            if (scriptOutput != null) {
                scriptOutput.append(ScriptFunctions.println());
            }
        }
        else if (args.length == 1) {
            ScriptOutput scriptOutput = runtimeContext.getScriptOutput();
            if (scriptOutput != null) {
                scriptOutput.append(ScriptFunctions.println(args[0]));
            }
        }
        else {
            throw new IllegalArgumentException("Illegal arguments for println() or println(Object). ");
        }
    }

    private ScriptObjectFunctions() {
    }

}
