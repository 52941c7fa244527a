/*
 * Checks that an action list without spaces after its commas yields one wildcard pattern each for
 * get, set and invoke.
 */
package com.rallavex.proximo.shared.permission;

import static org.junit.Assert.*;

import org.junit.Test;

public class ProximoPermissionActionTest {

    @Test
    public void parsesActionListWithoutSpaces() {
        // The braces create an anonymous subclass; its fields are read directly from the same
        // package.
        ProximoPermissionAction actions = new ProximoPermissionAction("get(conference.name),set(call.*),invoke(conference.end)") {
        };
        assertArrayEquals(new WildcardString[] { new WildcardString("conference.name") }, actions.gets);
        assertArrayEquals(new WildcardString[] { new WildcardString("call.*") }, actions.sets);
        assertArrayEquals(new WildcardString[] { new WildcardString("conference.end") }, actions.invokes);
    }
}
