package com.weltetia.common.join;

/**
 * An event between the floors of the product page, sent on the JoinEventBus.
 */
public class PDJoinFloorEvent {
}
