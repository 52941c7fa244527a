/*
 * Translates a loopback source address into the address the web proxy recorded for it, by looking
 * it up in the StringMapUtil WEBPROXY_LOCAL2SOURCE_IPADDR map; any address that is not loopback or
 * has no entry comes back unchanged.
 */
package com.rallavex.proximo.util;

public class AddrMapUtil {

    public static final String LOOP_IP = "127.0.0.1";
    public static String getRemoteAddress(String srcAddr) {
        // Null is passed through, and the whole string, which may already carry a port, is the
        // lookup key.
        if (null != srcAddr && srcAddr.startsWith(LOOP_IP)) {
            StringMapUtil strMap = StringMapUtil.getInstance();
            StringMapUtil.TYPE type = StringMapUtil.TYPE.WEBPROXY_LOCAL2SOURCE_IPADDR;
            String mapAddr = strMap.getValue(type, srcAddr);
            if (null != mapAddr) {
                return mapAddr;
            }
        }
        return srcAddr;
    }

    public static String getRemoteAddress(String srcIp, int srcPort) {
        String srcAddr = srcIp+":"+srcPort;
        // Here the key is always "ip:port", so srcIp must be non-null and exactly equal to the
        // loopback address.
        if (srcIp.equals(LOOP_IP)) {
            StringMapUtil strMap = StringMapUtil.getInstance();
            StringMapUtil.TYPE type = StringMapUtil.TYPE.WEBPROXY_LOCAL2SOURCE_IPADDR;
            String mapAddr = strMap.getValue(type, srcAddr);
            if (null != mapAddr) {
                return mapAddr;
            }
        }
        return srcAddr;
    }

    public static String getRemoteIp(String srcIp, int srcPort) {
        String srcAddr = srcIp+":"+srcPort;
        if (srcIp.equals(LOOP_IP)) {
            StringMapUtil strMap = StringMapUtil.getInstance();
            StringMapUtil.TYPE type = StringMapUtil.TYPE.WEBPROXY_LOCAL2SOURCE_IPADDR;
            String mapAddr = strMap.getValue(type, srcAddr);
            if (null != mapAddr) {
                String[] arr = mapAddr.split(":");
                if (null != arr && arr.length == 2 && null != arr[0]) {
                    return arr[0];
                }
            }
        }
        return srcIp;
    }

    public static int getRemotePort(String srcIp, int srcPort) {
        String srcAddr = srcIp+":"+srcPort;
        if (srcIp.equals(LOOP_IP)) {
            StringMapUtil strMap = StringMapUtil.getInstance();
            StringMapUtil.TYPE type = StringMapUtil.TYPE.WEBPROXY_LOCAL2SOURCE_IPADDR;
            String mapAddr = strMap.getValue(type, srcAddr);
            if (null != mapAddr) {
                String[] arr = mapAddr.split(":");
                if (null != arr && arr.length == 2 && null != arr[1]) {
                    // A non-numeric port part makes parseInt throw NumberFormatException rather
                    // than falling back to srcPort.
                    return Integer.parseInt(arr[1]);
                }
            }
        }
        return srcPort;
    }

}
