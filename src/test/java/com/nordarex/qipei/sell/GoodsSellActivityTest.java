/*
 * Runs GoodsSellActivity against a local backend that answers the goods query with one goods:
 * skuId 100, name Filter, an image path and a QR link. start() is the shared entry point. It
 * registers that answer, launches the screen with its top bar hidden, waits until the adapter has
 * rows, and lays the list out by hand so that row views exist. One test taps the row and checks
 * the item page that is started. The other taps the QR icon and checks the dialog, then serves a
 * small PNG for the image path and follows the share intent into SimpleShareActivity until its
 * image card appears.
 */
package com.nordarex.qipei.sell;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.weltetia.share.SimpleShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import backend.BackendStandIn;

import static com.nordarex.qipei.stock.StockNewActivityTest.await;
import static com.nordarex.qipei.stock.StockNewActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Commission goods: the server's goods are listed, a row opens its item page with its commission, and its QR icon shows its code and shares its image card. */
@RunWith(RobolectricTestRunner.class)
public class GoodsSellActivityTest {
    /**
     * A fresh backend for each test, started in setUp and stopped in tearDown, so no server
     * outlives its test.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
        AppHost.install();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The screen with its rows laid out. */
    private GoodsSellActivity start() throws Exception {
        // the tree blanks the list's function id
        backend.answer("", "{\"code\":0,\"msg\":\"\",\"data\":{\"skuMap\":{\"1\":[{\"skuId\":\"100\",\"skuName\":\"Filter\",\"jdPrice\":\"30\","
                + "\"imageUrl\":\"jfs/t1/filter.png\",\"qrCode\":\"https%3A%2F%2Fm.shop.example%2Fitem%2F100\"}]}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsSellActivity.class).putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        GoodsSellActivity activity = Robolectric.buildActivity(GoodsSellActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.goods_list);
        // The goods answer arrives asynchronously, so the adapter count is polled before any row
        // is read; without the wait, getChildAt(0) below would have nothing to return.
        await(() -> list.getAdapter().getItemCount() > 0);
        // The explicit measure and layout give the list a 1000 by 3000 px area, so it attaches the
        // row views that the tests read with getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return activity;
    }

    @Test
    public void aRowOpensItsItemPage() throws Exception {
        GoodsSellActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.goods_list);
        tap(list.getChildAt(0).findViewById(R.id.goods_sell_layout));

        // The next started activity is the one the row tap launched; it is taken from the
        // activity's shadow rather than actually started.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("isCps", false));
        // The item URL is built from the skuId, so skuId 100 gives a path ending in /100.html, and
        // isCps is passed as true alongside it.
        assertEquals("https://item.jd.com/100.html", ((AppToH5Bean) opened.getSerializableExtra("data")).getUrl());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the picture as the device does
    public void aRowsQrIconShowsItsCodeAndShares() throws Exception {
        GoodsSellActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.goods_list);
        tap(list.getChildAt(0).findViewById(R.id.imv_qrcode));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView code = dialog.findViewById(R.id.qr_code);
        // The code image is set after the dialog opens, so its drawable is polled before the title
        // is checked.
        await(() -> code.getDrawable() != null);
        assertEquals("Filter", ((TextView) dialog.findViewById(R.id.goods_title)).getText().toString());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40 by 40 RGB image encoded as PNG gives the screen a real picture to decode
        // under NATIVE graphics.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        // The image is fetched at the goods' imageUrl with vip/ in front, so jfs/t1/filter.png is
        // served at vip/jfs/t1/filter.png with status 200. It is registered before the tap so that
        // it is in place when the fetch starts.
        backend.handle("vip/jfs/t1/filter.png", r -> new BackendStandIn.Response(200, "image/png", png.toByteArray()));
        // Tapping event_view in the open dialog starts the share screen; its intent is then built
        // into a real SimpleShareActivity below.
        tap(dialog.findViewById(R.id.event_view));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleShareActivity.class.getName(), share.getComponent().getClassName());

        // the goods picture is fetched and drawn into the image card, shown with its channels
        SimpleShareActivity panel = Robolectric.buildActivity(SimpleShareActivity.class, share).setup().get();
        // Polls up to 300 rounds for the card. Each round sleeps 10 ms of real time, so work on
        // other threads can finish, and advances the main looper's clock by 10 ms, so delayed
        // posts can run. That allows about 3 s of each.
        for (int i = 0; i < 300 && panel.findViewById(com.weltetia.appshare.R.id.share_big_img) == null; i++) {
            Thread.sleep(10);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10)); // the panel comes 250 ms after the card
        }
        ImageView card = panel.findViewById(com.weltetia.appshare.R.id.share_big_img);
        // The card must exist and hold a drawable, which shows the fetched PNG was drawn into it;
        // a card still missing after the loop fails here rather than with a NullPointerException.
        assertTrue(card != null && card.getDrawable() != null);
    }
}
