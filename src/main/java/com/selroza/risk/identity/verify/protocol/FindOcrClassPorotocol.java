package com.selroza.risk.identity.verify.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Reaches the ID-card OCR SDK by its class name, so the verify SDK works without it: when the OCR
 * screen is there it is opened with the verification's values; when it is not, the callback gets
 * code OCR_NOT_FOUND at once.
 */
public class FindOcrClassPorotocol {

    public static final int OCR_NOT_FOUND = 9;
    static final String OCR_ACTIVITY = "com.jd.idcard.ui.activitys.IDCardScannerActivity";

    public interface OcrCallBack {
        void ocrCallBack(Bundle resultData);
    }

    private static final FindOcrClassPorotocol INSTANCE = new FindOcrClassPorotocol();

    public static FindOcrClassPorotocol getInstance() {
        return INSTANCE;
    }

    public void reflectionCall(Context context, Bundle bundle, OcrCallBack callBack) {
        try {
            Intent intent = new Intent(context, Class.forName(OCR_ACTIVITY));
            intent.putExtras(bundle);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            Bundle result = new Bundle();
            result.putInt("code", OCR_NOT_FOUND);
            result.putString("msg", "OCR SDK not found");
            callBack.ocrCallBack(result);
        }
    }
}
