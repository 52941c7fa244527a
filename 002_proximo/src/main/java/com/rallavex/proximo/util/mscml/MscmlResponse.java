package com.rallavex.proximo.util.mscml;

import java.util.EnumSet;

import org.apache.commons.lang.Validate;

/**
 * Holds the fields of one response. Every setter throws IllegalArgumentException on null, on
 * negative counts, or (for text) on an empty string. So a field that reads null or 0 was never
 * set.
 */
public class MscmlResponse implements MscmlBody
{

	// -------------------------------------------------------------------------
	// Instance data
	// -------------------------------------------------------------------------
	private RequestType		requestType;
	
	private String			id;
	
	private ResponseCode	code;
	
	private String			text;
	
	private ResponseReason	reason;
	
	private int				recordingLength;
	
	private String			digits;
	
	private int				playDuration;
	
	/**
	 * setFaxCodes stores the caller's set itself, and getFaxCodes hands back that same instance. A
	 * change made through either reference shows up in the other.
	 */
	private EnumSet<FaxCode> faxCodes;
	
	private int				sentPageCount;
	
	private int				receivedPageCount;
	

	// -------------------------------------------------------------------------
	// Method: getCode
	// Purpose: Code is an HTTP and MSCML response code.
	//
	// Inputs: none
	// Outputs: none
	// Returns: code - status of request command execution
	// State Affected: none
	// Notes:
	// -------------------------------------------------------------------------
	public ResponseCode getCode()
	{
		return code;
	}

	public void setCode(ResponseCode code)
	{
        Validate.notNull(code);
		this.code = code;
	}


	public String getDigits()
	{
		return digits;
	}


	public void setDigits(String digits)
	{
        Validate.notNull(digits);
		this.digits = digits;
	}


	public EnumSet<FaxCode> getFaxCodes()
	{
		return faxCodes;
	}

	public void setFaxCodes(EnumSet<FaxCode> faxCodes)
	{
        Validate.notNull(faxCodes);
		this.faxCodes = faxCodes;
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
	// Method: getPlayDuration
	// Purpose:
	//
	// Inputs: none
	// Outputs: none
	// Returns: playDuration - Indicates the number of milliseconds that the
	//			play request played before terminating.  Returned in 
	//			play, playrecord and playcollect responses.
	// State Affected: 
	// Notes:
	// -------------------------------------------------------------------------
	public int getPlayDuration()
	{
		return playDuration;
	}


	public void setPlayDuration(int playDuration)
	{
        // Zero is accepted. toString writes playduration for every play request type whether or
        // not this setter was called, so an unset value goes out as 0.
        Validate.isTrue(playDuration >= 0);
		this.playDuration = playDuration;
	}


	// -------------------------------------------------------------------------
	// Method: getReason  
	// Purpose: reason - Last-known status of the request as of command termination.
    //     Indicates reason for <response>.
	//
	// Inputs: none
	// Outputs: see reason values
	// Returns:
	// State Affected:
	// Notes:
	// -------------------------------------------------------------------------
	public ResponseReason getReason()
	{
		return reason;
	}

	public void setReason(ResponseReason reason)
	{
        Validate.notNull(reason);
		this.reason = reason;
	}


	// -------------------------------------------------------------------------
	// Method: getReceivedPageCount
	// Purpose:
	//
	// Inputs: none
	// Outputs: none
	// Returns: receivedPageCount - number of pages received
	// State Affected: 
	// Notes: 
	// -------------------------------------------------------------------------
	public int getReceivedPageCount()
	{
		return receivedPageCount;
	}


	public void setReceivedPageCount(int receivedPageCount)
	{
        Validate.isTrue(receivedPageCount >= 0);
		this.receivedPageCount = receivedPageCount;
	}


	// -------------------------------------------------------------------------
	// Method: getRecordingLength  
	// Purpose: Indicates the duration in milliseconds of a recording
	//		(serialized for playrecord responses)
	//
	// Inputs: none
	// Outputs: none
	// Returns: recordingLength - Indicates the duration in milliseconds
	// State Affected: 
	// Notes:
	// -------------------------------------------------------------------------
	public int getRecordingLength()
	{
		return recordingLength;
	}

	public void setRecordingLength(int recordingLength)
	{
        Validate.isTrue(recordingLength >= 0);
		this.recordingLength = recordingLength;
	}

	
	// -------------------------------------------------------------------------
	// Method: getRequestType  
	// Purpose: Indicates the original request type.
	//
	// Inputs: none
	// Outputs: none
	// Returns: requestType
	// State Affected: none
	// Notes:
	// -------------------------------------------------------------------------
	public RequestType getRequestType()
	{
		return requestType;
	}

	public void setRequestType(RequestType requestType)
	{
        Validate.notNull(requestType);
		this.requestType = requestType;
	}


	public int getSentPageCount()
	{
		return sentPageCount;
	}


	public void setSentPageCount(int sentPageCount)
	{
        Validate.isTrue(sentPageCount >= 0);
		this.sentPageCount = sentPageCount;
	}


	public String getText()
	{
		return text;
	}


	public void setText(String text)
	{
        // Unlike the other string setters here, the empty string is rejected as well as null.
        Validate.notEmpty(text);
		this.text = text;
	}
	
	
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("<response");
        // Request, code, text and reason are written unconditionally. One that was never set
        // appears as the literal text null.
        sb.append(String.format(" request=\"%s\"", requestType));
        sb.append(String.format(" code=\"%s\"", code));
        sb.append(String.format(" text=\"%s\"", text));
        sb.append(String.format(" reason=\"%s\"", reason));
        if (null != id)
        {
            sb.append(String.format(" id=\"%s\"", id));
        }
        if (null != digits)
        {
            sb.append(String.format(" digits=\"%s\"", digits));
        }
        // playduration is written only for the three play request types. For any other request
        // type it is left out even if it was set.
        if (RequestType.PLAY == requestType || 
        	RequestType.PLAY_COLLECT == requestType ||
        	RequestType.PLAY_RECORD == requestType)
        {
            sb.append(String.format(" playduration=\"%d\"", playDuration));
        }
        // recordinglength belongs to playrecord only. A recording length set on a play or
        // playcollect response is never written.
        if (RequestType.PLAY_RECORD == requestType)
        {
            sb.append(String.format(" recordinglength=\"%d\"", recordingLength));
        }

        // Fax codes and the sent and received page counts are not written by toString.
        sb.append("/>\r\n");
        
        return sb.toString();
    }
    
    @Override
    public boolean equals(Object obj) {
    	// Equality is object identity, so two responses with identical fields are still unequal.
    	// hashCode stays with Object's version to match.
    	return super.equals(obj);
    }
    
    @Override
    public int hashCode() {
    	return super.hashCode();
    }


}
