/*
 * Turns the remote side's received H.245 capability structures into a CapsSet of audio, people
 * video, content video, T.120, H.224 (FECC) and LPR entries. CapsSetParser walks every
 * CmCapStruct, drops transmit-only entries and sends each one by data type to a parser for audio,
 * video, data or generic (LPR) capabilities. Every parser reads values from the stack's shared PVT
 * tree through vars.rvCommands and vars.hPvt, starting from the capability handle it is given. A
 * field that is absent is replaced by a fixed default, often 0 or 1. The parsers append to, or
 * overwrite fields of, the one CapsSet created per call. Within a map, the order of entries
 * matters: once a role label capability has been seen, later plain video entries in that map are
 * skipped.
 */
package com.rallavex.proximo.h323.media.capabilities;

import com.rallavex.proximo.h323.media.MediaDefinitions.NonStdCapability;
import com.rallavex.proximo.h323.media.MediaDefinitions.RoleBitArray;
import com.rallavex.proximo.h323.media.MediaDefinitions.VideoRoleLabel;
import com.rallavex.proximo.h323.media.capabilities.CapsDefinitions.AudioCapabilityType;
import com.rallavex.proximo.h323.media.capabilities.CapsDefinitions.PayloadType;
import com.rallavex.proximo.h323.media.capabilities.CapsDefinitions.VideoCapabilityType;
import com.rallavex.proximo.h323stack.StackSharedVariables;
import com.rallavex.proximo.h323stack.asn1.InternalParam;
import com.rallavex.proximo.h323stack.impl.CmCapDataType;
import com.rallavex.proximo.h323stack.impl.CmCapDirection;
import com.rallavex.proximo.h323stack.impl.CmCapStruct;
import com.rallavex.proximo.h323stack.impl.RvCommands;
import com.rallavex.proximo.h323stack.util.RvCapBuilder;
import com.sun.jna.ptr.IntByReference;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Holds no per-call state in fields, so each CapsSetParser call builds and returns its own
 * CapsSet; the only shared state is the stack singleton and the capability helper.
 */
public class CapsSetProcessor {

	private static final Logger log =  Logger.getLogger(CapsSetProcessor.class);
	/**
	 * Stack-wide singleton supplying rvCommands and the hPvt tree handle that every PVT lookup in
	 * this class goes through.
	 */
	public StackSharedVariables vars = StackSharedVariables.getInstance();

	/**
	 * Helper used here to read H.221 non-standard identifiers and data bytes, and to turn a
	 * standard MPI value into a frame rate.
	 */
	private RvCapBuilder capBuilder = new RvCapBuilder();	

	/**
	 * Iterates every map and every list in mapList, sending each receive-capable capability to the
	 * parser chosen by its data type. All results go into one CapsSet. Lists are appended in
	 * iteration order, while single-valued members such as the T.120 and LPR entries are replaced
	 * by later matches. A null mapList throws NullPointerException at the size check.
	 */
	public CapsSet CapsSetParser(List<Map<Integer, List<CmCapStruct>>> mapList, 
			int GlobalMaxBitRate, RvCommands.HCALL hcall) {

		// An empty input gives null, not an empty CapsSet, so callers must test for null before
		// using the result.
		if(mapList.size() == 0) return null;

		Object videoCap = null;
		int listSize = 0;
		int MaxBitRate = 0;
		H263Capability people263Cap = null;
		H263Capability content263Cap = null;

		CapsSet mediaCap = new CapsSet();

		for (Map<Integer, List<CmCapStruct>> m : mapList) {
			// H.239 support is taken from the call's whole remote capability table, not from the
			// current map. It is recomputed for every map, and the value from the last map is the
			// one left in the result.
			mediaCap.isSupportH239 = scanForH239(vars.rvCommands.cmCallGetRemoteCapabilities(hcall));

			// becomes 1 once a role label capability has been seen
			int roleLabel = 0;

			// The role-label flag above restarts at 0 for each map, so a role label seen in one
			// map never causes video entries of another map to be skipped.
			Iterator iter = m.entrySet().iterator();
			Map.Entry mEntry = null;

			boolean cryptoAlg = false;

			while (iter.hasNext()) {
				mEntry = (Map.Entry) iter.next();
				List <CmCapStruct>  al  = (List<CmCapStruct>) mEntry.getValue();

				Iterator<CmCapStruct> temp = al.iterator();
				while(temp.hasNext()) {
					CmCapStruct cmStruct = temp.next();

					// Entries that are transmit-only describe what the remote can send, so they
					// are not parsed; receive and receive-and-transmit entries go on to the type
					// dispatch below.
					if(cmStruct.direction == CmCapDirection.getInstance(CmCapDirection.CmCapDirection_e.cmCapTransmit))
						continue;

					if(cmStruct.name.equals("H235"))
					{
					}

					cryptoAlg = scanForEncryptCap((List<CmCapStruct>)mEntry.getValue(), vars.hPvt, cmStruct.capabilityId);

					// A generic capability is first checked for LPR. When H.239 is supported, it
					// is also checked for a role label, which changes how the video entries that
					// follow are handled.
					if(cmStruct.type == CmCapDataType.getInstance(CmCapDataType.CmCapDataType_e.cmCapGeneric)) { // look for LPR
						LPRCapParser(cmStruct.name, cmStruct.capabilityHandle, mediaCap, cryptoAlg);

						if (mediaCap.isSupportH239) {
							// Takes the h221NonStandard node under the capability and reads only
							// its first data byte. A positive return from GetNonStandardData is
							// taken to mean that byte was filled. When it matches kRoleLabel_Cap,
							// roleLabel stays 1 for the rest of this map.
							int nhandle = vars.rvCommands.pvtGetByPath(vars.hPvt, cmStruct.capabilityHandle, "h221NonStandard", null, null, null);
							byte buffer[] = new byte[1];
							if (capBuilder.GetNonStandardData(nhandle, buffer, 1) > 0) {
								byte dt[] = new byte[1];
								dt[0] = buffer[0];
								if (dt[0] == (byte)NonStdCapability.kRoleLabel_Cap.getValue()) {
									roleLabel = 1;
								}
							}
						}
					} 
					else if (cmStruct.type == CmCapDataType.getInstance(CmCapDataType.CmCapDataType_e.cmCapAudio)) { // look for Audio

						AudioCapParser(cmStruct, mediaCap, cryptoAlg);

					} 
					else if(cmStruct.type == CmCapDataType.getInstance(CmCapDataType.CmCapDataType_e.cmCapVideo)) { // Video
						// An extendedVideoCapability entry is parsed only when H.239 is supported,
						// and then only as content video. Either way it never reaches the people
						// list, because of the continue.
						if(cmStruct.name.equals("extendedVideoCapability")) {
							if(mediaCap.isSupportH239)
								MaxBitRate = VideoCapParserWithH239(cmStruct.capabilityHandle,
										cmStruct.name, mediaCap, GlobalMaxBitRate, 
										people263Cap, content263Cap, 1, cryptoAlg);
							continue;
						}

						// video caps following a role label belong to people+content
						if(roleLabel == 1){
							log.info("this is a video capability for P+C, ignore it!");
							continue;
						}

						// VideoCapParser returns null for names it does not handle, such as an
						// unknown generic OID, and those entries are silently dropped.
						Capability vidCap = null;
						vidCap = VideoCapParser(cmStruct.name, cmStruct.capabilityHandle, mediaCap);
						if(vidCap == null)
							continue;

						vidCap.roleLabel = roleLabel;
						vidCap.cryptoAlg = cryptoAlg;

						// Keeps only the first H.263 capability seen as the people H.263
						// reference; later H.263 entries are still added to the list but do not
						// replace it.
						if(vidCap.mediaType == PayloadType.kVideoPayloadH263) {
							if(roleLabel == 0) {
								if(people263Cap == null)
									people263Cap = (H263Capability)vidCap;
							}
							else if(roleLabel == 1) {
								if(content263Cap == null)
									content263Cap = (H263Capability)vidCap;
							}
						}

						if(roleLabel == 0 && vidCap.MaxBitRate > MaxBitRate)
							MaxBitRate = vidCap.MaxBitRate;

						// People video entries keep the order in which they were met across all
						// maps.
						mediaCap.peopleVideoList.add(vidCap);
					}
					else if (cmStruct.type == CmCapDataType.getInstance(CmCapDataType.CmCapDataType_e.cmCapData)) { // Data, ie FECC and T120
						// Data capabilities are matched by name (t120, h224,
						// genericDataCapability); any other name is ignored inside DataCapParser.
						DataCapParser(cmStruct.name, cmStruct.capabilityHandle, mediaCap, cryptoAlg);
					}
					else {
						NonStandardCapParser(cmStruct.name, cmStruct.capabilityHandle, mediaCap, cryptoAlg);
					}   	
				}
			}
		}

		return mediaCap;
	}

	/**
	 * Searches the capabilityTable under the given node for any entry that has a
	 * genericControlCapability whose standard identifier OID equals OID_H239. It returns false
	 * when the table is missing or no entry matches.
	 */
	private boolean scanForH239(int handle) {

		int ncHandle;
		IntByReference parLen = new IntByReference();

		int handler = vars.rvCommands.pvtGetByPath(vars.hPvt, handle, "capabilityTable", null, null, null);
		if(handler < 0)
			return false;
		
		// PVT child indices start at 1, so num is the child count plus one and the loop runs from
		// 1 to the count inclusive; for example, 3 children give num 4 and indices 1, 2, 3.
		int num = vars.rvCommands.pvtNumChilds(vars.hPvt, handler) + 1;

		for (int i = 1; i < num; i++) {
			handle = vars.rvCommands.pvtGetByIndex(vars.hPvt, handler, i, null);
			if ( (ncHandle = vars.rvCommands.pvtGetByPath(vars.hPvt, handle, "capability.genericControlCapability", null, null, null)) >=0) {

				int temp = vars.rvCommands.pvtGetByPath(vars.hPvt, ncHandle, "capabilityIdentifier", null, null, null);
				// The standard lookup writes the OID's byte length into parLen, which sizes the
				// buffer so that pvtGetString reads exactly that many bytes.
				if((temp = vars.rvCommands.pvtGetByPath(vars.hPvt, temp, "standard", null, parLen, null)) >=0) {

					byte []val = new byte[parLen.getValue()];
					vars.rvCommands.pvtGetString(vars.hPvt, temp, parLen.getValue(), val);
					// Arrays.equals also requires equal length, so an OID that only begins with
					// the H.239 bytes does not match.
					if (Arrays.equals(InternalParam.OID_H239, val)) {
						return true;
					}
				}
			}
		}

		return false;
	}

	private boolean scanForEncryptCap(List<CmCapStruct> capList, RvCommands.HPVT hPvt, int handle) {
		return false;
	}

	private int scanForRoleLabel(List<CmCapStruct> capList) {
		Iterator<CmCapStruct> temp = capList.iterator();

		while(temp.hasNext()) {
			CmCapStruct Cap = temp.next();
			int capHandle = Cap.capabilityHandle;

			if(capHandle < 0) continue;
			if ((Cap.name.equals("capabilityIdentifier")))
				continue;

			int h = -1;
			IntByReference parLen = new IntByReference();

			if(((h = vars.rvCommands.pvtParent(vars.hPvt, capHandle)) < 0))
				continue;

			int handle2 = h;
			if(((h = vars.rvCommands.pvtParent(vars.hPvt, handle2)) < 0))
				continue;

			handle2 = h;
			if(((h = vars.rvCommands.pvtGetByPath(vars.hPvt, handle2, "genericControlCapability.capabilityIdentifier.h221NonStandard", null, parLen, null)) < 0))
				continue;

			//try parse role label cap
			if (capBuilder.GetNonStandardID(h) == -1258270640) { // Role Label

				byte buffer[] = new byte[1];
				if (capBuilder.GetNonStandardData(h, buffer, 1) > 0) {
					byte dt[] = new byte[1];
					dt[0] = buffer[0];

					String DataHex = Integer.toHexString(dt[0]);
					DataHex = DataHex.substring(6);
					if (DataHex.equals(Integer.toHexString(NonStdCapability.kRoleLabel_Cap.getValue()))) {
						long lrole; 
						IntByReference temp2 = new IntByReference();
						int role = -1;

						if (vars.rvCommands.pvtGetByPath(vars.hPvt, handle2, "genericControlCapability.collapsing.1.parameterValue.booleanArray", 
								null, temp2, null) >= 0) {

							lrole = temp2.getValue();

							if ((lrole &  RoleBitArray.kPeopleBit.getValue()) != 0) role = VideoRoleLabel.kPeople.getValue();
							else if ((lrole &  RoleBitArray.kContentBit.getValue()) != 0) role = VideoRoleLabel.kContent.getValue();

							return role;
						}
					}
				}
			}
		}

		return -1;
	}

	/**
	 * Chooses the payload type from the capability name. For the named G.7xx codecs, it reads the
	 * node's own value as the frame count and passes a fixed bit rate in kbit/s. Generic audio is
	 * identified by its standard OID, or otherwise by the first byte of its H.221 non-standard
	 * data. Any other name adds nothing.
	 */
	private void AudioCapParser(CmCapStruct Cap, CapsSet mediaCap, boolean cryptoAlg){
		int Frames = 0;
		int capHandle = Cap.capabilityHandle;
		IntByReference temp = new IntByReference();
		IntByReference len = new IntByReference();

		if(Cap.name.equals(AudioCapabilityType.g728.toString())) {

			// pvtGet on the capability node reads its value into temp. A value of 0 leaves Frames
			// at 0, so the recorded frame count is the node value either way.
			vars.rvCommands.pvtGet(vars.hPvt, capHandle, null, null, temp, null);
			if (temp.getValue() == 0) {
			} else {				
				Frames = temp.getValue();
			}
			// Add the audio capability to the list
			insertAudioCap(mediaCap, PayloadType.kAudioPayloadG728, Frames, 16, cryptoAlg, false);

		} else if(Cap.name.equals(AudioCapabilityType.g729AnnexA.toString())) {

			vars.rvCommands.pvtGet(vars.hPvt, capHandle, null, null, temp, null);
			
			if (temp.getValue() == 0) {
			} else {				
				Frames = temp.getValue();
			}
			// Add the audio capability to the list
			insertAudioCap(mediaCap, PayloadType.kAudioPayloadG729A, Frames, 8, cryptoAlg, false);

		} else if (Cap.name.equals(AudioCapabilityType.g7231.toString())) {

			// G.723.1 keeps its frame count in the maxAl-sduAudioFrames child rather than in the
			// node itself. A missing child gives 0 frames.
			if (vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "maxAl-sduAudioFrames", null, temp, null) < 0) { 
				temp.setValue(0);
			}	
			// Add the audio capability to the list
			insertAudioCap(mediaCap, PayloadType.kAudioPayloadG7231, temp.getValue(), 6, cryptoAlg, false);

		} else if (Cap.name.equals("g722-64k")) {
			// This branch matches the literal name g722-64k rather than an AudioCapabilityType
			// constant, so the string must equal the stack's field name exactly.
			vars.rvCommands.pvtGet(vars.hPvt, capHandle, null, null, temp, null);
			if (temp.getValue() == 0) {
			} else {
				Frames = temp.getValue();
			}
			// Add the audio capability to the list
			insertAudioCap(mediaCap, PayloadType.kAudioPayloadG722_64, Frames, 64, cryptoAlg, false);

		} else if (Cap.name.equals(AudioCapabilityType.g711Ulaw64k.toString())) {

			vars.rvCommands.pvtGet(vars.hPvt, capHandle, null, null, temp, null);
			if (temp.getValue() == 0) {

			} else {
				Frames = temp.getValue();
			}						
			// Add the audio capability to the list
			insertAudioCap(mediaCap, PayloadType.kAudioPayloadG711U, Frames, 64, cryptoAlg, false);


		} else if(Cap.name.equals(AudioCapabilityType.g711Alaw64k.toString())) {

			vars.rvCommands.pvtGet(vars.hPvt, capHandle, null, null, temp, null);
			if (temp.getValue() == 0) {

			} else {
				Frames = temp.getValue();
			}
			// Add the audio capability to the list
			insertAudioCap(mediaCap, PayloadType.kAudioPayloadG711A, Frames, 64, cryptoAlg, false);

		} else if(Cap.name.equals(AudioCapabilityType.genericAudioCapability.toString())) {
			IntByReference dataSize = new IntByReference();
			IntByReference len1 = new IntByReference();

			int handle = 0;
			int stdHandle;

			// The identifier node is looked up first. Only a standard child with a handle strictly
			// above 0 takes the OID path; otherwise the else branch tries an h221NonStandard child
			// of the same identifier.
			handle =  vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "capabilityIdentifier", null, len1, null);
			if((stdHandle = vars.rvCommands.pvtGetByPath(vars.hPvt, handle, "standard", null, dataSize, null)) > 0){
				byte []DNS = new byte[dataSize.getValue()];
				vars.rvCommands.pvtGetString(vars.hPvt, stdHandle, DNS.length, DNS);
				// maxBitRate goes into len, and a missing value becomes 0, which makes every rate
				// check below fail. A missing first collapsing parameter sets the frame count to
				// 1.
				if (vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "maxBitRate", null, len, null) < 0) {
					len.setValue(0);
				}	
				if (vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "collapsing.1.parameterValue.unsignedMin", null, temp, null) < 0) {
					temp.setValue(1);
				}	

				if (Arrays.equals(InternalParam.OID_G7221, DNS)) {
					// Plain G.722.1 is added only for an exact maxBitRate of 24000 or 32000, and
					// the rate is passed divided by 1000; 24000 gives 24. Any other value adds
					// nothing.
					if (len.getValue() == 24000){
						// Add the audio capability to the list
						insertAudioCap(mediaCap, PayloadType.kAudioPayloadG7221_24, temp.getValue(), len.getValue()/1000, cryptoAlg, false);
					}
					if (len.getValue() == 32000){
						// Add the audio capability to the list
						insertAudioCap(mediaCap, PayloadType.kAudioPayloadG7221_32, temp.getValue(), len.getValue()/1000, cryptoAlg, false);
					}
				}
				else if (Arrays.equals(InternalParam.OID_G7221C, DNS)) {
					// len1 is reused to hold the booleanArray of the second collapsing parameter.
					// Each bit enables one rate, and only when maxBitRate reaches that rate's
					// minimum.
					vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "collapsing.2.parameterValue.booleanArray", null, len1, null);

					// Worked case: a booleanArray of 0x30 with maxBitRate 400 adds only the 32
					// entry. Bit 0x10 is set but 400 is below 480, bit 0x20 is set and 400 is at
					// least 320, and bit 0x40 is clear.
					if ((len1.getValue() &  0x10) > 0 && len.getValue() >= 480){
						// Add the audio capability to the list
						insertAudioCap(mediaCap, PayloadType.kAudioPayloadG7221C_48, temp.getValue(), 48, cryptoAlg, false);

					}
					if ((len1.getValue() &  0x20) > 0 && len.getValue() >= 320){
						// Add the audio capability to the list
						insertAudioCap(mediaCap, PayloadType.kAudioPayloadG7221C_32, temp.getValue(), 32, cryptoAlg, false);

					}
					if ((len1.getValue() &  0x40) > 0 && len.getValue() >= 240){
						// Add the audio capability to the list
						insertAudioCap(mediaCap, PayloadType.kAudioPayloadG7221C_24, temp.getValue(), 24, cryptoAlg, false);

					}
				}
				else if (Arrays.equals(InternalParam.OID_G719, DNS)) {
					// G.719 defaults before parameters are read: all five frame-id bits (0x1F),
					// mode version 1, and reserved true until a parameter with identifier 2 is
					// found.
					boolean reserved = true;
					IntByReference AudioFrameIdArrays = new IntByReference();
					AudioFrameIdArrays.setValue(0x001F);
					IntByReference AudioModeVersion = new IntByReference();
					AudioModeVersion.setValue(1);

					// Scans the collapsing parameters from index 2. Identifier 2 supplies the
					// frame-id booleanArray and clears reserved; identifier 3 supplies the mode
					// version and ends the scan, so any parameters after it are not read.
					int capId = vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "collapsing", null, null, null);
					if (capId >= 0) {
						int count = vars.rvCommands.pvtNumChilds(vars.hPvt, capId);
						for (int i = 2; i <= count; i++) {
							int capId2 = vars.rvCommands.pvtGetByIndex(vars.hPvt, capId, i, null);
							vars.rvCommands.pvtGetByPath(vars.hPvt, capId2, "parameterIdentifier.standard", null, len1, null);
							if (len1.getValue() == 0x0002) {
								vars.rvCommands.pvtGetByPath(vars.hPvt, capId2, "parameterValue.booleanArray", null, AudioFrameIdArrays, null);
								reserved = false;
							}
							else if (len1.getValue() == 0x0003) {
								vars.rvCommands.pvtGetByPath(vars.hPvt, capId2, "parameterValue.unsignedMin", null, AudioModeVersion, null);
								break;
							}
						}
					}

					// Each frame-id bit from 0x01 to 0x10 maps to 32, 48, 64, 96 or 128 kbit/s,
					// and needs maxBitRate of at least ten times that rate and mode version 1.
					// With the default 0x1F and maxBitRate 640, the 32, 48 and 64 entries are
					// added.
					if ((AudioFrameIdArrays.getValue() &  0x01) > 0 && len.getValue() >= 320 && AudioModeVersion.getValue() == 1){ // 32k
						// Add the audio capability to the list
						insertAudioCap(mediaCap, PayloadType.kAudioPayloadG719_32, temp.getValue(), 32, cryptoAlg, reserved);
					}
					if ((AudioFrameIdArrays.getValue() &  0x02) > 0 && len.getValue() >= 480 && AudioModeVersion.getValue() == 1){ // 48k
						// Add the audio capability to the list
						insertAudioCap(mediaCap, PayloadType.kAudioPayloadG719_48, temp.getValue(), 48, cryptoAlg, reserved);
					}
					if ((AudioFrameIdArrays.getValue() &  0x04) > 0 && len.getValue() >= 640 && AudioModeVersion.getValue() == 1){ // 64k
						// Add the audio capability to the list
						insertAudioCap(mediaCap, PayloadType.kAudioPayloadG719_64, temp.getValue(), 64, cryptoAlg, reserved);
					}
					if ((AudioFrameIdArrays.getValue() &  0x08) > 0 && len.getValue() >= 960 && AudioModeVersion.getValue() == 1){ // 96k
						// Add the audio capability to the list
						insertAudioCap(mediaCap, PayloadType.kAudioPayloadG719_96, temp.getValue(), 96, cryptoAlg, reserved);
					}
					if ((AudioFrameIdArrays.getValue() &  0x10) > 0 && len.getValue() >= 1280 && AudioModeVersion.getValue() == 1){ // 128k
						// Add the audio capability to the list
						insertAudioCap(mediaCap, PayloadType.kAudioPayloadG719_128, temp.getValue(), 128, cryptoAlg, reserved);
					}
				}
			} else {
				// Non-standard audio is accepted only when the H.221 identifier equals the fixed
				// constant. After that, the first data byte alone selects the payload type.
				int nc = 0;
				if ((nc = vars.rvCommands.pvtGetByPath(vars.hPvt, handle, "h221NonStandard", null, len1, null)) > 0) {
					if (capBuilder.GetNonStandardID(nc) == -1258291199) { // Check the Name

						byte buffer[] = new byte[1];
						if (capBuilder.GetNonStandardData(nc, buffer, 1) > 0) {

							// Here the bit rate passed on is maxBitRate divided by 1000, so 24000
							// gives 24. A missing maxBitRate gives 0.
							if (vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "maxBitRate", null, len, null) < 0) {
								len.setValue(0);
							}	
							byte dt[] = new byte[1];
							dt[0] = buffer[0];    

							// Each matching byte reads the first collapsing parameter as the frame
							// count, defaulting to 1, before the entry is added.
							if (dt[0] == (byte)NonStdCapability.kG7221_16_Cap.getValue()) {
								if (vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "collapsing.1.parameterValue.unsignedMin", null, temp, null) < 0) {
									temp.setValue(1);
								}
								// Add the audio capability to the list
								insertAudioCap(mediaCap, PayloadType.kAudioPayloadG7221_16, temp.getValue(), len.getValue()/1000, cryptoAlg, false);
							}
							if (dt[0] == (byte)NonStdCapability.kSiren1424_Cap.getValue()) {
								if (vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "collapsing.1.parameterValue.unsignedMin", null, temp, null) < 0) {
									temp.setValue(1);
								}
								// Add the audio capability to the list
								insertAudioCap(mediaCap, PayloadType.kAudioPayloadSiren14_24, temp.getValue(), len.getValue()/1000, cryptoAlg, false);
							}
							if (dt[0] == (byte)NonStdCapability.kSiren1432_Cap.getValue()) {
								if (vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "collapsing.1.parameterValue.unsignedMin", null, temp, null) < 0) {
									temp.setValue(1);
								}
								// Add the audio capability to the list
								insertAudioCap(mediaCap, PayloadType.kAudioPayloadSiren14_32, temp.getValue(), len.getValue()/1000, cryptoAlg, false);
							}
							if (dt[0] == (byte)NonStdCapability.kSiren1448_Cap.getValue()) {
								if (vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "collapsing.1.parameterValue.unsignedMin", null, temp, null) < 0) {
									temp.setValue(1);
								}
								// Add the audio capability to the list
								insertAudioCap(mediaCap, PayloadType.kAudioPayloadSiren14_48, temp.getValue(), len.getValue()/1000, cryptoAlg, false);
							}
							if (dt[0] == (byte)NonStdCapability.kSirenStereo48_Cap.getValue()) {
								if (vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "collapsing.1.parameterValue.unsignedMin", null, temp, null) < 0) {
									temp.setValue(1);
								}
								// Add the audio capability to the list
								insertAudioCap(mediaCap, PayloadType.kAudioPayloadSirenStereo_48, temp.getValue(), len.getValue()/1000, cryptoAlg, false);
							}
							if (dt[0] == (byte)NonStdCapability.kSirenStereo64_Cap.getValue()) {
								if (vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "collapsing.1.parameterValue.unsignedMin", null, temp, null) < 0) {
									temp.setValue(1);
								}
								// Add the audio capability to the list
								insertAudioCap(mediaCap, PayloadType.kAudioPayloadSirenStereo_64, temp.getValue(), len.getValue()/1000, cryptoAlg, false);
							}
							if (dt[0] == (byte)NonStdCapability.kSirenStereo96_Cap.getValue()) {
								if (vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "collapsing.1.parameterValue.unsignedMin", null, temp, null) < 0) {
									temp.setValue(1);
								}
								// Add the audio capability to the list
								insertAudioCap(mediaCap, PayloadType.kAudioPayloadSirenStereo_96, temp.getValue(), len.getValue()/1000, cryptoAlg, false);
							}
							if (dt[0] == (byte)NonStdCapability.kSiren2232_Cap.getValue()) {
								if (vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "collapsing.1.parameterValue.unsignedMin", null, temp, null) < 0) {
									temp.setValue(1);
								}
								// Add the audio capability to the list
								insertAudioCap(mediaCap, PayloadType.kAudioPayloadSiren22_32, temp.getValue(), len.getValue()/1000, cryptoAlg, false);
							}
							if (dt[0] == (byte)NonStdCapability.kSiren2248_Cap.getValue()) {
								if (vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "collapsing.1.parameterValue.unsignedMin", null, temp, null) < 0) {
									temp.setValue(1);
								}
								// Add the audio capability to the list
								insertAudioCap(mediaCap, PayloadType.kAudioPayloadSiren22_48, temp.getValue(), len.getValue()/1000, cryptoAlg, false);
							}
							if (dt[0] == (byte)NonStdCapability.kSiren2264_Cap.getValue()) {
								if (vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "collapsing.1.parameterValue.unsignedMin", null, temp, null) < 0) {
									temp.setValue(1);
								}
								// Add the audio capability to the list
								insertAudioCap(mediaCap, PayloadType.kAudioPayloadSiren22_64, temp.getValue(), len.getValue()/1000, cryptoAlg, false);
							}
							if (dt[0] == (byte)NonStdCapability.kSiren22Stereo64_Cap.getValue()) {
								if (vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "collapsing.1.parameterValue.unsignedMin", null, temp, null) < 0) {
									temp.setValue(1);
								}
								// Add the audio capability to the list
								insertAudioCap(mediaCap, PayloadType.kAudioPayloadSiren22Stereo_64, temp.getValue(), len.getValue()/1000, cryptoAlg, false);
							}
							if (dt[0] == (byte)NonStdCapability.kSiren22Stereo96_Cap.getValue()) {
								if (vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "collapsing.1.parameterValue.unsignedMin", null, temp, null) < 0) {
									temp.setValue(1);
								}
								// Add the audio capability to the list
								insertAudioCap(mediaCap, PayloadType.kAudioPayloadSiren22Stereo_96, temp.getValue(), len.getValue()/1000, cryptoAlg, false);
							}
							if (dt[0] == (byte)NonStdCapability.kSiren22Stereo128_Cap.getValue()) {
								if (vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "collapsing.1.parameterValue.unsignedMin", null, temp, null) < 0) {
									temp.setValue(1);
								}
								// Add the audio capability to the list
								insertAudioCap(mediaCap, PayloadType.kAudioPayloadSiren22Stereo_128, temp.getValue(), len.getValue()/1000, cryptoAlg, false);
							}
						}
					}
				}
			}
		}
		return;
	}

	/**
	 * Builds one AudioCapability whose minimum and maximum bit rate are both BitRate and appends
	 * it to the audio list. Every audio entry is labelled with the people role, whatever its
	 * source.
	 */
	private static void insertAudioCap (CapsSet mediaCap, PayloadType Type, int Frames, int BitRate, boolean cryptoAlg, boolean reserved) {
		AudioCapability audioCap = new AudioCapability();
		audioCap.mediaType = Type;
		audioCap.roleLabel = VideoRoleLabel.kPeople.getValue();
		audioCap.frames = Frames;
		audioCap.MinBitRate = BitRate;
		audioCap.MaxBitRate = BitRate;
		audioCap.cryptoAlg = cryptoAlg;
		audioCap.reserved = reserved;
		mediaCap.audioList.add(audioCap);
	}

	/**
	 * For extendedVideoCapability, content video is parsed only when an H.239 extension marks it
	 * as content; any other name is parsed as people video. Returns globalMaxBitRate unless a
	 * parsed capability's rate exceeds it.
	 */
	private int VideoCapParserWithH239(int capHandle, String capName, CapsSet mediaCap, int globalMaxBitRate, 
			H263Capability people263Cap, H263Capability content263Cap, int roleLabel, boolean cryptoAlg) {

		// Starts from the global limit. Each parsed capability above that limit replaces the
		// return value, so the last such capability wins. For example, a limit of 100 with content
		// caps of 300 then 200 returns 200.
		int MaxBitRate = globalMaxBitRate;
		IntByReference DataSize = new IntByReference();
		Capability vidCap = null;

		if(capName.equals("extendedVideoCapability")) {

			int temp = -1;
			int temp2 = 0;
			int temp3 = 0;
			int handle = 0;
			int roleLabel2 = -1;
			int totalCap = 0;

			// When videoCapabilityExtension is absent, totalCap stays 0, the scan loop does not
			// run, and no content video is produced.
			if((temp = vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "videoCapabilityExtension", null, DataSize, null)) >= 0) {
				totalCap = vars.rvCommands.pvtNumChilds(vars.hPvt, temp);
			}
			// Each extension that has a standard identifier is checked. An H.239 extension OID has
			// its booleanArray tested against the content role bit. Any other standard OID ends
			// the scan, and entries without a standard identifier are passed over.
			for(int i=1; i<=totalCap; i++) {
				handle = vars.rvCommands.pvtGetByIndex(vars.hPvt, temp, i, null);
				
				if((temp2 = vars.rvCommands.pvtGetByPath(vars.hPvt, handle, "capabilityIdentifier.standard", null, DataSize, null)) >=0) {

					byte []oid = new byte[DataSize.getValue()];
					vars.rvCommands.pvtGetString(vars.hPvt, temp2, oid.length, oid);
					if (Arrays.equals(InternalParam.OID_H239_Ex, oid)) {
						vars.rvCommands.pvtGetByPath(vars.hPvt, handle, "collapsing.1.parameterValue.booleanArray", null, DataSize, null);
						if((DataSize.getValue() & VideoRoleLabel.kContent.getValue()) != 0) {
							roleLabel2 = VideoRoleLabel.kContent.getValue();
						}
					}
					else
						break;
				}
			}

			// Content video is parsed only when some H.239 extension carried the content bit;
			// otherwise the extended capability adds nothing.
			if(roleLabel2 == VideoRoleLabel.kContent.getValue()) {

				IntByReference fieldId = new IntByReference();
				byte[] name = new byte[80];

				// Each child of videoCapability is a choice node. The chosen alternative's field
				// name is fetched from the syntax tree through its field id into an 80-byte
				// buffer, and that name together with the child handle is parsed like an ordinary
				// video capability.
				if((temp = vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "videoCapability", null, DataSize, null)) >= 0) {
					int cnt = vars.rvCommands.pvtNumChilds(vars.hPvt, temp);

					for(int i=1; i<=cnt; i++) {
						handle = vars.rvCommands.pvtGetByIndex(vars.hPvt, temp, i, null);
						RvCommands.HPST hPst = vars.rvCommands.pvtGetSynTree(vars.hPvt, handle);

						temp3 = vars.rvCommands.pvtChild(vars.hPvt, handle);
						vars.rvCommands.pvtGet(vars.hPvt, temp3, fieldId, null, null, null);

						int nameFSize = vars.rvCommands.pstGetFieldName(hPst, fieldId.getValue(), name.length, name);

						// The String uses only the length returned by pstGetFieldName, so unused
						// buffer bytes are not part of the name. Names that VideoCapParser does
						// not handle yield null and are skipped.
						vidCap = VideoCapParser(new String(name, 0, nameFSize), temp3, mediaCap);

						if(vidCap == null)
							continue;

						if(vidCap.MaxBitRate > globalMaxBitRate) 
							MaxBitRate = vidCap.MaxBitRate;

						if(vidCap.mediaType == PayloadType.kVideoPayloadH263) {
							if(content263Cap == null)
								content263Cap = (H263Capability)vidCap;
						}

						// Capabilities found here are tagged with the content role value and go
						// only to the content video list.
						vidCap.roleLabel = roleLabel2;
						vidCap.cryptoAlg = cryptoAlg;

						mediaCap.contentVideoList.add(vidCap);
					}
				}
			}
		}
		else {

			vidCap = VideoCapParser(capName, capHandle, mediaCap);
			if(vidCap == null)
				return MaxBitRate;

			if(vidCap.mediaType == PayloadType.kVideoPayloadH263 && roleLabel == 0) {

				if(people263Cap == null) {

					people263Cap = (H263Capability)vidCap;

				}
			}

			if(roleLabel == 0 && vidCap.MaxBitRate > globalMaxBitRate) 
				MaxBitRate = vidCap.MaxBitRate;

			vidCap.roleLabel = roleLabel;
			vidCap.cryptoAlg = cryptoAlg;

			mediaCap.peopleVideoList.add(vidCap);
		}

		return MaxBitRate;
	}

	/**
	 * Reads qcifMPI, cifMPI and maxBitRate from the node, each 0 when absent, then builds an
	 * H.263, H.261 or H.264 capability according to capName. Every other name, including generic
	 * OIDs other than the two H.264 ones, returns null.
	 */
	private Capability VideoCapParser(String capName, int capHandle, CapsSet mediaCap) {
		Capability vidCap = null;

		int MaxRate = 0;
		IntByReference QCIFMPI = new IntByReference();
		IntByReference CIFMPI = new IntByReference();
		IntByReference MaxBitRate = new IntByReference();
		IntByReference Temp = new IntByReference();
		IntByReference Temp2 = new IntByReference();
		int temp = 0;

		if (vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "qcifMPI", null, QCIFMPI, null) < 0) {
			QCIFMPI.setValue(0);
		}		
		if (vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "cifMPI", null, CIFMPI, null) < 0) {
			CIFMPI.setValue(0);
		}
		if (vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "maxBitRate", null, MaxBitRate, null) < 0) {
			MaxBitRate.setValue(0);
		}

		// Integer division by 10 is the rate stored in the H.263 and H.261 capabilities;
		// maxBitRate 3840 gives 384.
		MaxRate = MaxBitRate.getValue() / 10;

		if(capName.equals(VideoCapabilityType.h263VideoCapability.toString())) {

			IntByReference temp5 = new IntByReference();
			IntByReference temp6 = new IntByReference();

			H263Capability h263Cap = new H263Capability();
			h263Cap.mediaType = PayloadType.kVideoPayloadH263;
			h263Cap.MaxBitRate = MaxRate;
			h263Cap.MinBitRate = MaxRate;
			// Frame rate is 3000 divided by the MPI and truncated to int, while an MPI of 0 gives
			// 0 rather than a division by zero. For example, cifMPI 2 gives 1500.
			h263Cap.CIFFPS = (int)(CIFMPI.getValue() == 0 ? 0 : (float)3000/CIFMPI.getValue());
			h263Cap.QCIFFPS = (int)(QCIFMPI.getValue() == 0 ? 0 : (float)3000/QCIFMPI.getValue());

			if(vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "cif4MPI", null, temp5, null) < 0)
				h263Cap.CIF4FPS = 0;
			else
				h263Cap.CIF4FPS = (int)(temp5.getValue() == 0 ? 0 : (float)3000/temp5.getValue());

			if(vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "sqcifMPI", null, temp5, null) < 0)
				h263Cap.SQCIFFPS = 0;
			else 
				h263Cap.SQCIFFPS = (int)(temp5.getValue() == 0 ? 0 : (float)3000/temp5.getValue());

			// tsto is set only when the field is present; otherwise it keeps whatever
			// H263Capability starts with.
			if(vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "temporalSpatialTradeOffCapability", null, temp6, null) >= 0)
				h263Cap.tsto = temp6.getValue();

			// Each option present with a value above 0 ORs one bit into annexes; absent or zero
			// options leave the bits unchanged.
			if ((vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "unrestrictedVector", null, Temp, null) >= 0) 
					&& (Temp.getValue() > 0))
				h263Cap.annexes |= 0x02;

			if ((vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "arithmeticCoding", null, Temp, null) >= 0) 
					&& (Temp.getValue() > 0))
				h263Cap.annexes |= 0x04;

			if ((vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "advancedPrediction", null, Temp, null) >= 0) 
					&& (Temp.getValue() > 0))
				h263Cap.annexes |= 0x08;

			if ((vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "pbFrames", null, Temp, null) >= 0) 
					&& (Temp.getValue() > 0))
				h263Cap.annexes |= 0x10;

			// When h263Options is absent, none of the option bits or custom picture formats below
			// are read.
			int h263Options = vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "h263Options", null, new IntByReference(0), null);

			if (h263Options >= 0) {

				int vectorHandle = vars.rvCommands.pvtGetByPath(vars.hPvt, h263Options, "unlimitedMotionVectors", null, Temp, null);
				// unlimitedMotionVectors sets the same 0x02 bit as unrestrictedVector, so either
				// field alone is enough.
				if ((vectorHandle >= 0) && (Temp.getValue() > 0)) h263Cap.annexes |= 0x02;

				int customHandleStr = 1;
				int qsmHandle = vars.rvCommands.pvtGetByPath(vars.hPvt, h263Options, "modifiedQuantizationMode", null, Temp, null);
				if ((qsmHandle >= 0) && (Temp.getValue() > 0)) h263Cap.annexes |= 0x100;

				int temp4;
				// Walks customPictureFormat.1, .2 and so on until a lookup returns 0 or less. The
				// first missing index ends the walk, even if higher indices exist.
				do {

					String customPicFormatStringstr = "customPictureFormat."+customHandleStr++;
					temp4 = vars.rvCommands.pvtGetByPath(vars.hPvt, h263Options, customPicFormatStringstr, null, null, null);

					if (temp4 > 0) {

						IntByReference  MPWidth = new IntByReference ();
						IntByReference  MPHeight = new IntByReference ();
						IntByReference  CPWidth = new IntByReference ();
						IntByReference  CPHeight = new IntByReference ();

						vars.rvCommands.pvtGetByPath(vars.hPvt, temp4, "maxCustomPictureWidth", null, MPWidth, null);
						vars.rvCommands.pvtGetByPath(vars.hPvt, temp4, "maxCustomPictureHeight", null, MPHeight, null);
						vars.rvCommands.pvtGetByPath(vars.hPvt, temp4, "minCustomPictureWidth", null, CPWidth, null);
						vars.rvCommands.pvtGetByPath(vars.hPvt, temp4, "minCustomPictureHeight", null, CPHeight, null);

						// Set when pixelAspectCode equals 1 or anyPixelAspectRatio is present with
						// any value. It gates only the 1024x768, 800x600 and 640x480 checks.
						boolean isPARMatchAny = false;
						if (vars.rvCommands.pvtGetByPath(vars.hPvt, temp4, "pixelAspectInformation.pixelAspectCode.*", null, Temp2, null) >= 0 
								&& Temp2.getValue() == 1)				    
							isPARMatchAny = true;
						if (vars.rvCommands.pvtGetByPath(vars.hPvt, temp4, "pixelAspectInformation.anyPixelAspectRatio", null, Temp2, null) >= 0)
							isPARMatchAny = true;

						// Stored picture sizes are multiplied by 4 before comparison; for example,
						// maxCustomPictureWidth 160 and height 120 give 640x480 and fill
						// VGA_6x4_FPS.
						if (MPWidth.getValue() * 4 == 1024 && MPHeight.getValue() * 4 == 768 && isPARMatchAny == true) {

							// A missing standardMPI sets that resolution's rate to 0; otherwise
							// capBuilder turns the MPI into a frame rate.
							if ((vars.rvCommands.pvtGetByPath(vars.hPvt, temp4, "mPI.standardMPI", null, temp5, null)) < 0)
								h263Cap.VGA_10x7_FPS = 0;
							else 
								h263Cap.VGA_10x7_FPS = capBuilder.CONVERT_MPI_FPS(temp5.getValue());
						}

						if (MPWidth.getValue() * 4 == 800 && MPHeight.getValue() * 4 == 600 && isPARMatchAny != false) {

							if (vars.rvCommands.pvtGetByPath(vars.hPvt, temp4, "mPI.standardMPI", null, temp5, null) < 0)
								h263Cap.VGA_8x6_FPS = 0;
							else	
								h263Cap.VGA_8x6_FPS = capBuilder.CONVERT_MPI_FPS(temp5.getValue());
						}

						if (MPWidth.getValue() * 4 == 640 && MPHeight.getValue() * 4 == 480 && isPARMatchAny != false) {

							if (vars.rvCommands.pvtGetByPath(vars.hPvt, temp4, "mPI.standardMPI", null, temp5, null) < 0)
								h263Cap.VGA_6x4_FPS = 0;
							else
								h263Cap.VGA_6x4_FPS = capBuilder.CONVERT_MPI_FPS(temp5.getValue());
						}

						/* Parse resolution 704 x 480 */
						if (MPWidth.getValue() * 4 == 704 && MPHeight.getValue() * 4 == 480) {
							// 704x480 counts only with pixel aspect code 3. Any other code is
							// logged and ignored, and no aspect code at all skips it without
							// logging.
							if (vars.rvCommands.pvtGetByPath(vars.hPvt, temp4, "pixelAspectInformation.pixelAspectCode.*", null, Temp2, null) >= 0) {
								if (Temp2.getValue() == 3) {
									if (vars.rvCommands.pvtGetByPath(vars.hPvt, temp4, "mPI.standardMPI", null, temp5, null) < 0)
										h263Cap.SIF4FPS = 0;
									else
										h263Cap.SIF4FPS = capBuilder.CONVERT_MPI_FPS(temp5.getValue());
								}
								else {
									log.info("H245: Caps Conversion 704x480 aspect "+Temp2+", not recognizing.");
								}
							}
						}

						/* Parse custom picture clock for resolution 352 x 240 */
						if (MPWidth.getValue() * 4 == 352 && MPHeight.getValue() * 4 == 240) {

							IntByReference anyPAR = new IntByReference();
							int pcfHandle;
							// The || short-circuits, so anyPAR is read only when no
							// pixelAspectCode exists. Bit 0x1000 is set only for a custom clock
							// with conversion code 1001, divisor 30 and customMPI 1. Temp2 is
							// overwritten by the customPCF lookup only after the aspect test has
							// used it.
							if ((vars.rvCommands.pvtGetByPath(vars.hPvt, temp4, "pixelAspectInformation.pixelAspectCode.*", null, Temp2, null) >= 0
									|| vars.rvCommands.pvtGetByPath(vars.hPvt, temp4, "pixelAspectInformation.anyPixelAspectRatio", null, anyPAR, null) >= 0)
									&& (Temp2.getValue() == 3 || anyPAR.getValue() == 1)
									&& (pcfHandle = vars.rvCommands.pvtGetByPath(vars.hPvt, temp4, "mPI.customPCF.*", null, Temp2, null)) > 0) {

								IntByReference clkConvCode = new IntByReference();
								IntByReference clkDivisor = new IntByReference();
								IntByReference customMPI = new IntByReference();

								vars.rvCommands.pvtGetByPath(vars.hPvt, pcfHandle, "clockConversionCode", null, clkConvCode, null);
								vars.rvCommands.pvtGetByPath(vars.hPvt, pcfHandle, "clockDivisor", null, clkDivisor, null);
								vars.rvCommands.pvtGetByPath(vars.hPvt, pcfHandle, "customMPI", null, customMPI, null);
								if (clkConvCode.getValue() == 1001 && clkDivisor.getValue() == 30 && customMPI.getValue() == 1)
									h263Cap.annexes |= 0x1000;
							}
						}

						/* Parse custom picture clock for resolution 352 x 288 */
						if (MPWidth.getValue() * 4 == 352 && MPHeight.getValue() * 4 == 288) {

							IntByReference anyPAR = new IntByReference();
							int pcfHandle;
							// Same pattern as the 352x240 clock check, but this one needs aspect
							// code 2 and a custom clock of conversion code 1000, divisor 36 and
							// customMPI 1 to set bit 0x2000.
							if ((vars.rvCommands.pvtGetByPath(vars.hPvt, temp4, "pixelAspectInformation.pixelAspectCode.*", null, Temp2, null) >= 0
									|| vars.rvCommands.pvtGetByPath(vars.hPvt, temp4, "pixelAspectInformation.anyPixelAspectRatio", null, anyPAR, null) >= 0)
									&& (Temp2.getValue() == 2 || anyPAR.getValue() == 1)
									&& (pcfHandle = vars.rvCommands.pvtGetByPath(vars.hPvt, temp4, "mPI.customPCF.*", null, Temp2, null)) > 0) {

								IntByReference clkConvCode = new IntByReference();
								IntByReference clkDivisor = new IntByReference();
								IntByReference customMPI = new IntByReference();

								vars.rvCommands.pvtGetByPath(vars.hPvt, pcfHandle, "clockConversionCode", null, clkConvCode, null);
								vars.rvCommands.pvtGetByPath(vars.hPvt, pcfHandle, "clockDivisor", null, clkDivisor, null);
								vars.rvCommands.pvtGetByPath(vars.hPvt, pcfHandle, "customMPI", null, customMPI, null);
								if (clkConvCode.getValue() == 1000 && clkDivisor.getValue() == 36 && customMPI.getValue() == 1)
									h263Cap.annexes |= 0x2000;
							}
						}

						/* Parse resolution 352 x 240 */
						if (MPWidth.getValue() * 4 == 352 && MPHeight.getValue() * 4 == 240) {


							// A second 352x240 test, separate from the custom clock one above;
							// both run for the same format, and this one fills SIFFPS from the
							// standard MPI when the aspect code is 3.
							if (vars.rvCommands.pvtGetByPath(vars.hPvt, temp4, "pixelAspectInformation.pixelAspectCode.*", null, Temp2, null) >= 0) {
								if (Temp2.getValue() == 3) {
									if (vars.rvCommands.pvtGetByPath(vars.hPvt, temp4, "mPI.standardMPI", null, temp5, null) < 0)
										h263Cap.SIFFPS = 0;
									else
										h263Cap.SIFFPS = capBuilder.CONVERT_MPI_FPS(temp5.getValue());
								}
							}
						}

					}
				} while (temp4 > 0);

			}

			return h263Cap;
		}
		else if(capName.equals(VideoCapabilityType.h261VideoCapability.toString())) {

			IntByReference temp5 = new IntByReference();
			IntByReference temp6 = new IntByReference();

			// H.261 uses the same rate and CIF/QCIF frame-rate derivation as H.263, plus tsto and
			// still-image values when present.
			H261Capability h261Cap = new H261Capability();
			h261Cap.mediaType = PayloadType.kVideoPayloadH261;
			h261Cap.MaxBitRate = MaxRate;
			h261Cap.MinBitRate = MaxRate;
			h261Cap.CIFFPS = (int)(CIFMPI.getValue() == 0 ? 0 : (float)3000/CIFMPI.getValue());
			h261Cap.QCIFFPS = (int)(QCIFMPI.getValue() == 0 ? 0 : (float)3000/QCIFMPI.getValue());



			if(vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "temporalSpatialTradeOffCapability", null, temp5, null) >= 0)
				h261Cap.tsto = temp5.getValue();

			if(vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "stillImageTransmission", null, temp6, null) >= 0)
				h261Cap.stillImage = temp6.getValue();

			return h261Cap;
		}
		else if(capName.equals(VideoCapabilityType.genericVideoCapability.toString())) {
			H264Capability h264Cap = null;
			IntByReference temp5 = new IntByReference();
			int temp2 = vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "capabilityIdentifier", null, temp5, null);
			// Only a standard identifier is handled. OIDs longer than 10 bytes are not compared
			// and give null, and a missing standard identifier also ends with null.
			if((temp = vars.rvCommands.pvtGetByPath(vars.hPvt, temp2, "standard", null, temp5, null)) >= 0) {

				if(temp5.getValue() <= 10) {

					byte []oid = new byte[temp5.getValue()];
					vars.rvCommands.pvtGetString(vars.hPvt, temp, oid.length, oid);
					// Either H.264 OID produces an H.264 capability; any other OID leaves h264Cap
					// null and null is returned.
					if (Arrays.equals(InternalParam.OID_H264, oid) || Arrays.equals(InternalParam.OID_H264_TBERG, oid)) {
						h264Cap = new H264Capability();
						H241Capability caps = new H241Capability();
						caps.mediaType = PayloadType.kVideoPayloadH264;

						// maxBitRate is read again here. When present it is divided by 10; for
						// example, 3840 gives 384. When absent, both rates are 0.
						if(vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "maxBitRate", null, MaxBitRate, null) >= 0) {
							caps.MaxBitRate = MaxBitRate.getValue() / 10;
							caps.MinBitRate = MaxBitRate.getValue() / 10;
						}
						else {
							caps.MaxBitRate = 0;
							caps.MinBitRate = 0;
						}

						// Every collapsing parameter is dispatched on its standard identifier, and
						// unknown identifiers are ignored.
						if ((temp = vars.rvCommands.pvtGetByPath(vars.hPvt, capHandle, "collapsing", null, temp5, null)) >= 0) {
							int cnt = vars.rvCommands.pvtNumChilds(vars.hPvt, temp);

							for(int i=1; i<=cnt; i++) {
								// Get the current capability							
								int handle = vars.rvCommands.pvtGetByIndex(vars.hPvt, temp, i, null);
								vars.rvCommands.pvtGetByPath(vars.hPvt, handle, "parameterIdentifier.standard", null, temp5, null);

								switch(temp5.getValue()) {
								case CapsDefinitions.H264_CUSTMMBPS_PARAM:
									// Each case resets temp5 to 0 before reading, so a missing
									// value gives 0 instead of the identifier just read into
									// temp5.
									temp5.setValue(0);
									vars.rvCommands.pvtGetByPath(vars.hPvt, handle, "parameterValue.unsignedMin", null, temp5, null);
									caps.customMaxMBPS = temp5.getValue();
									break;
								case CapsDefinitions.H264_CUSTMAXFS_PARAM:
									temp5.setValue(0);
									vars.rvCommands.pvtGetByPath(vars.hPvt, handle, "parameterValue.unsignedMin", null, temp5, null);
									caps.customMaxFS = temp5.getValue();
									break;
								case CapsDefinitions.H264_CUSTMAXBRANDCPB:
									temp5.setValue(0);
									vars.rvCommands.pvtGetByPath(vars.hPvt, handle, "parameterValue.unsignedMin", null, temp5, null);
									caps.customMaxBRandCPB = temp5.getValue();
									break;
								case CapsDefinitions.H264_SAMPASPRATIOSUP:
									temp5.setValue(0);
									vars.rvCommands.pvtGetByPath(vars.hPvt, handle, "parameterValue.unsignedMin", null, temp5, null);
									caps.SARSupported = temp5.getValue();
									break;
								case CapsDefinitions.H264_PROFILE_PARAM:
									temp5.setValue(0);
									vars.rvCommands.pvtGetByPath(vars.hPvt, handle, "parameterValue.booleanArray", null, temp5, null);
									// Only an exact single-bit value maps to a profile: 0x08 gives
									// 0x04, 0x20 gives 0x02, 0x40 gives 0x01. A combined value
									// such as 0x48 falls to the default 1.
									switch(temp5.getValue())
									{
									case 0x0008:									
										caps.profile = 0x04; //High
										break;
									case 0x0020:							
										caps.profile = 0x02;
										break;
									case 0x0040:
										caps.profile = 0x01;
										break;
									default:
										caps.profile = 1; // Baseline as default
										break;
									}		
									break;
								case CapsDefinitions.H264_LEVEL_PARAM:
									temp5.setValue(0);
									vars.rvCommands.pvtGetByPath(vars.hPvt, handle, "parameterValue.unsignedMin", null, temp5, null);
									caps.level = temp5.getValue();
									break;
								default:
									break;
								}
							}
						}

						// Convert the H.241 parameters into the H.264 capability
						new H264CapabilityConvert().h241ToH264ResCap(caps, h264Cap, mediaCap.manufCap);

						// The raw H.241 parameters stay attached after conversion, and the
						// conversion also depends on mediaCap.manufCap.
						h264Cap.h241Cap = caps;
					}
				}

				return h264Cap;
			}
		}
		else {
			return null;
		}

		return vidCap;
	}

	/**
	 * Handles T.120, H.224, and a generic data capability carrying the H.224 OID. The bit rate is
	 * read from the node two levels above the handle; a missing value gives the default, and a
	 * present one is divided by 10.
	 */
	private void DataCapParser(String dataId, int handle, CapsSet mediaCap, boolean cryptoAlg) {

		IntByReference DataSize = new IntByReference();

		if(dataId.equals("t120")) {

			T120Capability cap = new T120Capability();

			cap.t120Enabled = true;
			
			cap.mediaType = PayloadType.kDataPayloadT120;
			
			// Two pvtParent steps climb from the protocol node to the enclosing capability, which
			// is where maxBitRate sits.
			int handle2 = vars.rvCommands.pvtParent(vars.hPvt, handle);
			handle2 = vars.rvCommands.pvtParent(vars.hPvt, handle2);

			if (vars.rvCommands.pvtGetByPath(vars.hPvt, handle2, "maxBitRate", null, DataSize, null) < 0) {
				cap.MaxBitRate = CapsDefinitions.kT120DefaultBitRate;
			} else {	
				cap.MaxBitRate = DataSize.getValue()/10;
			}

			// Each T.120 match replaces any earlier one, so the last T.120 capability parsed is
			// the one kept.
			mediaCap.t120Cap = cap;

		} else if(dataId.equals("h224")) {

			// mediaCap.h224Cap must already exist, because fields are written into it rather than
			// into a new object. A later H.224 match overwrites the earlier values.
			mediaCap.h224Cap.hdlcFrameTunnelling = true;
			mediaCap.h224Cap.mediaType = PayloadType.kDataPayloadFECC;
			mediaCap.h224Cap.cryptoAlg = cryptoAlg;
			int handle2 = vars.rvCommands.pvtParent(vars.hPvt, handle);
			handle2 = vars.rvCommands.pvtParent(vars.hPvt, handle2);

			if (vars.rvCommands.pvtGetByPath(vars.hPvt, handle2, "maxBitRate", null, DataSize, null) < 0) {
				mediaCap.h224Cap.MaxBitRate = CapsDefinitions.kFeccDefaultBitRate;
			} else {	
				mediaCap.h224Cap.MaxBitRate = DataSize.getValue()/10;
			}

		} else if(dataId.equals("genericDataCapability")) {

			IntByReference len1 = new IntByReference();
			int stdHandle;

			if((stdHandle = vars.rvCommands.pvtGetByPath(vars.hPvt, 
					handle, "capabilityIdentifier.standard", null, len1, null)) >= 0) {
				byte []oid = new byte[len1.getValue()];
				vars.rvCommands.pvtGetString(vars.hPvt, stdHandle, oid.length, oid);

				// Only the H.224 OID is acted on; other generic data OIDs leave the CapsSet
				// unchanged.
				if (Arrays.equals(InternalParam.OID_H224, oid)) {
					int handle2 = vars.rvCommands.pvtParent(vars.hPvt, handle);
					handle2 = vars.rvCommands.pvtParent(vars.hPvt, handle2);

					mediaCap.h224Cap.MaxBitRate = 0;

					if (vars.rvCommands.pvtGetByPath(vars.hPvt, handle2, "maxBitRate", null, DataSize, null) < 0) {
						mediaCap.h224Cap.MaxBitRate = CapsDefinitions.kFeccDefaultBitRate;
					} else {	
						mediaCap.h224Cap.MaxBitRate = DataSize.getValue()/10;
					}

					// AnnexQ is set only on this generic path; the plain h224 branch leaves AnnexQ
					// as it was.
					mediaCap.h224Cap.AnnexQ = true;
					mediaCap.h224Cap.cryptoAlg = cryptoAlg;
				}
			}
		}
	}

	/**
	 * Climbs two levels from the handle to the capability node. It accepts LPR only when the
	 * non-standard identifier equals the fixed constant, the first data byte equals kLPR_Cap, and
	 * the first nonCollapsing parameter (the version) is 1. Then it reads parameters 2 to 6 into a
	 * new LPRCapability.
	 */
	private void LPRCapParser(String dataId, int handle, CapsSet mediaCap, boolean cryptoAlg) {

		int nc;
		int handle2 = -1;
		IntByReference temp = new IntByReference();

		handle2 = vars.rvCommands.pvtParent(vars.hPvt, handle);
		handle2 = vars.rvCommands.pvtParent(vars.hPvt, handle2);

		if ((nc = vars.rvCommands.pvtGetByPath(vars.hPvt, handle2, "genericControlCapability.capabilityIdentifier.h221NonStandard", 
				null, null, null)) >= 0) {	// Check the Name
			if (capBuilder.GetNonStandardID(nc) == -1258291199) {
				byte buffer[] = new byte[1];
				if (capBuilder.GetNonStandardData(nc, buffer, 1) > 0) {

					byte dt[] = new byte[1];
					dt[0] = buffer[0];	  	
					if (dt[0] == (byte)NonStdCapability.kLPR_Cap.getValue()) {

						// get version ID
						vars.rvCommands.pvtGetByPath(vars.hPvt, handle2, "genericControlCapability.nonCollapsing.1.parameterValue.unsignedMin", 
								null, temp, null);

						// Any version other than 1 leaves mediaCap.LPRCap unchanged, so an LPR
						// object appears only for version 1.
						if(temp.getValue() == 1) {

							// A new LPRCapability replaces any earlier one, so a later matching
							// LPR entry overrides an earlier one.
							mediaCap.LPRCap = new LPRCapability();

							mediaCap.LPRCap.supported = true;
							mediaCap.LPRCap.versionID = temp.getValue();

							// get min protection period
							vars.rvCommands.pvtGetByPath(vars.hPvt, handle2, "genericControlCapability.nonCollapsing.2.parameterValue.unsignedMin", 
									null, temp, null);
							mediaCap.LPRCap.minProtectionPeriod = temp.getValue();

							// get max protection period
							vars.rvCommands.pvtGetByPath(vars.hPvt, handle2, "genericControlCapability.nonCollapsing.3.parameterValue.unsignedMin", 
									null, temp, null);
							mediaCap.LPRCap.maxProtectionPeriod = temp.getValue();

							// get max recovery set
							vars.rvCommands.pvtGetByPath(vars.hPvt, handle2, "genericControlCapability.nonCollapsing.4.parameterValue.unsignedMin", 
									null, temp, null);
							mediaCap.LPRCap.maxRecoverySet = temp.getValue();

							// get max recovery packets
							vars.rvCommands.pvtGetByPath(vars.hPvt, handle2, "genericControlCapability.nonCollapsing.5.parameterValue.unsignedMin", 
									null, temp, null);
							mediaCap.LPRCap.maxRecoveryPackets = temp.getValue();

							// get max packet size
							vars.rvCommands.pvtGetByPath(vars.hPvt, handle2, "genericControlCapability.nonCollapsing.6.parameterValue.unsignedMin", 
									null, temp, null);
							mediaCap.LPRCap.maxPacketSize = temp.getValue();

						}
					}
				}
			}
		}
	}

	private void NonStandardCapParser(String dataId, int handle, CapsSet mediaCap, boolean cryptoAlg) {
		return;
	}

}
