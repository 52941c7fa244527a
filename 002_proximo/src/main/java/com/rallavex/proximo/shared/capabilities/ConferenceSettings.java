package com.rallavex.proximo.shared.capabilities;

import java.io.Serializable;

/**
 * Settings of the conference a capability request is made for. CapabilityRequest only carries it.
 */
public class ConferenceSettings implements Serializable {

    private static final long serialVersionUID = 1L;

}
