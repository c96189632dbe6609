/*
 * Opens the feedback page as a FeedbackActivity with a fixed setup: title from resources, share
 * button hidden, close button shown. launch passes a caller's URL with default flags.
 * launchDefault passes an empty URL with CLEAR_TOP and SINGLE_TOP, so an existing FeedbackActivity
 * in the task is brought to front instead of a new one being stacked.
 */
package com.nordarex.qipei.feedback;

import android.app.Activity;
import android.content.Intent;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AppToH5Bean;

public class FeedbackLauncher {
    public static void launch(Activity activity, String url) {
        launchInternal(activity, url, null);
    }

    public static void launchDefault(Activity activity) {
        launchInternal(activity, "", Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    private static void launchInternal(Activity activity, String url, Integer flags) {
        AppToH5Bean appToH5Bean = new AppToH5Bean();
        appToH5Bean.setShowShareBtn(false);
        appToH5Bean.setTitle(activity.getResources().getString(R.string.feedback_title));
        appToH5Bean.setShowCloseBtn(true);
        appToH5Bean.setUrl(url);
        FeedbackActivity.start5(activity, appToH5Bean, flags);
    }
}
