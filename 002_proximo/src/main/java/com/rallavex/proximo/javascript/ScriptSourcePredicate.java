/*
 * Two-argument test that decides whether two script sources count as the same.
 */
package com.rallavex.proximo.javascript;

public interface ScriptSourcePredicate {

    boolean test(ScriptSource source1, ScriptSource source2);

}
