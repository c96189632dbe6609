/*
 * Stand-in for EventBus 3 (org.greenrobot:eventbus): the error register and post throw.
 */
package org.greenrobot.eventbus;

public class EventBusException extends RuntimeException {

    public EventBusException(String message) {
        super(message);
    }

    public EventBusException(String message, Throwable cause) {
        super(message, cause);
    }
}
