/*
 * Serializable so that it can ride in an Intent extra. The three fields are set once in the
 * constructor and have no setters. toString joins them with single spaces, so a null area shows as
 * "null".
 */
package com.nordarex.qipei.statistic.bean;

import java.io.Serializable;

/**
 * One camera of a store: its SN code, area and floor. It travels to EditCameraActivity as the
 * "camerainfo" extra; the camera list shows its toString() text.
 */
public class CameraDataBean implements Serializable {
    private String SN;
    private String area;
    private String floor;

    public CameraDataBean(String SN, String area, String floor) {
        this.SN = SN;
        this.area = area;
        this.floor = floor;
    }

    public String getSN() {
        return SN;
    }

    public String getArea() {
        return area;
    }

    public String getFloor() {
        return floor;
    }

    @Override
    public String toString() {
        return SN + " " + area + " " + floor;
    }
}
