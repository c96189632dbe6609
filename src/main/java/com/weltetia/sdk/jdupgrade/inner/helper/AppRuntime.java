/*
 * Holds process-wide app state: package and version data cached from PackageManager, a foreground
 * flag with its listeners, and weak references to created activities. ActivityWatcher feeds it
 * through addActivity and dispatchForeground. Listeners hear about the flag only when it actually
 * flips. The synchronized version getters share the cached packageInfo, so whichever of them runs
 * first fills it for the other. exit finishes the recorded activities, stops this process's
 * services and then kills the process.
 */
package com.weltetia.sdk.jdupgrade.inner.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;

import com.weltetia.sdk.jdupgrade.inner.AppContext;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppRuntime {
    /**
     * -1 marks the code as not loaded, and getVersionCode queries again while it stays -1.
     */
    private static int versionCode = -1;
    private static PackageInfo packageInfo;
    private static String versionName;
    private static String packageName;
    private static boolean foreground = false;
    /**
     * Copy-on-write, so adding or removing a listener from another thread cannot break a list
     * being read.
     */
    private static List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Weak references, so recording an activity does not keep it from being collected; the list is
     * emptied only in exit.
     */
    private static List<WeakReference<Activity>> activities = new ArrayList<>();

    /**
     * 获取App图标
     */
    public static synchronized Bitmap getAppIcon(){
        // packageName is filled by getPackageName2(), which is called below before the lookup.
        PackageManager pm = AppContext.getContext().getPackageManager();
        Drawable icon = null;
        Bitmap iconBitmap = null;
        try {
            icon = pm.getApplicationIcon(getPackageName2());
            // A plain bitmap icon is returned as is; any drawable type other than these two leaves
            // the result null.
            if(icon instanceof BitmapDrawable){
                iconBitmap = ((BitmapDrawable)icon).getBitmap();
            }
            else if(Build.VERSION.SDK_INT >= 26 && (icon instanceof AdaptiveIconDrawable)) {
                Drawable[] drawables = new Drawable[2];
                drawables[0] = ((AdaptiveIconDrawable)icon).getBackground();
                drawables[1] = ((AdaptiveIconDrawable)icon).getForeground();

                LayerDrawable layerDrawable = new LayerDrawable(drawables);
                int width = layerDrawable.getIntrinsicWidth();
                int height = layerDrawable.getIntrinsicHeight();
                iconBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(iconBitmap);
                layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                layerDrawable.draw(canvas);

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return iconBitmap;
    }

    static void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public static void addListener(final ForegroundListener forEach) {
        listeners.add(forEach);
    }

    static void dispatchForeground(boolean _foreground) {
        // Only a change of state goes out, so the repeated foreground reports from start and
        // resume reach listeners once.
        if (foreground == _foreground) return;
        foreground = _foreground;
        if (listeners == null || listeners.isEmpty()) return;
        // Listeners are called from a snapshot, and each listener's exception is swallowed so one
        // failure does not skip the rest.
        List<ForegroundListener> tempList = new ArrayList<>(listeners);
        if (foreground) {
            for (ForegroundListener lis : tempList) {
                try {
                    lis.onForeground();
                } catch (Exception e) {
                }
            }
        } else {
            for (ForegroundListener lis : tempList) {
                try {
                    lis.onBackground();
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * 是否是主进程。
     */
    public static boolean isMainProcess(Context context) {
        // An Android app's default process is named after its package, so a match means the main
        // process. A null context or an unreadable name gives false.
        if (context != null) {
            String progressName = getProcessName();
            if (!TextUtils.isEmpty(progressName)) {
                return TextUtils.equals(progressName, context.getPackageName());
            }
        }
        return false;
    }

    /**
     * 获取App的versionName
     */
    public static synchronized String getVersionName() {
        // A cached non-empty name wins; next a cached packageInfo is reused; only then is
        // PackageManager queried. On failure null is returned and the next call queries again.
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        } else if (packageInfo != null) {
            versionName = packageInfo.versionName;
            return versionName;
        }
        try {
            PackageManager manager = AppContext.getContext().getPackageManager();
            packageInfo = manager.getPackageInfo(AppContext.getContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    public static void removeListener(final ForegroundListener forEach) {
        listeners.remove(forEach);
    }

    public static synchronized int getVersionCode() {
        // Same caching order as getVersionName; if the lookup throws, -1 is returned.
        if (versionCode != -1) {
            return versionCode;
        } else if (packageInfo != null) {
            versionCode = packageInfo.versionCode;
            return versionCode;
        }
        try {
            PackageManager manager = AppContext.getContext().getPackageManager();
            packageInfo = manager.getPackageInfo(AppContext.getContext().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }

    public static synchronized String getPackageName2() {
        if (TextUtils.isEmpty(packageName)){
            packageName = AppContext.getContext().getPackageName();
        }
        return packageName;
    }

    public static synchronized String getChannel() {
        // Stays "default" when the lookup throws, including when the manifest has no meta-data at
        // all. If meta-data exists without a channel entry, getString returns null and so does
        // this method.
        String channel = "default";
        try {
            String key = "channel";
            ApplicationInfo appInfo = AppContext.getContext().getPackageManager().getApplicationInfo(getPackageName2(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString(key);
        } catch (Exception e) {
        }
        return channel;
    }

    public static void exit(){
        // Only activities still alive and not already finishing are finished.
        for (WeakReference<Activity> ref : activities) {
            if (ref.get() != null && !ref.get().isFinishing()) {
                ref.get().finish();
            }
        }
        activities.clear();
        // Services are stopped while the context is still usable, before the process is killed.
        stopRunningServices();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static boolean isForeground() {
        return foreground;
    }

    public static String getProcessName() {
        BufferedReader reader = null;
        String processName = "";
        int pid = android.os.Process.myPid();
        try {
            // cmdline holds the process name followed by NUL bytes. trim strips them because they
            // are below U+0020, so a main process reads back as just the package name.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/" + "cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        } catch (Throwable e) {
            // Any read failure gives an empty name, which isMainProcess treats as not the main
            // process.
            processName = "";
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
            }
        }
        return processName;
    }

    private static void stopRunningServices(){
        try {
            ActivityManager activityManager = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            String myProgressName = getProcessName();
            // Integer.MAX_VALUE requests every running service. Only those in a process with this
            // process's name are stopped, and any exception ends the loop silently.
            List<ActivityManager.RunningServiceInfo> serviceInfoList = activityManager.getRunningServices(Integer.MAX_VALUE);

            for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfoList) {
                if (serviceInfo.process != null && serviceInfo.process.equals(myProgressName)) {
                    Intent intent = new Intent();
                    intent.setComponent(serviceInfo.service);
                    AppContext.getContext().stopService(intent);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Each state change calls exactly one of these, on the thread that called dispatchForeground.
     */
    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }



}
