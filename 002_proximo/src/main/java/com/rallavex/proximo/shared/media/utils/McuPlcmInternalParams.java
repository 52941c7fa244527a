package com.rallavex.proximo.shared.media.utils;

import com.rallavex.proximo.shared.metadata.utils.StringEncodingSupport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Contains all the MCU vendor specific paramaters. These parameters need to be
 * preserved across a conference restoration (i.e. the post-persisted params are
 * NOT derived from the persisted mediaConfig). The content of this is totally
 * proprietary to the MCU vendor.
 */
public class McuPlcmInternalParams implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	// 
	// Instance variables
	//
	// Any modification to this class MUST ensure that fromString()
	// and toString() is upgraded to the new definition.
	//
	private String param1 = null;
	private String param2 = null;
	private String param3 = null;

	/**
	 * Constructor
	 */
	public McuPlcmInternalParams(String param1, String param2, String param3) {
		this.param1 = param1;
		this.param2 = param2;
		this.param3 = param3;
	}

	/**
	 * Constructor
	 */
	public McuPlcmInternalParams(final List<String> params) {
		// Missing positions stay null and elements past the third are ignored. For example, ["a"]
		// gives param1 "a", with param2 and param3 null.
		if ((null == params) || (params.isEmpty())) {
			param1 = null;
			param2 = null;
			param3 = null;
		} else {
			if (params.size() > 0) {
				param1 = params.get(0);
			}
			if (params.size() > 1) {
				param2 = params.get(1);
			}
			if (params.size() > 2) {
				param3 = params.get(2);
			}
		}
	}

	/**
	 * Copy constructor
	 */
	public McuPlcmInternalParams(McuPlcmInternalParams value) {
		if (null == value) {
			this.param1 = null;
			this.param2 = null;
			this.param3 = null;
		} else {
			this.param1 = value.getParam1();
			this.param2 = value.getParam2();
			this.param3 = value.getParam3();
		}
	}

	/**
	 * Getter for MCU parameter 1.
	 */
	public String getParam1() {
		return param1;
	}

	/**
	 * Getter for MCU parameter 2.
	 */
	public String getParam2() {
		return param2;
	}

	/**
	 * Getter for MCU parameter 3.
	 */
	public String getParam3() {
		return param3;
	}

	/**
	 * Getter for the list of MCU Paramaters
	 */
	public List<String> getParams() {
		// Nulls are skipped, so positions shift. (null, "b", null) gives ["b"], and passing that
		// to the list constructor sets param1 to "b", not param2.
		List<String> ret = new ArrayList<String>();

		if (null != param1) {
			ret.add(param1);
		}
		if (null != param2) {
			ret.add(param2);
		}
		if (null != param3) {
			ret.add(param3);
		}

		return ret;
	}

	/**
	 * Equality test
	 */
	@Override
	public boolean equals(final Object obj) {
		boolean rtnFlag = true;

		// instanceof is false for null, so equals(null) returns false.
		if (!(obj instanceof McuPlcmInternalParams)) {
			rtnFlag = false;
		} else if (this == obj) {
			rtnFlag = true;
		} else {
			McuPlcmInternalParams rhs = (McuPlcmInternalParams) obj;
			EqualsBuilder builder = new EqualsBuilder();
			builder.append(param1, rhs.getParam1());
			builder.append(param2, rhs.getParam2());
			builder.append(param3, rhs.getParam3());

			rtnFlag = builder.isEquals();
		}

		return rtnFlag;
	}

	/**
	 * Compute the clone of this object.
	 */
	@Override
	public McuPlcmInternalParams clone() throws CloneNotSupportedException {
		// A shallow clone is a full copy here, because every field is an immutable String.
		McuPlcmInternalParams clone = (McuPlcmInternalParams) super.clone();
		return clone;
	}

	/**
	 * Compute the hash code for this object.
	 */
	@Override
	public int hashCode() {
		// The seeds must be odd and non-zero. The fields hashed must match the fields compared in
		// equals.
		HashCodeBuilder builder = new HashCodeBuilder(181, 193);
		builder.append(param1);
		builder.append(param2);
		builder.append(param3);
		return builder.toHashCode();
	}

	/**
	 * The string encoding of the Rallavex internal media parameters
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		// The order param1, param2, param3 must match the decode order in fromString.
		StringEncodingSupport.encode(sb, "param1", param1);
		StringEncodingSupport.encode(sb, "param2", param2);
		StringEncodingSupport.encode(sb, "param3", param3);

		return sb.toString();
	}

	/**
	 * Construct the MCU internal parameter object from a serial string
	 */
	static public McuPlcmInternalParams fromString(String s) {
		if (null != s) {
			StringEncodingSupport.StringPos pos = new StringEncodingSupport.StringPos(s);
			// Java evaluates arguments left to right, so the three decode calls read pos in order
			// param1, param2, param3.
			McuPlcmInternalParams inst = new McuPlcmInternalParams(StringEncodingSupport.decode("param1", pos),
			        StringEncodingSupport.decode("param2", pos),
			        StringEncodingSupport.decode("param3", pos));

			return inst;
		} else {
			// A null input gives null, not an instance with all parameters null.
			return null;
		}
	}
}
