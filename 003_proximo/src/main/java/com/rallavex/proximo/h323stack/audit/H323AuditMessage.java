/*
 * Holds one audited message: protocol, description, remote address and port, direction and the
 * encoded bytes, set once in the constructor. toString renders every field plus a hex dump of the
 * bytes.
 */
package com.rallavex.proximo.h323stack.audit;

import com.rallavex.proximo.interfaces.h323.data.MessageProtocol;

public class H323AuditMessage {
	private final MessageProtocol	protocol;
	private final String			msgDesc;
	private final String			remoteAddr;
	private final int				remotePort;
	private final byte[]			encodedMessage;
	private final boolean			isIncoming;

	public H323AuditMessage(MessageProtocol protocol, String msgDesc,
			String sFromAddr, int iPort, byte[] encodedMessage,
			boolean isIncoming) {
		super();
		this.protocol = protocol;
		this.msgDesc = msgDesc;
		this.remoteAddr = sFromAddr;
		this.remotePort = iPort;
		// The array is stored as given, not copied, and getEncodedMessage returns this same array.
		this.encodedMessage = encodedMessage;
		this.isIncoming = isIncoming;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("H323AuditMessage:");
		sb.append(" protocol:");
		sb.append(protocol);
		sb.append(" msgDesc:");
		sb.append(msgDesc);
		sb.append(" remoteAddress:");
		sb.append(remoteAddr);
		sb.append(":");
		sb.append(remotePort);
		sb.append(" isIncoming:");
		sb.append(isIncoming);
		sb.append(" msgeBufferSize:");
		// The callers shown always pass an array, an empty one when there were no bytes, so this
		// prints 0 rather than failing.
		sb.append(encodedMessage.length);
		sb.append(" msgBytes:");
		for (int i = 0; i < encodedMessage.length; i++) {
			// Adding 0x100 forces three hex digits and substring(1) keeps the low two. For byte
			// 0x0A this gives "10a" and then "0a"; for 0xFF it gives "1ff" and then "ff".
			String hexString = Integer
					.toHexString(0x100 + (encodedMessage[i] & 0xff)).substring(
							1);
			sb.append((hexString.length() < 2 ? "0" : "") + hexString);
		}
		return sb.toString();
	}

	public MessageProtocol getProtocol() {
		return protocol;
	}

	public String getMsgDesc() {
		return msgDesc;
	}

	public String getRemoteAddr() {
		return remoteAddr;
	}

	public int getRemotePort() {
		return remotePort;
	}

	public byte[] getEncodedMessage() {
		return encodedMessage;
	}

	public boolean isIncoming() {
		return isIncoming;
	}
}
