/*
 * Issues the cart group request through the same Retrofit service, transformers and
 * RequestObserver that the cart presenter uses, against the local backend, and collects the result
 * on the main looper. The parsed PurchaseCarServerBean then goes through the two transforms the
 * cart screen relies on: one for the header sums and one for the list rows. The tests check the
 * sent body, the sums, and the order and de-duplication of the rows.
 */
package com.nordarex.qipei.purchasecar.presenter;

import android.app.Activity;
import android.os.Looper;

import com.jd.rx_net_login_lib.app.NetApplication;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarBean;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarListBean;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarServerBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The purchase cart: the cart group call as PurchaseCarPresenter makes it, and the rows the cart shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetApplication.class)
public class PurchaseCarApiTest {
    /**
     * Sku 2 appears both in promotion group 9 and in the plain items list, and sku 3 with
     * productType 12 appears only in items. Sku 1's finalLimit of 0 and sku 2's finalLimit of 3
     * set up the limit checks.
     */
    private static final String CART = "{\"code\":0,\"data\":{\"imgPathPrefix\":\"https://img.example/\",\"cartInfo\":{"
            + "\"shopId\":7,\"checkedSkuNum\":5,\"checkedAmount\":120.50,"
            + "\"promotionItems\":[{\"promId\":9,\"promName\":\"Buy 2\",\"items\":["
            + "{\"sku\":1,\"skuName\":\"Filter\",\"skuNum\":2,\"finalLimit\":0,\"maxPurchaseLimit\":50},"
            + "{\"sku\":2,\"skuName\":\"Belt\",\"skuNum\":1,\"finalLimit\":3,\"maxPurchaseLimit\":50}]}],"
            + "\"items\":[{\"sku\":2,\"skuName\":\"Belt\"},{\"sku\":3,\"skuName\":\"Oil\",\"skuNum\":2,\"productType\":12}]}}}";

    private BackendStandIn backend;
    /**
     * Collects whichever callback fires first, either the parsed bean or the failure, so loadCart
     * can return as soon as the request ends.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private PurchaseCarServerBean loadCart() throws Exception {
        // The activity is passed to the loading transformer and the observer as their context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The function id and the body go through the same call the presenter makes.
        ServiceFactory.create(PurchaseCarApi.class, "")
                .fetchCart(FunctionIds.promGetGroupFunction, "{\"pcType\":3}")
                .compose(new SchedulerTransformer<>())
                .compose(new LoadingTransformer<>(activity, false, FunctionIds.promGetGroupFunction))
                .subscribe(new RequestObserver<PurchaseCarServerBean>(activity, null, false, true) {
                    @Override
                    public void onSuccess(PurchaseCarServerBean bean) {
                        results.add(bean);
                    }

                    @Override
                    public void onFail(Throwable t) {
                        results.add(t);
                    }
                });
        // Idles the main looper and sleeps 10 ms, up to 500 times (about 5 s), so that callbacks
        // posted to the main thread can run; it stops as soon as a result arrives.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // If no callback ran, get(0) throws; if the failure callback ran, the cast throws, so a
        // failed request surfaces here.
        return (PurchaseCarServerBean) results.get(0);
    }

    @Test
    public void cartIsFetchedAndItsSumsShown() throws Exception {
        backend.answer(FunctionIds.promGetGroupFunction, CART);
        PurchaseCarBean cart = PurchaseCarServerBean.transformToPurchaseCarBean(loadCart());

        // The body is sent unchanged as the body form field.
        assertEquals("{\"pcType\":3}", backend.last("wjpurchasePromGetGroup").form.get("body"));
        assertEquals(5, cart.getCheckedSkuNum());
        // The amount is compared as BigDecimal 120.50, so its scale of two must survive parsing.
        assertEquals(new BigDecimal("120.50"), cart.getCheckedAmount());
        assertEquals("https://img.example/", cart.getImgPathPrefix());
    }

    @Test
    public void groupedRowsComeFirstAndAGroupedSkuIsNotListedAgain() throws Exception {
        backend.answer(FunctionIds.promGetGroupFunction, CART);
        List<PurchaseCarListBean> rows = PurchaseCarServerBean.transformToPurchaseCarListBeans(loadCart());

        // Three rows from four entries: sku 1 and sku 2 from the group, then sku 3. The second
        // copy of sku 2 in items is dropped.
        assertEquals(3, rows.size());
        assertEquals(1, rows.get(0).getSkuId());
        // The second row is sku 2 and carries the group's promId 9.
        assertEquals(9, rows.get(1).getPromId());
        assertEquals(3, rows.get(2).getSkuId());
        // Sku 3 has productType 12 and is reported as self support.
        assertEquals(true, rows.get(2).isSelfSupport());
        // No own limit falls back to the buyer's limit; an own limit wins.
        assertEquals(50, rows.get(0).getPurchaseLimit());
        assertEquals(3, rows.get(1).getPurchaseLimit());
    }
}
