/*
 * Keeps one shared instance that holds the application context, picks a server region code and
 * returns an identifier string from LogoModuleManager. getInstance builds the instance once, and
 * its constructor initializes DebugConfig. setLocation writes the static region code and re-runs
 * LogoModuleManager init on the calling thread, but only off the main thread; setLocationAsync
 * wraps that call in a new thread.
 */
package com.jd.sec;

import android.content.Context;
import android.os.Looper;

import logo.DebugConfig;
import logo.LogoModuleManager;

public class LogoManager {
    private static LogoManager sInstance;
    private Context context;

    //--------------------------------------------------------------------
    public enum ServerLocation {
        CHA(1),       //大陆
        IDA(2),       //印尼
        TH(3);        //泰国

        private int locationValue;

        ServerLocation(int locationValue) {
            this.locationValue = locationValue;
        }

        public int getLocationValue() {
            return locationValue;
        }
    }
    //---------------------------------------------------------------------

    private LogoManager(Context context) {
        this.context = context.getApplicationContext();
        DebugConfig.init(this.context);
    }

    /**
     * Static, so one value is shared process-wide; it starts at CHA's 1, and only setLocation
     * changes it.
     */
    public static int sLocationValue = ServerLocation.CHA.getLocationValue();

    /**
     * Get instance
     */
    public static LogoManager getInstance(Context context) {
        // The unlocked check skips the lock once the instance exists; the check inside the lock
        // stops two racing callers from each creating one. Contexts passed after the first call
        // are ignored.
        if (sInstance == null) {
            synchronized (LogoManager.class) {
                if (sInstance == null) {
                    sInstance = new LogoManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Set environment you want. Sync method.
     * Note:  Please invoke this method in non-main thread. Otherwise, will be ignored.
     *
     * @param serverLocation server location.
     */
    public void setLocation(ServerLocation serverLocation) {
        Looper mainLooper = Looper.getMainLooper();
        if (context == null
                || mainLooper == null
                || Thread.currentThread() == mainLooper.getThread()) {
            return;
        }
        // A null argument falls back to CHA, so setLocation(null) resets the code to 1.
        sLocationValue = null != serverLocation ? serverLocation.getLocationValue() : ServerLocation.CHA.getLocationValue();
        LogoModuleManager.getInstance(context).init();
    }

    /**
     * @param serverLocation location.
     */
    public void setLocationAsync(final ServerLocation serverLocation) {
        // Each call starts its own thread, so the main-thread check in setLocation passes; two
        // quick calls are not ordered, and the thread that writes last decides the value.
        new Thread(new Runnable() {
            @Override
            public void run() {
                setLocation(serverLocation);
            }
        }).start();
    }

    /**
     * Get a logo.
     */
    public String getLogo() {
        String logo = "";
        if (null != context) {
            logo = LogoModuleManager.getInstance(context).getEidOrLocal();
        }
        return logo;
    }

}
