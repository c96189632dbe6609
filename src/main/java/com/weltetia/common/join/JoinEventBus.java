/*
 * Builds a private EventBus on the first call, under the class lock, so all floors share one bus
 * that is kept apart from the library default.
 */
package com.weltetia.common.join;

import de.greenrobot.event.EventBus;

/**
 * The one bus the joined floors share for PDJoinFloorEvent.
 */
public class JoinEventBus {
    private static volatile EventBus eventBus;

    public static synchronized EventBus getEventBus() {
        if (eventBus == null) {
            eventBus = new EventBus();
        }
        return eventBus;
    }
}
