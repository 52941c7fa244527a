package com.rallavex.proximo.shared.application.utils;

import java.io.Serializable;

/**
 * Work to be run against a conference through Conference.remoteRun; the value
 * returned by call is handed back to the caller.
 */
public abstract class ConferenceCallable<T> implements Serializable
{
    private static final long serialVersionUID = -4113277111976913861L;

    /**
     * The class is Serializable, so any field a subclass adds must be serializable too.
     *
     * @param conference the conference the work runs against
     */
    public abstract T call( Conference conference ) throws ConferenceException;

}
