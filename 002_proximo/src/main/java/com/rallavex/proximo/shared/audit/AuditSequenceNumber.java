/*
 * Serializable pair of a sequence number and a UUID, held in public mutable fields set by the
 * constructor.
 */
package com.rallavex.proximo.shared.audit;

import java.io.Serializable;
import java.util.UUID;

public class AuditSequenceNumber implements Serializable {
	private static final long serialVersionUID = 5448237562919866580L;
	public long number;
	public UUID uuid;
	public AuditSequenceNumber(long number, UUID uuid) {
		this.number = number;
		this.uuid = uuid;
	}
}
