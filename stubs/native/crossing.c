/*
 * Stand-in for libcrossing.so (the Crossing SDK's native core, the maker's, which cannot be had).
 * Plain: nativeInit accepts the config and reports success; the Java side does the logging and the
 * Lighting engine stand-in does the HTTP work. The account module (AccountManager's natives) is a plain
 * sign-in service: setAccount keeps the account (with reset it replaces the one kept) as the manager's
 * activeAccount, logout clears it, setUserInfo hands the user info to the kept account, the request key
 * is empty, and each call that would ask the account server answers its callback once with NO_SERVER.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}

JNIEXPORT jboolean JNICALL Java_com_tencent_crossing_CrossingManager_nativeInit(JNIEnv *env, jclass cls,
        jobject context, jobject config) {
    return JNI_TRUE;
}

#define NO_SERVER (-1)
#define ACCOUNT "Lcom/tencent/crossing/account/Account;"
#define LOGIN_TYPE "Lcom/tencent/crossing/account/LoginType;"

static jobject unknownType(JNIEnv *env) {
    jclass cls = (*env)->FindClass(env, "com/tencent/crossing/account/LoginType");
    return (*env)->GetStaticObjectField(env, cls, (*env)->GetStaticFieldID(env, cls, "UNKNOWN", LOGIN_TYPE));
}

static void noServer(JNIEnv *env, jobject callback) {
    jclass cls = (*env)->FindClass(env, "com/tencent/crossing/account/AccountCallback");
    jmethodID m = (*env)->GetMethodID(env, cls, "onCallback", "(IILjava/lang/String;" LOGIN_TYPE ")V");
    (*env)->CallVoidMethod(env, callback, m, NO_SERVER, 0, (*env)->NewStringUTF(env, "no account server here"),
            unknownType(env));
}

static jfieldID activeAccount(JNIEnv *env, jobject self) {
    return (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "activeAccount", ACCOUNT);
}

JNIEXPORT void JNICALL Java_com_tencent_crossing_account_AccountManager_nativeInitialize(JNIEnv *env, jobject self,
        jobject callback) {
    jclass cls = (*env)->FindClass(env, "com/tencent/crossing/account/AccountAuthCallback");
    jmethodID m = (*env)->GetMethodID(env, cls, "onAuthFinished", "(I" LOGIN_TYPE ")V");
    (*env)->CallVoidMethod(env, callback, m, NO_SERVER, unknownType(env));
}

JNIEXPORT void JNICALL Java_com_tencent_crossing_account_AccountManager_nativeSetAccount(JNIEnv *env, jobject self,
        jobject account, jboolean reset) {
    jfieldID f = activeAccount(env, self);
    if (reset || (*env)->GetObjectField(env, self, f) == NULL) {
        (*env)->SetObjectField(env, self, f, account);
    }
}

JNIEXPORT void JNICALL Java_com_tencent_crossing_account_AccountManager_nativeLogout(JNIEnv *env, jobject self) {
    (*env)->SetObjectField(env, self, activeAccount(env, self), NULL);
}

JNIEXPORT void JNICALL Java_com_tencent_crossing_account_AccountManager_nativeSetUserInfo(JNIEnv *env, jobject self,
        jstring userInfo) {
    jobject account = (*env)->GetObjectField(env, self, activeAccount(env, self));
    if (account != NULL) {
        jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, account), "parseUserInfoFromJson",
                "(Ljava/lang/String;)V");
        (*env)->CallVoidMethod(env, account, m, userInfo);
    }
}

JNIEXPORT jstring JNICALL Java_com_tencent_crossing_account_AccountManager_nativeGetRequestKey(JNIEnv *env,
        jobject self) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT void JNICALL Java_com_tencent_crossing_account_AccountManager_nativeCreateNewAccount(JNIEnv *env,
        jobject self, jobject account, jobject callback) {
    noServer(env, callback);
}

JNIEXPORT void JNICALL Java_com_tencent_crossing_account_AccountManager_nativeRegisterAccount(JNIEnv *env,
        jobject self, jobject account, jstring pwd, jobject callback) {
    noServer(env, callback);
}

JNIEXPORT void JNICALL Java_com_tencent_crossing_account_AccountManager_nativeRefreshUserInfo(JNIEnv *env,
        jobject self, jobject callback) {
    noServer(env, callback);
}

JNIEXPORT void JNICALL Java_com_tencent_crossing_account_AccountManager_nativeUpdateUserInfo(JNIEnv *env,
        jobject self, jstring userInfo, jobject callback) {
    noServer(env, callback);
}
