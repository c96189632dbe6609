package com.jd.lib.arvrlib.simplevideoplayer.unification.video.player;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayViewTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** J197: a video URL is prepared and plays, and its duration reaches the view. */
    @Test
    public void urlIsPreparedAndPlays() {
        String url = "http://video.example/clip.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(12000, 0));
        VideoPlayView view = new VideoPlayView(activity);
        activity.setContentView(view);
        final List<String> states = new ArrayList<>();
        view.setPlayerListener(new PlayerListener() {
            public void onCreatePlayer() {
                states.add("created");
            }

            public void onPrepared(long buffered) {
                states.add("prepared");
            }

            public void onCompletion() {
            }

            public boolean onCustomCompletion() {
                return false;
            }

            public boolean onError(int what, int extra) {
                states.add("error");
                return false;
            }

            public boolean onInfo(int what, int extra) {
                return false;
            }

            public void onSeekComplete() {
            }
        });
        view.setVideoUrl(url);
        ShadowLooper.idleMainLooper();

        assertEquals("prepared", states.get(states.size() - 1));
        assertTrue(view.getVideoView().isPlaying());
        assertEquals(12000, view.getDuration());
    }
}
