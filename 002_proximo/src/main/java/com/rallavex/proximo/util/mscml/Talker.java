/*
 * Identifies a talker by call id, renders it as a talker XML element, and compares and hashes on
 * the call id alone.
 */
package com.rallavex.proximo.util.mscml;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class Talker {
	private String callId;

	public String getCallId() {
		return callId;
	}
	public void setCallId(String callid) {
		// Null is rejected here, but a new instance holds null until set, and toString then prints
		// callid="null".
		Validate.notNull(callid);
		this.callId = callid;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(String.format("<talker callid=\"%s\" />", this.callId));
		return sb.toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if ((null == obj) || (!(obj instanceof Talker))) return false;

		Talker rhs = (Talker) obj;
		return new EqualsBuilder().
			append(this.callId, rhs.callId).
			isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().
			append(this.callId).
			toHashCode();
	}
}
