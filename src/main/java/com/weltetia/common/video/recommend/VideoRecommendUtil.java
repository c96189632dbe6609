/*
 * Supplies the view shown after a short video ends. It returns null for every input, so callers
 * must handle having no view.
 */
package com.weltetia.common.video.recommend;

import android.view.View;

import com.weltetia.sdk.lib.compact.CompactBaseActivity;

/**
 * The view a short video shows when it ends. The recommendation floor's layout and request are not in the tree,
 * so it makes no view.
 */
public class VideoRecommendUtil {

    public View getRecommendView(CompactBaseActivity activity, int jumpFrom, String orderId, String wareInfoList, String eventParams) {
        return null;
    }
}
