/*
 * Converts between encoded H.245, Q.931 and RAS messages and flat H323MessageProperties maps whose
 * keys are dotted field paths. The static initializer builds one syntax tree per protocol and one
 * PVT that every call shares. Encoding adds a root, builds each property by path, encodes into
 * scratchBuffer and copies the result out. Decoding adds a root, decodes the bytes into it and
 * walks the tree depth-first to produce keys. Each call deletes its root in a finally block, and
 * the public entry points are synchronized on the class because they share the PVT and
 * scratchBuffer.
 */
package com.rallavex.proximo.h323stack.audit;

import com.rallavex.proximo.h323stack.asn1.SyntaxTree;
import com.rallavex.proximo.h323stack.impl.RvCommands;
import com.rallavex.proximo.h323stack.impl.RvCommandsFactory;
import com.rallavex.proximo.h323stack.impl.RvStatus;
import com.rallavex.proximo.interfaces.h323.H323Exception;
import com.rallavex.proximo.interfaces.h323.data.H323MessageProperties;
import com.rallavex.proximo.interfaces.h323.data.MessageProtocol;
import com.sun.jna.ptr.IntByReference;

import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class H323AuditMessageUtil {
	static final Log				log					= LogFactory
			.getLog(H323AuditMessageUtil.class);
	/**
	 * Node capacity passed to pvtConstruct for the shared PVT.
	 */
	private static final int MAX_PVT_NODE_COUNT = 2700; 
	private static final RvCommands	rvCommands			= RvCommandsFactory
			.getInstance();

	/**
	 * Indexed by MessageProtocol ordinal. A slot left unset stays null, which encodeMessage
	 * reports as "no syntax tree".
	 */
	private static final SyntaxTree[]	synTrees			= new SyntaxTree[MessageProtocol.values().length];
	/**
	 * Shared 2048-byte buffer for encoder output and for string values read while decoding. Its
	 * length is passed to each native call as the limit. It is only used from code reached through
	 * the synchronized methods.
	 */
	private static final byte[]		scratchBuffer		= new byte[2048];

	/**
	 * The one value tree that every encode and decode adds its temporary root to.
	 */
	private static final RvCommands.HPVT		hPvtStatic;
	static {
		try {
			synTrees[MessageProtocol.H245.ordinal()] = SyntaxTree
					.getInstance(rvCommands.pstConstruct(rvCommands
							.cmEmGetH245Syntax(),
							"MultimediaSystemControlMessage"));
			// The Q931 syntax is built with root type "Q931Message". The RAS entry below uses the
			// same syntax but root type "RasMessage".
			synTrees[MessageProtocol.Q931.ordinal()] = SyntaxTree
					.getInstance(rvCommands.pstConstruct(rvCommands
							.cmEmGetQ931Syntax(),
							"Q931Message"));
			// RAS and Q931 share the same syntax tree
			synTrees[MessageProtocol.RAS.ordinal()] = SyntaxTree
				.getInstance(rvCommands.pstConstruct(rvCommands
						.cmEmGetQ931Syntax(),
						"RasMessage"));


			// Create the PVT once.
			hPvtStatic = rvCommands.pvtConstruct(0, MAX_PVT_NODE_COUNT);
		} catch (H323Exception h323Exception) {
			log.error("Unexpected Exception", h323Exception);
			// Rethrowing from the static initializer makes class initialization fail. The first
			// use of the class then throws ExceptionInInitializerError, and later uses throw
			// NoClassDefFoundError.
			throw new UnsupportedOperationException("Unexpected Exception",
					h323Exception);
		}
	}

	public static void init() {
		// ensure that the static initializer gets run
	}

	/**
	 * Strict encode; it differs from encodeMessageTolerant only in calling cmEmEncode instead of
	 * cmEmEncodeTolerant.
	 */
	public synchronized static byte[] encodeMessage(final H323MessageProperties properties) throws H323Exception {
		return encodeMessage(properties, false);
	}
	
	public synchronized static byte[] encodeMessageTolerant(final H323MessageProperties properties) throws H323Exception {
		return encodeMessage(properties, true);
	}
	
	private synchronized static byte[] encodeMessage(final H323MessageProperties properties, boolean tolerantEncode) throws H323Exception {
		// The PROTOCOL property must be the exact name of a MessageProtocol constant, or valueOf
		// throws IllegalArgumentException.
		final MessageProtocol protocol = MessageProtocol.valueOf(properties
				.getRawString("PROTOCOL"));
		final SyntaxTree synTree = synTrees[protocol.ordinal()];
		final RvCommands.HPST hSyn = null == synTree ? null : synTree.hSyn;

		if (null == hSyn) {
			throw new H323Exception("no syntax tree for protocol:"
					+ properties
							.getRawString("PROTOCOL"));
		}

		// The returned root id goes through the positive-is-OK status check before any building
		// starts.
		final int rootNodeId = rvCommands.pvtAddRoot(hPvtStatic, hSyn, 0, null);
		RvStatus.processStatusPositiveIsOK(rootNodeId, "encodeMessage - pvtAddRoot");
		try {
			// Each key other than PROTOCOL is a dotted path under the root. String values are
			// built with their byte length and bytes; all others are built with their integer
			// value and null bytes.
			for ( final Iterator keys = properties.getKeys(); keys.hasNext();) {
				final String key = ((String) keys.next());

				if (key.equals("PROTOCOL")) {
					continue;
				}

				if (properties.isString(key)) {
					final byte[] string = properties
							.getBytes(key);

					RvStatus.processStatusPositiveIsOK(rvCommands.pvtBuildByPath(hPvtStatic,
							rootNodeId, key, string.length, string), "encodeMessage - pvtBuildByPath");
				} else {
					RvStatus.processStatusPositiveIsOK(rvCommands.pvtBuildByPath(hPvtStatic,
							rootNodeId, key, properties.getInteger(key), null), "encodeMessage - pvtBuildByPath");
				}

			}

			// encodedLength receives the number of bytes written. If it comes back as 37, rval is
			// a 37-byte copy of the start of scratchBuffer.
			final IntByReference encodedLength = new IntByReference();
			if (tolerantEncode) {
				RvStatus.processStatusPositiveIsOK(rvCommands.cmEmEncodeTolerant(hPvtStatic, rootNodeId, scratchBuffer,
						scratchBuffer.length, encodedLength), "encodeMessage - cmEmEncode");
			} else {
				RvStatus.processStatusPositiveIsOK(rvCommands.cmEmEncode(hPvtStatic, rootNodeId, scratchBuffer,
						scratchBuffer.length, encodedLength), "encodeMessage - cmEmEncode");
			}
			final byte[] rval = new byte[encodedLength.getValue()];
			System.arraycopy(scratchBuffer, 0, rval, 0, encodedLength
					.getValue());
			return rval;
		} finally {
			// Deleting the root in finally removes this call's nodes from the shared PVT even when
			// building or encoding throws.
			RvStatus.processStatusPositiveIsOK(rvCommands.pvtDelete(hPvtStatic, rootNodeId), "decodeAuditMessage - pvtDelete");
		}

	}

	public synchronized static H323MessageProperties decodeAuditMessage(
			final H323AuditMessage auditMessage) throws H323Exception {

		return decodeMessage(auditMessage.getProtocol(), auditMessage
				.getEncodedMessage());
	}

	public synchronized static H323MessageProperties decodeMessage(
			final MessageProtocol protocol, final byte[] encodedMessage) throws H323Exception {
		// Decodes the whole array.
		return decodeMessage(protocol, encodedMessage, encodedMessage.length);
	}
	public synchronized static H323MessageProperties decodeMessage(
			final MessageProtocol protocol, final byte[] encodedMessage, int messageLength) throws H323Exception {

		// The protocol's ordinal selects the syntax tree for the temporary root.
		final int rootNodeId = rvCommands.pvtAddRoot(hPvtStatic, synTrees[protocol
				.ordinal()].hSyn, 0, null);
		RvStatus.processStatusPositiveIsOK(rootNodeId, "decodeAuditMessage - pvtAddRoot");
		try {

			final IntByReference decodedLength = new IntByReference();
			RvStatus.processStatusPositiveIsOK(rvCommands.cmEmDecode(hPvtStatic, rootNodeId, encodedMessage,
					messageLength, decodedLength), "decodeAuditMessage - cmEmDecode");
			// A partial decode is only logged. The nodes that were decoded are still turned into
			// properties.
			if (decodedLength.getValue() != messageLength) {
				log.error("Only decoded [" + decodedLength.getValue()
						+ "] out of [" + messageLength + "] bytes of message.");
			}

			return decodeMessage(protocol, hPvtStatic, rootNodeId);
		} finally {
			RvStatus.processStatusPositiveIsOK(rvCommands.pvtDelete(hPvtStatic, rootNodeId), "decodeAuditMessage - pvtDelete");
		}
	}

	/**
	 * Sets PROTOCOL to the protocol name, the same key encodeMessage reads, so a decoded map can
	 * be passed back to encodeMessage.
	 */
	private static H323MessageProperties decodeMessage(
			final MessageProtocol protocol, final RvCommands.HPVT hPvt, final int rootNodeId)
			throws H323Exception {
		final H323MessageProperties decodedMessage = new H323MessageProperties();
		decodedMessage.setRawString("PROTOCOL",
				protocol.toString());

		// The walk starts at the root's first child, so keys begin with top-level field names and
		// the root itself gets no key.
		final int childNodeId = rvCommands.pvtChild(hPvt, rootNodeId);
		traverseTree(decodedMessage, "", hPvt, childNodeId, 1);

		return decodedMessage;
	}

	/**
	 * Writes one property per node in a pre-order walk. Children are walked with the prefix
	 * theName + "." and index 1. Siblings are walked with the same prefix and index + 1. Recursion
	 * runs for both children and siblings, so stack depth grows with the number of siblings as
	 * well as nesting depth.
	 */
	private static void traverseTree(
			final H323MessageProperties decodedMessage, final String name,
			final RvCommands.HPVT hPvt, final int epvtNodeId, final int index) throws H323Exception {
		final IntByReference pvtNodeId = new IntByReference();
		final IntByReference synNodeId = new IntByReference();
		final IntByReference nodeValue = new IntByReference();
		final IntByReference isString = new IntByReference();

		RvStatus.processStatusPositiveIsOK(rvCommands.pvtGet(hPvt, epvtNodeId, pvtNodeId, synNodeId,
				nodeValue, isString), "decodeAuditMessage - pvtGet");
		final RvCommands.HPST hSyn = rvCommands.pvtGetSynTree(hPvt, epvtNodeId);

		String fieldName = rvCommands.pstGetFieldNamePtr(hSyn, pvtNodeId.getValue());
		// A node with no field name is keyed by its 1-based position among its siblings. The third
		// unnamed child under "x" becomes "x.3".
		if (fieldName.length() == 0) {
			fieldName = Integer.toString(index);
		}
		final SyntaxTree.SyntaxNodeType nodeType = SyntaxTree.SyntaxNodeType.fromInt(rvCommands.pstGetNodeType(hSyn, synNodeId.getValue()));

		final String theName = name + fieldName;

		// For string nodes, nodeValue holds the expected length, and the bytes are read into
		// scratchBuffer only when it is positive. A length mismatch is logged before actualLength
		// goes through the status check.
		if (isString.getValue() != 0) {
			int actualLength = 0;
			if (nodeValue.getValue() > 0) {
				actualLength = rvCommands.pvtGetString(hPvt, epvtNodeId, scratchBuffer.length, scratchBuffer);
			}
			if (actualLength != nodeValue.getValue()) {
				log.error(nodeType + ":" + theName + " string lengths don't match!!! " + actualLength + " != " + nodeValue.getValue());
			}
			RvStatus.processStatusPositiveIsOK(actualLength, "decodeAuditMessage - pvtGetString");

			// actualLength is passed with the buffer because scratchBuffer is reused by every
			// string node that follows.
			decodedMessage.setBytes(theName, actualLength, scratchBuffer);
		} else {
			decodedMessage.setInteger(theName, nodeValue.getValue());
		}

		int childId = rvCommands.pvtChild(hPvt, epvtNodeId);
		// A negative id from pvtChild or pvtBrother means there is no such node, which ends that
		// branch of the walk.
		if (childId >= 0) {
			traverseTree(decodedMessage, theName + ".", hPvt, childId, 1);
		}
		int brotherId = rvCommands.pvtBrother(hPvt, epvtNodeId);
		if (brotherId >= 0) {
			traverseTree(decodedMessage, name, hPvt, brotherId, index + 1);
		}
	}

}
