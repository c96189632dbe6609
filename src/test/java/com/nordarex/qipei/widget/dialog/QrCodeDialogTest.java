package com.nordarex.qipei.widget.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordarex.qipei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A product's QR code shows with its title; back does not close it, the close icon does. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeDialogTest {

    @Test
    public void showsCodeAndClosesOnlyByIcon() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap code = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        QrCodeDialog dialog = new QrCodeDialog(activity);
        dialog.showQrCode("SKU 1001", code);

        assertTrue(dialog.isShowing());
        assertEquals("SKU 1001", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertSame(code, ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.imv_qrcode)).getDrawable()).getBitmap());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.imv_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
