package com.rallavex.proximo.shared.application.utils;

import java.io.Serializable;

/**
 * Used by conferences that require notification of participants to determine
 * which participants should be included in the roll-call.
 */
public interface RollCallFilter extends Serializable {
    /**
     * @param call
     * @return true if the call should be included in the roll-call, false if not
     */
    public boolean isIncluded( final CallExternal call );
}
