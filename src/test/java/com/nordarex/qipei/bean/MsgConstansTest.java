/*
 * Checks MsgConstans.getMarketpopLive, which looks up a room by pin and live id and then starts
 * LiveActivity from the given activity. The ended-room test reads the LiveData sent in the intent,
 * while the on-air test builds LiveActivity from that intent and reads its views. Both tests wait
 * with StockNewActivityTest.await until an intent has been started, because the lookups finish
 * asynchronously.
 */
package com.nordarex.qipei.bean;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;

import com.nordarex.qipei.live.LiveActivity;
import com.nordarex.qipei.live.LiveData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static com.nordarex.qipei.stock.StockNewActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A pop-up's live link: an ended room is fetched as its recording and opened in the live room with its host. */
@RunWith(RobolectricTestRunner.class)
public class MsgConstansTest {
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
    public void anEndedRoomOpensItsRecording() throws Exception {
        // With status 3 and vid 44, the code asks live/getLiveVideo for vid 44 before opening the
        // room, as the last assertion checks.
        backend.answer("marketPop/getLiveInfo", "{\"status\":200,\"data\":{\"status\":3,\"vid\":44,\"liveId\":9,\"nickName\":\"Host\",\"title\":\"Brakes\"}}");
        backend.answer("live/getLiveVideo", "{\"status\":200,\"data\":\"https://video.example/44.mp4\"}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MsgConstans.getMarketpopLive("pin1", 9, activity);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), opened.getComponent().getClassName());
        // The room arrives as a Serializable extra. Its URL comes from the video call and its name
        // from nickName. liveId 9 becomes the string "9", and isLive is false.
        LiveData room = (LiveData) opened.getSerializableExtra("liveData");
        assertEquals("https://video.example/44.mp4", room.getUrl());
        assertEquals("Host", room.getName());
        assertEquals("9", room.getmLiveRoomId());
        assertFalse(room.isLive());
        assertEquals("44", backend.last("live/getLiveVideo").param("vid"));
    }

    /** A room on air opens with its player, not as a scheduled show. */
    @Test
    public void aRoomOnAirOpensPlaying() throws Exception {
        AppHost.install();
        // The on-air case is set up with status 1, liveId 88 and no vid.
        backend.answer("marketPop/getLiveInfo", "{\"status\":200,\"data\":{\"status\":1,\"liveId\":88,\"nickName\":\"Host\",\"title\":\"Brakes\"}}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MsgConstans.getMarketpopLive("pin1", 88, activity);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // Unlike the first test, the started intent is built into a real LiveActivity so its
        // layout can be checked.
        LiveActivity room = Robolectric.buildActivity(LiveActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, room.findViewById(R.id.live_video_view).getVisibility());
        assertEquals(room.getString(R.string.live_on_air), ((TextView) room.findViewById(R.id.live_state)).getText().toString());
    }
}
