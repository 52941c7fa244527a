/*
 * Far-end peer for the stand-in H.323 stack: a small endpoint that runs the same library
 * (librvh323stack_6_0_0_5) on loopback. It answers incoming calls, takes the caller's capability set
 * as its own and opens the matching audio and video channels, answers the channels it is offered,
 * accepts content (H.239 generic) requests and confirms RAS requests. Commands on stdin:
 *   call <address>   place a call, e.g. "call TA:127.0.0.1:1720"
 *   hangup           drop the current call
 *   mute / unmute    turn the audio channel it sends off / on
 *   content          open a content channel (once a call) and ask for the content token (H.239 generic request)
 *   nocontent        stop sending content (H.239 generic command)
 *   quit
 * Usage: h323peer [-p call-signalling-port] [-r ras-port] [-n product-id]   (defaults 1820, 1819)
 * Every event is printed on stdout, one line each.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <poll.h>
#include "rvstub.h"

static HAPP app;
static HPVT val;
static HCALL cur;
static HCHAN audioOut, contentOut;
static int audioType = -1, videoType = -1, contentType = -1;   /* saved dataType nodes (own roots) */

static void say(const char *fmt, int a, int b, int c)
{
    printf(fmt, a, b, c);
    printf("\n");
    fflush(stdout);
}

static int saveDataType(int handle)
{
    int parent = pvtParent(val, handle), f = 0, src = handle, root, x;
    char name[64];
    if (parent > 0) {
        pvtGet(val, parent, &f, NULL, NULL, NULL);
        if (!strcmp(pstGetFieldNamePtr(NULL, f), "audioData") || !strcmp(pstGetFieldNamePtr(NULL, f), "videoData")) src = parent;
    }
    pvtGet(val, src, &f, NULL, NULL, NULL);
    snprintf(name, sizeof(name), "%s", pstGetFieldNamePtr(NULL, f));
    root = pvtAddRoot(val, cmGetSynTreeByRootName(app, "capData"), 0, NULL);
    x = pvtBuildByPath(val, root, name, 0, NULL);
    pvtSetTree(val, x, val, src);
    return x;
}

static void forgetCaps(void)
{
    if (audioType > 0) pvtDelete(val, pvtParent(val, audioType));
    if (videoType > 0) pvtDelete(val, pvtParent(val, videoType));
    if (contentType > 0) pvtDelete(val, pvtParent(val, contentType));
    audioType = videoType = contentType = -1;
    audioOut = contentOut = NULL;
}

static HCHAN openChannel(HCALL c, int dataType, int port)
{
    HCHAN ch = NULL;
    if (dataType <= 0 || cmChannelNew(c, NULL, &ch) < 0) return NULL;
    cmChannelSetRTCPAddress(ch, 0, port + 1);
    cmChannelOpenDynamic(ch, dataType, NULL, NULL, 0);
    return ch;
}

static int evNewCall(HAPP a, HCALL c, HAPPCALL *ha) { (void)a; (void)ha; cur = c; say("newcall", 0, 0, 0); return 0; }

static int evState(HAPPCALL ha, HCALL c, int st, int mode)
{
    int size = 0;
    (void)ha;
    if (st == csDisconnected) cmCallGetParam(c, cmParamReleaseCompleteReason, 0, &size, NULL);
    say("state %d mode %d reason %d", st, mode, size);
    if (st == csOffering) {
        cmCallSetParam(c, cmParamConnectDisplay, 0, 0, "far end");
        cmCallAnswer(c);
    } else if (st == csConnected && mode == cmCallConnected) {
        audioOut = openChannel(c, audioType, 41000);
        openChannel(c, videoType, 41002);
    } else if (st == csIdle) {
        cmCallClose(c);
        if (c == cur) cur = NULL;
        forgetCaps();
    }
    return 0;
}

static int evCtrl(HAPPCALL ha, HCALL c, int st, int x)
{
    (void)ha; (void)x;
    say("control %d", st, 0, 0);
    if (st == ctrlTransportConnected) cmCallMasterSlaveDetermine(c, 50);
    return 0;
}

/* answers with the caller's own capability set and keeps its first audio and video capability */
static int evCaps(HAPPCALL ha, HCALL c, void **descs)
{
    cmCapStruct *flat[256];
    int n = 0, d, g, k, node;
    (void)ha;
    for (d = 0; descs[d]; d++) {
        void **groups = descs[d];
        for (g = 0; groups[g]; g++) {
            cmCapStruct **alt = groups[g];
            for (k = 0; alt[k] && n < 255; k++) {
                int j;
                for (j = 0; j < n && flat[j] != alt[k]; j++) ;
                if (j == n) flat[n++] = alt[k];
            }
        }
    }
    flat[n] = NULL;
    say("capabilities %d", n, 0, 0);
    forgetCaps();
    for (k = 0; k < n; k++) {
        if (flat[k]->direction == 2) continue;
        if (!strcmp(flat[k]->name, "extendedVideoCapability")) {
            if (contentType < 0) contentType = saveDataType(flat[k]->capabilityHandle);
            continue;
        }
        if (flat[k]->type == 1 && audioType < 0) audioType = saveDataType(flat[k]->capabilityHandle);
        if (flat[k]->type == 2 && videoType < 0) videoType = saveDataType(flat[k]->capabilityHandle);
    }
    node = cmCallCapabilitiesBuild(c, flat, (void ***)descs);
    cmCallSendCapability(c, node);
    pvtDelete(val, node);
    return 0;
}

static int evMasterSlave(HAPPCALL ha, HCALL c, int status) { (void)ha; (void)c; say("masterslave %d", status, 0, 0); return 0; }
static int evRoundTrip(HAPPCALL ha, HCALL c, int delay) { (void)ha; (void)c; say("roundtrip %d", delay, 0, 0); return 0; }

static int evChannel(HAPPCHAN ha, HCHAN ch, int st, int mode)
{
    int n = cmChannelGetNumber(ch);
    (void)ha;
    say("channel %d state %d mode %d", n, st, mode);
    if (st == chOffering) {
        cmChannelSetAddress(ch, 0, 42000 + 2 * n);
        cmChannelSetRTCPAddress(ch, 0, 42001 + 2 * n);
        cmChannelAnswer(ch);
    }
    return 0;
}

static int evChannelRate(HAPPCHAN ha, HCHAN ch, int rate) { (void)ha; say("channel %d rate %d", cmChannelGetNumber(ch), rate, 0); return 0; }
static int evChannelMisc(HAPPCHAN ha, HCHAN ch, int cmd) { (void)ha; say("channel %d command %d", cmChannelGetNumber(ch), cmd, 0); return 0; }

static void content(int msg, int index, int id, int value)
{
    char p[64];
    snprintf(p, sizeof(p), "messageContent.%d.parameterIdentifier.standard", index);
    pvtBuildByPath(val, msg, p, id, NULL);
    snprintf(p, sizeof(p), "messageContent.%d.parameterValue.unsignedMin", index);
    pvtBuildByPath(val, msg, p, value, NULL);
}

/* a content (H.239 generic) request is accepted with the terminal label and channel it carried */
static int evControlMessage(HAPPCALL ha, HCALL c, void *hc, void *hac, int node, int x)
{
    int sub = 0, i, label = -1, chanNo = -1, id = 0, v = 0, msg = -1, body = -1, e;
    char p[64];
    (void)ha; (void)hc; (void)hac; (void)x;
    pvtGetByPath(val, node, "subMessageIdentifier", NULL, &sub, NULL);
    say("generic %d", sub, 0, 0);
    if (sub != 3) return 0;
    for (i = 1; snprintf(p, sizeof(p), "messageContent.%d", i), (e = pvtGetNodeIdByPath(val, node, p)) > 0; i++) {
        pvtGetByPath(val, e, "parameterIdentifier.standard", NULL, &id, NULL);
        pvtGetByPath(val, e, "parameterValue.unsignedMin", NULL, &v, NULL);
        if (id == 0x2C) label = v;
        if (id == 0x2A) chanNo = v;
    }
    cmBuildMultimediaSystemControlMessage(app, 75, chanNo, &msg, &body);
    pvtSetTree(val, pvtBuildByPath(val, body, "messageIdentifier", 0, NULL), val, pvtGetNodeIdByPath(val, node, "messageIdentifier"));
    pvtBuildByPath(val, body, "subMessageIdentifier", 4, NULL);
    content(body, 1, 0x7e, 0);
    content(body, 2, 0x2C, label);
    content(body, 3, 0x2A, chanNo);
    cmCallSendMessageExt(c, 1, msg);
    pvtDelete(val, msg);
    return 0;
}

/* asks for the content token (after opening the content channel once) or releases it */
static void sendContent(int request)
{
    int msg = -1, body = -1, n;
    if (!cur) return;
    if (request && !contentOut) contentOut = openChannel(cur, contentType, 41004);
    n = contentOut ? cmChannelGetNumber(contentOut) : -1;
    cmBuildMultimediaSystemControlMessage(app, request ? 74 : 76, n, &msg, &body);
    pvtBuildByPath(val, body, "subMessageIdentifier", request ? 3 : 5, NULL);
    content(body, 1, 0x2C, 1);
    content(body, 2, 0x2A, n);
    cmCallSendMessageExt(cur, 1, msg);
    pvtDelete(val, msg);
}

static int evRasRequest(HRAS r, HCALL c, HAPPRAS *ha, int trans, void *m, void *hr)
{
    (void)c; (void)ha; (void)m; (void)hr;
    say("ras request %d", trans, 0, 0);
    cmRASConfirm(r);
    return 0;
}

static void command(char *line)
{
    line[strcspn(line, "\r\n")] = 0;
    if (!strncmp(line, "call ", 5)) {
        HCALL c = NULL;
        if (cur) { say("busy", 0, 0, 0); return; }
        cmCallNew(app, NULL, &c);
        cur = c;
        cmCallMake(c, 384000, 0, line + 5, "", "far end", NULL, 0);
    } else if (!strcmp(line, "hangup")) {
        if (cur) cmCallDropParam(cur, 11);
    } else if (!strcmp(line, "mute") || !strcmp(line, "unmute")) {
        if (audioOut) { if (line[0] == 'm') cmChannelOff(audioOut); else cmChannelOn(audioOut); }
    } else if (!strcmp(line, "content") || !strcmp(line, "nocontent")) {
        sendContent(line[0] == 'c');
    } else if (!strcmp(line, "quit")) {
        exit(0);
    }
}

int main(int argc, char **argv)
{
    int port = 1820, rasPort = 1819, o, fd;
    const char *product = "h323peer";
    char cfg[] = "/tmp/h323peerXXXXXX", line[512];
    FILE *f;
    cmCallEvent callEv;
    cmControlEvent ctrlEv;
    cmChannelEvent chanEv;
    cmGenEvent genEv;
    cmRasEvent rasEv;
    while ((o = getopt(argc, argv, "p:r:n:")) != -1) {
        if (o == 'p') port = atoi(optarg);
        else if (o == 'r') rasPort = atoi(optarg);
        else if (o == 'n') product = optarg;
        else { fprintf(stderr, "usage: %s [-p port] [-r rasPort] [-n productId]\n", argv[0]); return 2; }
    }
    if ((fd = mkstemp(cfg)) < 0 || !(f = fdopen(fd, "w"))) { perror("config"); return 1; }
    fprintf(f, "1 system = 0\n+  manualStart = 1\n   localIPAddress = [7f000001]\n1 RAS = 0\n+  rasPort = %d\n   registrationInfo = 0\n"
               "+   terminalType = 0\n+    vendor = 0\n+     vendor = 0\n+      t35CountryCode = 181\n"
               "       t35Extension = 0\n       manufacturerCode = 1\n-     productId = '%s'\n      versionId = '1.0'\n"
               "-    terminal = 0\n1 Q931 = 0\n+  callSignalingPort = %d\n", rasPort, product, port);
    fclose(f);
    o = cmInitialize(cfg, &app);
    unlink(cfg);
    if (o < 0) { fprintf(stderr, "cmInitialize failed\n"); return 1; }
    val = cmGetValTree(app);
    memset(&callEv, 0, sizeof(callEv));
    memset(&ctrlEv, 0, sizeof(ctrlEv));
    memset(&chanEv, 0, sizeof(chanEv));
    memset(&genEv, 0, sizeof(genEv));
    memset(&rasEv, 0, sizeof(rasEv));
    callEv.f[0] = (fnp)evState;
    ctrlEv.f[1] = (fnp)evCaps;
    ctrlEv.f[4] = (fnp)evMasterSlave;
    ctrlEv.f[6] = (fnp)evRoundTrip;
    ctrlEv.f[10] = (fnp)evCtrl;
    ctrlEv.f[12] = (fnp)evControlMessage;
    chanEv.f[0] = (fnp)evChannel;
    chanEv.f[1] = (fnp)evChannelRate;
    chanEv.f[18] = (fnp)evChannelMisc;
    genEv.f[0] = (fnp)evNewCall;
    rasEv.f[0] = (fnp)evRasRequest;
    cmSetCallEventHandler(app, &callEv, sizeof(callEv));
    cmSetControlEventHandler(app, &ctrlEv, sizeof(ctrlEv));
    cmSetChannelEventHandler(app, &chanEv, sizeof(chanEv));
    cmSetGenEventHandler(app, &genEv, sizeof(genEv));
    cmRASSetEventHandler(app, &rasEv, sizeof(rasEv));
    if (cmStart(app) < 0) { fprintf(stderr, "cannot listen on port %d / %d\n", port, rasPort); return 1; }
    say("listening %d ras %d", port, rasPort, 0);
    for (;;) {
        struct pollfd p = { 0, POLLIN, 0 };
        seliSelectUntil(20);
        if (poll(&p, 1, 0) == 1) {
            if (!fgets(line, sizeof(line), stdin)) {
                /* stdin closed: keep serving until killed */
                close(0);
                for (;;) seliSelectUntil(1000);
            }
            command(line);
        }
    }
}
