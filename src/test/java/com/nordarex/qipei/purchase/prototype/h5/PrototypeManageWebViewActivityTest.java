/*
 * Follows prototype management from launch to its record page. launchPrototypeManage starts an
 * intent whose AppToH5Bean URL ends in prototypeManageNew.html with from=diqin. The activity built
 * from that intent shows the verification-record label in its right navigation text. Tapping that
 * text starts WebViewActivity with a URL ending in writeRecordNew.html.
 */
package com.nordarex.qipei.purchase.prototype.h5;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.nordarex.qipei.stock.StockNewActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Prototype management opens its H5 page, and its bar button opens the verification record page. */
@RunWith(RobolectricTestRunner.class)
public class PrototypeManageWebViewActivityTest {

    @Test
    public void theRecordButtonOpensTheRecordPage() throws Exception {
        AppHost.install();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PrototypeManageWebViewActivity.launchPrototypeManage(caller, false);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // Only the end of the URL is checked, so its host part does not matter to the test.
        assertTrue(((AppToH5Bean) intent.getSerializableExtra("data")).getUrl().endsWith("/prototypeManageNew.html?from=diqin"));

        // The page is built from the very intent the launcher produced, so it sees the same data
        // extra.
        PrototypeManageWebViewActivity page = Robolectric.buildActivity(PrototypeManageWebViewActivity.class, intent).setup().get();
        TextView record = page.findViewById(R.id.navigation_right_text);
        assertEquals(page.getString(R.string.prototype_verification_record_entrance), record.getText().toString());
        // The tap helper from StockNewActivityTest clicks the label, and the started intent is
        // read right after it with no waiting.
        tap(record);

        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(((AppToH5Bean) opened.getSerializableExtra("data")).getUrl().endsWith("/writeRecordNew.html"));
    }
}
