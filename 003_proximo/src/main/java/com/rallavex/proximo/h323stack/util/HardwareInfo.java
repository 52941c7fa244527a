/*
 * Plain holder for a machine name, core count and CPU speed.
 */
package com.rallavex.proximo.h323stack.util;

public class HardwareInfo {
    public String pcName;
    public int coreNum;
    public float CPUSpeed;
}
