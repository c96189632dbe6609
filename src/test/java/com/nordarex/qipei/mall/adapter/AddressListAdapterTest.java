/*
 * Builds AddressListAdapter from one address parsed with Gson and inflates its first row through
 * getView with a fresh parent. The row must join contact and phone with two spaces, and join
 * province, city and detail with nothing between them. It must also show the in-use marker,
 * because using is true. The test runs under NetApplication as its application.
 */
package com.nordarex.qipei.mall.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jd.rx_net_login_lib.app.NetApplication;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.SettlementAddressListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The checkout's address list: each row joins the contact and the address parts there are. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetApplication.class)
public class AddressListAdapterTest {

    @Test
    public void rowJoinsContactAndTheAddressPartsThereAre() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No district or town fields are given, so the address text covers only the parts present;
        // the detail's leading space supplies the gap before "No.5".
        SettlementAddressListBean data = new Gson().fromJson("{\"addressList\":[{\"using\":true,\"contact\":\"Li\","
                + "\"phone\":\"13800000000\",\"provinceName\":\"Hebei\",\"cityName\":\"Baoding\",\"addressDetail\":\" No.5\"}]}",
                SettlementAddressListBean.class);
        AddressListAdapter adapter = new AddressListAdapter(activity, data);

        // A null convertView makes the adapter inflate a new row.
        View row = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("Li  13800000000", ((TextView) row.findViewById(R.id.tv_name_mobile)).getText().toString());
        assertEquals("HebeiBaoding No.5", ((TextView) row.findViewById(R.id.tv_address_detail)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_using).getVisibility());
    }
}
