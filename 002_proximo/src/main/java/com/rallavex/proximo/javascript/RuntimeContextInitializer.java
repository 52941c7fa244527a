/*
 * Supplies the settings RuntimeContextFactory applies to each new context; a null return leaves
 * that setting unapplied.
 */
package com.rallavex.proximo.javascript;

import org.mozilla.javascript.ClassShutter;

public interface RuntimeContextInitializer {

    Boolean useDynamicScope();

    /**
     * -1 to interpreter
     */
    Integer getOptimizationLevel();

    Integer getInstructionObserverThreshold();

    ClassShutter getClassShutter();

}
