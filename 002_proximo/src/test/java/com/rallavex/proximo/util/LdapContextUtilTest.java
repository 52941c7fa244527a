/*
 * Checks that the LDAP query probe reports true against a running in-memory directory, false once
 * the server is gone, and false for a null context.
 */
package com.rallavex.proximo.util;

import static org.junit.Assert.*;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;

import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

public class LdapContextUtilTest {

    @Test
    public void queryWorksWhileServerIsUp() throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=test");
        // Port 0 on loopback picks a free port, read back below to build the provider URL.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", java.net.InetAddress.getLoopbackAddress(), 0, null));
        InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
        server.startListening();
        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, "ldap://127.0.0.1:" + server.getListenPort());
        LdapContext ctx = new InitialLdapContext(env, null);
        try {
            assertTrue(LdapContextUtil.doesAQueryWork(ctx, "in-memory"));
            // The context stays open across shutdown, so the second probe meets a dead connection
            // rather than a missing context.
            server.shutDown(true);
            assertFalse(LdapContextUtil.doesAQueryWork(ctx, "in-memory"));
            assertFalse(LdapContextUtil.doesAQueryWork(null, "none"));
        } finally {
            JndiUtil.closeContext(ctx);
            // Shutting down again covers an assertion failing before the first shutdown.
            server.shutDown(true);
        }
    }
}
