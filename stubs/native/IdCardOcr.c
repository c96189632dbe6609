/*
 * Stand-in for the ID-card scan's native OCR libraries libjdcard and libjdjr-idcard_ocr-lib, which can't be
 * had. The build compiles this file under both names for the machine it runs on (target/native). The OCR
 * engine itself is the Java stand-in com.jd.idcard.recognize.LocalIDCardRecognizer, so the libraries only
 * load.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
