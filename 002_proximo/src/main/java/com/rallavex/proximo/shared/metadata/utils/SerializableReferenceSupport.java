/*
 * Wraps an id of any serializable type together with a UUID and a host. Identity rests on the UUID
 * alone: hashCode hashes only the UUID, and equals compares only the UUID, after first requiring
 * the same runtime class. toString(typeName) writes typeName(id=...,UUID=...,host=...), and
 * parseString reads that form back into a ParsedReference.
 */
package com.rallavex.proximo.shared.metadata.utils;

import com.rallavex.proximo.shared.application.utils.ApplicationId;

import java.io.Serializable;
import java.util.UUID;

public class SerializableReferenceSupport<T extends Serializable>
	implements SerializableReference {
	private static final long serialVersionUID = 1L;
	private final T id;
	private final UUID uuid;
	private final String host;

	private final static String SEPARATOR1 = "(id="; 
    private final static String SEPARATOR2 = ",UUID="; 
    private final static String SEPARATOR3 = ",host="; 
    private final static String SUFFIX = ")"; 

	public SerializableReferenceSupport(T id, UUID uuid, String host) {
		this.id = id;
		this.uuid = uuid;
		this.host = host;
	}

	public String getName() {
		if(id!=null) { 
			return id.toString();
		}
		return "";
	}

	public UUID getUuid() {
		return uuid;
	}
	
	public T getId() {
		return id;
	}

	public String getHost() {
		return host;
	}
	
	public int hashCode() {
		return uuid.hashCode();
	}
	

	public static boolean isEqual(SerializableReference ref, Object o) {
		if (o == null) { return false; }
		// Objects of different classes are never equal, even when they share a UUID.
		if (!ref.getClass().equals(o.getClass())) { return false; }
		SerializableReference other = (SerializableReference) o;
		return (other.getUuid().equals(ref.getUuid()));
	}

	public boolean equals(Object o) {
		return isEqual(this, o);
	}

	public String toString(String typeName) {
		StringBuilder buf = new StringBuilder(typeName);
		buf.append(SEPARATOR1);
        // A null id writes nothing between the separators, and parseString turns that back into a
        // null idString.
        if (getId() != null) buf.append(getId().toString());
        buf.append(SEPARATOR2);
        buf.append(getUuid().toString());
        buf.append(SEPARATOR3);
        buf.append(getHost());
        buf.append(SUFFIX);
		return buf.toString();
	}

	public static class ParsedReference {
		public String idString;
		public UUID uuid;
		public String host;
	}

	public static ParsedReference parseString(String typeName, String stringForm) {

		if (stringForm==null) return null;
		ParsedReference reference = new ParsedReference();

		// Parse the string form and extract info
		int firstCommaPos = stringForm.indexOf(SEPARATOR2);
		// The id starts right after typeName and "(id=", so the same typeName must be passed here
		// as to toString. For "Node(id=7,UUID=...,host=h)" with typeName "Node", the id is "7".
		reference.idString = stringForm.substring(typeName.length()+
				SEPARATOR1.length(), firstCommaPos);
		if (reference.idString.length()==0) reference.idString = null;

		String remainder = stringForm.substring(
				firstCommaPos+SEPARATOR2.length());
		int secondCommaPos = remainder.indexOf(SEPARATOR3);
		reference.uuid = UUID.fromString(remainder.substring(0,
				secondCommaPos));
		// The host runs from after ",host=" up to the closing ")", which is dropped.
		reference.host = remainder.substring(secondCommaPos+SEPARATOR3.length(),
				remainder.length()-SUFFIX.length());
		// Return the reference
		return reference;
	}

	@Override
	public ApplicationId getApplicationId() {
		// Always throws UnsupportedOperationException.
		throw new UnsupportedOperationException("getApplicationId Not Implemented");
	}
	
}
