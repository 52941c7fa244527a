/*
 * Supplies one shared hostname verifier whose behavior follows the server trust mode from
 * ProximoTrustProvider: with VALIDATE_TRUST it defers to the Apache HttpClient default verifier,
 * and in any other mode it accepts every hostname.
 */
package com.rallavex.proximo.ssl;

import com.rallavex.proximo.security.provider.ProximoTrustProvider;
import com.rallavex.proximo.util.LogTracer;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import org.apache.http.conn.ssl.DefaultHostnameVerifier;

public class SslUtils {

	private static final LogTracer log = LogTracer.getLog(SslUtils.class);
	
	private SslUtils() {}
	
	private final static HostnameVerifier hostnameVerifier = new HostnameVerifier() {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			// The mode is read on each verification, so a mode change affects later handshakes
			// without building a new verifier.
			return (ProximoTrustProvider.getTrustMode(ProximoTrustProvider.ProximoProvider.SERVER_TRUST_PROVIDER)
						== ProximoTrustProvider.ProximoTrustMode.VALIDATE_TRUST) ? new DefaultHostnameVerifier().verify(hostname, session) : true;
		}
	};

	/**
	 * Create a Server HostnameVerifier for use in "Secure" deployments
	 * @return Hostname Verifier that operates dependent on ProximoTrustProvider
	 */
	 public static HostnameVerifier serverHostnameVerifier() {
		 return hostnameVerifier;
	}
}
