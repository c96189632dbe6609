/*
 * Builds the merchant type screen with no backend and checks that the second type's entry is
 * labelled as type two and, when clicked, starts WebViewActivity with an AppToH5Bean whose URL
 * carries merchantType=2.
 */
package com.nordarex.qipei.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each merchant type says what it opens; picking one opens the seller-join page for that type in the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class MerchantToActivityTest {
    @Test
    public void theSecondTypeOpensItsJoinPage() {
        AppHost.install();
        MerchantToActivity activity = Robolectric.buildActivity(MerchantToActivity.class).setup().get();
        ViewGroup two = activity.findViewById(R.id.layout_two);
        // The label is read from the layout's first child, so its position inside the layout is
        // part of what is checked.
        assertEquals("商家入驻（类型二）", ((TextView) two.getChildAt(0)).getText().toString());
        two.performClick();

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = ((AppToH5Bean) page.getSerializableExtra("data")).getUrl();
        // The URL doubles as the assertion message so a failure shows it whole.
        assertTrue(url, url.contains("merchantType=2"));
    }
}
