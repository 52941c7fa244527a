/*
 * Reads and writes a fixed set of named parameters on a ProximoURIIface, pairing an add method
 * with a get method for each parameter-name constant. Setters store every value as a string, so
 * the boolean affinity flag round-trips through its "true" or "false" text. Only the focus URI
 * getter can URL-decode its value, and it does so as UTF-8.
 */
package com.rallavex.proximo.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class LyncUriUtil {

    private static final LogTracer log = LogTracer.getLog(LyncUriUtil.class);
    /**
     * These names are shared by each matching add and get pair, so renaming one stops reads of
     * values written under the old name.
     */
    public static final String LYNC_FOCUS_URI_PARAM_NAME = "lync-focus-uri";
    public static final String LYNC_CAA_PREFIX_NAME = "lync-caa-prefix";
    public static final String LYNC_CONFERENCE_TEMPLATE_ID_PARAM_NAME = "lync-conference-template-id";
    public static final String LYNC_CONFERENCE_ZONE_ID_PARAM_NAME = "lync-conference-zone-order-id";
    public static final String LYNC_FIRST_CALLER_MCU_AFFINITY = "lync-conference-first-Caller-Mcu-Affinity";
    public static final String ENCODING_SCHEME = "UTF-8";
    public static final String LYNC_CONFERENCE_REGISTERED_DOMAIN_PARAM_NAME = "lync-registered-domain";

    public static String getLyncFocusUriParam(ProximoURIIface uri, boolean decode) {
        String decodedFocusUri = null;
        // With decode false or no parameter present, the raw value, possibly null, is returned.
        // With decode true, "sip%3Aa%40b" comes back as "sip:a@b", and any "+" becomes a space.
        String encodedFocusUri = uri.getParameter(LYNC_FOCUS_URI_PARAM_NAME, false);
        if (decode && encodedFocusUri != null) {
            try {
                decodedFocusUri = URLDecoder.decode(encodedFocusUri, ENCODING_SCHEME);
            } catch (UnsupportedEncodingException e) {
                // The JVM always supports UTF-8, but if decoding did fail, the error is logged and
                // null is returned in place of the raw value.
                log.error("Failed to decode " + encodedFocusUri, e);
            }
            return decodedFocusUri;
        }
        return encodedFocusUri;
    }

    public static String getConferenceTemplateIdParam(ProximoURIIface uri) {
        return uri.getParameter(LYNC_CONFERENCE_TEMPLATE_ID_PARAM_NAME, false);
    }

    public static void addLyncFocusUriParam(ProximoURIIface uri, String lyncFocusUri) {
        uri.addParameter(LYNC_FOCUS_URI_PARAM_NAME, lyncFocusUri);
    }

    public static void addLyncConferenceRegisteredDomainParam(ProximoURIIface uri, String lyncRegisteredDomain) {
        uri.addParameter(LYNC_CONFERENCE_REGISTERED_DOMAIN_PARAM_NAME, lyncRegisteredDomain);
    }

    public static void addLyncCaaPrefixParam(ProximoURIIface uri, String lyncCaaPrefix) {
        uri.addParameter(LYNC_CAA_PREFIX_NAME, lyncCaaPrefix);
    }

    public static String getLyncCaaPrefixParam(ProximoURIIface uri) {
        return uri.getParameter(LYNC_CAA_PREFIX_NAME, false);
    }

    public static void addLyncConferenceTemplateIdParam(ProximoURIIface uri, String confTemplateId) {
        uri.addParameter(LYNC_CONFERENCE_TEMPLATE_ID_PARAM_NAME, confTemplateId);
    }

    public static void addLyncConferenceZoneOrderIdParam(ProximoURIIface uri, String zoneOrderId) {
        uri.addParameter(LYNC_CONFERENCE_ZONE_ID_PARAM_NAME, zoneOrderId);
    }

    public static String getConferenceZoneOrderIdParam(ProximoURIIface uri) {
        return uri.getParameter(LYNC_CONFERENCE_ZONE_ID_PARAM_NAME, false);
    }

    public static void addLyncConferenceFirstCallerMcuAffinityParam(ProximoURIIface uri, boolean firstCallerMcuAffinity) {
        uri.addParameter(LYNC_FIRST_CALLER_MCU_AFFINITY, String.valueOf(firstCallerMcuAffinity));
    }

    public static Boolean getLyncConferenceFirstCallerMcuAffinityParam(ProximoURIIface uri) {
        // Boolean.valueOf maps a missing parameter, and any text other than "true" in any case, to
        // false, so the result is never null.
        return Boolean.valueOf(uri.getParameter(LYNC_FIRST_CALLER_MCU_AFFINITY, false));
    }

    public static String getLyncConferenceRegisteredDomainParam(ProximoURIIface uri) {
        return uri.getParameter(LYNC_CONFERENCE_REGISTERED_DOMAIN_PARAM_NAME, false);
    }
 }
