/*
 * Wraps a native ASN.1 syntax handle (HPST) in Java objects and keeps one SyntaxTree per handle in
 * a static map, so later lookups for the same handle reuse it. Construction asks the native side,
 * through RvCommands, for the root name and root node id. It then builds a root SyntaxNode whose
 * type comes from the native node-type code looked up in SyntaxNodeType.
 */
package com.rallavex.proximo.h323stack.asn1;

import com.rallavex.proximo.h323stack.impl.RvCommands;
import com.rallavex.proximo.h323stack.impl.RvCommandsFactory;
import com.rallavex.proximo.h323stack.impl.RvStatus;
import com.rallavex.proximo.interfaces.h323.H323Exception;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class SyntaxTree {
	protected static final Logger log = Logger.getLogger(SyntaxTree.class);

	static public enum SyntaxNodeType {
		pstInteger (1),
		pstNull (2),
		pstBoolean (3),
		pstEnumeration (4),
		pstObjectIdentifier (5),
		pstOctetString (6),
		pstBitString (7),
		pstGeneralString (8),
		pstUniversalString (9),
		pstBMPString (10),
		pstIA5String (11),
		pstVisibleString (12),
		pstNumericString (13),
		pstPrintableString (14),
		// from here structured types:
		pstChoice (15),
		pstSequence (16),
		pstSet (17),
		pstOf (18),
		pstSequenceOf (19),
		pstSetOf (20);

		/**
		 * An enum constructor cannot read the enum's own non-constant static fields, so each
		 * constant registers its code in SyntaxTree.valueMap instead. fromInt reads that map and
		 * returns null for a code that was never registered.
		 */
		SyntaxNodeType (int value){
			valueMap.put(value, this);
		}
		public static SyntaxNodeType fromInt (int i){
			return valueMap.get(i);
		}
	}
	public static class SyntaxNode {
		public final SyntaxNode parent;
		public final String relativeName;
		public final String absoluteName;
		public final int nodeId;
		public final SyntaxNodeType type;
		public List<SyntaxNode> children;

		SyntaxNode (RvCommands commands, RvCommands.HPST hSyn, SyntaxNode parent, String relativeName, int nodeId) {
			this.parent = parent;
			this.relativeName = relativeName;
			if (null != parent) {
				// Names are dotted from the root: root "X" with child "y" gives "X.y".
				this.absoluteName = parent.absoluteName + "." + relativeName;
			}
			else {
				this.absoluteName = relativeName;
			}
			this.nodeId = nodeId;
			this.type = SyntaxNodeType.fromInt(commands.pstGetNodeType(hSyn, nodeId));
			log.info("Created node " + nodeId + " " + absoluteName + " " + type);
		}
	}

	public SyntaxNode rootNode;
	public final RvCommands.HPST hSyn;
	public final String rootName;

	private static Map<RvCommands.HPST, SyntaxTree> trees = new HashMap<RvCommands.HPST, SyntaxTree>();
	static Map<Integer, SyntaxNodeType> valueMap = new HashMap<Integer, SyntaxNodeType>();

	public static SyntaxTree getInstance (RvCommands.HPST hSyn) throws H323Exception{
		SyntaxTree t;
		// Each distinct handle maps to one cached tree, built on its first request.
		if (hSyn.equals(Pointer.NULL)) {
			throw new NullPointerException("Null Syntax tree");
		}
		else {
			t = trees.get(hSyn);
			if (null == t) {
				t = new SyntaxTree(hSyn);
				trees.put(hSyn, t);
			}
		}
		return t;
	}

	private SyntaxTree (RvCommands.HPST hSyn) throws H323Exception{
		this.hSyn = hSyn;
		RvCommands rvCommands = RvCommandsFactory.getInstance();
		final byte[] sbuffer = new byte[1000];
		RvStatus.processStatusPositiveIsOK(
				rvCommands.pstGetRootName(hSyn, sbuffer.length, sbuffer),
				"pstGetRootName");
		// Native.toString stops at the first zero byte, so the 1000-byte buffer caps how long the
		// root name can be.
		rootName = Native.toString(sbuffer);
		int hRoot = rvCommands.pstGetRoot(hSyn);

		log.info("Building syntax tree: " + rootName);
		rootNode = new SyntaxNode(rvCommands, hSyn, null, rootName, hRoot);
	}
}
