/*
 * JNA structure describing one capability: a name that JNA passes as a native char pointer, two
 * ints, a direction and a data type.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Structure;

@Structure.FieldOrder({"name", "capabilityId", "capabilityHandle", "direction", "type"})
public class CmCapStruct extends Structure {
	public String name;
	public int capabilityId;
	public int capabilityHandle;
	public CmCapDirection direction;
	public CmCapDataType type;
	
	public CmCapStruct() {}
	public CmCapStruct(String nm, int capId, int hndl, CmCapDirection dir, CmCapDataType ct){
		name = nm;
		capabilityId = capId;
		capabilityHandle = hndl;
		direction = dir;
		type = ct;
	}

	// Nested subclasses choose JNA's passing mode: ByReference passes a pointer to the struct, and
	// ByValue copies the struct itself.
	public static class ByReference extends CmCapStruct implements Structure.ByReference {
	}

	public static class ByValue extends CmCapStruct implements Structure.ByValue {
	}
}
