package com.rallavex.proximo.interfaces.audit;

/**
 *
 * Call farEndDirection movement types
 *
 */
public enum FarEndDir
{
    /**
     * Constant names keep their mixed case; name() and valueOf() use them exactly.
     */
    upstream,
    downstream,
    Endpoint,
    MCU,
}
