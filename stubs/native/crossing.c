/*
 * Stand-in for libcrossing.so (the Crossing SDK's native core, the maker's, which cannot be had).
 * Plain: nativeInit accepts the config and reports success; the Java side does the logging and the
 * Lighting engine stand-in does the HTTP work.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}

JNIEXPORT jboolean JNICALL Java_com_tencent_crossing_CrossingManager_nativeInit(JNIEnv *env, jclass cls,
        jobject context, jobject config) {
    return JNI_TRUE;
}
