/*
 * Sends an address search through AddressController to a local BackendStandIn, which answers the
 * addressSearch function with canned JSON. The test checks both sides: what the listener receives
 * and what the request body held. The listener's result is carried through an AtomicReference, and
 * a CountDownLatch makes the test wait for it instead of assuming the call returns at once.
 */
package com.weltetia.sdk.lib.settlement.controller;

import com.weltetia.sdk.lib.compact.CompactBaseActivity;
import com.weltetia.sdk.lib.settlement.controller.listener.HttpGetAddressSearchListener;
import com.weltetia.sdk.lib.settlement.entity.address.AddressSearch;
import com.weltetia.sdk.lib.settlement.entity.address.AddressSearchAllData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddressControllerTest {
    private BackendStandIn backend;

    @After
    public void tearDown() {
        // Stops the backend that the test started, so it does not outlive the test.
        backend.stop();
    }

    /** An address search goes to the addressSearch function with its region, and the found list comes back under its key. */
    @Test
    public void searchesAddressesOnGateway() throws Exception {
        // The canned reply nests the list under addressSearchList.addressList. The controller has
        // to unwrap it to fill AddressSearchAllData.
        backend = new BackendStandIn().start()
                .answer("addressSearch", "{\"addressSearchList\":{\"addressList\":[{\"id\":5,\"name\":\"Li\",\"fullAddress\":\"1 Ring Rd\"}]}}");
        // The controller is given a fully set-up CompactBaseActivity as its context.
        AddressController controller = new AddressController(Robolectric.buildActivity(CompactBaseActivity.class).setup().get());
        AddressSearch search = new AddressSearch();
        search.key = "Ring";
        search.provinceId = "1";
        search.cityId = "72";
        search.areaId = "2799";
        final AtomicReference<AddressSearchAllData> found = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        controller.httpGetAddressSearch(search, new HttpGetAddressSearchListener() {
            @Override
            public void onFinished(boolean finished, AddressSearchAllData data) {
                found.set(data);
                done.countDown();
            }
        });

        // The wait is bounded at ten seconds. await returns false if the listener never ran.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // The canned reply holds no key, so "Ring" can only come from the search that was sent.
        assertEquals("Ring", found.get().key);
        assertEquals("1 Ring Rd", found.get().addressList.get(0).getFullAddress());
        // The request's body parameter is a JSON string. Finding cityId 72 in it shows the region
        // fields were sent.
        JSONObject body = new JSONObject(backend.requests("addressSearch").get(0).param("body"));
        assertEquals("72", body.getString("cityId"));
    }
}
