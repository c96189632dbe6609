/*
 * An immutable width and height pair; nothing here checks that they are positive.
 */
package com.selroza.risk.identity.face.bean;

/**
 * A preview size.
 */
public class JDCNSize {
    private final int width;
    private final int height;

    public JDCNSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
