/*
 * Stand-in for the native H.323 protocol stack (rvh323stack_6_0_0_5): the declarations shared by the
 * stand-in library (pvt.c: value tree, syntax handles, encode/decode, config file; stack.c: calls,
 * channels, RAS and the event loop) and the far-end peer (peer.c). Only what 003's Java code calls.
 * Between endpoints it speaks a simple signalling of its own over TCP/UDP: a message is a value tree
 * serialized by cmEmEncode (no real H.225/H.245/ASN.1 encoding, no media).
 */
#ifndef RVSTUB_H
#define RVSTUB_H

#include <stdint.h>

typedef void *HAPP;
typedef void *HCALL;
typedef void *HCHAN;
typedef void *HRAS;
typedef void *HPVT;
typedef void *HPST;
typedef void *HAPPCALL;
typedef void *HAPPCHAN;
typedef void *HAPPRAS;
typedef void *HPROTCONN;

/* struct layouts as the JNA Structure classes lay them out */
typedef struct {
    int ip;            /* network byte order in memory */
    short length;
    int route[7];
} cmIpV4;

typedef struct {
    int type;          /* cmTransportTypeIP = 0 */
    union { cmIpV4 v4; struct { unsigned char ip[16]; short scopeId; } v6; } addr;
    unsigned short port;
    int distribution;
} cmTransportAddress;  /* 48 bytes */

typedef struct {
    int type;
    unsigned short length;
    char *string;
    int pnType;
    cmTransportAddress transport;
} cmAlias;             /* 72 bytes */

typedef struct {
    const char *name;
    int capabilityId;
    int capabilityHandle;
    int direction;
    int type;
} cmCapStruct;

/* call states, modes, channel states, control states (as H323Call's enums read them) */
enum { csDialtone = 0, csProceeding = 1, csRingBack = 2, csConnected = 3, csDisconnected = 4, csIdle = 5, csOffering = 6 };
enum { cmBusy = 0, cmNormal = 1, cmReject = 2, cmUnreachable = 3, cmUnknown = 4, cmLocal = 5,
       cmCallSetupConnected = 7, cmCallConnected = 8 };
enum { chDialtone = 0, chRingBack = 1, chConnected = 2, chDisconnected = 3, chIdle = 4, chOffering = 5 };
enum { chModeOn = 0, chModeOff = 1, chModeDiscLocal = 2, chModeDiscRemote = 3 };
enum { ctrlConnected = 0, ctrlConference = 1, ctrlTransportConnected = 2, ctrlTransportDisconnected = 3 };
enum { protUnknown = 0, protRAS = 1, protQ931 = 2, protH245 = 3 };

/* call parameters: CmCallParam ordinal + 0x1000 */
#define CP(n) (0x1000 + (n))
enum {
    cmParamSourceAddress = CP(1), cmParamDestinationAddress = CP(3), cmParamDestCallSignalAddress = CP(4),
    cmParamSrcCallSignalAddress = CP(5), cmParamCID = CP(8), cmParamReleaseCompleteReason = CP(14),
    cmParamRate = CP(16), cmParamCalledPartyNumber = CP(20), cmParamCRV = CP(30), cmParamDisplay = CP(34),
    cmParamConnectDisplay = CP(36), cmParamUserUser = CP(37), cmParamFullSourceInfo = CP(39),
    cmParamFullDestinationInfo = CP(40), cmParamCallID = CP(56), cmParamDestinationIpAddress = CP(28)
};

/* ---- value tree, syntax and field names (pvt.c) ---- */
#define RV_ERROR (-1)
typedef struct pvtNode {
    int used, field, value, hasValue, isString, strLen;
    char *str;
    int parent, child, last, next, prev;
    HPST syn;          /* the root's syntax */
} pvtNode;

typedef struct pvtTree {
    pvtNode *n;
    int cap, maxNodes, curSize, maxUsage, freeHead;
} pvtTree;

const char *fieldName(int id);
int  pvtIsValid(HPVT hVal, int node);
int  pvtNewChild(HPVT hVal, int parent, int field);
int  pvtCopyInto(HPVT hDst, int dst, HPVT hSrc, int src);
int  pvtEncodeBuf(HPVT hVal, int node, unsigned char **buf, int *len);  /* malloc'ed */
int  pvtDecodeBuf(HPVT hVal, int node, const unsigned char *buf, int len);
int  pvtReadConfig(HPVT hVal, int root, const char *file);
int  pvtIntAt(HPVT hVal, int node, const char *path, int dflt);
HPST synByName(const char *name);

/* the exported entry points used by the peer and between the two C files */
HPVT pvtConstruct(int stringBufferSize, int numOfNodes);
int pvtAddRoot(HPVT hVal, HPST syn, int value, const char *string);
int pvtBuildByPath(HPVT hVal, int node, const char *path, int value, const char *data);
int pvtGetByPath(HPVT hVal, int node, const char *path, int *fieldId, int *value, int *isString);
int pvtGetNodeIdByPath(HPVT hVal, int node, const char *path);
int pvtGetString(HPVT hVal, int node, int len, char *buf);
int pvtChild(HPVT hVal, int node);
int pvtBrother(HPVT hVal, int node);
int pvtParent(HPVT hVal, int node);
int pvtNumChilds(HPVT hVal, int node);
int pvtDelete(HPVT hVal, int node);
int pvtSetTree(HPVT hDst, int dst, HPVT hSrc, int src);
int pvtGet(HPVT hVal, int node, int *fieldId, int *synNodeId, int *value, int *isString);
HPST cmGetSynTreeByRootName(HAPP hApp, const char *name);

/* event tables (copied at registration, field order as in the Java structures) */
typedef int (*fnp)();
typedef struct { fnp f[22]; } cmCallEvent;       /* 0 stateChanged, 4 facility, 14 notify, 17 recv, 18 send */
typedef struct { fnp f[17]; } cmControlEvent;    /* 1 capsExt, 4 msStatus, 6 roundTrip, 10 ctrlState, 12 ctrlMsg, 15 termNumber */
typedef struct { fnp f[25]; } cmChannelEvent;    /* 0 state, 1 newRate, 18 miscCommand */
typedef struct { fnp f[3]; } cmGenEvent;         /* 0 newCall */
typedef struct { fnp f[5]; } cmRasEvent;         /* 0 request, 1 confirm, 2 reject, 3 timeout, 4 messageSend */
typedef struct { fnp f[12]; } cmProtocolEvent;   /* 5 hookSend, 7 hookSendTo */

int cmInitialize(const char *name, HAPP *lphApp);
int cmStart(HAPP hApp);
HPVT cmGetValTree(HAPP hApp);
int seliSelectUntil(int ms);
int cmSetCallEventHandler(HAPP hApp, cmCallEvent *ev, int size);
int cmSetControlEventHandler(HAPP hApp, cmControlEvent *ev, int size);
int cmSetChannelEventHandler(HAPP hApp, cmChannelEvent *ev, int size);
int cmSetGenEventHandler(HAPP hApp, cmGenEvent *ev, int size);
int cmRASSetEventHandler(HAPP hApp, cmRasEvent *ev, int size);
int cmCallNew(HAPP hApp, HAPPCALL haCall, HCALL *phsCall);
int cmCallMake(HCALL hsCall, int rate, int capTbl, const char *dest, const char *dst2, const char *display,
               const char *userUser, int userUserLen);
int cmCallAnswer(HCALL hsCall);
int cmCallSetParam(HCALL hsCall, int param, int index, int size, const void *value);
int cmCallDropParam(HCALL hsCall, int reason);
int cmCallClose(HCALL hsCall);
int cmCallGetParam(HCALL hsCall, int param, int index, int *size, void *value);
int cmCallCapabilitiesBuild(HCALL hsCall, cmCapStruct **caps, void ***desc);
int cmCallSendCapability(HCALL hsCall, int node);
int cmCallMasterSlaveDetermine(HCALL hsCall, int timeout);
int cmCallSendMessageExt(HCALL hsCall, int chanType, int node);
int cmBuildMultimediaSystemControlMessage(HAPP hApp, int type, int chan, int *msg, int *body);
int cmChannelNew(HCALL hsCall, HAPPCHAN haChan, HCHAN *phsChan);
int cmChannelOpenDynamic(HCHAN hsChan, int dataTypeNode, HCHAN assoc, HCHAN sep, int sepEp);
int cmChannelAnswer(HCHAN hsChan);
int cmChannelSetAddress(HCHAN hsChan, int ip, int port);
int cmChannelSetRTCPAddress(HCHAN hsChan, int ip, int port);
int cmChannelGetNumber(HCHAN hsChan);
int cmRASConfirm(HRAS hsRas);
const char *pstGetFieldNamePtr(HPST pst, int field);
int cmChannelOff(HCHAN hsChan);
int cmChannelOn(HCHAN hsChan);

#endif
