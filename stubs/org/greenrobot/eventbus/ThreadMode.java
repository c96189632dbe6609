/*
 * Stand-in for EventBus 3 (org.greenrobot:eventbus): the thread a subscriber method is called on.
 */
package org.greenrobot.eventbus;

public enum ThreadMode {
    POSTING,
    MAIN,
    BACKGROUND,
    ASYNC
}
