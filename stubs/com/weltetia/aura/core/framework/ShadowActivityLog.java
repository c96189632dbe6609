/*
 * Stand-in for the Aura plugin engine's shadow-activity log category (the engine is not in the tree): the class
 * whose logger records each activity dispatched to a shadow activity.
 */
package com.weltetia.aura.core.framework;

public final class ShadowActivityLog {
    private ShadowActivityLog() {
    }
}
