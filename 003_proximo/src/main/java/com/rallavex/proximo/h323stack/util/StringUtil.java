/*
 * Helpers for strings taken from native buffers and for turning dotted IPv4 text into hex or byte
 * form.
 */
package com.rallavex.proximo.h323stack.util;

public class StringUtil {

    /**
     * Drops trailing NUL characters; index 0 is never examined. length must be origStr's byte
     * length in the default charset, so "ab\0\0" with length 4 returns "ab".
     */
    public static String CheckStringPostfix(String origStr, int length)
    {
        int i = 0;
        int num = 0;
        char[] array = origStr.toCharArray();

        // count the trailing NUL characters
        for(i = array.length-1; i > 0; i--)
        {
            if(array[i] == 0)
                num++;
            else
                break;
        }

        if(num>0)
            return new String(origStr.getBytes(), 0, length-num);
        else
            return origStr;
    }
    
    /**
     * Each of the four parts becomes two hex digits: 192 plus 256 is 0x1c0, giving "c0". Missing
     * parts give "00", so "192.168" yields "c0a80000".
     */
    public static String ipAddressToHex(String addr) {
        String[] addrParts = addr.split("\\.");
        StringBuilder sb = new StringBuilder();
        for (int i=0; i < 4; i++) {
            int intByte = 0;
            if (i < addrParts.length) {
                intByte = Integer.parseInt(addrParts[i]);
            }
            // adding 256 forces two hex digits after the leading '1'
            intByte += 256;
            sb.append(Integer.toHexString(intByte).substring(1));
        }
        return sb.toString();
    }

    /**
     * The cast turns values above 127 into negative bytes, so 192 becomes -64. Missing parts stay
     * 0.
     */
    public static byte[] ipAddressToByte(String addr) {
        String[] addrParts = addr.split("\\.");
        byte[] ipBytes = new byte[4]; 
        for (int i=0; i < 4; i++) {
            byte byteVal = 0;
            if (i < addrParts.length) {
                byteVal = (byte) Integer.parseInt(addrParts[i]);
                ipBytes[i] = byteVal;
            }
        }
        return ipBytes;
    }
    

}
