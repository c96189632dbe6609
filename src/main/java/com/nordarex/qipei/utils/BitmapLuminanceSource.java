/*
 * Adapts an Android Bitmap to ZXing's LuminanceSource. The constructor reads every pixel once and
 * stores one grey byte per pixel in row-major order, and getRow and getMatrix then serve that same
 * array.
 */
package com.nordarex.qipei.utils;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public final class BitmapLuminanceSource extends LuminanceSource {

   private final byte[] luminances;

   public BitmapLuminanceSource(Bitmap bitmap) {
      super(bitmap.getWidth(),bitmap.getHeight());
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      int[] pixels = new int[width * height];
      bitmap.getPixels(pixels,0,width,0,0,width,height);
      luminances = new byte[width * height];
      for (int y = 0; y < height; y++) {
         int offset = y * width;
         for (int x = 0; x < width; x++) {
            int pixel = pixels[offset + x];
            int r = (pixel >> 16) & 0xff;
            int g = (pixel >> 8) & 0xff;
            int b = pixel & 0xff;
            // Grey pixels keep their channel value and alpha is ignored; other pixels use (r + 2g
            // + b) / 4, so r=200, g=100, b=40 gives 440 >> 2 = 110.
            if (r == g && g == b) {
               luminances[offset + x] = (byte) r;
            } else {
               luminances[offset + x] = (byte) ((r + g + g + b) >> 2);
            }
         }
      }
   }

   @Override
   //返回第 y 行的亮度数据
   public byte[] getRow(int y,byte[] row) {
      if (y < 0 || y >= getHeight()) {
         throw new IllegalArgumentException("Requested row is outside the image: " + y);
      }
      int width = getWidth();

      // The caller's buffer is reused when it holds at least one row, so callers must use the
      // returned array, which may be a new one.
      if (row == null || row.length < width) {
         row = new byte[width];
      }
      System.arraycopy(luminances,y * width, row, 0, width);

      return row;
   }

   @Override
   public byte[] getMatrix() {
      return luminances;
   }
}
