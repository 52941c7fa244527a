/*
 * Stand-in for the server's security-provider module (not shipped): builds a real JDK client SSLContext.
 * The trust mode comes from the system property "proximo.trust.mode" (VALIDATE_TRUST, the default, or
 * TRUST_ALL). VALIDATE_TRUST checks server certificates against the JDK trust store (javax.net.ssl.trustStore
 * when set); TRUST_ALL accepts any server certificate.
 */
package com.rallavex.proximo.security.provider;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class ProximoTrustProvider {

    private static final String TRUST_MODE_PROPERTY = "proximo.trust.mode";

    public enum ProximoProvider {
        SERVER_TRUST_PROVIDER
    }

    public enum ProximoTrustMode {
        VALIDATE_TRUST,
        TRUST_ALL
    }

    private ProximoTrustProvider() {
    }

    public static ProximoTrustMode getTrustMode(ProximoProvider provider) {
        return ProximoTrustMode.valueOf(System.getProperty(TRUST_MODE_PROPERTY, ProximoTrustMode.VALIDATE_TRUST.name()));
    }

    /**
     * @param protocol the SSLContext protocol, such as "TLS"
     * @return an initialised client context that trusts servers as the trust mode says
     */
    public static SSLContext getSslContextForClient(String protocol) {
        try {
            TrustManager[] trustManagers;
            if (getTrustMode(ProximoProvider.SERVER_TRUST_PROVIDER) == ProximoTrustMode.TRUST_ALL) {
                trustManagers = new TrustManager[] { new X509TrustManager() {
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {
                    }

                    public void checkServerTrusted(X509Certificate[] chain, String authType) {
                    }

                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                } };
            } else {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                trustManagers = tmf.getTrustManagers();
            }
            SSLContext context = SSLContext.getInstance(protocol);
            context.init(null, trustManagers, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Cannot create client SSL context for " + protocol, e);
        }
    }
}
