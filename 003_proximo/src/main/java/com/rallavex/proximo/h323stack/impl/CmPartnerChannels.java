/*
 * JNA structure nesting a capability data type and two alternative-channel structures, laid out in
 * FieldOrder order.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Structure;

@Structure.FieldOrder({"type", "transmit", "receive"})
public class CmPartnerChannels extends Structure {
    public CmCapDataType type;
    public CmAlternativeChannels transmit;
    public CmAlternativeChannels receive;
}
