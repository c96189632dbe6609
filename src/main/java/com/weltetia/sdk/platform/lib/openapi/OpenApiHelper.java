/*
 * Keeps one static slot for each host-app provider, filled by its setter and read by its getter.
 * Every getter returns null until its setter runs, and a later set replaces the earlier provider.
 * Nothing is synchronized, so providers need to be set at start-up before any library reads them.
 */
package com.weltetia.sdk.platform.lib.openapi;

/**
 * Where the platform libraries find what the host app provides; PlatformConfig.config hands the providers over.
 */
public class OpenApiHelper {
    /**
     * Filled by PlatformConfig.config together with iApplicationContext; the other slots are set
     * one by one.
     */
    private static IClientInfo iClientInfo;
    private static IApplicationContext iApplicationContext;
    private static ILoginUserBase iLoginUserBase;
    private static IAddressUtil iAddressUtil;
    private static IAdvertUtils iAdvertUtils;
    private static IHostConfig iHostConfig;
    private static IDeviceInfo iDeviceInfo;
    private static ICartIcon iCartIcon;

    public static void setIClientInfo(IClientInfo clientInfo) {
        iClientInfo = clientInfo;
    }

    public static void setIApplicationContext(IApplicationContext applicationContext) {
        iApplicationContext = applicationContext;
    }

    public static IClientInfo getIClientInfo() {
        return iClientInfo;
    }

    public static IApplicationContext getIApplicationContext() {
        return iApplicationContext;
    }

    public static void setILoginUserBase(ILoginUserBase iLoginUserBase) {
        OpenApiHelper.iLoginUserBase = iLoginUserBase;
    }

    /**
     * Returns null when the host app has not set a provider, so callers have to check before
     * asking about login.
     */
    public static ILoginUserBase getILoginUserBase() {
        return iLoginUserBase;
    }

    public static void setIAddressUtil(IAddressUtil iAddressUtil) {
        OpenApiHelper.iAddressUtil = iAddressUtil;
    }

    public static IAddressUtil getIAddressUtil() {
        return iAddressUtil;
    }

    public static void setIAdvertUtils(IAdvertUtils iAdvertUtils) {
        OpenApiHelper.iAdvertUtils = iAdvertUtils;
    }

    public static IAdvertUtils getIAdvertUtils() {
        return iAdvertUtils;
    }

    public static void setIHostConfig(IHostConfig iHostConfig) {
        OpenApiHelper.iHostConfig = iHostConfig;
    }

    /**
     * Returns null until it is set, so no service host can be looked up before then.
     */
    public static IHostConfig getIHostConfig() {
        return iHostConfig;
    }

    public static void setIDeviceInfo(IDeviceInfo iDeviceInfo) {
        OpenApiHelper.iDeviceInfo = iDeviceInfo;
    }

    public static IDeviceInfo getIDeviceInfo() {
        return iDeviceInfo;
    }

    public static void setICartIcon(ICartIcon iCartIcon) {
        OpenApiHelper.iCartIcon = iCartIcon;
    }

    public static ICartIcon getICartIcon() {
        return iCartIcon;
    }
}
