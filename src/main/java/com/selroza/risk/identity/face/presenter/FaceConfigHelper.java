/*
 * Turns policy and camera inputs into the Bundle of keys the face engine reads.
 * buildServerFaceConfig sets the live mode, orientation and actions. The downgraded variant starts
 * from that bundle and only adds fixed angle limits.
 */
package com.selroza.risk.identity.face.presenter;

import android.os.Bundle;

import com.selroza.risk.identity.face.bean.PolicyConfigForServer;

import java.util.List;

/**
 * Builds the face engine's settings from the check's policy: the live mode (silent "1" or action
 * "2" of sdk_face_identify_strategy), the actions to ask for and the camera's orientation. The
 * downgraded settings accept twice the head angles, for a user the strict check keeps refusing.
 */
public class FaceConfigHelper {

    private static final int LIVE_MODE_SILENT = 1000;
    private static final int LIVE_MODE_ACTION = 1002;

    public Bundle buildServerFaceConfig(PolicyConfigForServer policy, int cameraDegrees, List<String> faceActions) {
        Bundle bundle = new Bundle();
        // Action mode is used only when the strategy is exactly "2"; any other value, or a missing
        // policy part, falls back to silent.
        bundle.putInt("liveMode", isActionMode(policy) ? LIVE_MODE_ACTION : LIVE_MODE_SILENT);
        bundle.putInt("cameraInfo_orientation_degrees", cameraDegrees);
        handleActionConfig(bundle, faceActions);
        return bundle;
    }

    public Bundle buildServerFaceConfigDowngraded(PolicyConfigForServer policy, int cameraDegrees, List<String> faceActions) {
        Bundle bundle = buildServerFaceConfig(policy, cameraDegrees, faceActions);
        // Positive and negative bounds per axis: up/down ±30, left/right ±40.
        bundle.putFloat("angleUp", 30f);
        bundle.putFloat("angleDown", -30f);
        bundle.putFloat("angleLeft", 40f);
        bundle.putFloat("angleRight", -40f);
        return bundle;
    }

    /** Puts the actions (numbers as text; others are skipped) as the engine's actionList. */
    public void handleActionConfig(Bundle bundle, List<String> faceActions) {
        // Null or empty: no actionList key is written at all.
        if (faceActions == null || faceActions.isEmpty()) {
            return;
        }
        int[] actions = new int[faceActions.size()];
        int count = 0;
        for (String action : faceActions) {
            try {
                // parseInt also throws NumberFormatException for null, so null entries are skipped
                // like text.
                actions[count] = Integer.parseInt(action);
                count++;
            } catch (NumberFormatException e) {
                // not an action
            }
        }
        // Trims unparsed slots: ["1002", "x", "1004"] fills [1002, 1004, 0] with count 2, giving
        // [1002, 1004].
        int[] actionList = new int[count];
        System.arraycopy(actions, 0, actionList, 0, count);
        bundle.putIntArray("actionList", actionList);
    }

    private static boolean isActionMode(PolicyConfigForServer policy) {
        try {
            return "2".equals(policy.verificationSdk.config.sdk_face_identify_strategy);
        } catch (Exception e) {
            return false;
        }
    }
}
