/*
 * Builds the host callback that the video player library calls for logging and image loading.
 * Debug and error lines go to LogUtils2, and image requests go to ImageLoader2.
 */
package com.nordarex.qipei.live;

import android.content.Context;
import android.widget.ImageView;

import com.jd.lib.arvrlib.simplevideoplayer.LoggerHolder;
import com.obsarix.bdcodehelper.util.LogUtils2;

import app.image.ImageLoader2;

/**
 * The video player's host callback: its log lines go to the app's log and its images load through
 * the app's image loader.
 */
public class CustomAmInterface {

    /**
     * Each call returns a new callback. The given context is captured and used for every later
     * image load made through it.
     */
    public static LoggerHolder.HostCallback getAmInterface(final Context context) {
        return new LoggerHolder.HostCallback() {
            @Override
            public void loggerD(String moduleName, String msg) {
                LogUtils2.logDebug(moduleName, msg);
            }

            @Override
            public void loggerE(String moduleName, String msg) {
                LogUtils2.logError(moduleName, msg);
            }

            @Override
            public void downloadImage(String url, ImageView imageView) {
                ImageLoader2.loadUrlDefault(context, imageView, url);
            }
        };
    }
}
