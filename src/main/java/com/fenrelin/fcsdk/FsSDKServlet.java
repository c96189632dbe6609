/*
 * Connects Android callers to the native face-detection engine through static helpers: loading the
 * two shared libraries, loading the model from the app's private "caffe" directory, turning a
 * configuration Bundle into an FsFaceConfig, and running per-frame detection whose results come
 * back as one Bundle per face. A second path runs the other way: the private instance methods take
 * detection results carrying ARGB pixel arrays, encode them as JPEG and forward them with a face
 * summary Bundle to the callback registered on FsEngine. The class holds no fields, so any state
 * lives behind FsFaceSDKNative and FsEngine.
 */
package com.fenrelin.fcsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.fenrelin.fcsdk.bean.FsFaceImgData;
import com.fenrelin.fcsdk.bean.FsSDKFaceDataInfo;
import com.fenrelin.fcsdk.bean.FsSDKFaceInfo;
import com.fenrelin.fcsdk.bean.FsSDKFrameInfo;
import com.fenrelin.fcsdk.utils.FsBitmapUtil;
import com.fenrelin.safelinker.SafeLinker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class FsSDKServlet {

    /**
     * 加载jdcn所依赖的动态库函数
     */
    static boolean initSoFiles() {
        // Starts true and becomes false only if a load throws; if the first library fails, the
        // second is never attempted.
        boolean isInit = true;
        try {
            System.loadLibrary("jdface");
            System.loadLibrary("JDCNSDK");
        } catch (Throwable e) {
            isInit = false;
            e.printStackTrace();
        }
        return isInit;
    }

    /**
     * 加载jdcn所依赖的动态库
     */
    static boolean initSoFileForReLinker(Context context) {
        // Same contract and load order as initSoFiles, but the two libraries are loaded through
        // SafeLinker with the given Context.
        boolean isInit = true;
        try {
            SafeLinker.loadLibrary(context, "jdface");
            SafeLinker.loadLibrary(context, "JDCNSDK");
        } catch (Throwable e) {
            isInit = false;
            e.printStackTrace();
        }
        return isInit;
    }

    /**
     * 加载模型
     */
    static boolean initLoadModel(Context context) {
        boolean isModelLoadSuccess = false;
        // getDir creates the directory if it does not exist and MODE_PRIVATE keeps it private to
        // the app; nothing in this method places model files there, so they must already be
        // present.
        File appFilesDir = context.getDir("caffe", Context.MODE_PRIVATE);
        String modelPath = appFilesDir.getAbsolutePath();
        int result = FsFaceSDKNative.NLoadingModel(modelPath);
        // Only a native result of exactly 1 counts as success; any other value prints a message
        // and returns false.
        if (result != 1) {
            System.out.println("loading model failed!");
        } else {
            isModelLoadSuccess = true;
        }
        return isModelLoadSuccess;
    }


    /**
     * 模型是否加载成功
     */
    static boolean isLoadedModelSuccess() {
        boolean result = false;
        // The answer comes straight from the native side on each call; no flag is cached in this
        // class.
        result = FsFaceSDKNative.NIsModelLoaded();
        return result;
    }

    /**
     * 人脸检测参数设置
     */
    static void setFaceConfig(Bundle bundle) {
        // A null Bundle sends nothing to native, so the previous native configuration, if any,
        // stays in force.
        if (bundle != null) {
            int liveMode = bundle.getInt("liveMode", 1000);//1000 默认
            int detectMode = bundle.getInt("detectMode", 1);
            int flagRotate = bundle.getInt("flagRotate", 1);
            int[] actionList = bundle.getIntArray("actionList");//动作活体
            // An empty array is treated like a missing one, so the native side always receives at
            // least one action.
            if (actionList == null || actionList.length == 0) {
                actionList = new int[]{1003};
            }
            boolean isDebug = bundle.getBoolean("isDebug", false);//log开关

            int slffMode = bundle.getInt("slffMode", 0);
            int faceSnapshotTimes = bundle.getInt("faceSnapshotTimes", 6);//抓拍照片的数量
            int continueStaticTimes = bundle.getInt("continueStaticTimes", 3);

            float angleUp = bundle.getFloat("angleUp", 15f);//15
            float angleDown = bundle.getFloat("angleDown", -15f);//-15
            float angleLeft = bundle.getFloat("angleLeft", 20f);//20
            float angleRight = bundle.getFloat("angleRight", -20f);//-20

            float rollLeft = bundle.getFloat("rollLeft", 30f);
            float rollRight = bundle.getFloat("rollRight", -30f);

            float overlapArea1 = bundle.getFloat("overlapArea1", 0.8f);//抓拍合并的重叠区域
            float overlapArea2 = bundle.getFloat("overlapArea2", 0.9f);//抓拍合并的重叠区域
            float faceImgScale = bundle.getFloat("faceImgScale", 2.0f);//半身照合成比例,默认2.0
            float frameOutOverlap = bundle.getFloat("frameOutOverlap", 0.8f);//脸部框出屏占比,默认0.8

            int flagOccDetect = bundle.getInt("flagOccDetect", 0);//遮挡判断开关
            int occNotifyTimes = bundle.getInt("occNotifyTimes", 6);
            float thOccMouth = bundle.getFloat("thOccMouth", 0.917f);//0.917  嘴巴遮挡比例阈值
            float thOccEye = bundle.getFloat("thOccEye", 0.99f);//眼睛遮挡比例阈值
            float thBrightness = bundle.getFloat("thBrightness", 0.1f);//0.1  亮度阈值

            float faceBoundCenterX = bundle.getFloat("faceBoundCenterX", 0.5f);//人脸框中心点位置坐标X
            float faceBoundCenterY = bundle.getFloat("faceBoundCenterY", 0.5f);
            float faceBoundWidth = bundle.getFloat("faceBoundWidth", 1.0f);//人脸框宽高
            float faceBoundHeight = bundle.getFloat("faceBoundHeight", 1.0f);

            float thNod = bundle.getFloat("thNod", 0.7f);
            float thShake = bundle.getFloat("thShake", 0.75f);
            float thCameraMove = bundle.getFloat("thCameraMove", 20f);
            float livnessBoundScale = bundle.getFloat("livnessBoundScale", 1.5f);

            int flagAfterSuccess = bundle.getInt("flagAfterSuccess", 0);//检测成功之后,是否画框的逻辑

            // Zero marks a size as unknown; the face-bound rescale further down runs only when all
            // four sizes are non-zero.
            int cameraWidth = bundle.getInt("camera_width", 0);
            int cameraHeight = bundle.getInt("camera_height", 0);
            int previewWidth = bundle.getInt("preview_width", 0);
            int previewHeight = bundle.getInt("preview_height", 0);
            // -1 means no orientation was supplied, which makes the code fall back to the Bundle's
            // flagRotate.
            int cameraOrientationDegrees = bundle.getInt("cameraInfo_orientation_degrees", -1);


            FsFaceConfig fsFaceConfig = new FsFaceConfig();

            fsFaceConfig.setActionList(actionList);
            // Derived from the array just stored, so for the default one-element list it is 1.
            fsFaceConfig.setActionsCount(fsFaceConfig.getActionList().length);
            fsFaceConfig.setActions(1003);

            fsFaceConfig.setLiveMode(liveMode);
            fsFaceConfig.setDetectMode(detectMode);
            fsFaceConfig.setFrameOutOverlap(frameOutOverlap);

            // Only 0, 90, 180 and 270 are mapped; any other value, such as 45, matches no case, so
            // flagRotate stays at its initial 0 and the Bundle's flagRotate is not used.
            if (cameraOrientationDegrees != -1) {
                switch (cameraOrientationDegrees) {
                    case 0: {
                        fsFaceConfig.setFlagRotate(2);
                        break;
                    }
                    case 90: {
                        fsFaceConfig.setFlagRotate(1);
                        break;
                    }
                    case 180: {
                        fsFaceConfig.setFlagRotate(3);
                        break;
                    }
                    case 270: {
                        fsFaceConfig.setFlagRotate(0);
                        break;
                    }
                }
            } else {
                fsFaceConfig.setFlagRotate(flagRotate);
            }
            fsFaceConfig.setThNod(thNod);
            fsFaceConfig.setThShake(thShake);
            fsFaceConfig.setThCameraMove(thCameraMove);
            fsFaceConfig.setLivnessBoundScale(livnessBoundScale);

            fsFaceConfig.setAngleUp(angleUp);
            fsFaceConfig.setAngleDown(angleDown);
            fsFaceConfig.setAngleLeft(angleLeft);
            fsFaceConfig.setAngleRight(angleRight);

            fsFaceConfig.setRollLeft(rollLeft);
            fsFaceConfig.setRollRight(rollRight);
            fsFaceConfig.setFaceImgScale(faceImgScale);

            fsFaceConfig.setSlffMode(slffMode);
            fsFaceConfig.setFaceSnapshotTimes(faceSnapshotTimes);
            fsFaceConfig.setContinueStaticTimes(continueStaticTimes);
            fsFaceConfig.setOverlapArea1(overlapArea1);
            fsFaceConfig.setOverlapArea2(overlapArea2);

            fsFaceConfig.setFlagOccDetect(flagOccDetect);
            fsFaceConfig.setOccNotifyTimes(occNotifyTimes);
            fsFaceConfig.setThOccMouth(thOccMouth);
            fsFaceConfig.setThOccEye(thOccEye);
            fsFaceConfig.setThBrightness(thBrightness);

            fsFaceConfig.setDebug(isDebug);
            fsFaceConfig.setFlagAfterSuccess(flagAfterSuccess);
            if (cameraWidth != 0 && cameraHeight != 0 && previewWidth != 0 && previewHeight != 0) {
                float scaleWidth, scaleHeight, faceBoundWidth_p, faceBoundHeight_p;
                // scaleWidth pairs the camera width with the preview height, and scaleHeight pairs
                // the camera height with the preview width.
                if (cameraHeight < previewWidth) {
                    scaleWidth = (float) cameraWidth / previewHeight;
                    scaleHeight = (float) cameraHeight / previewWidth;
                } else {
                    scaleWidth = (float) cameraWidth / previewHeight;
                    scaleHeight = (float) cameraHeight / previewWidth;
                }
                // The side with the larger scale stays at a full 1.0: camera 1920x1080 and preview
                // 1200x1600 give scaleWidth 1920/1600 = 1.2 and scaleHeight 1080/1200 = 0.9, so
                // width is 1 and height is 1600 / (1920 / 0.9) = 0.75.
                if (scaleHeight < scaleWidth) {
                    faceBoundWidth_p = 1;
                    faceBoundHeight_p = previewHeight / (cameraWidth / scaleHeight);
                } else {
                    // Here the width shrinks instead: camera 1920x1080 and preview 1080x2340 give
                    // scaleWidth about 0.82 and scaleHeight 1.0, so width is 1080 / (1080 / 0.82),
                    // about 0.82, and height is 1; equal scales give 1 for both.
                    faceBoundWidth_p = previewWidth / (cameraHeight / scaleWidth);
                    faceBoundHeight_p = 1;
                }
                // Only width and height take the computed fractions; the centre is passed through
                // unchanged, and the Bundle's faceBoundWidth and faceBoundHeight are not used on
                // this path.
                fsFaceConfig.setFaceBoundCenterX(faceBoundCenterX);
                fsFaceConfig.setFaceBoundCenterY(faceBoundCenterY);
                fsFaceConfig.setFaceBoundWidth(faceBoundWidth_p);
                fsFaceConfig.setFaceBoundHeight(faceBoundHeight_p);
            } else {
                fsFaceConfig.setFaceBoundCenterX(faceBoundCenterX);
                fsFaceConfig.setFaceBoundCenterY(faceBoundCenterY);
                fsFaceConfig.setFaceBoundWidth(faceBoundWidth);
                fsFaceConfig.setFaceBoundHeight(faceBoundHeight);
            }
            // Every value set above reaches the native side together in this one call.
            FsFaceSDKNative.setFaceConfig(fsFaceConfig);
        }

    }


    /**
     * 检测必须调用
     */
    static void detectResume() {
        FsFaceSDKNative.detectResume();
    }

    /**
     * 人脸检测
     */
    static List<Bundle> detectFaceFrame(byte[] data, int width, int height) {
        List<FsSDKFaceInfo> faceInfo = FsFaceSDKNative.NJDCNLiveDetectFrame(data, width, height);
        List<Bundle> allFaceInfo = new ArrayList<>();
        // A null or empty native result yields an empty list, never null, so callers can iterate
        // without checking.
        if (faceInfo != null && !faceInfo.isEmpty()) {
            for (int i = 0; i < faceInfo.size(); i++) {
                Bundle faceBundle = new Bundle();
                // Each face gets its own Bundle with fixed keys; "faceRoll" is put twice with the
                // same value, so the Bundle ends up with a single entry for it.
                faceBundle.putLong("face_id", faceInfo.get(i).face_id);
                faceBundle.putIntArray("landmarks", faceInfo.get(i).landmarks);
                faceBundle.putFloat("faceYaw", faceInfo.get(i).faceYaw);
                faceBundle.putFloat("facePitch", faceInfo.get(i).facePitch);

                faceBundle.putFloat("faceRoll", faceInfo.get(i).faceRoll);
                faceBundle.putFloat("faceBlur", faceInfo.get(i).faceBlur);
                faceBundle.putFloat("occMouth", faceInfo.get(i).occMouth);
                faceBundle.putFloat("faceRoll", faceInfo.get(i).faceRoll);

                faceBundle.putFloat("occEyeL", faceInfo.get(i).occEyeL);
                faceBundle.putFloat("occEyeR", faceInfo.get(i).occEyeR);
                faceBundle.putString("strEyeProb", faceInfo.get(i).strEyeProb);
                faceBundle.putString("strMouthProb", faceInfo.get(i).strMouthProb);
                faceBundle.putString("strHeadActionProb", faceInfo.get(i).strHeadActionProb);

                // The face rectangle is flattened into four int entries, x0, y0, width and height,
                // instead of a nested object.
                faceBundle.putInt("x0", faceInfo.get(i).getFaceRect().getX0());
                faceBundle.putInt("y0", faceInfo.get(i).getFaceRect().getY0());
                faceBundle.putInt("width", faceInfo.get(i).getFaceRect().getWidth());
                faceBundle.putInt("height", faceInfo.get(i).getFaceRect().getHeight());


                allFaceInfo.add(faceBundle);
            }
        }
        return allFaceInfo;
    }


    /**
     * 获取每一帧的其他数据 如变异值 模糊值等
     */
    static FsSDKFrameInfo getFrameInfo() {
        // Returns the native per-frame result as it comes back.
        return FsFaceSDKNative.getFrameInfo();
    }

    private void onFaceSDKDetectCallBack(FsFaceImgData[] fsFaceImgDatas, int state_code, int detect_type, FsSDKFaceDataInfo[] fsSDKFaceDataInfos) {

        List<byte[]> baseImgList = new ArrayList<>();
        byte[] v = null;
        // Images are kept only when state_code is 1001 and at least one image arrived; in every
        // other case the callback still runs, with an empty image list and a null code.
        if (state_code == 1001 && null != fsFaceImgDatas && fsFaceImgDatas.length > 0) {
            for (int i = 0; i < fsFaceImgDatas.length; i++) {
                // The image at index 1 is neither encoded nor checked for a code, so n images give
                // n−1 JPEGs when n is 2 or more, and 1 JPEG when n is 1.
                if (i == 1) {//跳过第1张图像
                    continue;
                }
                // The int array is read as ARGB_8888 pixels with offset 0 and a stride equal to
                // the width, so it must hold at least width × height values.
                Bitmap faceBitmap = Bitmap.createBitmap(fsFaceImgDatas[i].getImgIntArray(),
                        0, fsFaceImgDatas[i].getImg_width(), fsFaceImgDatas[i].getImg_width(),
                        fsFaceImgDatas[i].getImg_height(), Bitmap.Config.ARGB_8888);
                byte[] arrays = FsBitmapUtil.bitmaptoJpeg(faceBitmap);
                baseImgList.add(arrays);
                byte[] code = fsFaceImgDatas[i].getSecurityCode();
                // A later kept image with a non-empty code replaces an earlier one, so the last
                // such code is the one forwarded.
                if (code != null && code.length > 0) {
                    v = code;
                }
            }
        }
        getFaceDetectCallBack(fsSDKFaceDataInfos, baseImgList, detect_type, state_code, v);
    }

    private void getFaceDetectCallBack(FsSDKFaceDataInfo[] fsSDKFaceDataInfos, List<byte[]> images,
                                       int detectType, int stateCode, byte[] code) {
        Bundle bundle = new Bundle();
        // Only the first face entry is summarised; with an empty array the inner Bundle is sent
        // with no entries.
        if (fsSDKFaceDataInfos.length > 0) {
            FsSDKFaceInfo faceInfo = fsSDKFaceDataInfos[0].getAll_face_info();
            bundle.putLong("face_id", faceInfo.face_id);
            bundle.putFloat("faceYaw", faceInfo.faceYaw);
            bundle.putFloat("facePitch", faceInfo.facePitch);

            bundle.putFloat("faceRoll", faceInfo.faceRoll);
            bundle.putFloat("faceBlur", faceInfo.faceBlur);
            bundle.putFloat("occMouth", faceInfo.occMouth);
            bundle.putFloat("faceRoll", faceInfo.faceRoll);
            bundle.putFloat("occEyeL", faceInfo.occEyeL);
            bundle.putFloat("occEyeR", faceInfo.occEyeR);


            bundle.putInt("x0", faceInfo.getFaceRect().getX0());
            bundle.putInt("y0", faceInfo.getFaceRect().getY0());
            bundle.putInt("width", faceInfo.getFaceRect().getWidth());
            bundle.putInt("height", faceInfo.getFaceRect().getHeight());
        }
        // With no engine callback registered, nothing is built or sent and the results are
        // dropped.
        if (FsEngine.getInstance().getEngineCallback() != null) {
            Bundle bundleTemp = new Bundle();
            // The receiver finds the face summary under "FsSDKFaceInfo", and finds "security_code"
            // only when a non-empty code was found.
            bundleTemp.putBundle("FsSDKFaceInfo", bundle);
            if (code != null && code.length > 0) {
                bundleTemp.putByteArray("security_code", code);
            }
            if (FsEngine.getInstance().getEngineCallback() != null) {
                // The first argument is always null; after it come the JPEG list, the wrapper
                // Bundle, the detect type and the state code, in that order.
                FsEngine.getInstance().getEngineCallback().onFaceDetectCallBack(null, images, bundleTemp,
                        detectType, stateCode);
            }
        }
    }

}
