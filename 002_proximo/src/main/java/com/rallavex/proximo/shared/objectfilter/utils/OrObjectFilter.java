/*
 * Combines child filters so that a property set passes when any child passes. Children are checked
 * in insertion order, and checking stops at the first success. The static union helper builds such
 * filters from two operands, simplifying the constants and flattening nested OR filters one level.
 * Equality, hashing and text follow the ordered child list, and the record factory encodes that
 * list under one field.
 */
package com.rallavex.proximo.shared.objectfilter.utils;

import com.rallavex.proximo.shared.metadata.utils.RecordFactory;
import com.rallavex.proximo.shared.metadata.utils.RecordFactoryBase;
import com.rallavex.proximo.shared.metadata.utils.StringEncoding;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrObjectFilter implements ObjectFilter {
	private static final long serialVersionUID = 1L;

	public static final RecordFactory<OrObjectFilter> RECORD_FACTORY = new OrObjectFilterRecordFactory();

	List<ObjectFilter> children = new ArrayList<ObjectFilter>();

	public void add(ObjectFilter child) {
		children.add(child);
	}

	/**
	 * With no children nothing can pass, so the result is false, which agrees with the "(false)"
	 * text.
	 */
	public boolean pass(PropertyLookup<String, StringEncoding> properties) {
		for (ObjectFilter child : children) {
			if (child.pass(properties)) {
				return true;
			}
		}
		return false;
	}

	public Set<String> getRelevantAttributes() {
		Set<String> relevantAttributes = new HashSet<String>();
		for (ObjectFilter child : children) {
			relevantAttributes.addAll(child.getRelevantAttributes());
		}
		return relevantAttributes;
	}

	public String toString() {
		if (children.size() == 0)
			return "(false)";

		StringBuilder buf = new StringBuilder("(");
		buf.append(children.get(0).toString());
		for (int i = 1; i < children.size(); i++) {
			buf.append(" OR ");
			buf.append(children.get(i).toString());
		}
		buf.append(")");

		return buf.toString();
	}

	public boolean equals(Object obj) {
		if (obj instanceof OrObjectFilter) {
			return children.equals(((OrObjectFilter) obj).children);
		}
		else {
			return false;
		}
	}

	public int hashCode() {
		return children.hashCode();
	}

	/**
	 * For example, union(A, Or(B, C)) yields Or(A, B, C), and union(null, B) or union(ALWAYS_FAIL,
	 * B) returns B itself. If both arguments are null, null is returned.
	 */
	public static ObjectFilter union(ObjectFilter expr1, ObjectFilter expr2) {
		if (expr1 == null || expr1 == ObjectFilter.ALWAYS_FAIL)
			return expr2;
		if (expr2 == null || expr2 == ObjectFilter.ALWAYS_FAIL)
			return expr1;
		// These checks use identity, so an equivalent filter that is not the shared constant, such
		// as an empty AND filter that passes everything, is kept as an ordinary child.
		if (expr1 == ObjectFilter.ALWAYS_PASS || expr2 == ObjectFilter.ALWAYS_PASS)
			return ObjectFilter.ALWAYS_PASS;

		OrObjectFilter result = new OrObjectFilter();
		// Only the top level of an OR operand is spliced in, and its child references are added
		// directly, so the result shares those child objects with the operand.
		if (expr1 instanceof OrObjectFilter)
			result.children.addAll(((OrObjectFilter) expr1).children);
		else
			result.add(expr1);
		if (expr2 instanceof OrObjectFilter)
			result.children.addAll(((OrObjectFilter) expr2).children);
		else
			result.add(expr2);

		return result;
	}

	public List<ObjectFilter> getClauses() {
		return new ArrayList<ObjectFilter>(children);
	}

	private static class OrObjectFilterRecordFactory extends RecordFactoryBase<OrObjectFilter> {
		public static final String CHILDREN = "children";

		@SuppressWarnings("unchecked")
		private OrObjectFilterRecordFactory() {
			super("OrObjectFilter", OrObjectFilter.class);
		}

		@Override
		public OrObjectFilter decode(Map<String, Object> fields) throws Exception {
			OrObjectFilter record = new OrObjectFilter();
			record.children = (List<ObjectFilter>) fields.get(CHILDREN);
			return record;
		}

		@Override
		public Map<String, Object> encode(Object record) {
			OrObjectFilter rec = (OrObjectFilter) record;
			Map<String, Object> fields = new LinkedHashMap<String, Object>();
			fields.put(CHILDREN, rec.children);
			return fields;
		}
	}
}
