package com.rallavex.proximo.shared.audit;

import com.rallavex.proximo.shared.metadata.utils.StringEncoding;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * This class represents a snapshot of the state of an object at a specific
 * sequence and in such a way that the snapshot can be serialized.
 * 
 */
public class AuditableSnapshot implements Serializable  {

	private static final long serialVersionUID = 1L;

	private UUID uuid;
	private Map<String, StringEncoding> properties;
	private long sequence;
	

	/**
	 * The properties map is copied, so later changes to the caller's map do not alter the
	 * snapshot. A null map throws NullPointerException.
	 */
	public AuditableSnapshot(UUID uuid, Map<String, StringEncoding> properties, long sequence) {
		this.uuid = uuid;
		this.properties = new HashMap<String, StringEncoding>(properties);
		this.sequence = sequence;
	}

	public UUID getUuid() {
		return uuid;
	}

	/**
	 * Read-only view, so the snapshot cannot be changed through it.
	 */
	public Map<String, StringEncoding> getProperties() {
		return Collections.unmodifiableMap(properties);
	}

	public long getSequence() {
		return sequence;
	}
	
	public StringEncoding get(String key) {
		return properties.get(key);
	}
	
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("AuditableSnapshot(").append(uuid).append("): ").append(sequence).append("\n");
		buf.append(properties).append("\n");
		return buf.toString();
	}
	
}
