/*
 * Holds the OCR engine's frame counters in public fields and renders them as JSON text whose keys
 * are the field names.
 */
package com.jd.idcard.entity;

import org.json.JSONObject;

/**
 * The OCR engine's frame counters since its settings were last applied: frames seen, frames with a
 * card, and frames refused as blurred, incomplete or too far; frame_num is -1 before any frame.
 */
public class FrameInfo {
    public int frame_num = -1;
    public int card_num;
    public int blur_num;
    public int incomplete_num;
    public int far_num;

    /**
     * Returns one JSON object as text; a fresh instance, for example, gives frame_num -1 and the
     * four other counters 0.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("frame_num", frame_num);
            json.put("card_num", card_num);
            json.put("blur_num", blur_num);
            json.put("incomplete_num", incomplete_num);
            json.put("far_num", far_num);
        } catch (Exception e) {
            // the fields are numbers
        }
        return json.toString();
    }
}
