/*
 * Enumeration of channel-parameter identifiers with explicit native codes, grouped as 0 to 4, 1000
 * to 1011 and 2000 to 2005. fromRadApi scans every constant for a matching code, and toRadApi
 * returns the code.
 */
package com.rallavex.proximo.h323stack.impl;

public enum CmChannelParam {
    cmChannelParamUnknown(-1),
    cmChannelParamDataTypeNodeId(0),
    cmChannelParamReverseDataTypeNodeId(1),
    cmChannelParamCapDataType(2),
    cmChannelParamRejectReason(3),
    cmChannelParamCapabilityTableEntryNumber(4),
    cmChannelParamH223AlLevel(1000),
    cmChannelParamH223Segmentable(1001),
    cmChannelParamH223Al1Framed(1002),
    cmChannelParamH223Al2SequenceNumber(1003),
    cmChannelParamH223Al3ControlFieldSize(1004),
    cmChannelParamH223Al3SendBufferSizeForRetransmissions(1005),
    cmChannelParamH223AudioType(1006),
    cmChannelParamH223BitRate(1007),
    cmChannelParamH223IgnoreCorruptedAlSdu(1008),
    cmChannelParamH223ReverseNullDataType(1009),
    cmChannelParamH223AlxMParameters(1010),
    cmChannelParamH223IsMPC(1011),
    cmChannelParamH225LocalRtpAddress(2000),
    cmChannelParamH225LocalRtcpAddress(2001),
    cmChannelParamH225RemoteRtpAddress(2002),
    cmChannelParamH225RemoteRtcpAddress(2003),
    cmChannelParamH225DynamicRTPPayloadType(2004),
    cmChannelParamH225ForceSecondary(2005),
    /**
     * Coded 5, which no other constant uses, so fromRadApi(5) returns this constant.
     */
    cmChannelParamLast(5);

	private int value;
	private CmChannelParam(int value) {this.value = value;}
	public int getValue() { return value; }

	/**
	 * Linear search: fromRadApi(1003) returns cmChannelParamH223Al2SequenceNumber, fromRadApi(-1)
	 * returns cmChannelParamUnknown, and an unlisted code such as 6 returns null.
	 */
	public static CmChannelParam fromRadApi(int paramId) {
		for (CmChannelParam param : CmChannelParam.values()) {
			if (param.getValue() == paramId)
				return param;
		}

		return null;
	}

	/**
	 * A null argument throws NullPointerException.
	 */
	public static int toRadApi(CmChannelParam param) {
		return param.getValue();
	}
}
