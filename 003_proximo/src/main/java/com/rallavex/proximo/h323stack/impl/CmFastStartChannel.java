/*
 * JNA structure whose native layout follows FieldOrder: two transport addresses, an int handle, a
 * name string and an int index.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Structure;

@Structure.FieldOrder({"rtp", "rtcp", "dataTypeHandle", "channelName", "index"})
public class CmFastStartChannel extends Structure {
    public CmTransportAddress rtp;
    public CmTransportAddress rtcp;
    public int dataTypeHandle;
    public String channelName;
    public int index;
}
