/*
 * The process-wide id is made once, when the class loads. Each id is a random UUID with its dashes
 * removed, giving 32 hex characters.
 */
package com.jd.sentry.util;

import java.util.UUID;

/**
 * Session ids for reports: createSessionId makes a new one, getSessionId gives the id of this
 * process run.
 */
public class SystemInfo {
    private static final String SESSION_ID = createSessionId();

    public static String createSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getSessionId() {
        return SESSION_ID;
    }
}
