package com.rallavex.proximo.util;

public class Constant {
    // Text encoding
    public static final String CHARSET_UTF8 = "UTF-8";
    
    // Append flags
    public static final boolean APPEND_FALSE = false;
    public static final boolean APPEND_TRUE = true;
    
    // Buffer sizes
    public static final int BUFSIZE_64KiB = 65536;
    public static final int BUFSIZE_128KiB = 128 * 1024;
    
    /* Don't allow instantiation */
    private Constant() { }
}
