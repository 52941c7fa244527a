/*
 * JNA NativeMapped wrapper that converts an alias-type enum to and from the native int. A static
 * map holds one shared instance per enum constant, keyed by its native value. getInstance and
 * fromNative both read that map, and toNative returns the constant's number.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.FromNativeContext;
import com.sun.jna.NativeMapped;

import java.util.HashMap;
import java.util.Map;

public class CmAliasType implements NativeMapped {
	public enum CmAliasType_e {
		/**
		 * The numbering starts five above cmTransportTypeIPLooseRoute, and each later constant is
		 * one above the one before, so the order of declarations fixes every native value.
		 */
		cmAliasTypeE164(CmTransportType.CmTransportType_e.cmTransportTypeIPLooseRoute.getValue() + 5),
		cmAliasTypeH323ID(cmAliasTypeE164.getValue() + 1),
		cmAliasTypeEndpointID(cmAliasTypeH323ID.getValue() + 1),
		cmAliasTypeGatekeeperID(cmAliasTypeEndpointID.getValue() + 1),
		cmAliasTypeURLID(cmAliasTypeGatekeeperID.getValue() + 1),
		cmAliasTypeTransportAddress(cmAliasTypeURLID.getValue() + 1),
		cmAliasTypeEMailID(cmAliasTypeTransportAddress.getValue() + 1),
		cmAliasTypePartyNumber(cmAliasTypeEMailID.getValue() + 1),
		cmAliasTypeLast(cmAliasTypePartyNumber.getValue() + 1);

		private final int value;

		CmAliasType_e(int v) {
			value = v;
		}

		public int getValue() {
			return value;
		}
	}

	private CmAliasType(CmAliasType_e type) {
		this.value = type;
	}

	public final CmAliasType_e value;

	/**
	 * JNA creates instances through this public no-argument constructor so it can call fromNative
	 * on them.
	 */
	public CmAliasType() {
		this.value = CmAliasType_e.cmAliasTypeLast;
	}

	private static Map<Integer, CmAliasType> allValidValue = new HashMap<>(CmAliasType_e.values().length);

	static {
		for (final CmAliasType_e value : CmAliasType_e.values()) {
			allValidValue.put(value.getValue(), new CmAliasType(value));
		}
	}

	public static CmAliasType getInstance(CmAliasType_e aliasType) {
		return allValidValue.get(aliasType.getValue());
	}

	@Override
	public Object fromNative(Object nativeValue, FromNativeContext context) {
		if (nativeValue instanceof Integer) {
			int index = ((Integer) nativeValue).intValue();
			// An int that matches no constant yields null rather than an exception.
			return allValidValue.get(index);
		}
		return null;
	}

	@Override
	public Class<?> nativeType() {
		return int.class;
	}

	@Override
	public Object toNative() {
		return value.getValue();
	}
}
