/*
 * Holds the settings of one play element and renders them as an XML fragment in toString, with an
 * open tag carrying the attributes, an optional nested prompt, then a close tag, each line ended
 * by CRLF. Setters fill the fields in any order before serialization; only id and offset are
 * checked on the way in. Equality and hashing depend on id and promptUrl alone, so two parts that
 * differ only in prompt, encoding or offset compare equal.
 */
package com.rallavex.proximo.util.mscml;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <play>part
 * attributes: id
 *             prompturl
 *             promptencoding
 *             offset - The offset from which to begin play in milliseconds.
 *
 */
public class PlayPart implements RequestPart {

    // ---------------------------------------------------------------------------
    // Class members
    // ---------------------------------------------------------------------------
	private static final int 		DEFAULT_OFFSET = 0;
	
    // ---------------------------------------------------------------------------
    // Instance variables
    // ---------------------------------------------------------------------------
    private Prompt prompt;
    private String id;
    private String promptUrl;
    private EncodingType promptEncoding; 
    /**
     * Starts at DEFAULT_OFFSET, so a part whose offset was never set serializes with no offset
     * attribute.
     */
    private int offset							= DEFAULT_OFFSET;

    // ---------------------------------------------------------------------------
    // Constructors & Finalizers
    // ---------------------------------------------------------------------------
    
	public PlayPart() {	
	}
    
    public String getId() {
		return id;
	}

	public void setId(String id) {
        // Null is rejected here, but a part built without calling setId keeps a null id.
        Validate.notNull(id);
		this.id = id;
	}


	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
        // Negative offsets are rejected; zero is allowed and means play from the start.
        Validate.isTrue(0 <= offset);
		this.offset = offset;
	}

	public Prompt getPrompt() {
		return prompt;
	}

	/**
	 * Unlike setId, null is accepted here, and a null prompt leaves the element with no nested
	 * content.
	 */
	public void setPrompt(Prompt prompt) {
		this.prompt = prompt;
	}

	public EncodingType getPromptEncoding() {
		return promptEncoding;
	}

	public void setPromptEncoding(EncodingType promptEncoding) {
		this.promptEncoding = promptEncoding;
	}


	public String getPromptUrl() {
		return promptUrl;
	}

	public void setPromptUrl(String promptUrl) {
		this.promptUrl = promptUrl;
	}


    /**
     * Serialize the playPart
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("<play");
        // Written unconditionally; with a null id, String.format inserts the text null as the
        // attribute value.
        sb.append(String.format(" id=\"%s\"", id));
        // promptUrl and promptEncoding are optional attributes, each written only when non-null.
        if (promptUrl != null){
            sb.append(String.format(" prompturl=\"%s\"", promptUrl));
        }
        if (null != promptEncoding) {
            sb.append(String.format(" promptencoding=\"%s\"", promptEncoding));
        }
        // Only a non-default offset is written; for example offset 1500 adds offset="1500", while
        // 0 adds nothing.
        if (DEFAULT_OFFSET != offset) {
            sb.append(String.format(" offset=\"%d\"", offset));
        }
        sb.append(">\r\n");
        
        // The prompt serializes its own element, which is placed between this element's open and
        // close tags.
        if (null != prompt) {
            sb.append(prompt.toString());
        }
        sb.append("</play>\r\n");
        
        return sb.toString();
    }

    // -------------------------------------------------------------------------
    // Method: equals
    // Purpose: Overrides Object.equals()
    //      
    // Inputs: obj - The object to compare.
    // Outputs: none
    // Returns: true if this PlayPart matches obj, false otherwise.
    // State Affected: none
    // Notes:   matchIf: class id promptUrl
    // -------------------------------------------------------------------------
    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(!(obj instanceof PlayPart)) {
            return false;
        }
        PlayPart rhs = (PlayPart) obj;
        // Compares only id and promptUrl; EqualsBuilder treats two nulls as equal, so two parts
        // with no id and no promptUrl are equal.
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
    // Notes:   id promptURL
    // -------------------------------------------------------------------------
   @Override
   public int hashCode() {
       // Hashes the same two fields that equals compares, so parts that are equal always get the
       // same hash.
       return new HashCodeBuilder()
               .append(id)
               .append(promptUrl)
               .toHashCode();
   }

}
