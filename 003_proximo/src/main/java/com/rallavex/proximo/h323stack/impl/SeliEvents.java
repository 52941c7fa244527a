package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.FromNativeContext;
import com.sun.jna.ToNativeContext;
import com.sun.jna.TypeConverter;

/**
 * JNA wrapper for the SeliEvents Enum bitset used to indicate status for operations on TCP buffers.  
 */


public class SeliEvents {
    // The SeliEvents in the bit field 
    private boolean read = false;
    private boolean write = false;
    
    // These are the bitwise values that act as masks
    private static final int seliEvRead = 0x00000001;   /* data available for reading */
    /**
     * Only these two bits are defined. fromNative ignores any other bit, and toNative never sets
     * one.
     */
    private static final int seliEvWrite = 0x00000002;  /* space available for writing */
    
    
    /**
     * Sets the read flag.  
     * 
     * @param read
     */
    public void setRead(boolean read) {
            this.read = read;
    }
    
    /**
     * Whether the read flag is set. 
     * 
     * @return the read flag
     */
    public boolean isRead() {
            return read;
    }
    
    public void setWrite(boolean write) {
            this.write = write;
    }
    
    public boolean isWrite() {
            return write;
    }    
    

    static TypeConverter TYPE_CONVERTER = new TypeConverter() {
        public Object fromNative(Object integerValue, FromNativeContext ctx) {
            if (integerValue instanceof Integer) {
                int value = ((Integer) integerValue).intValue();
                SeliEvents enumValue = new SeliEvents();
                enumValue.setRead(0 != (value & seliEvRead));
                enumValue.setWrite(0 != (value & seliEvWrite));
                return enumValue;
            }
            // A native value that is not an Integer yields null rather than an empty event set.
            return null;
        }
        
        public Class<?> nativeType() {
            return int.class;
        }
        
        public Object toNative(Object customValue, ToNativeContext ctx) {
            int bitsetValue = 0;
            SeliEvents enumValue = (SeliEvents) customValue;
            if (enumValue.isRead()) {
                if (enumValue.isWrite()) {
                    // With both flags set the result is 0x3, the OR of the read and write masks.
                    // With neither set it stays 0.
                    bitsetValue = 0x00000003;
                }
                else {
                    bitsetValue = seliEvRead;
                }
            } else if (enumValue.isWrite()) {
                bitsetValue = seliEvWrite;
            }            
            return new Integer(bitsetValue);
        }

    };
}
