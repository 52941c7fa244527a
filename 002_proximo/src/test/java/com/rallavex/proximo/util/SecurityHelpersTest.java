/*
 * Checks security helpers: two CryptoSealer instances agreeing on a key through exchanged public
 * keys, SHA-256 hashes parsed from hex and Base64 text, the signaling license hashes, XOR text
 * encoding, and reading a locale from a Shiro session.
 */
package com.rallavex.proximo.util;

import static org.junit.Assert.*;

import com.rallavex.proximo.hash.HashUtil;
import com.rallavex.proximo.hash.HashValue;
import com.rallavex.proximo.shared.console.utils.AuthSession;
import com.rallavex.proximo.shared.console.utils.BasicAuthSession;

import java.util.Locale;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.util.ThreadContext;

import org.junit.Test;

public class SecurityHelpersTest {

    @Test
    public void cryptoSealersAgreeOnKey() throws Exception {
        CryptoSealer a = new CryptoSealer();
        CryptoSealer b = new CryptoSealer();
        // Each side needs the other's public key before sealing; a sealer without one throws
        // IllegalStateException.
        a.setRemotePublicKey(b.getLocalPublicKey());
        b.setRemotePublicKey(a.getLocalPublicKey());
        assertEquals("secret payload", b.unseal(a.seal("secret payload")));
        try {
            new CryptoSealer().seal("x");
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void hashesAndSignalingHashes() {
        HashValue abc = HashUtil.sha256("abc");
        // This is the standard SHA-256 digest of abc; parsing its upper-case hex or its Base64
        // form must give an equal value.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", abc.toString());
        assertEquals(abc, HashUtil.createHashFromBase16HashString(abc.toString().toUpperCase()));
        assertEquals(abc, HashUtil.createHashFromBase64HashString("ungWv48Bz+pBQUDeXa4iI7ADYaOWF3qctBD/YfIAFa0="));

        String auth = SignalingUtils.calculatePeerLicenseAuthHash("call-1", "seed");
        // The hash is 13 characters, fixed for the same inputs and different for another call id;
        // the shared hash depends on the order of the two addresses.
        assertEquals(13, auth.length());
        assertEquals(auth, SignalingUtils.calculatePeerLicenseAuthHash("call-1", "seed"));
        assertNotEquals(auth, SignalingUtils.calculatePeerLicenseAuthHash("call-2", "seed"));
        assertNotEquals(SignalingUtils.calculatePeerLicenseAuthSharedHash("c", "10.0.0.1", "10.0.0.2"),
                SignalingUtils.calculatePeerLicenseAuthSharedHash("c", "10.0.0.2", "10.0.0.1"));
        // The non-ASCII character checks that encoding reverses beyond ASCII.
        assertEquals("p\u00e4ssword", XORCrypt.decode(XORCrypt.encode("p\u00e4ssword")));
    }

    @Test
    public void authSessionReadsLocaleFromShiroSession() {
        // The security manager is global, so the finally block clears it and the thread's subject
        // before other tests run.
        SecurityUtils.setSecurityManager(new DefaultSecurityManager());
        try {
            BasicAuthSession auth = new BasicAuthSession("127.0.0.1");
            auth.getSubject().getSession().setAttribute(AuthSession.SESSION_ATTR_KEY_LOCALE, Locale.FRENCH);
            assertEquals(Locale.FRENCH, auth.getLocale());
        } finally {
            ThreadContext.remove();
            SecurityUtils.setSecurityManager(null);
        }
    }
}
