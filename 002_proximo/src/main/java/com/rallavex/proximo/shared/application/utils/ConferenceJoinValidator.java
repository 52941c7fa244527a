package com.rallavex.proximo.shared.application.utils;

import java.io.Serializable;

/**
 * An instance of this object is expected to provide a conference-specific validation of the call's join
 * request (or a no-op if no validation is to be performed) by throwing a ConferenceException
 * should validation fail.
 */
public interface ConferenceJoinValidator extends Serializable
{
    /**
     * Return normally to allow the join; throw ConferenceException to reject it.
     */
    void validate(Conference conf, CallExternal call) throws ConferenceException;
}
