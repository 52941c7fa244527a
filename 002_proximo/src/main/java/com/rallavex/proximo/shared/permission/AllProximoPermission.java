/*
 * Defines a permission named "All" whose implies accepts any ProximoPermission instance, including
 * itself, so holding it grants every permission in that hierarchy.
 */
package com.rallavex.proximo.shared.permission;

import java.security.Permission;

/**
 * Permission to access everything.
 */
public class AllProximoPermission extends ProximoPermission
{
    private static final long serialVersionUID = -7859357725803502056L;

    public AllProximoPermission()
    {
        super("All");
    }
    /**
     * Implies every ProximoPermission.
     */    
    @Override
    public boolean implies(Permission permission)
    {
        // Null and permissions outside the Proximo hierarchy fail the instanceof test and are
        // refused.
        if( permission instanceof ProximoPermission )
        {
            return true;
        }
        return false;
    }
}
