/*
 * A mutable box set field by field; x0 and y0 are its origin, and IntentMemoryData keeps the one
 * from a successful check.
 */
package com.selroza.risk.identity.face.bean;

/**
 * A face box in preview pixels.
 */
public class FaceRect {
    private int x0;
    private int y0;
    private int width;
    private int height;

    public void setX0(int x0) {
        this.x0 = x0;
    }

    public void setY0(int y0) {
        this.y0 = y0;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
