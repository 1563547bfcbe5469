/*
 * Stand-in for libwatchman (the maker's native runtime monitor, which cannot be had). Plain: nativeInit
 * keeps the folder it is given, writeHeader writes header.json there, enter/exit/catch and message
 * events are appended in memory as text lines ("E id", "X id", "C id", "M+", "M-") and flush writes
 * them to trace.txt; frames are counted. Nothing is measured: no costs, no blocks.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

static char dir[1024];
static char *buf;
static size_t len, cap;
static long long start_ms;
static int frames;

static void add(const char *kind, int id) {
    char line[32];
    int n = id >= 0 ? snprintf(line, sizeof line, "%s %d\n", kind, id) : snprintf(line, sizeof line, "%s\n", kind);
    if (len + n + 1 > cap) {
        cap = (cap + n + 1) * 2;
        buf = realloc(buf, cap);
    }
    memcpy(buf + len, line, n);
    len += n;
}

static void write_file(const char *name, const char *data, size_t size, const char *mode) {
    char path[1100];
    snprintf(path, sizeof path, "%s/%s", dir, name);
    FILE *f = fopen(path, mode);
    if (!f) return;
    fwrite(data, 1, size, f);
    fclose(f);
}

JNIEXPORT jint JNICALL Java_com_tencent_watchman_runtime_Watchman_nativeInit(JNIEnv *env, jclass c, jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    snprintf(dir, sizeof dir, "%s", p);
    (*env)->ReleaseStringUTFChars(env, path, p);
    struct timespec ts;
    clock_gettime(CLOCK_REALTIME, &ts);
    start_ms = (long long) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
    len = 0;
    frames = 0;
    return 0;
}

JNIEXPORT void JNICALL Java_com_tencent_watchman_runtime_Watchman_enterMethod(JNIEnv *e, jclass c, jint id) { add("E", id); }
JNIEXPORT void JNICALL Java_com_tencent_watchman_runtime_Watchman_exitMethod(JNIEnv *e, jclass c, jint id) { add("X", id); }
JNIEXPORT void JNICALL Java_com_tencent_watchman_runtime_Watchman_syncExceptionCatch(JNIEnv *e, jclass c, jint id) { add("C", id); }
JNIEXPORT void JNICALL Java_com_tencent_watchman_runtime_Watchman_onStartHandleMsg(JNIEnv *e, jclass c) { add("M+", -1); }
JNIEXPORT void JNICALL Java_com_tencent_watchman_runtime_Watchman_onEndHandleMsg(JNIEnv *e, jclass c) { add("M-", -1); }
JNIEXPORT void JNICALL Java_com_tencent_watchman_runtime_Watchman_onFrame(JNIEnv *e, jclass c) { frames++; }
JNIEXPORT void JNICALL Java_com_tencent_watchman_runtime_Watchman_setMinCost(JNIEnv *e, jclass c, jint ms) { }
JNIEXPORT jlong JNICALL Java_com_tencent_watchman_runtime_Watchman_getStartTime(JNIEnv *e, jclass c) { return start_ms; }
JNIEXPORT jfloat JNICALL Java_com_tencent_watchman_runtime_Watchman_getFps(JNIEnv *e, jclass c) { return (jfloat) frames; }
JNIEXPORT jint JNICALL Java_com_tencent_watchman_runtime_Watchman_getBlockCountInFile(JNIEnv *e, jclass c) { return 0; }
JNIEXPORT void JNICALL Java_com_tencent_watchman_runtime_Watchman_dumpRecentCalls(JNIEnv *e, jclass c, jstring tag) { }

JNIEXPORT void JNICALL Java_com_tencent_watchman_runtime_Watchman_writeHeader(JNIEnv *env, jclass c, jstring header) {
    const char *h = (*env)->GetStringUTFChars(env, header, NULL);
    write_file("header.json", h, strlen(h), "w");
    (*env)->ReleaseStringUTFChars(env, header, h);
}

JNIEXPORT void JNICALL Java_com_tencent_watchman_runtime_Watchman_flush(JNIEnv *e, jclass c) {
    write_file("trace.txt", buf ? buf : "", len, "a");
    len = 0;
}

JNIEXPORT void JNICALL Java_com_tencent_watchman_runtime_Watchman_release(JNIEnv *e, jclass c) {
    free(buf);
    buf = NULL;
    len = cap = 0;
}
