package com.rallavex.proximo.javascript;

import org.mozilla.javascript.Context;

/**
 * The text that the script functions print and println write.
 */
public final class ScriptFunctions {

    public static String print(Object o) {
        return Context.toString(o);
    }

    public static String println() {
        return "\n";
    }

    public static String println(Object o) {
        return print(o) + println();
    }

    private ScriptFunctions() {
    }

}
