/*
 * Checks that ErpClockPresenter.uploadErpClock sends a place to diqinGw.erpClock2 and reports the
 * address it builds. The request's data parameter is JSON whose str fields are Base64 of UTF-8
 * text, which decoded reverses. The view receives province and district joined without a
 * separator. A stored UserBaseInfo and a StaffCardRecordActivity host are set up first, and
 * tearDown clears the preference afterwards.
 */
package com.nordarex.qipei.presenter;

import android.os.Looper;
import android.util.Base64;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.activity.StaffCardRecordActivity;
import com.nordarex.qipei.bean.ErpClockBean;
import com.nordarex.qipei.contract.clock.ErpClockView;
import com.nordarex.qipei.map.LocationBean;
import com.jd.rx_net_login_lib.util.PreferenceUtil;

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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Staff clock-in by location: the place goes out Base64-encoded, and the joined address comes back to the view. */
@RunWith(RobolectricTestRunner.class)
public class ErpClockPresenterTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
        // Clears the user info stored by the test, so later tests start without it.
        PreferenceUtil.putString("UserBaseInfo", null);
    }

    /**
     * Reads key from the sent JSON, Base64-decodes it with DEFAULT flags and decodes the bytes as
     * UTF-8. For example, str1 decodes back to Shanghai.
     */
    private static String decoded(JSONObject sent, String key) throws Exception {
        return new String(Base64.decode(sent.getString(key), Base64.DEFAULT), "UTF-8");
    }

    @Test
    public void sendsTheEncodedPlaceAndReportsTheAddress() throws Exception {
        backend.answer("diqinGw.erpClock2", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"success\":true}}");
        // The presenter runs with this user info already present in preferences.
        PreferenceUtil.putString("UserBaseInfo", "{\"erpName\":\"li.wei\"}");
        StaffCardRecordActivity host = Robolectric.buildActivity(StaffCardRecordActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        LocationBean place = new LocationBean();
        place.setLat(31.2);
        place.setLng(121.5);
        place.setProvince("Shanghai");
        place.setDistrict("Pudong");
        new ErpClockPresenter(host, new ErpClockView() {
            public void clockSuccess(ErpClockBean bean, String address) { results.add(address); }
            public void clockError(String msg) { results.add("error " + msg); }
        }).uploadErpClock(place, "1");
        // Polls for up to about five seconds, idling the main looper, until either callback has
        // added a result.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Province plus district with no separator gives ShanghaiPudong, which is also the value
        // str5 carries.
        assertEquals("[ShanghaiPudong]", results.toString());
        JSONObject sent = new JSONObject(backend.last("diqinGw.erpClock2").param("data"));
        // The type argument "1" is sent as plain text without encoding.
        assertEquals("1", sent.getString("type"));
        assertEquals("Shanghai", decoded(sent, "str1"));
        assertEquals("Pudong", decoded(sent, "str3"));
        assertEquals("ShanghaiPudong", decoded(sent, "str5"));
    }
}
