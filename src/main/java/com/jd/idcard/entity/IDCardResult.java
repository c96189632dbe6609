/*
 * Holds one engine reading in public fields and renders it as JSON text keyed by the field names.
 */
package com.jd.idcard.entity;

import org.json.JSONObject;

/**
 * The OCR engine's reading of one frame: the card class it saw (0 none, 1 front, 2 back), the
 * frame's status code (0 selected, 1 no card, 2 and up a fault) and its card score.
 */
public class IDCardResult {
    public int nClass;
    public int status;
    public float score;

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("nClass", nClass);
            json.put("status", status);
            // The float is widened to double, so 0.9f appears as 0.8999999761581421 in the text.
            json.put("score", (double) score);
        } catch (Exception e) {
            // the fields are numbers
        }
        return json.toString();
    }
}
