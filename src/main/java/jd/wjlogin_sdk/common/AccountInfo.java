/*
 * Collects the app and device details that login packets send. The app id and name come from the
 * given ClientInfo. Screen size, device id and app version are read from the Context once, at
 * construction. The OS and hardware fields are read from Build on every call, and several fields
 * always return a fixed 0 or an empty string.
 */
package jd.wjlogin_sdk.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import jd.wjlogin_sdk.common.config.AppConfig;
import jd.wjlogin_sdk.model.ClientInfo;
import jd.wjlogin_sdk.util.DeviceIdProvider;

/** The client as every login packet describes it: the app (login appId, name) and the device. */
public final class AccountInfo {
    private final short appId;
    private final String appName;
    private final String screen;
    private final String uuid;
    private final String appVersion;

    /**
     * This constructor is package-private. WJLoginHelper builds one for each helper, passing in
     * the application context.
     */
    AccountInfo(Context context, ClientInfo clientInfo) {
        this.appId = clientInfo.getDwAppID();
        this.appName = clientInfo.getAppName();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Stored as width*height in pixels, for example 1080*2340.
        this.screen = metrics.widthPixels + "*" + metrics.heightPixels;
        this.uuid = DeviceIdProvider.getDeviceId(context);
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package can't be found, the version is left empty instead of
            // failing construction.
            version = "";
        }
        this.appVersion = version;
    }

    public short getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getClientType() {
        return "android";
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceName() {
        return Build.DEVICE;
    }

    public String getScreen() {
        return screen;
    }

    /** The network kind: 0 unknown. */
    public int getNetworkType() {
        return 0;
    }

    /**
     * The union, sub-union, partner and reserve fields are always sent empty.
     */
    public String getUnionId() {
        return "";
    }

    public String getSubunionId() {
        return "";
    }

    public String getPartner() {
        return "";
    }

    public String getUuid() {
        return uuid;
    }

    public String getReserve() {
        return "";
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannel() {
        // The channel is read from AppConfig on each call rather than stored, and it is null while
        // AppConfig holds none.
        return AppConfig.getChannel();
    }

    /** The client's flags: none set. */
    public int getClientFlag() {
        return 0;
    }
}
