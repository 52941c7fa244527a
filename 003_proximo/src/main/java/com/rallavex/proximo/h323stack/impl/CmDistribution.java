/*
 * Wraps a two-value distribution enum so that JNA can pass it to and from native code as an int.
 * The static block caches one instance per constant, keyed by its ordinal. Both getInstance and
 * fromNative read that cache, and toNative writes the ordinal back.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.FromNativeContext;
import com.sun.jna.NativeMapped;

import java.util.HashMap;
import java.util.Map;

public class CmDistribution implements NativeMapped {

   public static enum CmDistribution_e {
       cmDistributionUnicast,
       cmDistributionMulticast;

       /**
        * The native value is the ordinal, so Unicast is 0 and Multicast is 1; reordering the
        * constants changes what native code receives.
        */
       public int getValue() {
           return ordinal();
       }
    }

    public final CmDistribution_e value;
    private static Map<Integer, CmDistribution> allValidValue = new HashMap<>(CmDistribution_e.values().length);

    static {
        for (CmDistribution_e distribution_e : CmDistribution_e.values()) {
            allValidValue.put(distribution_e.getValue(), new CmDistribution(distribution_e));
        }
    }

    private CmDistribution(CmDistribution_e value) {
        this.value = value;
    }

    public CmDistribution() {
        value = CmDistribution_e.cmDistributionMulticast;
    }

    public static CmDistribution getInstance(final CmDistribution_e distribution_e) {
        return allValidValue.get(distribution_e.getValue());
    }

    @Override
    public Object fromNative(Object o, FromNativeContext fromNativeContext) {
        if (o instanceof Integer) {
            int intValue = (Integer) o;
            // Integers outside 0..1 find no entry and yield null.
            return allValidValue.get(intValue);
        }

        return null;
    }

    @Override
    public Class<?> nativeType() {
        return int.class;
    }

    @Override
    public Object toNative() {
        return value.getValue();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
