package com.rallavex.proximo.util.mscml;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * playcollect attributes:
 *      id - An identifier for this request. This identifier is not sent in the subsequent response and is only intended for logging and 
 *          reporting purposes. String.
 *      prompturl - The base URL used for prompting the subscriber to enter a collect digits.
 *          Its a fully qualified URL. String. ASCII only (0-127), with space and double quote escaped as %xx.
 *      maxdigits - The maximum number of digits to collect into the <play> element.
 *          When the collect digit number reaches this limit, disposition 0 is fired, and play collect terminates.
 *          Integer. Must be >= 0.
 *      promptencoding - The format of prompt.
 *      barge - A flag that indicates whether play can be interrupted by a digit. 
 *          For <playcollect>, default is Yes.
 *      cleardigits  - A flag that indicates whether the digit buffer is cleared at the start of operation. 
 *          Default is Yes
 *      offset - The offset in milliseconds from which to begin play. 
 *          Integer. Default 0. Must be >= 0.
 *      extradigittimer - The timer in milliseconds used when collecting digits. Integer. 
 *          Default 1000ms. Must be >= 0.
 *      firstdigittimer - The timer in milliseconds used when waiting for the first digit. 
 *          If no digit pressed within this timer, collect terminates for playcollect
 *          Integer. 
 *          Default for <playcollect> 5000ms.
 *          Must be >= -1; -1 means indefinitely
 *      interdigittimer - The timer in milliseconds used between collected digits. 
 *          If exceeded, collect terminates for playcollect. Integer. Default 2000ms. 
 *          Must be >= 0.
 *      escapekey - Specifies the digit the subscriber should press to stop collecting and escape from a voice mail service. 
 *          Generates a disposition escape error. Can be from 0 to 9, *, or #.
 *          Default for <playcollect> is *.
 *      returnkey - Specifies the digit the subscriber should press to stop collecting and return to the service. 
 *          Stops collection, generates disposition return telling the service to continue.
 *          Default for <playcollect> is #.
 *      skipinterval - The skip interval for fast forward/rewind. Default 6.
 *      ffkey - Specifies the digit used for fast forward. Can be from 0 to 9, *, or #.
 *          Default none.
 *      rewkey - Specifies the digit used for rewind. Can be from 0 to 9, *, or #. Default none.
 *
 */
public class PlayCollectPart implements RequestPart
{

    // ---------------------------------------------------------------------------
    // Class members
    // ---------------------------------------------------------------------------
	private static final String		DEFAULT_RETURN_KEY = "#";
	
	/**
	 * The DEFAULT_ constants also decide what toString leaves out: a field still equal to its
	 * default is not written. Changing one of these changes the XML sent by every part that never
	 * set that field.
	 */
	private static final String 	DEFAULT_ESCAPE_KEY = "*";
	
	private static final int 		DEFAULT_EXTRADIGIT_TIME = 1000; // ms
	
	/**
	 * Milliseconds, like the other timer defaults. 5000 is the firstdigittimer value assumed when
	 * the attribute is absent.
	 */
	private static final int 		DEFAULT_FIRSTDIGIT_TIME = 5000;
	
	private static final int 		DEFAULT_INTERDIGIT_TIME = 2000;
	
	private static final int 		DEFAULT_OFFSET = 0;
	
    // ---------------------------------------------------------------------------
    // Instance variables
    // ---------------------------------------------------------------------------
    private Regex					regex;
    
    /**
     * prompt and regex are optional child elements. They are nested inside playcollect with prompt
     * first, then regex.
     */
    private Prompt 					prompt;
    
    private String 					id;

    private String 					promptUrl;

    private EncodingType			promptEncoding;

    /**
     * maxDigits has no default constant and starts at 0. It is always serialized, so a part whose
     * setter was never called sends maxdigits="0".
     */
    private int 					maxDigits;
    
    private int 					offset							= DEFAULT_OFFSET;

    private int 					firstDigitTimer				= DEFAULT_FIRSTDIGIT_TIME;

    private int 					interDigitTimer				= DEFAULT_INTERDIGIT_TIME;

    private int 					extraDigitTimer				= DEFAULT_EXTRADIGIT_TIME;

    private boolean 				bargeEnabled					= true;

    private boolean 				clearDigitsEnabled			= true;

    private String 					returnKey						= DEFAULT_RETURN_KEY;

    private String 					escapeKey						= DEFAULT_ESCAPE_KEY;
    
    /**
     * The default is inline rather than a constant. toString never writes skipInterval, so this
     * value does not reach the XML.
     */
    private int						skipInterval					= 6;

    /**
     * fastForwardKey and rewindKey start null. Once assigned they cannot be set back to null,
     * because their setters reject it.
     */
    private String					fastForwardKey;
    
    private String					rewindKey;
    
    
    // -------------------------------------------------------------------------
    // Method: isBargeEnabled
    // Purpose:
    //
    // Inputs: none
    // Outputs: none
    // Returns: none
    // State Affected: none
    // Notes: A flag that indicates whether play can be interrupted by a digit. 
    //      The default for the playcollect command is yes.
    // -------------------------------------------------------------------------
    public boolean isBargeEnabled()
    {
        return bargeEnabled;
    }


    public void setBargeEnabled(boolean barge)
    {
        this.bargeEnabled = barge;
    }

    public boolean isClearDigitsEnabled()
    {
        return clearDigitsEnabled;
    }


    public void setClearDigitsEnabled(boolean clearDigits)
    {
        this.clearDigitsEnabled = clearDigits;
    }

    public String getEscapeKey()
    {
        return escapeKey;
    }


    public void setEscapeKey(String escapeKey)
    {
        // Null is rejected but the empty string is accepted. Any value other than "*", including
        // "", is written as an escapekey attribute.
        Validate.notNull(escapeKey);
        this.escapeKey = escapeKey;
    }


    // -------------------------------------------------------------------------
    // Method: getExtraDigitTimer
    // Purpose:
    //
    // Inputs: none
    // Outputs: none
    // Returns: none
    // State Affected:
    // Notes: Value in milliseconds. Must be >= 0. Default value is 1000.
    // -------------------------------------------------------------------------
    public int getExtraDigitTimer()
    {
        return extraDigitTimer;
    }


    public void setExtraDigitTimer(int extraDigitTimer)
    {
        // Zero passes. Only the exact default of 1000 is left out of the XML.
        Validate.isTrue(extraDigitTimer >= 0);
        this.extraDigitTimer = extraDigitTimer;
    }


    // -------------------------------------------------------------------------
    // Method: getFastForwardKey
    // Purpose: 
    //
    // Inputs:
    // Outputs:
    // Returns: none
    // State Affected:
    // Notes: Specifies the digit used for fast forward.
    //          Can be from 0 to 9, *, or #. Default none. Must not be one of the defined
    //          termination digits.
    // -------------------------------------------------------------------------
    public String getFastForwardKey()
    {
        return fastForwardKey;
    }


    public void setFastForwardKey(String fastForwardKey)
    {
        Validate.notNull(fastForwardKey);
        this.fastForwardKey = fastForwardKey;
    }


    // -------------------------------------------------------------------------
    // Method: getFirstDigitTimer
    // Purpose:
    //
    // Inputs: none
    // Outputs: none
    // Returns: none
    // State Affected:
    // Notes: The timer used when waiting for the first digit. Value in milliseconds.
    //      Must be >= -1. If time expires collect and enclosing play
    //      are terminated.
    //      Note: If this value is set to -1, the server MUST still send a terminating response, 
    //      even if no terminating digits are collected.
    // -------------------------------------------------------------------------
    public int getFirstDigitTimer()
    {
        return firstDigitTimer;
    }


    public void setFirstDigitTimer(int firstDigitTimer)
    {
        // -1 is the only negative value allowed. It differs from the 5000 default, so it is
        // written out as firstdigittimer="-1".
        Validate.isTrue(firstDigitTimer >= -1);
        this.firstDigitTimer = firstDigitTimer;
    }


    public String getId()
    {
        return id;
    }


    public void setId(String id)
    {
        Validate.notNull(id);
        this.id = id;
    }


    // -------------------------------------------------------------------------
    // Method: getInterDigitTimer
    // Purpose: 
    //
    // Inputs:
    // Outputs:
    // Returns: none
    // State Affected:
    // Notes:   The timer used between collected digits. Value in milliseconds.
    //          Must be >= 0. If exceeded, collect 
    //          and enclosing play are terminated
    // -------------------------------------------------------------------------
    public int getInterDigitTimer()
    {
        return interDigitTimer;
    }


    public void setInterDigitTimer(int interDigitTimer)
    {
        // Zero passes. A value of 2000 is treated as unset and omitted.
        Validate.isTrue(interDigitTimer >= 0);
        this.interDigitTimer = interDigitTimer;
    }


    // -------------------------------------------------------------------------
    // Method: getMaxDigits  
    // Purpose: When the collected digit number reaches this limit, disposition 
    // 		"0" is fired, and play collect terminates. 
    //
    // Inputs: none
    // Outputs: none
    // Returns: maxDigits - When the collected digit number reaches this limit, disposition 
    //          "0" is fired, and play collect terminates. maxDigits must be >= 0.
    // State Affected: none
    // Notes: 
    // -------------------------------------------------------------------------
    public int getMaxDigits()
    {
        return maxDigits;
    }

    // -------------------------------------------------------------------------
    // Method: setMaxDigits
    // Purpose:
    //
    // Inputs: maxDigits - When the collected digit number reaches this limit, disposition 
    //          "0" is fired, and play collect terminates. maxDigits must be >= 0.
    // Outputs:
    // Returns:
    // State Affected:
    // Notes:
    // -------------------------------------------------------------------------
    public void setMaxDigits(int maxDigits)
    {
        // Zero passes the check, and toString writes it like any other value.
        Validate.isTrue(maxDigits >= 0);
        this.maxDigits = maxDigits;
    }
    
    // -------------------------------------------------------------------------
    // Method: getOffset  
    // Purpose: The offset from which to begin play in milliseconds
    //
    // Inputs: none
    // Outputs: none
    // Returns: offset - offset from which to begin play in milliseconds. Value in milliseconds.
    //          offset must be >= 0
    // State Affected: none
    // Notes: 
    // -------------------------------------------------------------------------
    public int getOffset()
    {
        return offset;
    }

    // -------------------------------------------------------------------------
    // Method: setOffset
    // Purpose:
    //
    // Inputs: offset - the point from which to begin playing promptUrl. Integer. valid range >= 0.
    // Outputs:
    // Returns:
    // State Affected:
    // Notes: 
    // -------------------------------------------------------------------------
    public void setOffset(int offset)
    {
        // A value of 0 equals DEFAULT_OFFSET, so it is never written.
        Validate.isTrue(0 <= offset);
        this.offset = offset;
    }

    public Prompt getPrompt() {
		return prompt;
	}

	public void setPrompt(Prompt prompt) {
        // Unlike PlayPart, null is refused here, so once a prompt is assigned it cannot be
        // removed.
        Validate.notNull(prompt);
		this.prompt = prompt;
	}


	public EncodingType getPromptEncoding() {
		return promptEncoding;
	}

	public void setPromptEncoding(EncodingType promptEncoding) {
        Validate.notNull(promptEncoding);
		this.promptEncoding = promptEncoding;
	}


	// -------------------------------------------------------------------------
	// Method: getPromptUrl
	// Purpose: Returns promptURL (is fully qualified)
	//
	// Inputs:
	// Outputs:
	// Returns: promptURL ASCII only (0-127), with space and double quote escaped as %xx.
	// State Affected:
	// Notes:
	// -------------------------------------------------------------------------
	public String getPromptUrl() {
		return promptUrl;
	}


	// -------------------------------------------------------------------------
	// Method: setPromptUrl
	// Purpose: Set the promptURL
	//
	// Inputs: fully qualified promptURL
	// Outputs:
	// Returns:
	// State Affected:
	// Notes:
	// -------------------------------------------------------------------------
	public void setPromptUrl(String promptUrl) {
        // No format check is made. The string goes into the attribute exactly as given, so spaces
        // and double quotes must already be escaped.
        Validate.notNull(promptUrl);
		this.promptUrl = promptUrl;
	}


	public Regex getRegex() {
		return regex;
	}

	public void setRegex(Regex regex) {
        Validate.notNull(regex);
		this.regex = regex;
	}


	// -------------------------------------------------------------------------
	// Method: getReturnKey  
	// Purpose: returnKey is a digit the subscriber should press to stop collecting
	// 		and return to the service. Stops collection and generates 
	//      disposition return telling the service to continue. The default is "#" 
	//      for <playcollect>
	//
	// Inputs: none
	// Outputs: returnKey
	// Returns:
	// State Affected:
	// Notes:
	// -------------------------------------------------------------------------
    public String getReturnKey() {
    	return returnKey;
    }
    
    // -------------------------------------------------------------------------
    // Method: setReturnKey
    // Purpose: Sets the returnKey is a digit the subscriber should press to stop collecting
    //      and return to the service. Stops collection and generates 
    //      disposition return telling the service to continue. The default is "#" 
    //      for <playcollect>. 
    //
    // Inputs: returnKey from 0-9 or * or #. If "" empty string disabled.
    // Outputs: none
    // Returns:
    // State Affected:
    // Notes:
    // -------------------------------------------------------------------------
    public void setReturnKey(String returnKey) {
        // The empty string is accepted. It differs from "#", so it is serialized as returnkey="".
        Validate.notNull(returnKey);
    	this.returnKey = returnKey;
    }

    // -------------------------------------------------------------------------
    // Method: getRewindKey
    // Purpose: Return the key (0-9, #, *) that triggers rewind (default does nothing). 
    //
    // Inputs: none
    // Outputs: key to trigger rewind
    // Returns:
    // State Affected:
    // Notes:
    // -------------------------------------------------------------------------
    public String getRewindKey() {
    	return rewindKey;
    }
    
    // -------------------------------------------------------------------------
    // Method: setRewindKey
    // Purpose: Set the digit to press rewind (0-9, *, or #). if not set no digit
    //      to press to rewind. 
    //
    // Inputs: the digit to press to rewind, (one of 0-9, *, #)
    // Outputs: none
    // Returns:
    // State Affected:
    // Notes:
    // -------------------------------------------------------------------------
	public void setRewindKey(String rewindKey) {
        // A rewind key, once set, is kept. toString never writes it.
        Validate.notNull(rewindKey);
		this.rewindKey = rewindKey;
	}

    // -------------------------------------------------------------------------
    // Method: getSkipInterval  
    // Purpose: The skip interval for fast forward or rewind
    //
    // Inputs: none
    // Outputs: none
    // Returns: skipInterval - skip interval for fast forward and rewind. 
    //  Must be >= 0. Default 6.
    // State Affected: none
    // Notes: 
    // -------------------------------------------------------------------------
	public int getSkipInterval() {
		return skipInterval;
	}
    
    // -------------------------------------------------------------------------
    // Method: setSkipInterval
    // Purpose:
    //
    // Inputs: skipInterval - the interval for fast forward and
    //      rewind skips. Must be greater than or equal to 0.
    // Outputs: none
    // Returns:
    // State Affected:
    // Notes:
    // -------------------------------------------------------------------------
	public void setSkipInterval(int skipInterval) {
        // Zero passes. No upper bound is enforced.
        Validate.isTrue(skipInterval >= 0);
		this.skipInterval = skipInterval;
	}
	
    
    // -------------------------------------------------------------------------
    // Method: toString
    // Purpose: Serialization of a playcollect part.
    //      
    // Inputs: none
    // Outputs: none
    // Returns: XML fragment snippet for playcollect as a string.
    // State Affected: none
    // Notes: attributes left at their defaults are not serialized;
    //      skipInterval, fastForwardKey and rewindKey are never serialized.
    // -------------------------------------------------------------------------
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("<playcollect");
        // id, prompturl and maxdigits are written unconditionally. A null id or promptUrl comes
        // out as the text null, so both should be set before serializing.
        sb.append(String.format(" id=\"%s\"", id));
        sb.append(String.format(" prompturl=\"%s\"", promptUrl));
        sb.append(String.format(" maxdigits=\"%d\"", maxDigits));
        // The encoding is written with its toString, so that method must return the attribute
        // value expected on the wire.
        if (null != promptEncoding) {
            sb.append(String.format(" promptencoding=\"%s\"", promptEncoding.toString()));
        }
        if (! bargeEnabled) {
            sb.append(" barge=\"no\"");
        }
        if (! clearDigitsEnabled) {
            sb.append(" cleardigits=\"no\"");
        }
        // Each numeric attribute is compared with its default. For example, interDigitTimer 2000
        // is omitted but 2500 gives interdigittimer="2500". Setting a field back to its default is
        // the same as never setting it.
        if (DEFAULT_OFFSET != offset) {
            sb.append(String.format(" offset=\"%d\"", offset));
        }
        if (DEFAULT_EXTRADIGIT_TIME != extraDigitTimer) {
            sb.append(String.format(" extradigittimer=\"%d\"", extraDigitTimer));
        }
        if (DEFAULT_FIRSTDIGIT_TIME != firstDigitTimer) {
            sb.append(String.format(" firstdigittimer=\"%d\"", firstDigitTimer));
        }
        if (DEFAULT_INTERDIGIT_TIME != interDigitTimer) {
            sb.append(String.format(" interdigittimer=\"%d\"", interDigitTimer));
        }
        // This compares with equals, so a "*" built at runtime still counts as the default.
        // escapeKey and returnKey are never null here: both start at their defaults and their
        // setters reject null.
        if (! escapeKey.equals(DEFAULT_ESCAPE_KEY)) {
            sb.append(String.format(" escapekey=\"%s\"", escapeKey));
        }
        if (! returnKey.equals(DEFAULT_RETURN_KEY)) {
            sb.append(String.format(" returnkey=\"%s\"", returnKey));
        }
        
        // The opening tag is closed only after every attribute. Child elements follow, then the
        // closing tag, each line ending in CRLF.
        sb.append(">\r\n");
        
        // The prompt is written before the regex. Either is skipped when absent.
        if (null != prompt) {
            sb.append(prompt.toString());
        }
        if (null != regex) {
            sb.append(regex.toString());
        }
        sb.append("</playcollect>\r\n");
        
        return sb.toString();
    }

    // -------------------------------------------------------------------------
    // Method: equals
    // Purpose: Overrides Object.equals()
    //      
    // Inputs: obj
    // Outputs: none
    // Returns: true if this PlayCollectPart matches obj, false otherwise
    // State Affected: none
    // Notes: matchIf: class id promptUrl
    // -------------------------------------------------------------------------
    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        // instanceof also accepts subclasses. A null obj fails this test and returns false.
        if(!(obj instanceof PlayCollectPart)) {
            return false;
        }
        PlayCollectPart rhs = (PlayCollectPart) obj;
        // Only id and promptUrl are compared. Parts that differ only in timers, keys, prompt or
        // regex compare equal.
        return new EqualsBuilder()
                        .append(rhs.getId(), id)
                        .append(rhs.getPromptUrl(), promptUrl)
                        .isEquals();
    }
    
    // -------------------------------------------------------------------------
    // Method: hashCode
    // Purpose: Overrides Object.hashCode() (required by equals)
    //      
    // Inputs: none
    // Outputs: none
    // Returns: hash
    // State Affected: none
    // Notes:   
    // -------------------------------------------------------------------------
   @Override
   public int hashCode() {
       // Uses the same two fields as equals, so equal parts hash equally. Both fields are mutable:
       // changing id or promptUrl while the part is a HashSet member or HashMap key loses it
       // there.
       return new HashCodeBuilder()
               .append(id)
               .append(promptUrl)
               .toHashCode();
   }

}
