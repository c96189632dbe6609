package com.nordarex.qipei.widget.address;

import android.app.Activity;
import android.os.Looper;

import com.jd.rx_net_login_lib.net.RequestObserver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;
import chihane.jdaddressselector.model.AddressItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The address picker's provider asks the retail gateway for each level and hands the places to the selector. */
@RunWith(RobolectricTestRunner.class)
public class AddressPresenterTest {
    /** The picker's host keeps the requests' observers, as the app's screens do. */
    public static class HostActivity extends Activity implements RequestObserver.ObserverRegistry {
        public void addObserver(RequestObserver observer) { }

        public void removeObserver(RequestObserver observer) { }
    }

    private BackendStandIn backend;
    private AddressPresenter presenter;
    private final List<List<AddressItem>> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
        presenter = new AddressPresenter(Robolectric.buildActivity(HostActivity.class).setup().get());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void await() throws InterruptedException {
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void citiesOfAProvinceReachTheSelector() throws Exception {
        backend.answer("diqinGw.getCitys", "{\"success\":true,\"code\":0,\"data\":{\"success\":true,"
                + "\"citys\":[{\"id\":72,\"name\":\"Chaoyang\"}]}}");
        presenter.a(5, answers::add);
        await();

        assertEquals("Chaoyang", answers.get(0).get(0).getName());
        assertEquals(72, answers.get(0).get(0).getId());
        assertEquals("5", new JSONObject(backend.last("diqinGw.getCitys").param("data")).getString("provinceId"));
    }

    @Test
    public void aLevelTheServerCannotGiveReachesTheSelectorAsNull() throws Exception {
        backend.answer("diqinGw.getTowns", "{\"success\":true,\"code\":0,\"data\":{\"success\":false}}");
        presenter.c(9, answers::add);
        await();

        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }
}
