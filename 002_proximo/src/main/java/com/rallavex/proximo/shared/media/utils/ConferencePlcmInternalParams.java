package com.rallavex.proximo.shared.media.utils;

import com.rallavex.proximo.shared.metadata.utils.StringEncodingSupport;
import com.rallavex.proximo.util.LogTracer;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Contains all the Plcm proprietary parameters which are external
 * to the constraints of the MCU tool chain
 */
public class ConferencePlcmInternalParams implements Serializable, Cloneable
{
	static final LogTracer log = LogTracer.getLog(ConferencePlcmInternalParams.class);
	
	private static final long serialVersionUID = 1L;
	
	//
	//	Instance variables
	//
	//       Any modification to this class MUST ensure that fromString()
	//	and toString() is upgraded to the new definition.
	//
	private McuPlcmInternalParams mcuPlcmInternalParams	= null;
	private String rppContact							= null;
	private String rppFromDisplayName					= null;
	
	/**
	 * Constructor
	 */
	public ConferencePlcmInternalParams( McuPlcmInternalParams mcuParams, String rppContact,
	 									 String rppFromDisplayName )
	{
		this.mcuPlcmInternalParams 	= mcuParams;
		this.rppContact 			= rppContact;
		this.rppFromDisplayName		= rppFromDisplayName;
	}
	
	/**
	 * Copy constructor
	 */
	public ConferencePlcmInternalParams( ConferencePlcmInternalParams value )
	{
		if ( null == value )
		{
			this.mcuPlcmInternalParams	= null;
			this.rppContact				= null;
			this.rppFromDisplayName		= null;
		}
		else 
		{
			// Shallow copy: the new object shares the same McuPlcmInternalParams instance, so
			// changes made through one object's setters on that instance show in both.
			this.mcuPlcmInternalParams	= value.getMcuPlcmInternalParams();
			this.rppContact				= value.getRppContact();
			this.rppFromDisplayName		= value.getRppFromDisplayName();
		}
	}
	
	/**
	 * Getter for the MCU (specific) internal parameters.
	 */
	public McuPlcmInternalParams getMcuPlcmInternalParams()
	{
		return mcuPlcmInternalParams;
	}
		
	/**
	 * Setter for the MCU (specific) internal parameters.
	 */
	public void setMcuPlcmInternalParams( McuPlcmInternalParams value )
	{
		mcuPlcmInternalParams = value;
	}
	
	/**
	 * Getter for the RPP contact (this is the whole contact string).
	 */
	public String getRppContact()
	{
		return rppContact;
	}
		
	/**
	 * Setter for the RPP contact (this is the whole contact string).
	 */
	public void setRppContact( String value )
	{
		rppContact = value;
	}
	
	/**
	 * Getter for the RPP from display name.
	 */
	public String getRppFromDisplayName()
	{
		return rppFromDisplayName;
	}
		
	/**
	 * Setter for the RPP from display name.
	 */
	public void setRppFromDisplayName( String value )
	{
		rppFromDisplayName = value;
	}
	
	/**
	 * Equality test
	 */
	@Override
	public boolean equals( final Object obj )
	{
		boolean rtnFlag = true;
		
		// instanceof is false for null, so equals(null) returns false. Subclass instances can
		// compare equal to this class.
		if ( !(obj instanceof ConferencePlcmInternalParams) )
		{
			rtnFlag = false;
		}
		else if ( this == obj )
		{
			rtnFlag = true;
		}
		else
		{
			ConferencePlcmInternalParams rhs = (ConferencePlcmInternalParams) obj;
			EqualsBuilder builder = new EqualsBuilder();
			builder.append(mcuPlcmInternalParams, rhs.getMcuPlcmInternalParams());
			builder.append(rppContact, rhs.getRppContact());
			builder.append(rppFromDisplayName, rhs.getRppFromDisplayName());
			
			rtnFlag = builder.isEquals();
		}
		
		return rtnFlag;
	}
	
	/**
	 * Compute the clone of this object.
	 */
	@Override
	public ConferencePlcmInternalParams clone() throws CloneNotSupportedException
	{
		// Shallow clone. The clone shares mcuPlcmInternalParams; the String fields are immutable,
		// so sharing them is harmless.
		ConferencePlcmInternalParams clone = (ConferencePlcmInternalParams) super.clone();
		return clone;
	}
	
	/**
	 * Compute the hash code for this object.
	 */
	@Override
	public int hashCode()
	{
		// HashCodeBuilder needs odd, non-zero seeds. The fields hashed must stay the same as those
		// compared in equals.
		HashCodeBuilder builder = new HashCodeBuilder(181,193);
		builder.append(mcuPlcmInternalParams);
		builder.append(rppContact);
		builder.append(rppFromDisplayName);		
		return builder.toHashCode();
	}
	
	/**
	 * The string encoding of the Rallavex internal media parameters
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		// A null nested object is still written as a field, so every encoding has the same three
		// fields in the same order for fromString to read.
		if ( null != mcuPlcmInternalParams )
		{
			StringEncodingSupport.encode(sb, "mcuPlcmInternalParams", mcuPlcmInternalParams.toString());
		}
		else
		{
			StringEncodingSupport.encode(sb, "mcuPlcmInternalParams", (String)null );
		}
		// The field order here must match the decode order in fromString. Reordering either one
		// breaks round-tripping of stored strings.
		StringEncodingSupport.encode(sb, "rppContact", rppContact);
		StringEncodingSupport.encode(sb, "rppFromDisplayName", rppFromDisplayName);

		return sb.toString();
	}
	
	/**
	 * Construct the object from a serial string
	 */
	static public ConferencePlcmInternalParams fromString(String s)
	{
		if ( null != s )
		{
			StringEncodingSupport.StringPos pos = new StringEncodingSupport.StringPos(s);
			// The nested value is decoded with its own fromString, which returns null when given
			// null. That is how a null nested object is restored.
			McuPlcmInternalParams instMcuPlcmInternalParams = McuPlcmInternalParams.fromString( StringEncodingSupport.decode("mcuPlcmInternalParams", pos) );
			String instRppContact = StringEncodingSupport.decode("rppContact", pos);
			String instRppFromDisplayName = StringEncodingSupport.decode("rppFromDisplayName", pos);
			ConferencePlcmInternalParams inst = new ConferencePlcmInternalParams( instMcuPlcmInternalParams, instRppContact,
			instRppFromDisplayName );
			
			return inst;
		}
		else
		{
			// A null input gives null, not an empty instance.
			return null;
		}
	}
}
