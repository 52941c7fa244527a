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

    /** The CDR service account comes from the settings cdr.service.username and cdr.service.password. */
    String USERNAME = System.getProperty("cdr.service.username");
    String PASSWORD = System.getProperty("cdr.service.password");

    // CDR Entity Identifiers
    String ENTITY_TYPE_CALL           = "call";
    String ENTITY_TYPE_CONFERENCE     = "conference";
    String ENTITY_TYPE_REGISTRATION   = "registration";
    String ENTITY_TYPE_SUBSCRIPTION   = "subscription";
    String ENTITY_TYPE_ALERT          = "alert";
}
