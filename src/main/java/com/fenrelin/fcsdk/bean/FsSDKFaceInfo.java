/*
 * Plain data for one detected face. Every field except the box is public and mutable and is filled
 * in after construction, while the box is fixed when the object is created.
 */
package com.fenrelin.fcsdk.bean;

/**
 * One face the engine found in a frame: its id, landmarks, pose angles, blur, occlusion values,
 * the action probabilities as text, and its box in frame pixels.
 */
public class FsSDKFaceInfo {
    public long face_id;
    /**
     * Landmarks as an int array; this class fixes neither its layout nor its length.
     */
    public int[] landmarks;
    public float faceYaw;
    public float facePitch;
    public float faceRoll;
    public float faceBlur;
    public float occMouth;
    public float occEyeL;
    public float occEyeR;
    /**
     * The probabilities are kept as strings, so consumers must parse them themselves.
     */
    public String strEyeProb;
    public String strMouthProb;
    public String strHeadActionProb;
    private FaceRect faceRect;

    public FsSDKFaceInfo(long face_id, FaceRect faceRect) {
        this.face_id = face_id;
        this.faceRect = faceRect;
    }

    public FaceRect getFaceRect() {
        return faceRect;
    }

    /** A face box: top-left corner and size. */
    public static class FaceRect {
        private final int x0;
        private final int y0;
        private final int width;
        private final int height;

        /**
         * The right and bottom edges are x0 + width and y0 + height. Nothing checks that width or
         * height is positive.
         */
        public FaceRect(int x0, int y0, int width, int height) {
            this.x0 = x0;
            this.y0 = y0;
            this.width = width;
            this.height = height;
        }

        public int getX0() {
            return x0;
        }

        public int getY0() {
            return y0;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
