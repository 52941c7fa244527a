package com.rallavex.proximo.util;

/**
 *  HttpUtils
 *  
 *  This class holds all basic definition for the schema http and https
 */
public class HttpUtils {
    
    public static final String PROTOCOL_HTTP  = "http";
    public static final String PROTOCOL_HTTPS = "https";
    /**
     * The value -1 marks an unset port; it is never a valid TCP port.
     */
    public static final int UNKNOWN_PORT = -1;
    public static final int DEFAULT_PORT_HTTP = 80;
    public static final int DEFAULT_PORT_HTTPS = 443;
}
