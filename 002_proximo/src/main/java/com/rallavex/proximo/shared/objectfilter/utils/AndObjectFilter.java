/*
 * Combines child filters so that a property set passes only when every child passes. Children are
 * checked in the order they were added, and checking stops at the first failure.
 * getRelevantAttributes merges the keys the children read. toString, equals and hashCode all
 * follow the ordered child list, so the same children in another order make an unequal filter. The
 * nested record factory encodes that list under one field and decodes it into a new instance.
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

public class AndObjectFilter implements ObjectFilter {
	private static final long serialVersionUID = 1L;

	public static final RecordFactory<AndObjectFilter> RECORD_FACTORY = new AndObjectFilterRecordFactory();

	List<ObjectFilter> children = new ArrayList<ObjectFilter>();

	public void add(ObjectFilter child) {
		children.add(child);
	}

	/**
	 * With no children the loop never runs and the result is true, which agrees with the "(true)"
	 * text from toString.
	 */
	public boolean pass(PropertyLookup<String, StringEncoding> properties) {
		for (ObjectFilter child : children) {
			if (false == child.pass(properties)) {
				return false;
			}
		}
		return true;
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
			return "(true)";

		StringBuilder buf = new StringBuilder("(");
		// The first child is written without a separator, so three children render as "(A AND B
		// AND C)" with no leading operator.
		buf.append(children.get(0).toString());
		for (int i = 1; i < children.size(); i++) {
			buf.append(" AND ");
			buf.append(children.get(i).toString());
		}
		buf.append(")");

		return buf.toString();
	}

	public boolean equals(Object obj) {
		if (obj instanceof AndObjectFilter) {
			return children.equals(((AndObjectFilter) obj).children);
		}
		else {
			return false;
		}
	}

	public int hashCode() {
		return children.hashCode();
	}

	public List<ObjectFilter> getClauses() {
		// Returns a copy, so changing the returned list does not alter this filter's children.
		return new ArrayList<ObjectFilter>(children);
	}

	private static class AndObjectFilterRecordFactory extends RecordFactoryBase<AndObjectFilter> {
		public static final String CHILDREN = "children";

		@SuppressWarnings("unchecked")
		protected AndObjectFilterRecordFactory() {
			super("AndObjectFilter", AndObjectFilter.class);
		}

		@Override
		public AndObjectFilter decode(Map<String, Object> fields) throws Exception {
			AndObjectFilter record = new AndObjectFilter();
			record.children = (List<ObjectFilter>) fields.get(CHILDREN);
			return record;
		}

		@Override
		public Map<String, Object> encode(Object record) {
			AndObjectFilter rec = (AndObjectFilter) record;
			Map<String, Object> fields = new LinkedHashMap<String, Object>();
			fields.put(CHILDREN, rec.children);
			return fields;
		}
	}
}
