/*
 * Keeps one static retry count for the whole process, guarded by the class lock. canRetry and
 * useRetry read and spend it, reportResult writes the count used, capped by the allowed number,
 * into the result, and sendResult resets it to zero as it broadcasts. deliverResult chooses
 * between showing the result page and broadcasting directly.
 */
package com.jd.idcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jd.idcard.entity.IDCardParams;
import com.jd.idcard.ui.activitys.IDResultPageActivity;

/**
 * Carries the scan's outcome to its caller: counts the retries of a scan, puts the code, message,
 * reading token and retries used into the result, shows the result page when the caller asked for
 * it, and sends the result as the ACTION_RESULT broadcast of this app (the verify SDK reaches the
 * scan by class name and listens for it).
 */
public class ResultBridge {

    public static final String ACTION_RESULT = "com.jd.idcard.action.RESULT";

    /** Where the card images are saved; none when null. */
    public static String outputPath;

    /** Told when both sides are read. */
    public static ResultCallback resultCallback;

    private static int retriesUsed;

    public interface ResultCallback {
        void setReturnResultInfo(String info);
    }

    public static synchronized boolean canRetry(IDCardParams params) {
        // Null params mean no retry.
        return params != null && retriesUsed < params.getRetryCount();
    }

    /** Uses one retry; false when none was left. */
    public static synchronized boolean useRetry(int retryCount) {
        if (retriesUsed >= retryCount) {
            return false;
        }
        retriesUsed++;
        return true;
    }

    public static synchronized void reportResult(int code, String msg, String token, int retryCount, Bundle result) {
        result.putInt("code", code);
        result.putString("msg", msg);
        result.putString("token", token);
        // Capped so the reported count never exceeds the allowed one: 3 used with 2 allowed
        // reports 2.
        result.putInt("retry_count", Math.min(retriesUsed, retryCount));
    }

    /** Shows the result page first when the scan's caller asked for it. */
    public static void deliverResult(Bundle result, Context context, IDCardParams params) {
        if (params != null && params.isShowResultPage()) {
            // A code of 0 is shown as success on the result page.
            IDResultPageActivity.start(context, result.getInt("code") == 0, resultData(result), params);
        } else {
            sendResult(result, context, params);
        }
    }

    public static synchronized void sendResult(Bundle result, Context context, IDCardParams params) {
        // Reset here so the next scan starts counting from zero.
        retriesUsed = 0;
        Intent intent = new Intent(ACTION_RESULT);
        // setPackage limits the broadcast to receivers in this app.
        intent.setPackage(context.getPackageName());
        intent.putExtras(result);
        context.sendBroadcast(intent);
    }

    private static String resultData(Bundle result) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            for (String key : result.keySet()) {
                // Bundle.get keeps each value's type in the JSON. A failing put stops the copy,
                // and the JSON built so far is returned.
                json.put(key, result.get(key));
            }
        } catch (Exception e) {
            // values are text and numbers
        }
        return json.toString();
    }
}
