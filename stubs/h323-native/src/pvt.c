/*
 * Stand-in for the native H.323 stack (rvh323stack_6_0_0_5), part 1: the value tree (pvt*), syntax
 * handles (pst*), field names and ids, message encode/decode (cmEm*) and the configuration file read
 * by cmInitialize. A tree node has a field (name id), an int value or a byte string, and ordered
 * children; the value of a node with children is the field id of its first child (the CHOICE rule
 * the Java code reads), or the number of its elements when they are unnamed. Field ids the Java code
 * hard-codes keep their numbers; other names get ids as they are first used. Encoded messages carry
 * names, not ids.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <ctype.h>
#include <pthread.h>
#include "rvstub.h"

void stubLock(void);
void stubUnlock(void);

/* ---------------- field names ---------------- */
static const struct { const char *name; int id; } fixedIds[] = {
    {"audioData", 6853}, {"videoData", 32293}, {"data", 10505}, {"capability", 8206},
    {"genericControlCapability", 14612}, {"g711Alaw56k", 14210}, {"g711Alaw64k", 14223},
    {"g711Ulaw56k", 14236}, {"g711Ulaw64k", 14249}, {"g722-48k", 14262}, {"g722-56k", 14272},
    {"g722-64k", 14282}, {"g7231", 14292}, {"g7231AnnexCCapability", 14299}, {"g728", 14432},
    {"g729", 14438}, {"g729AnnexA", 14444}, {"g729AnnexAwAnnexB", 14456}, {"g729Extensions", 14475},
    {"g729wAnnexB", 14491}, {"genericAudioCapability", 14554}, {"h261VideoCapability", 15991},
    {"h263VideoCapability", 16122}, {"genericVideoCapability", 14925}, {"extendedVideoCapability", 13174},
    {"standard", 28556}, {"h221NonStandard", 15186}, {"routeCallToGatekeeper", 16881},
    {"routeCallToMC", 16904}, {"callForwarded", 6023},
};
#define FIRST_DYNAMIC_ID 40000
static char **dynNames;
static int dynCount, dynCap;

const char *fieldName(int id)
{
    unsigned i;
    if (id <= 0) return "";
    for (i = 0; i < sizeof(fixedIds) / sizeof(fixedIds[0]); i++)
        if (fixedIds[i].id == id) return fixedIds[i].name;
    if (id >= FIRST_DYNAMIC_ID && id < FIRST_DYNAMIC_ID + dynCount) return dynNames[id - FIRST_DYNAMIC_ID];
    return "";
}

static int fieldId(const char *name)
{
    unsigned i;
    int j;
    if (!name || !*name) return 0;
    for (i = 0; i < sizeof(fixedIds) / sizeof(fixedIds[0]); i++)
        if (!strcmp(fixedIds[i].name, name)) return fixedIds[i].id;
    for (j = 0; j < dynCount; j++)
        if (!strcmp(dynNames[j], name)) return FIRST_DYNAMIC_ID + j;
    if (dynCount == dynCap) {
        dynCap = dynCap ? dynCap * 2 : 256;
        dynNames = realloc(dynNames, dynCap * sizeof(char *));
    }
    dynNames[dynCount] = strdup(name);
    return FIRST_DYNAMIC_ID + dynCount++;
}

/* ---------------- syntax handles ---------------- */
typedef struct syn { struct syn *next; char name[64]; } syn;
static syn *syns;

HPST synByName(const char *name)
{
    syn *s;
    if (!name) name = "";
    for (s = syns; s; s = s->next)
        if (!strcmp(s->name, name)) return s;
    s = calloc(1, sizeof(syn));
    snprintf(s->name, sizeof(s->name), "%s", name);
    s->next = syns;
    syns = s;
    return s;
}

static const char q931Syntax[] = "Q931Message", h245Syntax[] = "MultimediaSystemControlMessage";
const void *cmEmGetQ931Syntax(void) { return q931Syntax; }
const void *cmEmGetH245Syntax(void) { return h245Syntax; }

HPST pstConstruct(const void *syntax, const char *rootName)
{
    HPST r;
    (void)syntax;
    stubLock();
    r = synByName(rootName);
    stubUnlock();
    return r;
}

HPST cmGetSynTreeByRootName(HAPP hApp, const char *name)
{
    HPST r;
    (void)hApp;
    stubLock();
    r = synByName(name);
    stubUnlock();
    return r;
}

int pstGetRootName(HPST pst, int len, char *buf)
{
    if (!pst || len <= 0) return RV_ERROR;
    snprintf(buf, len, "%s", ((syn *)pst)->name);
    return 0;
}

int pstGetRoot(HPST pst) { return pst ? 1 : RV_ERROR; }

/* node "types" are the pstNodeType codes: 1 integer, 6 octet string, 15 choice, 16 sequence */
int pstGetNodeType(HPST pst, int synNodeId)
{
    (void)pst;
    return (synNodeId >= 1 && synNodeId <= 20) ? synNodeId : 16;
}

int pstGetFieldName(HPST pst, int field, int len, char *buf)
{
    const char *n;
    (void)pst;
    if (len <= 0) return RV_ERROR;
    stubLock();
    n = fieldName(field);
    snprintf(buf, len, "%s", n);
    stubUnlock();
    return (int)strlen(buf);
}

const char *pstGetFieldNamePtr(HPST pst, int field)
{
    const char *n;
    (void)pst;
    stubLock();
    n = fieldName(field);
    stubUnlock();
    return n;
}

/* ---------------- value tree ---------------- */
#define T(h) ((pvtTree *)(h))

HPVT pvtConstruct(int stringBufferSize, int numOfNodes)
{
    pvtTree *t = calloc(1, sizeof(pvtTree));
    (void)stringBufferSize;
    t->maxNodes = numOfNodes > 0 ? numOfNodes : 100000;
    t->freeHead = 0;
    return t;
}

int pvtIsValid(HPVT h, int node)
{
    return h && node >= 1 && node <= T(h)->cap && T(h)->n[node - 1].used;
}
#define N(h, id) (T(h)->n[(id) - 1])

static int newNode(HPVT h)
{
    pvtTree *t = T(h);
    int id;
    if (t->curSize >= t->maxNodes) return RV_ERROR;
    if (!t->freeHead) {
        int ncap = t->cap ? t->cap * 2 : 1024, i;
        if (ncap > t->maxNodes) ncap = t->maxNodes;
        if (t->cap >= ncap) return RV_ERROR;
        t->n = realloc(t->n, ncap * sizeof(pvtNode));
        memset(t->n + t->cap, 0, (ncap - t->cap) * sizeof(pvtNode));
        for (i = t->cap; i < ncap; i++) t->n[i].next = (i + 2 <= ncap) ? i + 2 : 0;
        t->freeHead = t->cap + 1;
        t->cap = ncap;
    }
    id = t->freeHead;
    t->freeHead = t->n[id - 1].next;
    memset(&t->n[id - 1], 0, sizeof(pvtNode));
    t->n[id - 1].used = 1;
    if (++t->curSize > t->maxUsage) t->maxUsage = t->curSize;
    return id;
}

int pvtNewChild(HPVT h, int parent, int field)
{
    int id = newNode(h);
    if (id < 0) return id;
    N(h, id).field = field;
    N(h, id).parent = parent;
    if (parent) {
        N(h, id).syn = N(h, parent).syn;
        N(h, id).prev = N(h, parent).last;
        if (N(h, parent).last) N(h, N(h, parent).last).next = id;
        else N(h, parent).child = id;
        N(h, parent).last = id;
    }
    return id;
}

static void pvtSetStr(HPVT h, int node, const char *s, int len)
{
    free(N(h, node).str);
    N(h, node).str = malloc(len > 0 ? len : 1);
    if (len > 0) memcpy(N(h, node).str, s, len);
    N(h, node).strLen = len;
    N(h, node).isString = 1;
    N(h, node).value = len;
    N(h, node).hasValue = 1;
}

static void freeSubtree(HPVT h, int id)
{
    int c = N(h, id).child, nx;
    while (c) { nx = N(h, c).next; freeSubtree(h, c); c = nx; }
    free(N(h, id).str);
    memset(&N(h, id), 0, sizeof(pvtNode));
    N(h, id).next = T(h)->freeHead;
    T(h)->freeHead = id;
    T(h)->curSize--;
}

static void unlink_(HPVT h, int id)
{
    int p = N(h, id).parent;
    if (!p) return;
    if (N(h, id).prev) N(h, N(h, id).prev).next = N(h, id).next; else N(h, p).child = N(h, id).next;
    if (N(h, id).next) N(h, N(h, id).next).prev = N(h, id).prev; else N(h, p).last = N(h, id).prev;
}

static void clearChildren(HPVT h, int id)
{
    int c = N(h, id).child, nx;
    while (c) { nx = N(h, c).next; freeSubtree(h, c); c = nx; }
    N(h, id).child = N(h, id).last = 0;
}

static int pvtFindChild(HPVT h, int node, const char *name)
{
    int c, idx = 0, i;
    if (!strcmp(name, "*")) return N(h, node).child ? N(h, node).child : RV_ERROR;
    if (!strcmp(name, "..")) return N(h, node).parent ? N(h, node).parent : RV_ERROR;
    for (i = 0; name[i] && isdigit((unsigned char)name[i]); i++) idx = idx * 10 + name[i] - '0';
    if (i > 0 && !name[i]) {
        for (c = N(h, node).child; c && --idx > 0; c = N(h, c).next) ;
        return (c && idx == 0) ? c : RV_ERROR;
    }
    {
        int f = fieldId(name);
        for (c = N(h, node).child; c; c = N(h, c).next)
            if (N(h, c).field == f) return c;
    }
    return RV_ERROR;
}

/* a structured node reads as its chosen (first) child's field id, or as its element count when
 * its children are unnamed elements; a leaf reads as its value (a string as its length) */
static int nodeValue(HPVT h, int id)
{
    int c = N(h, id).child, n = 0;
    if (N(h, id).isString || !c) return N(h, id).value;
    if (N(h, c).field) return N(h, c).field;
    for (; c; c = N(h, c).next) n++;
    return n;
}

/* walks path from node; with build set, creates what is missing */
static int walk(HPVT h, int node, const char *path, int build)
{
    char comp[256];
    const char *p = path ? path : "";
    while (*p) {
        int len = 0, next;
        while (*p == '.') p++;
        if (!*p) break;
        while (p[len] && p[len] != '.' && len < 255) { comp[len] = p[len]; len++; }
        comp[len] = 0;
        p += len;
        if (build && !strcmp(comp, "*")) { node = pvtNewChild(h, node, 0); if (node < 0) return node; continue; }
        next = pvtFindChild(h, node, comp);
        if (next < 0) {
            int idx = 0, i, cnt = 0, c;
            if (!build) return RV_ERROR;
            for (i = 0; comp[i] && isdigit((unsigned char)comp[i]); i++) idx = idx * 10 + comp[i] - '0';
            if (i > 0 && !comp[i]) {
                for (c = N(h, node).child; c; c = N(h, c).next) cnt++;
                next = RV_ERROR;
                while (cnt++ < idx) { next = pvtNewChild(h, node, 0); if (next < 0) return next; }
                if (next < 0) return RV_ERROR;
            } else {
                next = pvtNewChild(h, node, fieldId(comp));
                if (next < 0) return next;
            }
        }
        node = next;
    }
    return node;
}

int pvtAddRoot(HPVT h, HPST syn, int value, const char *string)
{
    int id;
    if (!h) return RV_ERROR;
    stubLock();
    id = newNode(h);
    if (id > 0) {
        N(h, id).syn = syn;
        if (string) pvtSetStr(h, id, string, value);
        else if (value) { N(h, id).value = value; N(h, id).hasValue = 1; }
    }
    stubUnlock();
    return id;
}

int pvtAdd(HPVT h, int parent, int field, int value, const char *string, int *nodeId)
{
    int id = RV_ERROR;
    stubLock();
    if (pvtIsValid(h, parent)) {
        id = pvtNewChild(h, parent, field);
        if (id > 0) {
            if (string) pvtSetStr(h, id, string, value);
            else { N(h, id).value = value; N(h, id).hasValue = 1; }
        }
    }
    stubUnlock();
    if (nodeId) *nodeId = id;
    return id;
}

int pvtBuildByPath(HPVT h, int node, const char *path, int value, const char *data)
{
    int id = RV_ERROR;
    stubLock();
    if (pvtIsValid(h, node)) {
        id = walk(h, node, path, 1);
        if (id > 0) {
            if (data) pvtSetStr(h, id, data, value);
            else { N(h, id).isString = 0; N(h, id).value = value; N(h, id).hasValue = 1; }
        }
    }
    stubUnlock();
    return id;
}

int pvtGetByPath(HPVT h, int node, const char *path, int *field, int *value, int *isString)
{
    int id = RV_ERROR;
    stubLock();
    if (pvtIsValid(h, node)) {
        id = walk(h, node, path, 0);
        if (id > 0) {
            if (field) *field = N(h, id).field;
            if (value) *value = nodeValue(h, id);
            if (isString) *isString = N(h, id).isString;
        }
    }
    stubUnlock();
    return id;
}

int pvtGetNodeIdByPath(HPVT h, int node, const char *path)
{
    return pvtGetByPath(h, node, path, NULL, NULL, NULL);
}

int pvtIntAt(HPVT h, int node, const char *path, int dflt)
{
    int v;
    return pvtGetByPath(h, node, path, NULL, &v, NULL) > 0 ? v : dflt;
}

int pvtGet(HPVT h, int node, int *field, int *synNodeId, int *value, int *isString)
{
    int rc = RV_ERROR;
    stubLock();
    if (pvtIsValid(h, node)) {
        if (field) *field = N(h, node).field;
        if (synNodeId) *synNodeId = N(h, node).isString ? 6 : N(h, node).child ? 16 : 1;
        if (value) *value = nodeValue(h, node);
        if (isString) *isString = N(h, node).isString;
        rc = node;
    }
    stubUnlock();
    return rc;
}

int pvtGetString(HPVT h, int node, int len, char *buf)
{
    int rc = RV_ERROR;
    stubLock();
    if (pvtIsValid(h, node) && N(h, node).isString) {
        rc = N(h, node).strLen < len ? N(h, node).strLen : len;
        if (rc > 0) memcpy(buf, N(h, node).str, rc);
    }
    stubUnlock();
    return rc;
}

#define NAV(fn, expr) int fn(HPVT h, int node) { int r = RV_ERROR; stubLock(); \
    if (pvtIsValid(h, node)) { r = (expr); if (r == 0) r = RV_ERROR; } stubUnlock(); return r; }
NAV(pvtChild, N(h, node).child)
NAV(pvtBrother, N(h, node).next)
NAV(pvtParent, N(h, node).parent)

int pvtNumChilds(HPVT h, int node)
{
    int r = RV_ERROR, c;
    stubLock();
    if (pvtIsValid(h, node))
        for (r = 0, c = N(h, node).child; c; c = N(h, c).next) r++;
    stubUnlock();
    return r;
}

int pvtGetByIndex(HPVT h, int node, int index, int *field)
{
    int r = RV_ERROR, c;
    stubLock();
    if (pvtIsValid(h, node)) {
        for (c = N(h, node).child; c && --index > 0; c = N(h, c).next) ;
        if (c && index == 0) { r = c; if (field) *field = N(h, c).field; }
    }
    stubUnlock();
    return r;
}

HPST pvtGetSynTree(HPVT h, int node)
{
    HPST s = NULL;
    stubLock();
    if (pvtIsValid(h, node)) s = N(h, node).syn;
    stubUnlock();
    return s ? s : synByName("");
}

int pvtDelete(HPVT h, int node)
{
    int rc = RV_ERROR;
    stubLock();
    if (pvtIsValid(h, node)) {
        unlink_(h, node);
        freeSubtree(h, node);
        rc = 0;
    }
    stubUnlock();
    return rc;
}

/* copies src's value and children (deep) into dst; dst keeps its field; works across trees */
int pvtCopyInto(HPVT hd, int dst, HPVT hs, int src)
{
    int c;
    N(hd, dst).hasValue = N(hs, src).hasValue;
    N(hd, dst).value = N(hs, src).value;
    if (N(hs, src).isString) pvtSetStr(hd, dst, N(hs, src).str, N(hs, src).strLen);
    else { free(N(hd, dst).str); N(hd, dst).str = NULL; N(hd, dst).isString = 0; N(hd, dst).strLen = 0; }
    for (c = N(hs, src).child; c; c = N(hs, c).next) {
        int nc = pvtNewChild(hd, dst, N(hs, c).field);
        if (nc < 0 || pvtCopyInto(hd, nc, hs, c) < 0) return RV_ERROR;
    }
    return 0;
}

int pvtSetTree(HPVT hd, int dst, HPVT hs, int src)
{
    int rc = RV_ERROR;
    stubLock();
    if (pvtIsValid(hd, dst) && pvtIsValid(hs, src) && dst != src) {
        if (hd == hs) {
            /* copy through a temporary node so that copying an ancestor into a descendant ends */
            int tmp = newNode(hd);
            if (tmp > 0 && pvtCopyInto(hd, tmp, hs, src) == 0) {
                clearChildren(hd, dst);
                rc = pvtCopyInto(hd, dst, hd, tmp);
            }
            if (tmp > 0) freeSubtree(hd, tmp);
        } else {
            clearChildren(hd, dst);
            rc = pvtCopyInto(hd, dst, hs, src);
        }
    }
    stubUnlock();
    return rc;
}

int pvtCurSize(HPVT h) { return h ? T(h)->curSize : RV_ERROR; }
int pvtMaxSize(HPVT h) { return h ? T(h)->maxNodes : RV_ERROR; }
int pvtMaxUsage(HPVT h) { return h ? T(h)->maxUsage : RV_ERROR; }

typedef void (*pvtPrintFn)(void *ctx, const char *line);
static void printNode(HPVT h, int id, int depth, pvtPrintFn fn, void *ctx)
{
    char line[512];
    int c, n;
    n = snprintf(line, sizeof(line), "%*s%s = ", depth * 2, "", fieldName(N(h, id).field));
    if (N(h, id).isString) {
        int i;
        n += snprintf(line + n, sizeof(line) - n, "[");
        for (i = 0; i < N(h, id).strLen && n < (int)sizeof(line) - 4; i++)
            n += snprintf(line + n, sizeof(line) - n, "%02x", (unsigned char)N(h, id).str[i]);
        snprintf(line + n, sizeof(line) - n, "]");
    } else snprintf(line + n, sizeof(line) - n, "%d", nodeValue(h, id));
    fn(ctx, line);
    for (c = N(h, id).child; c; c = N(h, c).next) printNode(h, c, depth + 1, fn, ctx);
}

int pvtPrint(HPVT h, int node, pvtPrintFn fn, void *ctx)
{
    if (!pvtIsValid(h, node) || !fn) return RV_ERROR;
    printNode(h, node, 0, fn, ctx);
    return 0;
}

/* ---------------- encode / decode ---------------- */
typedef struct { unsigned char *b; int len, cap; } buf_t;
static void put(buf_t *b, const void *p, int n)
{
    if (b->len + n > b->cap) { b->cap = (b->len + n) * 2 + 64; b->b = realloc(b->b, b->cap); }
    memcpy(b->b + b->len, p, n);
    b->len += n;
}
static void put32(buf_t *b, uint32_t v)
{
    unsigned char x[4] = { v >> 24, v >> 16, v >> 8, v };
    put(b, x, 4);
}
static void encNode(HPVT h, int id, buf_t *b)
{
    const char *name = fieldName(N(h, id).field);
    unsigned char fl = (N(h, id).hasValue ? 1 : 0) | (N(h, id).isString ? 2 : 0), nl = (unsigned char)strlen(name);
    int c, cnt = 0;
    put(b, &fl, 1);
    put32(b, (uint32_t)N(h, id).value);
    if (N(h, id).isString) { put32(b, N(h, id).strLen); put(b, N(h, id).str, N(h, id).strLen); }
    put(b, &nl, 1);
    put(b, name, nl);
    for (c = N(h, id).child; c; c = N(h, c).next) cnt++;
    put32(b, cnt);
    for (c = N(h, id).child; c; c = N(h, c).next) encNode(h, c, b);
}

int pvtEncodeBuf(HPVT h, int node, unsigned char **out, int *len)
{
    buf_t b = { 0 };
    if (!pvtIsValid(h, node)) return RV_ERROR;
    encNode(h, node, &b);
    *out = b.b;
    *len = b.len;
    return 0;
}

typedef struct { const unsigned char *p; int len, pos; } rd_t;
static int get32(rd_t *r, uint32_t *v)
{
    if (r->pos + 4 > r->len) return -1;
    *v = ((uint32_t)r->p[r->pos] << 24) | ((uint32_t)r->p[r->pos + 1] << 16) | ((uint32_t)r->p[r->pos + 2] << 8) | r->p[r->pos + 3];
    r->pos += 4;
    return 0;
}
static int decNode(HPVT h, int id, rd_t *r, int setField)
{
    uint32_t v, sl, cnt, i;
    unsigned char fl, nl;
    char name[256];
    if (r->pos + 1 > r->len) return -1;
    fl = r->p[r->pos++];
    if (get32(r, &v)) return -1;
    if (fl & 2) {
        if (get32(r, &sl) || r->pos + (int)sl > r->len) return -1;
        pvtSetStr(h, id, (const char *)r->p + r->pos, sl);
        r->pos += sl;
    }
    N(h, id).value = (int)v;
    N(h, id).hasValue = fl & 1;
    if (r->pos + 1 > r->len) return -1;
    nl = r->p[r->pos++];
    if (r->pos + nl > r->len) return -1;
    memcpy(name, r->p + r->pos, nl);
    name[nl] = 0;
    r->pos += nl;
    if (setField) N(h, id).field = fieldId(name);
    if (get32(r, &cnt)) return -1;
    for (i = 0; i < cnt; i++) {
        int c = pvtNewChild(h, id, 0);
        if (c < 0 || decNode(h, c, r, 1)) return -1;
    }
    return 0;
}

int pvtDecodeBuf(HPVT h, int node, const unsigned char *buf, int len)
{
    rd_t r = { buf, len, 0 };
    if (!pvtIsValid(h, node)) return RV_ERROR;
    clearChildren(h, node);
    if (decNode(h, node, &r, 0)) return RV_ERROR;
    return r.pos;
}

int cmEmEncode(HPVT h, int node, unsigned char *buf, int len, int *pLen)
{
    unsigned char *b;
    int n, rc = RV_ERROR;
    stubLock();
    if (pvtEncodeBuf(h, node, &b, &n) == 0) {
        if (n <= len) { memcpy(buf, b, n); if (pLen) *pLen = n; rc = 0; }
        free(b);
    }
    stubUnlock();
    return rc;
}

int cmEmEncodeTolerant(HPVT h, int node, unsigned char *buf, int len, int *pLen)
{
    return cmEmEncode(h, node, buf, len, pLen);
}

int cmEmDecode(HPVT h, int node, const unsigned char *buf, int len, int *pLen)
{
    int n;
    stubLock();
    n = pvtDecodeBuf(h, node, buf, len);
    stubUnlock();
    if (n < 0) return RV_ERROR;
    if (pLen) *pLen = n;
    return 0;
}

/* ---------------- configuration file ---------------- */
static int hexval(int c) { return isdigit(c) ? c - '0' : tolower(c) - 'a' + 10; }

int pvtReadConfig(HPVT h, int root, const char *file)
{
    FILE *f = fopen(file, "r");
    char line[1024];
    int stack[64], depth = 0;
    if (!f) return RV_ERROR;
    stack[0] = root;
    while (fgets(line, sizeof(line), f)) {
        char *p = line, *eq, *name, *val, *e;
        int d = depth, node;
        line[strcspn(line, "\r\n")] = 0;
        if (line[0] == '#' || !line[0]) continue;
        if (isdigit((unsigned char)*p)) { d = 0; while (isdigit((unsigned char)*p)) d = d * 10 + *p++ - '0'; }
        else if (*p == '+') { d = depth + 1; p++; }
        else if (*p == '-') { d = depth - 1; p++; }
        else if (*p != ' ') continue;
        if (d < 1 || d > 62 || !(eq = strstr(p, "="))) continue;
        name = p;
        while (*name == ' ') name++;
        for (e = eq; e > name && e[-1] == ' '; e--) ;
        *e = 0;
        if (!*name) continue;
        val = eq + 1;
        while (*val == ' ') val++;
        if (d > depth + 1) d = depth + 1;
        node = pvtNewChild(h, stack[d - 1], strcmp(name, "*") ? fieldId(name) : 0);
        if (node < 0) break;
        stack[d] = node;
        depth = d;
        if (*val == '\'' || *val == '"') {
            char q = *val++, *end = strrchr(val, q);
            pvtSetStr(h, node, val, end ? (int)(end - val) : (int)strlen(val));
        } else if (*val == '[') {
            char b[256];
            int n = 0;
            for (val++; isxdigit((unsigned char)val[0]) && isxdigit((unsigned char)val[1]) && n < 256; val += 2)
                b[n++] = (char)(hexval((unsigned char)val[0]) * 16 + hexval((unsigned char)val[1]));
            pvtSetStr(h, node, b, n);
        } else if (*val == '-' || isdigit((unsigned char)*val)) {
            N(h, node).value = atoi(val);
            N(h, node).hasValue = 1;
        } else if (*val) {
            pvtSetStr(h, node, val, (int)strlen(val));
        }
    }
    fclose(f);
    return 0;
}
