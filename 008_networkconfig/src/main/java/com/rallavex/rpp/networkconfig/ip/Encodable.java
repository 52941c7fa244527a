package com.rallavex.rpp.networkconfig.ip;

/**
 * Contract for objects whose string form can be parsed back into an equal object.
 */
public interface Encodable {

    /**
     * Encode this object in a generic, human-readable, String format.
     * The contract is that the object can be constructed from this encoded form.
     * @return the signature of this object.
     */
    public abstract String encode();

}
