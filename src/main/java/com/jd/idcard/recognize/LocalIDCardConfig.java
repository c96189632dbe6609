/*
 * Holds the OCR engine's tuning values as public fields with defaults, serializable so it can
 * travel in an Intent or Bundle.
 */
package com.jd.idcard.recognize;

import java.io.Serializable;

/**
 * The OCR engine's settings: the card frame's share of the preview (boundW, boundH), the score,
 * distance, completeness, occlusion, blur, angle and reflection thresholds, and how many good frames
 * in a row select a frame.
 */
public class LocalIDCardConfig implements Serializable {
    /**
     * boundW and boundH have no default and stay 0 until set.
     */
    public float boundW;
    public float boundH;
    public float thIDCard = 0.9f;
    public float thDistance = 0.5f;
    public float thIncomplete = 0.9f;
    public float thOcc = 0.9f;
    public int frameNum = 5;
    public float thBlur = 0.3f;
    public float thRotateAngle = 8.0f;
    public float thTiltAngle = 35.0f;
    public float thReflection = 0.9f;
}
