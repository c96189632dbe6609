/*
 * Small Android helpers: version and label lookups share one PackageManager query of the context's
 * own package, and the dp/px conversions share a screen density cached in a static field by
 * whichever context first calls dp2px or px2dp. The density is read only while the field is 0, so
 * later calls reuse it. dp2pxReversed reads the density afresh on every call instead. A bitmap
 * download and a soft-keyboard hide complete the set.
 */
package com.obsarix.bdcodehelper.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jd.sentry.performance.network.instrumentation.urlconnection.ShooterUrlConnectionInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CommonUtils {

    /**
     * 获取Version Name
     *
     * @param context
     * @return 版本名字
     */
    public static String getVersionName(Context context) {
        return getPackageInfo2(context).versionName;
    }

    /**
     * 获取version code
     *
     * @param context
     * @return 版本号码
     */
    public static int getVersionCode(Context context) {
        return getPackageInfo2(context).versionCode;
    }

    /**
     * 获取应用名称
     *
     * @param context
     * @return 应用名称
     */
    public static String getAppName(Context context) {
        PackageInfo pi = getPackageInfo2(context);
        return context.getPackageManager().getApplicationLabel(pi.applicationInfo).toString();
    }

    /**
     * Looks up the context's own package with GET_CONFIGURATIONS; a NameNotFoundException leaves
     * the result null.
     */
    private static PackageInfo getPackageInfo2(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return pi;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return pi;
    }

    private static float density;

    /**
     * dp转px
     *
     * @param context
     * @return 转换后结果
     */
    public static final int dp2px(Context context, float dpValue) {
        if (density == 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            density = dm.density;
        }
        // Adding 0.5 before truncating rounds half up for positive values, e.g. 10 dp at density
        // 2.75 gives 27.5 + 0.5, truncated to 28 px.
        final int size = (int) (dpValue * density + 0.5f);
        return size;
    }

    /**
     * px转dp
     *
     * @param context
     * @param value
     * @return 转换后结果
     */
    public final static int px2dp(Context context, final float value) {
        if (density == 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            density = dm.density;
        }
        // Same rounding in reverse, e.g. 28 px at density 2.75 gives 10.18 + 0.5, truncated to 10
        // dp.
        final int size = (int) ((value / density) + 0.5f);
        return size;
    }

    /**
     * 下载图片
     *
     * @param url
     * @return 图片
     */
    public static final Bitmap downloadBitmap(String url) {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) ShooterUrlConnectionInstrumentation.openConnection((new URL(url).openConnection()));
            in = conn.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 decodes at half width and half height, so the bitmap holds about
            // a quarter of the pixels.
            options.inSampleSize = 2;
            final Bitmap bitmap = BitmapFactory.decodeStream(in, null,
                    options);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * 隐藏软键盘
     *
     * @param ctx
     * @param view
     */
    public static void hideSoftInput(Context ctx, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) ctx.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // A null view or a missing service makes this a no-op.
        if (inputMethodManager != null && view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Multiplies the given value by the current density and rounds half up, e.g. scale 10 at
     * density 2 gives 20.
     */
    public static int dp2pxReversed(float scale, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((density * scale) + 0.5f);
    }

}
