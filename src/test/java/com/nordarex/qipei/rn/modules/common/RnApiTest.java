/*
 * Opens the RN search page as the home page does, takes the RNInterfaceCenter native module from
 * it, and calls jumpToProductListWithSearchKey with a keyword and origin the way the RN code
 * would. The call starts the goods list with a filter carrying the keyword, finishes the search
 * page, and answers the callback with code 0.
 */
package com.nordarex.qipei.rn.modules.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.WritableMap;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.activity.RnSearchActivity;
import com.nordarex.qipei.goods.GoodsListActivity;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The RN search page calls the app through RNInterfaceCenter: a keyword from the home page opens the goods list. */
@RunWith(RobolectricTestRunner.class)
public class RnApiTest {

    @Test
    public void aSearchFromTheHomePageOpensTheGoodsList() {
        AppHost.install();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RnSearchActivity.startFromHomepage(home);
        // The search page is built from the intent that startFromHomepage fired, so it carries the
        // home page's launch extras.
        RnSearchActivity search = Robolectric.buildActivity(RnSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The module is looked up by its registered name and cast to the center class so
        // callNative can be invoked directly.
        RNInterfaceCenter center = (RNInterfaceCenter) search.getNativeModule("RNInterfaceCenter");

        HashMap<String, Object> params = new HashMap<>();
        params.put("keyWords", "刹车片");
        params.put("from", "homepage");
        List<Object> answers = new ArrayList<>();
        // The callback keeps only its first argument, the result map checked at the end.
        center.callNative("jumpToProductListWithSearchKey", params, args -> answers.add(args[0]));
        // Idling the main looper runs any work the call posted there, so the next intent, the
        // finish and the callback have happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        // The keyword reaches the goods list inside the GoodsFilterBean extra, unchanged.
        assertEquals("刹车片", ((GoodsFilterBean) next.getSerializableExtra("FILTER_BEAN")).getKeyword());
        assertTrue(search.isFinishing());
        // The callback's map reports code 0 once the page has been opened.
        assertEquals(0, ((WritableMap) answers.get(0)).toHashMap().get("code"));
    }
}
