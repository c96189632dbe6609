/*
 * Stand-in for the ZBar image (renamed package com.zallerix.ar.Qr), the old native scan path: holds
 * a grey (Y800) frame for ImageScanner.
 */
package com.zallerix.ar.Qr;

public class Image {

    final int width;
    final int height;
    final String format;
    byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
