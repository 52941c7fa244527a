/*
 * JNA structure of three callback fields; JNA writes each set field to native memory as a function
 * pointer.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Structure;

@Structure.FieldOrder({"cmEvNewCall", "cmEvRegEvent", "cmEvNatRequest"})
public class CmGenEvent extends Structure {
    public CmEvNewCallT cmEvNewCall;
    public CmEvRegEventT cmEvRegEvent;
    public CmEvNatRequestT cmEvNatRequest;
}
