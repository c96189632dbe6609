/*
 * Holds one kept frame. The arrays are stored as given, without copies, so later changes by their
 * owner show through the getters.
 */
package com.fenrelin.fcsdk.bean;

/**
 * One snapshot the engine keeps: ARGB pixels with their size, and the engine's security code for
 * the image (none when the engine gives none).
 */
public class FsFaceImgData {
    private final int[] imgIntArray;
    private final int img_width;
    private final int img_height;
    private final byte[] securityCode;

    /**
     * The constructor checks neither array for null, nor the pixel array's length against width
     * times height.
     */
    public FsFaceImgData(int[] imgIntArray, int img_width, int img_height, byte[] securityCode) {
        this.imgIntArray = imgIntArray;
        this.img_width = img_width;
        this.img_height = img_height;
        this.securityCode = securityCode;
    }

    public int[] getImgIntArray() {
        return imgIntArray;
    }

    public int getImg_width() {
        return img_width;
    }

    public int getImg_height() {
        return img_height;
    }

    public byte[] getSecurityCode() {
        return securityCode;
    }
}
