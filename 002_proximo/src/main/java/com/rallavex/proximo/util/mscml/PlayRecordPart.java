package com.rallavex.proximo.util.mscml;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <playrecord> part serializer.
 * attributes: recurl - The URL used as the file name of the recording. i.e. "RECURL=file:/voicemail/processid.eml
 *			   id
 *			   barge
 *			   cleardigits
 * 			   beep
 *			   initsilence
 *			   endsilence
 *			   escapekey
 *			   recstopmask
 *			   mode
 *			   recencoding
 *
 ** mode - Either "overwrite" or "append"
 ** endsilence - Time in ms. If the duration of the silence after speech exceeds this value
 * 		playrecord terminates. The default is 4000.
 *
 */
public class PlayRecordPart implements RequestPart
{

    // ---------------------------------------------------------------------------
    // Class members
    // ---------------------------------------------------------------------------
	private static final String		DEFAULT_ESCAPE_KEY = "*";
	
	/**
	 * Contains every DTMF key, so by default any key press stops the recording.
	 */
	private static final String 	DEFAULT_RECORD_STOP_MASK = "0123456789*#"; // all keys
	
	private static final int 		DEFAULT_OFFSET = 0;

	/**
	 * 3000 ms of silence before speech is assumed when initsilence is absent. Only other values
	 * are written.
	 */
	private static final int 		DEFAULT_INITSILENCE = 3000; // ms

	/**
	 * 4000 ms of silence after speech is assumed when endsilence is absent. Only other values are
	 * written.
	 */
	private static final int 		DEFAULT_ENDSILENCE = 4000; // ms
	
	/**
	 * toString compares mode with !=. Enum constants are single instances, so identity gives the
	 * same result as equals.
	 */
	private static final RecordMode DEFAULT_MODE = RecordMode.OVERWRITE;
	
    // ---------------------------------------------------------------------------
    // Instance variables
    // ---------------------------------------------------------------------------
    private Prompt prompt;
    private String id;
    private String promptUrl;
    private String recordUrl;
    private EncodingType recordEncoding; 
	/**
	 * duration has no default constant. Zero stands for "no limit set" and is never serialized, so
	 * a zero limit cannot be expressed.
	 */
	private int		duration;
    private boolean bargeEnabled 		= true;
    private boolean clearDigitsEnabled 	= true;
    /**
     * Barge, cleardigits and beep all default to true. Each is written only as "no", after being
     * switched off.
     */
    private boolean beepEnabled 		= true;    
    private int initSilence				= DEFAULT_INITSILENCE;
    private int endSilence				= DEFAULT_ENDSILENCE;
    private int offset 					= DEFAULT_OFFSET;
    private String escapeKey			= DEFAULT_ESCAPE_KEY;
    private String recordStopMask		= DEFAULT_RECORD_STOP_MASK;
    private RecordMode	mode			= DEFAULT_MODE;

    // -------------------------------------------------------------------------
    // Method: isBargeEnabled
    // Purpose: A flag that indicates whether play can be interrupted by a digit. 
    //      The default is yes.
    //
    // Inputs: none
    // Outputs: none
    // Returns: none
    // State Affected: none
    // Notes: 
    // -------------------------------------------------------------------------
    public boolean isBargeEnabled()
    {
        return bargeEnabled;
    }


    // -------------------------------------------------------------------------
    // Method: setBargeEnabled
    // Purpose: Sets whether play of promptURL into which recording starts can be interrupted by a digit. 
    //      The default is "yes".
    //
    // Inputs: bargeEnabled
    // Outputs:
    // Returns:
    // State Affected:
    // Notes: 
    // -------------------------------------------------------------------------
    public void setBargeEnabled(boolean barge)
    {
        this.bargeEnabled = barge;
    }

    // -------------------------------------------------------------------------
    // Method: isClearDigitsEnabled
    // Purpose: A flag that indicates whether the digit buffer is cleared at the start of operation.
    //      The default is yes.
    //
    // Inputs: none
    // Outputs: none
    // Returns: none
    // State Affected: none
    // Notes:
    // -------------------------------------------------------------------------
    public boolean isClearDigitsEnabled()
    {
        return clearDigitsEnabled;
    }


    // -------------------------------------------------------------------------
    // Method: setClearDigitsEnabled
    // Purpose: set whether the digit buffer is cleared at the start of operation.
    //
    // Inputs: clearDigits
    // Outputs:
    // Returns:
    // State Affected:
    // Notes:
    // -------------------------------------------------------------------------
    public void setClearDigitsEnabled(boolean clearDigits)
    {
        this.clearDigitsEnabled = clearDigits;
    }

    
    // -------------------------------------------------------------------------
    // Method: isBeepEnabled
    // Purpose: A flag that indicates whether a beep should be sent to a recording stream when recorded.
    //      The default is yes.
    //
    // Inputs: none
    // Outputs: none
    // Returns: none
    // State Affected: none
    // Notes:
    // -------------------------------------------------------------------------
    public boolean isBeepEnabled()
    {
        return beepEnabled;
    }


    // -------------------------------------------------------------------------
    // Method: setBeepEnabled
    // Purpose: set whether the a beep should be sent to a recording stream when recorded.
    //
    // Inputs: beepEnabled
    // Outputs:
    // Returns:
    // State Affected:
    // Notes:
    // -------------------------------------------------------------------------
    public void setBeepEnabled(boolean beepEnabled)
    {
        this.beepEnabled = beepEnabled;
    }
    
    
    // -------------------------------------------------------------------------
    // Method: getDuration
    // Purpose: Maximum duration of the recording in milliseconds.
    //
    // Inputs: none
    // Outputs: none
    // Returns: none
    // State Affected:
    // Notes: 
    // -------------------------------------------------------------------------
    public int getDuration()
    {
        return duration;
    }


    // -------------------------------------------------------------------------
    // Method: setDuration
    // Purpose: Maximum duration of the recording in milliseconds.
    //
    // Inputs: duration 
    // Outputs:
    // Returns:
    // State Affected:
    // Notes:
    // -------------------------------------------------------------------------
    public void setDuration(int duration)
    {
        // Zero is accepted, but toString treats it as never set and omits the duration attribute.
        Validate.isTrue(duration >= 0);
        this.duration = duration;
    }


    // -------------------------------------------------------------------------
    // Method: getInitSilence
    // Purpose: Time in ms to listen for silence before speech (or until the duration expires). 
    //		Default is 3000 ms.
    //
    // Inputs: none
    // Outputs:
    // Returns:
    // State Affected:
    // Notes:
   // -------------------------------------------------------------------------
	public int getInitSilence() {
		return initSilence;
	}

	//      Set initial silence time, must be >= 0 milliseconds.
	// -------------------------------------------------------------------------
	// Method: setInitSilence  
	// Purpose:  
	//
	// Inputs: initSilence in milliseconds (i.e. 5000 is 5 seconds) to listen for silence before speech. 
	// 		Must be >= 0 milliseconds.
	// Outputs: 
	// Returns: 
	// State Affected: 
	// Notes: 
	// -------------------------------------------------------------------------
	public void setInitSilence(int initSilence) {
        // The bound is inclusive: 0 is allowed, -1 throws.
        Validate.isTrue(initSilence >= 0);
		this.initSilence = initSilence;
	}
    
	// -------------------------------------------------------------------------
    // Method: getEndSilence
    // Purpose: For the playrecord command the time is in milliseconds the amount of silence
    //      after speech which triggers execution termination.
    //      The default is 4000.
    //
    // Inputs: none
    // Outputs: none
    // Returns: endSilence in milliseconds
    // State Affected:
    // Notes: 
    // -------------------------------------------------------------------------
	public int getEndSilence() {
		return endSilence;
	}
	
   // -------------------------------------------------------------------------
   // Method: setEndSilence  
   // Purpose: For the playrecord command the time is in milliseconds the amount of silence
   //		after speech which triggers execution termination. Must be >= 0.
   //		The default is 4000.
   //
   // Inputs: endSilence
   // Outputs:
   // Returns:
   // State Affected:
    // Notes:
   // -------------------------------------------------------------------------
	public void setEndSilence(int endSilence) {
        // Zero is accepted and, since it differs from the default, is written as endsilence="0".
        Validate.isTrue(endSilence >= 0);
		this.endSilence = endSilence;
	}

    // -------------------------------------------------------------------------
    // Method: getEscapeKey
    // Purpose: Key the subscriber should press to stop recording and escape from service. 
    //		Generates disposition "escape". Can be from 0 to 9, *, or #. Must not be one of 
    //		the defined termination digits. Default is "*". 
    //
    // Inputs: none
    // Outputs: none
    // Returns: the escape digit.Returned as a string disposition is "escape".
    // State Affected:
    // Notes: 
    // -------------------------------------------------------------------------
    public String getEscapeKey()
    {
        return escapeKey;
    }


    // -------------------------------------------------------------------------
    // Method: setEscapeKey
    // Purpose: Sets the key the subscriber should press to stop recording and escape from service. 
    //		Generates disposition "escape". Can be from 0 to 9, *, or #. Must not be one of 
    //		the defined termination digits. Default is "*". 
    //
    // Inputs: escapeKey
    // Outputs:
    // Returns:
    // State Affected: 
    // Notes:
    // -------------------------------------------------------------------------
    public void setEscapeKey(String escapeKey)
    {
        // Null is rejected, the empty string is not.
        Validate.notNull(escapeKey);
        this.escapeKey = escapeKey;
    }

    // -------------------------------------------------------------------------
    // Method: getId
    // Purpose: identifies this request for logging
    //
    // Inputs: none
    // Outputs: none
    // Returns: id, the string for log purporses.
    // State Affected:  none
    // Notes:
    // -------------------------------------------------------------------------
    public String getId()
    {
        return id;
    }


    // -------------------------------------------------------------------------
    // Method: setId
    // Purpose: Sets the id identifying this one request in the logs
    //
    // Inputs: id the string for logging purporses.
    // Outputs:
    // Returns:
    // State Affected:  	id, identifies this request for logging
    // Notes: The id is not sent in the response, its only for tracking/logging at client
    // -------------------------------------------------------------------------
    public void setId(String id)
    {
        // Null is rejected. An id that is never set is simply left off the element.
        Validate.notNull(id);
        this.id = id;
    }


    // -------------------------------------------------------------------------
    // Method: getMode
    // Purpose: recording mode, either overwrite or append 
    //
    // Inputs: none
    // Outputs: none
    // Returns: recordMode of type RecordMode
    //		overwrite (default) - or append (adds to previous recording that must exist)
    // State Affected: 
    // Notes:
    // -------------------------------------------------------------------------
	public RecordMode getMode() {
		return mode;
	}

    // -------------------------------------------------------------------------
    // Method: setMode
    // Purpose: set type of recording mode, either overwrite or append
    //
    // Inputs:
    // Outputs:
    // Returns:
    // State Affected:  
    // Notes:
    // -------------------------------------------------------------------------
	public void setMode(RecordMode mode) {
        // Null is refused, so the mode is always one of the enum values. Only a mode other than
        // OVERWRITE is written.
        Validate.notNull(mode);
		this.mode = mode;
	}

    // -------------------------------------------------------------------------
    // Method: getOffset
    // Purpose: The offset from which to begin play without inserting this prompt
    //  into the resulting recording. Must be >= 0 milliseconds.
    //
    // Inputs: none
    // Outputs:
    // Returns: The offset from which to begin play without inserting this prompt
    // into the resulting recording. Value in milliseconds
    // State Affected: none
    // Notes: 
    // -------------------------------------------------------------------------
    public int getOffset()
    {
        return offset;
    }


    // -------------------------------------------------------------------------
    // Method: setOffset
    // Purpose: set offset from which to begin play without inserting this prompt
    //  into the resulting recording.
    //
    // Inputs: offset 
    // Outputs:
    // Returns:
    // State Affected:
    // Notes: Value in milliseconds. 
    // -------------------------------------------------------------------------
    public void setOffset(int offset)
    {
        // Negative offsets throw. An offset of 0 is left out of the XML.
        Validate.isTrue(0 <= offset);
        this.offset = offset;
    }

    // -------------------------------------------------------------------------
    // Method: getPrompt  
    // Purpose: Prompt to play before recording
    //
    // Inputs:
    // Outputs:
    // Returns: prompt - Prompt to play before recording
    // State Affected:
    // Notes:
    // -------------------------------------------------------------------------
    public Prompt getPrompt() {
		return prompt;
	}

    // -------------------------------------------------------------------------
    // Method: setPrompt  
    // Purpose: Sets prompt to play before recording. Not required.
    //
    // Inputs: prompt - Prompt to play before recording
    // Outputs:
    // Returns:
    // State Affected: Sets prompt played before recording
    // Notes: 
    // -------------------------------------------------------------------------
	public void setPrompt(Prompt prompt) {
        // The prompt cannot be cleared back to null once set.
        Validate.notNull(prompt);
		this.prompt = prompt;
	}


	// -------------------------------------------------------------------------
	// Method: getPromptUrl
	// Purpose: get url to prompt to play before recording begins
	//
	// Inputs:
	// Outputs:
	// Returns: promptUrl - url of prompt to play before recording begins.
	// State Affected: 
	// Notes: Either use a promptUrl or a prompt passed to set, not both.
	// -------------------------------------------------------------------------
	public String getPromptUrl() {
		return promptUrl;
	}

    // -------------------------------------------------------------------------
    // Method: setPromptUrl
    // Purpose: Set promptUrl of prompt to play before recording begins
    //
    // Inputs: promptUrl - url of prompt to play before recording begins.
    // Outputs: none
    // Returns:
    // State Affected:
    // Notes:
    // -------------------------------------------------------------------------
	public void setPromptUrl(String promptUrl) {
        // Nothing here enforces "promptUrl or prompt, not both". When both are set, the prompturl
        // attribute and the prompt child are both written.
        Validate.notNull(promptUrl);
		this.promptUrl = promptUrl;
	}


	// -------------------------------------------------------------------------
	// Method: getRecordEncoding
	// Purpose: The encoding of the resulting recording URI, i.e. raw:embedded or
	//		raw:rawsound. If the value is raw:embedded the
	//  	file format is embedded and this must exist in the embeddedfilechunk SDP
	//		attribute for the fmtp attribute of the audio media line of the SDP.
	//
	// Inputs:
	// Outputs: recEncoding - The encoding of the resulting recording.
	// Returns: none
	// State Affected: none
	// Notes:
	// -------------------------------------------------------------------------
	public EncodingType getRecordEncoding() {
		return recordEncoding;
	}

    // -------------------------------------------------------------------------
    // Method: setRecordEncoding
    // Purpose: Sets the encoding of the resulting recording. The recording filetype
    // 		as filenameextension is specified via recurl. 
    //		If the value is raw:embedded the
    //  	file format is embedded and this must exist in the embeddedfilechunk SDP
    //		attribute for the fmtp attribute of the audio media line of the SDP.
    //
    // Inputs: recordEncoding - the encoding of the resulting recording.
    // Outputs: none
    // Returns:
    // State Affected: encoding of the resulting recording
    // Notes:
    // -------------------------------------------------------------------------
	public void setRecordEncoding(EncodingType recordEncoding) {
        // There is no default encoding. recencoding appears only after this setter has been
        // called.
        Validate.notNull(recordEncoding);
		this.recordEncoding = recordEncoding;
	}

    // -------------------------------------------------------------------------
    // Method: getRecordStopMask 
    // Purpose: 
    //
    // Inputs: none
    // Outputs: none
    // Returns: recStopMask - DTMF digit mask that when pressed will stop recording.
    // State Affected:
    // Notes: Is a string of DTMF characters, default is "0123456789*#".
    // -------------------------------------------------------------------------
	public String getRecordStopMask() {
		return recordStopMask;
	}

    // -------------------------------------------------------------------------
    // Method: setRecordStopMask
    // Purpose: Set the DTMF digit mask that, when pressed, will stop recording.
    //
    // Inputs: recStopMask - DTMF digit mask that when pressed will stop recording.
    // Outputs: none  
    // Returns:
    // State Affected:
    // Notes: Is a string of DTMF characters, default is "0123456789*#".
    // -------------------------------------------------------------------------
	public void setRecordStopMask(String recordStopMask) {
        // The empty string is accepted and leads to an empty mask.
        Validate.notNull(recordStopMask);
		this.recordStopMask = recordStopMask;
	}

	// -------------------------------------------------------------------------
    // Method: getRecordUrl
    // Purpose: The URL used as the file name of the recording.
    //
    // Inputs: none
    // Outputs: none
    // Returns: url - The URL used as the file name of the recording.
    // State Affected:
    // Notes: The URL is a fully qualified URL using the ASCII character set (values 0-127), with space
    //		and double quotes escaped.
    // -------------------------------------------------------------------------
    public String getRecordUrl()
    {
        return recordUrl;
    }


    // -------------------------------------------------------------------------
    // Method: setRecordUrl
    // Purpose: Sets the URL used as the file name of the recording.
    //
    // Inputs: filename of the URL
    // Outputs: none
    // Returns: none
    // State Affected:
    // Notes:
    // -------------------------------------------------------------------------
    public void setRecordUrl(String recordUrl)
    {
        // notEmpty rejects both null and "", because recurl is the one attribute always written.
        Validate.notEmpty(recordUrl);
        this.recordUrl = recordUrl;
    }


    
    // -------------------------------------------------------------------------
    // Method: toString
    // Purpose: Serialization of a playrecord part.
    //      
    // Inputs: none
    // Outputs: none
    // Returns: XML fragment snippet for playrecord as a string.
    // State Affected: none
    // Notes:  attributes left at their defaults are not serialized.
    // -------------------------------------------------------------------------
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<playrecord");
        // recurl is written first and unconditionally. If setRecordUrl was never called it appears
        // as the text null.
        sb.append(String.format(" recurl=\"%s\"", recordUrl));
        // Here the id is optional and omitted when unset. PlayPart and PlayCollectPart always
        // write it.
        if (null != id) {
            sb.append(String.format(" id=\"%s\"", id));
        }
        if (null != promptUrl) {
            sb.append(String.format(" prompturl=\"%s\"", promptUrl));
        }
        if (! bargeEnabled) {
            sb.append(" barge=\"no\"");
        }
        if (! clearDigitsEnabled) {
            sb.append(" cleardigits=\"no\"");
        }
        if (! beepEnabled) {
            sb.append(" beep=\"no\"");
        }
        // Numeric attributes equal to their defaults are left out. For example, endSilence 4000
        // writes nothing, while 6000 gives endsilence="6000".
        if (DEFAULT_OFFSET != offset) {
            sb.append(String.format(" offset=\"%d\"", offset));
        }
        if (DEFAULT_ENDSILENCE != endSilence) {
            sb.append(String.format(" endsilence=\"%d\"", endSilence));
        }
        if (DEFAULT_INITSILENCE != initSilence) {
            sb.append(String.format(" initsilence=\"%d\"", initSilence));
        }
        // A limit set with setDuration(30000) comes out as duration="30000". A duration of 0
        // writes nothing.
        if (0 != duration) {
            sb.append(String.format(" duration=\"%d\"", duration));
        }
        if (DEFAULT_ESCAPE_KEY != escapeKey) {
            sb.append(String.format(" escapekey=\"%s\"", escapeKey));
        }
        if (DEFAULT_RECORD_STOP_MASK != recordStopMask) {
            sb.append(String.format(" recstopmask=\"%s\"", recordStopMask));
        }
        // The mode is written through its toString, so that method must return the wire value.
        if (DEFAULT_MODE != mode) {
            sb.append(String.format(" mode=\"%s\"", mode.toString()));
        }
        // recencoding has no default to compare against and is written whenever it is set.
        if (null != recordEncoding) {
            sb.append(String.format(" recencoding=\"%s\"", recordEncoding.toString()));
        }
        
        sb.append(">\r\n");
        
        // The prompt is the only child element. The closing tag always follows on its own CRLF
        // line.
        if (null != prompt) {
            sb.append(prompt.toString());
        }
        sb.append("</playrecord>\r\n");
        
        return sb.toString();
    }

    // -------------------------------------------------------------------------
    // Method: equals
    // Purpose: Overrides Object.equals()
    //      
    // Inputs: obj
    // Outputs: none
    // Returns: true if this PlayRecordPart matches obj, false otherwise
    // State Affected: none
    // Notes: matchIf: class id promptUrl recordUrl
    // -------------------------------------------------------------------------
    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        // A null obj fails instanceof and returns false. Subclass instances pass.
        if(!(obj instanceof PlayRecordPart)) {
            return false;
        }
        PlayRecordPart rhs = (PlayRecordPart) obj;
        // id, promptUrl and recordUrl are compared. The flags, timers, keys, mode, encoding and
        // prompt are ignored.
        return new EqualsBuilder()
                        .append(rhs.getId(), id)                        
                        .append(rhs.getPromptUrl(), promptUrl)
                        .append(rhs.getRecordUrl(), recordUrl)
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
       // Hashes only id and recordUrl, a subset of the fields in equals, so equal parts still hash
       // equally. Parts that differ only in promptUrl land in the same bucket. Changing any of the
       // three fields while the part is stored in a hash collection makes it unfindable.
       return new HashCodeBuilder()
               .append(id)
               .append(recordUrl)
               .toHashCode();
   }


}
