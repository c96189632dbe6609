/*
 * Opens ChoseAddressActivity in Robolectric, checks that it hosts the addressSelect page, then
 * calls the page's native module the way the page would when an area is picked, and reads the
 * activity's result. The main looper is idled between the call and the checks, so anything the
 * call posted to the main thread has run before the result code and intent are read.
 */
package com.nordarex.qipei.sell;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.rn.modules.common.RNInterfaceCenter;
import com.nordarex.qipei.sell.bean.AddressDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The RN address page: the area the page hands back through dismissAddressSelectView is the screen's result. */
@RunWith(RobolectricTestRunner.class)
public class ChoseAddressActivityTest {

    @Test
    public void thePagesAreaIsReturned() {
        AppHost.install();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoseAddressActivity.class);
        ChoseAddressActivity activity = Robolectric.buildActivity(ChoseAddressActivity.class, intent).setup().get();
        assertEquals("addressSelect", ((TextView) activity.findViewById(R.id.rn_page)).getText().toString());

        // The area map follows the shape the page sends, with ids as doubles. The asserts show how
        // its levels map: cityName Harbour comes back as hierarchy 2 and countryId 3.0 comes back
        // as the Integer 3 of hierarchy 3, which puts the province at level 1.
        HashMap<String, Object> area = new HashMap<>();
        area.put("provinceId", 1.0);
        area.put("provinceName", "North");
        area.put("cityId", 2.0);
        area.put("cityName", "Harbour");
        area.put("countryId", 3.0);
        area.put("countryName", "Old Town");
        HashMap<String, Object> params = new HashMap<>();
        // The area goes in as a nested map under areaResult rather than as flat keys, next to a
        // type of 1.
        params.put("type", 1);
        params.put("areaResult", area);
        ((RNInterfaceCenter) activity.getNativeModule("RNInterfaceCenter")).callNative("dismissAddressSelectView", params, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The picked area is read from the KEY_ADDRESS_DATA extra as a serialized AddressDataBean,
        // and the code is RESULT_OK, not a cancel.
        AddressDataBean picked = (AddressDataBean) shadowOf(activity).getResultIntent().getSerializableExtra("KEY_ADDRESS_DATA");
        assertEquals("Harbour", picked.getHierarchy2Name());
        assertEquals(Integer.valueOf(3), picked.getHierarchy3ID());
    }
}
