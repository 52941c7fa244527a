/*
 * Keeps one shared set of local H.323 capabilities and uses it to negotiate, merge, intersect and
 * compare media capabilities with a remote terminal. setHardwareInfo turns hardware data into a
 * CPU level. getLocalRxCaps and getLocalTxCaps then build the receive and transmit sets once from
 * that level and cache them, so the level must be set before the first build, and later changes
 * are ignored. Several methods read the cached receive set directly and need getLocalRxCaps to
 * have run first: filterLocalRxCapsForSpecialProduct, the LPR check in mergeCapability, the FECC
 * step of CapsSetNegotiation, findLocalVideoCap and HookSendProcess. setCallRate stores the rate
 * that CapsSetParser and CheckAudioRate read, setLPRFlag gates LPR handling, and the hook methods
 * pick outgoing stack messages by name and node path and hand them to RvCapBuilder for rewriting.
 */
package com.rallavex.proximo.h323.media;

import com.rallavex.proximo.h323.media.capabilities.AudioCapability;
import com.rallavex.proximo.h323.media.capabilities.Capability;
import com.rallavex.proximo.h323.media.capabilities.CapabilityFilter;
import com.rallavex.proximo.h323.media.capabilities.CapabilityFilter.AudioFilter;
import com.rallavex.proximo.h323.media.capabilities.CapsDefinitions;
import com.rallavex.proximo.h323.media.capabilities.CapsDefinitions.PayloadType;
import com.rallavex.proximo.h323.media.capabilities.CapsDefinitions.SampleAspectRatio;
import com.rallavex.proximo.h323.media.capabilities.CapsSet;
import com.rallavex.proximo.h323.media.capabilities.CapsSetProcessor;
import com.rallavex.proximo.h323.media.capabilities.H224Capability;
import com.rallavex.proximo.h323.media.capabilities.H261Capability;
import com.rallavex.proximo.h323.media.capabilities.H263Capability;
import com.rallavex.proximo.h323.media.capabilities.H264Capability;
import com.rallavex.proximo.h323.media.capabilities.LPRCapability;
import com.rallavex.proximo.h323.media.capabilities.VideoCapsTables;
import com.rallavex.proximo.h323stack.StackSharedVariables;
import com.rallavex.proximo.h323stack.impl.CmCapStruct;
import com.rallavex.proximo.h323stack.impl.RvCommands.HCALL;
import com.rallavex.proximo.h323stack.util.H323TypeConverter;
import com.rallavex.proximo.h323stack.util.HardwareInfo;
import com.rallavex.proximo.h323stack.util.RvCapBuilder;
import com.rallavex.proximo.interfaces.h323.H323Capability.H323CapDiversion;
import com.sun.jna.ptr.IntByReference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import static com.rallavex.proximo.h323.media.capabilities.CapsDefinitions.PayloadType.*;

/**
 * One instance per process, reached through getInstance; every field below is shared by all
 * callers of that instance.
 */
public class CapabilityManager {
	private static final Logger log = Logger.getLogger(CapabilityManager.class) ;
	
	/**
	 * Shared CapabilityFilter singleton: its audio filter lists rank audio payloads, and its video
	 * rate setters plus RunVideoCapFilter choose the remote video caps during negotiation.
	 */
	private CapabilityFilter	filter ;
	/**
	 * Stack handles and the command interface that the two hook methods use to read message names
	 * and nodes.
	 */
	private StackSharedVariables vars;
	/**
	 * Turns the raw per-terminal capability structures from the stack into a CapsSet, using the
	 * stored call rate.
	 */
	private CapsSetProcessor capsSetProcessor ;
	
	/**
	 * Call rates in kbps at or below this end CapsSetNegotiation after the audio step, so such
	 * calls get no video, content or FECC entry.
	 */
	public static final int videoThreshold = 64 ;	
	public static final int chanSize = 64 ;
	
	/**
	 * Call rate in kbps set by setCallRate; it stays 0 until set, which sends CheckAudioRate down
	 * its low-rate branch.
	 */
	private int callRate ;
	/**
	 * getCPULevelFromHW only returns DefaultLevel, level3 or level4, and the capability builders
	 * treat every value other than level3 and level4, null included, as the lowest tier.
	 */
	public enum CPULevel{
		DefaultLevel,
		level1,
		level2,
		level3,
		level4,
		level5,
		level6,
	}
	
	/**
	 * Null until setHardwareInfo runs; it picks the video tier of the cached local sets and is
	 * passed to VideoCapsTables.init during negotiation.
	 */
	private CPULevel cpuLevel ;
		
	/**
	 * Call-rate windows in kbps per audio payload, filled by the constructor and searched by
	 * CheckAudioRate; a payload absent from it never passes that check above 64 kbps.
	 */
	private List<AudioCapRate> audioCapRateList = new ArrayList<AudioCapRate>() ;
	/**
	 * Ordered table from a video call-rate window to a content rate, read by getContentRate, which
	 * takes the first window containing the rate.
	 */
	private List<ContentVideoRate> ContentRateList = new ArrayList<ContentVideoRate>() ;
	
	/**
	 * Cached local receive set, null until getLocalRxCaps first runs and reused after that;
	 * filterLocalRxCapsForSpecialProduct edits it in place, so its removals last for the life of
	 * the instance.
	 */
	private CapsSet sLocalRxCaps = null ;
	/**
	 * Cached local transmit set, built once by getLocalTxCaps and read by mergeCapability.
	 */
	private CapsSet sLocalTxCaps = null ;
	/**
	 * The remote lists are only stored and handed back through their getters and setters; no other
	 * method here reads them.
	 */
	private List<AudioCapability> remoteAudioCapList = new ArrayList<AudioCapability>() ;
	private List<Capability> remoteVideoCapList = new ArrayList<Capability>() ;
	
	/**
	 * Result of the latest CapsSetNegotiation; each call replaces it with a new list rather than
	 * clearing the old one, so a list returned earlier is not changed by a later call.
	 */
	private List<Capability> CapsMatch ;
	
	/**
	 * Must be true, together with a supported local receive LPR cap, before HookSendProcess builds
	 * LPR parameters into an outgoing openLogicalChannel.
	 */
	private boolean lprFlag = false ;

	/**
	 * Created eagerly when the class loads, so the constructor's singleton lookups and table setup
	 * happen before the first getInstance call.
	 */
	private static CapabilityManager instance = new CapabilityManager();  	 
	public static CapabilityManager getInstance(){
		return instance ;
	}
	
	/**
	 * Private so that only the static instance exists; it fetches the shared filter and stack
	 * variables and fills both rate tables.
	 */
	private CapabilityManager(){
		filter = CapabilityFilter.getInstance();
		vars = StackSharedVariables.getInstance();
		capsSetProcessor = new CapsSetProcessor();
		
		// Each codec family is listed from its highest rate down, with adjacent kbps windows. For
		// example, a 300 kbps call falls in G719_32 (256–383) but not G719_48 (384–511). G719 has
		// no window below 256, so below that rate G719 always fails CheckAudioRate.
		audioCapRateList.add(new AudioCapRate(kAudioPayloadG719_128, 1024, 6120));
		audioCapRateList.add(new AudioCapRate(kAudioPayloadG719_96, 768, 1023 ));
		audioCapRateList.add(new AudioCapRate(kAudioPayloadG719_64, 512, 767 ));
		audioCapRateList.add(new AudioCapRate(kAudioPayloadG719_48, 384, 511 ));
		audioCapRateList.add(new AudioCapRate(kAudioPayloadG719_32, 256, 383 ));	
		audioCapRateList.add(new AudioCapRate(kAudioPayloadSiren14_48, 384, 6120 ));
		audioCapRateList.add(new AudioCapRate(kAudioPayloadSiren14_32, 256, 383 ));
		audioCapRateList.add(new AudioCapRate(kAudioPayloadSiren14_24, 0, 255 ));
		audioCapRateList.add(new AudioCapRate(kAudioPayloadG7221C_48, 384, 6120 ));
		audioCapRateList.add(new AudioCapRate(kAudioPayloadG7221C_32, 256, 383 ));
		audioCapRateList.add(new AudioCapRate(kAudioPayloadG7221C_24, 0, 255 ));
		audioCapRateList.add(new AudioCapRate(kAudioPayloadG7221_32, 256, 6120 ));
		audioCapRateList.add(new AudioCapRate(kAudioPayloadG7221_24, 96, 255 ));
		audioCapRateList.add(new AudioCapRate(kAudioPayloadG7221_16, 0, 95 ));
				
		// Windows are scanned in this descending order. For example, a 1000 kbps video rate lands
		// in 768–1023 and gives a content rate of 256, while 0 or anything above 4096 matches
		// nothing.
		ContentRateList.add(new ContentVideoRate(768, 1920, 4096));
		ContentRateList.add(new ContentVideoRate(512, 1472, 1919));
		ContentRateList.add(new ContentVideoRate(384, 1024, 1471));
		ContentRateList.add(new ContentVideoRate(256, 768, 1023));
		ContentRateList.add(new ContentVideoRate(192, 512, 767));
		ContentRateList.add(new ContentVideoRate(128, 384, 511));
		ContentRateList.add(new ContentVideoRate(64, 256, 383));
		ContentRateList.add(new ContentVideoRate(40, 1, 255));
	}
	
	/**
	 * A pcName containing "MacBookAir" wins over the CPU checks and gives level3. Otherwise,
	 * exactly two cores at a CPUSpeed of 2.01 or more, or four or more cores at 1.30 or more, give
	 * level4. Any other machine, such as three cores at 3.0 or one core at any speed, stays at
	 * DefaultLevel.
	 */
	private CPULevel getCPULevelFromHW(HardwareInfo hdInfo){
		CPULevel cpulevel = CPULevel.DefaultLevel ;
		
		if (hdInfo.pcName != null && hdInfo.pcName.contains("MacBookAir")) {
		    log.info("this pc is MACAir");
		    cpulevel = CPULevel.level3;
		}else if (((hdInfo.CPUSpeed >= 2.01) && (hdInfo.coreNum == 2))
		        || ((hdInfo.CPUSpeed >= 1.30) && (hdInfo.coreNum >= 4))) {
		    cpulevel = CPULevel.level4;			
		}
		return cpulevel ;
	}
	
	public void setCallRate(int rate){
		callRate = rate ;
	}	
	public List<AudioCapability> getRemoteAudioCapList() {
		return remoteAudioCapList;
	}

	public void setRemoteAudioCapList(List<AudioCapability> remoteAudioCapList) {
		this.remoteAudioCapList = remoteAudioCapList;
	}

	public List<Capability> getRemoteVideoCapList() {
		return remoteVideoCapList;
	}

	public void setRemoteVideoCapList(List<Capability> remoteVideoCapList) {
		this.remoteVideoCapList = remoteVideoCapList;
	}	
	/**
	 * Only updates cpuLevel; capability sets already cached keep the tier they were built with.
	 */
	public void setHardwareInfo(HardwareInfo hdInfo){
		cpuLevel = getCPULevelFromHW(hdInfo) ;
		log.info("cpu level is:"+cpuLevel) ;
	}	
	
	/**
	 * Passes the stored callRate along, so setCallRate has to run first for the parser to see the
	 * current rate.
	 */
	public CapsSet CapsSetParser(List<Map<Integer, List<CmCapStruct>>> totalTerminalCapsList, HCALL callId){
		return capsSetProcessor.CapsSetParser(totalTerminalCapsList, callRate, callId);
	}
	
	/**
	 * Returns the live table held in the field, so callers see and share the same list.
	 */
	public List<AudioCapRate> getAudioCapRateList(){
		return audioCapRateList ;
	}
	
	/**
	 * Both bounds are inclusive. Example: 1500 kbps returns 512 because 1472–1919 is the first
	 * window containing it; a rate that no window covers returns 0.
	 */
	public int getContentRate(int VideoRate){
		int retRate = 0 ;
		
		for(ContentVideoRate rate:ContentRateList){
			if(VideoRate >= rate.minBiteRate && VideoRate <= rate.maxBitRate){
				retRate = rate.contentRate ;
				break ;
			}
		}
		return retRate ;
	}
	
	/**
	 * Builds the set this side may send. For each local transmit cap, taken in local preference
	 * order, the first remote cap of the same media type (and the same role, for video) is added.
	 * The result therefore keeps the local order but holds the remote objects themselves, and an
	 * empty remote list leaves that list empty in the result.
	 */
	public CapsSet mergeCapability(CapsSet TerminalCaps){
		CapsSet localTxCaps = getLocalTxCaps();
		
		CapsSet resultTxCaps = new CapsSet() ;
		
		if(!TerminalCaps.audioList.isEmpty()){
			// Only the audio media type is matched, so the result carries the remote entry's own
			// rates and frames.
			for(AudioCapability cap:localTxCaps.audioList){
				for(AudioCapability capRemote:TerminalCaps.audioList){
					if(cap.mediaType == capRemote.mediaType){
						resultTxCaps.audioList.add(capRemote) ;
						break ;
					}
				}
			}			
		}
		
		if(!TerminalCaps.peopleVideoList.isEmpty()){
			for(Capability cap:localTxCaps.peopleVideoList){
				for(Capability capRemote:TerminalCaps.peopleVideoList){
					if(cap.mediaType == capRemote.mediaType && cap.roleLabel == capRemote.roleLabel){
						// H.264 people video also needs an equal profile; a remote H.264 entry
						// with another profile is skipped, and the search continues with later
						// remote entries.
						if(cap.mediaType == kVideoPayloadH264){
							H264Capability capH264 = (H264Capability)cap ;
							H264Capability capH264Remote = (H264Capability)capRemote ;
							if(capH264.profile == capH264Remote.profile){
								resultTxCaps.peopleVideoList.add(capRemote) ;
								break ;								
							}
						}else{							
							resultTxCaps.peopleVideoList.add(capRemote) ;
							break ;
						}
					}
				}
			}		
		}
		
		// Content is merged only when both sides report H.239 support; otherwise the result's
		// content list stays empty.
		if(TerminalCaps.isSupportH239 && localTxCaps.isSupportH239){
			if(!TerminalCaps.contentVideoList.isEmpty()){
				for(Capability cap:localTxCaps.contentVideoList){
					for(Capability capRemote:TerminalCaps.contentVideoList){
						if(cap.mediaType == capRemote.mediaType && cap.roleLabel == capRemote.roleLabel){
							resultTxCaps.contentVideoList.add(capRemote) ;
							break ;
						}
					}
				}		
			}
		}
		
		// AnnexQ is preferred over HDLC tunnelling when both sides have it. The remote H224 object
		// is assigned, not copied, so clearing the other flag also changes TerminalCaps.h224Cap.
		// When neither mode is shared, resultTxCaps.h224Cap is left as the CapsSet constructor set
		// it. TerminalCaps.h224Cap must be non-null.
		if((TerminalCaps.h224Cap.AnnexQ) && localTxCaps.h224Cap.AnnexQ){
			resultTxCaps.h224Cap = TerminalCaps.h224Cap ;
			resultTxCaps.h224Cap.hdlcFrameTunnelling = false ;
		}else if ((TerminalCaps.h224Cap.hdlcFrameTunnelling) && localTxCaps.h224Cap.hdlcFrameTunnelling){
			resultTxCaps.h224Cap = TerminalCaps.h224Cap ;
			resultTxCaps.h224Cap.AnnexQ = false ;
		}
		// Checks the cached receive set, not the transmit set, so getLocalRxCaps must have run
		// whenever the remote offers LPR.
		if(TerminalCaps.LPRCap != null && sLocalRxCaps.LPRCap != null){
			resultTxCaps.LPRCap = TerminalCaps.LPRCap;
		}
		
		return resultTxCaps ;
	}
	
	/**
	 * Built on the first call and cached, so the video part depends on cpuLevel at that moment.
	 * Audio entries are added in preference order from G719 at 128 down to G711A, and unlike the
	 * transmit set only the 48 rate of G7221C is offered for receiving.
	 */
	public CapsSet getLocalRxCaps(){
		if(sLocalRxCaps == null){
			sLocalRxCaps = new CapsSet() ;
			// audio cap
			AudioCapability a = new AudioCapability(kAudioPayloadG719_128, 128, 128 , 2) ;
			sLocalRxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadG719_96, 96, 96, 2) ;
			sLocalRxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadG719_64, 64, 64, 2) ;
			sLocalRxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadG719_48, 48, 48, 2) ;
			sLocalRxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadG719_32, 32, 32, 2) ;
			sLocalRxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadG7221C_48, 48, 48, 2) ;
			sLocalRxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadSiren14_48, 48, 48, 1) ;
			sLocalRxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadSiren14_32, 32, 32, 1) ;
			sLocalRxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadSiren14_24, 24, 24, 1) ;
			sLocalRxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadG7221_32, 32, 32, 2) ;
			sLocalRxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadG7221_24, 24, 24, 2) ;
			sLocalRxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadG7221_16, 16, 16, 2) ;
			sLocalRxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadG722_64, 64, 64, 20) ;
			sLocalRxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadG728, 16, 16, 60) ;
			sLocalRxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadG711U, 64, 64, 40) ;
			sLocalRxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadG711A, 64, 64, 40) ;
			sLocalRxCaps.audioList.add(a) ;

			// video cap and content cap
			if(cpuLevel == CPULevel.level4){
				// Each tier adds people video in the order H.264, H.263, H.261 with roleLabel 0,
				// and content video as H.264 then H.263 with roleLabel 1; findLocalVideoCap relies
				// on role 0 meaning the people list. level4 is the only tier whose people H.264
				// allows 4096 kbps and full-rate 1280x720.
				H264Capability vCapH264 = new H264Capability() ;
				vCapH264.mediaType = kVideoPayloadH264 ;
				vCapH264.MaxBitRate = 4096 ;
				vCapH264.MinBitRate = 1 ;
				vCapH264.profile = 1 ;
				vCapH264.roleLabel = 0 ;
				
				// allFPS is 30*100 = 3000, and the integer divisions used below give 1500, 1000
				// and 750.
				int allFPS = 30*100; 
				vCapH264.SARSupported = SampleAspectRatio.SAR_ALL.getValue();
				vCapH264.HD_1280x720_FPS = allFPS; 
				vCapH264.VGA_10x7_FPS = allFPS;
				vCapH264.VGA_8x6_FPS = allFPS;
				vCapH264.VGA_6x4_FPS = allFPS; 
				vCapH264.CIF4FPS = allFPS;  
				vCapH264.SIF4FPS = allFPS;
				vCapH264.CIFFPS  = allFPS;
				vCapH264.SIFFPS = allFPS;
				vCapH264.QVGA_2_FPS = allFPS; 
				vCapH264.QVGAFPS = allFPS;
				vCapH264.QCIFFPS = allFPS;
				vCapH264.SQCIFFPS = allFPS;
				vCapH264.HD_640x368_FPS = allFPS; 
				vCapH264.HD_432x240_FPS = allFPS;
				
				sLocalRxCaps.peopleVideoList.add(vCapH264) ;	
				
				H263Capability vCapH263 = new H263Capability() ;
				vCapH263.mediaType = kVideoPayloadH263 ;
				vCapH263.MaxBitRate = 1920 ;
				vCapH263.MinBitRate = 1 ;
				vCapH263.roleLabel = 0 ;
				
				vCapH263.VGA_10x7_FPS = allFPS;
				vCapH263.VGA_8x6_FPS = allFPS;
				vCapH263.VGA_6x4_FPS = allFPS; 
				vCapH263.CIF4FPS = allFPS;  
				vCapH263.CIFFPS  = allFPS;
				vCapH263.QCIFFPS = allFPS;
				vCapH263.SQCIFFPS = allFPS;
				vCapH263.annexes = 0x100;
				
				sLocalRxCaps.peopleVideoList.add(vCapH263) ;
				
				H261Capability vCapH261 = new H261Capability() ;
				vCapH261.mediaType = kVideoPayloadH261 ;
				vCapH261.MaxBitRate = 1920 ;
				vCapH261.MinBitRate = 1 ;
				
				vCapH261.CIFFPS  = allFPS;
				vCapH261.QCIFFPS = allFPS;
				
				sLocalRxCaps.peopleVideoList.add(vCapH261) ;
				
				vCapH264 = new H264Capability() ;
				vCapH264.mediaType = kVideoPayloadH264 ;
				vCapH264.MaxBitRate = 1920 ;
				vCapH264.MinBitRate = 1 ;
				vCapH264.roleLabel = 1 ;
				
				vCapH264.SARSupported = SampleAspectRatio.SAR_ALL.getValue();
				vCapH264.HD_1280x720_FPS = 640; 
				vCapH264.VGA_10x7_FPS = allFPS/4;
				vCapH264.VGA_8x6_FPS = allFPS/3;
				vCapH264.VGA_6x4_FPS = allFPS/2; 
				vCapH264.CIF4FPS = allFPS/2;  
				vCapH264.SIF4FPS = allFPS/2;
				vCapH264.CIFFPS  = allFPS;
				vCapH264.SIFFPS = allFPS;
				vCapH264.QVGA_2_FPS = allFPS; 
				vCapH264.QVGAFPS = allFPS;
				vCapH264.QCIFFPS = allFPS;
				vCapH264.SQCIFFPS = allFPS;
				vCapH264.HD_640x368_FPS = allFPS/2; 
				vCapH264.HD_432x240_FPS = allFPS;
				
				// The content H.264 entry carries no profile; mergeCapability does not compare
				// profiles for content.
				sLocalRxCaps.contentVideoList.add(vCapH264) ;
				
				vCapH263 = new H263Capability() ;
				vCapH263.mediaType = kVideoPayloadH263 ;
				vCapH263.MaxBitRate = 1920 ;
				// The content H.263 entries need at least 50 kbps, so findLocalVideoCap with a
				// smaller nonzero rate does not return them.
				vCapH263.MinBitRate = 50 ;
				vCapH263.VGA_10x7_FPS = allFPS/4;
				vCapH263.VGA_8x6_FPS = allFPS/3;
				vCapH263.VGA_6x4_FPS = allFPS/2; 
				vCapH263.CIF4FPS = allFPS/2;  
				vCapH263.CIFFPS  = allFPS;
				vCapH263.QCIFFPS = allFPS;
				vCapH263.roleLabel = 1 ;
				vCapH263.annexes = 0x100;
				
				sLocalRxCaps.contentVideoList.add(vCapH263) ;
			}else if(cpuLevel == CPULevel.level3){
				H264Capability vCapH264 = new H264Capability() ;
				vCapH264.mediaType = kVideoPayloadH264 ;
				vCapH264.MaxBitRate = 1920 ;
				vCapH264.MinBitRate = 1 ;
				vCapH264.profile = 1 ;
				vCapH264.roleLabel = 0 ;
				int allFPS = 30*100; 
				vCapH264.SARSupported = SampleAspectRatio.SAR_ALL.getValue();
				vCapH264.HD_1280x720_FPS = allFPS/2; 
				vCapH264.VGA_10x7_FPS = allFPS;
				vCapH264.VGA_8x6_FPS = allFPS;
				vCapH264.VGA_6x4_FPS = allFPS; 
				vCapH264.CIFFPS  = allFPS;
				vCapH264.SIFFPS = allFPS;
				vCapH264.QVGA_2_FPS = allFPS; 
				vCapH264.QVGAFPS = allFPS;
				vCapH264.QCIFFPS = allFPS;
				vCapH264.SQCIFFPS = allFPS;
				vCapH264.HD_640x368_FPS = allFPS; 
				vCapH264.HD_432x240_FPS = allFPS;
				
				sLocalRxCaps.peopleVideoList.add(vCapH264) ;	
				
				H263Capability vCapH263 = new H263Capability() ;
				vCapH263.mediaType = kVideoPayloadH263 ;
				vCapH263.MaxBitRate = 1920 ;
				vCapH263.MinBitRate = 1 ;
				vCapH263.roleLabel = 0 ;
				
				vCapH263.VGA_10x7_FPS = allFPS;
				vCapH263.VGA_8x6_FPS = allFPS;
				vCapH263.VGA_6x4_FPS = allFPS; 
				vCapH263.CIFFPS  = allFPS;
				vCapH263.QCIFFPS = allFPS;
				vCapH263.SQCIFFPS = allFPS;
				vCapH263.annexes = 0x100;
				
				sLocalRxCaps.peopleVideoList.add(vCapH263) ;
				
				H261Capability vCapH261 = new H261Capability() ;
				vCapH261.mediaType = kVideoPayloadH261 ;
				vCapH261.MaxBitRate = 1920 ;
				vCapH261.MinBitRate = 1 ;				
				vCapH261.CIFFPS  = allFPS;
				vCapH261.QCIFFPS = allFPS;
				
				sLocalRxCaps.peopleVideoList.add(vCapH261) ;
				
				vCapH264 = new H264Capability() ;
				vCapH264.mediaType = kVideoPayloadH264 ;
				vCapH264.MaxBitRate = 1920 ;
				vCapH264.MinBitRate = 1 ;
				vCapH264.roleLabel = 1 ;
				
				vCapH264.SARSupported = SampleAspectRatio.SAR_ALL.getValue();
				vCapH264.HD_1280x720_FPS = 640; 
				vCapH264.VGA_10x7_FPS = allFPS/4;
				vCapH264.VGA_8x6_FPS = allFPS/3;
				vCapH264.VGA_6x4_FPS = allFPS/2; 
				vCapH264.CIF4FPS = allFPS/2;  
				vCapH264.SIF4FPS = allFPS/2;
				vCapH264.CIFFPS  = allFPS;
				vCapH264.SIFFPS = allFPS;
				vCapH264.QVGA_2_FPS = allFPS; 
				vCapH264.QVGAFPS = allFPS;
				vCapH264.QCIFFPS = allFPS;
				vCapH264.SQCIFFPS = allFPS;
				vCapH264.HD_640x368_FPS = allFPS/2; 
				vCapH264.HD_432x240_FPS = allFPS;
				
				sLocalRxCaps.contentVideoList.add(vCapH264) ;
				
				vCapH263 = new H263Capability() ;
				vCapH263.mediaType = kVideoPayloadH263 ;
				vCapH263.MaxBitRate = 1920 ;
				vCapH263.MinBitRate = 50 ;
				vCapH263.VGA_10x7_FPS = allFPS/4;
				vCapH263.VGA_8x6_FPS = allFPS/3;
				vCapH263.VGA_6x4_FPS = allFPS/2; 
				vCapH263.CIF4FPS = allFPS/2;  
				vCapH263.CIFFPS  = allFPS;
				vCapH263.QCIFFPS = allFPS;
				vCapH263.roleLabel = 1 ;
				vCapH263.annexes = 0x100;
				
				sLocalRxCaps.contentVideoList.add(vCapH263) ;
			}else{
				H264Capability vCapH264 = new H264Capability() ;
				vCapH264.mediaType = kVideoPayloadH264 ;
				vCapH264.MaxBitRate = 1920 ;
				vCapH264.MinBitRate = 1 ;
				vCapH264.profile = 1 ;
				vCapH264.roleLabel = 0 ;
				int allFPS = 30*100; 
				vCapH264.SARSupported = SampleAspectRatio.SAR_ALL.getValue();
				vCapH264.CIFFPS  = allFPS;
				vCapH264.SIFFPS = allFPS;
				vCapH264.QVGA_2_FPS = allFPS; 
				vCapH264.QVGAFPS = allFPS;
				vCapH264.QCIFFPS = allFPS;
				vCapH264.SQCIFFPS = allFPS;
				vCapH264.HD_640x368_FPS = allFPS; 
				vCapH264.HD_432x240_FPS = allFPS;
				
				sLocalRxCaps.peopleVideoList.add(vCapH264) ;	
				
				H263Capability vCapH263 = new H263Capability() ;
				vCapH263.mediaType = kVideoPayloadH263 ;
				vCapH263.MaxBitRate = 1920 ;
				vCapH263.MinBitRate = 1 ;
				vCapH263.roleLabel = 0 ;
				
				vCapH263.CIFFPS  = allFPS;
				vCapH263.QCIFFPS = allFPS;
				vCapH263.SQCIFFPS = allFPS;
				vCapH263.annexes = 0x100;
				
				sLocalRxCaps.peopleVideoList.add(vCapH263) ;
				
				H261Capability vCapH261 = new H261Capability() ;
				vCapH261.mediaType = kVideoPayloadH261 ;
				vCapH261.MaxBitRate = 1920 ;
				vCapH261.MinBitRate = 1 ;
				vCapH261.CIFFPS  = allFPS;
				vCapH261.QCIFFPS = allFPS;
				
				
				sLocalRxCaps.peopleVideoList.add(vCapH261) ;
				
				vCapH264 = new H264Capability() ;
				vCapH264.mediaType = kVideoPayloadH264 ;
				vCapH264.MaxBitRate = 1920 ;
				vCapH264.MinBitRate = 1 ;
				vCapH264.roleLabel = 1 ;
				
				vCapH264.SARSupported = SampleAspectRatio.SAR_ALL.getValue();
				vCapH264.VGA_10x7_FPS = allFPS/4;
				vCapH264.VGA_8x6_FPS = allFPS/3;
				vCapH264.VGA_6x4_FPS = allFPS/2; 
				vCapH264.CIF4FPS = allFPS/2;  
				vCapH264.SIF4FPS = allFPS/2;
				vCapH264.CIFFPS  = allFPS;
				vCapH264.SIFFPS = allFPS;
				vCapH264.QVGA_2_FPS = allFPS; 
				vCapH264.QVGAFPS = allFPS;
				vCapH264.QCIFFPS = allFPS;
				vCapH264.SQCIFFPS = allFPS;
				vCapH264.HD_640x368_FPS = allFPS/2; 
				vCapH264.HD_432x240_FPS = allFPS;
				
				sLocalRxCaps.contentVideoList.add(vCapH264) ;
				
				vCapH263 = new H263Capability() ;
				vCapH263.mediaType = kVideoPayloadH263 ;
				vCapH263.MaxBitRate = 1920 ;
				vCapH263.MinBitRate = 50 ;
				vCapH263.VGA_10x7_FPS = allFPS/4;
				vCapH263.VGA_8x6_FPS = allFPS/3;
				vCapH263.VGA_6x4_FPS = allFPS/2; 
				vCapH263.CIF4FPS = allFPS/2;  
				vCapH263.CIFFPS  = allFPS;
				vCapH263.QCIFFPS = allFPS;
				vCapH263.roleLabel = 1 ;
				vCapH263.annexes = 0x100;
				
				sLocalRxCaps.contentVideoList.add(vCapH263) ;
			}
			
			
			// FECC is offered with both HDLC tunnelling and AnnexQ;
			// filterLocalRxCapsForSpecialProduct may later clear AnnexQ on this same object.
			H224Capability h224 = new H224Capability() ;
			h224.MaxBitRate = CapsDefinitions.kFeccDefaultBitRate ;
			h224.mediaType = kDataPayloadFECC ;
			h224.hdlcFrameTunnelling = true ;
			h224.AnnexQ = true ;
			sLocalRxCaps.h224Cap = h224 ;
			
			sLocalRxCaps.isSupportH239 = true ;
		}
		return sLocalRxCaps ;
	}
	
		
	/**
	 * Edits the cached receive set in place, so getLocalRxCaps must have run first, and the
	 * changes stay for all later calls. productNumber must be non-null; it is matched
	 * case-insensitively as a substring.
	 */
	public CapsSet filterLocalRxCapsForSpecialProduct(String productNumber, int callRateInKbps){
		// Such terminals get only G.711 audio, H.263/H.261 people video, no content and no AnnexQ
		// FECC; HDLC tunnelling stays on.
		if(productNumber.toLowerCase().contains("viewstation")){
			List<PayloadType> plist = new ArrayList<PayloadType>() ;
			plist.add(kAudioPayloadG711A) ;
			plist.add(kAudioPayloadG711U) ;

			filterLocalAudioRxCaps(plist);

			List<PayloadType> VPayloadList = new ArrayList<PayloadType>() ;			
			VPayloadList.add(kVideoPayloadH263) ;
			VPayloadList.add(kVideoPayloadH261) ;
			
			filterLocalPeopleVideoRxCaps(VPayloadList);

			sLocalRxCaps.contentVideoList.clear() ;

			sLocalRxCaps.h224Cap.AnnexQ = false ;
		}else if (productNumber.toLowerCase().contains("codian") && callRateInKbps == 256){
			Iterator<Capability> itr = sLocalRxCaps.peopleVideoList.iterator() ;			
			while(itr.hasNext()){
				Capability cap = itr.next() ;
				if(cap instanceof H263Capability){				
					H263Capability H263Cap = (H263Capability)cap ;
					H263Cap.VGA_10x7_FPS = 0 ;
					H263Cap.VGA_8x6_FPS = 0 ;
					break ;
				}
			}

		}
		return sLocalRxCaps ;
	}
	
	/**
	 * Removals are gathered and applied after the loop, because removing from the list while its
	 * iterator is in use would make the next next() call throw ConcurrentModificationException. An
	 * empty plist removes every audio entry.
	 */
	private void filterLocalAudioRxCaps(List<PayloadType> plist){
		Iterator<AudioCapability> itr = sLocalRxCaps.audioList.iterator() ;
		List<AudioCapability> toRemovelist = new ArrayList<AudioCapability>() ; 
		while(itr.hasNext()){
			AudioCapability acap = itr.next() ;
			boolean found = false ;
			for(PayloadType pt:plist){
				if(pt == acap.mediaType){
					found = true ;
					break ;
				}
			}
			if(!found){				
				toRemovelist.add(acap) ;
			}
		}
		sLocalRxCaps.audioList.removeAll(toRemovelist) ;
	}
	
	/**
	 * Same collect-then-remove pattern for people video; content video is untouched.
	 */
	private void filterLocalPeopleVideoRxCaps(List<PayloadType> plist){
		Iterator<Capability> itr = sLocalRxCaps.peopleVideoList.iterator() ;
		List<Capability> toRemovelist = new ArrayList<Capability>() ; 
		while(itr.hasNext()){
			Capability acap = itr.next() ;
			boolean found = false ;
			for(PayloadType pt:plist){
				if(pt == acap.mediaType){
					found = true ;
					break ;
				}
			}
			if(!found){				
				toRemovelist.add(acap) ;				
			}
		}
		sLocalRxCaps.peopleVideoList.removeAll(toRemovelist) ;
	}
	
	/**
	 * Built once and cached like the receive set, from the same cpuLevel. Compared with the
	 * receive set, audio adds G7221C at 32 and 24, and people H.264 never exceeds 1920 kbps or
	 * offers 1280x720 at any tier.
	 */
	public CapsSet getLocalTxCaps(){
		if(sLocalTxCaps == null){
			sLocalTxCaps = new CapsSet() ;
			// audio cap
			AudioCapability a = new AudioCapability(kAudioPayloadG719_128, 128, 128 , 2) ;
			sLocalTxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadG719_96, 96, 96, 2) ;
			sLocalTxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadG719_64, 64, 64, 2) ;
			sLocalTxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadG719_48, 48, 48, 2) ;
			sLocalTxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadG719_32, 32, 32, 2) ;
			sLocalTxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadG7221C_48, 48, 48, 2) ;
			sLocalTxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadG7221C_32, 32, 32, 2) ;
			sLocalTxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadG7221C_24, 24, 24, 2) ;
			sLocalTxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadSiren14_48, 48, 48, 1) ;
			sLocalTxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadSiren14_32, 32, 32, 1) ;
			sLocalTxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadSiren14_24, 24, 24, 1) ;
			sLocalTxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadG7221_32, 32, 32, 2) ;
			sLocalTxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadG7221_24, 24, 24, 2) ;
			sLocalTxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadG7221_16, 16, 16, 2) ;
			sLocalTxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadG722_64, 64, 64, 20) ;
			sLocalTxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadG728, 16, 16, 60) ;
			sLocalTxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadG711U, 64, 64, 40) ;
			sLocalTxCaps.audioList.add(a) ;
			a = new AudioCapability(kAudioPayloadG711A, 64, 64, 40) ;
			sLocalTxCaps.audioList.add(a) ;
			
			// video cap and content cap
			if(cpuLevel == CPULevel.level4){
				// The level4 transmit H.264 entries set no SARSupported, and the content H.264
				// entry leaves out SQCIF.
				H264Capability vCapH264 = new H264Capability() ;
				vCapH264.mediaType = kVideoPayloadH264 ;
				vCapH264.MaxBitRate = 1920  ;
				vCapH264.MinBitRate = 1 ;
				vCapH264.roleLabel = 0 ;
				vCapH264.profile = 1 ;
				int allFPS = 30*100 ;
				vCapH264.VGA_10x7_FPS = allFPS;
				vCapH264.VGA_8x6_FPS = allFPS;
				vCapH264.VGA_6x4_FPS = allFPS; 
				vCapH264.CIF4FPS = allFPS;  
				vCapH264.SIF4FPS = allFPS;
				vCapH264.CIFFPS  = allFPS;
				vCapH264.SIFFPS = allFPS;
				vCapH264.QVGA_2_FPS = allFPS; 
				vCapH264.QVGAFPS = allFPS;
				vCapH264.QCIFFPS = allFPS;
				vCapH264.SQCIFFPS = allFPS;
				vCapH264.HD_640x368_FPS = allFPS; 
				vCapH264.HD_432x240_FPS = allFPS;
				
				sLocalTxCaps.peopleVideoList.add(vCapH264) ;
				
				H263Capability vCapH263 = new H263Capability() ;
				vCapH263.mediaType = kVideoPayloadH263 ;
				vCapH263.MaxBitRate =  1920 ;
				vCapH263.MinBitRate = 1 ;
				vCapH263.roleLabel = 0 ;
				
				vCapH263.VGA_10x7_FPS = allFPS;
				vCapH263.VGA_8x6_FPS = allFPS;
				vCapH263.VGA_6x4_FPS = allFPS; 
				vCapH263.CIF4FPS = allFPS;  
				vCapH263.CIFFPS  = allFPS;
				vCapH263.QCIFFPS = allFPS;
				vCapH263.SQCIFFPS = allFPS;
				vCapH263.annexes = 0x100;
				
				sLocalTxCaps.peopleVideoList.add(vCapH263) ;
				
				H261Capability vCapH261 = new H261Capability() ;
				vCapH261.mediaType = kVideoPayloadH261 ;
				vCapH261.MaxBitRate =  1920 ;
				vCapH261.MinBitRate = 1 ;
				
				vCapH261.CIFFPS  = allFPS;
				vCapH261.QCIFFPS = allFPS;
				
				sLocalTxCaps.peopleVideoList.add(vCapH261) ;
				
				vCapH264 = new H264Capability() ;
				vCapH264.mediaType = kVideoPayloadH264 ;
				vCapH264.MaxBitRate = 1920  ;
				vCapH264.MinBitRate = 1 ;
				vCapH264.roleLabel = 1 ;
				
				vCapH264.VGA_10x7_FPS = allFPS/4;
				vCapH264.VGA_8x6_FPS = allFPS/3;
				vCapH264.VGA_6x4_FPS = allFPS/2; 
				vCapH264.CIF4FPS = allFPS/2;  
				vCapH264.SIF4FPS = allFPS/2;
				vCapH264.CIFFPS  = allFPS;
				vCapH264.SIFFPS = allFPS;
				vCapH264.QVGA_2_FPS = allFPS; 
				vCapH264.QVGAFPS = allFPS;
				vCapH264.QCIFFPS = allFPS;		
				vCapH264.HD_640x368_FPS = allFPS/2; 
				vCapH264.HD_432x240_FPS = allFPS;
				
				sLocalTxCaps.contentVideoList.add(vCapH264) ;
				
				vCapH263 = new H263Capability() ;
				vCapH263.mediaType = kVideoPayloadH263 ;
				vCapH263.MaxBitRate = 1920 ;
				vCapH263.MinBitRate = 50 ;
				vCapH263.VGA_10x7_FPS = allFPS/4;
				vCapH263.VGA_8x6_FPS = allFPS/3;
				vCapH263.VGA_6x4_FPS = allFPS/2; 
				vCapH263.CIF4FPS = allFPS/2;  
				vCapH263.CIFFPS  = allFPS;
				vCapH263.QCIFFPS = allFPS;
				vCapH263.roleLabel = 1 ;
				vCapH263.annexes = 0x100;
				
				sLocalTxCaps.contentVideoList.add(vCapH263) ;
			}else if(cpuLevel == CPULevel.level3){
				H264Capability vCapH264 = new H264Capability() ;
				vCapH264.mediaType = kVideoPayloadH264 ;
				vCapH264.MaxBitRate = 1920  ;
				vCapH264.MinBitRate = 1 ;
				vCapH264.roleLabel = 0 ;
				vCapH264.profile = 1 ;
				int allFPS = 30*100 ;
				vCapH264.CIFFPS  = allFPS;
				vCapH264.SIFFPS = allFPS;
				vCapH264.SARSupported = SampleAspectRatio.SAR_ALL.getValue();
				vCapH264.QVGAFPS = allFPS;
				vCapH264.QCIFFPS = allFPS;
				vCapH264.SQCIFFPS = allFPS;
				
				sLocalTxCaps.peopleVideoList.add(vCapH264) ;
				
				H263Capability vCapH263 = new H263Capability() ;
				vCapH263.mediaType = kVideoPayloadH263 ;
				vCapH263.MaxBitRate =  1920 ;
				vCapH263.MinBitRate = 1 ;
				vCapH263.roleLabel = 0 ;
				
				vCapH263.CIFFPS  = allFPS;
				vCapH263.QCIFFPS = allFPS;
				vCapH263.SQCIFFPS = allFPS;
				vCapH263.annexes = 0x100;
				
				sLocalTxCaps.peopleVideoList.add(vCapH263) ;
				
				H261Capability vCapH261 = new H261Capability() ;
				vCapH261.mediaType = kVideoPayloadH261 ;
				vCapH261.MaxBitRate =  1920 ;
				vCapH261.MinBitRate = 1 ;				
				vCapH261.CIFFPS  = allFPS;
				vCapH261.QCIFFPS = allFPS;
				
				sLocalTxCaps.peopleVideoList.add(vCapH261) ;
				
				vCapH264 = new H264Capability() ;
				vCapH264.mediaType = kVideoPayloadH264 ;
				vCapH264.MaxBitRate = 1920  ;
				vCapH264.MinBitRate = 1 ;
				vCapH264.roleLabel = 1 ;
				
				vCapH264.VGA_10x7_FPS = 500;
				vCapH264.VGA_8x6_FPS = 500;
				vCapH264.VGA_6x4_FPS = 750; 
				vCapH264.CIF4FPS = 750;  
				vCapH264.SIF4FPS = 750;
				vCapH264.CIFFPS  = allFPS;
				vCapH264.SIFFPS = allFPS;
				vCapH264.QVGA_2_FPS = allFPS; 
				vCapH264.QVGAFPS = allFPS;
				vCapH264.QCIFFPS = allFPS;
				vCapH264.HD_640x368_FPS = 750; 
				vCapH264.HD_432x240_FPS = 1500;
				
				sLocalTxCaps.contentVideoList.add(vCapH264) ;
				
				vCapH263 = new H263Capability() ;
				vCapH263.mediaType = kVideoPayloadH263 ;
				vCapH263.MaxBitRate = 1920 ;
				vCapH263.MinBitRate = 50 ;
				vCapH263.VGA_10x7_FPS = allFPS/4;
				vCapH263.VGA_8x6_FPS = allFPS/3;
				vCapH263.VGA_6x4_FPS = allFPS/2; 
				vCapH263.CIF4FPS = allFPS/2;  
				vCapH263.CIFFPS  = allFPS;
				vCapH263.QCIFFPS = allFPS;
				vCapH263.roleLabel = 1 ;
				vCapH263.annexes = 0x100;
				
				sLocalTxCaps.contentVideoList.add(vCapH263) ;
			}else{
				H264Capability vCapH264 = new H264Capability() ;
				vCapH264.mediaType = kVideoPayloadH264 ;
				vCapH264.MaxBitRate = 1920  ;
				vCapH264.MinBitRate = 1 ;
				vCapH264.roleLabel = 0 ;
				vCapH264.profile = 1 ;
				int allFPS = 30*100 ;
				vCapH264.CIFFPS  = allFPS;
				vCapH264.SIFFPS = allFPS;
				vCapH264.QVGAFPS = allFPS;
				vCapH264.QCIFFPS = allFPS;
				vCapH264.SQCIFFPS = allFPS;
				
				sLocalTxCaps.peopleVideoList.add(vCapH264) ;
				
				H263Capability vCapH263 = new H263Capability() ;
				vCapH263.mediaType = kVideoPayloadH263 ;
				vCapH263.MaxBitRate =  1920 ;
				vCapH263.MinBitRate = 1 ;
				vCapH263.roleLabel = 0 ;
				
				vCapH263.CIFFPS  = allFPS;
				vCapH263.QCIFFPS = allFPS;
				vCapH263.SQCIFFPS = allFPS;
				vCapH263.annexes = 0x100;
				
				sLocalTxCaps.peopleVideoList.add(vCapH263) ;
				
				H261Capability vCapH261 = new H261Capability() ;
				vCapH261.mediaType = kVideoPayloadH261 ;
				vCapH261.MaxBitRate =  1920 ;
				vCapH261.MinBitRate = 1 ;				
				vCapH261.CIFFPS  = allFPS;
				vCapH261.QCIFFPS = allFPS;
				
				sLocalTxCaps.peopleVideoList.add(vCapH261) ;
				
				vCapH264 = new H264Capability() ;
				vCapH264.mediaType = kVideoPayloadH264 ;
				vCapH264.MaxBitRate = 1920  ;
				vCapH264.MinBitRate = 1 ;
				vCapH264.roleLabel = 1 ;
				
				vCapH264.VGA_10x7_FPS = 500;
				vCapH264.VGA_8x6_FPS = 500;
				vCapH264.VGA_6x4_FPS = 750; 
				vCapH264.CIF4FPS = 750;  
				vCapH264.SIF4FPS = 750;
				vCapH264.CIFFPS  = allFPS;
				vCapH264.SIFFPS = allFPS;
				vCapH264.QVGA_2_FPS = allFPS; 
				vCapH264.QVGAFPS = allFPS;
				vCapH264.QCIFFPS = allFPS;
				vCapH264.HD_640x368_FPS = 750; 
				vCapH264.HD_432x240_FPS = 1500;
				
				sLocalTxCaps.contentVideoList.add(vCapH264) ;
				
				vCapH263 = new H263Capability() ;
				vCapH263.mediaType = kVideoPayloadH263 ;
				vCapH263.MaxBitRate = 1920 ;
				vCapH263.MinBitRate = 50 ;
				vCapH263.VGA_10x7_FPS = allFPS/4;
				vCapH263.VGA_8x6_FPS = allFPS/3;
				vCapH263.VGA_6x4_FPS = allFPS/2; 
				vCapH263.CIF4FPS = allFPS/2;  
				vCapH263.CIFFPS  = allFPS;
				vCapH263.QCIFFPS = allFPS;
				vCapH263.roleLabel = 1 ;
				vCapH263.annexes = 0x100;
				
				sLocalTxCaps.contentVideoList.add(vCapH263) ;
			}
			
			
			// Same FECC modes as the receive set; mergeCapability compares the remote FECC cap
			// against this object.
			H224Capability h224 = new H224Capability() ;
			h224.MaxBitRate = CapsDefinitions.kFeccDefaultBitRate ;
			h224.mediaType = kDataPayloadFECC ;
			h224.hdlcFrameTunnelling = true ;
			h224.AnnexQ = true ;
			sLocalTxCaps.h224Cap = h224 ;
			sLocalTxCaps.isSupportH239 = true ;
		}
		
		return sLocalTxCaps ;
	}
	
	/**
	 * Returns at most one audio, one people video, one content video and one FECC entry, in that
	 * order, each chosen from the remote set. FECC is only reached above videoThreshold.
	 * totalTerminalCaps.h224Cap must be non-null, and the FECC step reads the cached receive set.
	 */
	public List<Capability> CapsSetNegotiation(CapsSet totalTerminalCaps, int callRateInKbps){
		CapsMatch = new ArrayList<Capability>();
		// 1.Audio Cap Negotiation
		if (!totalTerminalCaps.audioList.isEmpty()) {
			log.info("remote audio list size:" + totalTerminalCaps.audioList.size());
			AudioCapability audioTerminal = null ;
			// The filter list order is the preference order: the first filter entry whose payload
			// the remote offers and whose threshold is at or below the call rate wins. For
			// example, if a higher-ranked entry needs 512 kbps and the call is at 384, that entry
			// is passed over even when the remote offers it.
			for (AudioFilter af : this.filter.audioFilterList) {
				boolean matched = false;
				for (AudioCapability ac : totalTerminalCaps.audioList) {
					if (af.payloadType == ac.mediaType) {
						if(af.threshold <= callRateInKbps){
							matched = true;
							audioTerminal = ac ;
							break;
						}
					}
				}
				if (matched)
					break;
			}

			// When no threshold fits, the low-rate list is tried without any rate check, so some
			// audio is still picked if the remote offers any payload on that list.
			if(audioTerminal == null){
				log.info("audio only! remote audio list size:" + totalTerminalCaps.audioList.size());
				for (AudioFilter af : this.filter.audioLowFilterList) {
					boolean matched = false;
					for (AudioCapability ac : totalTerminalCaps.audioList) {
						if (af.payloadType == ac.mediaType) {							
							matched = true;
							audioTerminal = ac ;
							break;							
						}
					}
					if(matched){
						break ;
					}
				}
			}
			
			if(audioTerminal != null){
				CapsMatch.add(audioTerminal) ;
				log.info("CapsNegotiation result: cap Name=" + audioTerminal.mediaType);
			}	
		}
		// At 64 kbps or less the call is audio only, and video, content and FECC are skipped.
		if(callRateInKbps <= videoThreshold){
			log.debug("Capabilities negotiation result:" + CapsMatch.toString());
			return CapsMatch ;
		}
			
				
		VideoCapsTables t = null;
		// 2.Video Cap Negotiation
		if (!totalTerminalCaps.peopleVideoList.isEmpty()) {
			log.info("remote people video list size:" + totalTerminalCaps.peopleVideoList.size());
			int removideoRate = 0 ;
			// The rate handed to the video filter is the call rate capped by the largest
			// MaxBitRate the remote advertises; for example, a 2048 kbps call against a remote
			// maximum of 1920 uses 1920. A remote list whose rates are all 0 leaves the call rate
			// unchanged.
			for (Capability videoCap : totalTerminalCaps.peopleVideoList) {
				if(videoCap.MaxBitRate > removideoRate){
					removideoRate = videoCap.MaxBitRate ;
				}
			}
			if(removideoRate!=0){
				if(callRateInKbps > removideoRate){
					callRateInKbps = removideoRate ;
				}
			}
			
			filter.setPeopleVideoRate(callRateInKbps);
			// One table set per negotiation, built for the current cpuLevel and shared with the
			// content step.
			if (t == null) {
				t = new VideoCapsTables();
				t.init(cpuLevel);
			}
			Capability remoteVideoCap = this.filter.RunVideoCapFilter(totalTerminalCaps.peopleVideoList, t);

			if (remoteVideoCap != null) {
				CapsMatch.add(remoteVideoCap);
			}
		}				

		// 3.Content Cap Negotiation
		if (!totalTerminalCaps.contentVideoList.isEmpty()) {
			log.info("remote content video list size:" + totalTerminalCaps.contentVideoList.size());
			// callRateInKbps may already be lowered by the people step, so the content rate is the
			// smaller of that value and the remote content maximum; for example, 1920 after the
			// people step and a content maximum of 768 gives 768.
			int remotevideoRate = 0 ;
			for (Capability videoCap : totalTerminalCaps.contentVideoList) {
				if(videoCap.MaxBitRate > remotevideoRate){
					remotevideoRate = videoCap.MaxBitRate ;
				}
			}
			
			if(remotevideoRate!=0){
				if(callRateInKbps > remotevideoRate){
					callRateInKbps = remotevideoRate ;
				}
			}
			
			filter.setContentVideoRate(callRateInKbps); //kbps
			
			if (t == null) {
				t = new VideoCapsTables();
				t.init(cpuLevel);
			}
			Capability remoteContentVideoCap = this.filter.RunVideoCapFilter(totalTerminalCaps.contentVideoList, t);

			if (remoteContentVideoCap != null) {
				CapsMatch.add(remoteContentVideoCap);
			}
		}

		// 4.FECC Negotiation
		if (totalTerminalCaps.h224Cap.AnnexQ || totalTerminalCaps.h224Cap.hdlcFrameTunnelling) {
			// Runs when the remote offers either mode. Each mode is kept only if both the remote
			// and the cached local receive set have it, so the added entry can end up with neither
			// flag set.
			log.info("remote h224Cap.AnnexQ:" + totalTerminalCaps.h224Cap.AnnexQ + ";remote h224Cap.hdlcFrameTunnelling" + totalTerminalCaps.h224Cap.hdlcFrameTunnelling);
			H224Capability h224Cap = new H224Capability();			
			if(sLocalRxCaps.h224Cap.hdlcFrameTunnelling && totalTerminalCaps.h224Cap.hdlcFrameTunnelling){
				h224Cap.hdlcFrameTunnelling = true ;
			}
			if(sLocalRxCaps.h224Cap.AnnexQ && totalTerminalCaps.h224Cap.AnnexQ){
				h224Cap.AnnexQ = true;
			}
			
			// The FECC rate is the lower of the two sides, and the crypto flag is true only when
			// both sides set it.
			h224Cap.MaxBitRate = Math.min(sLocalRxCaps.h224Cap.MaxBitRate,
					totalTerminalCaps.h224Cap.MaxBitRate);
			h224Cap.cryptoAlg = sLocalRxCaps.h224Cap.cryptoAlg
					& totalTerminalCaps.h224Cap.cryptoAlg;
			CapsMatch.add(h224Cap);
		}

		
		log.debug("Capabilities negotiation result:" + CapsMatch.toString());
		return CapsMatch;
	}
	
	// Finds a local Rx video cap by type and role; a zero rate matches any bitrate range.
	public Capability findLocalVideoCap(PayloadType type, int roleLabel, int callRateInKbps){
		Capability retCap = null ;
		List<Capability> capList = null ;
		// roleLabel 0 searches people video and any other value searches content. The first entry
		// of the type whose inclusive range covers the rate is returned, or null if none does; for
		// example, content H.263 at 40 kbps returns null because its MinBitRate is 50.
		if(roleLabel ==0)
			capList = sLocalRxCaps.peopleVideoList ;
		else
			capList = sLocalRxCaps.contentVideoList ;
		
		for(Capability cap:capList){
			if(cap.mediaType == type){
				if(callRateInKbps==0 || ((callRateInKbps >=cap.MinBitRate)&&(callRateInKbps <= cap.MaxBitRate))){		
					retCap = cap ;
					break ;
				}
			}
		}
		return retCap ;
	}
	
	/**
	 * Returns a new cap without changing either input. Bitrates become the overlap of both ranges
	 * only when checkBitRate is set; otherwise they stay at a new H264Capability's defaults.
	 * Identity fields come from localCap, and tsto, annexes and profile are bitwise ANDs. Every
	 * frame-rate field and SARSupported take the smaller value, so a size that either side lacks
	 * (0) stays 0; for example, remote CIFFPS 2500 and local 3000 give 2500.
	 */
	public H264Capability intersectH264Caps(H264Capability remoteCap, H264Capability localCap, boolean checkBitRate, boolean multiCall){
		H264Capability  connCap = new H264Capability();
		if(checkBitRate){
			connCap.MaxBitRate = Math.min(remoteCap.MaxBitRate, localCap.MaxBitRate);
			connCap.MinBitRate = Math.max(remoteCap.MinBitRate, localCap.MinBitRate);
		}
		connCap.mediaType = localCap.mediaType;
		connCap.roleLabel = localCap.roleLabel;
		connCap.resolution = localCap.resolution;
		connCap.frameRate = localCap.frameRate;
		connCap.cryptoAlg = mergeCryptoCaps(remoteCap.cryptoAlg, localCap.cryptoAlg, multiCall);
		connCap.tsto		= remoteCap.tsto & localCap.tsto;
		connCap.annexes 	= remoteCap.annexes & localCap.annexes;
		// A profile of 1 on both sides stays 1, and a remote profile of 0 gives 0.
		connCap.profile		= remoteCap.profile & localCap.profile;
		
		//Change the FPS value;
		connCap.SARSupported = Math.min(remoteCap.SARSupported, localCap.SARSupported);
		connCap.VGA_10x7_FPS = Math.min(remoteCap.VGA_10x7_FPS, localCap.VGA_10x7_FPS); 
		connCap.VGA_8x6_FPS = Math.min(remoteCap.VGA_8x6_FPS, localCap.VGA_8x6_FPS);
		connCap.VGA_6x4_FPS = Math.min(remoteCap.VGA_6x4_FPS, localCap.VGA_6x4_FPS); 
		connCap.CIF16FPS  = Math.min(remoteCap.CIF16FPS, localCap.CIF16FPS); 
		connCap.CIF4FPS = Math.min(remoteCap.CIF4FPS, localCap.CIF4FPS);  
		connCap.SIF4FPS = Math.min(remoteCap.SIF4FPS, localCap.SIF4FPS); 
		connCap.CIFFPS	= Math.min(remoteCap.CIFFPS, localCap.CIFFPS); 
		connCap.SIFFPS = Math.min(remoteCap.SIFFPS, localCap.SIFFPS);
		connCap.QVGA_2_FPS = Math.min(remoteCap.QVGA_2_FPS, localCap.QVGA_2_FPS); 
		connCap.QVGAFPS = Math.min(remoteCap.QVGAFPS, localCap.QVGAFPS);
		connCap.QCIFFPS = Math.min(remoteCap.QCIFFPS, localCap.QCIFFPS);
		connCap.SQCIFFPS = Math.min(remoteCap.SQCIFFPS, localCap.SQCIFFPS);
		connCap.VGA_12x10_FPS = Math.min(remoteCap.VGA_12x10_FPS, localCap.VGA_12x10_FPS);
		connCap.HD_1280x720_FPS = Math.min(remoteCap.HD_1280x720_FPS, localCap.HD_1280x720_FPS); 
		connCap.HD_640x368_FPS = Math.min(remoteCap.HD_640x368_FPS, localCap.HD_640x368_FPS); 
		connCap.HD_432x240_FPS = Math.min(remoteCap.HD_432x240_FPS, localCap.HD_432x240_FPS); 
		connCap.HD_1920x1080_FPS = Math.min(remoteCap.HD_1920x1080_FPS, localCap.HD_1920x1080_FPS);
		connCap.HD_960x720_FPS = Math.min(remoteCap.HD_960x720_FPS, localCap.HD_960x720_FPS);
		connCap.HD_1440x1080_FPS = Math.min(remoteCap.HD_1440x1080_FPS, localCap.HD_1440x1080_FPS);

		

		return connCap;
		
	}
	
	/**
	 * Same intersection rules as the H.264 version, without profile, SARSupported, the QVGA rates
	 * or the HD sizes, which stay at a new H263Capability's defaults.
	 */
	public H263Capability intersectH263Caps(H263Capability remoteCap, H263Capability localCap, boolean checkBitRate, boolean multiCall){
		H263Capability connCap = new H263Capability();
		
		if(checkBitRate){		
			connCap.MaxBitRate = Math.min(remoteCap.MaxBitRate, localCap.MaxBitRate);
			connCap.MinBitRate = Math.max(remoteCap.MinBitRate, localCap.MinBitRate);
		}
		
		connCap.mediaType = localCap.mediaType;
		connCap.roleLabel = localCap.roleLabel;
		connCap.resolution = localCap.resolution;
		connCap.frameRate = localCap.frameRate;
		connCap.cryptoAlg = mergeCryptoCaps(remoteCap.cryptoAlg, localCap.cryptoAlg, multiCall);
		connCap.tsto		= remoteCap.tsto & localCap.tsto;
		connCap.annexes 	= remoteCap.annexes & localCap.annexes;
		
		//Change the FPS value;
		
		connCap.VGA_10x7_FPS = Math.min(remoteCap.VGA_10x7_FPS, localCap.VGA_10x7_FPS); 
		connCap.VGA_8x6_FPS = Math.min(remoteCap.VGA_8x6_FPS, localCap.VGA_8x6_FPS);
		connCap.VGA_6x4_FPS = Math.min(remoteCap.VGA_6x4_FPS, localCap.VGA_6x4_FPS); 
		connCap.CIF16FPS  = Math.min(remoteCap.CIF16FPS, localCap.CIF16FPS); 
		connCap.CIF4FPS = Math.min(remoteCap.CIF4FPS, localCap.CIF4FPS);  
		connCap.SIF4FPS = Math.min(remoteCap.SIF4FPS, localCap.SIF4FPS); 
		connCap.CIFFPS	= Math.min(remoteCap.CIFFPS, localCap.CIFFPS); 
		connCap.SIFFPS = Math.min(remoteCap.SIFFPS, localCap.SIFFPS);
		connCap.QCIFFPS = Math.min(remoteCap.QCIFFPS, localCap.QCIFFPS);
		connCap.SQCIFFPS = Math.min(remoteCap.SQCIFFPS, localCap.SQCIFFPS);

		
		return connCap;
	}
	
	/**
	 * Always intersects MaxBitRate and the CIF and QCIF rates; mediaType, roleLabel, MinBitRate
	 * and the other fields keep a new H261Capability's defaults.
	 */
	public H261Capability intersectH261Caps (H261Capability remoteCap, H261Capability localCap){
		H261Capability connCap = new H261Capability();
		
		connCap.MaxBitRate = Math.min(remoteCap.MaxBitRate , localCap.MaxBitRate);
		connCap.CIFFPS  = Math.min(remoteCap.CIFFPS, localCap.CIFFPS); 
		connCap.QCIFFPS = Math.min(remoteCap.QCIFFPS, localCap.QCIFFPS);
		
		return connCap;
	}
	
	private boolean mergeCryptoCaps(boolean srcCryptoAlg, boolean dstCryptoAlg, boolean multiCall){
		return false; // crypto is never negotiated
	}
	
	/**
	 * Reads the stored callRate, so setCallRate must run first. At 64 kbps or less, a payload
	 * passes if it is on the filter's low-rate audio list; above that, it passes only if its
	 * audioCapRateList window contains the rate. Example: at 300 kbps Siren14_32 (256–383) passes,
	 * Siren14_48 (384–6120) fails, and G722_64, which is absent from the table, fails.
	 */
	public boolean CheckAudioRate(AudioCapability cap){
		boolean match = false ;
		if(callRate<=64){
			for(AudioFilter af:filter.audioLowFilterList){
				if(af.payloadType == cap.mediaType){
					match = true ;
					break ;
				}
			}
		}else{
			for(AudioCapRate ar:audioCapRateList){
				if(ar.payloadType == cap.mediaType){
					if(callRate >= ar.minBiteRate && callRate <= ar.maxBitRate){
						match = true ;
						break ;
					}else{
						match = false ;
					}
				}
			}
		}
		return match ;
	}

	/**
	 * True only for the five G719 payload types listed; any other value returns false.
	 */
	public boolean isG719orSirenAudiaCap(PayloadType mediaType){
		boolean bSame = false ;

		switch (mediaType){						
		case kAudioPayloadG719_32:
		case kAudioPayloadG719_48:
		case kAudioPayloadG719_64:
		case kAudioPayloadG719_96:
		case kAudioPayloadG719_128:
			bSame = true ;
			break ;
		default:
			bSame = false ;
			break ;
		}

		
		return bSame ;
	}
	
	/**
	 * Only openLogicalChannel messages are changed; every other name, openLogicalChannelAck
	 * included, passes through untouched, and the method returns 0 either way. A positive
	 * pvtGetByPath result is treated as the node being present. The method reads sLocalRxCaps
	 * directly, so getLocalRxCaps must have run.
	 */
	public int HookSendProcess(int msgHandle){
		log.debug("[ENTER]HookSendProcess()");
		String transMsgName = vars.rvCommands.cmGetProtocolMessageName(vars.hApp, msgHandle) ;
		if(transMsgName.equals("openLogicalChannel")){
			RvCapBuilder rcb = new RvCapBuilder();
			
			if(sLocalRxCaps.LPRCap != null && sLocalRxCaps.LPRCap.supported && lprFlag){
				rcb.BuildTxOpenLogicalChannel( msgHandle);
			}
			
			// H.264 is looked for first at the plain videoData path and, failing that, as the
			// first entry of an extended video capability; a hit at either path rewrites the H.264
			// RTP payload type.
			int rc = vars.rvCommands.pvtGetByPath(vars.hPvt, msgHandle, "request.openLogicalChannel.forwardLogicalChannelParameters.dataType.videoData.genericVideoCapability", null, null, null);
			if(rc > 0){ // this node exists, so we need to change the content.						
				rcb.BuildRtpPTFor264( msgHandle);
			}else{
				rc = vars.rvCommands.pvtGetByPath(vars.hPvt, msgHandle, "request.openLogicalChannel.forwardLogicalChannelParameters.dataType.videoData.extendedVideoCapability.videoCapability.1.genericVideoCapability", null, null, null);
				if(rc > 0){ // this node exists, so we need to change the content.						
					rcb.BuildRtpPTFor264( msgHandle);
				}
			}
			
			// The H.263 payload type is rewritten only when h263Options is present, at the plain
			// path or under the first extended capability; the extended path is checked only if
			// the plain path lacks H.263 with options.
			rc = vars.rvCommands.pvtGetByPath(vars.hPvt, msgHandle,"request.openLogicalChannel.forwardLogicalChannelParameters.dataType.videoData.h263VideoCapability", null, null, null);
			if (rc > 0 && vars.rvCommands.pvtGetByPath(vars.hPvt, msgHandle,"request.openLogicalChannel.forwardLogicalChannelParameters.dataType.videoData.h263VideoCapability.h263Options", null, null, null) > 0)// this node exists, and also check h263Options
			{
				rcb.BuildRtpPTFor263Plus( msgHandle);
			}
			else if (vars.rvCommands.pvtGetByPath(vars.hPvt, msgHandle,"request.openLogicalChannel.forwardLogicalChannelParameters.dataType.videoData.extendedVideoCapability.videoCapability.1.h263VideoCapability",  null, null, null) > 0)
			{
				if (vars.rvCommands.pvtGetByPath(vars.hPvt, msgHandle,"request.openLogicalChannel.forwardLogicalChannelParameters.dataType.videoData.extendedVideoCapability.videoCapability.1.h263VideoCapability.h263Options",null, null, null) > 0)
					rcb.BuildRtpPTFor263Plus( msgHandle);
			}						
		}
		else if(transMsgName.equals("openLogicalChannelAck")){
			
		}
						
		log.debug("[EXIT]HookSendProcess()");
		return 0 ;		
	}
	
	/**
	 * Registration requests are rewritten only when the callSignalAddress node has a child;
	 * unregistration requests are always passed to ChangeUnRegAddress. Returns 0 in every case.
	 */
	public int HookSendToProcess(int msgHandle){
		String transMsgName = vars.rvCommands.cmGetProtocolMessageName(vars.hApp, msgHandle) ;
		if(transMsgName.equals("registrationRequest")){
			IntByReference messageIdReference = new IntByReference();
			int callSignaladdress = vars.rvCommands.pvtGetByPath(vars.hPvt, msgHandle, "registrationRequest.callSignalAddress", null, messageIdReference, null);
			int rc = vars.rvCommands.pvtChild(vars.hPvt, callSignaladdress);
			if(rc > 0){
				RvCapBuilder rcb = new RvCapBuilder();
				rcb.ChangeRegAddress(msgHandle);
			}
		}else if(transMsgName.equals("unregistrationRequest")){
			RvCapBuilder rcb = new RvCapBuilder();
			rcb.ChangeUnRegAddress(msgHandle);
		}
		return 0 ;
	}
		
	
	/**
	 * Sorts each list by send diversion into audio, people video, content (multiplexed stream) and
	 * FECC (data application); when a list has several of one kind, the last one counts. For each
	 * kind, an old cap with no new one is appended to closeCapList, a new cap that differs from
	 * the old one or has no old one goes into the returned list, and equal caps produce nothing.
	 * The casts assume audio entries are AudioCapability and data-application entries are
	 * H224Capability.
	 */
	public List<Capability> CompareCapsList(List<Capability> oldTerminalCaps, List<Capability> newTerminalCaps, List<Capability> closeCapList){
		List<Capability> newCapList = new ArrayList<Capability>();
		AudioCapability oldAudioCap = null;
		AudioCapability newAudioCap = null;
		Capability oldVideoCap = null;
		Capability newVideoCap = null;
		Capability oldContentCap = null;
		Capability newContentCap = null;
		H224Capability oldFeccCap = null;
		H224Capability newFeccCap = null;
		
		for(Capability cap:oldTerminalCaps){
			if(H323TypeConverter.getDiversionForSend(cap)== H323CapDiversion.transmitAudioCapability){
				oldAudioCap = (AudioCapability)cap;
			}else if(H323TypeConverter.getDiversionForSend(cap)==H323CapDiversion.transmitVideoCapability){
				oldVideoCap = cap;
			}else if(H323TypeConverter.getDiversionForSend(cap)==H323CapDiversion.transmitMultiplexedStreamCapability){
				oldContentCap = cap;
			}else if(H323TypeConverter.getDiversionForSend(cap)==H323CapDiversion.transmitDataApplicationCapability){
				oldFeccCap = (H224Capability)cap;
			}
		}
		
		for(Capability cap:newTerminalCaps){
			if(H323TypeConverter.getDiversionForSend(cap)==H323CapDiversion.transmitAudioCapability){
				newAudioCap = (AudioCapability)cap;
			}else if(H323TypeConverter.getDiversionForSend(cap)==H323CapDiversion.transmitVideoCapability){
				newVideoCap = cap;
			}else if(H323TypeConverter.getDiversionForSend(cap)==H323CapDiversion.transmitMultiplexedStreamCapability){
				newContentCap = cap;
			}else if(H323TypeConverter.getDiversionForSend(cap)==H323CapDiversion.transmitDataApplicationCapability){
				newFeccCap = (H224Capability)cap;
			}
		}
		
		// The both-null case must stay first, because CompareAudioCap would otherwise dereference
		// a null.
		if(oldAudioCap == null && newAudioCap == null){
			log.info("old audio cap and new cap are all null, don't process it");
		}else if(oldAudioCap != null && newAudioCap == null){
			log.info("old audio cap is exsiting and new cap is null, close old cap");
			closeCapList.add(oldAudioCap);
		}else{
			if(false == CompareAudioCap(oldAudioCap, newAudioCap)){
				if(newAudioCap != null)
					newCapList.add(newAudioCap);
			}
		}
		
		if(oldVideoCap == null && newVideoCap == null){
			log.info("old video cap and new cap are all null, don't process it");
		}else if(oldVideoCap != null && newVideoCap == null){
			log.info("old video cap is exsiting and new cap is null, close old cap");
			closeCapList.add(oldVideoCap);
		}else{
			if(false == CompareVideoCap(oldVideoCap, newVideoCap)){
				if(newVideoCap != null)
					newCapList.add(newVideoCap);
			}
		}
		
		if(oldContentCap == null && newContentCap == null){
			log.info("old content cap and new cap are all null, don't process it");
		}else if(oldContentCap != null && newContentCap == null){
			log.info("old content cap is exsiting and new cap is null, close old cap");
			closeCapList.add(oldContentCap);
		}else{
			if(false == CompareVideoCap(oldContentCap, newContentCap)){
				if(newContentCap != null)
					newCapList.add(newContentCap);
			}
		}
		
		// The old-only case must come before CompareH224Cap, which does not guard against a null
		// new cap.
		if(oldFeccCap == null && newFeccCap == null){
			log.info("old fecc cap and new cap are all null, don't process it");
		}else if(oldFeccCap != null && newFeccCap == null){
			log.info("old audio cap is exsiting and new cap is null, close old cap");
			closeCapList.add(oldFeccCap);
		}else{	
			if(false == CompareH224Cap(oldFeccCap, newFeccCap)){
				if(newFeccCap != null)
					newCapList.add(newFeccCap);
			}
		}
	
		return newCapList;
	}

	/**
	 * Returns true when each pair of lists present on both sides has the same size and equal
	 * entries at the same positions, and the H224 and LPR caps present on both sides compare
	 * equal. A null list or cap on either side skips that check. Order matters, so the same caps
	 * in a different order count as different.
	 */
	public boolean CompareCaps(CapsSet oldTerminalCaps, CapsSet newTerminalCaps){
		if(oldTerminalCaps.audioList!=null && newTerminalCaps.audioList != null){
			if(oldTerminalCaps.audioList.size() != newTerminalCaps.audioList.size()){
				return false;
			}else{
				for(int i = 0; i < oldTerminalCaps.audioList.size(); i++){
					if(false == CompareAudioCap(newTerminalCaps.audioList.get(i), oldTerminalCaps.audioList.get(i))){
						return false;
					}
				}
			}
		}
		
		if(oldTerminalCaps.peopleVideoList!=null && newTerminalCaps.peopleVideoList != null){
			if(oldTerminalCaps.peopleVideoList.size() != newTerminalCaps.peopleVideoList.size()){
				return false;
			}else{
				for(int i = 0; i < oldTerminalCaps.peopleVideoList.size(); i++){
					if(false == CompareVideoCap(newTerminalCaps.peopleVideoList.get(i), oldTerminalCaps.peopleVideoList.get(i))){
						return false;
					}
				}
			}
		}

		if(oldTerminalCaps.contentVideoList!=null && newTerminalCaps.contentVideoList != null){
			if(oldTerminalCaps.contentVideoList.size() != newTerminalCaps.contentVideoList.size()){
				return false;
			}else{
				for(int i = 0; i < oldTerminalCaps.contentVideoList.size(); i++){
					if(false == CompareVideoCap(newTerminalCaps.contentVideoList.get(i), oldTerminalCaps.contentVideoList.get(i))){
						return false;
					}					
				}
			}
		}

		if((oldTerminalCaps.h224Cap != null) && (newTerminalCaps.h224Cap != null)){
			if(false == CompareH224Cap(newTerminalCaps.h224Cap, oldTerminalCaps.h224Cap)){
				return false;
			}
		}
		
		if((oldTerminalCaps.LPRCap != null) && (newTerminalCaps.LPRCap != null)){
			if(false == CompareLPRCap(newTerminalCaps.LPRCap, oldTerminalCaps.LPRCap)){
				return false;
			}
		}
		return true;
	}
	
	
	/**
	 * Two nulls must not be passed: the first check lets them through, and the mediaType read then
	 * fails. Equal means the same payload, frames and crypto flag; bitrates are not compared.
	 */
	private boolean CompareAudioCap(AudioCapability oldAudioCap, AudioCapability newAudioCap){
		if((oldAudioCap == null && newAudioCap != null) || (oldAudioCap != null && newAudioCap == null)){
			return false;
		}
		
		if(oldAudioCap.mediaType != newAudioCap.mediaType){
			return false;
		}
		
		if(oldAudioCap.frames != newAudioCap.frames){
			return false;
		}
		
		if(oldAudioCap.cryptoAlg != newAudioCap.cryptoAlg){
			return false;
		}
		
		return true;
	}
	
	/**
	 * Same null rule as CompareAudioCap. Once the media types match, the fields compared depend on
	 * both objects being the same codec class, and any other pair counts as equal. For H.264,
	 * profile, SARSupported and the QVGA rates do not affect the result.
	 */
	private boolean CompareVideoCap(Capability oldVideoCap, Capability newVideoCap){
		if((oldVideoCap == null && newVideoCap != null) || (oldVideoCap != null && newVideoCap == null)){
			return false;
		}
		
		if(!oldVideoCap.mediaType.equals(newVideoCap.mediaType)){
			return false;
		}
		
		if((oldVideoCap instanceof H264Capability) && (newVideoCap instanceof H264Capability)){
			H264Capability oldH264Cap = (H264Capability)oldVideoCap;
			H264Capability newH264Cap = (H264Capability)newVideoCap;
			
			if(oldH264Cap.MaxBitRate != newH264Cap.MaxBitRate){
				return false;
			}
			if(oldH264Cap.MinBitRate != newH264Cap.MinBitRate){
				return false;
			}		
			if(oldH264Cap.VGA_10x7_FPS != newH264Cap.VGA_10x7_FPS){
				return false;
			}
			if(oldH264Cap.VGA_8x6_FPS != newH264Cap.VGA_8x6_FPS){
				return false;
			}
			if(oldH264Cap.VGA_6x4_FPS != newH264Cap.VGA_6x4_FPS){
				return false;
			}
			if(oldH264Cap.CIF16FPS != newH264Cap.CIF16FPS){
				return false;
			}
			if(oldH264Cap.CIF4FPS != newH264Cap.CIF4FPS){
				return false;
			}
			if(oldH264Cap.SIF4FPS != newH264Cap.SIF4FPS){
				return false;
			}
			if(oldH264Cap.CIFFPS != newH264Cap.CIFFPS){
				return false;
			}
			if(oldH264Cap.SIFFPS != newH264Cap.SIFFPS){
				return false;
			}
			if(oldH264Cap.QCIFFPS != newH264Cap.QCIFFPS){
				return false;
			}
			if(oldH264Cap.SQCIFFPS != newH264Cap.SQCIFFPS){
				return false;
			}
			if(oldH264Cap.VGA_12x10_FPS != newH264Cap.VGA_12x10_FPS){
				return false;
			}
			if(oldH264Cap.HD_1280x720_FPS != newH264Cap.HD_1280x720_FPS){
				return false;
			}
			if(oldH264Cap.HD_640x368_FPS != newH264Cap.HD_640x368_FPS){
				return false;
			}
			if(oldH264Cap.HD_432x240_FPS != newH264Cap.HD_432x240_FPS){
				return false;
			}
			if(oldH264Cap.HD_1920x1080_FPS != newH264Cap.HD_1920x1080_FPS){
				return false;
			}
			if(oldH264Cap.HD_960x720_FPS != newH264Cap.HD_960x720_FPS){
				return false;
			}
			if(oldH264Cap.HD_1440x1080_FPS != newH264Cap.HD_1440x1080_FPS){
				return false;
			}
		}else if((oldVideoCap instanceof H263Capability) && (newVideoCap instanceof H263Capability)){
			H263Capability oldH263Cap = (H263Capability)oldVideoCap;
			H263Capability newH263Cap = (H263Capability)newVideoCap;
			
			if(oldH263Cap.MaxBitRate != newH263Cap.MaxBitRate){
				return false;
			}
			if(oldH263Cap.MinBitRate != newH263Cap.MinBitRate){
				return false;
			}		
			if(oldH263Cap.VGA_10x7_FPS != newH263Cap.VGA_10x7_FPS){
				return false;
			}
			if(oldH263Cap.VGA_8x6_FPS != newH263Cap.VGA_8x6_FPS){
				return false;
			}
			if(oldH263Cap.VGA_6x4_FPS != newH263Cap.VGA_6x4_FPS){
				return false;
			}
			if(oldH263Cap.CIF16FPS != newH263Cap.CIF16FPS){
				return false;
			}
			if(oldH263Cap.CIF4FPS != newH263Cap.CIF4FPS){
				return false;
			}
			if(oldH263Cap.SIF4FPS != newH263Cap.SIF4FPS){
				return false;
			}
			if(oldH263Cap.CIFFPS != newH263Cap.CIFFPS){
				return false;
			}
			if(oldH263Cap.SIFFPS != newH263Cap.SIFFPS){
				return false;
			}
			if(oldH263Cap.QCIFFPS != newH263Cap.QCIFFPS){
				return false;
			}
			if(oldH263Cap.SQCIFFPS != newH263Cap.SQCIFFPS){
				return false;
			}
			if(oldH263Cap.annexes != newH263Cap.annexes){
				return false;
			}
			if(oldH263Cap.tsto != newH263Cap.tsto){
				return false;
			}
		}else if((oldVideoCap instanceof H261Capability) && (newVideoCap instanceof H261Capability)){
			H261Capability oldH261Cap = (H261Capability)oldVideoCap;
			H261Capability newH261Cap = (H261Capability)newVideoCap;
			
			if(oldH261Cap.MaxBitRate != newH261Cap.MaxBitRate){
				return false;
			}
			if(oldH261Cap.MinBitRate != newH261Cap.MinBitRate){
				return false;
			}
			
			if(oldH261Cap.CIFFPS != newH261Cap.CIFFPS){
				return false;
			}
			if(oldH261Cap.QCIFFPS != newH261Cap.QCIFFPS){
				return false;
			}
			
			if(oldH261Cap.tsto != newH261Cap.tsto){
				return false;
			}
			if(oldH261Cap.stillImage != newH261Cap.stillImage){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Only an old null paired with a new cap is caught here; a null new cap, or two nulls, throws
	 * on the first field read, which is why CompareCapsList handles the old-only case first.
	 */
	private boolean CompareH224Cap(H224Capability oldFeccCap, H224Capability newFeccCap){
		if((oldFeccCap == null) && (newFeccCap != null)){
			return false;
		}
		
		if(oldFeccCap.MaxBitRate != newFeccCap.MaxBitRate){
			return false;
		}
		if(oldFeccCap.MinBitRate != newFeccCap.MinBitRate){
			return false;
		}
		
		if(oldFeccCap.hdlcFrameTunnelling != newFeccCap.hdlcFrameTunnelling){
			return false;
		}
		if(oldFeccCap.AnnexQ != newFeccCap.AnnexQ){
			return false;
		}
		
		if(oldFeccCap.cryptoAlg != newFeccCap.cryptoAlg){
			return false;
		}
		
		return true;
	}
	
	/**
	 * A one-sided null returns false; two nulls would fail on the supported read, but CompareCaps
	 * calls this only when both caps are non-null.
	 */
	private boolean CompareLPRCap(LPRCapability oldLPRCap, LPRCapability newLPRCap){
		if((oldLPRCap == null && newLPRCap != null) || (oldLPRCap != null && newLPRCap == null)){
			return false;
		}
		
		if(oldLPRCap.supported != newLPRCap.supported){
			return false;
		}
		
		if(oldLPRCap.maxPacketSize != newLPRCap.maxPacketSize){
			return false;
		}
		
		if(oldLPRCap.maxProtectionPeriod != newLPRCap.maxProtectionPeriod){
			return false;
		}
		
		if(oldLPRCap.maxRecoveryPackets != newLPRCap.maxRecoveryPackets){
			return false;
		}
		
		if(oldLPRCap.maxRecoverySet != newLPRCap.maxRecoverySet){
			return false;
		}
				
		return true;
	}
	
	/**
	 * One row of the content table: an inclusive kbps window of video rate and the content rate it
	 * maps to.
	 */
	private class ContentVideoRate {
		public final int  contentRate ; // kbps
		public final int minBiteRate ; // kbps
		public final int maxBitRate ; // kbps
		
		public ContentVideoRate( int  rate, int min, int max ){
			contentRate = rate ;
			minBiteRate = min ;
			maxBitRate = max ;
		}
	}
	
	/**
	 * Only HookSendProcess reads this flag, together with the local receive LPR cap.
	 */
	public void setLPRFlag(boolean flag){
		lprFlag = flag;
	}
	
	/**
	 * One row of the audio table: a payload and the inclusive kbps window in which CheckAudioRate
	 * accepts it.
	 */
	private class AudioCapRate {
		public final PayloadType payloadType ; 
		public final int minBiteRate ; // kbps
		public final int maxBitRate ; // kbps
		public AudioCapRate(PayloadType p, int min, int max){
			payloadType = p ;
			minBiteRate = min ;
			maxBitRate = max ;
		}
	}
	
	
}
