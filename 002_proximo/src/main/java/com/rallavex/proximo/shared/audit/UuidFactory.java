/*
 * Hands out random version 4 UUIDs through a static method, with no instances.
 */
package com.rallavex.proximo.shared.audit;

import java.util.UUID;

public class UuidFactory {
	public static UUID buildUuid() {		
		return UUID.randomUUID();
	}
	
	private UuidFactory(){}
}
