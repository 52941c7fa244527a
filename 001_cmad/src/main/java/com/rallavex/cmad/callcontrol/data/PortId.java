package com.rallavex.cmad.callcontrol.data;

/**
 * Port type (receiving port or sending port)
 */
public enum PortId {

	UNKNOWN, // Unknown port id
	PVRX, // Primary video RX port
	CVRX, // Content video RX port
	ARX, // Audio RX port
	FECCRX, // FECC RX port
	DATARX, // Data RX port
	PVTX, // Primary video TX port
	CVTX, // Content video TX port
	ATX, // Audio TX port
	FECCTX, // FECC TX port
	DATATX,  // Data TX port
	/**
	 * ALL has no direction suffix, unlike the RX and TX ports above it.
	 */
	ALL; 
	
	/**
	 * get type from name
	 */
	public static PortId fromValue(String name) { 
		// Lookup is by exact name. UNKNOWN is returned only for the literal "UNKNOWN"; other names
		// throw IllegalArgumentException.
		PortId portId = null;
		for (PortId id : PortId.values()) {
			if (id.name().equals(name)) {
				portId = id;
				break;
			}
		}
		if (portId == null) {
			throw new IllegalArgumentException(name);
		}
		return portId;
    }
}
