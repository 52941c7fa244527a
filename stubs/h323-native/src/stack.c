/*
 * Stand-in for the native H.323 stack (rvh323stack_6_0_0_5), part 2: the application (cmInitialize,
 * cmStart, ...), calls, logical channels, H.245 control (capability sets, master/slave, round-trip
 * delay, flow control, misc and generic messages), RAS transactions, the call parameters, the audit
 * callback and the event loop (seliSelectUntil). Endpoints talk over TCP (one connection per
 * call carries the Q.931 and H.245 messages) and UDP (RAS); a message is a value tree serialized by
 * cmEmEncode in a frame of 4-byte length + 1-byte protocol. Every callback is queued and delivered
 * from inside seliSelectUntil on the thread polling the stack, with the library lock released; any
 * thread may call the entry points.
 */
#define _GNU_SOURCE
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <errno.h>
#include <fcntl.h>
#include <poll.h>
#include <pthread.h>
#include <time.h>
#include <unistd.h>
#include <netdb.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <netinet/tcp.h>
#include <sys/socket.h>
#include "rvstub.h"

/* ---------------- lock ---------------- */
static pthread_mutex_t g;
static pthread_once_t gOnce = PTHREAD_ONCE_INIT;
static __thread int lockDepth;
static void gInit(void)
{
    pthread_mutexattr_t a;
    pthread_mutexattr_init(&a);
    pthread_mutexattr_settype(&a, PTHREAD_MUTEX_RECURSIVE);
    pthread_mutex_init(&g, &a);
}
void stubLock(void) { pthread_once(&gOnce, gInit); pthread_mutex_lock(&g); lockDepth++; }
void stubUnlock(void) { lockDepth--; pthread_mutex_unlock(&g); }
static int releaseAll(void) { int d = lockDepth, i; for (i = 0; i < d; i++) stubUnlock(); return d; }
static void reacquire(int d) { int i; for (i = 0; i < d; i++) stubLock(); }

/* ---------------- objects ---------------- */
typedef struct param { struct param *next; int id, idx, kind, value, len; unsigned char *data; cmAlias alias; } param;
enum { PK_SCALAR, PK_ALIAS, PK_TRANSPORT, PK_BYTES, PK_STRING };

typedef struct chan {
    struct chan *next;
    struct call *c;
    int gen, number, outgoing, state, pt, port, rtcpPort, remoteOff;
    uint32_t ip, rtcpIp;
    HAPPCHAN haChan;
} chan;

typedef struct call {
    struct call *next;
    struct app *a;
    int gen, sock, incoming, announced, state, crv, h245up, closing;
    int localTcsAcked, remoteTcsRecv, msdLocal, msdRemote, msdDone, ctrlDone, msdNumber, rType, rNumber, tcsSeq;
    int nextChan, fullInfo, remoteTcs, msgNodes[2];
    unsigned char *rx;
    int rxLen, rxCap;
    char remote[64], display[256];
    int remotePort;
    struct timespec rtdSent;
    param *params;
    chan *chans;
    HAPPCALL haCall;
} call;

typedef struct ras {
    struct ras *next;
    struct app *a;
    int gen, outgoing, trans, seq, req, resp, reason, pending;
    struct sockaddr_in peer;
    struct timespec deadline;
    HAPPRAS haRas;
} ras;

typedef struct app {
    struct app *next;
    int gen, alive, started, lsock, rsock, cfg, h245cfg, q931Port, rasPort, manualAccept, rasTimeout, nextSeq;
    uint32_t localIp;
    HPVT hVal;
    cmCallEvent callEv;
    cmControlEvent ctrlEv;
    cmChannelEvent chanEv;
    cmGenEvent genEv;
    cmRasEvent rasEv;
    cmProtocolEvent protEv;
    call *calls;
    ras *rases;
} app;

enum { EV_AUDIT, EV_RECV, EV_SEND, EV_STATE, EV_NEWCALL, EV_CTRL, EV_CAPS, EV_MS, EV_RTD, EV_CTRLMSG,
       EV_CHSTATE, EV_CHRATE, EV_CHMISC, EV_RASREQ, EV_RASCONF, EV_RASREJ, EV_RASTIMEOUT, EV_RASSEND, EV_FREE };

typedef struct event {
    struct event *next;
    int type, agen, cgen, chgen, rgen, i1, i2, node, proto, len, port;
    app *a; call *c; chan *ch; ras *r;
    unsigned char *buf;
    char name[64], addr[64];
} event;

static app *apps;
static event *evHead, *evTail;
static int genCounter = 1, wake[2] = { -1, -1 };
typedef void (*auditFn)(int, const char *, const char *, int, void *, int, void *, int, int);
static auditFn audit;

static call *liveCall(app *a, call *c) { call *x; for (x = a ? a->calls : NULL; x; x = x->next) if (x == c) return x; return NULL; }
static call *findCall(HCALL h)
{
    app *a; call *c;
    for (a = apps; a; a = a->next) if (a->alive) for (c = a->calls; c; c = c->next) if (c == h) return c;
    return NULL;
}
static chan *findChan(HCHAN h)
{
    app *a; call *c; chan *ch;
    for (a = apps; a; a = a->next) if (a->alive) for (c = a->calls; c; c = c->next)
        for (ch = c->chans; ch; ch = ch->next) if (ch == h) return ch;
    return NULL;
}
static ras *findRas(HRAS h)
{
    app *a; ras *r;
    for (a = apps; a; a = a->next) if (a->alive) for (r = a->rases; r; r = r->next) if (r == h) return r;
    return NULL;
}
static app *findApp(HAPP h) { app *a; for (a = apps; a; a = a->next) if (a == h && a->alive) return a; return NULL; }

static void wakeUp(void) { char b = 1; if (wake[1] >= 0 && write(wake[1], &b, 1) < 0) { } }

static event *queue(int type, app *a, call *c, chan *ch)
{
    event *e = calloc(1, sizeof(event));
    e->type = type; e->a = a; e->c = c; e->ch = ch;
    e->agen = a ? a->gen : 0; e->cgen = c ? c->gen : 0; e->chgen = ch ? ch->gen : 0;
    if (evTail) evTail->next = e; else evHead = e;
    evTail = e;
    wakeUp();
    return e;
}

static void freeParams(call *c)
{
    param *p, *n;
    for (p = c->params; p; p = n) { n = p->next; free(p->data); free(p); }
    c->params = NULL;
}

/* ---------------- messages ---------------- */
static const char *protSyntax(int proto)
{
    return proto == protH245 ? "MultimediaSystemControlMessage" : proto == protRAS ? "RasMessage" : "Q931Message";
}

static int newRoot(app *a, int proto) { return pvtAddRoot(a->hVal, synByName(protSyntax(proto)), 0, NULL); }

/* the name of the message a root holds: message.<x>, request|response|command|indication.<x> or <x> */
static int msgChild(HPVT h, int root)
{
    static const char *kinds[] = { "message", "request", "response", "command", "indication" };
    int c, f = 0;
    unsigned k;
    for (c = pvtChild(h, root); c > 0; c = pvtBrother(h, c)) {
        pvtGet(h, c, &f, NULL, NULL, NULL);
        for (k = 0; k < sizeof(kinds) / sizeof(kinds[0]); k++) if (!strcmp(fieldName(f), kinds[k])) return c;
    }
    return RV_ERROR;
}

static const char *msgName(HPVT h, int root)
{
    int c = msgChild(h, root), f = 0;
    if (c < 0) c = pvtChild(h, root);
    else c = pvtChild(h, c);
    if (c < 0) return "";
    pvtGet(h, c, &f, NULL, NULL, NULL);
    return fieldName(f);
}

const char *cmGetProtocolMessageName(HAPP hApp, int node)
{
    const char *n;
    app *a;
    stubLock();
    a = findApp(hApp);
    n = a ? msgName(a->hVal, node) : "";
    stubUnlock();
    return n;
}

static int bodyOf(HPVT h, int root) { int c = msgChild(h, root); return c > 0 ? pvtChild(h, c) : pvtChild(h, root); }

static void localAddr(call *c, uint32_t *ip)
{
    struct sockaddr_in sa;
    socklen_t l = sizeof(sa);
    *ip = htonl(INADDR_LOOPBACK);
    if (c->sock >= 0 && getsockname(c->sock, (struct sockaddr *)&sa, &l) == 0) *ip = sa.sin_addr.s_addr;
}

static void putIp(HPVT h, int node, const char *path, uint32_t ip, int port)
{
    char p[256];
    snprintf(p, sizeof(p), "%s%snetwork", path, *path ? "." : "");
    pvtBuildByPath(h, node, p, 4, (const char *)&ip);
    snprintf(p, sizeof(p), "%s%stsapIdentifier", path, *path ? "." : "");
    pvtBuildByPath(h, node, p, port, NULL);
}

static int writeAll(int s, const unsigned char *b, int n)
{
    while (n > 0) {
        ssize_t w = send(s, b, n, MSG_NOSIGNAL);
        if (w < 0) { if (errno == EINTR) continue; return -1; }
        b += w; n -= (int)w;
    }
    return 0;
}

static void callHook(app *a, call *c, int root)
{
    if (a->protEv.f[5]) {
        int d = releaseAll();
        ((int (*)(void *, int, int))a->protEv.f[5])(c, root, 0);
        reacquire(d);
    }
}

/* sends the message held by root (left to the caller) on the call's connection; queues
 * cmEvCallSendMessage + audit on a copy */
static int sendMsg(call *c, int proto, int root)
{
    app *a = c->a;
    unsigned char *b, hdr[5];
    int n, copy;
    event *e;
    if (c->sock < 0) return RV_ERROR;
    callHook(a, c, root);
    if (!liveCall(a, c) || c->sock < 0) return RV_ERROR;
    if (pvtEncodeBuf(a->hVal, root, &b, &n) < 0) return RV_ERROR;
    hdr[0] = n >> 24; hdr[1] = n >> 16; hdr[2] = n >> 8; hdr[3] = n; hdr[4] = (unsigned char)proto;
    if (writeAll(c->sock, hdr, 5) < 0 || writeAll(c->sock, b, n) < 0) { free(b); return RV_ERROR; }
    copy = newRoot(a, proto);
    pvtSetTree(a->hVal, copy, a->hVal, root);
    e = queue(EV_SEND, a, c, NULL);
    e->node = copy; e->proto = proto; e->buf = b; e->len = n;
    snprintf(e->name, sizeof(e->name), "%s", msgName(a->hVal, copy));
    snprintf(e->addr, sizeof(e->addr), "%s", c->remote);
    e->port = c->remotePort;
    return 0;
}

static void state(call *c, int st, int mode)
{
    event *e = queue(EV_STATE, c->a, c, NULL);
    e->i1 = st; e->i2 = mode;
    c->state = st;
}

static void chState(chan *ch, int st, int mode)
{
    event *e = queue(EV_CHSTATE, ch->c->a, ch->c, ch);
    e->i1 = st; e->i2 = mode;
    ch->state = st;
}

/* ---------------- call parameters ---------------- */
static int paramKind(int id)
{
    switch (id - 0x1000) {
    case 1: case 3: case 20:
        return PK_ALIAS;
    case 4: case 5: case 12: case 28:
        return PK_TRANSPORT;
    case 8: case 56:
        return PK_BYTES;
    case 36:
        return PK_STRING;
    }
    return PK_SCALAR;
}

static param *getParam(call *c, int id, int idx)
{
    param *p;
    for (p = c->params; p; p = p->next) if (p->id == id && p->idx == idx) return p;
    return NULL;
}

static param *setParam(call *c, int id, int idx, int kind)
{
    param *p = getParam(c, id, idx), **pp;
    if (!p) {
        p = calloc(1, sizeof(param));
        p->id = id; p->idx = idx;
        for (pp = &c->params; *pp; pp = &(*pp)->next) ;
        *pp = p;
    }
    free(p->data);
    p->data = NULL;
    p->kind = kind;
    return p;
}

static void setBytes(param *p, const void *d, int n) { p->data = malloc(n > 0 ? n : 1); memcpy(p->data, d, n); p->len = n; }

static void setIntParam(call *c, int id, int v) { setParam(c, id, 0, PK_SCALAR)->value = v; }

int cmCallSetParam(HCALL h, int id, int idx, int size, const void *value)
{
    call *c;
    param *p;
    int kind = paramKind(id), rc = 0;
    stubLock();
    if (!(c = findCall(h))) { stubUnlock(); return RV_ERROR; }
    if (!value) kind = PK_SCALAR;
    p = setParam(c, id, idx, kind);
    switch (kind) {
    case PK_SCALAR: p->value = size; break;
    case PK_ALIAS: {
        const cmAlias *al = value;
        p->alias = *al;
        setBytes(p, al->string ? al->string : "", al->string ? al->length : 0);
        p->alias.string = (char *)p->data;
        break; }
    case PK_TRANSPORT: setBytes(p, value, sizeof(cmTransportAddress)); break;
    case PK_BYTES: setBytes(p, value, size > 0 ? size : 16); break;
    case PK_STRING: setBytes(p, value, size > 0 ? size : (int)strlen(value)); break;
    }
    if (id == cmParamCRV) c->crv = p->value;
    stubUnlock();
    return rc;
}

int cmCallGetParam(HCALL h, int id, int idx, int *size, void *value)
{
    call *c;
    param *p;
    int rc = 0;
    stubLock();
    if (!(c = findCall(h)) || !(p = getParam(c, id, idx))) { stubUnlock(); return RV_ERROR; }
    switch (p->kind) {
    case PK_SCALAR: if (size) *size = p->value; break;
    case PK_ALIAS:
        if (value) {
            cmAlias *d = value;
            int n = p->len < 512 ? p->len : 512;
            d->type = p->alias.type; d->pnType = p->alias.pnType; d->transport = p->alias.transport;
            if (d->string) memcpy(d->string, p->data, n);
            d->length = (unsigned short)n;
        }
        if (size) *size = sizeof(cmAlias);
        break;
    default:
        if (value) {
            int n = (size && *size > 0 && *size < p->len) ? *size : p->len;
            memcpy(value, p->data, n);
        }
        if (size) *size = p->len;
        break;
    }
    stubUnlock();
    return rc;
}

int cmCallGetNumOfParams(HCALL h, int id)
{
    call *c;
    param *p;
    int n = 0;
    stubLock();
    if ((c = findCall(h))) for (p = c->params; p; p = p->next) if (p->id == id) n++;
    stubUnlock();
    return n;
}

int cmCallGetDisplayInfo(HCALL h, char *buf, int len)
{
    call *c;
    int n = RV_ERROR;
    stubLock();
    if ((c = findCall(h)) && len > 0) {
        n = (int)strlen(c->display);
        if (n > len) n = len;
        memcpy(buf, c->display, n);
    }
    stubUnlock();
    return n;
}

static const char *aliasName(int type)
{
    static const char *n[] = { "e164", "h323-ID", "endpointID", "gatekeeperID", "url-ID", "transportID", "email-ID", "partyNumber" };
    return (type >= 7 && type <= 14) ? n[type - 7] : "alias";
}
static int aliasType(const char *name)
{
    int t;
    for (t = 7; t <= 14; t++) if (!strcmp(aliasName(t), name)) return t;
    return 7;
}

static void putTransport(HPVT h, int node, const cmTransportAddress *t)
{
    pvtBuildByPath(h, node, "ipAddress.ip", 4, (const char *)&t->addr.v4.ip);
    pvtBuildByPath(h, node, "ipAddress.port", t->port, NULL);
}
static void getTransport(HPVT h, int node, cmTransportAddress *t)
{
    int ip = 0, n;
    memset(t, 0, sizeof(*t));
    if ((n = pvtGetNodeIdByPath(h, node, "ipAddress.ip")) > 0) pvtGetString(h, n, 4, (char *)&ip);
    t->addr.v4.ip = ip;
    t->addr.v4.length = 4;
    t->port = (unsigned short)pvtIntAt(h, node, "ipAddress.port", 0);
}

/* writes every value of a call parameter under node.<name>.<i> */
static void putParams(call *c, int node, int id, const char *name)
{
    HPVT h = c->a->hVal;
    param *p;
    char path[128];
    for (p = c->params; p; p = p->next) {
        int el;
        if (p->id != id) continue;
        snprintf(path, sizeof(path), "%s.%d", name, p->idx + 1);
        el = pvtBuildByPath(h, node, path, 0, NULL);
        if (p->kind == PK_ALIAS) {
            int an = pvtBuildByPath(h, el, aliasName(p->alias.type), 0, NULL);
            if (p->alias.type == 12) putTransport(h, an, &p->alias.transport);
            else pvtBuildByPath(h, an, "", p->len, (const char *)p->data);
        } else if (p->kind == PK_TRANSPORT) putTransport(h, el, (cmTransportAddress *)p->data);
        else if (p->kind == PK_SCALAR) pvtBuildByPath(h, el, "", p->value, NULL);
        else pvtBuildByPath(h, el, "", p->len, (const char *)p->data);
    }
}

/* reads node.<name>.<i> back into call parameter id */
static void getParams(call *c, int node, int id, const char *name)
{
    HPVT h = c->a->hVal;
    int list = pvtGetNodeIdByPath(h, node, name), el, i = 0;
    if (list < 0) return;
    for (el = pvtChild(h, list); el > 0; el = pvtBrother(h, el), i++) {
        int kind = paramKind(id), f = 0, v = 0, s = 0;
        param *p = setParam(c, id, i, kind);
        pvtGet(h, el, &f, NULL, &v, &s);
        if (kind == PK_ALIAS) {
            int an = pvtChild(h, el);
            char tmp[512];
            int n = 0;
            memset(&p->alias, 0, sizeof(p->alias));
            if (an > 0) {
                pvtGet(h, an, &f, NULL, NULL, NULL);
                p->alias.type = aliasType(fieldName(f));
                if (p->alias.type == 12) getTransport(h, an, &p->alias.transport);
                else n = pvtGetString(h, an, sizeof(tmp), tmp);
            }
            setBytes(p, tmp, n > 0 ? n : 0);
            p->alias.length = (unsigned short)p->len;
            p->alias.string = (char *)p->data;
        } else if (kind == PK_TRANSPORT) {
            cmTransportAddress t;
            getTransport(h, el, &t);
            setBytes(p, &t, sizeof(t));
        } else if (s) {
            char tmp[2048];
            int n = pvtGetString(h, el, sizeof(tmp), tmp);
            p->kind = kind == PK_SCALAR ? PK_BYTES : kind;
            setBytes(p, tmp, n > 0 ? n : 0);
        } else { p->kind = PK_SCALAR; p->value = v; }
    }
}

/* ---------------- calls ---------------- */
static call *newCall(app *a, int incoming, int sock)
{
    call *c = calloc(1, sizeof(call)), **pp;
    unsigned char guid[16];
    int i;
    c->a = a; c->gen = genCounter++; c->incoming = incoming; c->sock = sock; c->state = -1;
    c->fullInfo = c->remoteTcs = c->msgNodes[0] = c->msgNodes[1] = -1;
    c->nextChan = 1;
    for (pp = &a->calls; *pp; pp = &(*pp)->next) ;
    *pp = c;
    if (!incoming) {
        for (i = 0; i < 16; i++) guid[i] = (unsigned char)rand();
        setBytes(setParam(c, cmParamCallID, 0, PK_BYTES), guid, 16);
        for (i = 0; i < 16; i++) guid[i] = (unsigned char)rand();
        setBytes(setParam(c, cmParamCID, 0, PK_BYTES), guid, 16);
        c->crv = 1 + rand() % 32767;
        setIntParam(c, cmParamCRV, c->crv);
    }
    return c;
}

/* a closed call's or channel's memory is held back for the next 64 closes, so its handle is not
 * handed to the next new call or channel while the application may still look it up or remove it */
static void retire(void *p)
{
    static void *held[64];
    static int at;
    free(held[at]);
    held[at] = p;
    at = (at + 1) % 64;
}

static void freeChan(chan *ch)
{
    chan **pp;
    for (pp = &ch->c->chans; *pp; pp = &(*pp)->next) if (*pp == ch) { *pp = ch->next; break; }
    retire(ch);
}

static void closeSock(call *c)
{
    if (c->sock >= 0) { close(c->sock); c->sock = -1; }
}

/* the end of a call: channels, control session, then DISCONNECTED with the reason and IDLE */
static void teardown(call *c, int mode, int reason, int local)
{
    chan *ch;
    if (c->state == csIdle || c->state == -1 || c->closing) { closeSock(c); return; }
    c->closing = 1;
    for (ch = c->chans; ch; ch = ch->next) {
        if (ch->state == chConnected || ch->state == chOffering || ch->state == chDialtone)
            chState(ch, chDisconnected, local ? chModeDiscLocal : chModeDiscRemote);
        if (ch->state != chIdle) chState(ch, chIdle, local ? chModeDiscLocal : chModeDiscRemote);
    }
    if (c->h245up) { event *e = queue(EV_CTRL, c->a, c, NULL); e->i1 = ctrlTransportDisconnected; c->h245up = 0; }
    setIntParam(c, cmParamReleaseCompleteReason, reason);
    state(c, csDisconnected, mode);
    state(c, csIdle, mode);
    closeSock(c);
}

static void sendRelease(call *c, int reason)
{
    int root;
    app *a = c->a;
    if (c->sock < 0) return;
    if (c->h245up) {
        root = newRoot(a, protH245);
        pvtBuildByPath(a->hVal, root, "command.endSessionCommand.disconnect", 0, NULL);
        sendMsg(c, protH245, root);
        pvtDelete(a->hVal, root);
    }
    root = newRoot(a, protQ931);
    pvtBuildByPath(a->hVal, root, "callReferenceValue.twoBytes", c->crv, NULL);
    pvtBuildByPath(a->hVal, root, "message.releaseComplete.reason", reason, NULL);
    sendMsg(c, protQ931, root);
    pvtDelete(a->hVal, root);
}

int cmCallNew(HAPP hApp, HAPPCALL haCall, HCALL *phsCall)
{
    app *a;
    call *c;
    stubLock();
    if (!(a = findApp(hApp))) { stubUnlock(); return RV_ERROR; }
    c = newCall(a, 0, -1);
    c->haCall = haCall;
    if (phsCall) *phsCall = c;
    stubUnlock();
    return 0;
}

static int connectTo(const char *host, int port, call *c)
{
    struct addrinfo hints, *res = NULL;
    char ps[16];
    int s, rc = -1;
    struct pollfd pf;
    memset(&hints, 0, sizeof(hints));
    hints.ai_family = AF_INET;
    hints.ai_socktype = SOCK_STREAM;
    snprintf(ps, sizeof(ps), "%d", port);
    if (getaddrinfo(host, ps, &hints, &res) || !res) return -1;
    s = socket(AF_INET, SOCK_STREAM, 0);
    if (s >= 0) {
        fcntl(s, F_SETFL, O_NONBLOCK);
        if (connect(s, res->ai_addr, res->ai_addrlen) == 0) rc = 0;
        else if (errno == EINPROGRESS) {
            int err = 0;
            socklen_t l = sizeof(err);
            pf.fd = s; pf.events = POLLOUT;
            if (poll(&pf, 1, 5000) == 1 && getsockopt(s, SOL_SOCKET, SO_ERROR, &err, &l) == 0 && err == 0) rc = 0;
        }
        fcntl(s, F_SETFL, 0);
        if (rc == 0) {
            int one = 1;
            setsockopt(s, IPPROTO_TCP, TCP_NODELAY, &one, sizeof(one));
            c->sock = s;
            inet_ntop(AF_INET, &((struct sockaddr_in *)res->ai_addr)->sin_addr, c->remote, sizeof(c->remote));
            c->remotePort = port;
        } else close(s);
    }
    freeaddrinfo(res);
    return rc;
}

/* the endpoint type this application sends in setup/connect (from its registrationInfo) */
static void putEndpointInfo(app *a, int node, const char *name)
{
    int src = pvtGetNodeIdByPath(a->hVal, a->cfg, "RAS.registrationInfo.terminalType");
    if (src > 0) {
        int n = pvtBuildByPath(a->hVal, node, name, 0, NULL);
        pvtSetTree(a->hVal, n, a->hVal, src);
    }
}

static int sendSetup(call *c)
{
    app *a = c->a;
    HPVT h = a->hVal;
    int root = newRoot(a, protQ931), s;
    param *p;
    uint32_t ip;
    pvtBuildByPath(h, root, "protocolDiscriminator", 8, NULL);
    pvtBuildByPath(h, root, "callReferenceValue.twoBytes", c->crv, NULL);
    s = pvtBuildByPath(h, root, "message.setup", 0, NULL);
    if ((p = getParam(c, cmParamDisplay, 0))) pvtBuildByPath(h, s, "display", p->len, (const char *)p->data);
    if ((p = getParam(c, cmParamUserUser, 0))) pvtBuildByPath(h, s, "userUser", p->len, (const char *)p->data);
    if ((p = getParam(c, cmParamCallID, 0))) pvtBuildByPath(h, s, "callIdentifier.guid", p->len, (const char *)p->data);
    if ((p = getParam(c, cmParamCID, 0))) pvtBuildByPath(h, s, "conferenceID", p->len, (const char *)p->data);
    if ((p = getParam(c, cmParamRate, 0))) pvtBuildByPath(h, s, "rate", p->value, NULL);
    putParams(c, s, cmParamSourceAddress, "sourceAddress");
    putParams(c, s, cmParamDestinationAddress, "destinationAddress");
    putParams(c, s, cmParamCalledPartyNumber, "calledPartyNumber");
    if (getParam(c, cmParamSrcCallSignalAddress, 0)) putParams(c, s, cmParamSrcCallSignalAddress, "sourceCallSignalAddress");
    else {
        cmTransportAddress t;
        memset(&t, 0, sizeof(t));
        localAddr(c, &ip);
        t.addr.v4.ip = (int)ip;
        t.port = (unsigned short)a->q931Port;
        putTransport(h, pvtBuildByPath(h, s, "sourceCallSignalAddress.1", 0, NULL), &t);
    }
    putEndpointInfo(a, s, "sourceInfo");
    s = sendMsg(c, protQ931, root);
    pvtDelete(h, root);
    return s;
}

/* dest is "TA:host:port" (or "TA:host"); several comma-separated entries take the first TA entry;
 * names without a transport address need a gatekeeper, which is not there */
static int dial(call *c, const char *dest)
{
    char host[256] = "", *colon;
    const char *p = dest ? strstr(dest, "TA:") : NULL;
    int port = 1720, rc = -1;
    if (p) p += 3;
    if (p) {
        snprintf(host, sizeof(host), "%.*s", (int)strcspn(p, ","), p);
        if ((colon = strrchr(host, ':'))) { *colon = 0; port = atoi(colon + 1); }
        {   /* the connect may take a while: the stack keeps running meanwhile */
            call tmp;
            app *a = c->a;
            int gen = c->gen, d;
            memset(&tmp, 0, sizeof(tmp));
            tmp.sock = -1;
            d = releaseAll();
            rc = connectTo(host, port, &tmp);
            reacquire(d);
            if (!liveCall(a, c) || c->gen != gen) { if (tmp.sock >= 0) close(tmp.sock); return RV_ERROR; }
            c->sock = tmp.sock;
            memcpy(c->remote, tmp.remote, sizeof(c->remote));
            c->remotePort = tmp.remotePort;
        }
    }
    if (rc < 0) {
        c->state = csDialtone;
        teardown(c, cmUnreachable, 2 /* cmReasonTypeUnreachableDestination */, 1);
        return 0;
    }
    {
        cmTransportAddress t;
        memset(&t, 0, sizeof(t));
        inet_pton(AF_INET, c->remote, &t.addr.v4.ip);
        t.port = (unsigned short)port;
        setBytes(setParam(c, cmParamDestCallSignalAddress, 0, PK_TRANSPORT), &t, sizeof(t));
    }
    state(c, csDialtone, cmUnknown);
    return sendSetup(c);
}

int cmCallMake(HCALL h, int rate, int capTbl, const char *dest, const char *dst2, const char *display,
               const char *userUser, int userUserLen)
{
    call *c;
    int rc;
    (void)capTbl; (void)dst2;
    stubLock();
    if (!(c = findCall(h)) || c->sock >= 0 || c->state != -1) { stubUnlock(); return RV_ERROR; }
    setIntParam(c, cmParamRate, rate);
    if (display && *display) setBytes(setParam(c, cmParamDisplay, 0, PK_STRING), display, (int)strlen(display));
    if (userUser && userUserLen > 0) setBytes(setParam(c, cmParamUserUser, 0, PK_STRING), userUser, userUserLen);
    rc = dial(c, dest);
    stubUnlock();
    return rc;
}

int cmCallDial(HCALL h)
{
    call *c;
    param *p;
    int rc = RV_ERROR;
    stubLock();
    if ((c = findCall(h)) && c->sock < 0 && (p = getParam(c, cmParamDestinationIpAddress, 0))) {
        cmTransportAddress *t = (cmTransportAddress *)p->data;
        char dest[64], ip[32];
        inet_ntop(AF_INET, &t->addr.v4.ip, ip, sizeof(ip));
        snprintf(dest, sizeof(dest), "TA:%s:%d", ip, t->port);
        rc = dial(c, dest);
    }
    stubUnlock();
    return rc;
}

int cmCallAnswer(HCALL h)
{
    call *c;
    app *a;
    int root, s;
    param *p;
    stubLock();
    if (!(c = findCall(h)) || !c->incoming || c->state != csOffering) { stubUnlock(); return RV_ERROR; }
    a = c->a;
    root = newRoot(a, protQ931);
    pvtBuildByPath(a->hVal, root, "protocolDiscriminator", 8, NULL);
    pvtBuildByPath(a->hVal, root, "callReferenceValue.twoBytes", c->crv, NULL);
    s = pvtBuildByPath(a->hVal, root, "message.connect", 0, NULL);
    if ((p = getParam(c, cmParamConnectDisplay, 0))) pvtBuildByPath(a->hVal, s, "display", p->len, (const char *)p->data);
    putEndpointInfo(a, s, "destinationInfo");
    sendMsg(c, protQ931, root);
    pvtDelete(a->hVal, root);
    state(c, csConnected, cmCallSetupConnected);
    c->h245up = 1;
    queue(EV_CTRL, a, c, NULL)->i1 = ctrlTransportConnected;
    stubUnlock();
    return 0;
}

int cmCallDropParam(HCALL h, int reason)
{
    call *c;
    stubLock();
    if (!(c = findCall(h)) || c->state == csIdle || c->state == -1 || c->closing) { stubUnlock(); return RV_ERROR; }
    sendRelease(c, reason);
    teardown(c, cmLocal, reason, 1);
    stubUnlock();
    return 0;
}

static void freeCall(call *c)
{
    call **pp;
    app *a = c->a;
    int i;
    while (c->chans) freeChan(c->chans);
    freeParams(c);
    if (c->fullInfo > 0) pvtDelete(a->hVal, c->fullInfo);
    if (c->remoteTcs > 0) pvtDelete(a->hVal, c->remoteTcs);
    for (i = 0; i < 2; i++) if (c->msgNodes[i] > 0) pvtDelete(a->hVal, c->msgNodes[i]);
    closeSock(c);
    for (pp = &a->calls; *pp; pp = &(*pp)->next) if (*pp == c) { *pp = c->next; break; }
    free(c->rx);
    retire(c);
}

int cmCallClose(HCALL h)
{
    call *c;
    stubLock();
    if (!(c = findCall(h))) { stubUnlock(); return RV_ERROR; }
    if (c->state != csIdle && c->state != -1 && !c->closing) sendRelease(c, 11);
    freeCall(c);
    stubUnlock();
    return 0;
}

int cmCallGetOrigin(HCALL h, int *origin)
{
    call *c;
    stubLock();
    c = findCall(h);
    if (c && origin) *origin = c->incoming ? 0 : 1;
    stubUnlock();
    return c ? 0 : RV_ERROR;
}

int cmCallSetRate(HCALL h, int rate)
{
    call *c;
    stubLock();
    if ((c = findCall(h))) setIntParam(c, cmParamRate, rate);
    stubUnlock();
    return c ? 0 : RV_ERROR;
}

/* the call's own setup (type 5) or connect (7) message node, to be filled by pvtSetTree */
int cmCallGetMessage(HCALL h, int type)
{
    call *c;
    int i = type == 7 ? 1 : 0, r = RV_ERROR;
    stubLock();
    if ((c = findCall(h))) {
        if (c->msgNodes[i] < 0) c->msgNodes[i] = newRoot(c->a, protQ931);
        r = c->msgNodes[i];
    }
    stubUnlock();
    return r;
}

int cmProtocolCreateMessage(HAPP hApp, int protocol)
{
    app *a;
    int r = RV_ERROR;
    stubLock();
    if ((a = findApp(hApp))) r = newRoot(a, protocol);
    stubUnlock();
    return r;
}

/* ---------------- H.245 control ---------------- */
static void checkControl(call *c)
{
    if (c->h245up && c->localTcsAcked && c->remoteTcsRecv && c->msdDone && !c->ctrlDone) {
        c->ctrlDone = 1;
        queue(EV_CTRL, c->a, c, NULL)->i1 = ctrlConnected;
        state(c, csConnected, cmCallConnected);
    }
}

static int h245Send(call *c, const char *path, int value)
{
    int root = newRoot(c->a, protH245), rc;
    pvtBuildByPath(c->a->hVal, root, path, value, NULL);
    rc = sendMsg(c, protH245, root);
    pvtDelete(c->a->hVal, root);
    return rc;
}

static void msdDecide(call *c)
{
    int myType = pvtIntAt(c->a->hVal, c->a->h245cfg, "masterSlave.terminalType", 50), master;
    event *e;
    if (!c->msdLocal || !c->msdRemote || c->msdDone) return;
    if (myType != c->rType) master = myType > c->rType;
    else if (c->msdNumber != c->rNumber) master = c->msdNumber > c->rNumber;
    else master = !c->incoming;
    c->msdDone = 1;
    h245Send(c, master ? "response.masterSlaveDeterminationAck.decision.slave" : "response.masterSlaveDeterminationAck.decision.master", 0);
    e = queue(EV_MS, c->a, c, NULL);
    e->i1 = master ? 2 : 1;
    checkControl(c);
}

int cmCallMasterSlaveDetermine(HCALL h, int timeout)
{
    call *c;
    int root;
    HPVT hv;
    (void)timeout;
    stubLock();
    if (!(c = findCall(h)) || !c->h245up) { stubUnlock(); return RV_ERROR; }
    hv = c->a->hVal;
    c->msdLocal = 1;
    c->msdNumber = rand() & 0xffffff;
    root = newRoot(c->a, protH245);
    pvtBuildByPath(hv, root, "request.masterSlaveDetermination.terminalType",
                   pvtIntAt(hv, c->a->h245cfg, "masterSlave.terminalType", 50), NULL);
    pvtBuildByPath(hv, root, "request.masterSlaveDetermination.statusDeterminationNumber", c->msdNumber, NULL);
    sendMsg(c, protH245, root);
    pvtDelete(hv, root);
    msdDecide(c);
    stubUnlock();
    return 0;
}

/* a capability handle that points into a received capability table is sent as the entry's whole
 * capability (so a far end can answer with the set it was given) */
static int capSource(HPVT h, int node)
{
    int p, f = 0, pp;
    for (p = node; p > 0; p = pvtParent(h, p)) {
        pvtGet(h, p, &f, NULL, NULL, NULL);
        if (!strcmp(fieldName(f), "capability") && (pp = pvtParent(h, p)) > 0 && (pp = pvtParent(h, pp)) > 0) {
            pvtGet(h, pp, &f, NULL, NULL, NULL);
            if (!strcmp(fieldName(f), "capabilityTable")) return pvtChild(h, p);
        }
    }
    return node;
}

int cmCallCapabilitiesBuild(HCALL h, cmCapStruct **caps, void ***desc)
{
    call *c;
    HPVT hv;
    int root, table, n, d, gi, ai;
    stubLock();
    if (!(c = findCall(h))) { stubUnlock(); return RV_ERROR; }
    hv = c->a->hVal;
    root = pvtAddRoot(hv, synByName("MultimediaSystemControlMessage"), 0, NULL);
    pvtBuildByPath(hv, root, "sequenceNumber", ++c->tcsSeq, NULL);
    table = pvtBuildByPath(hv, root, "capabilityTable", 0, NULL);
    for (n = 0; caps && caps[n]; n++) {
        int e = pvtBuildByPath(hv, table, "*", 0, NULL), src = capSource(hv, caps[n]->capabilityHandle), f = 0;
        pvtBuildByPath(hv, e, "capabilityTableEntryNumber", n + 1, NULL);
        pvtBuildByPath(hv, e, "direction", caps[n]->direction, NULL);
        pvtBuildByPath(hv, e, "type", caps[n]->type, NULL);
        if (pvtGet(hv, src, &f, NULL, NULL, NULL) > 0) {
            int cap = pvtBuildByPath(hv, e, "capability", 0, NULL), x = pvtNewChild(hv, cap, f);
            pvtCopyInto(hv, x, hv, src);
        }
    }
    if (desc) {
        int dl = pvtBuildByPath(hv, root, "capabilityDescriptors", 0, NULL);
        for (d = 0; desc[d]; d++) {
            void **groups = desc[d];
            int de = pvtBuildByPath(hv, dl, "*", 0, NULL), sim;
            pvtBuildByPath(hv, de, "capabilityDescriptorNumber", d, NULL);
            sim = pvtBuildByPath(hv, de, "simultaneousCapabilities", 0, NULL);
            for (gi = 0; groups[gi]; gi++) {
                cmCapStruct **alt = groups[gi];
                int ge = pvtBuildByPath(hv, sim, "*", 0, NULL);
                for (ai = 0; alt[ai]; ai++) {
                    int k;
                    for (k = 0; k < n && caps[k] != alt[ai]; k++) ;
                    if (k < n) pvtBuildByPath(hv, ge, "*", k + 1, NULL);
                }
            }
        }
    }
    stubUnlock();
    return root;
}

int cmCallSendCapability(HCALL h, int node)
{
    call *c;
    int root, rc = RV_ERROR;
    stubLock();
    if ((c = findCall(h)) && c->h245up && pvtIsValid(c->a->hVal, node)) {
        root = newRoot(c->a, protH245);
        pvtSetTree(c->a->hVal, pvtBuildByPath(c->a->hVal, root, "request.terminalCapabilitySet", 0, NULL), c->a->hVal, node);
        rc = sendMsg(c, protH245, root);
        pvtDelete(c->a->hVal, root);
    }
    stubUnlock();
    return rc;
}

int cmCallGetRemoteCapabilities(HCALL h)
{
    call *c;
    int r = RV_ERROR;
    stubLock();
    if ((c = findCall(h)) && c->remoteTcs > 0) r = c->remoteTcs;
    stubUnlock();
    return r;
}

int cmCallRoundTripDelay(HCALL h, int timer)
{
    call *c;
    int rc = RV_ERROR;
    (void)timer;
    stubLock();
    if ((c = findCall(h)) && c->h245up) {
        clock_gettime(CLOCK_MONOTONIC, &c->rtdSent);
        rc = h245Send(c, "request.roundTripDelayRequest.sequenceNumber", 1);
    }
    stubUnlock();
    return rc;
}

int cmBuildMultimediaSystemControlMessage(HAPP hApp, int type, int chanNo, int *msg, int *body)
{
    app *a;
    int root;
    const char *path = type == 74 ? "request.genericRequest" : type == 75 ? "response.genericResponse" :
                       type == 76 ? "command.genericCommand" : type == 77 ? "indication.genericIndication" : NULL;
    (void)chanNo;
    stubLock();
    if (!(a = findApp(hApp)) || !path) { stubUnlock(); return RV_ERROR; }
    root = newRoot(a, protH245);
    if (msg) *msg = root;
    if (body) *body = pvtBuildByPath(a->hVal, root, path, 0, NULL);
    stubUnlock();
    return 0;
}

int cmCallSendMessageExt(HCALL h, int chanType, int node)
{
    call *c;
    int rc = RV_ERROR;
    stubLock();
    if ((c = findCall(h)) && pvtIsValid(c->a->hVal, node)) rc = sendMsg(c, chanType == 1 ? protH245 : protQ931, node);
    stubUnlock();
    return rc;
}

HPROTCONN cmGetTpktChanHandle(HCALL h, int type)
{
    call *c;
    (void)type;
    stubLock();
    c = findCall(h);
    stubUnlock();
    return c;
}

int cmProtocolSendMessage(HAPP hApp, HPROTCONN conn, int node)
{
    call *c;
    int rc = RV_ERROR;
    (void)hApp;
    stubLock();
    if ((c = findCall(conn)) && pvtIsValid(c->a->hVal, node)) rc = sendMsg(c, protH245, node);
    stubUnlock();
    return rc;
}

int cmCallCreateControlSession(HCALL h, cmTransportAddress *addr)
{
    call *c;
    stubLock();
    if (!(c = findCall(h))) { stubUnlock(); return RV_ERROR; }
    if (addr) addr->port = (unsigned short)c->a->q931Port;
    if (!c->h245up) { c->h245up = 1; queue(EV_CTRL, c->a, c, NULL)->i1 = ctrlTransportConnected; }
    stubUnlock();
    return 0;
}

int cmCallCloseControlSession(HCALL h)
{
    call *c;
    stubLock();
    if ((c = findCall(h)) && c->h245up) {
        c->h245up = 0;
        queue(EV_CTRL, c->a, c, NULL)->i1 = ctrlTransportDisconnected;
    }
    stubUnlock();
    return c ? 0 : RV_ERROR;
}

int cmCallHasControlSession(HCALL h)
{
    call *c;
    int r;
    stubLock();
    c = findCall(h);
    r = c && c->h245up ? 1 : 0;
    stubUnlock();
    return r;
}

/* ---------------- channels ---------------- */
int cmChannelNew(HCALL h, HAPPCHAN haChan, HCHAN *ph)
{
    call *c;
    chan *ch, **pp;
    stubLock();
    if (!(c = findCall(h))) { stubUnlock(); return RV_ERROR; }
    ch = calloc(1, sizeof(chan));
    ch->c = c; ch->gen = genCounter++; ch->outgoing = 1; ch->number = c->nextChan++; ch->state = -1; ch->haChan = haChan;
    for (pp = &c->chans; *pp; pp = &(*pp)->next) ;
    *pp = ch;
    if (ph) *ph = ch;
    stubUnlock();
    return 0;
}

static chan *chanByNumber(call *c, int number, int outgoing)
{
    chan *ch;
    for (ch = c->chans; ch; ch = ch->next) if (ch->number == number && ch->outgoing == outgoing && ch->state != chIdle) return ch;
    return NULL;
}

#define CHAN_SETTER(fn, stmt) int fn(HCHAN h, int a1, int a2) { chan *ch; stubLock(); \
    if ((ch = findChan(h))) { stmt; } stubUnlock(); return ch ? 0 : RV_ERROR; }
CHAN_SETTER(cmChannelSetAddress, ch->ip = (uint32_t)a1; ch->port = a2)
CHAN_SETTER(cmChannelSetRTCPAddress, ch->rtcpIp = (uint32_t)a1; ch->rtcpPort = a2)

int cmChannelSetDynamicRTPPayloadType(HCHAN h, int pt)
{
    chan *ch;
    stubLock();
    if ((ch = findChan(h))) ch->pt = pt;
    stubUnlock();
    return ch ? 0 : RV_ERROR;
}

int cmChannelGetNumber(HCHAN h)
{
    chan *ch;
    int n = RV_ERROR;
    stubLock();
    if ((ch = findChan(h))) n = ch->number;
    stubUnlock();
    return n;
}

void cmChannelGetCallHandles(HCHAN h, HCALL *hsCall, HAPPCALL *haCall)
{
    chan *ch;
    stubLock();
    ch = findChan(h);
    if (hsCall) *hsCall = ch ? ch->c : NULL;
    if (haCall) *haCall = ch ? ch->c->haCall : NULL;
    stubUnlock();
}

int cmChannelOpenDynamic(HCHAN h, int dataType, HCHAN assoc, HCHAN sep, int sepEp)
{
    chan *ch;
    call *c;
    HPVT hv;
    int root, olc, f = 0, dt, x, sid;
    uint32_t ip;
    (void)assoc; (void)sep; (void)sepEp;
    stubLock();
    if (!(ch = findChan(h)) || !(c = ch->c)->h245up || ch->state != -1 || !pvtIsValid(c->a->hVal, dataType)) {
        stubUnlock();
        return RV_ERROR;
    }
    hv = c->a->hVal;
    root = newRoot(c->a, protH245);
    olc = pvtBuildByPath(hv, root, "request.openLogicalChannel", 0, NULL);
    pvtBuildByPath(hv, olc, "forwardLogicalChannelNumber", ch->number, NULL);
    dt = pvtBuildByPath(hv, olc, "forwardLogicalChannelParameters.dataType", 0, NULL);
    pvtGet(hv, dataType, &f, NULL, NULL, NULL);
    x = pvtNewChild(hv, dt, f);
    pvtCopyInto(hv, x, hv, dataType);
    sid = !strcmp(fieldName(f), "audioData") ? 1 : !strcmp(fieldName(f), "videoData") ? 2 : 3;
    pvtBuildByPath(hv, olc, "forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters.sessionID", sid, NULL);
    if (ch->pt > 0)
        pvtBuildByPath(hv, olc, "forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters.dynamicRTPPayloadType", ch->pt, NULL);
    localAddr(c, &ip);
    putIp(hv, olc, "forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters.mediaControlChannel.unicastAddress.iPAddress",
          ch->rtcpIp ? ch->rtcpIp : ip, ch->rtcpPort);
    ch->state = chDialtone;
    x = sendMsg(c, protH245, root);
    pvtDelete(hv, root);
    stubUnlock();
    return x;
}

int cmChannelAnswer(HCHAN h)
{
    chan *ch;
    call *c;
    HPVT hv;
    int root, ack;
    uint32_t ip;
    stubLock();
    if (!(ch = findChan(h)) || ch->outgoing || ch->state != chOffering) { stubUnlock(); return RV_ERROR; }
    c = ch->c;
    hv = c->a->hVal;
    localAddr(c, &ip);
    root = newRoot(c->a, protH245);
    ack = pvtBuildByPath(hv, root, "response.openLogicalChannelAck", 0, NULL);
    pvtBuildByPath(hv, ack, "forwardLogicalChannelNumber", ch->number, NULL);
    putIp(hv, ack, "forwardMultiplexAckParameters.h2250LogicalChannelAckParameters.mediaChannel.unicastAddress.iPAddress",
          ch->ip ? ch->ip : ip, ch->port);
    putIp(hv, ack, "forwardMultiplexAckParameters.h2250LogicalChannelAckParameters.mediaControlChannel.unicastAddress.iPAddress",
          ch->rtcpIp ? ch->rtcpIp : ip, ch->rtcpPort);
    sendMsg(c, protH245, root);
    pvtDelete(hv, root);
    chState(ch, chConnected, chModeOn);
    if (ch->remoteOff) chState(ch, chConnected, chModeOff);
    stubUnlock();
    return 0;
}

/* closes (or, not yet answered, rejects) a channel: DISCONNECTED now, IDLE when the far end acks */
int cmChannelDrop(HCHAN h)
{
    chan *ch;
    call *c;
    int root;
    stubLock();
    if (!(ch = findChan(h)) || ch->state == chIdle || ch->state == chDisconnected || ch->state == -1) {
        stubUnlock();
        return RV_ERROR;
    }
    c = ch->c;
    root = newRoot(c->a, protH245);
    if (!ch->outgoing && ch->state == chOffering) {
        pvtBuildByPath(c->a->hVal, root, "response.openLogicalChannelReject.forwardLogicalChannelNumber", ch->number, NULL);
        sendMsg(c, protH245, root);
        chState(ch, chDisconnected, chModeDiscLocal);
        chState(ch, chIdle, chModeDiscLocal);
    } else {
        pvtBuildByPath(c->a->hVal, root, "request.closeLogicalChannel.forwardLogicalChannelNumber", ch->number, NULL);
        pvtBuildByPath(c->a->hVal, root, ch->outgoing ? "request.closeLogicalChannel.source.user" :
                       "request.closeLogicalChannel.source.lcse", 0, NULL);
        sendMsg(c, protH245, root);
        chState(ch, chDisconnected, chModeDiscLocal);
    }
    pvtDelete(c->a->hVal, root);
    stubUnlock();
    return 0;
}

int cmChannelClose(HCHAN h)
{
    chan *ch;
    stubLock();
    if (!(ch = findChan(h))) { stubUnlock(); return RV_ERROR; }
    if (ch->state == chConnected || ch->state == chOffering) cmChannelDrop(h);
    freeChan(ch);
    stubUnlock();
    return 0;
}

static int chanCommand(HCHAN h, const char *path, int type, const char *typePath, int value)
{
    chan *ch;
    int root, rc = RV_ERROR;
    stubLock();
    if ((ch = findChan(h)) && ch->c->h245up) {
        HPVT hv = ch->c->a->hVal;
        int m;
        root = newRoot(ch->c->a, protH245);
        m = pvtBuildByPath(hv, root, path, 0, NULL);
        pvtBuildByPath(hv, m, type ? "logicalChannelNumber" : "scope.logicalChannelNumber", ch->number, NULL);
        pvtBuildByPath(hv, m, typePath, value, NULL);
        rc = sendMsg(ch->c, protH245, root);
        pvtDelete(hv, root);
    }
    stubUnlock();
    return rc;
}

int cmChannelOff(HCHAN h) { return chanCommand(h, "indication.miscellaneousIndication", 1, "type.logicalChannelInactive", 0); }
int cmChannelOn(HCHAN h) { return chanCommand(h, "indication.miscellaneousIndication", 1, "type.logicalChannelActive", 0); }
int cmChannelFlowControl(HCHAN h, int rate) { return chanCommand(h, "command.flowControlCommand", 0, "restriction.maximumBitRate", rate); }
int cmChannelSendMiscCommand(HCHAN h, int cmd) { return chanCommand(h, "command.miscellaneousCommand", 1, "type.command", cmd); }

/* ---------------- receiving ---------------- */
static void recvEvents(call *c, int proto, int root, const unsigned char *b, int n)
{
    event *e = queue(EV_AUDIT, c->a, c, NULL);
    e->node = root; e->proto = proto;
    e->buf = malloc(n > 0 ? n : 1); memcpy(e->buf, b, n); e->len = n;
    snprintf(e->name, sizeof(e->name), "%s", msgName(c->a->hVal, root));
    snprintf(e->addr, sizeof(e->addr), "%s", c->remote);
    e->port = c->remotePort;
    queue(EV_RECV, c->a, c, NULL)->node = root;
}

static void gotQ931(call *c, int root, const char *name, int body, const unsigned char *b, int n)
{
    app *a = c->a;
    HPVT h = a->hVal;
    if (!strcmp(name, "setup") && c->incoming && !c->announced) {
        int src;
        c->announced = 1;
        c->crv = pvtIntAt(h, root, "callReferenceValue.twoBytes", 0);
        setIntParam(c, cmParamCRV, c->crv);
        {   /* callIdentifier.guid */
            char g16[16];
            int gn = pvtGetNodeIdByPath(h, body, "callIdentifier.guid");
            if (gn > 0 && pvtGetString(h, gn, 16, g16) == 16) setBytes(setParam(c, cmParamCallID, 0, PK_BYTES), g16, 16);
            gn = pvtGetNodeIdByPath(h, body, "conferenceID");
            if (gn > 0 && pvtGetString(h, gn, 16, g16) == 16) setBytes(setParam(c, cmParamCID, 0, PK_BYTES), g16, 16);
        }
        getParams(c, body, cmParamSourceAddress, "sourceAddress");
        getParams(c, body, cmParamSrcCallSignalAddress, "sourceCallSignalAddress");
        setIntParam(c, cmParamRate, pvtIntAt(h, body, "rate", 0));
        if ((src = pvtGetNodeIdByPath(h, body, "display")) > 0) {
            int l = pvtGetString(h, src, sizeof(c->display) - 1, c->display);
            c->display[l > 0 ? l : 0] = 0;
        }
        if ((src = pvtGetNodeIdByPath(h, body, "sourceInfo")) > 0) {
            c->fullInfo = pvtAddRoot(h, synByName("EndpointType"), 0, NULL);
            pvtSetTree(h, c->fullInfo, h, src);
            setIntParam(c, cmParamFullSourceInfo, c->fullInfo);
        }
        queue(EV_NEWCALL, a, c, NULL);
        recvEvents(c, protQ931, root, b, n);
        state(c, csOffering, 10 /* OFFERING_CREATE */);
        if (!a->manualAccept) {
            int r = newRoot(a, protQ931);
            pvtBuildByPath(h, r, "protocolDiscriminator", 8, NULL);
            pvtBuildByPath(h, r, "callReferenceValue.twoBytes", c->crv, NULL);
            pvtBuildByPath(h, r, "message.alerting", 0, NULL);
            sendMsg(c, protQ931, r);
            pvtDelete(h, r);
        }
        return;
    }
    recvEvents(c, protQ931, root, b, n);
    if (!strcmp(name, "alerting") && !c->incoming && c->state < csRingBack) state(c, csRingBack, cmUnknown);
    else if (!strcmp(name, "callProceeding") && !c->incoming && c->state < csProceeding) state(c, csProceeding, cmUnknown);
    else if (!strcmp(name, "connect") && !c->incoming && c->state != csConnected) {
        int src;
        if ((src = pvtGetNodeIdByPath(h, body, "display")) > 0) {
            int l = pvtGetString(h, src, sizeof(c->display) - 1, c->display);
            c->display[l > 0 ? l : 0] = 0;
        }
        if ((src = pvtGetNodeIdByPath(h, body, "destinationInfo")) > 0) {
            c->fullInfo = pvtAddRoot(h, synByName("EndpointType"), 0, NULL);
            pvtSetTree(h, c->fullInfo, h, src);
            setIntParam(c, cmParamFullDestinationInfo, c->fullInfo);
        }
        state(c, csConnected, cmCallSetupConnected);
        c->h245up = 1;
        queue(EV_CTRL, a, c, NULL)->i1 = ctrlTransportConnected;
    } else if (!strcmp(name, "releaseComplete")) {
        int reason = pvtIntAt(h, body, "reason", 11);
        int mode = (c->state != csConnected && reason == 3) ? cmReject : (c->state != csConnected && reason == 9) ? cmBusy : cmNormal;
        teardown(c, mode, reason, 0);
    }
}

static void gotH245(call *c, int root, const char *name, int body, const unsigned char *b, int n)
{
    app *a = c->a;
    HPVT h = a->hVal;
    chan *ch;
    event *e;
    recvEvents(c, protH245, root, b, n);
    if (!strcmp(name, "terminalCapabilitySet")) {
        if (c->remoteTcs > 0) pvtDelete(h, c->remoteTcs);
        c->remoteTcs = pvtAddRoot(h, synByName("MultimediaSystemControlMessage"), 0, NULL);
        pvtSetTree(h, c->remoteTcs, h, body);
        queue(EV_CAPS, a, c, NULL)->node = body;
        h245Send(c, "response.terminalCapabilitySetAck.sequenceNumber", pvtIntAt(h, body, "sequenceNumber", 0));
        c->remoteTcsRecv = 1;
        checkControl(c);
    } else if (!strcmp(name, "terminalCapabilitySetAck")) {
        c->localTcsAcked = 1;
        checkControl(c);
    } else if (!strcmp(name, "masterSlaveDetermination")) {
        c->msdRemote = 1;
        c->rType = pvtIntAt(h, body, "terminalType", 0);
        c->rNumber = pvtIntAt(h, body, "statusDeterminationNumber", 0);
        msdDecide(c);
    } else if (!strcmp(name, "openLogicalChannel")) {
        chan **pp;
        ch = calloc(1, sizeof(chan));
        ch->c = c; ch->gen = genCounter++; ch->outgoing = 0; ch->state = chOffering;
        ch->number = pvtIntAt(h, body, "forwardLogicalChannelNumber", 0);
        for (pp = &c->chans; *pp; pp = &(*pp)->next) ;
        *pp = ch;
        e = queue(EV_CHSTATE, a, c, ch);
        e->i1 = chOffering; e->i2 = chModeOn;
    } else if (!strcmp(name, "openLogicalChannelAck")) {
        if ((ch = chanByNumber(c, pvtIntAt(h, body, "forwardLogicalChannelNumber", 0), 1)) && ch->state == chDialtone)
            chState(ch, chConnected, chModeOn);
    } else if (!strcmp(name, "openLogicalChannelReject")) {
        if ((ch = chanByNumber(c, pvtIntAt(h, body, "forwardLogicalChannelNumber", 0), 1))) {
            chState(ch, chDisconnected, chModeDiscRemote);
            chState(ch, chIdle, chModeDiscRemote);
        }
    } else if (!strcmp(name, "closeLogicalChannel")) {
        int num = pvtIntAt(h, body, "forwardLogicalChannelNumber", 0);
        int theirs = pvtGetNodeIdByPath(h, body, "source.user") > 0;
        if ((ch = chanByNumber(c, num, !theirs))) {
            if (ch->state != chDisconnected) chState(ch, chDisconnected, chModeDiscRemote);
            chState(ch, chIdle, chModeDiscRemote);
        }
        h245Send(c, theirs ? "response.closeLogicalChannelAck.forwardLogicalChannelNumber" :
                 "response.closeLogicalChannelAck.reverseLogicalChannelNumber", num);
    } else if (!strcmp(name, "closeLogicalChannelAck")) {
        int num = pvtIntAt(h, body, "forwardLogicalChannelNumber", -1), out = 1;
        if (num < 0) { num = pvtIntAt(h, body, "reverseLogicalChannelNumber", 0); out = 0; }
        if ((ch = chanByNumber(c, num, out)) && ch->state == chDisconnected) chState(ch, chIdle, chModeDiscLocal);
    } else if (!strcmp(name, "flowControlCommand")) {
        if ((ch = chanByNumber(c, pvtIntAt(h, body, "scope.logicalChannelNumber", 0), 1))) {
            e = queue(EV_CHRATE, a, c, ch);
            e->i1 = pvtIntAt(h, body, "restriction.maximumBitRate", 0);
        }
    } else if (!strcmp(name, "miscellaneousCommand")) {
        if ((ch = chanByNumber(c, pvtIntAt(h, body, "logicalChannelNumber", 0), 1))) {
            e = queue(EV_CHMISC, a, c, ch);
            e->i1 = pvtIntAt(h, body, "type.command", 0);
        }
    } else if (!strcmp(name, "miscellaneousIndication")) {
        /* on a channel not answered yet the mode is kept and reported once it is connected */
        if ((ch = chanByNumber(c, pvtIntAt(h, body, "logicalChannelNumber", 0), 0))) {
            ch->remoteOff = pvtGetNodeIdByPath(h, body, "type.logicalChannelInactive") > 0;
            if (ch->state == chConnected) chState(ch, chConnected, ch->remoteOff ? chModeOff : chModeOn);
        }
    } else if (!strcmp(name, "roundTripDelayRequest")) {
        h245Send(c, "response.roundTripDelayResponse.sequenceNumber", pvtIntAt(h, body, "sequenceNumber", 0));
    } else if (!strcmp(name, "roundTripDelayResponse")) {
        struct timespec now;
        clock_gettime(CLOCK_MONOTONIC, &now);
        e = queue(EV_RTD, a, c, NULL);
        e->i1 = (int)((now.tv_sec - c->rtdSent.tv_sec) * 1000 + (now.tv_nsec - c->rtdSent.tv_nsec) / 1000000);
    } else if (!strncmp(name, "generic", 7)) {
        queue(EV_CTRLMSG, a, c, NULL)->node = body;
    }
}

static void gotFrame(call *c, int proto, const unsigned char *b, int n)
{
    app *a = c->a;
    int root = newRoot(a, proto), body;
    char name[64];
    if (pvtDecodeBuf(a->hVal, root, b, n) < 0) {
        pvtDelete(a->hVal, root);
        return;
    }
    snprintf(name, sizeof(name), "%s", msgName(a->hVal, root));
    body = bodyOf(a->hVal, root);
    if (proto == protQ931) gotQ931(c, root, name, body, b, n);
    else if (c->announced || !c->incoming) gotH245(c, root, name, body, b, n);
    queue(EV_FREE, a, NULL, NULL)->node = root;
}

static void readCall(call *c)
{
    int gen = c->gen;
    app *a = c->a;
    if (c->rxCap - c->rxLen < 65536) { c->rxCap = c->rxLen + 65536 * 2; c->rx = realloc(c->rx, c->rxCap); }
    {
        ssize_t r = recv(c->sock, c->rx + c->rxLen, c->rxCap - c->rxLen, MSG_DONTWAIT);
        if (r == 0 || (r < 0 && errno != EAGAIN && errno != EINTR)) {
            teardown(c, cmNormal, 11, 0);
            return;
        }
        if (r < 0) return;
        c->rxLen += (int)r;
    }
    while (c->rxLen >= 5) {
        int len = (c->rx[0] << 24) | (c->rx[1] << 16) | (c->rx[2] << 8) | c->rx[3];
        if (len < 0 || c->rxLen < 5 + len) break;
        gotFrame(c, c->rx[4], c->rx + 5, len);
        if (!liveCall(a, c) || c->gen != gen) return;
        memmove(c->rx, c->rx + 5 + len, c->rxLen - 5 - len);
        c->rxLen -= 5 + len;
    }
}

/* ---------------- RAS ---------------- */
static const char *rasParamNames[] = {
    "gatekeeperIdentifier", "rasAddress", "callSignalAddress", "endpointType", "terminalType", "endpointAlias",
    "terminalAlias", "discoveryComplete", "endpointVendor", "callType", "callModel", "endpointIdentifier",
    "destinationInfo", "srcInfo", "destExtraCallInfo", "destCallSignalAddress", "srcCallSignalAddress",
    "bandWidth", "activeMC", "answerCall", "irrFrequency", "replyAddress", "disengageReason", "rejectedAlias",
    "rejectReason", "conferenceID", "destinationIpAddress", "nonStandard", "nonStandardData", "callReferenceValue",
    "multicastTransaction", "transportQOS", "keepAlive", "timeToLive", "delay", "callIdentifier", "answeredCall",
    "almostOutOfResources", "alternateGatekeeper", "altGKInfo", "altGKisPermanent", "empty", "sourceInfo",
    "needResponse", "maintainConnection", "multipleCalls", "willRespondToIRR", "supportsAltGK",
    "additiveRegistration", "supportsAdditiveRegistration", "segmentedResponseSupported", "nextSegmentRequested",
    "capacityInfoRequested", "hopCount", "invalidTerminalAlias", "unregReason", "irrStatus", "callHandle",
    "extension", "applicationHandle", "retries", "timeout", "localAddressIndex", "restart", "sourceEndpointInfo",
    "modifiedSrcInfo", "canMapSrcAlias"
};
static const char *rasMsg(int trans, int stage)
{
    static const char *base[] = { "", "gatekeeper", "registration", "unregistration", "admission", "disengage",
                                  "bandwidth", "location", "info", "nonStandard", "unknown", "", "unsolicitedInfo",
                                  "serviceControl" };
    static char buf[64];
    const char *b = (trans >= 1 && trans <= 13) ? base[trans] : "unknown";
    snprintf(buf, sizeof(buf), "%s%s", b, stage == 1 ? "Request" : stage == 2 ? "Confirm" : "Reject");
    return buf;
}

static int rasBody(ras *r, int stage, int create)
{
    HPVT h = r->a->hVal;
    int *root = stage == 1 ? &r->req : &r->resp;
    if (*root <= 0) {
        if (!create) return RV_ERROR;
        *root = newRoot(r->a, protRAS);
        pvtBuildByPath(h, *root, rasMsg(r->trans, stage == 3 ? 3 : stage), 0, NULL);
    }
    return pvtChild(h, *root);
}

int cmRASStartTransaction(HAPP hApp, HAPPRAS haRas, HRAS *phRas, int trans, cmTransportAddress *dest, HCALL hsCall)
{
    app *a;
    ras *r, **pp;
    (void)hsCall;
    stubLock();
    if (!(a = findApp(hApp))) { stubUnlock(); return RV_ERROR; }
    r = calloc(1, sizeof(ras));
    r->a = a; r->gen = genCounter++; r->outgoing = 1; r->trans = trans; r->haRas = haRas; r->seq = ++a->nextSeq;
    r->peer.sin_family = AF_INET;
    if (dest) { r->peer.sin_addr.s_addr = (uint32_t)dest->addr.v4.ip; r->peer.sin_port = htons(dest->port); }
    for (pp = &a->rases; *pp; pp = &(*pp)->next) ;
    *pp = r;
    rasBody(r, 1, 1);
    if (phRas) *phRas = r;
    stubUnlock();
    return 0;
}

int cmRASSetParam(HRAS h, int stage, int param, int idx, int size, const void *value)
{
    ras *r;
    HPVT hv;
    int body, el;
    char path[96];
    stubLock();
    if (!(r = findRas(h)) || param < 0 || param >= (int)(sizeof(rasParamNames) / sizeof(rasParamNames[0])) ||
        (body = rasBody(r, stage == 1 ? 1 : stage, 1)) < 0) {
        stubUnlock();
        return RV_ERROR;
    }
    hv = r->a->hVal;
    snprintf(path, sizeof(path), "%s.%d", rasParamNames[param], idx + 1);
    el = pvtBuildByPath(hv, body, path, 0, NULL);
    if (!value) pvtBuildByPath(hv, el, "", size, NULL);
    else if (size == (int)sizeof(cmTransportAddress)) putTransport(hv, el, value);
    else if (size == (int)sizeof(cmAlias)) {
        const cmAlias *al = value;
        int an = pvtBuildByPath(hv, el, aliasName(al->type), 0, NULL);
        if (al->type == 12) putTransport(hv, an, &al->transport);
        else pvtBuildByPath(hv, an, "", al->length, al->string ? al->string : "");
    } else pvtBuildByPath(hv, el, "", size, value);
    stubUnlock();
    return 0;
}

int cmRASGetParam(HRAS h, int stage, int param, int idx, int *size, void *value)
{
    ras *r;
    HPVT hv;
    int body, el, f = 0, v = 0, s = 0, k;
    char path[96];
    stubLock();
    if (!(r = findRas(h)) || param < 0 || param >= (int)(sizeof(rasParamNames) / sizeof(rasParamNames[0])) ||
        (body = rasBody(r, stage == 1 ? 1 : stage, 0)) < 0) {
        stubUnlock();
        return RV_ERROR;
    }
    hv = r->a->hVal;
    snprintf(path, sizeof(path), "%s.%d", rasParamNames[param], idx + 1);
    if ((el = pvtGetNodeIdByPath(hv, body, path)) < 0) { stubUnlock(); return RV_ERROR; }
    pvtGet(hv, el, &f, NULL, &v, &s);
    if ((k = pvtChild(hv, el)) > 0) {
        pvtGet(hv, k, &f, NULL, NULL, NULL);
        if (!strcmp(fieldName(f), "ipAddress")) {
            if (value) getTransport(hv, el, value);
            if (size) *size = sizeof(cmTransportAddress);
        } else {
            cmAlias *d = value;
            if (d) {
                d->type = aliasType(fieldName(f));
                if (d->type == 12) getTransport(hv, k, &d->transport);
                else if (d->string) { int n = pvtGetString(hv, k, 512, d->string); d->length = n > 0 ? n : 0; }
            }
            if (size) *size = sizeof(cmAlias);
        }
    } else if (s && value) {
        int n = pvtGetString(hv, el, size && *size > 0 ? *size : v, value);
        if (size) *size = n;
    } else if (size) *size = v;
    stubUnlock();
    return 0;
}

int cmRASGetNumOfParams(HRAS h, int stage, int param)
{
    ras *r;
    int body, list, n = 0;
    stubLock();
    if ((r = findRas(h)) && param >= 0 && param < (int)(sizeof(rasParamNames) / sizeof(rasParamNames[0])) &&
        (body = rasBody(r, stage == 1 ? 1 : stage, 0)) > 0 &&
        (list = pvtGetNodeIdByPath(r->a->hVal, body, rasParamNames[param])) > 0)
        n = pvtNumChilds(r->a->hVal, list);
    stubUnlock();
    return n;
}

static int rasSend(ras *r, int kind, int root, int stage)
{
    app *a = r->a;
    unsigned char *b, *f;
    int n, copy;
    event *e;
    if (a->rsock < 0) return RV_ERROR;
    if (a->protEv.f[7]) {
        int d = releaseAll();
        ((int (*)(void *, int, int, int))a->protEv.f[7])(r, root, 0, 0);
        reacquire(d);
        if (!findRas(r)) return RV_ERROR;
    }
    if (pvtEncodeBuf(a->hVal, root, &b, &n) < 0) return RV_ERROR;
    f = malloc(n + 16);
    f[0] = (unsigned char)kind;
    f[1] = r->seq >> 24; f[2] = r->seq >> 16; f[3] = r->seq >> 8; f[4] = r->seq;
    f[5] = (unsigned char)r->trans; f[6] = (unsigned char)r->reason;
    memcpy(f + 7, b, n);
    sendto(a->rsock, f, n + 7, 0, (struct sockaddr *)&r->peer, sizeof(r->peer));
    free(f);
    copy = newRoot(a, protRAS);
    pvtSetTree(a->hVal, copy, a->hVal, root);
    e = queue(EV_RASSEND, a, NULL, NULL);
    e->r = r; e->rgen = r->gen; e->node = copy; e->i1 = stage; e->proto = protRAS; e->buf = b; e->len = n;
    snprintf(e->name, sizeof(e->name), "%s", msgName(a->hVal, copy));
    inet_ntop(AF_INET, &r->peer.sin_addr, e->addr, sizeof(e->addr));
    e->port = ntohs(r->peer.sin_port);
    return 0;
}

int cmRASRequest(HRAS h)
{
    ras *r;
    int rc = RV_ERROR;
    stubLock();
    if ((r = findRas(h)) && r->outgoing && r->req > 0) {
        clock_gettime(CLOCK_MONOTONIC, &r->deadline);
        r->deadline.tv_sec += r->a->rasTimeout;
        r->pending = 1;
        rc = rasSend(r, 1, r->req, 1);
    }
    stubUnlock();
    return rc;
}

static int rasAnswer(HRAS h, int stage, int reason)
{
    ras *r;
    int rc = RV_ERROR;
    stubLock();
    if ((r = findRas(h)) && !r->outgoing) {
        if (r->resp > 0 && stage == 3) { pvtDelete(r->a->hVal, r->resp); r->resp = 0; }
        rasBody(r, stage, 1);
        r->reason = reason;
        rc = rasSend(r, stage, r->resp, stage);
    }
    stubUnlock();
    return rc;
}

int cmRASConfirm(HRAS h) { return rasAnswer(h, 2, 0); }
int cmRASReject(HRAS h, int reason) { return rasAnswer(h, 3, reason); }

int cmRASClose(HRAS h)
{
    ras *r, **pp;
    stubLock();
    if (!(r = findRas(h))) { stubUnlock(); return RV_ERROR; }
    if (r->req > 0) pvtDelete(r->a->hVal, r->req);
    if (r->resp > 0) pvtDelete(r->a->hVal, r->resp);
    for (pp = &r->a->rases; *pp; pp = &(*pp)->next) if (*pp == r) { *pp = r->next; break; }
    free(r);
    stubUnlock();
    return 0;
}

int cmiRASGetRequest(HRAS h) { ras *r; int n; stubLock(); n = (r = findRas(h)) ? r->req : RV_ERROR; stubUnlock(); return n; }
int cmiRASGetResponse(HRAS h) { ras *r; int n; stubLock(); n = (r = findRas(h)) && r->resp > 0 ? r->resp : RV_ERROR; stubUnlock(); return n; }

static void readRas(app *a)
{
    unsigned char b[65536];
    struct sockaddr_in from;
    socklen_t fl = sizeof(from);
    ssize_t n = recvfrom(a->rsock, b, sizeof(b), MSG_DONTWAIT, (struct sockaddr *)&from, &fl);
    int kind, seq, root;
    ras *r;
    event *e;
    if (n < 7) return;
    kind = b[0];
    seq = (b[1] << 24) | (b[2] << 16) | (b[3] << 8) | b[4];
    root = newRoot(a, protRAS);
    if (pvtDecodeBuf(a->hVal, root, b + 7, (int)n - 7) < 0) { pvtDelete(a->hVal, root); return; }
    if (kind == 1) {
        ras **pp;
        r = calloc(1, sizeof(ras));
        r->a = a; r->gen = genCounter++; r->trans = b[5]; r->seq = seq; r->peer = from; r->req = root;
        for (pp = &a->rases; *pp; pp = &(*pp)->next) ;
        *pp = r;
    } else {
        for (r = a->rases; r; r = r->next) if (r->outgoing && r->seq == seq && r->pending) break;
        if (!r) { pvtDelete(a->hVal, root); return; }
        r->pending = 0;
        if (r->resp > 0) pvtDelete(a->hVal, r->resp);
        r->resp = root;
        r->reason = b[6];
    }
    e = queue(EV_AUDIT, a, NULL, NULL);
    e->node = root; e->proto = protRAS;
    e->buf = malloc(n - 7); memcpy(e->buf, b + 7, n - 7); e->len = (int)n - 7;
    snprintf(e->name, sizeof(e->name), "%s", msgName(a->hVal, root));
    inet_ntop(AF_INET, &from.sin_addr, e->addr, sizeof(e->addr));
    e->port = ntohs(from.sin_port);
    e = queue(kind == 1 ? EV_RASREQ : kind == 2 ? EV_RASCONF : EV_RASREJ, a, NULL, NULL);
    e->r = r; e->rgen = r->gen; e->i1 = kind == 1 ? r->trans : r->reason;
}

/* ---------------- application ---------------- */
int cmStartUp(void) { return 0; }
int cmShutdown(void) { return 0; }
int cmThreadAttach(HAPP hApp, int id) { (void)hApp; (void)id; return 0; }
int msAdd(const char *s) { (void)s; return 0; }
void msOpen(void) { }
int msSetDebugLevel(int l) { (void)l; return 0; }
/* the stand-in writes no stack log and meets no unknown message: these two callbacks are not kept */
void msSetStackNotify(void *f) { (void)f; }
void SetAuditCallbackFunc(auditFn f) { stubLock(); audit = f; stubUnlock(); }
void SetAuditUnknownMessageFunc(void *f) { (void)f; }

int cmInitialize(const char *file, HAPP *lphApp)
{
    app *a;
    int v;
    char ip[4];
    stubLock();
    if (wake[0] < 0) {
        if (pipe(wake) == 0) { fcntl(wake[0], F_SETFL, O_NONBLOCK); fcntl(wake[1], F_SETFL, O_NONBLOCK); }
        srand((unsigned)time(NULL) ^ (unsigned)getpid());
    }
    a = calloc(1, sizeof(app));
    a->gen = genCounter++; a->alive = 1; a->lsock = a->rsock = -1;
    a->hVal = pvtConstruct(0, 200000);
    a->cfg = pvtAddRoot(a->hVal, synByName("config"), 0, NULL);
    if (file && pvtReadConfig(a->hVal, a->cfg, file) < 0) {
        free(a);
        stubUnlock();
        return RV_ERROR;
    }
    a->q931Port = pvtIntAt(a->hVal, a->cfg, "Q931.callSignalingPort", 1720);
    a->rasPort = pvtIntAt(a->hVal, a->cfg, "RAS.rasPort", 1719);
    a->manualAccept = pvtIntAt(a->hVal, a->cfg, "Q931.manualAccept", 0);
    a->rasTimeout = pvtIntAt(a->hVal, a->cfg, "RAS.responseTimeOut", 4);
    a->h245cfg = pvtGetNodeIdByPath(a->hVal, a->cfg, "h245");
    if ((v = pvtGetNodeIdByPath(a->hVal, a->cfg, "system.localIPAddress")) > 0 && pvtGetString(a->hVal, v, 4, ip) == 4)
        memcpy(&a->localIp, ip, 4);
    a->next = apps;
    apps = a;
    if (lphApp) *lphApp = a;
    stubUnlock();
    return 0;
}

HPVT cmGetValTree(HAPP hApp) { app *a; HPVT h; stubLock(); a = findApp(hApp); h = a ? a->hVal : NULL; stubUnlock(); return h; }
int cmGetH245ConfigurationHandle(HAPP hApp) { app *a; int n; stubLock(); n = (a = findApp(hApp)) ? a->h245cfg : RV_ERROR; stubUnlock(); return n; }

static int openSock(app *a, int type, int port)
{
    struct sockaddr_in sa;
    int s = socket(AF_INET, type, 0), one = 1;
    if (s < 0) return -1;
    setsockopt(s, SOL_SOCKET, SO_REUSEADDR, &one, sizeof(one));
    memset(&sa, 0, sizeof(sa));
    sa.sin_family = AF_INET;
    sa.sin_addr.s_addr = a->localIp;
    sa.sin_port = htons((unsigned short)port);
    if (bind(s, (struct sockaddr *)&sa, sizeof(sa)) < 0 || (type == SOCK_STREAM && listen(s, 16) < 0)) { close(s); return -1; }
    fcntl(s, F_SETFD, FD_CLOEXEC);
    return s;
}

static int boundPort(int s)
{
    struct sockaddr_in sa;
    socklen_t l = sizeof(sa);
    return (s >= 0 && getsockname(s, (struct sockaddr *)&sa, &l) == 0) ? ntohs(sa.sin_port) : 0;
}

int cmStart(HAPP hApp)
{
    app *a;
    int rc = 0;
    stubLock();
    if (!(a = findApp(hApp))) { stubUnlock(); return RV_ERROR; }
    if (!a->started) {
        a->lsock = openSock(a, SOCK_STREAM, a->q931Port);
        a->rsock = openSock(a, SOCK_DGRAM, a->rasPort);
        if (a->lsock < 0 || a->rsock < 0) {
            if (a->lsock >= 0) close(a->lsock);
            if (a->rsock >= 0) close(a->rsock);
            a->lsock = a->rsock = -1;
            rc = RV_ERROR;
        } else {
            a->q931Port = boundPort(a->lsock);
            a->rasPort = boundPort(a->rsock);
            a->started = 1;
        }
    }
    stubUnlock();
    return rc;
}

static void stopApp(app *a)
{
    while (a->calls) {
        call *c = a->calls;
        if (c->state != csIdle && c->state != -1 && !c->closing) sendRelease(c, 11);
        freeCall(c);
    }
    while (a->rases) cmRASClose(a->rases);
    if (a->lsock >= 0) close(a->lsock);
    if (a->rsock >= 0) close(a->rsock);
    a->lsock = a->rsock = -1;
    a->started = 0;
}

int cmStop(HAPP hApp)
{
    app *a;
    stubLock();
    if ((a = findApp(hApp))) stopApp(a);
    stubUnlock();
    return a ? 0 : RV_ERROR;
}

/* the application and its tree stay allocated (the Java side may still hold the handles); the
 * tree's nodes are freed */
int cmEnd(HAPP hApp)
{
    app *a;
    event *e;
    stubLock();
    if (!(a = findApp(hApp))) { stubUnlock(); return RV_ERROR; }
    stopApp(a);
    a->alive = 0;
    for (e = evHead; e; e = e->next) if (e->a == a) e->agen = -1;
    {
        pvtTree *t = a->hVal;
        int i;
        for (i = 0; i < t->cap; i++) free(t->n[i].str);
        free(t->n);
        t->n = NULL; t->cap = 0; t->curSize = 0; t->freeHead = 0;
    }
    stubUnlock();
    return 0;
}

static int localAddress(HAPP hApp, cmTransportAddress *t, int ras)
{
    app *a;
    stubLock();
    if (!(a = findApp(hApp)) || !t) { stubUnlock(); return RV_ERROR; }
    memset(t, 0, sizeof(*t));
    t->addr.v4.ip = a->localIp ? (int)a->localIp : (int)htonl(INADDR_LOOPBACK);
    t->addr.v4.length = 4;
    t->port = (unsigned short)(ras ? a->rasPort : a->q931Port);
    stubUnlock();
    return 0;
}

int cmGetLocalCallSignalAddress(HAPP hApp, cmTransportAddress *t) { return localAddress(hApp, t, 0); }

int cmGetLocalRASAddress(HAPP hApp, cmTransportAddress *t) { return localAddress(hApp, t, 1); }

#define SETTER(fn, T, fld) int fn(HAPP hApp, T *ev, int size) { app *a; stubLock(); \
    if ((a = findApp(hApp)) && ev) { memset(&a->fld, 0, sizeof(a->fld)); \
        memcpy(&a->fld, ev, size > 0 && size < (int)sizeof(a->fld) ? (size_t)size : sizeof(a->fld)); } \
    stubUnlock(); return a ? 0 : RV_ERROR; }
SETTER(cmSetCallEventHandler, cmCallEvent, callEv)
SETTER(cmSetControlEventHandler, cmControlEvent, ctrlEv)
SETTER(cmSetChannelEventHandler, cmChannelEvent, chanEv)
SETTER(cmSetGenEventHandler, cmGenEvent, genEv)
SETTER(cmRASSetEventHandler, cmRasEvent, rasEv)
SETTER(cmSetProtocolEventHandler, cmProtocolEvent, protEv)

/* ---------------- event delivery ---------------- */
/* the 3 levels the capabilities callback reads: descriptors -> simultaneous groups -> alternatives */
static void **buildCaps(HPVT h, int tcs, cmCapStruct **store)
{
    int table = pvtGetNodeIdByPath(h, tcs, "capabilityTable"), e, n = 0, dl, d, nd = 0;
    cmCapStruct *caps;
    void **descs;
    if (table > 0) n = pvtNumChilds(h, table);
    caps = calloc(n + 1, sizeof(cmCapStruct));
    for (e = table > 0 ? pvtChild(h, table) : -1, n = 0; e > 0; e = pvtBrother(h, e), n++) {
        int top = pvtChild(h, pvtGetNodeIdByPath(h, e, "capability")), f = 0, target = top;
        if (top > 0) {
            pvtGet(h, top, &f, NULL, NULL, NULL);
            if (!strcmp(fieldName(f), "audioData") || !strcmp(fieldName(f), "videoData")) target = pvtChild(h, top);
            else if (!strcmp(fieldName(f), "data")) target = pvtChild(h, pvtGetNodeIdByPath(h, top, "application"));
            else if (!strcmp(fieldName(f), "genericControlCapability")) target = pvtGetNodeIdByPath(h, top, "capabilityIdentifier");
            if (target <= 0) target = top;
            pvtGet(h, target, &f, NULL, NULL, NULL);
            if (!strcmp(fieldName(f), "capabilityIdentifier") && pvtChild(h, target) > 0)
                pvtGet(h, pvtChild(h, target), &f, NULL, NULL, NULL);
        }
        caps[n].name = fieldName(f);
        caps[n].capabilityId = pvtIntAt(h, e, "capabilityTableEntryNumber", n + 1);
        caps[n].capabilityHandle = target;
        caps[n].direction = pvtIntAt(h, e, "direction", 1);
        caps[n].type = pvtIntAt(h, e, "type", 0);
    }
    dl = pvtGetNodeIdByPath(h, tcs, "capabilityDescriptors");
    if (dl > 0) nd = pvtNumChilds(h, dl);
    descs = calloc(nd + 1, sizeof(void *));
    for (d = 0, e = dl > 0 ? pvtChild(h, dl) : -1; e > 0; e = pvtBrother(h, e), d++) {
        int sim = pvtGetNodeIdByPath(h, e, "simultaneousCapabilities"), ng = sim > 0 ? pvtNumChilds(h, sim) : 0, gi = 0, ge;
        void **groups = calloc(ng + 1, sizeof(void *));
        for (ge = sim > 0 ? pvtChild(h, sim) : -1; ge > 0; ge = pvtBrother(h, ge), gi++) {
            int na = pvtNumChilds(h, ge), ai = 0, x, k;
            cmCapStruct **alt = calloc(na + 1, sizeof(cmCapStruct *));
            for (x = pvtChild(h, ge); x > 0; x = pvtBrother(h, x)) {
                int num = 0;
                pvtGet(h, x, NULL, NULL, &num, NULL);
                for (k = 0; k < n; k++) if (caps[k].capabilityId == num) { alt[ai++] = &caps[k]; break; }
            }
            groups[gi] = alt;
        }
        descs[d] = groups;
    }
    *store = caps;
    return descs;
}

static void freeCaps(void **descs, cmCapStruct *caps)
{
    int d, gi;
    for (d = 0; descs[d]; d++) {
        void **groups = descs[d];
        for (gi = 0; groups[gi]; gi++) free(groups[gi]);
        free(groups);
    }
    free(descs);
    free(caps);
}

static void deliver(event *e)
{
    app *a = e->a;
    call *c = e->c;
    chan *ch = e->ch;
    ras *r = e->r;
    int d;
    if (e->type == EV_FREE) { if (a && a->alive && a->gen == e->agen) pvtDelete(a->hVal, e->node); return; }
    if (!a || !findApp(a) || a->gen != e->agen) return;
    if (c && (!liveCall(a, c) || c->gen != e->cgen)) {
        if (e->type == EV_SEND) pvtDelete(a->hVal, e->node);
        return;
    }
    if (ch) { chan *x; for (x = c->chans; x && x != ch; x = x->next) ; if (!x || ch->gen != e->chgen) return; }
    if (e->rgen && (!findRas(r) || r->gen != e->rgen)) { if (e->type == EV_RASSEND) pvtDelete(a->hVal, e->node); return; }
    switch (e->type) {
    case EV_AUDIT:
        if (audit) { auditFn f = audit; d = releaseAll(); f(e->proto, e->name, e->addr, e->port, a->hVal, e->node, e->buf, e->len, 1); reacquire(d); }
        break;
    case EV_RECV:
        if (a->callEv.f[17]) { d = releaseAll(); ((int (*)(void *, void *, int))a->callEv.f[17])(c->haCall, c, e->node); reacquire(d); }
        break;
    case EV_SEND:
        if (a->callEv.f[18]) { d = releaseAll(); ((int (*)(void *, void *, int))a->callEv.f[18])(c->haCall, c, e->node); reacquire(d); }
        /* fall through */
    case EV_RASSEND:
        if (e->type == EV_RASSEND && a->rasEv.f[4]) {
            d = releaseAll(); ((int (*)(void *, void *, int, int))a->rasEv.f[4])(r->haRas, r, e->i1, e->node); reacquire(d);
        }
        if (audit) { auditFn f = audit; d = releaseAll(); f(e->proto, e->name, e->addr, e->port, a->hVal, e->node, e->buf, e->len, 0); reacquire(d); }
        if (findApp(a)) pvtDelete(a->hVal, e->node);
        break;
    case EV_STATE:
        if (a->callEv.f[0]) { d = releaseAll(); ((int (*)(void *, void *, int, int))a->callEv.f[0])(c->haCall, c, e->i1, e->i2); reacquire(d); }
        break;
    case EV_NEWCALL:
        if (a->genEv.f[0]) { d = releaseAll(); ((int (*)(void *, void *, void *))a->genEv.f[0])(a, c, &c->haCall); reacquire(d); }
        break;
    case EV_CTRL:
        if (a->ctrlEv.f[10]) { d = releaseAll(); ((int (*)(void *, void *, int, int))a->ctrlEv.f[10])(c->haCall, c, e->i1, 0); reacquire(d); }
        break;
    case EV_CAPS:
        if (a->ctrlEv.f[1] && pvtIsValid(a->hVal, e->node)) {
            cmCapStruct *caps;
            void **descs = buildCaps(a->hVal, e->node, &caps);
            d = releaseAll();
            ((int (*)(void *, void *, void *))a->ctrlEv.f[1])(c->haCall, c, descs);
            reacquire(d);
            freeCaps(descs, caps);
        }
        break;
    case EV_MS:
        if (a->ctrlEv.f[4]) { d = releaseAll(); ((int (*)(void *, void *, int))a->ctrlEv.f[4])(c->haCall, c, e->i1); reacquire(d); }
        break;
    case EV_RTD:
        if (a->ctrlEv.f[6]) { d = releaseAll(); ((int (*)(void *, void *, int))a->ctrlEv.f[6])(c->haCall, c, e->i1); reacquire(d); }
        break;
    case EV_CTRLMSG:
        if (a->ctrlEv.f[12]) {
            d = releaseAll();
            ((int (*)(void *, void *, void *, void *, int, int))a->ctrlEv.f[12])(c->haCall, c, NULL, NULL, e->node, 0);
            reacquire(d);
        }
        break;
    case EV_CHSTATE:
        if (a->chanEv.f[0]) { d = releaseAll(); ((int (*)(void *, void *, int, int))a->chanEv.f[0])(ch->haChan, ch, e->i1, e->i2); reacquire(d); }
        break;
    case EV_CHRATE:
        if (a->chanEv.f[1]) { d = releaseAll(); ((int (*)(void *, void *, int))a->chanEv.f[1])(ch->haChan, ch, e->i1); reacquire(d); }
        break;
    case EV_CHMISC:
        if (a->chanEv.f[18]) { d = releaseAll(); ((int (*)(void *, void *, int))a->chanEv.f[18])(ch->haChan, ch, e->i1); reacquire(d); }
        break;
    case EV_RASREQ:
        if (a->rasEv.f[0]) {
            d = releaseAll();
            ((int (*)(void *, void *, void *, int, void *, void *))a->rasEv.f[0])(r, NULL, &r->haRas, e->i1, NULL, NULL);
            reacquire(d);
        }
        break;
    case EV_RASCONF:
        if (a->rasEv.f[1]) { d = releaseAll(); ((int (*)(void *, void *))a->rasEv.f[1])(r->haRas, r); reacquire(d); }
        break;
    case EV_RASREJ:
        if (a->rasEv.f[2]) { d = releaseAll(); ((int (*)(void *, void *, int))a->rasEv.f[2])(r->haRas, r, e->i1); reacquire(d); }
        break;
    case EV_RASTIMEOUT:
        if (a->rasEv.f[3]) { d = releaseAll(); ((int (*)(void *, void *))a->rasEv.f[3])(r->haRas, r); reacquire(d); }
        break;
    }
}

static void dispatch(void)
{
    event *e;
    while ((e = evHead)) {
        evHead = e->next;
        if (!evHead) evTail = NULL;
        deliver(e);
        free(e->buf);
        free(e);
    }
}

#define MAXFD 256
int seliSelectUntil(int ms)
{
    struct pollfd pf[MAXFD];
    void *obj[MAXFD];
    int gens[MAXFD], kinds[MAXFD], n = 0, i;
    app *a;
    call *c;
    ras *r;
    struct timespec now;
    stubLock();
    if (wake[0] >= 0) { pf[n].fd = wake[0]; pf[n].events = POLLIN; kinds[n] = 0; obj[n] = NULL; gens[n++] = 0; }
    for (a = apps; a; a = a->next) {
        if (!a->alive || !a->started) continue;
        if (n < MAXFD) { pf[n].fd = a->lsock; pf[n].events = POLLIN; kinds[n] = 1; obj[n] = a; gens[n++] = a->gen; }
        if (n < MAXFD) { pf[n].fd = a->rsock; pf[n].events = POLLIN; kinds[n] = 2; obj[n] = a; gens[n++] = a->gen; }
        for (c = a->calls; c && n < MAXFD; c = c->next)
            if (c->sock >= 0) { pf[n].fd = c->sock; pf[n].events = POLLIN; kinds[n] = 3; obj[n] = c; gens[n++] = c->gen; }
    }
    if (evHead) ms = 0;
    stubUnlock();
    if (n > 0) poll(pf, n, ms < 0 ? 0 : ms);
    stubLock();
    for (i = 0; i < n; i++) {
        if (!(pf[i].revents & (POLLIN | POLLHUP | POLLERR))) continue;
        if (kinds[i] == 0) { char b[64]; while (read(wake[0], b, sizeof(b)) > 0) ; continue; }
        if (kinds[i] == 3) {
            for (a = apps; a; a = a->next) if ((c = liveCall(a, obj[i])) && c->gen == gens[i] && c->sock == pf[i].fd) readCall(c);
            continue;
        }
        a = obj[i];
        if (!findApp(a) || a->gen != gens[i] || !a->started) continue;
        if (kinds[i] == 1) {
            struct sockaddr_in sa;
            socklen_t l = sizeof(sa);
            int s = accept(a->lsock, (struct sockaddr *)&sa, &l), one = 1;
            if (s >= 0) {
                fcntl(s, F_SETFD, FD_CLOEXEC);
                setsockopt(s, IPPROTO_TCP, TCP_NODELAY, &one, sizeof(one));
                c = newCall(a, 1, s);
                inet_ntop(AF_INET, &sa.sin_addr, c->remote, sizeof(c->remote));
                c->remotePort = ntohs(sa.sin_port);
            }
        } else readRas(a);
    }
    clock_gettime(CLOCK_MONOTONIC, &now);
    for (a = apps; a; a = a->next)
        if (a->alive) for (r = a->rases; r; r = r->next)
            if (r->pending && (now.tv_sec > r->deadline.tv_sec ||
                               (now.tv_sec == r->deadline.tv_sec && now.tv_nsec >= r->deadline.tv_nsec))) {
                event *e = queue(EV_RASTIMEOUT, a, NULL, NULL);
                r->pending = 0;
                e->r = r; e->rgen = r->gen;
            }
    /* incoming connections that closed before their setup are dropped */
    for (a = apps; a; a = a->next) {
        call *nx;
        if (!a->alive) continue;
        for (c = a->calls; c; c = nx) { nx = c->next; if (c->incoming && !c->announced && c->sock < 0) freeCall(c); }
    }
    dispatch();
    stubUnlock();
    return 0;
}

