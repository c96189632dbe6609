/*
 * A plain holder filled one value at a time through setters, with no checks or defaults beyond
 * zero and null. TrackerFaceFrameData keeps a list of these for the run and one for the frame that
 * succeeded.
 */
package com.selroza.risk.identity.face.bean;

/**
 * One frame's face values as the tracker reports them.
 */
public class FaceInfo {
    private float faceYaw;
    private float facePitch;
    private float faceRoll;
    private float faceBrightness;
    private float faceBlur;
    /**
     * One occlusion value per region: mouth, left eye and right eye.
     */
    private float occMouth;
    private float occEyeL;
    private float occEyeR;
    /**
     * Probabilities are kept as strings; nothing here parses or checks them.
     */
    private String strEyeProb;
    private String strMouthProb;
    private String strHeadActionProb;

    public void setFaceYaw(float faceYaw) {
        this.faceYaw = faceYaw;
    }

    public void setFacePitch(float facePitch) {
        this.facePitch = facePitch;
    }

    public void setFaceRoll(float faceRoll) {
        this.faceRoll = faceRoll;
    }

    public void setFaceBrightness(float faceBrightness) {
        this.faceBrightness = faceBrightness;
    }

    public void setFaceBlur(float faceBlur) {
        this.faceBlur = faceBlur;
    }

    public void setOccMouth(float occMouth) {
        this.occMouth = occMouth;
    }

    public void setOccEyeL(float occEyeL) {
        this.occEyeL = occEyeL;
    }

    public void setOccEyeR(float occEyeR) {
        this.occEyeR = occEyeR;
    }

    public void setStrEyeProb(String strEyeProb) {
        this.strEyeProb = strEyeProb;
    }

    public void setStrMouthProb(String strMouthProb) {
        this.strMouthProb = strMouthProb;
    }

    public void setStrHeadActionProb(String strHeadActionProb) {
        this.strHeadActionProb = strHeadActionProb;
    }
}
