package com.rallavex.cmad.callcontrol;

import static org.junit.Assert.*;

import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.data.Guid;
import com.rallavex.proximo.util.RTCPPortMaker;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class CallManagerTest {

    /** an H323Call with this call id that answers everything else with defaults */
    static H323Call call(byte id) {
        final Guid guid = new Guid();
        guid.setGuid(new byte[] { id });
        return (H323Call) Proxy.newProxyInstance(H323Call.class.getClassLoader(), new Class<?>[] { H323Call.class },
                (proxy, method, args) -> {
                    if (method.getName().equals("getCallId")) return guid;
                    if (method.getName().equals("equals")) return proxy == args[0];
                    Class<?> t = method.getReturnType();
                    return t == boolean.class ? Boolean.FALSE : t.isPrimitive() && t != void.class ? 0 : null;
                });
    }

    @Test
    public void endOfARefusedCallKeepsTheRtcpPortsOfTheCallInProgress() throws Exception {
        CallManager manager = CallManager.getInstance();
        RTCPPortMaker.resetRTCPPort();
        String active = manager.createTerminal(manager.createCall().getCallId(), call((byte) 1)).getTerminalId();
        assertEquals(5231, RTCPPortMaker.fetchRTCPPort());
        assertEquals(5233, RTCPPortMaker.fetchRTCPPort());
        // a second incoming call is refused and goes away while the first one goes on
        String refused = manager.createTerminal(manager.createCall().getCallId(), call((byte) 2)).getTerminalId();
        manager.removeTerminal(refused);
        assertEquals(5235, RTCPPortMaker.fetchRTCPPort());
        // a call the UI created but never dialed holds no ports: the end of the last call starts over
        String undialed = manager.createCall().getCallId();
        try {
            manager.removeTerminal(active);
            assertEquals(5231, RTCPPortMaker.fetchRTCPPort());
        } finally {
            manager.removeCall(undialed);
        }
    }
}
