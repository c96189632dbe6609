/*
 * Static getters that the packet code reads for app and device details. Channel, sub-channel and
 * auth code are volatile fields with no setter here, so they stay null until assigned. The package
 * name and Android id are read fresh from AppContext on each call.
 */
package jd.wjlogin_sdk.common.config;

import android.provider.Settings;

import jd.wjlogin_sdk.common.AppContext;

/** What the packets tell the server about the app and device: channel, sub-channel, package, ids. */
public final class AppConfig {
    private static volatile String channel;
    private static volatile String subChannel;
    private static volatile String authCode;

    private AppConfig() {
    }

    public static String getChannel() {
        return channel;
    }

    public static String getSubChannel() {
        return subChannel;
    }

    public static String getPackageName() {
        // Throws NullPointerException if called before AppContext has been set.
        return AppContext.getContext().getPackageName();
    }

    public static String getAndroidId() {
        // Asked of the system on every call; the value is not cached.
        return Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The IMEI is not read (it needs a phone-state permission the app does not ask for). */
    public static String getImei() {
        return "";
    }

    public static String getAuthCode() {
        return authCode;
    }
}
