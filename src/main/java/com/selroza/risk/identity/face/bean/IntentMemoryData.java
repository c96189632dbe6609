/*
 * Process-wide static state shared by the check screen and the verify step; clearMemory resets
 * every field, so each check starts from empty lists, null code and box, and false.
 */
package com.selroza.risk.identity.face.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The images of one face check, held in memory between the check and the verify request: the
 * frames to verify (first and last best frame), the liveness frames, the engine's security code,
 * the face box and whether detection was downgraded.
 */
public class IntentMemoryData {
    /**
     * The synchronized wrappers make single calls thread-safe, but iterating still needs a lock on
     * the list.
     */
    public static List<byte[]> faceCheckListBytes = Collections.synchronizedList(new ArrayList<byte[]>());
    public static List<byte[]> faceActivityListBytes = Collections.synchronizedList(new ArrayList<byte[]>());
    public static byte[] securityCode;
    public static FaceRect faceRectSuccess;
    public static boolean faceDetectSdkDowngraded;

    /**
     * The same as clearMemory, so a new check starts from nothing left by the last one.
     */
    public static void initMemory() {
        clearMemory();
    }

    public static void clearMemory() {
        clearVerityFaceImgs();
        clearFaceActivityImgs();
        securityCode = null;
        faceRectSuccess = null;
        faceDetectSdkDowngraded = false;
    }

    public static void addVerityFaceImgs(byte[] image) {
        faceCheckListBytes.add(image);
    }

    public static void clearVerityFaceImgs() {
        faceCheckListBytes.clear();
    }

    public static void addFaceActivityImgs(byte[] image) {
        faceActivityListBytes.add(image);
    }

    public static void clearFaceActivityImgs() {
        faceActivityListBytes.clear();
    }
}
