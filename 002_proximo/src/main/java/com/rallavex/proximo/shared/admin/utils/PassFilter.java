package com.rallavex.proximo.shared.admin.utils;

import com.rallavex.proximo.shared.error.ProximoAdminException;
import com.rallavex.proximo.shared.error.ProximoErrorCode;

/** PassFilter class that validates characters for Passthru and Passback -
 *  along with also enforcing a maximum length.
 */
public class PassFilter
{
    // Maximum length of Passback data
    private final static int PASSBACKMAX = 512;

    // Maximum length of Passthru data
    private final static int PASSTHRUMAX = 512;

    /** Characters restricted in Passback data - Quotation used */
    private static String PASSBACK_RESTRICT = "\"";

    /** Characters restricted in Passthru data - Quotation used */
    private static String PASSTHRU_RESTRICT = "\"";

    /**
     * True if test holds any single character of forbidden. An empty forbidden string never
     * matches.
     */
    private static boolean contains(String test, String forbidden)
    {
        int len = forbidden.length(); 
        for(int i=0;i<len;i++)
        {
             if(test.indexOf(forbidden.charAt(i)) >= 0)
             {
                 return true;
             }
        }
        return false;
    }
    
    /**
     * Determines if the specified string is valid as a user passthru string.
     * 
     * @param passthru
     *        The input string to validate
     *            
     * @return null if the input string is valid, an ProximoAdminException set accordingly if the input string is invalid
     */
    public static ProximoAdminException validatePassthru(String passthru)
    {
        // Errors are returned, not thrown. A null passthru counts as valid and yields null.
        if (passthru == null)
        {
            return null;
        }

        // The literal 512 here and PASSTHRUMAX in the error both state the limit, so they must
        // change together. Length is checked first, so an over-long string containing a quote
        // reports only the length error.
        if (passthru.length() > 512)
        {
        	return new ProximoAdminException(ProximoErrorCode.API_PASSTHRU_TOO_LONG, new Integer(PASSTHRUMAX));
        }

        if (contains(passthru, PASSTHRU_RESTRICT))
        {
        	return new ProximoAdminException(ProximoErrorCode.API_GENERIC_ERROR, "Passthru cannot contain any of the following characters: " + PASSTHRU_RESTRICT);
        }

        return null;
    }

    /**
     * Determines if the specified string is valid as a user passback string.
     * 
     * @param passback
     *        The input string to validate
     *            
     * @return null if the input string is valid, an ProximoAdminException set accordingly if the input string is invalid
     */
    public static ProximoAdminException validatePassback(String passback)
    {
        // Same rules as validatePassthru: null is valid, length is checked before the quote
        // character, and the exception is returned rather than thrown.
        if (passback == null)
        {
            return null;
        }

        // The literal 512 here and PASSBACKMAX in the error both state the limit, so they must
        // change together.
        if (passback.length() > 512)
        {
        	return new ProximoAdminException(ProximoErrorCode.API_PASSBACK_TOO_LONG, new Integer(PASSBACKMAX));
        }

        if (contains(passback, PASSBACK_RESTRICT))
        {
        	return new ProximoAdminException(ProximoErrorCode.API_GENERIC_ERROR, "Passback cannot contain any of the following characters: " + PASSBACK_RESTRICT);
        }

        return null;
    }
}// End class PassFilter
