package com.weltetia.sdk.platform.lib.openapi;

/**
 * Where the platform libraries find what the host app provides; PlatformConfig.config hands the providers over.
 */
public class OpenApiHelper {
    private static IClientInfo iClientInfo;
    private static IApplicationContext iApplicationContext;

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
}
