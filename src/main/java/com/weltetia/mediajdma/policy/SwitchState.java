/*
 * Holds one volatile switch, on from the start, read through isOn.
 */
package com.weltetia.mediajdma.policy;

/**
 * Whether media statistics are reported at all.
 */
public class SwitchState {
    private volatile boolean on = true;

    public boolean isOn() {
        return on;
    }
}
