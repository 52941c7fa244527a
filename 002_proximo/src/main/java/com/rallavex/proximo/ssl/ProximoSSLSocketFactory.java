package com.rallavex.proximo.ssl;

import com.rallavex.proximo.security.provider.ProximoTrustProvider;
import com.rallavex.proximo.util.SystemUtil;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;

public final class ProximoSSLSocketFactory {

    /**
     * volatile makes double-checked locking safe: a thread that sees a non-null value also sees
     * the fully built object.
     */
    private static volatile SSLSocketFactory socketFactory = null;
    private static volatile SSLContext sslContext = null;

    /**
     * This method is used for getting the SSL Socket Factory. This is done through
     * singleton pattern which means that the socket factory will be created only once and then it will be used by all future requests.
     * @return SSLSocketFactory - the shared client SSL socket factory
     */
    public static SSLSocketFactory getSocketFactory() {
        if (null == socketFactory) {
            synchronized (ProximoSSLSocketFactory.class) {
                // Checked again under the lock so that threads racing past the first check build
                // the factory only once.
                if (null == socketFactory) {
                    // When running under WAS, the SSL_TLSv2 protocol is used instead of TLS.
                    String protocol = "TLS";
                    if(SystemUtil.isRunningUnderWAS()) {
                        protocol = "SSL_TLSv2";
                    }
                    // This context comes from its own getSslContextForClient call, separate from
                    // the one cached by getSslContext.
                    socketFactory = ProximoTrustProvider.getSslContextForClient(protocol).getSocketFactory();
                }
            }
        }
        return socketFactory;
    }

    public static SSLContext getSslContext() {
        if (null == sslContext) {
            synchronized (ProximoSSLSocketFactory.class) {
                if (null == sslContext) {
                    // When running under WAS, the SSL_TLSv2 protocol is used instead of TLS.
                    String protocol = "TLS";
                    if(SystemUtil.isRunningUnderWAS()) {
                        protocol = "SSL_TLSv2";
                    }
                    sslContext = ProximoTrustProvider.getSslContextForClient(protocol);
                }
            }
        }
        return sslContext;
    }

    /**
     * Each call wraps the one cached context in a new factory that verifies server hostnames.
     */
    public static SSLConnectionSocketFactory getCommonsHttpSocketFactory() {
        return new SSLConnectionSocketFactory(getSslContext(), SslUtils.serverHostnameVerifier());
    }
}
