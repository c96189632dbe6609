/*
 * Exercises the static ShoppingCartOpenController operations against BackendStandIn, checking both
 * what the listener hears and what was sent. setUp installs every OpenApiHelper hook the calls
 * read: context, client info, address id 7, business id b1, host, cart icon and a logged-out user.
 * Listener results land in a blocking queue, so the test thread waits up to ten seconds per call.
 * operation() then reads the recorded request to confirm the address, the business id and the
 * action code. The stored product count is static state shared across calls and tests, so the
 * failure test sets it first.
 */
package com.weltetia.common.controller;

import android.content.Context;

import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.sdk.lib.compact.CompactBaseActivity;
import com.weltetia.sdk.platform.lib.openapi.IAddressUtil;
import com.weltetia.sdk.platform.lib.openapi.IAdvertUtils;
import com.weltetia.sdk.platform.lib.openapi.IApplicationContext;
import com.weltetia.sdk.platform.lib.openapi.ICartIcon;
import com.weltetia.sdk.platform.lib.openapi.IClientInfo;
import com.weltetia.sdk.platform.lib.openapi.IHostConfig;
import com.weltetia.sdk.platform.lib.openapi.ILoginUserBase;
import com.weltetia.sdk.platform.lib.openapi.OpenApiHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartOpenControllerTest {
    /**
     * String.format fills resultMsg, cartNum and num, around one checked item with Id 100 and num
     * 2. For format(CART, "added", 2, 1), cartNum 2 becomes the stored count and num 1 becomes the
     * cart product number.
     */
    private static final String CART = "{\"resultCode\":0,\"resultMsg\":\"%s\",\"cartInfo\":{\"cartNum\":%d,\"num\":%d,"
            + "\"shops\":[{\"items\":[{\"itemType\":1,\"Id\":\"100\",\"num\":2,\"checked\":true}]}]}}";

    private BackendStandIn backend;
    /**
     * A blocking queue hands results from asynchronous listener calls to the test thread. poll
     * with a timeout returns null instead of hanging if nothing arrives.
     */
    private final BlockingQueue<Object> heard = new LinkedBlockingQueue<>();
    /**
     * onError adds a tagged string and onEnd adds the response object, so a test can tell the two
     * outcomes apart by type.
     */
    private final ShoppingCartOpenController.ShoppingListener listener = new ShoppingCartOpenController.ShoppingListener() {
        @Override
        public void onReady() {
        }

        @Override
        public void onError(String message) {
            heard.add("error " + message);
        }

        @Override
        public void onEnd(CartResponse resultJSON) {
            heard.add(resultJSON);
        }
    };

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
        final Context context = RuntimeEnvironment.getApplication();
        OpenApiHelper.setIApplicationContext(new IApplicationContext() {
            @Override
            public Context getApplicationContext() {
                return context;
            }
        });
        OpenApiHelper.setIClientInfo(new IClientInfo() {
            @Override
            public String getApolloId() {
                return "";
            }

            @Override
            public String getApolloSecret() {
                return "";
            }
        });
        // The address id 7 and the business id b1 set here are what operation() expects in every
        // request body.
        OpenApiHelper.setIAddressUtil(new IAddressUtil() {
            @Override
            public AddressGlobal getAddressGlobal() {
                AddressGlobal address = new AddressGlobal();
                address.id = 7;
                return address;
            }
        });
        OpenApiHelper.setIAdvertUtils(new IAdvertUtils() {
            @Override
            public String getBusinessId() {
                return "b1";
            }
        });
        OpenApiHelper.setIHostConfig(new IHostConfig() {
            @Override
            public String getHost(String key) {
                return "cart.example";
            }
        });
        OpenApiHelper.setICartIcon(new ICartIcon() {
            @Override
            public void validateCartIcon() {
            }
        });
        OpenApiHelper.setILoginUserBase(new ILoginUserBase() {
            @Override
            public boolean hasLogin() {
                return false;
            }

            @Override
            public String getLoginUserName() {
                return "";
            }

            @Override
            public void setAlreadySyncCart(boolean alreadySyncCart) {
            }
        });
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private JSONObject operation(String functionId) throws Exception {
        // Reads only the first request recorded for the function and only its first operation, so
        // each function is expected to be called once per test.
        JSONObject body = new JSONObject(backend.requests(functionId).get(0).param("body"));
        assertEquals(7, body.getLong("addressId"));
        assertEquals("b1", body.getString("businessId"));
        return body.getJSONArray("operations").getJSONObject(0);
    }

    /** Add, check all and remove go to their cart functions with their operations, and the stored count follows the answers. */
    @Test
    public void addsChecksAllAndRemoves() throws Exception {
        backend.answer("ccartAdd", String.format(CART, "added", 2, 1))
                .answer("ccartCheckAll", String.format(CART, "", 2, 1))
                .answer("ccartRemove", "{\"resultCode\":0,\"cartInfo\":{\"cartNum\":0,\"num\":0,\"shops\":[]}}");
        CompactBaseActivity activity = Robolectric.buildActivity(CompactBaseActivity.class).setup().get();
        ArrayList<CartSkuSummary> skus = new ArrayList<>();
        skus.add(new CartSkuSummary("100", 2));

        ShoppingCartOpenController.addMultiProductToCart(activity, skus, null, listener, false);
        // A timeout yields null rather than blocking forever, and the assertions that follow then
        // fail.
        CartResponse added = (CartResponse) heard.poll(10, TimeUnit.SECONDS);
        assertEquals("added", ShoppingCartOpenController.getResultMsg(added));
        assertEquals(1, ShoppingCartOpenController.getCartProductNum(added));
        // The stored count comes from the answer's cartNum, 2, not from num, 1.
        assertEquals(2, ShoppingCartOpenController.getProductCount());
        JSONObject add = operation("ccartAdd");
        // The action codes sent are 2 for add, 7 for check all, 4 for remove and 3 for change, as
        // the assertions in both tests show.
        assertEquals("2", add.getString("action"));
        assertEquals("100", add.getJSONArray("skus").getJSONObject(0).getString("Id"));
        assertEquals(2, add.getJSONArray("skus").getJSONObject(0).getInt("num"));

        // selectAll and deleteOneProduct get null for their other arguments. The test checks only
        // that a CartResponse comes back and what was sent.
        ShoppingCartOpenController.selectAll(null, activity, listener, null, null);
        assertTrue(heard.poll(10, TimeUnit.SECONDS) instanceof CartResponse);
        assertEquals("7", operation("ccartCheckAll").getString("action"));

        ShoppingCartOpenController.deleteOneProduct(null, activity, skus.get(0), listener, null, null);
        assertTrue(heard.poll(10, TimeUnit.SECONDS) instanceof CartResponse);
        JSONObject remove = operation("ccartRemove");
        assertEquals("4", remove.getString("action"));
        // Removing a single sku sends no packs field.
        assertFalse(remove.has("packs"));
        // The remove answer carries cartNum 0, so the stored count drops from 2 to 0.
        assertEquals(0, ShoppingCartOpenController.getProductCount());
    }

    /** A failed add (result code 1) is heard but keeps the stored count; a gateway failure reaches onError with its message. */
    @Test
    public void failuresKeepTheStoredCount() throws Exception {
        // The add answer has resultCode 1 with cartNum 9. The change answer is an error shape with
        // code 3 and msg busy, with no cartInfo at all.
        backend.answer("ccartAdd", "{\"resultCode\":1,\"resultMsg\":\"full\",\"cartInfo\":{\"cartNum\":9,\"num\":9}}")
                .answer("ccartChange", "{\"code\":\"3\",\"msg\":\"busy\"}");
        CompactBaseActivity activity = Robolectric.buildActivity(CompactBaseActivity.class).setup().get();
        // Seeds the static count with 2 so the test can show that neither failure changes it.
        // Without this, the value would carry over from earlier tests.
        ShoppingCartOpenController.setProductCount(2);
        ArrayList<CartSkuSummary> skus = new ArrayList<>();
        skus.add(new CartSkuSummary("100", 1));

        ShoppingCartOpenController.addMultiProductToCart(activity, skus, null, listener, false);
        CartResponse full = (CartResponse) heard.poll(10, TimeUnit.SECONDS);
        assertEquals("full", ShoppingCartOpenController.getResultMsg(full));
        // Although the failed answer says cartNum 9, the count stays 2 because the result code is
        // 1.
        assertEquals(2, ShoppingCartOpenController.getProductCount());

        ShoppingCartOpenController.editProductOrPackList(activity, skus, null, listener, false, false, null, null);
        // The answer's msg field comes back through onError rather than onEnd, and the count is
        // still 2 afterwards.
        assertEquals("error busy", heard.poll(10, TimeUnit.SECONDS));
        assertEquals("3", operation("ccartChange").getString("action"));
        assertEquals(2, ShoppingCartOpenController.getProductCount());
    }
}
