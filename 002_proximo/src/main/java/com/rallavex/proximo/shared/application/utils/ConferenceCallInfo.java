/*
 * Read-only view of one conference call, with its id and media flags.
 */
package com.rallavex.proximo.shared.application.utils;

public interface ConferenceCallInfo
{
    CallExternal call();
    String callId();
    boolean audioMuted();
    boolean videoSuspended();
    
}
