/*
 * Reads counts and byte totals from the shared IntentMemoryData lists plus the preview size sent
 * in the intent, and reports them through IdentityTracker. IntentService runs this on its worker
 * thread, one intent at a time.
 */
package com.selroza.risk.identity.face.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.selroza.risk.identity.face.IdentityTracker;
import com.selroza.risk.identity.face.bean.IntentMemoryData;

import org.json.JSONObject;

/**
 * After a passed detection, records what the check kept: the number and sizes of the verify and
 * liveness images and the preview size they came from, as the "ays_img" tracking event.
 */
public class AysImgIntentService extends IntentService {

    public AysImgIntentService() {
        super("AysImgIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The extras bundle is keyed by the service's own name; without it nothing is reported.
        Bundle bundle = intent == null ? null : intent.getBundleExtra("AysImgIntentService");
        if (bundle == null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            // A missing size reads as 0.
            params.put("pre_width", bundle.getInt("pre_width"));
            params.put("pre_height", bundle.getInt("pre_height"));
            params.put("verifyImages", IntentMemoryData.faceCheckListBytes.size());
            params.put("livenessImages", IntentMemoryData.faceActivityListBytes.size());
            long bytes = 0;
            // Sums only the verify images, over an array snapshot of the list; a null list throws
            // and skips the report.
            for (byte[] image : IntentMemoryData.faceCheckListBytes.toArray(new byte[0][])) {
                bytes += image.length;
            }
            params.put("verifyBytes", bytes);
            IdentityTracker.tracker(this, "ays_img", params);
        } catch (Exception e) {
            // nothing recorded
        }
    }
}
