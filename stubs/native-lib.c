/*
 * Stand-in for the app's native library "native-lib" (not in the tree). The real library holds the
 * service-tag API's address; this one holds nothing: each function returns what an environment
 * variable holds (null when it is unset). Runs and tests set them to the stand-in server.
 *   getSTURL()      <- QRL_ST_URL   (host and path without the scheme; the tag is appended)
 *   getSTHostName() <- QRL_ST_HOST
 */
#include <jni.h>
#include <stdlib.h>

static jstring fromEnv(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return value == NULL ? NULL : (*env)->NewStringUTF(env, value);
}

JNIEXPORT jstring JNICALL Java_com_selnenia_lookup_LookUpQRCode_getSTURL(JNIEnv *env, jobject self) {
    return fromEnv(env, "QRL_ST_URL");
}

JNIEXPORT jstring JNICALL Java_com_selnenia_lookup_LookUpQRCode_getSTHostName(JNIEnv *env, jobject self) {
    return fromEnv(env, "QRL_ST_HOST");
}

JNIEXPORT jstring JNICALL Java_com_selnenia_lookup_LookUpServiceTag_getSTURL(JNIEnv *env, jobject self) {
    return fromEnv(env, "QRL_ST_URL");
}

JNIEXPORT jstring JNICALL Java_com_selnenia_lookup_LookUpServiceTag_getSTHostName(JNIEnv *env, jobject self) {
    return fromEnv(env, "QRL_ST_HOST");
}
