/*
 * Serializes the engine's readings to JSON text and maps card sides to labels.
 */
package com.jd.idcard.utils;

import com.jd.idcard.entity.IDCardResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Queue;

/**
 * Text forms of the OCR engine's readings for the scan's reports.
 */
public class IDCardUtils {

    /** The readings as a JSON array, oldest first. */
    public static String formatResults(Queue<IDCardResult> results) {
        JSONArray array = new JSONArray();
        // A null queue gives an empty array, [].
        if (results != null) {
            for (IDCardResult result : results) {
                try {
                    // Each reading's text is parsed back, so the array holds objects rather than
                    // quoted strings.
                    array.put(new JSONObject(result.toJson()));
                } catch (Exception e) {
                    // toJson gives JSON
                }
            }
        }
        return array.toString();
    }

    public static String cardTypeToString(int cardType) {
        // Any value other than 1 and 2, for example 0, gives done.
        return cardType == 1 ? "front" : cardType == 2 ? "back" : "done";
    }
}
