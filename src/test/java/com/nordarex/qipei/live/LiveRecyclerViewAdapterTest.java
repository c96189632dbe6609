/*
 * Binds two rooms parsed with Gson into LiveRecyclerViewAdapter by hand, creating each holder with
 * the view type that the adapter reports for its position. A room with status 1 shows its title,
 * the live-state text and a running AnimationDrawable. A room with status 0 shows the preview
 * state and a start-time line built from reserveTime. No RecyclerView is attached, so binding
 * happens only through the calls the test makes.
 */
package com.nordarex.qipei.live;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.LiveFloorDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Live floors read from the channel's answer show each room's state: live with a running icon, or a preview with its start. */
@RunWith(RobolectricTestRunner.class)
public class LiveRecyclerViewAdapterTest {

    @Test
    public void roomsShowTheirLiveState() {
        LiveFloorDataBean answer = new Gson().fromJson("{\"data\":{\"data\":["
                + "{\"floorStyle\":2,\"live\":{\"liveId\":7,\"title\":\"Tyres\",\"status\":1}},"
                + "{\"floorStyle\":2,\"live\":{\"liveId\":8,\"title\":\"Oil\",\"status\":0,\"reserveTime\":1700000000000}}]}}",
                LiveFloorDataBean.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter receives a new ArrayList holding the parsed rooms, not the parsed list
        // itself.
        LiveRecyclerViewAdapter adapter = new LiveRecyclerViewAdapter(activity, new ArrayList<>(answer.getData().getData()));
        // A bare FrameLayout serves as the parent for inflating the holders.
        FrameLayout parent = new FrameLayout(activity);

        // getItemViewType picks the layout for each room, so each holder matches the one a
        // RecyclerView would create.
        RecyclerView.ViewHolder live = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(live, 0);
        assertEquals("Tyres", ((TextView) live.itemView.findViewById(R.id.name_view)).getText().toString());
        assertEquals("直播中", ((TextView) live.itemView.findViewById(R.id.live_state_tv)).getText().toString());
        // The icon's background must be an AnimationDrawable that is already running once bind
        // returns.
        assertTrue(((AnimationDrawable) live.itemView.findViewById(R.id.live_ing_icon).getBackground()).isRunning());

        RecyclerView.ViewHolder preview = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(preview, 1);
        assertEquals("预告", ((TextView) preview.itemView.findViewById(R.id.live_state_tv)).getText().toString());
        // reserveTime 1700000000000 appears as the raw millisecond number followed by the suffix,
        // not as a formatted date.
        assertEquals("1700000000000开始直播", ((TextView) preview.itemView.findViewById(R.id.start_time_view)).getText().toString());
    }
}
