/*
 * Two ScriptSourcePredicate constants that decide whether two sources are the same script, by text
 * hash alone or by text hash plus name.
 */
package com.rallavex.proximo.javascript;

/**
 * Predicates for comparing {@link ScriptSource} instances.
 */
public class ScriptSourcePredicates {

    public final static ScriptSourcePredicate SCRIPT_TEXT_HASH = new ScriptSourcePredicate() {

        @Override
        public boolean test(ScriptSource o1, ScriptSource o2) {
            // Names are ignored, so sources named "a.js" and "b.js" with identical text match.
            boolean result = o1.getScriptText().getHashValue().equals(o2.getScriptText().getHashValue());
            return result;
        }

    };

    public final static ScriptSourcePredicate SCRIPT_TEXT_HASH_AND_NAME = new ScriptSourcePredicate() {

        @Override
        public boolean test(ScriptSource o1, ScriptSource o2) {
            boolean result = false;
            if (o1.getScriptText().getHashValue().equals(o2.getScriptText().getHashValue())) {
                // Names are compared only after the hashes match; differing text gives false
                // without looking at names.
                result = o1.getName().equals(o2.getName());
            }
            return result;

        }

    };

    private ScriptSourcePredicates() {
    }

}
