/*
 * Mutable holder, one per HttpGroup, for the screen and the view group a request group is tied to.
 * Both start as null and are replaced by the setters.
 */
package com.weltetia.jdsdk.network.toolbox;

import android.view.ViewGroup;

import com.weltetia.common.frame.IMyActivity;

/**
 * The screen a request group works for and where it shows its loading mark.
 */
public class HttpGroupSetting {
    private IMyActivity myActivity;
    private ViewGroup progressBarRootLayout;

    public void setMyActivity(IMyActivity myActivity) {
        this.myActivity = myActivity;
    }

    public void setProgressBarRootLayout(ViewGroup progressBarRootLayout) {
        this.progressBarRootLayout = progressBarRootLayout;
    }
}
