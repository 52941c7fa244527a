package com.rallavex.proximo.interfaces.audit;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Map to help process and store audit items in the proper order.
 * Class uses a weak reference HashMap to avoid a memory leak.
 * Thread safe usage of this class outside of utilizing get() may
 * invite issues.
 *
 */
public class CallIdToSequenceGeneratorMapping {
	
	private CallIdToSequenceGeneratorMapping() {}

	private static class SyncObj{
		public SyncObj(){}
	}
	
	private final static SyncObj syncObj = new SyncObj();
	
	/**
	 * Entries last only while some strong reference to the first UUID key object stored is held
	 * elsewhere; after that, get() starts a fresh counter at 1.
	 */
	private static final Map<UUID,AtomicLong> mapping = new WeakHashMap<UUID,AtomicLong>();

	/**
	 * Usage of this class outside of method is not thread safe
	 * @param callId
	 * @return AtomicLong sequence generator for the associated multicallid
	 */
	public static AtomicLong get(UUID callId) {
		// The lock makes lookup and insert one step, so two threads asking for the same id always
		// receive the same counter.
		synchronized(syncObj) {
			AtomicLong sequenceGenerator = mapping.get(callId);
			if(null==sequenceGenerator) {
				// Sequence numbers start at 1 for a new call id.
				sequenceGenerator = new AtomicLong(1);
				mapping.put(callId,sequenceGenerator);
			}
			return sequenceGenerator;
		}
	}
}
