/*
 * Stand-in for libsalmon.so (the maker's native network SDK, which cannot be had).
 * Plain: the Crossing HTTP client takes the Lighting engine handed to it, and Salmons' native init and
 * release accept their config; no request is made from native code.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}

JNIEXPORT void JNICALL Java_com_tencent_crossing_kk_KKNetClientManager_nativeInitCrossingHttpClient(JNIEnv *env,
        jclass cls, jobject engine) {
}

JNIEXPORT void JNICALL Java_com_tencent_salmon_Salmons_nativeInit(JNIEnv *env, jobject self, jobject cfg) {
}

JNIEXPORT void JNICALL Java_com_tencent_salmon_Salmons_nativeRelease(JNIEnv *env, jobject self) {
}
