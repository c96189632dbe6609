/*
 * Stand-in for libJNIEncrypt, the native cipher of com.jd.security.mobile.Utils, which can't be had.
 * The build compiles it for the machine it runs on (target/native/libJNIEncrypt.so).
 * Its callers decrypt phone numbers the server sends encrypted (a store owner's, a shop manager's).
 * The real cipher and its key are unknown, so this holds no key and does no cipher: both calls hand
 * the text back as it came (the backend stand-in sends the numbers in plain text), and null stays null.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_jd_security_mobile_Utils_encryptString(JNIEnv *env, jclass cls, jstring value) {
    return value;
}

JNIEXPORT jstring JNICALL Java_com_jd_security_mobile_Utils_decryptString(JNIEnv *env, jclass cls, jstring value) {
    return value;
}
