package com.rallavex.proximo.shared.error;

import com.rallavex.proximo.shared.l10n.EnumLocalizer;
import com.rallavex.proximo.util.LogTracer;

/**
 * This helper class does extraction and packing of SIP Warning code and Text
 * in SIP Warning header
 *
 * SIP Warning Format: <Warn-code> SP <warn-agent> SP <quoted warn-text> [ SP
 * date-time ] Warning: 310345: sip.example "[310345] Incompatible audio
 * encoding"
 * 
 */
public class SIPWarning
{
	private static final LogTracer log = LogTracer.getLog(SIPWarning.class);
	
    public static final String WARNING_TEXT_PATTERN_START_DELIM = "[";
    public static final String WARNING_TEXT_PATTERN_END_DELIM = "]";

    /**
     *  Inner SIP Warning Code
     */
    private SIPWarningCode sipWarningCode;
    private static SIPWarningCodeLocalizer defaultLocalizer = new SIPWarningCodeLocalizer();
    
    public SIPWarning(SIPWarningCode code)
    {
        this.sipWarningCode = code;
    }
    
    public SIPWarningCode getSipWarningCode()
    {
        return sipWarningCode;
    }

    public void setSipWarningCode(SIPWarningCode sipWarningCode)
    {
        this.sipWarningCode = sipWarningCode;
    }

    /**
     * Static Helper method to build text to put in SIP Warning Header. 
     * Format: [<Warn-code>] <warn-text>, e.g. "[331001] The name provided was not found"
     *
     * @param code SIP warning code
     * @return the warning header text
     */
    public static String buildWarningHeaderText(SIPWarningCode code)
    {
        StringBuilder comment = new StringBuilder();

        // For code 10100 this gives "[10100] " followed by the description.
        comment.append('[').append(code.getWarningCode())
                .append(']').append(' ').append(getSipWarningDescription(code));

        return comment.toString();
    }    
    
    /**
     * Helper method to extract SIPWarning from Warning header.
     *
     * @param commentStr SIP Warning comment
     * @return non-null SIPWarning object if extraction was successful, otherwise returns null.
     */
    public static SIPWarning extractSIPWarningFromText(String commentStr) 
    {
        SIPWarningCode warningCode = null;
        try
        {

            // Null or empty input returns null without logging.
            if (commentStr != null && commentStr.length() > 0)
            {
                // Without "[", beginIndex is -1, the "]" search starts at 0, and the text before
                // the first "]" is parsed.
                int beginIndex = commentStr.indexOf(WARNING_TEXT_PATTERN_START_DELIM, 0);
                int endIndex = commentStr.indexOf(WARNING_TEXT_PATTERN_END_DELIM, beginIndex);

                // "[]" yields an empty string, which fails to parse and is logged below.
                if (endIndex > beginIndex)
                {
                    String warnCodeStr = commentStr.substring(beginIndex + 1, endIndex);
                    // NumberFormatException extends IllegalArgumentException, so non-numeric or
                    // padded codes are caught below. A number with no matching constant gives
                    // null, and the method returns null without logging.
                    warningCode = SIPWarningCode.parseInt(Integer.parseInt(warnCodeStr));
                }
            }
        }
        catch (IllegalArgumentException exc)
        {
            log.warn("Failed to parse warning string[" + commentStr + "], error message[" + exc.getMessage() + "]");
        }    	
    	// Null whenever no known code was found.
    	return (warningCode !=null) ? new SIPWarning(warningCode) : null; 
    }

    public static String getSipWarningDescription(SIPWarningCode code)
    {
        String errTemplate = defaultLocalizer.getLocalizedEnum(code);
        
        // Falls back to the constant's name when no template exists.
        if (null != errTemplate)
        {
            return errTemplate;
        }
        
        return code.name();
    }
    
    public static String getLocalizedSipWarningDescription(EnumLocalizer<SIPWarningCode> localizer, SIPWarningCode code)
    {        
        // No fallback to the name here, unlike getSipWarningDescription.
        return localizer.getLocalizedEnum(code);
    }    
    
    public String getSipWarningDescription()
    {        
        return getSipWarningDescription(sipWarningCode);
    }

    public String getLocalizedSipWarningDescription(EnumLocalizer<SIPWarningCode> localizer)
    {        
        return getLocalizedSipWarningDescription(localizer, sipWarningCode);
    }    
    
}
