/*
 * Stand-in for EventBus 3 (org.greenrobot:eventbus): c_2 is EventBus's name in a ProGuard-shrunk build;
 * a() is getDefault().
 */
package org.greenrobot.eventbus;

public final class c_2 {

    private c_2() {
    }

    public static EventBus a() {
        return EventBus.getDefault();
    }
}
