/*
 * Checks what H323Terminal hands to the H.323 stack when dialing, using a dynamic-proxy H323Call
 * that records each make() destination and returns false, zero or null for everything else.
 */
package com.rallavex.cmad.callcontrol.h323;

import static org.junit.Assert.*;

import com.rallavex.cmad.callcontrol.data.AddressType;
import com.rallavex.proximo.interfaces.h323.H323Call;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class H323TerminalTest {

    /** an H323Call that records the destination of make() and answers everything else with defaults */
    static H323Call call(final List<String> dialed) {
        return (H323Call) Proxy.newProxyInstance(H323Call.class.getClassLoader(), new Class<?>[] { H323Call.class },
                (proxy, method, args) -> {
                    // The destination is make's second argument.
                    if (method.getName().equals("make")) dialed.add((String) args[1]);
                    Class<?> t = method.getReturnType();
                    return t == boolean.class ? Boolean.FALSE : t.isPrimitive() && t != void.class ? 0 : null;
                });
    }

    @Test
    public void addressWithItsTypePrefixIsDialedAsGiven() throws Exception {
        List<String> dialed = new ArrayList<String>();
        H323Terminal terminal = new H323Terminal();
        terminal.setH323Call(call(dialed));
        // The address already carries the TA: prefix, and dialOut with type IPADDRESS must pass it
        // to make() unchanged rather than prefixed again.
        terminal.setAddressForDial("TA:127.0.0.1:1820");
        terminal.dialOut(768, AddressType.IPADDRESS);
        assertEquals("[TA:127.0.0.1:1820]", dialed.toString());
    }
}
