/*
 * Checks that FwsImageActivity loads the image named by its url extra, shows it as a bitmap and
 * finishes on the close button. A 40 by 30 PNG is drawn with javax.imageio and served by
 * BackendStandIn for the matching path, and the test expects the request for that path to reach
 * it. Because the image arrives asynchronously, the test polls the main looper until a
 * BitmapDrawable is set.
 */
package com.nordarex.qipei.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.nordarex.qipei.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The full-screen image screen loads its picture from the web through the app's image loader. */
@RunWith(RobolectricTestRunner.class)
public class FwsImageActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheImageOfItsUrlAndClosesOnTheButton() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The width of 40 is what later proves that the shown bitmap was decoded from this served
        // PNG.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        backend.handle("fws/banner.png", r -> new BackendStandIn.Response(200, "image/png", png.toByteArray()));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FwsImageActivity.class)
                .putExtra("url", "https://img.cdn.example/fws/banner.png");
        FwsImageActivity activity = Robolectric.buildActivity(FwsImageActivity.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.image);
        // The load completes asynchronously, so the loop alternates draining the main looper and
        // sleeping, for at most 300 rounds of 10 ms (about 3 s), until a BitmapDrawable is set.
        for (int i = 0; i < 300 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("/fws/banner.png", backend.last("fws/banner.png").path);
        // A width of 40 confirms the drawable came from the served PNG and is not a placeholder or
        // a default image.
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        activity.findViewById(R.id.close_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
