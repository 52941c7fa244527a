/*
 * Roots the Proximo permission hierarchy, passing the name straight to BasicPermission, which
 * rejects null and empty names.
 */
package com.rallavex.proximo.shared.permission;

import java.security.BasicPermission;

/**
 * Base class of all Proximo permissions.
 */
public abstract class ProximoPermission extends BasicPermission
{
    private static final long serialVersionUID = 8743216508521612961L;

    public ProximoPermission( String name )
    {
        super( name );
    }    
}
