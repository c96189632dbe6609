/*
 * Serializable site record. getDistanceNum boxes distance into a Double, which suits comparators
 * that sort sites by distance.
 */
package com.weltetia.sdk.lib.settlement.entity;

import java.io.Serializable;

/**
 * A pick-up site: whether it has a cabinet, whether it can be used, and its distance (sites sort by it).
 */
public class PickSite implements Serializable {
    public boolean cabinetAvailable;
    public boolean isUsed;
    public double distance;

    public Double getDistanceNum() {
        return distance;
    }
}
