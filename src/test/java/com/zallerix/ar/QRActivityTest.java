/*
 * Checks the QR screen end to end. A QR bitmap from QRCodeEncoder is written into a camera preview
 * frame, which is handed to the camera's preview callback through Robolectric's shadow. The
 * activity is then expected to decode it and finish with the text. A second test decodes a
 * logo-bearing QR bitmap directly with ZXing.
 */
package com.zallerix.ar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QRActivityTest {

    /** A QR code in a camera frame is decoded and handed back as the screen's result. */
    @Test
    public void codeInPreviewFrameIsReturned() throws Exception {
        QRActivity activity = Robolectric.buildActivity(QRActivity.class).setup().get();
        // The Camera is held in the cameraManager field of the view with id cp. Both fields are
        // private, so they are read by reflection.
        Camera camera = (Camera) field(field(activity.findViewById(R.id.cp), "cameraManager"), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();

        // The code is as large as the frame's shorter side, so it fits inside the frame.
        Bitmap qr = QRCodeEncoder.createQRCode("SKU-100234", Math.min(size.width, size.height));
        // A YUV 4:2:0 sized frame: width × height luma bytes followed by half as many chroma
        // bytes. For 640×480 that gives 307200 + 153600 = 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Every byte starts at white, so the area outside the code reads as blank margin.
        Arrays.fill(frame, (byte) 0xff);
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                // Only the luma plane is written, from the low byte of each pixel (its blue
                // channel). For a black-and-white code that byte matches the pixel's brightness.
                frame[y * size.width + x] = (byte) (qr.getPixel(x, y) & 0xff);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // Decoding finishes in its own time. The loop sleeps and drains the main looper until the
        // activity finishes, for at most about two seconds.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The decoded text comes back under the QRcontent extra.
        assertEquals("SKU-100234", shadowOf(activity).getResultIntent().getStringExtra("QRcontent"));
    }

    /** The QR image with a logo still reads back as its text. */
    @Test
    public void qrImageWithLogoDecodes() throws Exception {
        Bitmap logo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        logo.eraseColor(0xff3366cc);
        // The logo is drawn into the code, and decoding below must still recover the text.
        Bitmap qr = QRCodeEncoder.createQRCodeWithLogo("https://shop.example/item/7", 400, logo);
        int[] pixels = new int[400 * 400];
        qr.getPixels(pixels, 0, 400, 0, 0, 400, 400);
        // Turns the 400 by 400 pixels into ZXing luminance and binarises them, so decoding here
        // does not go through the activity.
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(400, 400, pixels)));
        assertEquals("https://shop.example/item/7", new QRCodeReader().decode(bitmap).getText());
    }

    /**
     * Reads a field declared on the object's own class by name. Fields inherited from a superclass
     * are not found.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
