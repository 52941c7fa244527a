/*
 * Holds one prompt variable and renders it as a self-closing variable XML element. Equality and
 * hashing use type, subtype and value together, so two instances match only when all three are
 * equal.
 */
package com.rallavex.proximo.util.mscml;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class PromptVariable implements PromptItem {
	private String value;
	private PromptType type;
	private PromptSubType subtype;

	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}

	public PromptSubType getSubtype() {
		return subtype;
	}
	public void setSubtype(PromptSubType subtype) {
		// Null is rejected here, yet a new instance starts with null subtype and type, which
		// toString, equals and hashCode all accept.
		Validate.notNull(subtype);
		this.subtype = subtype;
	}

	public PromptType getType() {
		return type;
	}
	public void setType(PromptType type) {
		Validate.notNull(type);
		this.type = type;
	}

	@Override
	public String toString() {
		// Each attribute is written only when its field is non-null, so an empty instance renders
		// as <variable/> plus CRLF, while one holding only value 5 gives <variable value="5"/>.
		StringBuilder sb = new StringBuilder();
		sb.append("<variable");

		if (null != type) {
			sb.append(String.format(" type=\"%s\"", type.toString()));
		}

		if (null != subtype) {
			sb.append(String.format(" subtype=\"%s\"", subtype.toString()));
		}

		if (null != value) {
			sb.append(String.format(" value=\"%s\"", value));
		}

		sb.append("/>\r\n");
		return sb.toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof PromptVariable)) return false;

		PromptVariable rhs = (PromptVariable) obj;
		return new EqualsBuilder().
			append(rhs.getType(), this.type).
			append(rhs.getSubtype(), this.subtype).
			append(rhs.getValue(), this.value).
			isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().
			append(type).
			append(subtype).
			append(value).
			toHashCode();
	}
}
