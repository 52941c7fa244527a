/*
 * Roll-call filter that includes every call, because isIncluded always returns true.
 */
package com.rallavex.proximo.shared.application.utils;

public class EmptyRollCallFilter implements RollCallFilter
{
    private static final long serialVersionUID = 1L;

    public boolean isIncluded( CallExternal call )
    {
        return true;
    }
}
