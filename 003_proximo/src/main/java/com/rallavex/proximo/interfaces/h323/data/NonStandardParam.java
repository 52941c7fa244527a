/*
 * Carries three integer identification codes, each 0 until assigned.
 */
package com.rallavex.proximo.interfaces.h323.data;

public class NonStandardParam
{
    public int t35CountryCode;
    public int t35Extension;
    public int manufacturerCode;
}
