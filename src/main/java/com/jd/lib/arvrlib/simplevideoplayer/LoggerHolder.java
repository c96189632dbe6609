/*
 * Holds one process-wide host callback for logging and image loading. It stays null until
 * setLogger runs, so callers check it first.
 */
package com.jd.lib.arvrlib.simplevideoplayer;

import android.widget.ImageView;

public class LoggerHolder {

    public interface HostCallback {
        void loggerD(String moduleName, String msg);

        void loggerE(String moduleName, String msg);

        void downloadImage(String url, ImageView imageView);
    }

    /**
     * The field is volatile and is also read through synchronized accessors.
     */
    public static volatile HostCallback logger;

    public synchronized static HostCallback getLogger() {
        return logger;
    }

    public synchronized static void setLogger(HostCallback log) {
        logger = log;
    }
}
