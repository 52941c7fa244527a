/*
 * Builds and tears down the stack-side capability data for H.323 capability exchange. InitCapsData
 * fetches the stack's tree handles, creates a terminal-capability-set root with its capability
 * table, and creates one tree root for each offered capability. Each root id is paired with a
 * fresh CmCapStruct in the maps or fields. The static handles are shared by every instance, so
 * InitCapsData must run before DestoryTreeRoot, which deletes the recorded roots. Separately,
 * getAllCapSet and getCapDesc turn the five public capability lists into NULL-terminated native
 * pointer arrays, and clearMemory zeroes the blocks that getCapDesc allocated, so it must follow
 * getCapDesc.
 */
package com.rallavex.proximo.h323.media.capabilities;

import com.rallavex.proximo.h323stack.StackSharedVariables;
import com.rallavex.proximo.h323stack.impl.CmCapDataType;
import com.rallavex.proximo.h323stack.impl.CmCapDirection;
import com.rallavex.proximo.h323stack.impl.CmCapStruct;
import com.rallavex.proximo.h323stack.impl.RvCommands;
import com.rallavex.proximo.h323stack.util.RvCapBuilder;
import com.sun.jna.Memory;
import com.sun.jna.Pointer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class RadCapData {
	//rad capdata param
	private static final Logger	log	= Logger.getLogger(RadCapData.class);
	/**
	 * Tree handles fetched in InitCapsData; they are static, so a later InitCapsData on any
	 * instance replaces them for all instances.
	 */
	public static RvCommands.HPVT hPvt = null;
	public static RvCommands.HPST hSyn = null;
	public static RvCommands.HPST h245HSyn = null;
	
	/**
	 * Root of an h245-syntax tree; the capability table node (capTableEntryId) is built beneath
	 * it, and DestoryTreeRoot deletes this root last.
	 */
	public int termCapSetRootId;
	public int capTableEntryId;
	
	public int security;
	
	/**
	 * Audio struct and node id keyed by payload type, so each payload type keeps one entry;
	 * initRadCap deletes the node it replaces.
	 */
	public Map<CapsDefinitions.PayloadType,CmCapStruct> audioStructMap = new HashMap<CapsDefinitions.PayloadType,CmCapStruct>();
	public Map<CapsDefinitions.PayloadType,Integer> audioNodeIdMap = new HashMap<CapsDefinitions.PayloadType,Integer>();
	
	/**
	 * Keyed by tree node id rather than payload type, so several H.264 capabilities each keep
	 * their own entry.
	 */
	public
	Map<Integer,CmCapStruct> h264Map = new HashMap<Integer,CmCapStruct>();
	public
	Map<Integer,CmCapStruct> h263Map = new HashMap<Integer,CmCapStruct>();
	public
	CmCapStruct h261Cap = new CmCapStruct();
	public
	int h261NodeId;
	
	/**
	 * Zero means the slot is still free; initRadCap fills each H.224 slot only once.
	 */
	public
	int h224HNodeId;
	public
	int h224ANodeId;
	public
	CmCapStruct H224HdlcCap = new CmCapStruct();
	public
	CmCapStruct H224AnnexQCap = new CmCapStruct();
	
	public
	CmCapStruct T120EnabledCap = new CmCapStruct();
	
	/**
	 * Read by getAllCapSet and getCapDesc; InitCapsData fills only the maps and single-struct
	 * fields, not these lists.
	 */
	public List<CmCapStruct> genericCapsList = new ArrayList<CmCapStruct>();
	public Map<GenericType,CmCapStruct> genericStructMap = new HashMap<GenericType,CmCapStruct>();
	public Map<GenericType,Integer> genericNodeIdMap = new HashMap<GenericType,Integer>();
	
	public List<CmCapStruct> audioCapsList = new ArrayList<CmCapStruct>();
	
	public List<CmCapStruct> videoPeopleCapsList = new ArrayList<CmCapStruct>();
	
	public List<CmCapStruct> videoContentCapsList = new ArrayList<CmCapStruct>();
	
	public List<CmCapStruct> dataCapsList = new ArrayList<CmCapStruct>();
	
	/**
	 * Kept as fields so the native blocks from getCapDesc stay reachable after it returns (JNA
	 * frees a Memory once it is garbage collected) and so clearMemory can reach them.
	 */
	private Pointer[] capSim;
	private Pointer	capDescTemp;
	
	public void InitCapsData(CapsSet capSet)
	{
		RvCommands rvCommands = StackSharedVariables.getInstance().rvCommands;
		hPvt = rvCommands.cmGetValTree(StackSharedVariables.getInstance().hApp);
		hSyn = rvCommands.cmGetSynTreeByRootName(StackSharedVariables.getInstance().hApp, "capData");
		h245HSyn = rvCommands.cmGetSynTreeByRootName(StackSharedVariables.getInstance().hApp, "h245");
		termCapSetRootId = rvCommands.pvtAddRoot(hPvt, h245HSyn, 0, null);
		RvCapBuilder capBuilder = new RvCapBuilder();
		// Builds the request.terminalCapabilitySet.capabilityTable path under the new root.
		capTableEntryId = capBuilder.CapBuildByPath(hPvt, termCapSetRootId, "request.terminalCapabilitySet.capabilityTable", 0, null);
		
		for (AudioCapability cap : capSet.audioList) {
			initRadCap(cap, CmCapDirection.CmCapDirection_e.cmCapReceive,CmCapDataType.CmCapDataType_e.cmCapAudio);
		}
		
		for (Capability cap : capSet.peopleVideoList) {
			initRadCap(cap, CmCapDirection.CmCapDirection_e.cmCapReceive,CmCapDataType.CmCapDataType_e.cmCapVideo);
		}
		
		for (Capability cap : capSet.contentVideoList) {
			initRadCap(cap, CmCapDirection.CmCapDirection_e.cmCapReceive,CmCapDataType.CmCapDataType_e.cmCapVideo);
		}
		
		// When both flags are set, initRadCap runs twice with the same capability: the first call
		// takes the HDLC slot, and because h224HNodeId is then non-zero, the second call falls
		// through to the Annex Q slot.
		if(capSet.h224Cap!=null)
		{
			if(capSet.h224Cap.hdlcFrameTunnelling)
			{
				initRadCap(capSet.h224Cap, CmCapDirection.CmCapDirection_e.cmCapReceiveAndTransmit,CmCapDataType.CmCapDataType_e.cmCapData);
			}
			
			if(capSet.h224Cap.AnnexQ)
			{
				initRadCap(capSet.h224Cap, CmCapDirection.CmCapDirection_e.cmCapReceiveAndTransmit,CmCapDataType.CmCapDataType_e.cmCapData);
			}
		}
		
		if(capSet.LPRCap!=null)
		{
			initGenericRadCap(GenericType.GENERIC_LPR);
		}
		
		{
			// H.239 and both role generics are created for every capability set;
			// GENERIC_PEOPLE_CONTENT is never created here.
			initGenericRadCap(GenericType.GENERIC_H239);
			initGenericRadCap(GenericType.GENERIC_ROLE_PEOPLE);
			initGenericRadCap(GenericType.GENERIC_ROLE_CONTENT);
		}
	}
	
	/**
	 * Creates a receive-and-transmit generic struct and its own tree root, both recorded in the
	 * generic maps under genericType; a repeated type replaces the map entries.
	 */
	private void initGenericRadCap(GenericType genericType)
	{
		CmCapStruct capStruct = new CmCapStruct();
		capStruct.name = null;
		capStruct.capabilityId=0;
		capStruct.capabilityHandle= -1;
		capStruct.direction = CmCapDirection.getInstance(CmCapDirection.CmCapDirection_e.cmCapReceiveAndTransmit);
		capStruct.type = CmCapDataType.getInstance(CmCapDataType.CmCapDataType_e.cmCapGeneric);
		 
		RvCommands rvCommands = StackSharedVariables.getInstance().rvCommands;
		int nodeId = rvCommands.pvtAddRoot(hPvt, hSyn, 0, null);
		genericNodeIdMap.put(genericType, nodeId);
		genericStructMap.put(genericType, capStruct);
	}

	private void initRadCap(Capability cap,CmCapDirection.CmCapDirection_e direction,CmCapDataType.CmCapDataType_e type) {
		CmCapStruct capStruct = new CmCapStruct();
		capStruct.name = null;
		capStruct.capabilityId=0;
		capStruct.capabilityHandle= -1;
		
		capStruct.direction = CmCapDirection.getInstance(direction);
		capStruct.type = CmCapDataType.getInstance(type);
		 
		RvCommands rvCommands = StackSharedVariables.getInstance().rvCommands;
		// Every call creates a root, whatever branch follows; the branches decide only where its
		// id is kept.
		int nodeId = rvCommands.pvtAddRoot(hPvt, hSyn, 0, null);
		
		if(type==CmCapDataType.CmCapDataType_e.cmCapAudio)
		{
			// put returns the previous node for this payload type, which is deleted so only one
			// root per audio payload remains.
			Integer oldNodeId = audioNodeIdMap.put(cap.mediaType, nodeId);
			if (oldNodeId != null)
			{
				rvCommands.pvtDelete(hPvt, oldNodeId);
			}
			audioStructMap.put(cap.mediaType, capStruct);
		}else if(type==CmCapDataType.CmCapDataType_e.cmCapVideo)
		{
			if(cap.mediaType==CapsDefinitions.PayloadType.kVideoPayloadH264)
			{
				h264Map.put(nodeId, capStruct);
			}
			
			if(cap.mediaType==CapsDefinitions.PayloadType.kVideoPayloadH263)
			{
				h263Map.put(nodeId, capStruct);
			}
			
			if(cap.mediaType==CapsDefinitions.PayloadType.kVideoPayloadH261)
			{
				h261Cap=capStruct;
				h261NodeId=nodeId;
			}
		}else if(type==CmCapDataType.CmCapDataType_e.cmCapData)
		{
			H224Capability h224 = (H224Capability)cap;
			if(h224.hdlcFrameTunnelling && h224HNodeId==0)
			{
				H224HdlcCap = capStruct;
				h224HNodeId=nodeId;
			}else if(h224.AnnexQ && h224ANodeId==0)
			{
				H224AnnexQCap = capStruct;
				h224ANodeId=nodeId;
			}
		}else
		{
			log.error("process nonStandard and no delete rootId in stack!");
		}
	}
	
	/**
	 * Deletes every recorded root through pvtDelete and logs each result code. It uses hPvt, so
	 * InitCapsData must have run first. The term-cap-set root goes last, after the per-capability
	 * roots.
	 */
	public void DestoryTreeRoot()
	{
		RvCommands rvCommands = StackSharedVariables.getInstance().rvCommands;
		int ret = -1;
		for (Map.Entry<CapsDefinitions.PayloadType, Integer> entry : audioNodeIdMap.entrySet()) 
		{
			ret =  rvCommands.pvtDelete(hPvt, entry.getValue()).value;
			log.info("delete radCapData audioNodeIdMap result:"+ret+";nodeId:"+entry.getValue());
		}
		for (Map.Entry<Integer, CmCapStruct> entry : h264Map.entrySet()) 
		{
			ret =  rvCommands.pvtDelete(hPvt, entry.getKey()).value;
			log.info("delete radCapData h264Map result:"+ret+";nodeId:"+entry.getKey());
		}
		for (Map.Entry<Integer, CmCapStruct> entry : h263Map.entrySet()) 
		{
			ret =  rvCommands.pvtDelete(hPvt, entry.getKey()).value;
			log.info("delete radCapData h263Map result:"+ret+";nodeId:"+entry.getKey());
		}
		for (Map.Entry<GenericType, Integer> entry : genericNodeIdMap.entrySet()) 
		{
			ret =  rvCommands.pvtDelete(hPvt, entry.getValue()).value;
			log.info("delete radCapData genericNodeIdMap result:"+ret+";nodeId:"+entry.getValue());
		}

		ret =  rvCommands.pvtDelete(hPvt, h261NodeId).value;
		log.info("delete radCapData h261NodeId result:"+ret+";nodeId:"+h261NodeId);
		ret =  rvCommands.pvtDelete(hPvt, h224HNodeId).value;
		log.info("delete radCapData h224HNodeId result:"+ret+";nodeId:"+h224HNodeId);
		ret =  rvCommands.pvtDelete(hPvt, h224ANodeId).value;
		log.info("delete radCapData h224ANodeId result:"+ret+";nodeId:"+h224ANodeId);
		ret =  rvCommands.pvtDelete(hPvt, termCapSetRootId).value;
		log.info("delete radCapData termCapSetRootId result:"+ret+";nodeId:"+termCapSetRootId);
	}
	
	/**
	 * Concatenates the lists in the order generic, audio, people video, content video, data. It
	 * writes each struct to native memory and returns the pointers with a NULL terminator. With 2
	 * audio and 1 content struct the array has 4 slots, and slot 3 is NULL. With all lists empty
	 * it returns a one-slot array holding NULL.
	 */
	public Pointer[] getAllCapSet()
	{
		 List<CmCapStruct> allCapList = new ArrayList<CmCapStruct>();
		 allCapList.addAll(genericCapsList);
		 allCapList.addAll(audioCapsList);
		 allCapList.addAll(videoPeopleCapsList);
		 allCapList.addAll(videoContentCapsList);
		 allCapList.addAll(dataCapsList);
		 
		 int capsLen =  allCapList.size();
		 Pointer[]  capSet = new Pointer[capsLen+1];
		 CmCapStruct capStruct = null;
		 
		 for (int i = 0; i < capsLen; i++) {
			capStruct = allCapList.get(i);
			// write() copies the Java fields into the struct's native memory before its pointer is
			// handed out.
			capStruct.write();
        	capSet[i] = capStruct.getPointer();
		 }
		 capSet[capsLen] = Pointer.NULL;
		 return capSet;
	}
	
	/**
	 * Same as getAllCapSet for a single list, except that an empty list yields null, which
	 * getCapDesc uses to skip that group.
	 */
	public Pointer[] getCapSet(List<CmCapStruct> capsList)
	{
		int capsLen = capsList.size();
		if (capsLen == 0)
		{
			return null;
		}
		Pointer[]  capSet = new Pointer[capsLen+1];
		CmCapStruct capStruct = null;
		for (int i = 0; i < capsLen; i++)
		{
			capStruct = capsList.get(i);
			capStruct.write();
        	capSet[i] = capStruct.getPointer();
		}
		capSet[capsLen] = Pointer.NULL;
		return capSet;
	}
	
	//[0][...][0]
	public Pointer[] getCapDesc() {
		   // Builds a two-level descriptor. capDs[0] points to a NULL-terminated array of group
		   // pointers (capSim), and each group is itself a NULL-terminated array of struct
		   // pointers. capDs[1] is NULL.
		   log.info("[ENTER]RadCapData.getCapDesc");
		   //<sigGroup>
		    int capsListNum = getCapsListNum();
		    // One 128-byte block per non-empty list plus a NULL slot; 128 bytes hold 16 eight-byte
		    // pointers, so a group of up to 15 structs plus its terminator fits on a 64-bit JVM.
		    capSim = new Pointer[capsListNum+1];
		    for(int i=0;i<capsListNum;i++)
		    {
		    	capSim[i] = new Memory(128);
		    }
		   	//<CmCapStruct>
			Pointer [] genericCapSet = getCapSet(genericCapsList);
			Pointer [] audioCapSet = getCapSet(audioCapsList);
			Pointer [] videoCapSet = getCapSet(videoPeopleCapsList);
			Pointer [] video2CapSet = getCapSet(videoContentCapsList);
			Pointer [] dataCapSet = getCapSet(dataCapsList);
			//<CmCapStruct>
	        int i = 0;
			// i advances only for non-empty groups, in the same order getCapsListNum counts them.
			// With 2 audio and 1 people video struct, capSim[0] gets 3 pointers, capSim[1] gets 2,
			// and capSim[2] is set to NULL.
			if ( (genericCapSet != null)  )
			{
				capSim[i++].write(0, genericCapSet, 0, genericCapSet.length);
			}
			
			if ( (audioCapSet != null)  )
			{
				capSim[i++].write(0, audioCapSet, 0, audioCapSet.length);
			}
			
			if ((videoCapSet != null) )
			{
				capSim[i++].write(0, videoCapSet, 0, videoCapSet.length);
			}
			
			if ((video2CapSet != null) )
			{
				capSim[i++].write(0, video2CapSet, 0, video2CapSet.length);
			}

			if ( (dataCapSet != null)  )
			{
				capSim[i++].write(0, dataCapSet, 0, dataCapSet.length);
			}			
			capSim[i++] = Pointer.NULL; //for null sigGroup data
            
		    Pointer[] capDs = new Pointer[2];
		    // 60 bytes hold up to six capSim pointers (48 bytes at 8 bytes each).
		    capDs[0] = new Memory(60);
            capDs[0].write(0, capSim, 0, capSim.length);
            capDs[1] = Pointer.NULL;	
		    // Saved so clearMemory can zero this block later.
		    capDescTemp = capDs[0];
            log.info("[EXIT]RadCapData.getCapDesc");
            return capDs;
	}
	
	/**
	 * Counts the non-empty lists (0 to 5), matching the groups getCapDesc writes.
	 */
	private int getCapsListNum()
	{
		int num = 0;
	    if (genericCapsList.size() != 0)
	    {
	        num += 1;
	    }

	    if (audioCapsList.size() != 0)
	    {
	        num += 1;
	    }

	    if (videoPeopleCapsList.size() != 0)
	    {
	        num += 1;
	    }

	    if (videoContentCapsList.size() != 0)
	    {
	        num += 1;
	    }
        
	    if (dataCapsList.size() != 0)
	    {
	        num += 1;
	    }
        
	    return num;
	}
	
	/**
	 * Zeroes the group blocks and the descriptor block from the last getCapDesc, since capSim is
	 * only set there. The last capSim slot is Pointer.NULL rather than Memory, so the loop stops
	 * before it.
	 */
	public void clearMemory()
	{
		for (int i = 0; i < capSim.length-1; i++)
		{
			if (capSim[i] != null)
			{
				((Memory)capSim[i]).clear();
			}
		}
			 ((Memory)capDescTemp).clear();
		
	}

	 /**
	  * Keys for the generic maps; InitCapsData creates roots for H239 and the two roles, and for
	  * LPR only when LPRCap is set.
	  */
	 public enum GenericType
	 {
	     GENERIC_H239,
	     GENERIC_ROLE_PEOPLE,
	     GENERIC_ROLE_CONTENT,
	     GENERIC_PEOPLE_CONTENT,
	     GENERIC_LPR
	 }
}
