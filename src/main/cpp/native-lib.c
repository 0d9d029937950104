/*
 * native-lib: the base URL and the request keys for LWMCApplication and SplashActivity. No value
 * is written here; each one is this machine's setting, read from the environment (the README
 * names the variables), so the app, its tests and the stand-in server share them.
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value != NULL ? value : "");
}

JNIEXPORT jstring JNICALL
Java_com_pk_gov_pitb_lwmc_base_LWMCApplication_secretKey(JNIEnv *env, jobject thiz) {
    return setting(env, "LWMC_AES_KEY");
}

JNIEXPORT jstring JNICALL
Java_com_pk_gov_pitb_lwmc_base_LWMCApplication_iv(JNIEnv *env, jobject thiz) {
    return setting(env, "LWMC_AES_IV");
}

JNIEXPORT jstring JNICALL
Java_com_pk_gov_pitb_lwmc_base_LWMCApplication_apiKey(JNIEnv *env, jobject thiz) {
    return setting(env, "LWMC_API_KEY");
}

JNIEXPORT jstring JNICALL
Java_com_pk_gov_pitb_lwmc_activity_SplashActivity_baseURL(JNIEnv *env, jclass clazz) {
    return setting(env, "LWMC_BASE_URL");
}
