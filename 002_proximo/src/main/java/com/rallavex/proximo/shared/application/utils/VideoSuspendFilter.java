package com.rallavex.proximo.shared.application.utils;

import java.io.Serializable;

/**
 * This filter is used to determine whether a call should have video suspended.
 */
public interface VideoSuspendFilter extends Serializable {
    /**
     * @param call
     * @return true if the call's video should be suspended, false if not
     */
    public boolean shouldSuspendVideo( final CallExternal call );
}
