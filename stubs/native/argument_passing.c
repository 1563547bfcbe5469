/*
 * Stand-in for libargument_passing.so (the maker's native library, which cannot be had).
 * Plain: ArgumentPassingManager only loads it; the arguments themselves are kept on the Kotlin side,
 * so the library has nothing to do beyond loading.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
