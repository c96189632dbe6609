/*
 * Checks the staff personal centre, which is fed by two gateway answers: base info carrying the
 * staff member's name and role, and a menu asked for under code 1005. The screen is started
 * through PersonalMeActivity.start from a plain caller activity, so the test uses the intent that
 * start builds. The await helper polls the main looper until both answers are shown.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Staff personal centre: the staff member's name and role, and the menu under code 1005 without hidden entries. */
@RunWith(RobolectricTestRunner.class)
public class PersonalMeActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls up to 500 times, 10 ms apart, idling the main looper on each pass; it returns without
     * failing if the condition never holds.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void nameRoleAndMenu() throws Exception {
        backend.answer("diqinGw.user.userBaseInfo", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"diqinManager\":{\"erpName\":\"王五\",\"erpMemo\":\"业务员\"}}}");
        // Four entries of types 3, 4, 3 and 1 with different url values; only two of them may
        // reach the list.
        backend.answer("diqinGw.user.getMenuByCode", "{\"success\":true,\"data\":{\"data\":[{\"type\":3,\"name\":\"客户\",\"url\":\"1001\"},"
                + "{\"type\":4,\"name\":\"帮助\",\"url\":\"https://help.example\"},{\"type\":3,\"name\":\"隐藏\",\"url\":\"10055\"},{\"type\":1,\"name\":\"目录\",\"url\":\"1\"}]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalMeActivity.start(caller);
        PersonalMeActivity me = Robolectric.buildActivity(PersonalMeActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView name = me.findViewById(R.id.personalMeName);
        ListView menu = me.findViewById(R.id.personalMeDynamicUi);
        // Waits for the name and the menu together because they come from separate requests;
        // contentEquals compares the shown CharSequence without converting it.
        await(() -> "王五".contentEquals(name.getText()) && menu.getAdapter().getCount() > 0);

        assertEquals("业务员", ((TextView) me.findViewById(R.id.personalMeRole)).getText().toString());
        assertEquals(2, menu.getAdapter().getCount());
        // The menu code travels inside the JSON in the data parameter.
        assertEquals("1005", new JSONObject(backend.last("diqinGw.user.getMenuByCode").param("data")).getString("code"));
    }
}
