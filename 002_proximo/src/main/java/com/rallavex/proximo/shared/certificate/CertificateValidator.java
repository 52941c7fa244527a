/*
 * Checks whether an available X.509 certificate matches either a subject and issuer DN pair or
 * another certificate. DN strings are parsed into X500Principal objects using the static keywords
 * map, which inverts the OID map so the keyword E resolves to its OID. Certificate-to-certificate
 * matching compares signature bytes only.
 */
package com.rallavex.proximo.shared.certificate;

import com.rallavex.proximo.util.LogTracer;

import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

/**
 * Certificate validator
 */

public class CertificateValidator
{

    /**
     * Matches the given subject and issuer DN strings against the certificate's principals.
     */
    public boolean isMatchCertificate(String subjectDN, String issuerDN, X509Certificate availableCert)
    {
        try
        {
            // Passing keywords lets a DN such as E=a@b,CN=x parse, with E mapped to its OID.
            X500Principal subjectX500Principal = new X500Principal(subjectDN, keywords);
            X500Principal issuerX500Principal = new X500Principal(issuerDN, keywords);

            // Both principals must match; X500Principal equality compares canonical forms, not the
            // raw strings.
            return (subjectX500Principal.equals(availableCert.getSubjectX500Principal()) && issuerX500Principal
                    .equals(availableCert.getIssuerX500Principal()));
        }
        catch (Exception e)
        {
            // A malformed or null DN makes parsing throw, so any failure here is logged and
            // reported as no match.
            log.error("unexpected error parsing DNs", e);

            return false;
        }
    }

    public boolean isMatchCertificate(X509Certificate providedCert, X509Certificate availableCert)
    {
        // Only signature bytes are compared. With no try block, a null certificate throws
        // NullPointerException.
        return (Arrays.equals(providedCert.getSignature(), availableCert.getSignature()));
    }

    private static Map<String, String> mkKeywordMap()
    {
        Map<String, String> result = new HashMap<String, String>();
        Map<String, String> oids = mkOidMap();

        for (Map.Entry<String, String> e : oids.entrySet())
        {
            // Turns OID-to-keyword into keyword-to-OID, the direction the X500Principal
            // constructor takes.
            result.put(e.getValue(), e.getKey());
        }

        return result;
    }

    private static Map<String, String> mkOidMap()
    {
        Map<String, String> result = new HashMap<String, String>();

        result.put("1.2.840.113549.1.9.1", "E");

        return result;
    }

    private final static LogTracer log = LogTracer.getLog(CertificateValidator.class);
    public final static Map<String, String> keywords = Collections
            .unmodifiableMap(mkKeywordMap());
    public final static Map<String, String> oids = Collections.unmodifiableMap(mkOidMap());
}
