/*
 * JNA structure laid out as a native alias record: a type tag, a byte length, a pointer to native
 * text, a party-number type and a transport address. toAliasString and fromAliasString convert
 * between this record and a Java string, and the alias type picks the route. Transport-address
 * aliases become "ip:port". URL, e-mail, E164 and party-number aliases go through
 * RvCommands.PCHAR's char conversion, and gatekeeper, H323 and endpoint IDs go through its
 * wide-char conversion.
 */
package com.rallavex.proximo.h323stack.impl;

import com.rallavex.proximo.util.InetUtil;
import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

@Structure.FieldOrder({"type", "length", "string", "pnType", "transport"})
public class CmAlias extends Structure {
	public static final int MAX_ALIAS_LENGTH = 512;

	public CmAliasType type;
	public short length = MAX_ALIAS_LENGTH;
	// Each instance allocates its own 512-byte native buffer, and length starts at that full size
	// until a conversion sets it.
	public Pointer string = new Memory(MAX_ALIAS_LENGTH);
	public CmPartyNumberType pnType;
	public CmTransportAddress transport;

	CmAlias cm;

	public String toAliasString() {
		switch (this.type.value) {
		case cmAliasTypeTransportAddress:
			return (InetUtil.intSwappedToIpV4String(transport.addr.v4.ip) + ":" + transport.port);
		case cmAliasTypeURLID:
		case cmAliasTypeEMailID:
		case cmAliasTypeE164:
		case cmAliasTypePartyNumber:
			// Reads exactly length bytes, so length must already hold the encoded size, whether
			// the native side or fromAliasString filled it in.
			byte[] bytes = string.getByteArray(0, length);
			return RvCommands.PCHAR.getCharString(bytes);
		case cmAliasTypeGatekeeperID:
		case cmAliasTypeH323ID:
		case cmAliasTypeEndpointID:
			bytes = string.getByteArray(0, length);
			return RvCommands.PCHAR.getWideCharString(bytes);
		default:
			throw new UnsupportedOperationException("Unsupported alias type " + type.value);
		}
	}

	// Transport-address aliases fill only the transport field, leaving the text buffer unused and
	// length at its 512 default; an unlisted type throws before anything is returned.
	public static CmAlias fromAliasString(CmAliasType type, String alias) {
		CmAlias cmAlias = new CmAlias();
		cmAlias.type = type;
		switch (type.value) {
		case cmAliasTypeTransportAddress:
			cmAlias.transport = CmTransportAddress.fromSocketAddress(InetUtil.ipv4StringToInetSocketAddress(alias));
			break;
		case cmAliasTypeURLID:
		case cmAliasTypeEMailID:
		case cmAliasTypeE164:
		case cmAliasTypePartyNumber:
			byte[] bytes = RvCommands.PCHAR.getCharBytes(alias);
			cmAlias.string.write(0, bytes, 0, bytes.length);
			// Stores the encoded byte count, so a later toAliasString reads back the same bytes.
			cmAlias.length = (short) bytes.length;
			break;
		case cmAliasTypeGatekeeperID:
		case cmAliasTypeH323ID:
		case cmAliasTypeEndpointID:
			bytes = RvCommands.PCHAR.getWideCharBytes(alias);
			cmAlias.string.write(0, bytes, 0, bytes.length);
			cmAlias.length = (short) bytes.length;
			break;
		default:
			throw new UnsupportedOperationException("Unsupported alias type " + type.value);
		}
		return cmAlias;
	}
}
