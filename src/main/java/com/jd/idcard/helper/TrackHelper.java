/*
 * Turns the scan's state into text values for tracking events.
 */
package com.jd.idcard.helper;

import com.jd.idcard.entity.IDCardResult;
import com.jd.idcard.utils.IDCardUtils;

import java.util.Queue;

/**
 * Values of the scan's tracking events: the engine's readings so far, and the page a side is on.
 */
public class TrackHelper {

    public static String getVerifyMsg(Queue<IDCardResult> results) {
        return IDCardUtils.formatResults(results);
    }

    /**
     * Only 1 maps to the front page; 2, 0 or any other side gives ocr_back.
     */
    public static String getPageFrom(int cardSide) {
        return cardSide == 1 ? "ocr_front" : "ocr_back";
    }
}
