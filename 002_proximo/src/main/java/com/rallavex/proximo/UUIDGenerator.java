package com.rallavex.proximo;

import java.util.Random;
import java.util.UUID;

/**
 * @brief A static helper class for generating random UUID objects
 *
 */
public class UUIDGenerator {
	private static Random r;
	static {
		r = new Random();
	}

	private UUIDGenerator() {}
	
	public static UUID getRandUUID() {
		// In general, generating random UUIDs this way is not a good idea in production settings.
		// In production you should use a version 1 UUID.
		return new UUID(r.nextLong(), r.nextLong());
	}

}
