/*
 * Drives the face engine singleton through init, config and resume, then feeds it synthetic NV21
 * frames: one flat frame and three with a bright half. The callback records the init and detection
 * result codes and the frames it is handed. The frame counters are read back at the end to check
 * that all four frames were counted and that three had a face.
 */
package com.fenrelin.fcsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FsEngineTest {

    /**
     * Builds an NV21 buffer of width*height luma bytes followed by half as many chroma bytes,
     * which stay zero; for 40x30 that is 1200 + 600 = 1800 bytes. With contrast, luma is 200 in
     * columns past width/2 (21 to 39 for width 40) and 100 elsewhere.
     */
    private static byte[] frame(int width, int height, boolean withContrast) {
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int i = 0; i < width * height; i++) {
            nv21[i] = (byte) (withContrast && (i % width) > width / 2 ? 200 : 100);
        }
        return nv21;
    }

    /** Frames with a face are kept until the configured number of snapshots ends the detection. */
    @Test
    public void detectionEndsWithTheBestFramesAfterTheConfiguredSnapshots() {
        List<Integer> states = new ArrayList<>();
        List<byte[]> images = new ArrayList<>();
        FsEngine engine = FsEngine.getInstance();
        engine.setFaceSDKCallback(new FsEngineCallback() {
            @Override
            public void onFaceSdkInitResult(int resultCode, String msg) {
                states.add(resultCode);
            }

            @Override
            public void onFaceDetectCallBack(List<Bitmap> rawFrames, List<byte[]> frames, Bundle securityCode, int type, int result) {
                states.add(result);
                images.addAll(frames);
            }
        });
        assertTrue(engine.initFaceSDKModel(RuntimeEnvironment.getApplication()));
        Bundle config = new Bundle();
        config.putInt("faceSnapshotTimes", 3);
        engine.setFaceSDKConfig(config);
        engine.detectFaceSDKResume();

        Bundle size = new Bundle();
        size.putInt("face_img_width", 40);
        size.putInt("face_img_height", 30);
        // The flat frame must give an empty face list.
        List<Bundle> faces = (List<Bundle>) engine.detectFaceSDKFrame(frame(40, 30, false), size).getSerializable("FsSDKFaceInfoList");
        assertTrue(faces.isEmpty());
        for (int i = 0; i < 3; i++) {
            faces = (List<Bundle>) engine.detectFaceSDKFrame(frame(40, 30, true), size).getSerializable("FsSDKFaceInfoList");
            assertEquals(20, faces.get(0).getInt("width"));
        }
        // Both callbacks add to states but only the detection callback adds images, so one entry
        // next to two images means the detection callback ran once, with result 1001, and the init
        // callback never ran.
        assertEquals(List.of(1001), states);
        assertEquals(2, images.size());
        assertEquals(4, engine.getFaceSDKFrameInfo().getFrame_num());
        assertEquals(3, engine.getFaceSDKFrameInfo().getFind_face());
    }
}
