package jd.wjlogin_sdk.common.config;

import jd.wjlogin_sdk.common.AppContext;

/** What the packets tell the server about the app: its channel, sub-channel and package. */
public final class AppConfig {
    private static volatile String channel;
    private static volatile String subChannel;

    private AppConfig() {
    }

    public static String getChannel() {
        return channel;
    }

    public static String getSubChannel() {
        return subChannel;
    }

    public static String getPackageName() {
        return AppContext.getContext().getPackageName();
    }
}
