/*
 * Event with a fixed type string and an optional Bundle of values; the bundle stays null until
 * setBundle is called, so receivers must check it.
 */
package com.weltetia.cleanmvp.common;

import android.os.Bundle;

/**
 * An event on the event bus: its type and the values it carries.
 */
public class BaseEvent {
    private final String type;
    private Bundle bundle;

    public BaseEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
