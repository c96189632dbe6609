/*
 * Starts the ID-card OCR screen only when its class can be loaded at run time. It turns the
 * screen's result broadcast, or the missing class, into one call of OcrCallBack. The single shared
 * instance holds no state, and each reflectionCall sets up its own receiver.
 */
package com.selroza.risk.identity.verify.protocol;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

/**
 * Reaches the ID-card OCR SDK by its class name, so the verify SDK works without it: when the OCR
 * entry is there it is opened with the verification's values and its result broadcast goes to the
 * callback; when it is not, the callback gets code OCR_NOT_FOUND at once.
 */
public class FindOcrClassPorotocol {

    /**
     * Put under "code", with a "msg", in the bundle the callback gets when the OCR entry class is
     * missing.
     */
    public static final int OCR_NOT_FOUND = 9;
    static final String OCR_ACTIVITY = "com.jd.idcard.ui.activitys.IDGuidePageActivity";
    static final String OCR_RESULT_ACTION = "com.jd.idcard.action.RESULT";

    public interface OcrCallBack {
        void ocrCallBack(Bundle resultData);
    }

    private static final FindOcrClassPorotocol INSTANCE = new FindOcrClassPorotocol();

    public static FindOcrClassPorotocol getInstance() {
        return INSTANCE;
    }

    public void reflectionCall(Context context, Bundle bundle, final OcrCallBack callBack) {
        Class<?> ocrEntry;
        try {
            // Looking the class up by name keeps the OCR module out of the compile-time
            // dependencies; ClassNotFoundException is the only failure handled here.
            ocrEntry = Class.forName(OCR_ACTIVITY);
        } catch (ClassNotFoundException e) {
            Bundle result = new Bundle();
            result.putInt("code", OCR_NOT_FOUND);
            result.putString("msg", "OCR SDK not found");
            callBack.ocrCallBack(result);
            return;
        }
        // The receiver is registered on the application context, so it is not tied to the life of
        // the context passed in, which may be an activity that finishes.
        final Context appContext = context.getApplicationContext();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // Unregistering on the first broadcast means each call gives at most one result; a
                // later broadcast reaches nothing.
                appContext.unregisterReceiver(this);
                callBack.ocrCallBack(intent.getExtras() == null ? new Bundle() : intent.getExtras());
            }
        };
        // From API 33 a registration flag can be given, and RECEIVER_NOT_EXPORTED lets only this
        // app's broadcasts reach the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            appContext.registerReceiver(receiver, new IntentFilter(OCR_RESULT_ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, new IntentFilter(OCR_RESULT_ACTION));
        }
        // The receiver is already registered when the screen starts, so the result cannot arrive
        // before it.
        Intent intent = new Intent(context, ocrEntry);
        intent.putExtras(bundle);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
