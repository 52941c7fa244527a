/*
 * Static checks for admin input that turn a failed check into a ProximoAdminException carrying a
 * specific error code, the offending value and its bounds. Numeric checks run Validate.isTrue and
 * translate its exception; address checks delegate to InetUtilNetworkSupport.
 */
package com.rallavex.proximo.shared.admin.utils;

import com.rallavex.proximo.shared.error.ProximoAdminException;
import com.rallavex.proximo.shared.error.ProximoErrorCode;
import com.rallavex.proximo.util.InetUtilNetworkSupport;

import org.apache.commons.lang.Validate;

public class ParametersValidator
{
    /**
     * Ports below 1024 are rejected by validatePort, though 0 still passes because
     * validateNumRange skips it.
     */
    private static final int PORT_MIN_VALUE = 1024;
    private static final int PORT_MAX_VALUE = 65535;

    public static void validatePort(int value) throws ProximoAdminException
    {
        validateNumRange(value, PORT_MIN_VALUE, PORT_MAX_VALUE);
    }
    
    public static void validateExternalPort(int value) throws ProximoAdminException 
    {
    	 // Lower bound 0 here, so any value up to 65535 passes except negatives.
    	 validateNumRange(value, 0, PORT_MAX_VALUE);
    }
    
    public static void validateNumRange(int value, int min, int max) throws ProximoAdminException
    {
        // Zero is accepted for any range, even when min is above zero: validatePort(0) returns
        // without error while validatePort(80) throws.
        if (value == 0) 
        	return;

        try
        {
            // Validate.isTrue throws IllegalArgumentException when false; the catch below maps
            // either failed bound to DV_ERROR_NUMBER_RANGE with value, min and max.
            Validate.isTrue(value >= min);
            Validate.isTrue(value <= max);
        }
        catch (Exception e)
        {
            throw new ProximoAdminException(ProximoErrorCode.DV_ERROR_NUMBER_RANGE, value, min, max);
        }
    }

    public static void validateNumGE(int value, int min) throws ProximoAdminException
    {
        try
        {
            Validate.isTrue(value >= min);
        }
        catch (Exception e)
        {
            throw new ProximoAdminException(ProximoErrorCode.DV_ERROR_NUMBER_GE, value, min);
        }
    }

    public static void validateNumLE(int value, int max) throws ProximoAdminException
    {
        try
        {
            Validate.isTrue(value <= max);
        }
        catch (Exception e)
        {
            throw new ProximoAdminException(ProximoErrorCode.DV_ERROR_NUMBER_LE, value, max);
        }
    }

    /**
     * Long overloads of the GE and LE checks, reporting the same error codes as the int ones.
     */
    public static void validateNumGE(long value, long min) throws ProximoAdminException
    {
        try
        {
            Validate.isTrue(value >= min);
        }
        catch (Exception e)
        {
            throw new ProximoAdminException(ProximoErrorCode.DV_ERROR_NUMBER_GE, value, min);
        }
    }

    public static void validateNumLE(long value, long max) throws ProximoAdminException
    {
        try
        {
            Validate.isTrue(value <= max);
        }
        catch (Exception e)
        {
            throw new ProximoAdminException(ProximoErrorCode.DV_ERROR_NUMBER_LE, value, max);
        }
    }
    
    public static void validateIPAddress(String ip) throws ProximoAdminException {
    	if (!InetUtilNetworkSupport.isIpAddressValid(ip)) {
      	  throw new ProximoAdminException(ProximoErrorCode.DV_ERROR_ADDRESS, ip);
      	}
    }
    
    public static void validateAddress(String address) throws ProximoAdminException {
    	// Passes if the text is an IP address, a single domain label or a full domain name;
    	// DV_ERROR_ADDRESS is thrown only when all three tests fail.
    	if (!InetUtilNetworkSupport.isIpAddressValid(address)
    		&& !InetUtilNetworkSupport.isDomainLabelValid(address)
    		&& !InetUtilNetworkSupport.isDomainNameValid(address)){
    		throw new ProximoAdminException(ProximoErrorCode.DV_ERROR_ADDRESS, address);    		
    	}
    }

}// End class ParametersValidator
