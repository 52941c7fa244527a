/*
 * Builds H.245 capability entries for audio, video, data and generic controls inside the stack's
 * value tree, and patches packetization and address fields in outgoing channel and RAS messages.
 * Every tree write goes through CapBuildByPath, which calls pvtBuildByPath on the shared
 * StackSharedVariables command wrapper and dumps the tree when a path cannot be built. The
 * top-level builders take free slots or fixed node ids from a RadCapData and fill them with
 * codec-specific subtrees. They then store the resulting node in the matching CmCapStruct and
 * append that struct to one of RadCapData's capability lists. A static routine logs value-tree
 * usage and raises a shared flag past a threshold.
 */
package com.rallavex.proximo.h323stack.util;

import com.rallavex.proximo.h323.media.CapabilityManager;
import com.rallavex.proximo.h323.media.MediaDefinitions;
import com.rallavex.proximo.h323.media.MediaDefinitions.DualStreamType;
import com.rallavex.proximo.h323.media.MediaDefinitions.NonStdCapability;
import com.rallavex.proximo.h323.media.MediaDefinitions.RoleBitArray;
import com.rallavex.proximo.h323.media.capabilities.AudioCapability;
import com.rallavex.proximo.h323.media.capabilities.Capability;
import com.rallavex.proximo.h323.media.capabilities.CapsDefinitions;
import com.rallavex.proximo.h323.media.capabilities.CapsSet;
import com.rallavex.proximo.h323.media.capabilities.H241Capability;
import com.rallavex.proximo.h323.media.capabilities.H261Capability;
import com.rallavex.proximo.h323.media.capabilities.H263Capability;
import com.rallavex.proximo.h323.media.capabilities.H264Capability;
import com.rallavex.proximo.h323.media.capabilities.H264CapabilityConvert;
import com.rallavex.proximo.h323.media.capabilities.RadCapData;
import com.rallavex.proximo.h323.media.capabilities.RadCapData.GenericType;
import com.rallavex.proximo.h323stack.StackSharedVariables;
import com.rallavex.proximo.h323stack.asn1.InternalParam;
import com.rallavex.proximo.h323stack.impl.CmCapStruct;
import com.rallavex.proximo.h323stack.impl.PvtPrintCallbackFuncP;
import com.rallavex.proximo.h323stack.impl.RvCommands.HPVT;
import com.rallavex.proximo.util.Config;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.log4j.Logger;

/**
 * Instance methods share only the singleton reference held in vars; the two static fields below
 * are shared by every instance and every thread that calls statisticStackNodes.
 */
public class RvCapBuilder {

	private static final Logger log = Logger.getLogger(RvCapBuilder.class);
	
	
	/**
	 * Singleton captured when the builder is created; instance methods reach the value tree handle
	 * hPvt and the native command wrapper rvCommands through it.
	 */
	private  StackSharedVariables vars = StackSharedVariables.getInstance();
	/**
	 * curSize seen by the previous statisticStackNodes call, kept only to log growth between
	 * calls; it starts at 0, so the first log reports the whole current size as the increase.
	 */
	private static int LastCurSize = 0;
	/**
	 * Raised by statisticStackNodes once usage goes above 45 percent; nothing in this class sets
	 * it back to false, so once raised it stays raised until code elsewhere clears it.
	 */
	public static boolean cleanStackMemory = false;
	/**
	 * Declared static synchronized so concurrent callers lock on the class and cannot interleave
	 * the read and the update of LastCurSize.
	 */
	public synchronized static void statisticStackNodes(String str)
	{
		StackSharedVariables vars = StackSharedVariables.getInstance();
		// Fetches the tree handle from the application handle on each call rather than reading
		// vars.hPvt, then reads the current, maximum and peak node counts from it.
		HPVT hpvt = vars.rvCommands.cmGetValTree(vars.hApp);
    	int curSize = vars.rvCommands.pvtCurSize(hpvt);
    	int maxSize = vars.rvCommands.pvtMaxSize(hpvt);    	
    	int maxUsage = vars.rvCommands.pvtMaxUsage(hpvt);    	
    	
    	// Float ratio of used to available nodes: curSize 460 with maxSize 1000 gives 0.46 and
    	// raises the flag, while 450 gives exactly 0.45 and does not. With maxSize 0 the float
    	// division yields Infinity for a positive curSize, which raises the flag, or NaN for 0,
    	// which compares false.
    	float staticsUsageStack = ((float)curSize/(float)maxSize);
    	if (staticsUsageStack > 0.45f)
    	{
    		cleanStackMemory = true;
    	}
    	
    	log.info("stack statistic for module [" + str + "]:" 
                 + "curSize=" + curSize + ";"
                 + "maxSize=" + maxSize + ";"
                 + "maxUsage=" + maxUsage + ";"
                 + "curSize increased=" + (curSize - LastCurSize) + ";"
                 + "memoryOccupy=" + staticsUsageStack);
		
    	// Stored only after logging, so the next call's "curSize increased" value is the change
    	// since this call; it is negative when nodes were freed in between.
    	LastCurSize = curSize;
	}
	
	/**
	 * Single entry point for building a path under startNode with an integer value and optional
	 * octet data; every builder in this class calls it and uses the returned node id as the parent
	 * for deeper paths.
	 */
	public int CapBuildByPath(HPVT hpvt, int startNode, String path, int value, byte[] data)
	{
		log.info("pvtBuildByPath info!path:" + path + ";value:" + value + ";data:" + data);
		int nodeid = this.vars.rvCommands.pvtBuildByPath(hpvt, startNode, path, value, data);	
		// A negative id means the path could not be built; it is logged, the tree under startNode
		// is printed, and the negative id is still returned unchanged to the caller.
		if (nodeid < 0)
		{
			log.error("pvtBuildByPath failed!!!");
			
			// PrintNodeTree prints through vars.hPvt rather than the hpvt argument, so the dump
			// shows startNode as found in the shared tree.
			PrintNodeTree(startNode);
		}
		return nodeid;
	}
	
	/**
	 * Looks up the h221NonStandard identifier under the given message node and packs its T.35
	 * fields into one int through GetManufId.
	 */
	public int GetNonStandardID(int h245Message)
	{
		int id = this.vars.rvCommands.pvtGetByPath(
                this.vars.hPvt, h245Message, 
                "nonStandardIdentifier.h221NonStandard", null, null, null);
		// A missing path returns 0, so a caller cannot tell a missing identifier from one whose
		// packed fields are all zero.
		if (id < 0) {
	        return 0;
		}
			
	    return GetManufId(vars, id);
	}
	
	/**
	 * Copies the "data" octet string under the node into dest and returns how many bytes were
	 * copied; dest must hold at least maxDataSize bytes.
	 */
	public int GetNonStandardData(int h245Message, byte[] dest, int maxDataSize) 
    {
		IntByReference p_length= new IntByReference();

		int id = this.vars.rvCommands.pvtGetByPath(
                this.vars.hPvt, h245Message, "data", null, p_length, null);
		// Starts at the cap so that any stored length at or above maxDataSize copies exactly
		// maxDataSize bytes. Example: stored length 5 with maxDataSize 64 copies 5 and returns 5;
		// stored length 100 copies 64; a missing path copies nothing and returns 0.
		int numReceivedBytes = maxDataSize;
		if (id >= 0) {
			if (p_length.getValue() < maxDataSize) {   // get length of data
				numReceivedBytes = p_length.getValue();
			}

			// Guards against a negative length coming back from the stack, so pvtGetString is
			// never asked for a negative count.
			if (numReceivedBytes < 0) {
				numReceivedBytes = 0;
			}
			this.vars.rvCommands.pvtGetString(this.vars.hPvt, id, numReceivedBytes, dest);   // get data 
		} else {
			numReceivedBytes = 0;
		}
		
		return numReceivedBytes;
	}
	 
	/**
	 * Packs three T.35 fields into one int: country code in bits 24 to 31, extension in bits 16 to
	 * 23, manufacturer code in bits 0 to 15. Example: country 0x12, extension 0x34, code 0x5678
	 * give 0x12345678. A field is OR-ed in only when its own lookup succeeded, so a missing field
	 * leaves its bits zero.
	 */
	private int GetManufId(StackSharedVariables vars, int parent) 
    {
        int manufacturerId = 0;
        IntByReference country = new IntByReference();
        IntByReference extension = new IntByReference();
        IntByReference mfr = new IntByReference();

        int countryId = vars.rvCommands.pvtGetByPath(
                vars.hPvt, parent, "t35CountryCode", null, country, null);
        int extensionId = vars.rvCommands.pvtGetByPath(
                vars.hPvt, parent, "t35Extension", null, extension, null);
        int mfrId = vars.rvCommands.pvtGetByPath(
                vars.hPvt, parent, "manufacturerCode", null, mfr, null);

        if (countryId >= 0) {
            // The shift by 24 drops any country bits above the low eight, so no mask is needed
            // here; the extension and the code are masked so that wide values cannot spill into
            // neighbouring fields.
            manufacturerId |= (country.getValue() << 24);
        }
        if (extensionId >= 0) {
            manufacturerId |= (extension.getValue() << 16) & 0x00FF0000;
        }
        if (mfrId >= 0) {
            manufacturerId |= (mfr.getValue()) & 0x0000FFFF;
        }
        
        return manufacturerId;
    }
	
	//put byte array to hex string
	public String bytes2HexString(byte[] b) {
         String ret = "";
         for (int i = 0; i < b.length; i++) {
                  // Masking with 0xFF keeps negative bytes to two hex digits instead of a
                  // sign-extended eight, and a single digit is padded with a leading zero.
                  // Example: {0x0A, (byte)0xFF} gives "0AFF"; an empty array gives "".
                  String hex = Integer.toHexString(b[i] & 0xFF);
                  if (hex.length() == 1) {
                           hex = '0' + hex;
                  }
                  ret += hex.toUpperCase();
         }
         return ret;
	}

     /**
      * Builds an H.264 generic video capability under pfield, optionally wrapped in an H.239
      * extended video capability, and returns the first child of pfield as the capability handle.
      * It writes into the caller's h264Cap: profile is forced to 1 before conversion and level is
      * overwritten with the converted value afterwards.
      */
     public int BuildH264Capabilities(H264Capability h264Cap, HPVT hvalTree,
                    int pfield, int bitRate, DualStreamType roleLabel) 
    {
       log.info("[ENTER]RvUtilities.BuildH264Capabilities");

       int collapsingNodeID = 0;
       H241Capability refH241Cap = new H241Capability();
       h264Cap.profile = 1; //Default is H.241 annex-a (baseline)

       //Convert H264 capability to H241 capability
       H264CapabilityConvert convert = new H264CapabilityConvert();
       // The conversion fills refH241Cap, whose profile, level and four custom fields decide every
       // collapsing parameter written below.
       convert.h264ResToH241Cap(h264Cap, refH241Cap, 0);

       //Save h.264 level
       h264Cap.level = refH241Cap.level;

       int booleanArrayProfile;
       // parseInt("40", 16) is 64 and parseInt("20", 16) is 32; only a converted profile of 2
       // selects 32, and every other value, including 1, selects 64.
       switch (refH241Cap.profile){
          case 1:
             booleanArrayProfile = Integer.parseInt("40", 16); //Annex A
             break;
          case 2:
             booleanArrayProfile = Integer.parseInt("20", 16); //Annex B
             break;
          default:
             booleanArrayProfile = Integer.parseInt("40", 16); //Annex A
       }

       int lfield = pfield;
       // For H.239 the generic video capability is nested one level deeper: an
       // extendedVideoCapability is built with one videoCapabilityExtension carrying the H.239
       // extension OID, a zero maxBitRate and a role-label parameter, and lfield is moved to its
       // videoCapability node so the H.264 subtree lands there instead of directly under pfield.
       if (roleLabel == DualStreamType.H239) {
          int extendedVideo = CapBuildByPath(hvalTree, pfield, "videoData.extendedVideoCapability", 1, null);
          int videoCapabilityExtension = CapBuildByPath(hvalTree,extendedVideo, "videoCapabilityExtension.1", 1,null);
		  log.info("build OID H239Ex");
		  CapBuildByPath(hvalTree, videoCapabilityExtension, "capabilityIdentifier.standard", InternalParam.OID_H239_Ex.length,InternalParam.OID_H239_Ex);
		  CapBuildByPath(hvalTree, videoCapabilityExtension,"maxBitRate", 0, null);
		  CapBuildByPath(hvalTree,videoCapabilityExtension,"collapsing.1.parameterValue.booleanArray",MediaDefinitions.VideoRoleLabel.kContent.getValue(), null);
          CapBuildByPath(hvalTree,videoCapabilityExtension,"collapsing.1.parameterIdentifier.standard",1,null);
          lfield = CapBuildByPath(hvalTree,extendedVideo,"videoCapability",1,null);
       }

       // lfield is either pfield or the videoCapability node from the H.239 branch; everything
       // H.264-specific from here on hangs under this genericVideoCapability node.
       int genericVideo = CapBuildByPath(hvalTree, lfield, "videoData.genericVideoCapability", 1, null);
  
	   log.info("build OID H264");
	   CapBuildByPath(hvalTree, genericVideo, "capabilityIdentifier.standard",InternalParam.OID_H264.length, InternalParam.OID_H264);
	   // The rate is scaled by 10 before it is written, so a rate of 384 is stored as 3840; the
	   // H.263 and H.261 builders scale the same way.
	   CapBuildByPath(hvalTree, genericVideo, "maxBitRate", bitRate * 10, null);
       // collapsingNodeID is kept as the parent of every collapsing entry appended below with
       // pvtAdd.
       collapsingNodeID = CapBuildByPath(hvalTree, genericVideo,"collapsing", 1,null);


       // Each pvtAdd on collapsingNodeID creates a fresh entry, so the entries appear in call
       // order: profile first, then level, then whichever custom parameters are present.
       int collapsing = this.vars.rvCommands.pvtAdd(hvalTree,collapsingNodeID, 0,-1 ,null,null);  
       CapBuildByPath(hvalTree, collapsing,
                             "parameterIdentifier.standard",CapsDefinitions.H264_PROFILE_PARAM, null);
		  
       CapBuildByPath(hvalTree, collapsing,"parameterValue.booleanArray",booleanArrayProfile, null);

       //enter collapsing parameter - h.241 level
       collapsing = this.vars.rvCommands.pvtAdd(hvalTree,collapsingNodeID, 0,-1 ,null,null);
       CapBuildByPath(hvalTree,collapsing,"parameterIdentifier.standard",CapsDefinitions.H264_LEVEL_PARAM, null);
       CapBuildByPath(hvalTree, collapsing,"parameterValue.unsignedMin", refH241Cap.level,null);
       
         
       //Custom max mbps
       if (refH241Cap.customMaxMBPS !=0) {
          collapsing = this.vars.rvCommands.pvtAdd(hvalTree,collapsingNodeID, 0,-1 , null,null);	
          CapBuildByPath(hvalTree, collapsing,"parameterIdentifier.standard", CapsDefinitions.H264_CUSTMMBPS_PARAM, null); //max mbps
          CapBuildByPath(hvalTree, collapsing,"parameterValue.unsignedMin",refH241Cap.customMaxMBPS,null);
       }
       //Custom max br and cpb
       if (refH241Cap.customMaxBRandCPB != 0) {
          collapsing = this.vars.rvCommands.pvtAdd(hvalTree,collapsingNodeID, 0,-1 ,null,null);      
          CapBuildByPath(hvalTree, collapsing,"parameterIdentifier.standard", CapsDefinitions.H264_CUSTMAXBRANDCPB, null); //max br and cpb
          CapBuildByPath(hvalTree, collapsing,"parameterValue.unsignedMin", refH241Cap.customMaxBRandCPB,null);
       }
       //Custom max fs
       if (refH241Cap.customMaxFS != 0) {
          collapsing = this.vars.rvCommands.pvtAdd(hvalTree,collapsingNodeID, 0,-1 ,null,null);
          CapBuildByPath(hvalTree, collapsing,"parameterIdentifier.standard",CapsDefinitions.H264_CUSTMAXFS_PARAM, null); //max fs
          CapBuildByPath(hvalTree, collapsing,"parameterValue.unsignedMin",refH241Cap.customMaxFS,null);
       }
       //SAR
       if (refH241Cap.SARSupported!= 0) {
          collapsing = this.vars.rvCommands.pvtAdd(hvalTree,collapsingNodeID, 0,-1 ,null,null);
          CapBuildByPath(hvalTree, collapsing,"parameterIdentifier.standard",CapsDefinitions.H264_SAMPASPRATIOSUP, null);  //SAR
          CapBuildByPath(hvalTree, collapsing,"parameterValue.unsignedMin",refH241Cap.SARSupported,null);
       }
    
	   log.info("[EXIT]RvUtilities.BuildH264Capabilities");
	   // Returns the child of pfield, which is the videoData node built above whether or not the
	   // H.239 wrapper was used; callers store this as the capability handle.
	   return this.vars.rvCommands.pvtChild(hvalTree,pfield);
    }

     /**
      * Builds an H.263 video capability under pfield and returns the first child of pfield. The
      * H.239 extended-video wrapper is built only when type is H239 and roleLabel is exactly 1;
      * with any other roleLabel the H.263 fields go directly under pfield.
      */
     public int BuildH263Capabilities(H263Capability h263Cap, HPVT hvalTree,int pfield, int bitRate, int roleLabel, DualStreamType type) 
  {
       log.info("[ENTER]RvUtilities.BuildH263Capabilities");

       int collapsingNodeID = 0;
       int lfield = pfield;
		
       if (type == DualStreamType.H239) 
       {
          if (roleLabel != 0) 
          {
             if (type == DualStreamType.H239 && roleLabel == 1) 
             {
                 // Same wrapper layout as the H.264 builder: extension OID, zero maxBitRate, a
                 // role-label parameter, and lfield moved to the nested videoCapability node.
                 int extendVideo = CapBuildByPath(hvalTree,pfield,"videoData.extendedVideoCapability",1,null);
                 int videoCapabilityExtension = CapBuildByPath(hvalTree,extendVideo,"videoCapabilityExtension.1",1,null);
				 log.info("build OID H239Ex");

				 CapBuildByPath(hvalTree,videoCapabilityExtension,"capabilityIdentifier.standard",InternalParam.OID_H239_Ex.length,InternalParam.OID_H239_Ex);
				 CapBuildByPath(hvalTree,videoCapabilityExtension,"maxBitRate",0,null);
                 CapBuildByPath(hvalTree,videoCapabilityExtension,"collapsing.1.parameterValue.booleanArray",MediaDefinitions.VideoRoleLabel.kContent.getValue(),null);
                 CapBuildByPath(hvalTree,videoCapabilityExtension,"collapsing.1.parameterIdentifier.standard",1,null);
                 lfield = CapBuildByPath(hvalTree,extendVideo,"videoCapability",1,null);
             }
          } 
       }
        
       // Each flag is one bit of annexes shifted down to 0 or 1. Example: annexes 0x10A sets bits
       // 1, 3 and 8, so unrestricted, advancedPrediction and modifiedQuantization are 1 and the
       // other shifted flags are 0.
       int unrestricted = (h263Cap.annexes & 2) >> 1;   //unrestricted vector annex
       int arithmeticCoding = ((h263Cap.annexes & 4) >> 2);   //arithmetic coding
       int advancedPrediction = (h263Cap.annexes & 8) >> 3;   //advanced prediction
       int pbFrames = (h263Cap.annexes & 0x10)>> 4;   //pb frames
       int h263Plus = (h263Cap.annexes & 0x20)>> 5;   //h263 plus configuration
       int advancedIntra = (h263Cap.annexes & 0x40)>> 6;   //advancedIntra
       int modifiedQuantization =(h263Cap.annexes & 0x100)>> 8;   //modifiedQuanization
       int slicesInOrder_NonRect = (h263Cap.annexes & 0x200)>> 9; //slicesinorder-nonrect
       int slicesInOrder_Rect = (h263Cap.annexes & 0x400)>> 10;   //slicesinorder-rect
       //error correction
       int ec4080 = h263Cap.annexes & 0x8000;
       int ec1680 = h263Cap.annexes & 0x10000;
       int ecsk = h263Cap.annexes & 0x20000;
       int ecdr = h263Cap.annexes & 0x40000;
       int ecxor = h263Cap.annexes & 0x80000;
       int customSQCIF = h263Cap.annexes & 0x1000;
       int customQCIF = h263Cap.annexes & 0x2000;
      
       // Only the largest of 4CIF, CIF and QCIF with a positive rate gets a converted MPI, and
       // every smaller standard format is written as 1. Example: CIF4FPS 0 and CIFFPS 1500 give
       // cifMPI 2 with qcifMPI and sqcifMPI 1; cif4MPI is not written.
       if (h263Cap.CIF4FPS > 0) 
       {
          CapBuildByPath(hvalTree,lfield,"videoData.h263VideoCapability.cif4MPI",CONVERT_MPI_FPS(h263Cap.CIF4FPS),null);
          CapBuildByPath(hvalTree,lfield,"videoData.h263VideoCapability.cifMPI",1,null);
          CapBuildByPath(hvalTree,lfield,"videoData.h263VideoCapability.qcifMPI",1,null);
          CapBuildByPath(hvalTree,lfield,"videoData.h263VideoCapability.sqcifMPI",1,null);
       } 
       else if (h263Cap.CIFFPS > 0) 
       {
          CapBuildByPath(hvalTree,lfield,"videoData.h263VideoCapability.cifMPI",CONVERT_MPI_FPS(h263Cap.CIFFPS),null);
          CapBuildByPath(hvalTree,lfield,"videoData.h263VideoCapability.qcifMPI",1,null);
          CapBuildByPath(hvalTree,lfield,"videoData.h263VideoCapability.sqcifMPI",1,null);
       } 
       else if (h263Cap.QCIFFPS > 0)
       {
          CapBuildByPath(hvalTree,lfield,"videoData.h263VideoCapability.qcifMPI",CONVERT_MPI_FPS(h263Cap.QCIFFPS),null);
          CapBuildByPath(hvalTree,lfield,"videoData.h263VideoCapability.sqcifMPI",1,null);
       }

       // Checked separately after the chain, so a positive SQCIF rate rewrites the sqcifMPI value
       // the chain may already have set to 1.
       if (h263Cap.SQCIFFPS > 0) 
       {
          CapBuildByPath(hvalTree,lfield,"videoData.h263VideoCapability.sqcifMPI",CONVERT_MPI_FPS(h263Cap.SQCIFFPS),null);
       }

       CapBuildByPath(hvalTree,lfield,"videoData.h263VideoCapability.temporalSpatialTradeOffCapability",h263Cap.tsto,null);
      
       CapBuildByPath(hvalTree,lfield,"videoData.h263VideoCapability.maxBitRate",bitRate * 10,null);    

       // Each annex flag is written as its 0 or 1 value taken from annexes above;
       // errorCompensation is written as 0 whatever annexes holds.
       CapBuildByPath(hvalTree,lfield,"videoData.h263VideoCapability.unrestrictedVector",unrestricted,null);              
       CapBuildByPath(hvalTree,lfield,"videoData.h263VideoCapability.arithmeticCoding",arithmeticCoding,null);                  
       CapBuildByPath(hvalTree,lfield,"videoData.h263VideoCapability.advancedPrediction",advancedPrediction,null);                  
       CapBuildByPath(hvalTree,lfield,"videoData.h263VideoCapability.pbFrames",pbFrames,null);                  
       CapBuildByPath(hvalTree,lfield,"videoData.h263VideoCapability.errorCompensation",0,null);                  
      
       // The h263Options subtree is built only when at least one of these flags or custom-format
       // rates is set; otherwise the capability carries just the baseline fields above.
       if ((unrestricted > 0) || (modifiedQuantization > 0) ||
           (customSQCIF > 0) || (customQCIF > 0) ||
           (h263Cap.VGA_10x7_FPS > 0) || (h263Cap.VGA_8x6_FPS > 0) ||
           (h263Cap.VGA_6x4_FPS > 0) || (h263Cap.SIF4FPS > 0) ||
           (h263Cap.SIFFPS > 0)) 
       {
          int lidx = 0;
          int ltmp = 0;
          int lptr = 0;
          int pictureClockConversion = 0;
          int lppcf = 0;
          int refPictureSelection = 0;
          int additionalPictureMemory = 0;
          int lpppcf = 0;
          int version3Options = 0;
			
          // lidx is the h263Options node; the mode flags below are written explicitly, all 0
          // except unlimitedMotionVectors and modifiedQuantizationMode, which take the annex bits.
          lidx = CapBuildByPath(hvalTree,lfield,"videoData.h263VideoCapability.h263Options",0,null);	
          CapBuildByPath(hvalTree,lidx,"advancedIntraCodingMode",0,null);	 
          CapBuildByPath(hvalTree,lidx,"deblockingFilterMode",0,(byte[])null);	 
          CapBuildByPath(hvalTree,lidx,"improvedPBFramesMode",0,(byte[])null);	 
          CapBuildByPath(hvalTree,lidx,"unlimitedMotionVectors",unrestricted,(byte[])null);	 
          CapBuildByPath(hvalTree,lidx,"fullPictureFreeze",0,(byte[])null);	 
          CapBuildByPath(hvalTree,lidx,"partialPictureFreezeAndRelease",0,(byte[])null);	 
          CapBuildByPath(hvalTree,lidx,"resizingPartPicFreezeAndRelease",0,(byte[])null);	
          CapBuildByPath(hvalTree,lidx,"fullPictureSnapshot",0,(byte[])null);	 
          CapBuildByPath(hvalTree,lidx,"partialPictureSnapshot",0,(byte[])null);	 
          CapBuildByPath(hvalTree,lidx,"videoSegmentTagging",0,(byte[])null);	 
          CapBuildByPath(hvalTree,lidx,"progressiveRefinement",0,(byte[])null);	 
          CapBuildByPath(hvalTree,lidx,"dynamicPictureResizingByFour",0,(byte[])null);	 
          CapBuildByPath(hvalTree,lidx,"dynamicPictureResizingSixteenthPel",0,(byte[])null);	 
          CapBuildByPath(hvalTree,lidx,"dynamicWarpingHalfPel",0,(byte[])null);	 
          CapBuildByPath(hvalTree,lidx,"dynamicWarpingSixteenthPel",0,(byte[])null);	 
          CapBuildByPath(hvalTree,lidx,"independentSegmentDecoding",0,(byte[])null);	 
          CapBuildByPath(hvalTree,lidx,"slicesInOrder-NonRect",0,(byte[])null);	 
          CapBuildByPath(hvalTree,lidx,"slicesInOrder-Rect",0,(byte[])null);	 
          CapBuildByPath(hvalTree,lidx,"slicesNoOrder-NonRect",0,(byte[])null);
          CapBuildByPath(hvalTree,lidx,"slicesNoOrder-Rect",0,(byte[])null);
          CapBuildByPath(hvalTree,lidx,"alternateInterVLCMode",0,(byte[])null);
          CapBuildByPath(hvalTree,lidx,"modifiedQuantizationMode",modifiedQuantization,(byte[])null);
          CapBuildByPath(hvalTree,lidx,"reducedResolutionUpdate",0,(byte[])null);
          CapBuildByPath(hvalTree,lidx,"separateVideoBackChannel",0,(byte[])null);

          // Index of the next customPictureFormat entry, starting at 1 and bumped once per format
          // block, so entries are numbered in the order of the blocks below. Example: customQCIF
          // and SIF4FPS set gives QCIF at 1 and SIF4 at 2.
          int idx = 1;

          // Fixed 88 by 60 custom format with equal minimum and maximum sizes and a custom picture
          // clock; this block also builds refPictureSelection and h263Version3Options under lidx,
          // as the QCIF block does.
          if (customSQCIF > 0) 
          {
             lptr = CapBuildByPath(hvalTree,lidx,"customPictureFormat." + idx++,1,null);	
             CapBuildByPath(hvalTree,lptr,"maxCustomPictureWidth",88,(byte[])null);	
             CapBuildByPath(hvalTree,lptr,"minCustomPictureWidth",88,(byte[])null);		
             CapBuildByPath(hvalTree,lptr,"maxCustomPictureHeight",60,(byte[])null);
             CapBuildByPath(hvalTree,lptr,"minCustomPictureHeight",60,(byte[])null);
             
             // clock conversion and pixelAspectInformation
             CapBuildByPath(hvalTree,lptr,"mPI.customPCF.1.clockConversionCode",1001,(byte[])null);	
             CapBuildByPath(hvalTree,lptr,"mPI.customPCF.1.clockDivisor",30,(byte[])null);
             CapBuildByPath(hvalTree,lptr,"mPI.customPCF.1.customMPI",1,(byte[])null);

             CapBuildByPath(hvalTree,lptr,"pixelAspectInformation.pixelAspectCode.1",3,(byte[])null);


             refPictureSelection = CapBuildByPath(hvalTree,lidx,"refPictureSelection",0,(byte[])null);
             additionalPictureMemory = CapBuildByPath(hvalTree,refPictureSelection,"additionalPictureMemory",0,(byte[])null);
             CapBuildByPath(hvalTree,additionalPictureMemory,"sqcifAdditionalPictureMemory",1,(byte[])null);
             CapBuildByPath(hvalTree,additionalPictureMemory,"qcifAdditionalPictureMemory",1,(byte[])null);
             CapBuildByPath(hvalTree,additionalPictureMemory,"cifAdditionalPictureMemory",1,(byte[])null);
             CapBuildByPath(hvalTree,additionalPictureMemory,"cif4AdditionalPictureMemory",1,(byte[])null);
             CapBuildByPath(hvalTree,additionalPictureMemory,"cif16AdditionalPictureMemory",1,(byte[])null);
             CapBuildByPath(hvalTree,refPictureSelection,"videoMux",0,(byte[])null);
             CapBuildByPath(hvalTree,refPictureSelection,"videoBackChannelSend.none",0,(byte[])null);
             CapBuildByPath(hvalTree,refPictureSelection,"enhancedReferencePicSelect",0,(byte[])null);

             CapBuildByPath(hvalTree,lidx,"videoBadMBsCap",0,(byte[])null);

             version3Options = CapBuildByPath(hvalTree,lidx,"h263Version3Options",0,(byte[])null);
             CapBuildByPath(hvalTree,version3Options,"dataPartitionedSlices",0,(byte[])null);
             CapBuildByPath(hvalTree,version3Options,"fixedPointIDCT0",0,(byte[])null);
             CapBuildByPath(hvalTree,version3Options,"interlacedFields",1,(byte[])null); //enable interlaced fields
             CapBuildByPath(hvalTree,version3Options,"currentPictureHeaderRepetition",0,(byte[])null);
             CapBuildByPath(hvalTree,version3Options,"previousPictureHeaderRepetition",0,(byte[])null);
             CapBuildByPath(hvalTree,version3Options,"nextPictureHeaderRepetition",0,(byte[])null);
             CapBuildByPath(hvalTree,version3Options,"pictureNumber",0,(byte[])null);
             CapBuildByPath(hvalTree,version3Options,"spareReferencePictures",0,(byte[])null);
          }
          
          // Fixed 88 by 72 custom format with its own clock conversion values and aspect code 2;
          // it builds refPictureSelection and h263Version3Options under lidx with the same values
          // as the SQCIF block.
          if (customQCIF > 0) 
          {
             lptr = CapBuildByPath(hvalTree,lidx,"customPictureFormat." + idx++,1,null);	
             CapBuildByPath(hvalTree,lptr,"maxCustomPictureWidth",88,(byte[])null);	
             CapBuildByPath(hvalTree,lptr,"minCustomPictureWidth",88,(byte[])null);		
             CapBuildByPath(hvalTree,lptr,"maxCustomPictureHeight",72,(byte[])null);
             CapBuildByPath(hvalTree,lptr,"minCustomPictureHeight",72,(byte[])null);
              
             // clock conversion and pixelAspectInformation
             CapBuildByPath(hvalTree,lptr,"mPI.customPCF.1.clockConversionCode",1000,(byte[])null);	
             CapBuildByPath(hvalTree,lptr,"mPI.customPCF.1.clockDivisor",36,(byte[])null);
             CapBuildByPath(hvalTree,lptr,"mPI.customPCF.1.customMPI",1,(byte[])null);
             CapBuildByPath(hvalTree,lptr,"pixelAspectInformation.pixelAspectCode.1",2,(byte[])null);

             refPictureSelection = CapBuildByPath(hvalTree,lidx,"refPictureSelection",0,(byte[])null);
             additionalPictureMemory = CapBuildByPath(hvalTree,refPictureSelection,"additionalPictureMemory",0,(byte[])null);
             CapBuildByPath(hvalTree,additionalPictureMemory,"sqcifAdditionalPictureMemory",1,(byte[])null);
             CapBuildByPath(hvalTree,additionalPictureMemory,"qcifAdditionalPictureMemory",1,(byte[])null);
             CapBuildByPath(hvalTree,additionalPictureMemory,"cifAdditionalPictureMemory",1,(byte[])null);
             CapBuildByPath(hvalTree,additionalPictureMemory,"cif4AdditionalPictureMemory",1,(byte[])null);
             CapBuildByPath(hvalTree,additionalPictureMemory,"cif16AdditionalPictureMemory",1,(byte[])null);
             CapBuildByPath(hvalTree,refPictureSelection,"videoMux",0,(byte[])null);
             CapBuildByPath(hvalTree,refPictureSelection,"videoBackChannelSend.none",0,(byte[])null);
             CapBuildByPath(hvalTree,refPictureSelection,"enhancedReferencePicSelect",0,(byte[])null);

             CapBuildByPath(hvalTree,lidx,"videoBadMBsCap",0,(byte[])null);

             version3Options = CapBuildByPath(hvalTree,lidx,"h263Version3Options",0,(byte[])null);
             CapBuildByPath(hvalTree,version3Options,"dataPartitionedSlices",0,(byte[])null);
             CapBuildByPath(hvalTree,version3Options,"fixedPointIDCT0",0,(byte[])null);
             CapBuildByPath(hvalTree,version3Options,"interlacedFields",1,(byte[])null);//enable interlaced fields
             CapBuildByPath(hvalTree,version3Options,"currentPictureHeaderRepetition",0,(byte[])null);
             CapBuildByPath(hvalTree,version3Options,"previousPictureHeaderRepetition",0,(byte[])null);
             CapBuildByPath(hvalTree,version3Options,"nextPictureHeaderRepetition",0,(byte[])null);
             CapBuildByPath(hvalTree,version3Options,"pictureNumber",0,(byte[])null);
             CapBuildByPath(hvalTree,version3Options,"spareReferencePictures",0,(byte[])null);
 
          }

          // The three VGA-named blocks differ only in size: 256 by 192, 200 by 150 and 160 by 120.
          // Each uses a standard MPI from CONVERT_MPI_FPS of its rate and aspect code 1.
          if (h263Cap.VGA_10x7_FPS > 0) 
          {
             lptr = CapBuildByPath(hvalTree,lidx,"customPictureFormat." + idx++,1,null);
             CapBuildByPath(hvalTree,lptr,"maxCustomPictureWidth",256,(byte[])null);	
             CapBuildByPath(hvalTree,lptr,"minCustomPictureWidth",256,(byte[])null);
             CapBuildByPath(hvalTree,lptr,"maxCustomPictureHeight",192,(byte[])null);
             CapBuildByPath(hvalTree,lptr,"minCustomPictureHeight",192,(byte[])null);
             if (h263Cap.VGA_10x7_FPS > 0) 
             {
                CapBuildByPath(hvalTree,lptr,"mPI.standardMPI",CONVERT_MPI_FPS(h263Cap.VGA_10x7_FPS),(byte[])null);
             } 
             else 
             {
                CapBuildByPath(hvalTree,lptr,"mPI.standardMPI",2,(byte[])null);
             }
             CapBuildByPath(hvalTree,lptr,"pixelAspectInformation.pixelAspectCode.1",1,(byte[])null);
          }

          if (h263Cap.VGA_8x6_FPS > 0) 
          {
             lptr = CapBuildByPath(hvalTree,lidx,"customPictureFormat." + idx++,1,null);	
             CapBuildByPath(hvalTree,lptr,"maxCustomPictureWidth",200,(byte[])null);	
             CapBuildByPath(hvalTree,lptr,"minCustomPictureWidth",200,(byte[])null);
             CapBuildByPath(hvalTree,lptr,"maxCustomPictureHeight",150,(byte[])null);
             CapBuildByPath(hvalTree,lptr,"minCustomPictureHeight",150,(byte[])null);
             if (h263Cap.VGA_8x6_FPS > 0) 
             {
                CapBuildByPath(hvalTree,lptr,"mPI.standardMPI",CONVERT_MPI_FPS(h263Cap.VGA_8x6_FPS),(byte[])null);
             } 
             else 
             {
                CapBuildByPath(hvalTree,lptr,"mPI.standardMPI",2,(byte[])null);
             }
             CapBuildByPath(hvalTree,lptr,"pixelAspectInformation.pixelAspectCode.1",1,(byte[])null);
          }

          if (h263Cap.VGA_6x4_FPS > 0) 
          {
             lptr = CapBuildByPath(hvalTree,lidx,"customPictureFormat." + idx++,1,null);	
             CapBuildByPath(hvalTree,lptr,"maxCustomPictureWidth",160,(byte[])null);		
             CapBuildByPath(hvalTree,lptr,"minCustomPictureWidth",160,(byte[])null);
             CapBuildByPath(hvalTree,lptr,"maxCustomPictureHeight",120,(byte[])null);
             CapBuildByPath(hvalTree,lptr,"minCustomPictureHeight",120,(byte[])null);
             if (h263Cap.VGA_6x4_FPS > 0) 
             {
                CapBuildByPath(hvalTree,lptr,"mPI.standardMPI",CONVERT_MPI_FPS(h263Cap.VGA_6x4_FPS),(byte[])null);
             } 
             else 
             {
                CapBuildByPath(hvalTree,lptr,"mPI.standardMPI",2,(byte[])null);
             }
             CapBuildByPath(hvalTree,lptr,"pixelAspectInformation.pixelAspectCode.1",1,(byte[])null);
          }
 
          // The two SIF-named blocks use 176 by 120 and 88 by 60 with a standard MPI from their
          // rate and aspect code 3.
          if (h263Cap.SIF4FPS > 0) 
          {
             lptr = CapBuildByPath(hvalTree,lidx,"customPictureFormat." + idx++,1,null);	
             CapBuildByPath(hvalTree,lptr,"maxCustomPictureWidth",176,(byte[])null);	
             CapBuildByPath(hvalTree,lptr,"minCustomPictureWidth",176,(byte[])null);
             CapBuildByPath(hvalTree,lptr,"maxCustomPictureHeight",120,(byte[])null);
             CapBuildByPath(hvalTree,lptr,"minCustomPictureHeight",120,(byte[])null);
             CapBuildByPath(hvalTree,lptr,"mPI.standardMPI",CONVERT_MPI_FPS(h263Cap.SIF4FPS),(byte[])null);
             CapBuildByPath(hvalTree,lptr,"pixelAspectInformation.pixelAspectCode.1",3,(byte[])null);
          }

          if (h263Cap.SIFFPS > 0) 
          {
             lptr = CapBuildByPath(hvalTree,lidx,"customPictureFormat." + idx++,1,null);
             CapBuildByPath(hvalTree,lptr,"maxCustomPictureWidth",88,(byte[])null);		
             CapBuildByPath(hvalTree,lptr,"minCustomPictureWidth",88,(byte[])null);		
             CapBuildByPath(hvalTree,lptr,"maxCustomPictureHeight",60,(byte[])null);
             CapBuildByPath(hvalTree,lptr,"minCustomPictureHeight",60,(byte[])null);
             CapBuildByPath(hvalTree,lptr,"mPI.standardMPI",CONVERT_MPI_FPS(h263Cap.SIFFPS),(byte[])null);
             CapBuildByPath(hvalTree,lptr,"pixelAspectInformation.pixelAspectCode.1",3,(byte[])null);
          }
       }

       log.info("[EXIT]RvUtilities.BuildH263Capabilities");

       // As in the H.264 builder, the handle returned is the child of pfield, which is the
       // videoData node whether or not the H.239 wrapper was built.
       return this.vars.rvCommands.pvtChild(hvalTree,pfield);
    }

     /**
      * Builds an H.261 video capability directly under pfield, with no H.239 path, and returns the
      * child of pfield as the handle.
      */
     public int BuildH261Capabilities(H261Capability h261Cap, HPVT hvalTree,
                    int pfield, int bitRate) 
    {   

       int lfield = pfield;

       // Only formats with a positive rate get an MPI element; when both rates are zero, neither
       // cifMPI nor qcifMPI is written.
       if (h261Cap.CIFFPS > 0) 
       {
          CapBuildByPath(hvalTree,lfield,"videoData.h261VideoCapability.cifMPI",CONVERT_MPI_FPS(h261Cap.CIFFPS),null);
       }

       if (h261Cap.QCIFFPS > 0) 
       {
          CapBuildByPath(hvalTree,lfield,"videoData.h261VideoCapability.qcifMPI",CONVERT_MPI_FPS(h261Cap.QCIFFPS),null);
       }

       CapBuildByPath(hvalTree,lfield,"videoData.h261VideoCapability.temporalSpatialTradeOffCapability",h261Cap.tsto,null);
      
       // The rate is capped before scaling: 2048 becomes 1920 and is written as 19200, while 1024
       // is written as 10240.
       if (bitRate > 1920) 
       {
          bitRate = 1920;
       }
       CapBuildByPath(hvalTree,lfield,"videoData.h261VideoCapability.maxBitRate", (bitRate * 10), null);
       CapBuildByPath(hvalTree,lfield,"videoData.h261VideoCapability.stillImageTransmission",h261Cap.stillImage,null);

       return this.vars.rvCommands.pvtChild(hvalTree,pfield);
    }


     /**
      * Divides 3000 by x in float and truncates toward zero: 1500 gives 2, 3000 gives 1, 7 gives
      * 428 from 428.57, and anything above 3000 gives 0. The zero guard returns 0 instead of
      * casting Infinity, which would give Integer.MAX_VALUE; a negative x gives a negative result.
      */
     public int CONVERT_MPI_FPS(int x)
     {
     	    int z = (int)((x == 0) ? 0.0f : 3000.0f / x);
            return z;

     }

     //G719 audio capability
     public void BuildG719Cap(HPVT hvalTree, int lfield, int bitrate, boolean stereo, int frameEerror, int channelMode, int samplingRate) 
    {
       int lidx = 0;
       log.info("[ENTER]RvUtilities.BuildG719Cap");			

       // Builds a G.719 generic audio capability under lfield; bitrate is written as given,
       // without the factor of 10 the video builders apply.
       lidx = CapBuildByPath(hvalTree,lfield,"audioData.genericAudioCapability",0,null);
	   log.info("build OID G719");
	   CapBuildByPath(hvalTree,lidx,"capabilityIdentifier.standard",InternalParam.OID_G719.length,InternalParam.OID_G719);
       CapBuildByPath(hvalTree,lidx,"maxBitRate",bitrate,null);

       // Stereo writes two collapsing entries, identifiers 1 and 3, with no channel mode;
       // otherwise three entries are written, with channelMode as identifier 2 between them.
       if (stereo)
       {
            CapBuildByPath(hvalTree,lidx,"collapsing",2,null);
            CapBuildByPath(hvalTree,lidx,"collapsing.1.parameterValue.unsignedMin",frameEerror,null);
            CapBuildByPath(hvalTree,lidx,"collapsing.1.parameterIdentifier.standard",1,null);
			CapBuildByPath(hvalTree,lidx,"collapsing.2.parameterValue.unsignedMin",samplingRate,null);
            CapBuildByPath(hvalTree,lidx,"collapsing.2.parameterIdentifier.standard",3,null);

       }
       else
       {
            CapBuildByPath(hvalTree,lidx,"collapsing",3,null);
            CapBuildByPath(hvalTree,lidx,"collapsing.1.parameterValue.unsignedMin",frameEerror,null);
            CapBuildByPath(hvalTree,lidx,"collapsing.1.parameterIdentifier.standard",1,null);
            CapBuildByPath(hvalTree,lidx,"collapsing.2.parameterValue.booleanArray",channelMode,null);
            CapBuildByPath(hvalTree,lidx,"collapsing.2.parameterIdentifier.standard",2,null);
			CapBuildByPath(hvalTree,lidx,"collapsing.3.parameterValue.unsignedMin",samplingRate,null);
            CapBuildByPath(hvalTree,lidx,"collapsing.3.parameterIdentifier.standard",3,null);
       }

       log.info("[EXIT]RvUtilities.BuildG719Cap");
    }


     /**
      * Appends a new capability table entry holding a generic control capability with a one-byte
      * non-standard identifier and six non-collapsing parameters from capSet.LPRCap, then
      * registers it in capData's generic list.
      */
     public void BuildLPRCapabilities(CapsSet capSet, RadCapData capData) 
     {
        log.info("[ENTER]RvUtilities.BuildLPRCapabilities");
        // Fetches the singleton again into a local that shadows the field; both refer to the same
        // StackSharedVariables instance.
        StackSharedVariables vars = StackSharedVariables.getInstance();  
        int dataLen = 1;
        // Three pvtAdd calls chain a new child under capData.capTableEntryId, a capability node
        // under it, and a genericControlCapability under that; the numeric arguments are passed
        // through to the stack as given.
        int rootNode = vars.rvCommands.pvtAdd(RadCapData.hPvt, capData.capTableEntryId,0,-556,null,null);
        int capType = vars.rvCommands.pvtAdd(RadCapData.hPvt,rootNode, InternalParam.h245_capability, 20, null,null);
        int genericCap = vars.rvCommands.pvtAdd(RadCapData.hPvt,capType, InternalParam.genericControlCapability, 0, null,null);
        int capId = CapBuildByPath(RadCapData.hPvt, genericCap,"capabilityIdentifier.h221NonStandard",0,null);
        byte[] data = new byte[dataLen];
        // The enum value is narrowed to one byte, so only its low eight bits reach the identifier
        // data.
        data[0] = (byte)(NonStdCapability.kLPR_Cap.getValue());

        //H241Constants
        buildNonStandardParameters(RadCapData.hPvt,capId,0xB5000001, data, dataLen);
        CapBuildByPath(RadCapData.hPvt,genericCap,"nonCollapsing",5,null);
        // Each nonCollapsing entry pairs a standard parameter identifier (1 to 6 in order) with an
        // unsignedMin value from capSet.LPRCap.
        int nonCollapsing1 = CapBuildByPath(RadCapData.hPvt,genericCap,"nonCollapsing.1",0,null);  
        CapBuildByPath(RadCapData.hPvt,nonCollapsing1,"parameterIdentifier.standard",1,null); //versionID
        CapBuildByPath(RadCapData.hPvt,nonCollapsing1,"parameterValue.unsignedMin",capSet.LPRCap.versionID,null);
        int nonCollapsing2 = CapBuildByPath(RadCapData.hPvt,genericCap,"nonCollapsing.2",0,null);  
        CapBuildByPath(RadCapData.hPvt,nonCollapsing2,"parameterIdentifier.standard",2,null); //maxProtectionPeriod
        CapBuildByPath(RadCapData.hPvt,nonCollapsing2,"parameterValue.unsignedMin",capSet.LPRCap.maxProtectionPeriod,null);
        int nonCollapsing3 = CapBuildByPath(RadCapData.hPvt,genericCap,"nonCollapsing.3",0,null);
        CapBuildByPath(RadCapData.hPvt,nonCollapsing3,"parameterIdentifier.standard",3,null); //maxProtectionPeriod
        CapBuildByPath(RadCapData.hPvt,nonCollapsing3,"parameterValue.unsignedMin",capSet.LPRCap.maxProtectionPeriod,null); 
        int nonCollapsing4 = CapBuildByPath(RadCapData.hPvt,genericCap,"nonCollapsing.4",0,null);
        CapBuildByPath(RadCapData.hPvt,nonCollapsing4,"parameterIdentifier.standard",4,null); //maxRecoverySet
        CapBuildByPath(RadCapData.hPvt,nonCollapsing4,"parameterValue.unsignedMin",capSet.LPRCap.maxRecoverySet,null);          
        int nonCollapsing5 = CapBuildByPath(RadCapData.hPvt,genericCap,"nonCollapsing.5",0,null);
        CapBuildByPath(RadCapData.hPvt,nonCollapsing5,"parameterIdentifier.standard",5,null); //maxRecoveryPackets
        CapBuildByPath(RadCapData.hPvt,nonCollapsing5,"parameterValue.unsignedMin",capSet.LPRCap.maxRecoveryPackets,null);
        int nonCollapsing6 = CapBuildByPath(RadCapData.hPvt,genericCap,"nonCollapsing.6",0,null);
        CapBuildByPath(RadCapData.hPvt,nonCollapsing6,"parameterIdentifier.standard",6,null); //maxPacketSize
        CapBuildByPath(RadCapData.hPvt,nonCollapsing6,"parameterValue.unsignedMin",capSet.LPRCap.maxPacketSize,null);          

        // The map lookup must find GENERIC_LPR, or the next line throws NullPointerException.
        // Unlike the audio builder, the handle stored is the genericControlCapability node itself,
        // not a child of it.
        CmCapStruct cmCap = capData.genericStructMap.get(GenericType.GENERIC_LPR);
        cmCap.capabilityHandle = genericCap;
        capData.genericCapsList.add(cmCap);

        log.info("[EXIT]RvUtilities.BuildLPRCapabilities");
     }

     /**
      * Builds one table entry per audio capability, in list order, from the node ids reserved in
      * capData.audioNodeIdMap, and appends the matching CmCapStruct to capData.audioCapsList.
      */
     public void BuildAudioCapabilities(List<AudioCapability> audioList, RadCapData capData, int bitrate) 
    {
        log.info("[ENTER]RvUtilities.BuildAudioCapabilities");
        
        int hrate = 0;
        int channelMode = 0;
        int frameError = 0;
        
        CapabilityManager CapMgr = CapabilityManager.getInstance();
        // Set before the loop because CheckAudioRate below reads the call rate from the same
        // singleton.
        CapMgr.setCallRate(bitrate);
        log.info("set call rate into capability manager:" + bitrate);

        // hrate, channelMode and frameError live outside the loop, so each case assigns them
        // before use rather than relying on their earlier values.
        for (AudioCapability audioCap : audioList) 
        {
        	//check rate for audio cap
        	if ((true == CapMgr.isG719orSirenAudiaCap(audioCap.mediaType)) && 
        		(false == CapMgr.CheckAudioRate(audioCap)))
        	{
        		log.info("this audio capability is not satisfy current rate, ignore it!" + audioCap.mediaType);
         		continue;
        	}
        	
          // Unboxing the map value throws NullPointerException if no node id was reserved for this
          // media type.
          int audioTableId = capData.audioNodeIdMap.get(audioCap.mediaType);

          switch (audioCap.mediaType) 
          {
             // Simple codecs need one element under a named choice, holding the frame count.
             case kAudioPayloadG722_64: 
            	 {
            		 CapBuildByPath(RadCapData.hPvt,audioTableId,"audioData.g722-64k",audioCap.frames,null); 
            	 }
            	 break;
			
             // Non-standard layout: the capability identifier is h221NonStandard with a one-byte
             // code, and a single collapsing entry has its own h221NonStandard identifier with
             // data byte 1 and the frame count as its value.
             case kAudioPayloadG7221_16 : 
            	 {
            		 int dataLen = 1; //single byte
            		
            		 //G7221 Capability
            		 int genericAudio = CapBuildByPath(RadCapData.hPvt,audioTableId,"audioData.genericAudioCapability",1,null);
            		 int capId = CapBuildByPath(RadCapData.hPvt,genericAudio,"capabilityIdentifier.h221NonStandard",0,null);
            		 byte[] data = new byte[dataLen];
            		 data[0] = (byte)(NonStdCapability.kG7221_16_Cap.getValue());
            		 buildNonStandardParameters(RadCapData.hPvt,capId,0xB5000001, data,dataLen);
            		 CapBuildByPath(RadCapData.hPvt,genericAudio,"collapsing",1,null); 
            		 int nonCollapsing1 = CapBuildByPath(RadCapData.hPvt,genericAudio,"collapsing.1",0,null);
            		 // capId now points at the collapsing entry's parameter identifier;
            		 // buildNonStandardID and then buildNonStandardParameters both build the same
            		 // nonStandardIdentifier path under it, and the second call also adds the data
            		 // byte.
            		 capId = CapBuildByPath(RadCapData.hPvt,nonCollapsing1,"parameterIdentifier.h221NonStandard",0,null);
            		 //parent, manufacturer id
            		 buildNonStandardID(RadCapData.hPvt,capId,0xB5000001);
            		 //genericParameter.data
            		 data[0] = 1;
            		 buildNonStandardParameters(RadCapData.hPvt,capId,0xB5000001, data,dataLen);
            		 //value = number of frames
            		 CapBuildByPath(RadCapData.hPvt,nonCollapsing1,"parameterValue.unsignedMin",audioCap.frames,null);
            		 CapBuildByPath(RadCapData.hPvt,genericAudio, "maxBitRate",16000,null);

            	 }
            	 break;
             // Standard-OID G.722.1 capability: the maxBitRate is 24000 or 32000 depending on
             // type, with one collapsing entry holding the frame count.
             case kAudioPayloadG7221_24:
             case kAudioPayloadG7221_32: 
            	 {
            		 if (audioCap.mediaType == CapsDefinitions.PayloadType.kAudioPayloadG7221_24) 
            		 {
            			 hrate = 24000;
            		 } 
            		 else 
            		 {
            			 hrate = 32000;
            		 }

            		 int genericAudio = CapBuildByPath(RadCapData.hPvt,audioTableId,"audioData.genericAudioCapability",1,null);
            		 log.info("build OID G7221");
            		 CapBuildByPath(RadCapData.hPvt,genericAudio, "capabilityIdentifier.standard",InternalParam.OID_G7221.length, InternalParam.OID_G7221);
            		 CapBuildByPath(RadCapData.hPvt,genericAudio, "maxBitRate",hrate,null);
            		 CapBuildByPath(RadCapData.hPvt,genericAudio, "collapsing",1,null);
            		 CapBuildByPath(RadCapData.hPvt,genericAudio, "collapsing.1.parameterValue.unsignedMin",audioCap.frames,null);
            		 CapBuildByPath(RadCapData.hPvt,genericAudio, "collapsing.1.parameterIdentifier.standard",1,null);
            	 }
            	 break;
            	 
             // G.722.1C uses two collapsing entries: identifier 1 holds the frame count and
             // identifier 2 holds a booleanArray channelMode. The pairs per type are 240 with 64,
             // 320 with 96, and 480 with 112.
             case kAudioPayloadG7221C_24:
             case kAudioPayloadG7221C_32:
             case kAudioPayloadG7221C_48:

            	 if (audioCap.mediaType == CapsDefinitions.PayloadType.kAudioPayloadG7221C_24) 
            	 {
            		 hrate = 240;
            		 channelMode = 64;
            	 } 
            	 else if (audioCap.mediaType == CapsDefinitions.PayloadType.kAudioPayloadG7221C_32) 
            	 {
            		 hrate = 320;
            		 channelMode = 96;
            	 }
            	 else if (audioCap.mediaType == CapsDefinitions.PayloadType.kAudioPayloadG7221C_48) 
            	 {
            		 hrate = 480;
            		 channelMode = 112;
            	 }

            	 // Declared inside the switch block, so the later cases reuse this variable; each
            	 // case assigns it afresh before writing under it.
            	 int genericAudio = CapBuildByPath(RadCapData.hPvt,audioTableId,"audioData.genericAudioCapability",1,null);
            	 log.info("build OID G7221C");
            	 CapBuildByPath(RadCapData.hPvt,genericAudio, "capabilityIdentifier.standard",InternalParam.OID_G7221C.length, InternalParam.OID_G7221C);
            	 CapBuildByPath(RadCapData.hPvt,genericAudio, "maxBitRate",hrate,null);
            	 CapBuildByPath(RadCapData.hPvt,genericAudio, "collapsing",2,null);
            	 CapBuildByPath(RadCapData.hPvt,genericAudio, "collapsing.1.parameterValue.unsignedMin",audioCap.frames,null);
            	 CapBuildByPath(RadCapData.hPvt,genericAudio, "collapsing.1.parameterIdentifier.standard",1,null);
            	 CapBuildByPath(RadCapData.hPvt,genericAudio, "collapsing.2.parameterValue.booleanArray", channelMode,null);
            	 CapBuildByPath(RadCapData.hPvt,genericAudio, "collapsing.2.parameterIdentifier.standard",2,null);             
            	 break;
            	 
             // Mono G.719: maxBitRate and the booleanArray in parameter 2 come from the type, from
             // 320 with 1 up to 1280 with 31, and parameter 3 is frameError, set to 1.
             case kAudioPayloadG719_32:
             case kAudioPayloadG719_48:
             case kAudioPayloadG719_64:
             case kAudioPayloadG719_96:
             case kAudioPayloadG719_128:
            	 
                if (audioCap.mediaType == CapsDefinitions.PayloadType.kAudioPayloadG719_32) 
                {
                   hrate = 320;
                   channelMode = 1;
                } 
                else if (audioCap.mediaType == CapsDefinitions.PayloadType.kAudioPayloadG719_48) 
                {
                   hrate = 480;
                   channelMode = 3;
                }
                else if (audioCap.mediaType == CapsDefinitions.PayloadType.kAudioPayloadG719_64) 
                {
                   hrate = 640;
                   channelMode = 7;
                }
                else if (audioCap.mediaType == CapsDefinitions.PayloadType.kAudioPayloadG719_96) 
                {
                   hrate = 960;
                   channelMode = 15;
                }
                else if (audioCap.mediaType == CapsDefinitions.PayloadType.kAudioPayloadG719_128) 
                {
                   hrate = 1280;
                   channelMode = 31;
                }
               
                frameError = 1;

                genericAudio = CapBuildByPath(RadCapData.hPvt,audioTableId,"audioData.genericAudioCapability",1,null);
				log.info("build OID G719");
				CapBuildByPath(RadCapData.hPvt,genericAudio, "capabilityIdentifier.standard",InternalParam.OID_G719.length, InternalParam.OID_G719);
                CapBuildByPath(RadCapData.hPvt,genericAudio, "maxBitRate",hrate,null);
                CapBuildByPath(RadCapData.hPvt,genericAudio, "collapsing",3,null);
                CapBuildByPath(RadCapData.hPvt,genericAudio, "collapsing.1.parameterValue.unsignedMin",audioCap.frames,null);
                CapBuildByPath(RadCapData.hPvt,genericAudio, "collapsing.1.parameterIdentifier.standard",1,null);
                CapBuildByPath(RadCapData.hPvt,genericAudio, "collapsing.2.parameterValue.booleanArray", channelMode,null);
                CapBuildByPath(RadCapData.hPvt,genericAudio, "collapsing.2.parameterIdentifier.standard",2,null);
				CapBuildByPath(RadCapData.hPvt,genericAudio, "collapsing.3.parameterValue.unsignedMin",frameError,null);
                CapBuildByPath(RadCapData.hPvt,genericAudio, "collapsing.3.parameterIdentifier.standard",3,null); 

               break;
             // Stereo G.719 mirrors the mono layout with channel modes 4, 8 and 16; parameter 3 is
             // written as the literal 2, so the frameError assignment does not reach the tree in
             // this case.
             case kAudioPayloadG719Stereo_64:
             case kAudioPayloadG719Stereo_96:
             case kAudioPayloadG719Stereo_128:
            	 
                if (audioCap.mediaType == CapsDefinitions.PayloadType.kAudioPayloadG719Stereo_64) 
                {
                   hrate = 640;
                   channelMode = 4;
                } 
                else if (audioCap.mediaType == CapsDefinitions.PayloadType.kAudioPayloadG719Stereo_96) 
                {
                   hrate = 960;
                   channelMode = 8;
                }
                else if (audioCap.mediaType == CapsDefinitions.PayloadType.kAudioPayloadG719Stereo_128) 
                {
                   hrate = 1280;
                   channelMode = 16;
                }

         
                frameError = 1;

                genericAudio = CapBuildByPath(RadCapData.hPvt,audioTableId,"audioData.genericAudioCapability",1,null);
				log.info("build OID G719");
                CapBuildByPath(RadCapData.hPvt,genericAudio, "capabilityIdentifier.standard",InternalParam.OID_G719.length, InternalParam.OID_G719);
                CapBuildByPath(RadCapData.hPvt,genericAudio, "maxBitRate",hrate,null);
                CapBuildByPath(RadCapData.hPvt,genericAudio, "collapsing",3,null);
                CapBuildByPath(RadCapData.hPvt,genericAudio, "collapsing.1.parameterValue.unsignedMin",audioCap.frames,null);
                CapBuildByPath(RadCapData.hPvt,genericAudio, "collapsing.1.parameterIdentifier.standard",1,null);
                CapBuildByPath(RadCapData.hPvt,genericAudio, "collapsing.2.parameterValue.booleanArray", channelMode,null);
                CapBuildByPath(RadCapData.hPvt,genericAudio, "collapsing.2.parameterIdentifier.standard",2,null);
				CapBuildByPath(RadCapData.hPvt,genericAudio, "collapsing.3.parameterValue.unsignedMin",2,null);
                CapBuildByPath(RadCapData.hPvt,genericAudio, "collapsing.3.parameterIdentifier.standard",3,null); 
               break;

             // Each of these types picks its one-byte code and maxBitRate from the chain below,
             // then uses the non-standard layout of the 16 kbit case: the identifier byte, a
             // collapsing entry with data byte 1, and the frame count as its value.
             case kAudioPayloadSiren14_24: //Siren capability
             case kAudioPayloadSiren14_32:
             case kAudioPayloadSiren14_48: 
             case kAudioPayloadSirenStereo_48:
             case kAudioPayloadSirenStereo_64:
             case kAudioPayloadSirenStereo_96:
             case kAudioPayloadSiren22_32: //Data code for Siren is 1 byte
             case kAudioPayloadSiren22_48: //Data code for Siren is 1 byte
             case kAudioPayloadSiren22_64: //Data code for Siren is 1 byte
             case kAudioPayloadSiren22Stereo_64: //Data code for Siren is 1 byte
             case kAudioPayloadSiren22Stereo_96: //Data code for Siren is 1 byte
             case kAudioPayloadSiren22Stereo_128: //Data code for Siren is 1 byte
            
            	int dataLen = 1; //single byte
            	byte[] data = new byte[dataLen];
            	if (audioCap.mediaType == CapsDefinitions.PayloadType.kAudioPayloadSiren14_24) 
            	{
            		 data[0] = (byte)(NonStdCapability.kSiren1424_Cap.getValue());
            		 hrate = 24000;
            	} 
            	else if (audioCap.mediaType == CapsDefinitions.PayloadType.kAudioPayloadSiren14_32) 
            	{
            		 data[0] = (byte)(NonStdCapability.kSiren1432_Cap.getValue());
            		 hrate = 32000;
            	} 
            	else if (audioCap.mediaType == CapsDefinitions.PayloadType.kAudioPayloadSiren14_48) 
            	{
            		 data[0] = (byte)(NonStdCapability.kSiren1448_Cap.getValue());
            		 hrate = 48000;
            	} 
            	else if (audioCap.mediaType == CapsDefinitions.PayloadType.kAudioPayloadSirenStereo_48) 
            	{ 
            		 data[0] = (byte)(NonStdCapability.kSirenStereo48_Cap.getValue());
            		 hrate = 48000;
            	}
            	else if (audioCap.mediaType == CapsDefinitions.PayloadType.kAudioPayloadSirenStereo_64) 
            	{ 
            		 data[0] = (byte)(NonStdCapability.kSirenStereo64_Cap.getValue());
            		 hrate = 64000;
            	}
            	else if (audioCap.mediaType == CapsDefinitions.PayloadType.kAudioPayloadSirenStereo_96) 
            	{ 
            		 data[0] = (byte)(NonStdCapability.kSirenStereo96_Cap.getValue());
            		 hrate = 96000;
            	}
            	else if (audioCap.mediaType == CapsDefinitions.PayloadType.kAudioPayloadSiren22_32)
            	{ 
            		 data[0] = (byte)(NonStdCapability.kSiren2232_Cap.getValue());
            		 hrate = 32000;
            	}
            	else if (audioCap.mediaType == CapsDefinitions.PayloadType.kAudioPayloadSiren22_48)
            	{ 
            		 data[0] = (byte)(NonStdCapability.kSiren2248_Cap.getValue());
            		 hrate = 48000;
            	}
            	else if (audioCap.mediaType == CapsDefinitions.PayloadType.kAudioPayloadSiren22_64)
            	{ 
            		 data[0] = (byte)(NonStdCapability.kSiren2264_Cap.getValue());
            		 hrate = 64000;
            	}
            	else if (audioCap.mediaType == CapsDefinitions.PayloadType.kAudioPayloadSiren22Stereo_64)
            	{ 
            		 data[0] = (byte)(NonStdCapability.kSiren22Stereo64_Cap.getValue());
            		 hrate = 64000;
            	}
            	else if (audioCap.mediaType == CapsDefinitions.PayloadType.kAudioPayloadSiren22Stereo_96)
            	{ 
            		 data[0] = (byte)(NonStdCapability.kSiren22Stereo96_Cap.getValue());
            		 hrate = 96000;
            	}
            	else if (audioCap.mediaType == CapsDefinitions.PayloadType.kAudioPayloadSiren22Stereo_128)
            	{ 
            		 data[0] = (byte)(NonStdCapability.kSiren22Stereo128_Cap.getValue());
            		 hrate = 128000;
            	}

            	genericAudio = CapBuildByPath(RadCapData.hPvt,audioTableId,"audioData.genericAudioCapability",1,null);
            	int capId = CapBuildByPath(RadCapData.hPvt,genericAudio,"capabilityIdentifier.h221NonStandard",0,null);
            	buildNonStandardParameters(RadCapData.hPvt,capId,0xB5000001, data,dataLen);
            	CapBuildByPath(RadCapData.hPvt,genericAudio,"collapsing",1,null); 
            	int nonCollapsing1 = CapBuildByPath(RadCapData.hPvt,genericAudio,"collapsing.1",0,null); //collapsing param
            	capId = CapBuildByPath(RadCapData.hPvt,nonCollapsing1,"parameterIdentifier.h221NonStandard",0,null);
            	buildNonStandardID(RadCapData.hPvt,capId,0xB5000001);
            	data[0] = 1;
            	buildNonStandardParameters(RadCapData.hPvt,capId,0xB5000001, data,dataLen);
            	CapBuildByPath(RadCapData.hPvt,nonCollapsing1,"parameterValue.unsignedMin",audioCap.frames,null);
            	CapBuildByPath(RadCapData.hPvt,genericAudio, "maxBitRate",hrate,null);  
            	 
            	break;

             case kAudioPayloadG728: 
            	 {
            		 CapBuildByPath(RadCapData.hPvt,audioTableId,"audioData.g728",audioCap.frames,null);
            	 }
            	 break;
           	
             case kAudioPayloadG729A: 
            	 {
            		 CapBuildByPath(RadCapData.hPvt,audioTableId,"audioData.g729AnnexA",audioCap.frames,null);
            	 }
                 break;
           	
             case kAudioPayloadG7231: 
            	 {
            		 CapBuildByPath(RadCapData.hPvt,audioTableId,"audioData.g7231.maxAl-sduAudioFrames",audioCap.frames,null);              
            		 CapBuildByPath(RadCapData.hPvt,audioTableId,"audioData.g7231.silenceSuppression",0,null);
            	 }
            	 break;
            	 
             case kAudioPayloadG711U: 
            	 {
            		 CapBuildByPath(RadCapData.hPvt,audioTableId,"audioData.g711Ulaw64k",audioCap.frames,null);
            	 }
            	 break;
           	
             case kAudioPayloadG711A: 
            	 {
            		 CapBuildByPath(RadCapData.hPvt,audioTableId,"audioData.g711Alaw64k",audioCap.frames,null);
            	 }
            	 break;
           	
             // An unknown media type returns from the whole method, so later list entries are not
             // built, this entry gets no list slot, and the exit log line is not written.
             default:
            	System.err.print("no payload is matched in build audio capability!!!");
             	return;
          }
           
		  //add to audio cap list
          CmCapStruct audioCmCap = capData.audioStructMap.get(audioCap.mediaType);
          audioCmCap.capabilityHandle = this.vars.rvCommands.pvtChild(RadCapData.hPvt,audioTableId);				
          capData.audioCapsList.add(audioCmCap);	
          
          if (audioCap.cryptoAlg)
          {
          }
        }
        
		log.info("[EXIT]RvUtilities.BuildAudioCapabilities");
     }


    /**
     * Writes a T.35 h221NonStandard identifier and the data octets under pfield and returns the
     * identifier node, not pfield. Country and extension are fixed, and only the low 16 bits of
     * manufactureId are used: 0xB5000001 gives code 0x0001 and 0xB5005050 gives 0x5050.
     */
    public int buildNonStandardParameters(HPVT hvalTree, int pfield,
    		 int manufactureId, byte[] data, int datalen) {
    	log.info("[ENTER]RvUtilities.buildNonStandardParameters");

    	// Only t35field is initialised here; lfield gets its value on the next line.
    	int lfield, t35field = pfield;
    	
    	lfield = CapBuildByPath(hvalTree, t35field,"nonStandardIdentifier.h221NonStandard", 0, null);
    	CapBuildByPath(hvalTree,lfield,"t35CountryCode",181,null);  //USA (ITU-T T35)
    	CapBuildByPath(hvalTree,lfield,"t35Extension",0,null);
    	CapBuildByPath(hvalTree,lfield,"manufacturerCode",manufactureId & 0xFFFF,null);
    	// datalen goes in as the build value alongside the data bytes, so callers keep it equal to
    	// the number of bytes they mean to send.
    	CapBuildByPath(hvalTree,pfield,"data",datalen, data);
    	return lfield;
    }
   
    /**
     * Same identifier as buildNonStandardParameters without the data element; it returns the
     * h221NonStandard node.
     */
    public int buildNonStandardID(HPVT hvalTree, int pfield, int manufactureId) {
    	int lfield, t35field;
    	log.info("[ENTER]RvUtilities.buildNonStandardID");

    	t35field = CapBuildByPath(hvalTree, pfield,"nonStandardIdentifier.h221NonStandard", 0, null);
    	CapBuildByPath(hvalTree,t35field,"t35CountryCode",181,null);  //USA (ITU-T T35)
    	CapBuildByPath(hvalTree,t35field,"t35Extension",0,null);
    	CapBuildByPath(hvalTree,t35field,"manufacturerCode",manufactureId & 0xFFFF,null);
    	return t35field;
    }

    
    
    /**
     * Builds every video capability whose bit rate range contains the rate; if none matches,
     * builds the capability with the highest max bit rate below the rate.
     * @param videoList
     * @param capData
     * @param rate
     * @param isContent
     */
     public void BuildVideoCapabilities(List<Capability> videoList, RadCapData capData, int rate, boolean isContent) 
    {
        // Set once any entry's range contains the rate; while it stays false the fallback below
        // builds the closest lower capability. Example: ranges [64,384] and [384,1024] with rate
        // 384 build both, because the bounds are inclusive; rate 512 builds only the second.
        boolean New_LowCapability = false;            
        //get near max bit rate cap
        Capability NearH263Cap = null;
        
        for (Capability vCaps : videoList) 
        {
        	// The fallback candidate is tracked across all media types, and the comparison is
        	// strict: a capability whose MaxBitRate equals the rate is never a candidate, though
        	// it can still match the inclusive range test. On a tie the first one seen is kept.
        	if (vCaps.MaxBitRate < rate)
        	{
        		//match near max bit rate
	        	if ((NearH263Cap == null) || (vCaps.MaxBitRate > NearH263Cap.MaxBitRate))
	        	{
	        		NearH263Cap = vCaps;
	        	}
        	}
        	
        	// An H.261 entry capped at 1920 also matches any rate above 1920. Example: rate 2048
        	// builds it next to any other matches, and BuildH261Capabilities clamps the written
        	// rate to 1920.
        	if ((rate >= vCaps.MinBitRate && rate <= vCaps.MaxBitRate) ||
        		(vCaps.mediaType == CapsDefinitions.PayloadType.kVideoPayloadH261 && rate > 1920 && vCaps.MaxBitRate == 1920))
        	{
        	
	        	//matched, build this capabilty
	        	New_LowCapability = true;
	        	BuildSingleVideoCapability(vCaps, capData, rate, isContent);
        	}
        }
        
        //if no video cap matched this rate in the previous step, use the one with the nearest lower max rate
        if (!New_LowCapability && (NearH263Cap != null))
        {
        	BuildSingleVideoCapability(NearH263Cap, capData, rate, isContent);        	
        }
    }

    /**
     * Dispatches one capability to its type-specific builder and, on success, records the returned
     * handle in the reserved CmCapStruct and appends it to the people or content list.
     */
    private void BuildSingleVideoCapability(Capability capability, RadCapData capData, int rate, boolean isContent)
    {
    	int nodeid = 0;
        CmCapStruct videoCap = null;
        
        //get reserved video capability info(h264/3/1) from capData
        if (capability.mediaType == CapsDefinitions.PayloadType.kVideoPayloadH264) {	
        	
        	H264Capability h264Cap = (H264Capability)capability;
        	
        	// Takes the first slot whose handle is still -1, in the map's iteration order; its key
        	// is the node to build under. If no slot is free, nodeid stays 0 and videoCap stays
        	// null, so the build still runs on node 0 but nothing is recorded.
        	Iterator<Entry<Integer, CmCapStruct>> it = capData.h264Map.entrySet().iterator();  
        
      	   	while(it.hasNext()){   
	      	  Map.Entry<Integer, CmCapStruct> entry = it.next(); 
	      	  CmCapStruct capStruct = entry.getValue();
	      	  if (capStruct.capabilityHandle == -1)
	      	  {
	      		nodeid = entry.getKey();
	      		videoCap = capStruct;
	      		break;
	      	  }
      	   	}
      	   
      	   	DualStreamType type = DualStreamType.kNoContent;
            // A roleLabel of exactly 1 selects the H.239 wrapper; any other value builds a plain
            // capability.
            if (h264Cap.roleLabel == 1) {
               type = DualStreamType.H239;
            }
            
            int h264Node = BuildH264Capabilities(h264Cap, RadCapData.hPvt, nodeid, rate, type);
            if (h264Node > 0 && videoCap != null) {
               // Storing the handle marks the slot as used, so the next H.264 build picks a
               // different free slot.
               videoCap.capabilityHandle = h264Node;		
               if (isContent)
               {
                  capData.videoContentCapsList.add(videoCap); 
               }
               else
               {
                  capData.videoPeopleCapsList.add(videoCap);
               }
            }
         } 
         else if (capability.mediaType == CapsDefinitions.PayloadType.kVideoPayloadH263) 
         {
        	H263Capability h263Cap = (H263Capability)capability;
      	 
          	// Same free-slot search over the H.263 map; roleLabel is passed as well as the type
          	// because the H.263 builder checks both.
          	Iterator<Entry<Integer, CmCapStruct>> it = capData.h263Map.entrySet().iterator();  
          	while(it.hasNext()){   
          		Map.Entry<Integer, CmCapStruct> entry = it.next();  
          		CmCapStruct capStruct = entry.getValue();
          		if (capStruct.capabilityHandle == -1)
          		{
          			nodeid = entry.getKey();
          			videoCap = capStruct;
          			break;
          		}
          	}
         	
          	DualStreamType type = DualStreamType.kNoContent;
           	if (h263Cap.roleLabel == 1) {
                 type = DualStreamType.H239;
           	}
           	          
          	int h263Node = BuildH263Capabilities(h263Cap, RadCapData.hPvt, nodeid, rate, h263Cap.roleLabel, type);           	
            
           	if (h263Node > 0 && videoCap != null)
           	{           		
           		videoCap.capabilityHandle = h263Node;
           		if (isContent)
           		{
           			capData.videoContentCapsList.add(videoCap); 	            		
           		}
           		else
           		{
           			capData.videoPeopleCapsList.add(videoCap);	
           		}
           	}
       } 
       else if (capability.mediaType == CapsDefinitions.PayloadType.kVideoPayloadH261) 
       {
          H261Capability h261Cap = (H261Capability)capability;
          // H.261 has one fixed node and struct, so building it twice writes the same node again;
          // it is recorded only for people video and never added to the content list.
          nodeid = capData.h261NodeId;
          videoCap = capData.h261Cap;

          int h261Node = BuildH261Capabilities(h261Cap, RadCapData.hPvt, nodeid, rate);         
          if (h261Node > 0) {
             videoCap.capabilityHandle = h261Node;		
             if (!isContent)
             {
                 capData.videoPeopleCapsList.add(videoCap);
             }
          }
       }
    }
  
    /**
     * Appends a generic control capability whose non-standard collapsing parameter carries
     * roleBit's value as a booleanArray, and files it under people or content depending on the
     * bit.
     */
    private void BuildVideoPeopleContentCapabilities(RoleBitArray roleBit, RadCapData capData)
    {
    	 log.info("[ENTER]RvUtilities.BuildVideoPeopleContentCapabilities");

       	int dataLen = 1; //single byte
       	// Same three-level pvtAdd chain as the LPR builder: a new table entry child, its
       	// capability node, then the genericControlCapability that receives everything below.
       	int rootID = vars.rvCommands.pvtAdd(RadCapData.hPvt, capData.capTableEntryId,0,-556,null,null);
       	int newCap = vars.rvCommands.pvtAdd(RadCapData.hPvt, rootID, InternalParam.h245_capability, 20, null,null);
       	int genCapID = vars.rvCommands.pvtAdd(RadCapData.hPvt, newCap, InternalParam.genericControlCapability, 0, null,null);
       	
       	log.info("rootID=" + rootID + ";newCap=" + newCap + ";genCapID=" + genCapID);
        // build 'nonStandardIdentifier' nodes and genericParameters nodes for Role Label capabilities
       	int capId = CapBuildByPath(RadCapData.hPvt, genCapID, "capabilityIdentifier.h221NonStandard", 0, null);        
       	byte[] data = new byte[dataLen]; 	   
       	data[0] = (byte)(MediaDefinitions.NonStdCapability.kRoleLabel_Cap.getValue());
       	
       	log.info("data[0]=" + data[0]);
       	// The manufacturer id's low 16 bits, 0x5050, become the manufacturerCode both here and in
       	// the parameter identifier below.
       	buildNonStandardParameters(RadCapData.hPvt, capId, 0xB5005050, data,dataLen);
       	CapBuildByPath(RadCapData.hPvt, genCapID, "collapsing", 1, null); //collapsing     
       	int nonCollapsing1 = CapBuildByPath(RadCapData.hPvt, genCapID, "collapsing.1", 0, null); //collapsing param
       	capId = CapBuildByPath(RadCapData.hPvt, nonCollapsing1, "parameterIdentifier.h221NonStandard", 0, null);
       	buildNonStandardID(RadCapData.hPvt, capId, 0xB5005050);
       	data[0] = 1;
       	buildNonStandardParameters(RadCapData.hPvt, capId, 0xB5005050, data,dataLen);
       	CapBuildByPath(RadCapData.hPvt, nonCollapsing1,"parameterValue.booleanArray", roleBit.getValue(), null);  // add booleanArray to capabilityTable
       	
       	CmCapStruct capStruct = null;
       	// Only kPeopleBit goes to the people list; any other RoleBitArray value is treated as
       	// content.
       	if (roleBit == RoleBitArray.kPeopleBit) 
           {	
               	capStruct = capData.genericStructMap.get(GenericType.GENERIC_ROLE_PEOPLE);
       		capStruct.capabilityHandle = genCapID;

                  capData.videoPeopleCapsList.add(capStruct);
               } 
               else 
               {
                  capStruct = capData.genericStructMap.get(GenericType.GENERIC_ROLE_CONTENT);
                  capStruct.capabilityHandle = genCapID;

                  capData.videoContentCapsList.add(capStruct);
               }

            	log.info("[EXIT]RvUtilities.BuildVideoPeopleContentCapabilities");   	
    }
    
    /**
     * Fills the two reserved data capability nodes independently: HDLC tunnelling and Annex Q may
     * both be built, and each appends its own struct to capData.dataCapsList.
     */
    public void BuildFECCCapabilities(CapsSet capSet, RadCapData capData){

       log.info("[ENTER]RvUtilities.BuildFECCCapabilities");



	      int protocolData = 0;
	      
	      if (capSet.h224Cap.hdlcFrameTunnelling)
	      {
	         int nodeId = capData.h224HNodeId;
	         // Inside this branch the flag is true, so the ternary always writes 1.
	         CapBuildByPath(RadCapData.hPvt,nodeId,"data.application.h224.hdlcFrameTunnelling", (capSet.h224Cap.hdlcFrameTunnelling ? 1 : 0) ,null);
	         // The configured rate is scaled by 10, as the video builders do: 64 is written as
	         // 640.
	         protocolData = capSet.h224Cap.MaxBitRate * 10;
	         CapBuildByPath(RadCapData.hPvt,nodeId,"data.maxBitRate", protocolData,null);
	         capData.H224HdlcCap.capabilityHandle = this.vars.rvCommands.pvtChild(RadCapData.hPvt,nodeId);
	         capData.dataCapsList.add(capData.H224HdlcCap);
	      }
	      
	      if (capSet.h224Cap.AnnexQ)
	      {
	         int nodeId = capData.h224ANodeId;
			
	         // Annex Q uses a genericDataCapability identified by the H.224 OID, with maxBitRate
	         // written on the outer data node rather than inside the generic node.
	         int nodeId2 = CapBuildByPath(RadCapData.hPvt,nodeId,"data.application.genericDataCapability", 0, null);
	         protocolData = capSet.h224Cap.MaxBitRate * 10;
	         CapBuildByPath(RadCapData.hPvt,nodeId,"data.maxBitRate",protocolData,null);
				
	         /* build oid */
	         log.info("build OID H224");
	         CapBuildByPath(RadCapData.hPvt,nodeId2,"capabilityIdentifier.standard", InternalParam.OID_H224.length, InternalParam.OID_H224);

	         // The handle stored for each data capability is the first child of its reserved node,
	         // as in the audio builder.
	         capData.H224AnnexQCap.capabilityHandle = this.vars.rvCommands.pvtChild(RadCapData.hPvt,nodeId);
	         capData.dataCapsList.add(capData.H224AnnexQCap);
		}

	      log.info("[EXIT]RvUtilities.BuildFECCCapabilities");
}

     /**
      * Adds a single H.239 generic control capability, only when the capability set has both
      * people and content video; with either list empty nothing is built or recorded.
      */
     public void BuildPeopleContentCapabilities(CapsSet capSet, RadCapData capData) 
    {

        log.info("[ENTER]RvUtilities.BuildPeopleContentCapabilities()");
		
        if (!capSet.peopleVideoList.isEmpty() && !capSet.contentVideoList.isEmpty())
        {
              int rootID = vars.rvCommands.pvtAdd(RadCapData.hPvt, capData.capTableEntryId,0,-556,null,null);
              int newCap = vars.rvCommands.pvtAdd(RadCapData.hPvt, rootID, InternalParam.h245_capability, 20, null,null);
              int genCapID = vars.rvCommands.pvtAdd(RadCapData.hPvt, newCap, InternalParam.genericControlCapability, 0, null,null);
              log.info("build OID H239");
              CapBuildByPath(RadCapData.hPvt, genCapID,"capabilityIdentifier.standard", InternalParam.OID_H239.length, InternalParam.OID_H239);

              CmCapStruct capStruct = capData.genericStructMap.get(GenericType.GENERIC_H239);
              capStruct.capabilityHandle = genCapID;

              capData.genericCapsList.add(capStruct);
      	   }

           log.info("[EXIT]RvUtilities.BuildPeopleContentCapabilities()");
    }
    
    /**
     * Finds the H.225.0 logical channel parameters of an outgoing openLogicalChannel request in
     * the shared tree and sets the payload descriptor OID and the H.264 payload type there. If the
     * path is absent, the negative lookup result is handed to CapBuildByPath as the start node.
     */
    public void BuildRtpPTFor264(int node) {
        int myLogicalChannelParams = -1;
        myLogicalChannelParams = this.vars.rvCommands.pvtGetByPath(this.vars.hPvt, node,
                       "request.openLogicalChannel.forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters",
                               null, null, null);
        CapBuildByPath(this.vars.hPvt, myLogicalChannelParams, "mediaPacketization.rtpPayloadType.payloadDescriptor.oid", 
            InternalParam.OID_H264_Pkt.length, InternalParam.OID_H264_Pkt);
        CapBuildByPath(this.vars.hPvt, myLogicalChannelParams, "mediaPacketization.rtpPayloadType.payloadType", 
                              CapsDefinitions.PayloadType.kVideoPayloadH264.getValue(), null);
    }

    /**
     * Same lookup as BuildRtpPTFor264, but it describes the payload by RFC number 2429 and uses
     * the dynamic payload type value.
     */
    public void BuildRtpPTFor263Plus(int node) {
        int myLogicalChannelParams = -1;
        myLogicalChannelParams = this.vars.rvCommands.pvtGetByPath(this.vars.hPvt, node,
                       "request.openLogicalChannel.forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters",
                               null, null, null);
        CapBuildByPath(this.vars.hPvt, myLogicalChannelParams, "mediaPacketization.rtpPayloadType.payloadDescriptor.rfc-number", 
            2429, null);
        CapBuildByPath(this.vars.hPvt, myLogicalChannelParams, "mediaPacketization.rtpPayloadType.payloadType",
            CapsDefinitions.PayloadType.kDynamicPayload.getValue(), null);
    }

    /**
     * Adds non-standard data to an outgoing video openLogicalChannel request; requests without
     * dataType.videoData are left untouched.
     */
    public void BuildTxOpenLogicalChannel(int node) {
      IntByReference len = new IntByReference();
      int id = this.vars.rvCommands.pvtGetByPath(this.vars.hPvt, node,
              "request.openLogicalChannel.forwardLogicalChannelParameters.dataType.videoData", null, len, null);
      // Requires an id above 0, while other lookups in this class accept 0; len is only an
      // out-parameter here and is never null.
      if (id > 0 && len != null) 
      {
         int myLogicalChannelParams = this.vars.rvCommands.pvtGetByPath(this.vars.hPvt, node,
                       "request.openLogicalChannel.forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters",
                               null, len, null);

         int ln_child_id = CapBuildByPath(this.vars.hPvt, myLogicalChannelParams, "nonStandard.nonStandardData", 0, null);
         // The same two bytes are written twice: under nonStandardData with manufacturer code
         // 0x2331, and under the redundancy encoding method with code 0x0001.
         byte[] p_byte = new byte[2]; 
         p_byte[0] = (byte)0xAC;
         p_byte[1] = (byte)0x01;
         buildNonStandardParameters(this.vars.hPvt, ln_child_id, 0xB5002331, p_byte, 2);

         int re_ln_child_id = CapBuildByPath(this.vars.hPvt, myLogicalChannelParams, "redundancyEncoding.redundancyEncodingMethod.nonStandard", 0, null);
         buildNonStandardParameters(this.vars.hPvt, re_ln_child_id, 0xB5000001, p_byte, 2);
      }
    }


     /**
      * Overwrites both the media and media control unicast addresses of an openLogicalChannelAck
      * with the configured local address, without comparing them to the current values first.
      */
     public void ChangeOLCACKAddress(int node)
	 {
		 byte[] ipAddr = StringUtil.ipAddressToByte(Config.srcIPAddress);
		 CapBuildByPath(this.vars.hPvt, node,
				"response.openLogicalChannelAck.forwardMultiplexAckParameters.h2250LogicalChannelAckParameters.mediaChannel.unicastAddress.iPAddress.network",
				ipAddr.length, ipAddr);
	 
		 CapBuildByPath(this.vars.hPvt, node,
				"response.openLogicalChannelAck.forwardMultiplexAckParameters.h2250LogicalChannelAckParameters.mediaControlChannel.unicastAddress.iPAddress.network",
				ipAddr.length, ipAddr);
	 }


    /**
     * Rewrites the first call signal address of an unregistration request only when it is defined,
     * reads back completely, and differs byte for byte from the configured local address.
     */
    public void ChangeUnRegAddress(int node) {
          /*
          replace the call signal address with the local address if it differs
          */
       
          IntByReference len = new IntByReference();
          IntByReference defined = new IntByReference();
          int RASAddressID = 0;

          byte[] ipAddr = StringUtil.ipAddressToByte(Config.srcIPAddress);

          //adjust Call Signaling address
          RASAddressID = this.vars.rvCommands.pvtGetByPath(this.vars.hPvt, node,
                                "unregistrationRequest.callSignalAddress.1.ipAddress.ip", null, len, defined);
          if (RASAddressID >= 0 && defined.getValue() != 0)
          {
                // The buffer is sized to the stored length, so a short read or a length mismatch
                // with the local address is caught by the comparisons below.
                byte[] p_byte = new byte[len.getValue()];
                int ret = 0;
                ret = this.vars.rvCommands.pvtGetString(this.vars.hPvt, RASAddressID, p_byte.length, p_byte);
                if (ret == p_byte.length)
                {
                     if (!Arrays.equals(p_byte, ipAddr))
                     {
                           CapBuildByPath(this.vars.hPvt, node, "unregistrationRequest.callSignalAddress.1.ipAddress.ip", ipAddr.length, ipAddr);
                     }
                }
          }
    }

     /**
      * Same check as ChangeUnRegAddress on the first call signal address; when it differs, the
      * first RAS address is overwritten too, even though the RAS address itself is never compared.
      */
     public void ChangeRegAddress(int node) {
       /*
       replace the call signal and RAS addresses with the local address if they differ
       */

       IntByReference len = new IntByReference();
       IntByReference defined = new IntByReference();
       int RASAddressID = 0;

       byte[] ipAddr = StringUtil.ipAddressToByte(Config.srcIPAddress);

       //adjust call signal and ras address
       RASAddressID = this.vars.rvCommands.pvtGetByPath(this.vars.hPvt, node,
                             "registrationRequest.callSignalAddress.1.ipAddress.ip", null, len, defined);
       if (RASAddressID >= 0 && defined.getValue() != 0)
       {
              byte[] p_byte = new byte[len.getValue()];
              int ret = 0;
              ret = this.vars.rvCommands.pvtGetString(this.vars.hPvt, RASAddressID, p_byte.length, p_byte);
              if (ret == p_byte.length)
              {
                   if (!Arrays.equals(p_byte, ipAddr))
                   {
                         CapBuildByPath(this.vars.hPvt, node, "registrationRequest.callSignalAddress.1.ipAddress.ip", ipAddr.length, ipAddr);

                         CapBuildByPath(this.vars.hPvt, node, "registrationRequest.rasAddress.1.ipAddress.ip", ipAddr.length, ipAddr);
                   }
              } 
       }

    }

    /**
     * Dumps the subtree under node from the shared tree line by line to standard output through a
     * print callback, not through log4j.
     */
    public void PrintNodeTree(int node)
    {
	    log.info("start to print stack tree!" + node);
	    this.vars.rvCommands.pvtPrint(this.vars.hPvt, node, new PvtPrintCallbackFuncP() 
	    {
				@Override
				public void print(Pointer arg0, String LoggerText)
				{
					System.out.println(LoggerText);										
				}
			}, null);
     }
}
