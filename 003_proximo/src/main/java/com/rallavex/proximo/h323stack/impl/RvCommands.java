/*
 * Declares the JNA binding for a native library: each interface method binds to the native
 * function of the same name. The nested PointerType classes give each kind of opaque native handle
 * its own Java type, so one cannot be passed where another is expected. Handles arrive as return
 * values or through PointerByReference out-parameters, and byte arrays paired with a length pass
 * caller-owned buffers. RvStatus and SeliEvents values cross the boundary through the converters
 * RvCommandsFactory registers when it loads the library.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.PointerType;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

public interface RvCommands extends Library {

    /**
     * Not used as a pointer: the private constructor blocks instances, and the static helpers
     * convert between Java strings and byte buffers.
     */
    public static class PCHAR extends PointerType {
        private final static Logger log = Logger.getLogger(PCHAR.class);

        private PCHAR() {
        }

        /**
         * ISO-8859-1 maps each byte to exactly one char, so a 5-byte buffer always yields a 5-char
         * string. The charset is standard on every Java platform, so the catch is not reached in
         * practice; if it were, null is returned.
         */
        public static String getCharString(byte[] buffer) {
            try {
                return new String(buffer, "ISO-8859-1");
            } catch (UnsupportedEncodingException ex) {
                log.error("Error occurred in PCHAR.getCharString", ex);
            }
            return null;
        }

        /**
         * Reads two bytes per char, high byte first, with no byte-order mark; a trailing odd byte
         * is malformed and decodes to a replacement char.
         */
        public static String getWideCharString(byte[] buffer) {
            try {
                return new String(buffer, "UTF-16BE");
            } catch (UnsupportedEncodingException ex) {
                log.error("Error occurred in PCHAR.getWideCharString", ex);
            }
            return null;
        }

        /**
         * Produces two bytes per char, high byte first: "AB" becomes 00 41 00 42.
         */
        public static byte[] getWideCharBytes(String text) {
            try {
                return text.getBytes("UTF-16BE");
            } catch (UnsupportedEncodingException ex) {
                log.error("Error occurred in PCHAR.getWideCharBytes", ex);
            }
            return null;
        }

        /**
         * Characters above U+00FF become '?' bytes. Catching Exception also turns a null text into
         * a logged error and a null return instead of a thrown exception.
         */
        public static byte[] getCharBytes(String text) {
            try {
                return text.getBytes("ISO-8859-1");
            } catch (Exception ex) {
                log.error("Error occurred in PCHAR.getWideCharBytes", ex);
            }
            return null;
        }
    }

    /**
     * Handle type for the pvt functions, returned by pvtConstruct and cmGetValTree. The no-arg
     * constructor lets JNA create it when a native function returns this type, and the Pointer
     * constructor wraps a value read from an out-parameter; the other handle classes follow the
     * same pattern.
     */
    public static class HPVT extends PointerType {
        public HPVT() {
        }

        public HPVT(Pointer p) {
            super(p);
        }
    }

    /**
     * Handle type for the pst functions, returned by pstConstruct, pvtGetSynTree and
     * cmGetSynTreeByRootName.
     */
    public static class HPST extends PointerType {
        public HPST() {
        }

        public HPST(Pointer p) {
            super(p);
        }
    }

    /**
     * cmInitialize delivers this only as a raw pointer through lphApp, so wrap getValue() with the
     * Pointer constructor.
     */
    public static class HAPP extends PointerType {
        public HAPP() {
        }

        public HAPP(Pointer p) {
            super(p);
        }
    }

    /**
     * cmCallNew delivers this through phsCall as a raw pointer.
     */
    public static class HCALL extends PointerType {
        public HCALL() {
        }

        public HCALL(Pointer p) {
            super(p);
        }
    }

    public static class HAPPRAS extends PointerType {
        public HAPPRAS() {
        }

        public HAPPRAS(Pointer p) {
            super(p);
        }
    }

    public static class HRAS extends PointerType {
        public HRAS() {
        }

        public HRAS(Pointer p) {
            super(p);
        }
    }

    /**
     * Delivered as a raw pointer through phsChan of cmChannelNew.
     */
    public static class HCHAN extends PointerType {
        public HCHAN() {
        }

        public HCHAN(Pointer p) {
            super(p);
        }
    }

    public static class HAPPCALL extends PointerType {
        public HAPPCALL() {
        }

        public HAPPCALL(Pointer p) {
            super(p);
        }
    }

    public static class HAPPCHAN extends PointerType {
        public HAPPCHAN() {
        }

        public HAPPCHAN(Pointer p) {
            super(p);
        }
    }

    public static class LPHCHAN extends PointerType {
        public LPHCHAN() {
        }

        public LPHCHAN(Pointer p) {
            super(p);
        }
    }

    /**
     * Returned directly by rtpOpen, so JNA builds it with the no-arg constructor.
     */
    public static class HRTPSESSION extends PointerType {
        public HRTPSESSION() {
        }

        public HRTPSESSION(Pointer p) {
            super(p);
        }
    }

    public static class HRTCPSESSION extends PointerType {
        public HRTCPSESSION() {
        }

        public HRTCPSESSION(Pointer p) {
            super(p);
        }
    }

    /**
     * Returned by cmGetTpktChanHandle and taken back by cmProtocolSendMessage.
     */
    public static class HPROTCONN extends PointerType {
        public HPROTCONN() {
        }

        public HPROTCONN(Pointer p) {
            super(p);
        }
    }

	int msAdd(String product);
	void msOpen();
    void msClose();
    int  msSetDebugLevel(int verboseLevel);
    int  msGetDebugLevel();
    void msLogFile(String filename);
    /**
     * bufferLen is the only size the native side sees, so it must not exceed buffer.length.
     */
    int  msGetLogFilename(int bufferLen, byte[] buffer);
    /**
     * JNA keeps a callback valid only while its Java object is reachable, so the caller must hold
     * a strong reference to myLogFunction for as long as the native side may call it.
     */
    void msSetStackNotify(MyLogFunction myLogFunction);
    /**
     * lphApp receives the handle; read getValue() after the call and wrap it in HAPP before
     * passing it on.
     */
    RvStatus cmInitialize(String name, PointerByReference lphApp);
    HPVT cmGetValTree(HAPP hApp);
    RvStatus pvtSetTree(HPVT hDstTree, int nDstNode, HPVT hSrcTree, int nSrcNode);
    int pvtGetNodeIdByPath(HPVT hvt, int nodeId, String path);
    int pvtAddRoot(HPVT hvt, HPST syn, int value, String string);
    int pvtBrother(HPVT hvt, int nodeId);
    int pvtCurSize(HPVT hvt);
    int pvtMaxUsage(HPVT hvt);
    int pvtMaxSize(HPVT hvt);
    /**
     * JNA copies a byte[] argument into native memory before the call and copies it back
     * afterwards, so changes made by the native side appear in data; null passes NULL.
     */
    int pvtBuildByPath(HPVT hvt, int nodeId, String path, int value, byte[] data);
    int pvtChild(HPVT hvt, int nodeId);
    HPVT pvtConstruct(int stringBufferSize, int numOfNodes);
    RvStatus pvtDelete(HPVT hvt, int nodeId);
    /**
     * Each IntByReference is an out-parameter: pass fresh instances and read getValue() after the
     * call.
     */
    int pvtGet(HPVT hvt, int nodeId, IntByReference fieldId, IntByReference synNodeId, IntByReference value, IntByReference isString);
    int pvtGetByPath(HPVT hvt, int nodeId, String path, IntByReference fieldId, IntByReference value, IntByReference isString);
    /**
     * stringLength is the size the native side is told, so keep it within string.length.
     */
    int pvtGetString(HPVT hvt, int nodeId, int stringLength, byte[] string);
    int pvtGetSyntaxIndex(HPVT hvt, int nodeId);
    HPST pvtGetSynTree(HPVT hvt, int nodeId);
    RvStatus pvtDeleteChilds(HPVT hvt, int nodeId);
    int pvtNumChilds(HPVT hvt, int nodeId);
    int pvtDeleteAll(HPVT hvt);
    /**
     * pFunc needs the same strong reference as any callback; context is passed through as an
     * untyped pointer.
     */
    int pvtPrint(HPVT hvt, int nodeId, PvtPrintCallbackFuncP pFunc, Pointer context);
    /**
     * JNA turns a returned char* into a new Java String using its default encoding, and a NULL
     * return into null.
     */
    String cmGetProtocolMessageName(HAPP hApp, int msg);
    HPST cmGetSynTreeByRootName(HAPP hApp, String name);
    /**
     * syntax is an untyped Pointer, the type cmEmGetQ931Syntax and cmEmGetH245Syntax return.
     */
    HPST pstConstruct(Pointer syntax, String rootName);
    int pstGetFieldName(HPST pst, int fieldId, int bufferSize, byte[] nameBuffer);
    String pstGetFieldNamePtr(HPST pst, int fieldId);
    RvStatus pstGetRootName(HPST pst, int bufferLength, byte[] buffer);
    int pstGetRoot(HPST pst);
    int pstGetNodeType(HPST pst, int nodeId);
    int pstGetNodeIdByPath(HPST pst, String path);
    int pvtParent(HPVT hvt, int nodeId);
    int pvtGetRoot(HPVT hvt, int nodeId);
    int pvtDestruct(HPVT hvt);
    int pvtAdd(HPVT hvt, int parentNodeId, int fieldId, int value, String string, IntByReference nodeId);
    int pvtSetByPath(HPVT hvt, int rootNodeId, String path, int value, String string);
    String cmGetVersion();
	/**
	 * phsChan receives a channel handle to wrap in HCHAN.
	 */
	int cmChannelNew(HCALL hsCall, HAPPCHAN haChan, PointerByReference phsChan);
	int cmChannelOpen(HCHAN hsChan, String uid, HCHAN hsChanAssociated, 
			HCHAN hsChanSeparate, int uSeparateEP);
	/**
	 * size is forwarded unchanged, so it has to match what the native side expects for
	 * cmChannelEvent.
	 */
	int cmSetChannelEventHandler(HAPP hsApp, CmChannelEvent cmChannelEvent, int size);
	int cmChannelAnswer(HCHAN hsChan);
	int cmChannelDrop(HCHAN hsChan);
	int cmChannelClose(HCHAN hsChan);
	int cmCallRoundTripDelay(HCALL hsCall, int timerValue);
	/**
	 * value is a raw pointer to caller memory and valueSize an int passed by reference; the same
	 * pattern recurs in cmRASGetParam and cmCallGetParam.
	 */
	RvStatus cmChannelGetParam(HCHAN hsChan, CmChannelParam param, IntByReference valueSize, Pointer value);
    int cmChannelOff(HCHAN hsChan);
    int cmChannelOn(HCHAN hsChan);
    /**
     * Unlike cmChannelGetParam, the parameter here is a plain int and the value an IntByReference.
     */
    RvStatus cmChannelSetParam(HCHAN hsChan, int param, int valueSize, IntByReference value);
    int cmChannelSendMiscCommand(HCHAN hsChan, int miscCommand);
    int utlDecodeOID(int size, String srcOID, int srcOIDLength, byte[] buf, int bufSize);
    int pvtGetByIndex(HPVT hvt, int rootNodeId, int nestedIndex, IntByReference anyType);
    int cmChannelSetRtpTransportAddress(HCHAN hsChan,  CmTransportAddress rtcpReceiveAddress);
    int pvtGetFieldName(HPST pst, int nodeid, int bufferSize, byte[] nameBuffer);
    int cmChannelOpenDynamic(HCHAN hsChan, int dataTypeNodeId, HCHAN hsChanAssociated, HCHAN hsChanSeparate, int uSeparateEP);
    int cmChannelSetDynamicRTPPayloadType(HCHAN hsChan, int dynamicPayloadType);
    /**
     * Each Pointer[] is passed as a native array of pointers; JNA copies the elements in before
     * the call and writes any changed ones back after it.
     */
    int cmCallCapabilitiesBuild(HCALL hsCall, Pointer[] capSet, Pointer[] capDesc);
    int cmCallSendCapability(HCALL hsCall, int capTblIdentifier);
    int cmCallCapabilitiesSend(HCALL hsCall, CmCapStruct[] capArray, Pointer[] oldCapTable);
    int cmCallMasterSlaveDetermine(HCALL hsCall, int timerValue);
    int cmCallGetRemoteCapabilities(HCALL hsCall);
    int cmChannelGetNumber(HCHAN hsChan);
    int cmGetH245ConfigurationHandle(HAPP ptr_cmData);
    int cmGetQ931ConfigurationHandle(HAPP ptr_cmData);
    int cmGetRASConfigurationHandle(HAPP ptr_cmData);
    int cmGetEndpointInfoHandle(HAPP ptr_cmData);
    int cmGetDefaultQ931Messages(HAPP ptr_cmData);
    int cmChannelFlowControl(HCHAN hsChan, int maxBitRate);
    int cmRegister(HAPP hsApp);
    void cmChannelGetCallHandles(HCHAN hsChan, PointerByReference hsCall, PointerByReference haCall);
    HRTPSESSION rtpOpen(int rtpUid, int uLocalIpChannel, int seed);
    int rtpGetSSRC(HRTPSESSION hRTP);
    HRTCPSESSION rtcpOpen(int rtpUid, int rtpPayloadType, String cname);
    /**
     * Java short is signed, so a port above 32767 reads as negative; mask it with 0xFFFF, so
     * -15536 becomes 50000.
     */
    short rtcpGetPort(HRTCPSESSION hRTCP);
    int cmChannelSetRTCPAddress(HCHAN hsChan, int address, int port);
    int cmChannelSetAddress(HCHAN hsChan, int address, int port);
    int rtpSetRemoteAddress(HRTPSESSION hRTP, int remoteIP, int remotePort);
    int rtcpSetRemoteAddress(HRTCPSESSION hRTCP, int remoteIP, int remotePort);
    RvStatus cmEnd(HAPP hsApp);
    RvStatus cmCallDrop(HCALL h);
    RvStatus cmCallClose(HCALL h);
    int cmCallGetLocalEndpointInfoHandle(HCALL hsCall);
    int cmCallGetRemoteEndpointInfoHandle(HCALL hsCall);
    RvStatus cmFreeCapability(HCALL hsCall);
	/**
	 * phsCall receives a call handle to wrap in HCALL.
	 */
	RvStatus cmCallNew(HAPP hsApp, HAPPCALL haCall, PointerByReference phsCall);
	/**
	 * userUserLength is forwarded separately and is not derived from userUser.
	 */
	RvStatus cmCallMake(HCALL call, int rate, int capTableIdentifier, String destAddress, String addressDst, String display, String userUser, int userUserLength);
	int cmiRASGetRequest(HRAS ras);
	int cmiRASGetResponse(HRAS ras);
	int cmiRASGetProperty(HRAS ras);
	RvStatus cmRASRequest(HRAS ras);
	RvStatus cmRASClose(HRAS h);
	RvStatus cmRASSetEventHandler(HAPP h, CmRasEvent cmRasEvent, 
    		int size);
	RvStatus cmSetCallEventHandler(HAPP h, CmCallEvent pfnCbStruct, int size);
	RvStatus cmSetControlEventHandler(HAPP h, CmControlEvent pfnCbStruct, int size);
	RvStatus cmSetProtocolEventHandler(HAPP h, CmProtocolEvent pfnCbStruct, int size);
	/**
	 * SeliEvents and the RvStatus result are converted only through the converters
	 * RvCommandsFactory registers.
	 */
	RvStatus seliCallOn(int fd, SeliEvents events, SeliCallback callback);
	RvStatus seliSelect();
	RvStatus seliSelectUntil(int until);
	RvStatus seliInit();
	RvStatus cmStart(HAPP hsApp);
	RvStatus cmStop(HAPP hsApp);
	RvStatus cmThreadAttach(HAPP hsApp, int appThreadId);
	RvStatus cmThreadDetach(HAPP hsApp, int appThreadId);
	RvStatus cmStartUp();
	RvStatus cmShutdown();
	/**
	 * len is the buffer size the native side is told, and pLen is an out-parameter read after the
	 * call; the two calls below have the same shape.
	 */
	RvStatus cmEmEncode(HPVT hVal, int nodeId, byte[] pBuffer, int len, IntByReference pLen);
	RvStatus cmEmEncodeTolerant(HPVT hVal, int nodeId, byte[] pBuffer, int len, IntByReference pLen);	
	RvStatus cmEmDecode(HPVT hVal, int nodeId, byte[] pBuffer, int len, IntByReference pLen);
	RvStatus cmEmInstall(int app);
	Pointer cmEmGetQ931Syntax();
	Pointer cmEmGetH245Syntax();
	RvStatus cmRASConfirm(HRAS h) ;
	RvStatus cmRASReject(HRAS h, CmRASReason eRejectReason);
	RvStatus cmRASGetParam(HRAS h, CmRASTrStage eStage, CmRASParam eParam, int nParamIndex, IntByReference pnValueSize, Pointer pValue);
	RvStatus cmRASSetParam(HRAS h, CmRASTrStage eStage, CmRASParam eParam, int nParamIndex, int nValueSize, Pointer pValue);
	int cmRASGetNumOfParams(HRAS h, CmRASTrStage eStage, CmRASParam eParam);
	RvStatus cmRASGetTransaction(HRAS hsRas, CmRASTransaction pTransaction);
	/**
	 * phsRas receives a handle to wrap in HRAS.
	 */
	RvStatus cmRASStartTransaction(HAPP haApp, HAPPRAS haRas, PointerByReference phsRas, CmRASTransaction eTransaction, CmTransportAddress destAddress, HCALL hsCall);
	RvStatus cmSetCallHandle(HCALL paramHCall, HAPPCALL pApp);
	int cmCallGetMessage(HCALL hsCall, CmCallQ931MsgType messageType);
	RvStatus cmCallGetParam(HCALL h, CmCallParam eParam, int nParamIndex, IntByReference pnValueSize, Pointer pValue);
	/**
	 * Both overloads bind to the same native function; JNA picks the conversion by the Java
	 * argument, passing a Pointer as is and a String as a NUL-terminated char* copy.
	 */
	RvStatus cmCallSetParam(HCALL h, CmCallParam eParam, int nParamIndex, int nValueSize, Pointer pValue);
	RvStatus cmCallSetParam(HCALL h, CmCallParam eParam, int nParamIndex, int nValueSize, String pValue);
	RvStatus cmCallGetOrigin(HCALL h, IntByReference peOrigin);
	RvStatus cmCallDial(HCALL paramHCall);
	RvStatus cmCallAnswer(HCALL paramHCall);
	CmProtocol cmProtocolGetProtocol(HAPP hApp, int uid);
	int cmProtocolCreateMessage(HAPP hApp, CmProtocol hcmProtocol);
	RvStatus cmCallSendMessageExt(HCALL hsCall, CmTpktChanHandleType hsTpktChHndlType, int messageHandle);
	int cmCallGetNumOfParams(HCALL call, CmCallParam eParam);
	RvStatus cmSetGenEventHandler(HAPP hsApp, CmGenEvent pfnCbStruct, int size);
	RvStatus cmCallSetRate(HCALL hsCall, int bitRate);
	RvStatus cmGetLocalCallSignalAddress(HAPP hsApp, CmTransportAddress pAddress);
	RvStatus cmGetLocalRASAddress(HAPP hsApp, CmTransportAddress pAddress);
	RvStatus cmCallCreateControlSession(HCALL hsCall, CmTransportAddress lpSrc);
	RvStatus cmCallCloseControlSession(HCALL hsCall);
	int cmCallHasControlSession(HCALL hsCall);
	HPROTCONN cmGetTpktChanHandle(HCALL hsCall, CmTpktChanHandleType h245tunnelingType);
	RvStatus cmProtocolSendMessage(HAPP hApp, HPROTCONN hProtocolConnection, int hMessage);
	int cmBuildMultimediaSystemControlMessage(HAPP pApp, CmH245MessageType msgType, int channelNumber, IntByReference messageNodeId, IntByReference bodyNodeId);
	
    int cmCallDropParam(HCALL hsCall, int cause);
	
	/**
	 * RvCommandsFactory calls both audit setters once, right after loading the library.
	 */
	void SetAuditCallbackFunc(AuditCallbackFuncP lpFunc);
    void SetAuditUnknownMessageFunc(AuditUnknownMessageFuncP lpFunc);    
    /**
     * len is the size told to the native side; keep it within buffer.length.
     */
    int cmCallGetDisplayInfo(HCALL hsCall, byte buffer[], int len);
}
