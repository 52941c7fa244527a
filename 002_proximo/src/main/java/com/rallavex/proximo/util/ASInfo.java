/*
 * Mutable public-field record pairing a JMX ObjectName with conference, call and status counts.
 */
package com.rallavex.proximo.util;

import javax.management.ObjectName;

public class ASInfo {
    public ObjectName name;
    public int numConferences;
    public int numCalls;    
    public int status;
    public ASInfo() {
    }
}
