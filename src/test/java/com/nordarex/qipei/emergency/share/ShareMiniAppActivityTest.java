/*
 * Tests the mini-program share screen under Robolectric against a local backend that is started
 * fresh for each test. setUp installs the app host, starts the backend and stores a shop name and
 * address through LoginHelper. Each test scripts the backend's answer before it opens the page or
 * builds the adapter. The tests check three things: one goods row plus a shop card after a
 * successful code request, a try-later toast and no adapter after a failed one, and that a card
 * still binds on a background thread when the goods picture bytes are not an image.
 */
package com.nordarex.qipei.emergency.share;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.emergency.share.adapter.ShareGoodsMiniAppAdapter;
import com.nordarex.qipei.emergency.share.bean.ShareGoodsRNBean;
import com.nordarex.qipei.utils.LoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendStandIn;

import static com.nordarex.qipei.Looping.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The mini-program share page (ShareQrcodePresenter's shop_qrcode) lists the goods, then the shop's code card. */
@RunWith(RobolectricTestRunner.class)
public class ShareMiniAppActivityTest {
    /**
     * Backend server for the current test; it is stopped in tearDown, so answers and recorded
     * requests do not carry over between tests.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
        // This name and address are what theGoodsAndTheShopsCodeCardShow expects to read back from
        // the card at position 1.
        LoginHelper.setShopName("星辰汽配");
        LoginHelper.setShopAddress("北京路1号");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Opens the share page the way the app does: a plain host activity calls
     * ShareMiniAppActivity.start with one goods item (sku 1001, 刹车片, price 88.0) parsed from JSON.
     * The intent that start fires is then taken from the host's shadow and used to build and set
     * up the real page, so the page reads the extras that start itself put in.
     */
    private ShareMiniAppActivity start() {
        Activity rebate = Robolectric.buildActivity(Activity.class).setup().get();
        ShareGoodsRNBean goods = com.obsarix.bdcodehelper.util.GsonUtils.fromJson(
                "{\"skuId\":\"1001\",\"skuName\":\"刹车片\",\"jdPrice\":88.0}", ShareGoodsRNBean.class);
        ArrayList<ShareGoodsRNBean> list = new ArrayList<>();
        list.add(goods);
        ShareMiniAppActivity.start(rebate, list);
        return Robolectric.buildActivity(ShareMiniAppActivity.class, shadowOf(rebate).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theGoodsAndTheShopsCodeCardShow() throws Exception {
        // Code 0 with an empty data object counts as a successful answer, and the card is still
        // expected to show the LoginHelper shop name and address.
        backend.answer("shop_qrcode", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        ShareMiniAppActivity page = start();
        RecyclerView list = page.findViewById(R.id.rv_share_miniapp);
        // The adapter is attached only after the code request answers, so the test waits for it;
        // the forced layout afterwards is what creates the children that getChildAt reads.
        await(() -> list.getAdapter() != null);
        Looping.layout(list);

        // Two items: the single goods row at position 0, then the shop's code card at position 1.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("刹车片", ((TextView) list.getChildAt(0).findViewById(R.id.tv_share_goods_title)).getText().toString());
        assertEquals("星辰汽配", ((TextView) list.getChildAt(1).findViewById(R.id.tv_share_shop_name)).getText().toString());
        assertEquals("北京路1号", ((TextView) list.getChildAt(1).findViewById(R.id.tv_share_shop_address)).getText().toString());
    }

    @Test
    public void aFailedCodeRequestSaysTryLater() throws Exception {
        // A non-zero code marks the request as failed; the page is expected to show its own
        // try-later string, not the server's message.
        backend.answer("shop_qrcode", "{\"code\":1,\"msg\":\"忙\"}");
        ShareMiniAppActivity page = start();
        String tryLater = page.getString(R.string.net_error_try_later);
        await(() -> tryLater.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(tryLater, ShadowToast.getTextOfLatestToast());
        // After a failed request no adapter is attached, so neither the goods nor the card is
        // listed.
        assertEquals(null, ((RecyclerView) page.findViewById(R.id.rv_share_miniapp)).getAdapter());
    }

    /** The card drawn for the share image binds its goods even when the goods picture can't be decoded. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGoodsPictureThatDoesNotDecodeStillBindsTheCard() throws Exception {
        // Status 200 with an image/png type but plain-text bytes: the download succeeds, and only
        // decoding the picture fails.
        backend.handle("jfs/brake.png", r -> new BackendStandIn.Response(200, "image/png",
                "not a picture".getBytes(StandardCharsets.UTF_8)));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ShareGoodsRNBean> items = new ArrayList<>();
        items.add(com.obsarix.bdcodehelper.util.GsonUtils.fromJson("{\"skuId\":\"1001\",\"skuName\":\"刹车片\","
                + "\"jdPrice\":88.0,\"imgUrl\":\"" + backend.url() + "/jfs/brake.png\"}", ShareGoodsRNBean.class));
        items.add(new ShareGoodsRNBean());
        // The adapter is built directly from the page, the items, a title and the shop's name and
        // address, without going through the share activity.
        ShareGoodsMiniAppAdapter adapter = new ShareGoodsMiniAppAdapter(page, items, "刹车片", "星辰汽配", "北京路1号");
        RecyclerView.ViewHolder card = adapter.createViewHolder(new FrameLayout(page), 0);
        AtomicReference<Throwable> failed = new AtomicReference<>();
        // The synchronous bind runs on its own thread, and any throwable is stored in failed. An
        // exception thrown inside that thread would not fail the test by itself, so assertNull
        // below is what reports it.
        Thread bind = new Thread(() -> {
            try {
                adapter.bindViewHolderSync(card, 0);
            } catch (Throwable t) {
                failed.set(t);
            }
        });
        bind.start();
        await(() -> !bind.isAlive());

        assertNull(failed.get());
        // Exactly one request for the picture shows that binding tried the download once before it
        // went on to set the title.
        assertEquals(1, backend.requests("jfs/brake.png").size());
        assertEquals("刹车片", ((TextView) card.itemView.findViewById(R.id.tv_share_goods_title)).getText().toString());
    }
}
