/*
 * Holds a process-wide beta flag that setIsUseBeta overwrites; it starts false.
 */
package com.weltetia.sdk.platform.lib.net;

/**
 * Whether the platform's gateways are the beta ones.
 */
public class HostConfig {
    private static boolean isUseBeta;

    public static void setIsUseBeta(boolean useBeta) {
        isUseBeta = useBeta;
    }

}
