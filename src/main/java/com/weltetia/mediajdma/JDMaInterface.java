/*
 * Only eventId reaches JDMA.queryCount, so the count covers the shared in-memory queue, whatever
 * context or appId is passed.
 */
package com.weltetia.mediajdma;

import android.content.Context;

/**
 * Queries on the media statistics kept on the device.
 */
public class JDMaInterface {

    /** Statistics of the event still waiting to be sent (all, with no event id). */
    public static long queryCount(Context context, String appId, String eventId) {
        return JDMA.queryCount(eventId);
    }
}
