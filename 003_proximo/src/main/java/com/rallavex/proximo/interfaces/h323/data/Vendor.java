/*
 * Describes a vendor by version and product strings plus a set of non-standard codes.
 */
package com.rallavex.proximo.interfaces.h323.data;

public class Vendor
{
    public String versionId;
    public String productId;
    public NonStandardParam nonStdParam = new NonStandardParam();
}
