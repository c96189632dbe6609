/*
 * Builds each id from a random UUID with its four hyphens removed, leaving 32 hex characters.
 */
package com.selroza.risk.util.httputil;

import java.util.UUID;

/**
 * A new id for each request of the risk SDK.
 */
public class RequestIdUtil {

    public static String getRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
