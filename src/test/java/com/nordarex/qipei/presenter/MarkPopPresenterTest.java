/*
 * Runs both MarkPopPresenter requests at once and checks that each reaches the MarkPopCallback.
 * loadMarkPop posts the location and area code as a JSON body to marketPop/getList.
 * loadMarkPopLiveState sends the live id as a parameter to marketPop/getLiveInfo. Each answer
 * carries only status 200, and that status is all the callbacks record.
 */
package com.nordarex.qipei.presenter;

import android.app.Activity;
import android.os.Looper;

import com.nordarex.qipei.bean.MarkPopDataBean;
import com.nordarex.qipei.bean.MarkPopLiveDataBean;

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

/** Marketing pop-ups are asked for a location and area, and a pop-up's live state by its id. */
@RunWith(RobolectricTestRunner.class)
public class MarkPopPresenterTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void popUpsOfALocationAndALiveStateReachTheCallback() throws Exception {
        backend.answer("marketPop/getList", "{\"status\":200}");
        backend.answer("marketPop/getLiveInfo", "{\"status\":200}");
        // All four callbacks append here. The two requests overlap in time, so the test checks
        // membership rather than order.
        final List<String> results = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MarkPopPresenter presenter = new MarkPopPresenter(activity, new MarkPopPresenter.MarkPopCallback() {
            @Override
            public void onRequestSuccess(MarkPopDataBean markPop) {
                results.add("pops " + markPop.getStatus());
            }

            @Override
            public void onRequestFailed(String errorMsg) {
                results.add("pops failed " + errorMsg);
            }

            @Override
            public void onRequestLiveStateSuccess(MarkPopLiveDataBean markPopLive) {
                results.add("live " + markPopLive.getStatus());
            }

            @Override
            public void onRequestLiveStateFailed(String errorMsg) {
                results.add("live failed " + errorMsg);
            }
        });
        // Both requests are issued back to back without waiting in between.
        presenter.loadMarkPop(2, "110000");
        presenter.loadMarkPopLiveState("pin1", 88L);
        // Idles the main looper and sleeps 10 ms per round, up to about five seconds, until two
        // results exist.
        for (int i = 0; i < 500 && results.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Exactly two entries, both of them successes, means neither failure callback fired.
        assertEquals(2, results.size());
        assertEquals(true, results.contains("pops 200") && results.contains("live 200"));
        JSONObject sent = new JSONObject(backend.last("marketPop/getList").bodyText());
        // The location goes out as the JSON number 2, and the area code as a string.
        assertEquals(2, sent.getInt("location"));
        assertEquals("110000", sent.getString("areaCode"));
        // The long 88L travels as the text parameter liveId "88".
        assertEquals("88", backend.last("marketPop/getLiveInfo").param("liveId"));
    }
}
