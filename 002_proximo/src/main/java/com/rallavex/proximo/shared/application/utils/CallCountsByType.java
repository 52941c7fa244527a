/*
 * Keeps per-conference call counts by category in two layers: transient intermediate totals that
 * callers build up with the add methods, and persistent values that synchronize copies them into.
 * The expected cycle is a round of add calls followed by one synchronize. That call publishes the
 * round's totals only when some count differs, reports whether anything changed, and clears the
 * intermediates for the next round. Mixers sit outside this cycle and are only set directly.
 * toString and fromString form a text round trip over the persistent fields, with fromString
 * finding fields by name through reflection.
 */
package com.rallavex.proximo.shared.application.utils;

import com.rallavex.proximo.util.LogTracer;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Map;

public class CallCountsByType implements Serializable {

	private static final LogTracer log = LogTracer.getLog(CallCountsByType.class);
	
	private static final long serialVersionUID = 5735217752878134481L;
	/**
	 * Maps each persistent field's name to its Field so fromString can set whichever names appear
	 * in the text; the static block below fills it once.
	 */
	private static final Map<String, Field> fieldMap = new Hashtable<String, Field>();

	// Persistent values
	private int mixers; // Mixer counts are not summed, but are a discrete value
	private int mcus;
	private int infrastructure;
	private int cascades;
	private int caaParties;
	private int autoDisconnects;
	private int recordings;
	private int avMcuRealConnectParties;
	private int avMcuParties;
	private String id = "";
	
	// Intermediate values
	private transient int intermediateMcus;
	private transient int intermediateInfrastructure;
	private transient int intermediateCascades;
	private transient int intermediateCaaParties;
	private transient int intermediateAutoDisconnects;
	private transient int intermediateRecordings;
	private transient int intermediateAvMcuRealConnectParties;
	private transient int intermediateAvMcuParties;
	
	
	// Save all the non-transient, non-static Fields as a Map<String, Field>
	static {
		for (Field f : CallCountsByType.class.getDeclaredFields()) {
			if (!Modifier.isTransient(f.getModifiers()) && 
					!Modifier.isStatic(f.getModifiers())) {
				fieldMap.put(f.getName(), f);				
			}
		}
	}

	
	public CallCountsByType() {
	}
	
	public CallCountsByType(String conferenceName) {
		this();
		// Spaces become underscores because toString ends every entry with a space and fromString
		// cuts each value at the next space, so 'Team Room' is stored as 'Team_Room' and parses
		// back whole; a null name throws NullPointerException.
		id = conferenceName.replaceAll(" ", "_");
	}

	// Parses the form produced by toString, which lists all fields not of value 0
	public static CallCountsByType fromString(String string) throws IllegalAccessException {
		CallCountsByType answer = new CallCountsByType();
		int pos = string.indexOf('[');
		int end = string.indexOf(']');
		// pos++ tests the index of '[' and then steps past it. For 'CallCountsByType [mcus=3
		// recordings=1 ]' the loop reads mcus and then recordings, and after each entry pos lands
		// just past its trailing space, reaching end after the last one; '[]' yields an all-zero
		// object.
		if (pos++ >= 0 && end >= 0) {
			while (pos < end) {
				int eq = string.indexOf('=', pos);
				// Each entry must end in a space, as toString writes it; without one indexOf
				// returns -1 and substring throws.
				int sp = string.indexOf(' ', eq);
				String field = string.substring(pos, eq++);
				String val = string.substring(eq, sp);
				Field f = fieldMap.get(field);
				// Names not in fieldMap, such as transient fields, are skipped and leave that
				// field at its default.
				if (null != f) {
					f.setAccessible(true); // Do this every time - rare
					// Persistent fields are only ints and the String id, so the else branch sets
					// id.
					if (f.getType().equals(int.class)) {
						f.setInt(answer, Integer.parseInt(val));
					}
					else {
						f.set(answer, val);
					}
				}
				pos = sp + 1;
			}
			return answer;
		}
		throw new IllegalArgumentException("Malformed data in " + string);
	}
	
	public int getTotalActiveParticpants() {
	  log.debug("getTotalActiveParticpants: " + toString());
		// mcus counts every call, so the disqualifying categories are subtracted: mcus=10 with
		// cascades=2, recordings=1, infrastructure=1 and avMcuRealConnectParties=1 gives 10-5=5.
		int disqualify = cascades + autoDisconnects + recordings + infrastructure + avMcuRealConnectParties;
		// mcus is a running sum so disqualified calls may leave the difference negative
		int liveNotAutoTerminateCalls = mcus - disqualify;
		return Math.max(0, liveNotAutoTerminateCalls);
	}
	
	public int getTotalHumanParticpants() {
	  log.debug("getTotalHumanParticpants: " + toString());
		// Also subtracts avMcuParties and caaParties, so the example above with avMcuParties=4 and
		// caaParties=2 gives 5-6=-1, which is returned as 0.
		int disqualify = cascades + autoDisconnects + recordings + infrastructure + avMcuRealConnectParties +
				avMcuParties + caaParties;
		// mcus is a running sum so disqualified calls may leave the difference negative
		int liveNotAutoTerminateCalls = mcus - disqualify;
		return Math.max(0, liveNotAutoTerminateCalls);
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("CallCountsByType [");
		// Zero counts and an empty id are omitted, so fromString leaves them at their defaults;
		// every written entry ends with a space.
		if (null != id && !id.isEmpty()) sb.append("id").append("=").append(id).append(" ");
		if (0 != mixers) sb.append("mixers").append("=").append(mixers).append(" ");
		if (0 != mcus) sb.append("mcus").append("=").append(mcus).append(" ");
		if (0 != infrastructure) sb.append("infrastructure").append("=").append(infrastructure).append(" ");
		if (0 != caaParties) sb.append("caaParties").append("=").append(caaParties).append(" ");
		if (0 != cascades) sb.append("cascades").append("=").append(cascades).append(" ");
		if (0 != autoDisconnects) sb.append("autoDisconnects").append("=").append(autoDisconnects).append(" ");
		if (0 != recordings) sb.append("recordings").append("=").append(recordings).append(" ");
		if (0 != avMcuParties) sb.append("avMcuParties").append("=").append(avMcuParties).append(" ");
		if (0 != avMcuRealConnectParties) sb.append("avMcuRealConnectParties").append("=").append(avMcuRealConnectParties).append(" ");
		sb.append("]");
		return sb.toString();
	}

	@Override
	public int hashCode() {
		// Covers mixers and id as well as the other counts, unlike the private equals() that
		// synchronize uses.
		final int prime = 31;
		int result = 1;
		result = prime * result + autoDisconnects;
		result = prime * result + avMcuParties;
		result = prime * result + avMcuRealConnectParties;
		result = prime * result + caaParties;
		result = prime * result + cascades;
		result = prime * result + infrastructure;
		result = prime * result + mcus;
		result = prime * result + mixers;
		result = prime * result + recordings;
		result = prime * result
				+ ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CallCountsByType other = (CallCountsByType) obj;
		if (autoDisconnects != other.autoDisconnects)
			return false;
		if (avMcuParties != other.avMcuParties)
			return false;
		if (avMcuRealConnectParties != other.avMcuRealConnectParties)
			return false;
		if (caaParties != other.caaParties)
			return false;
		if (cascades != other.cascades)
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (infrastructure != other.infrastructure)
			return false;
		if (mcus != other.mcus)
			return false;
		if (mixers != other.mixers)
			return false;
		if (recordings != other.recordings)
			return false;
		return true;
	}

	private void zeroAllButMixerCounts() {
		intermediateMcus = 0;
		intermediateInfrastructure = 0;
		intermediateCaaParties = 0; 
		intermediateCascades = 0; 
		intermediateAutoDisconnects = 0;
		intermediateRecordings = 0;
		intermediateAvMcuParties = 0;
		intermediateAvMcuRealConnectParties = 0;
	}
	
	
	public boolean synchronize() {
		// Copies all eight intermediate counts over the persistent ones only when at least one
		// differs; mixers and id are never touched. Returns true when a copy happened.
		boolean answer = equals();
		if (!answer) {
			autoDisconnects = intermediateAutoDisconnects;
			avMcuParties = intermediateAvMcuParties;
			avMcuRealConnectParties = intermediateAvMcuRealConnectParties;
			caaParties = intermediateCaaParties;
			cascades = intermediateCascades;
			mcus = intermediateMcus;
			infrastructure = intermediateInfrastructure;
			recordings = intermediateRecordings;
		}
		// Runs on both paths so the next round of add calls starts from zero; without it the
		// previous round would be counted again.
		zeroAllButMixerCounts();
		log.debug("synchronize: " + toString());
		return !answer;
	}

	/**
	 * Compares only the intermediate counts with their persistent counterparts, ignoring mixers
	 * and id.
	 */
	private boolean equals() {
		boolean answer = 
		intermediateMcus == mcus &&
		intermediateAvMcuParties == avMcuParties &&
		intermediateAvMcuRealConnectParties == avMcuRealConnectParties &&
		caaParties == intermediateCaaParties &&
		intermediateCascades == cascades &&
		intermediateInfrastructure == infrastructure &&
		intermediateAutoDisconnects == autoDisconnects &&
		intermediateRecordings == recordings;
		return answer;
	}
	
	public int getMcus() {
		return mcus;
	}

	/**
	 * Setters write the persistent value directly and bypass the round; a later synchronize
	 * overwrites it with whatever the add calls totalled.
	 */
	public void setMcus(int mcus) {
		this.mcus = mcus;
	}

	public int getMixers() {
		return mixers;
	}

	public void setMixers(int mixers) {
		this.mixers = mixers;
	}

	public int getInfrastructure() {
		return infrastructure;
	}

	public void setInfrastructure(int infrastructure) {
		this.infrastructure = infrastructure;
	}

	public int getCaaParties() {
		return caaParties;
	}

	public void setCaaParties(int caaParties) {
		this.caaParties = caaParties;
	}

	public int getCascades() {
		return cascades;
	}

	public void setCascades(int cascades) {
		this.cascades = cascades;
	}

	public int getAutoDisconnects() {
		return autoDisconnects;
	}

	public void setAutoDisconnects(int autoDisconnects) {
		this.autoDisconnects = autoDisconnects;
	}

	public int getRecordings() {
		return recordings;
	}

	public void setRecordings(int recordings) {
		this.recordings = recordings;
	}

	public int getAvMcuRealConnectParties() {
		return avMcuRealConnectParties;
	}

	public void setAvMcuRealConnectParties(int avMcuRealConnectParties) {
		this.avMcuRealConnectParties = avMcuRealConnectParties;
	}

	public int getAvMcuParties() {
		return avMcuParties;
	}

	public void setAvMcuParties(int avMcuParties) {
		this.avMcuParties = avMcuParties;
	}

	private void addMixers(int value) throws Exception {
		throw new Exception("This value is discrete and not summed over mixers - it should not be called");
	}
	
	/**
	 * Adds to the intermediate total only, which getters and toString do not see until
	 * synchronize; int sums wrap silently on overflow.
	 */
	public void addMcus(int value) {
		intermediateMcus += value;
	}

	public void addInfrastructure(int value) {
		intermediateInfrastructure += value;
	}

	public void addCaaParties(int value) {
		intermediateCaaParties += value;
	}

	public void addCascades(int value) {
		intermediateCascades += value;
	}

	public void addAutoDisconnects(int value) {
		intermediateAutoDisconnects += value;
	}

	public void addRecordings(int value) {
		intermediateRecordings += value;
	}

	public void addAvMcuRealConnectParties(int value) {
		intermediateAvMcuRealConnectParties += value;
	}

	public void addAvMcuParties(int value) {
		intermediateAvMcuParties += value;
	}

}
