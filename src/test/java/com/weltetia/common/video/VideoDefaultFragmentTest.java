/*
 * Plays a short clip in VideoDefaultFragment and checks the player view, playback and the page
 * closing. The shadow media player is told the url lasts 3000 ms, and a connected Wi-Fi network is
 * reported. The fragment is then added to a resumed activity and the main looper is idled so
 * playback starts. Advancing the looper 4 seconds runs past the clip's end, and the fragment,
 * asked to exit on end, finishes the activity.
 */
package com.weltetia.common.video;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.jd.lib.arvrlib.simplevideoplayer.unification.video.player.VideoPlayView;
import com.jd.lib.un.video.R;
import com.weltetia.sdk.lib.compact.CompactBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoDefaultFragmentTest {

    /** The short video shows its player, plays the URL through it and, asked to exit on end, closes the page when it ends. */
    @Test
    public void playsVideoAndClosesPageAtEnd() {
        String url = "http://video.example/clip.mp4";
        // The shadow media player needs media info registered for a data source before it can
        // prepare it. MediaInfo(3000, 0) gives a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        CompactBaseActivity activity = Robolectric.buildActivity(CompactBaseActivity.class).setup().get();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is reported as the active network before the fragment is
        // created.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        VideoDefaultFragment fragment = VideoDefaultFragment.newInstance("http://img.example/cover.jpg", url, "100", 0, 1,
                false, null, null, "1", "o1", null, "v1");
        // commitNow attaches the fragment synchronously, so its view exists before the looper is
        // idled.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Idling runs the posted work that prepares and starts the player.
        shadowOf(Looper.getMainLooper()).idle();

        VideoPlayView player = fragment.getView().findViewById(R.id.player);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertTrue(player.isShown());
        assertTrue(player.getVideoView().isPlaying());
        // The duration matches the 3000 ms registered for the url.
        assertEquals(3000, player.getDuration());

        // 4 seconds passes the 3000 ms end, so the completion has fired before the finishing
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(activity.isFinishing());
    }
}
