/*
 * Stand-in for FsFaceSDKNative, the JNI face engine of the face SDK (native libraries jdface and JDCNSDK),
 * which can't be had. Plain Java: the model loads when its folder exists; a frame (NV21) has a face when the
 * luma in the middle half of the frame has contrast (a flat frame has none), and the face box is that middle
 * half. While detection runs (after detectResume) each frame with a face is kept as a grey snapshot; at the
 * configured number of snapshots the detection ends with state 1001 and, as the native library does, the
 * result is handed to FsSDKServlet's callback.
 */
package com.fenrelin.fcsdk;

import com.fenrelin.fcsdk.bean.FsFaceImgData;
import com.fenrelin.fcsdk.bean.FsSDKFaceDataInfo;
import com.fenrelin.fcsdk.bean.FsSDKFaceInfo;
import com.fenrelin.fcsdk.bean.FsSDKFrameInfo;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FsFaceSDKNative {

    static final int STATE_SUCCESS = 1001;
    private static final int MIN_CONTRAST = 32;

    private static boolean modelLoaded;
    private static FsFaceConfig config;
    private static boolean detecting;
    private static long nextFaceId = 1;
    private static int frameNum;
    private static int findFace;
    private static final List<FsFaceImgData> snapshots = new ArrayList<>();
    private static FsSDKFaceInfo lastFace;

    static synchronized int NLoadingModel(String modelPath) {
        modelLoaded = new File(modelPath).isDirectory();
        return modelLoaded ? 1 : 0;
    }

    static synchronized boolean NIsModelLoaded() {
        return modelLoaded;
    }

    static synchronized void setFaceConfig(FsFaceConfig faceConfig) {
        config = faceConfig;
    }

    static synchronized void detectResume() {
        detecting = true;
        frameNum = 0;
        findFace = 0;
        snapshots.clear();
    }

    static synchronized FsSDKFrameInfo getFrameInfo() {
        return new FsSDKFrameInfo(frameNum, findFace, 0, 0, 0, 0, frameNum - findFace, 0);
    }

    static List<FsSDKFaceInfo> NJDCNLiveDetectFrame(byte[] data, int width, int height) {
        FsFaceImgData[] images = null;
        FsSDKFaceDataInfo[] faces = null;
        int detectType = 0;
        List<FsSDKFaceInfo> found;
        synchronized (FsFaceSDKNative.class) {
            frameNum++;
            FsSDKFaceInfo face = findFace(data, width, height);
            if (face == null) {
                return Collections.emptyList();
            }
            findFace++;
            lastFace = face;
            found = Collections.singletonList(face);
            if (detecting) {
                snapshots.add(new FsFaceImgData(greyPixels(data, width, height), width, height, null));
                int wanted = config == null ? 6 : config.getFaceSnapshotTimes();
                if (snapshots.size() >= wanted) {
                    detecting = false;
                    images = snapshots.toArray(new FsFaceImgData[0]);
                    faces = new FsSDKFaceDataInfo[]{new FsSDKFaceDataInfo(lastFace)};
                    detectType = config == null ? 1003 : config.getActions();
                    snapshots.clear();
                }
            }
        }
        if (images != null) {
            callBack(images, detectType, faces);
        }
        return found;
    }

    private static FsSDKFaceInfo findFace(byte[] data, int width, int height) {
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        int min = 255;
        int max = 0;
        for (int y = height / 4; y < height * 3 / 4; y++) {
            for (int x = width / 4; x < width * 3 / 4; x++) {
                int luma = data[y * width + x] & 0xFF;
                min = Math.min(min, luma);
                max = Math.max(max, luma);
            }
        }
        if (max - min < MIN_CONTRAST) {
            return null;
        }
        FsSDKFaceInfo face = new FsSDKFaceInfo(nextFaceId, new FsSDKFaceInfo.FaceRect(width / 4, height / 4, width / 2, height / 2));
        face.landmarks = new int[0];
        face.strEyeProb = "";
        face.strMouthProb = "";
        face.strHeadActionProb = "";
        return face;
    }

    private static int[] greyPixels(byte[] data, int width, int height) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int luma = data[i] & 0xFF;
            pixels[i] = 0xFF000000 | (luma << 16) | (luma << 8) | luma;
        }
        return pixels;
    }

    /** The native library calls the servlet's private callback; plain Java reaches it the same way. */
    private static void callBack(FsFaceImgData[] images, int detectType, FsSDKFaceDataInfo[] faces) {
        try {
            Method method = FsSDKServlet.class.getDeclaredMethod("onFaceSDKDetectCallBack",
                    FsFaceImgData[].class, int.class, int.class, FsSDKFaceDataInfo[].class);
            method.setAccessible(true);
            method.invoke(new FsSDKServlet(), images, STATE_SUCCESS, detectType, faces);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
