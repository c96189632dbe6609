/*
 * Stand-in for LocalIDCardRecognizer, the ID-card OCR engine over the native libraries jdcard and
 * jdjr-idcard_ocr-lib, which can't be had. Plain Java over NV21 frames: the card frame is the configured
 * share of the preview (boundW, boundH) around its centre; a card is there when the luma inside it has
 * contrast (a flat frame has none). Each frame without a card is reported with status 1; after frameNum
 * card frames in a row the card frame is cut out as grey RGB pixels and reported with status 0.
 */
package com.jd.idcard.recognize;

import com.jd.idcard.entity.FrameInfo;
import com.jd.idcard.entity.IDCardResult;

public class LocalIDCardRecognizer {

    private static final int MIN_CONTRAST = 32;

    private ILocalRecognizeCallback callback;
    private LocalIDCardConfig config = new LocalIDCardConfig();
    private FrameInfo frameInfo = new FrameInfo();
    private int cardFramesInRow;

    public void init(String modelPath, ILocalRecognizeCallback callback) {
        this.callback = callback;
    }

    public String getSdkInfo() {
        return "java-stand-in";
    }

    public synchronized void setConfig(LocalIDCardConfig config) {
        this.config = config;
        this.frameInfo = new FrameInfo();
        this.cardFramesInRow = 0;
    }

    public synchronized FrameInfo getFrameInfo() {
        return frameInfo;
    }

    public void detect(byte[] frame, int width, int height, int cardType, IDCardResult result) {
        int[] pixels = null;
        int boxWidth;
        int boxHeight;
        synchronized (this) {
            frameInfo.frame_num = frameInfo.frame_num < 0 ? 1 : frameInfo.frame_num + 1;
            boxWidth = Math.round(width * Math.min(1f, config.boundW));
            boxHeight = Math.round(height * Math.min(1f, config.boundH));
            int left = (width - boxWidth) / 2;
            int top = (height - boxHeight) / 2;
            if (frame == null || frame.length < width * height || boxWidth <= 0 || boxHeight <= 0
                    || !hasContrast(frame, width, left, top, boxWidth, boxHeight)) {
                cardFramesInRow = 0;
                result.status = 1;
            } else {
                frameInfo.card_num++;
                result.nClass = cardType;
                result.score = 1f;
                cardFramesInRow++;
                if (cardFramesInRow >= Math.max(1, config.frameNum)) {
                    cardFramesInRow = 0;
                    result.status = 0;
                    pixels = cut(frame, width, left, top, boxWidth, boxHeight);
                } else {
                    return;
                }
            }
        }
        if (callback != null) {
            callback.localIDCardCallback(result.status, pixels, boxWidth, boxHeight, result);
        }
    }

    private static boolean hasContrast(byte[] frame, int width, int left, int top, int boxWidth, int boxHeight) {
        int min = 255;
        int max = 0;
        for (int y = top; y < top + boxHeight; y++) {
            for (int x = left; x < left + boxWidth; x++) {
                int luma = frame[y * width + x] & 0xFF;
                min = Math.min(min, luma);
                max = Math.max(max, luma);
            }
        }
        return max - min >= MIN_CONTRAST;
    }

    private static int[] cut(byte[] frame, int width, int left, int top, int boxWidth, int boxHeight) {
        int[] pixels = new int[boxWidth * boxHeight];
        for (int y = 0; y < boxHeight; y++) {
            for (int x = 0; x < boxWidth; x++) {
                int luma = frame[(top + y) * width + left + x] & 0xFF;
                pixels[y * boxWidth + x] = 0xFF000000 | (luma << 16) | (luma << 8) | luma;
            }
        }
        return pixels;
    }

    public synchronized void release() {
        callback = null;
    }
}
