/*
 * Holds one OCR server reading, filled in by FrameChecker.
 */
package com.jd.idcard.entity;

import org.json.JSONObject;

/**
 * The OCR server's reading of a card image: resultCode 0 read (content is the reading's token,
 * detail its fields), -4 refused by the server (errorCode, message), -1 no answer.
 */
public class OcrResult {
    public int resultCode = -1;
    public int errorCode;
    public String message;
    public String verifyId;
    public String content;
    public int cardType;
    /**
     * Starts as an empty object, so it is non-null even when the server sent no detail.
     */
    public JSONObject detail = new JSONObject();
}
