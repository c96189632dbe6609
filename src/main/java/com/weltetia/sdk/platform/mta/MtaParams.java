/*
 * Holds a floor's analytics event id and parameter as final fields, passed to
 * PlatformEventUtils.sendMtaEvent.
 */
package com.weltetia.sdk.platform.mta;

/**
 * One report of a floor: the event id and its parameter.
 */
public class MtaParams {
    public final String eventId;
    public final String eventParam;

    public MtaParams(String eventId, String eventParam) {
        this.eventId = eventId;
        this.eventParam = eventParam;
    }
}
