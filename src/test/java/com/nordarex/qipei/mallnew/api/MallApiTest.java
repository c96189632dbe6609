/*
 * Calls MallApi's product detail request directly through ServiceFactory, using the transformer
 * chain the presenter would use, against a canned answer. The response, loading and scheduler
 * transformers are composed in that order, and the RequestObserver puts either the model or the
 * failure into results. The test polls the main looper until results has an entry. It then checks
 * the HTTP method, that the body travelled in the query string, and three parsed fields.
 */
package com.nordarex.qipei.mallnew.api;

import android.app.Activity;
import android.os.Looper;

import com.jd.rx_net_login_lib.app.NetApplication;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.mallnew.bean.ProductDetailModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An own product's detail as ProductDetailPresenter asks for it through MallApi. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetApplication.class)
public class MallApiTest {
    private BackendStandIn backend;
    /**
     * Holds whatever the observer receives: a ProductDetailModel on success or a Throwable on
     * failure. Empty means no callback has run yet.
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

    @Test
    public void productDetailIsFetchedWithItsBodyInTheQuery() throws Exception {
        // The functionId is blank in the code, so the stand-in files the call under the empty key.
        backend.answer("", "{\"code\":0,\"data\":{\"selfPurchaseSkuVO\":{\"skuName\":\"Filter\",\"amount\":12,\"sellPrice\":35.5,"
                + "\"skuImgs\":[\"a.jpg,b.jpg\"]},\"selfPurchaseSkuExtend\":{\"color\":\"red\",\"size\":{\"length\":60,\"width\":40,\"height\":40}}}}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument is the JSON body, which the test expects as a GET query parameter
        // named body.
        ServiceFactory.create(MallApi.class, "").fetchProductDetail("", "{\"shopId\":\"7\"}")
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<ProductDetailModel>(activity, false, true))
                .compose(new SchedulerTransformer<>())
                .subscribe(new RequestObserver<ProductDetailModel>(activity, null, false, true) {
                    @Override
                    public void onSuccess(ProductDetailModel result) {
                        results.add(result);
                    }

                    @Override
                    public void onFail(Throwable t) {
                        results.add(t);
                    }
                });
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds,
        // stopping at the first callback.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        BackendStandIn.Request request = backend.last("");
        assertEquals("GET", request.method);
        assertEquals("{\"shopId\":\"7\"}", request.query.get("body"));
        // If a Throwable was recorded instead, this cast fails and the failure surfaces.
        ProductDetailModel detail = (ProductDetailModel) results.get(0);
        assertEquals("Filter", detail.getSelfPurchaseSkuVO().getSkuName());
        // Doubles are compared exactly, since 35.5 and 60 are read straight from the answer.
        assertEquals(35.5, detail.getSelfPurchaseSkuVO().getSellPrice(), 0);
        assertEquals(60, detail.getSelfPurchaseSkuExtend().getSize().getLength(), 0);
    }
}
