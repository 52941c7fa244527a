/*
 * Builds indented text in which every append is prefixed by the indent string once per nesting
 * level, whether or not it starts a line. Calls to indent and outdent change that level between
 * appends.
 */
package com.rallavex.proximo.util.text;

import org.apache.commons.lang.Validate;

public final class TextSerializer {
	private static final String DEFAULT_INDENT = "   ";

	private StringBuilder builder;
	private String indent;
	private int indentCount;

	public TextSerializer() {
		this(DEFAULT_INDENT);
	}

	public TextSerializer(String indent) {
		Validate.notNull(indent);
		this.indent = indent;
		this.clear();
	}

	public void clear() {
		this.builder = new StringBuilder();
		this.indentCount = 0;
	}

	public void indent() {
		this.indentCount++;
	}

	public void indent(String str) {
		indent();
		append(str);
	}

	/**
	 * Writes one line a level deeper and then restores the level, so at level 1 with the default
	 * three-space indent the line gets six spaces.
	 */
	public void indentLine(String str) {
		this.indent();
		this.appendLine(str);
		this.outdent();
	}

	public void outdent() {
		// Outdenting at level zero is ignored, so the level never goes negative.
		if (this.indentCount > 0) {
			this.indentCount--;
		}
	}

	public void outdent(String str) {
		outdent();
		append(str);
	}

	public void appendLine(String str) {
		Validate.notNull(str);
		this.append(str + "\n");
	}

	public void append(String str) {
		Validate.notNull(str);
		for (int i = 0; i < this.indentCount; i++) {
			this.builder.append(this.indent);
		}
		this.builder.append(str);
	}

	public String toString() {
		return this.builder.toString();
	}
}
