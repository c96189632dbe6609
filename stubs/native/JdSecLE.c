/*
 * Stand-in for libJdSecLE, the native integrity library of com.jd.sec.le.JniLoader, which can't be had.
 * The build compiles it for the machine it runs on (target/native/libJdSecLE.so).
 * CHECK_LE passes (0) when the app's code file can be read and fails (-1) when it can't; GET_LE gives an
 * identify code of the app: the FNV-1a hash of its package name, in hex. Neither does the real checks.
 */
#include <jni.h>
#include <stdio.h>
#include <unistd.h>

JNIEXPORT jint JNICALL Java_com_jd_sec_le_JniLoader_CHECK_1LE(JNIEnv *env, jclass cls, jstring pkg, jstring dexPath) {
    if (pkg == NULL || dexPath == NULL) {
        return -1;
    }
    const char *path = (*env)->GetStringUTFChars(env, dexPath, NULL);
    int readable = access(path, R_OK) == 0;
    (*env)->ReleaseStringUTFChars(env, dexPath, path);
    return readable ? 0 : -1;
}

JNIEXPORT jstring JNICALL Java_com_jd_sec_le_JniLoader_GET_1LE(JNIEnv *env, jclass cls, jobject context) {
    jclass contextClass = (*env)->GetObjectClass(env, context);
    jmethodID getPackageName = (*env)->GetMethodID(env, contextClass, "getPackageName", "()Ljava/lang/String;");
    jstring name = (jstring) (*env)->CallObjectMethod(env, context, getPackageName);
    if ((*env)->ExceptionCheck(env) || name == NULL) {
        return NULL;
    }
    const char *text = (*env)->GetStringUTFChars(env, name, NULL);
    unsigned long long hash = 1469598103934665603ULL;
    for (const char *p = text; *p; p++) {
        hash = (hash ^ (unsigned char) *p) * 1099511628211ULL;
    }
    (*env)->ReleaseStringUTFChars(env, name, text);
    char code[17];
    snprintf(code, sizeof code, "%016llx", hash);
    return (*env)->NewStringUTF(env, code);
}
