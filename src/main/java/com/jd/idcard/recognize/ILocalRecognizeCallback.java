/*
 * Defines the scan's side of the recognize thread and the OCR engine: the engine asks it for state
 * and resources and hands it each frame's outcome through localIDCardCallback.
 */
package com.jd.idcard.recognize;

import android.content.Context;

import com.jd.idcard.entity.IDCardResult;

/**
 * What the recognize thread and the OCR engine need from the scan: the side being scanned, a context,
 * the return of the frame buffer, thumbnails, the scan timeout, and the engine's per-frame result
 * (status 0 with the selected card image as RGB pixels, or a status code).
 */
public interface ILocalRecognizeCallback {
    int getCardType();

    Context getMVPContext();

    void addCallbackBuffer(byte[] buffer);

    /**
     * side is a text label, unlike the int that getCardType gives.
     */
    void thumbnail(byte[] data, int previewWidth, int previewHeight, String side);

    void scanTimeout();

    void localIDCardCallback(int status, int[] pixels, int width, int height, IDCardResult result);
}
