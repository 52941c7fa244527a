/*
 * Fixed set of comparison operators for ACL condition expressions, each carrying a protocol block
 * and a display text. Every constant here is COMMON, so filtering by getServiceType never narrows
 * the set.
 */
package com.rallavex.proximo.shared.acl;

/**
 * Enumerator with the complete list of available operators which can
 * be used in condition expressions of condition atoms.
 * <br><br> 
 * Name of operators reflects the behavior they perform.
 *  
 */
public enum AclExpressionOperator {
	
	OP_EQ(AclServiceType.COMMON,
			"=="),
	/**
	 * Case-insensitive variants append (case-insensitive) to the base text with no space; for
	 * example, == becomes ==(case-insensitive). This keeps every text distinct.
	 */
	OP_EQ_CASE_INSENSITIVE(AclServiceType.COMMON,
			"==(case-insensitive)"),
	OP_NEQ(AclServiceType.COMMON,
			"!="),
	OP_NEQ_CASE_INSENSITIVE(AclServiceType.COMMON,
			"!=(case-insensitive)"),
	OP_GREATER(AclServiceType.COMMON,
			">"),
	OP_GREATER_EQ(AclServiceType.COMMON,
			">="),
	OP_LESS(AclServiceType.COMMON,
			"<"),
	OP_LESS_EQ(AclServiceType.COMMON,
			"<="),
	OP_GREATER_CASE_INSENSITIVE(AclServiceType.COMMON,
			">(case-insensitive)"),
	OP_GREATER_EQ_CASE_INSENSITIVE(AclServiceType.COMMON,
			">=(case-insensitive)"),
	OP_LESS_CASE_INSENSITIVE(AclServiceType.COMMON,
			"<(case-insensitive)"),
	OP_LESS_EQ_CASE_INSENSITIVE(AclServiceType.COMMON,
			"<=(case-insensitive)"),
	/**
	 * The containment, matching and contains families each come as a positive and a negated form,
	 * plus case-insensitive versions of both.
	 */
	OP_CONTAINED_IN(AclServiceType.COMMON,
			"is contained in"),
	OP_NOT_CONTAINED_IN(AclServiceType.COMMON,
			"is not contained in"),
	OP_CONTAINED_IN_CASE_INSENSITIVE(AclServiceType.COMMON,
			"is contained in(case-insensitive)"),
	OP_NOT_CONTAINED_IN_CASE_INSENSITIVE(AclServiceType.COMMON,
			"is not contained in(case-insensitive)"),
	OP_MATCHES(AclServiceType.COMMON,
			"matches"),
	OP_NOT_MATCHES(AclServiceType.COMMON,
			"not matches"),
	OP_MATCHES_CASE_INSENSITIVE(AclServiceType.COMMON,
			"matches(case-insensitive)"),
	OP_NOT_MATCHES_CASE_INSENSITIVE(AclServiceType.COMMON,
			"not matches(case-insensitive)"),
	OP_CONTAINS(AclServiceType.COMMON,
			"contains"),
	OP_CONTAINS_CASE_INSENSITIVE(AclServiceType.COMMON,
			"contains(case-insensitive)"),
	OP_NOT_CONTAINS(AclServiceType.COMMON,
			"not contains"),
	OP_NOT_CONTAINSCASE_INSENSITIVE(AclServiceType.COMMON,
			"not contains(case-insensitive)");
	
	/**
	 * serviceType and text are assigned only in the constructor. getText returns the display
	 * string; for example, OP_GREATER_EQ gives >=.
	 */
	private AclServiceType serviceType;
	private String text;
	
	private AclExpressionOperator(AclServiceType serviceType, String text) {
		this.serviceType = serviceType;
		this.text = text;
	}
	
	public String getText() {
		return text;
	}
	
	public AclServiceType getServiceType() {
		return this.serviceType;
	}
}
