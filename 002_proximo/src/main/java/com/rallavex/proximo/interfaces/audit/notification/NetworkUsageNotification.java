/*
 * Holds a snapshot of network usage statistics as a notification. It covers call counts, bandwidth
 * limit and usage, jitter and delay figures, and call counts split by tier, bitrate and protocol.
 * The no-argument constructor fixes the event to the network usage event with no source UUID,
 * sequence 0 and no attributes. Every statistic starts at zero and is filled in afterwards through
 * its setter. toString writes each field and then the formatted datetime as one XML-like element
 * per line through the appendAttribute overloads, and isBlank reports whether the call count
 * fields are all zero.
 */
package com.rallavex.proximo.interfaces.audit.notification;

import com.rallavex.proximo.interfaces.audit.SystemFacet;

public class NetworkUsageNotification extends ProximoNotification {
	private static final long serialVersionUID = -2900420557676801421L;
	
	/**
	 * Stored and printed as a plain int; nothing in this class gives its values a meaning or
	 * checks their range.
	 */
	private int scope; // scope of notification
	/**
	 * Set only through setTimestamp and kept apart from the inherited datetime, which is fixed at
	 * construction. toString prints both, so the two values can differ.
	 */
	private long  timestamp;             // time this notification was generated
	private int   callsStarted;          // number of calls started 
	private int   callsEnded;            // number of calls ended 
	private int   callsDropped;          // number of dropped calls 
	private int   callsDownspeeded;      // number of calls that were downspeeded 
	private int   bitrateLimit;          // bitrate limit for a single call 
	private int   bandwidthLimit;        // bandwidth limit 
	private int   bandwidthUsage;        // total bandwidth usage 
	/**
	 * Both percent fields are floats, so toString prints them in Float's decimal form; for
	 * example, 12.5f prints as 12.5 and 3f as 3.0.
	 */
	private float bandwidthUsagePercent; // bandwidth usage in percent 
	private float packetLossPercent;    // overall packet loss value 
	private int   avgVideoJitter;        // average video jitter for all calls 
	private int   maxVideoJitter;        // maximum video jitter for any call 
	private int   avgVideoDelay;         // average video delay for all calls 
	private int   maxVideoDelay;         // maximum video delay for any call 
	private int   avgAudioJitter;        // average audio jitter for all calls 
	private int   maxAudioJitter;        // maximum audio jitter for any call 
	private int   avgAudioDelay;         // average audio delay for all calls 
	private int   maxAudioDelay;         // maximum audio delay for any call 
	/**
	 * isBlank checks these four tier counts together with the started, ended, dropped, downspeeded
	 * and protocol counts.
	 */
	private int   goldCalls;             // number of gold calls 
	private int   silverCalls;           // number of silver calls 
	private int   bronzeCalls;           // number of bronze calls 
	private int   audioCalls;            // number of audio-only calls 
	/**
	 * The seven bitrate bucket counts are left out of isBlank, so a notification with only these
	 * set still reports blank.
	 */
	private int   calls256Kbps;          // number of 256Kbps calls 
	private int   calls384Kbps;          // number of 384Kbps calls 
	private int   calls512Kbps;          // number of 512Kbps calls 
	private int   calls768Kbps;          // number of 768Kbps calls 
	private int   calls1Mbps;            // number of 1Mbps calls 
	private int   calls2Mbps;            // number of 2Mbps calls 
	private int   calls4Mbps;            // number of 4Mbps calls 
	private int   sipCalls;              // number of SIP calls 
	private int   h323Calls;             // number of H.323 calls 
	private int   gatewayCalls;          // number of gateway calls 
	private int   conferenceCalls;       // number of conference calls 

	/**
	 * The varargs call passes an empty attribute array, so the superclass count check cannot fail
	 * and getNumAttributes returns 0. datetime is taken from System.currentTimeMillis() at this
	 * moment.
	 */
	public NetworkUsageNotification() {
		// A null source UUID is accepted here, so getSourceUuid returns null for every instance of
		// this class.
		super(null, 0L, SystemFacet.ProximoEvent.NETWORK_USAGE_EVENT);
	}

	@Override
	public NotificationType getNotificationType() {
		return NotificationType.NETWORK_USAGE_NOTIFICATION;
	}
	
	@Override
	public boolean isValidNotification() {
		// Always false, whatever the fields hold.
		return false;
	}

	public int getScope() {
		return scope;
	}
	/**
	 * The setters store values exactly as given with no range check. Negative counts or
	 * percentages above 100 are kept and printed unchanged.
	 */
	public void setScope(int scope) {
		this.scope = scope;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public int getCallsStarted() {
		return callsStarted;
	}
	public void setCallsStarted(int callsStarted) {
		this.callsStarted = callsStarted;
	}
	public int getCallsEnded() {
		return callsEnded;
	}
	public void setCallsEnded(int callsEnded) {
		this.callsEnded = callsEnded;
	}
	public int getCallsDropped() {
		return callsDropped;
	}
	public void setCallsDropped(int callsDropped) {
		this.callsDropped = callsDropped;
	}
	public int getCallsDownspeeded() {
		return callsDownspeeded;
	}
	public void setCallsDownspeeded(int callsDownspeeded) {
		this.callsDownspeeded = callsDownspeeded;
	}
	public int getBitrateLimit() {
		return bitrateLimit;
	}
	public void setBitrateLimit(int bitrateLimit) {
		this.bitrateLimit = bitrateLimit;
	}
	public int getBandwidthLimit() {
		return bandwidthLimit;
	}
	public void setBandwidthLimit(int bandwidthLimit) {
		this.bandwidthLimit = bandwidthLimit;
	}
	public int getBandwidthUsage() {
		return bandwidthUsage;
	}
	public void setBandwidthUsage(int bandwidthUsage) {
		this.bandwidthUsage = bandwidthUsage;
	}
	public float getBandwidthUsagePercent() {
		return bandwidthUsagePercent;
	}
	public void setBandwidthUsagePercent(float bandwidthUsagePercent) {
		this.bandwidthUsagePercent = bandwidthUsagePercent;
	}
	public float getPacketLossPercent() {
		return packetLossPercent;
	}
	public void setPacketLossPercent(float packetLossPercent) {
		this.packetLossPercent = packetLossPercent;
	}
	public int getAvgVideoJitter() {
		return avgVideoJitter;
	}
	public void setAvgVideoJitter(int avgVideoJitter) {
		this.avgVideoJitter = avgVideoJitter;
	}
	public int getMaxVideoJitter() {
		return maxVideoJitter;
	}
	public void setMaxVideoJitter(int maxVideoJitter) {
		this.maxVideoJitter = maxVideoJitter;
	}
	public int getAvgVideoDelay() {
		return avgVideoDelay;
	}
	public void setAvgVideoDelay(int avgVideoDelay) {
		this.avgVideoDelay = avgVideoDelay;
	}
	public int getMaxVideoDelay() {
		return maxVideoDelay;
	}
	public void setMaxVideoDelay(int maxVideoDelay) {
		this.maxVideoDelay = maxVideoDelay;
	}
	public int getAvgAudioJitter() {
		return avgAudioJitter;
	}
	public void setAvgAudioJitter(int avgAudioJitter) {
		this.avgAudioJitter = avgAudioJitter;
	}
	public int getMaxAudioJitter() {
		return maxAudioJitter;
	}
	public void setMaxAudioJitter(int maxAudioJitter) {
		this.maxAudioJitter = maxAudioJitter;
	}
	public int getAvgAudioDelay() {
		return avgAudioDelay;
	}
	public void setAvgAudioDelay(int avgAudioDelay) {
		this.avgAudioDelay = avgAudioDelay;
	}
	public int getMaxAudioDelay() {
		return maxAudioDelay;
	}
	public void setMaxAudioDelay(int maxAudioDelay) {
		this.maxAudioDelay = maxAudioDelay;
	}
	public int getGoldCalls() {
		return goldCalls;
	}
	public void setGoldCalls(int goldCalls) {
		this.goldCalls = goldCalls;
	}
	public int getSilverCalls() {
		return silverCalls;
	}
	public void setSilverCalls(int silverCalls) {
		this.silverCalls = silverCalls;
	}
	public int getBronzeCalls() {
		return bronzeCalls;
	}
	public void setBronzeCalls(int bronzeCalls) {
		this.bronzeCalls = bronzeCalls;
	}
	public int getAudioCalls() {
		return audioCalls;
	}
	public void setAudioCalls(int audioCalls) {
		this.audioCalls = audioCalls;
	}
	public int getCalls256Kbps() {
		return calls256Kbps;
	}
	public void setCalls256Kbps(int calls256Kbps) {
		this.calls256Kbps = calls256Kbps;
	}
	public int getCalls384Kbps() {
		return calls384Kbps;
	}
	public void setCalls384Kbps(int calls384Kbps) {
		this.calls384Kbps = calls384Kbps;
	}
	public int getCalls512Kbps() {
		return calls512Kbps;
	}
	public void setCalls512Kbps(int calls512Kbps) {
		this.calls512Kbps = calls512Kbps;
	}
	public int getCalls768Kbps() {
		return calls768Kbps;
	}
	public void setCalls768Kbps(int calls768Kbps) {
		this.calls768Kbps = calls768Kbps;
	}
	public int getCalls1Mbps() {
		return calls1Mbps;
	}
	public void setCalls1Mbps(int calls1Mbps) {
		this.calls1Mbps = calls1Mbps;
	}
	public int getCalls2Mbps() {
		return calls2Mbps;
	}
	public void setCalls2Mbps(int calls2Mbps) {
		this.calls2Mbps = calls2Mbps;
	}
	public int getCalls4Mbps() {
		return calls4Mbps;
	}
	public void setCalls4Mbps(int calls4Mbps) {
		this.calls4Mbps = calls4Mbps;
	}
	public int getSipCalls() {
		return sipCalls;
	}
	public void setSipCalls(int sipCalls) {
		this.sipCalls = sipCalls;
	}
	public int getH323Calls() {
		return h323Calls;
	}
	/**
	 * Only the parameter is named differently; it assigns the H.323 count like the other setters.
	 */
	public void setH323Calls(int calls) {
		h323Calls = calls;
	}
	public int getConferenceCalls() {
		return conferenceCalls;
	}
	public void setConferenceCalls(int conferenceCalls) {
		this.conferenceCalls = conferenceCalls;
	}
	public int getGatewayCalls() {
		return gatewayCalls;
	}
	public void setGatewayCalls(int gatewayCalls) {
		this.gatewayCalls = gatewayCalls;
	}
	
	@Override
	public String toString() {
		// The output order is fixed by the sequence of appendAttribute calls below, not by field
		// declaration order.
		StringBuilder buf = new StringBuilder("<NetworkUsageNotification>\n");
		buf.append("   <event>");
		buf.append(getEventName());
		buf.append("</event>\n");

		// The static type of each argument picks the overload. int fields go to the int version,
		// timestamp to the long version and the percent fields to the float version, and all of
		// them produce the same element layout.
		appendAttribute(buf, "scope", scope);
		appendAttribute(buf, "timestamp", timestamp);
		appendAttribute(buf, "callsStarted", callsStarted);
		appendAttribute(buf, "callsEnded", callsEnded);
		appendAttribute(buf, "callsDropped", callsDropped);
		appendAttribute(buf, "callsDownspeeded", callsDownspeeded);
		appendAttribute(buf, "bitrateLimit", bitrateLimit);
		appendAttribute(buf, "bandwidthLimit", bandwidthLimit);
		appendAttribute(buf, "bandwidthUsage", bandwidthUsage);
		appendAttribute(buf, "bandwidthUsagePercent", bandwidthUsagePercent);
		appendAttribute(buf, "packetLossPercent", packetLossPercent);
		appendAttribute(buf, "avgVideoJitter", avgVideoJitter);
		appendAttribute(buf, "maxVideoJitter", maxVideoJitter);
		appendAttribute(buf, "avgVideoDelay", avgVideoDelay);
		appendAttribute(buf, "maxVideoDelay", maxVideoDelay);
		appendAttribute(buf, "avgAudioJitter", avgAudioJitter);
		appendAttribute(buf, "maxAudioJitter", maxAudioJitter);
		appendAttribute(buf, "avgAudioDelay", avgAudioDelay);
		appendAttribute(buf, "maxAudioDelay", maxAudioDelay);
		appendAttribute(buf, "goldCalls", goldCalls);
		appendAttribute(buf, "silverCalls", silverCalls);
		appendAttribute(buf, "bronzeCalls", bronzeCalls);
		appendAttribute(buf, "audioCalls", audioCalls);
		appendAttribute(buf, "calls256Kbps", calls256Kbps);
		appendAttribute(buf, "calls384Kbps", calls384Kbps);
		appendAttribute(buf, "calls512Kbps", calls512Kbps);
		appendAttribute(buf, "calls768Kbps", calls768Kbps);
		appendAttribute(buf, "calls1Mbps", calls1Mbps);
		appendAttribute(buf, "calls2Mbps", calls2Mbps);
		appendAttribute(buf, "calls4Mbps", calls4Mbps);
		appendAttribute(buf, "sipCalls", sipCalls);
		appendAttribute(buf, "h323Calls", h323Calls);
		appendAttribute(buf, "gatewayCalls", gatewayCalls);
		appendAttribute(buf, "conferenceCalls", conferenceCalls);
		// getDateString returns a String, so the Object overload is chosen. The value is formatted
		// from the inherited construction time, not from the timestamp field.
		appendAttribute(buf, "datetime", getDateString());
		buf.append("</NetworkUsageNotification>\n");
		return buf.toString();
	}

	/**
	 * Returns true if all of the call count values are zero.
	 */
	public boolean isBlank() {
		// Twelve counters are compared with zero. For example, callsDropped 2 with all others 0
		// gives false, while calls512Kbps 4 with all twelve at 0 gives true. Bandwidth, jitter,
		// delay, scope and timestamp never affect the result.
		if (callsStarted == 0
			&& callsEnded == 0
			&& callsDropped == 0
			&& callsDownspeeded == 0
			&& goldCalls == 0
			&& silverCalls == 0
			&& bronzeCalls == 0
			&& audioCalls == 0
			&& sipCalls == 0
			&& h323Calls == 0
			&& gatewayCalls == 0
			&& conferenceCalls == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Writes one indented element followed by a newline. For example, appendAttribute(buf,
	 * "scope", 3) appends "   <scope>3</scope>" and a newline.
	 */
	void appendAttribute(StringBuilder buf, String attributeName, int attribute) {
		buf.append("   <" + attributeName + ">");
		buf.append(attribute);
		buf.append("</" + attributeName + ">\n");
	}

	void appendAttribute(StringBuilder buf, String attributeName, long attribute) {
		buf.append("   <" + attributeName + ">");
		buf.append(attribute);
		buf.append("</" + attributeName + ">\n");
	}

	void appendAttribute(StringBuilder buf, String attributeName, float attribute) {
		buf.append("   <" + attributeName + ">");
		buf.append(attribute);
		buf.append("</" + attributeName + ">\n");
	}

	/**
	 * The value is written as given, without the CDATA wrapping that encodeXml uses. A null
	 * reference appends the text null between the tags, because StringBuilder.append(Object)
	 * writes null for it.
	 */
	void appendAttribute(StringBuilder buf, String attributeName, Object attribute) {
		buf.append("   <" + attributeName + ">");
		buf.append(attribute);
		buf.append("</" + attributeName + ">\n");
	}
}
