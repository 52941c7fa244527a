package com.rallavex.proximo.interfaces.audit.notification;

/** All CDR service constants.
 */
public interface CdrServiceConstants {
    String HTTP      = "http://";
    String HTTPS     = "https://";
    /**
     * Appended after the scheme and host, e.g. HTTPS + host + "/api/rest/cdr".
     */
    String CDR_BASE_URI = "/api/rest/cdr";

    String USERNAME = "admin";
    String PASSWORD = "admin";

    // CDR Entity Identifiers
    String ENTITY_TYPE_CALL           = "call";
    String ENTITY_TYPE_CONFERENCE     = "conference";
    String ENTITY_TYPE_REGISTRATION   = "registration";
    String ENTITY_TYPE_SUBSCRIPTION   = "subscription";
    String ENTITY_TYPE_ALERT          = "alert";
}
