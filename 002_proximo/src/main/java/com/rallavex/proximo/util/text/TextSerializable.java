/*
 * Lets an object write its text form into a TextSerializer that the caller passes in.
 */
package com.rallavex.proximo.util.text;

public interface TextSerializable {
	public void serializeText(TextSerializer serializer);
}
