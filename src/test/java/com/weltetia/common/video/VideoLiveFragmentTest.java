/*
 * Covers VideoLiveFragment playing a live stream. Both tests register a 600000 ms media info for
 * the stream url so the shadow media player can prepare it. They then set the application on
 * JdSdk, add the fragment to a resumed activity with commitNow, and idle the main looper so
 * playback starts. The first test reports a connected LTE mobile network and calls checkNet,
 * expecting the mobile data warning as the latest toast. The second detaches and re-attaches the
 * fragment, which tears down and rebuilds its view, and checks that the first player stopped while
 * the new one plays.
 */
package com.weltetia.common.video;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.jd.lib.arvrlib.simplevideoplayer.unification.video.player.VideoPlayView;
import com.jd.lib.un.video.R;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.sdk.lib.compact.CompactBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoLiveFragmentTest {

    /** The live fragment plays its stream in the player and, on 4G, warns of the data use. */
    @Test
    public void playsLiveStreamAndWarnsOnMobileData() {
        String url = "http://live.example/stream.m3u8";
        // 600000 ms is ten minutes, long enough that the stream never ends while the test runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, 0));
        // JdSdk gets the application before the fragment is created.
        JdSdk.getInstance().setApplication(RuntimeEnvironment.getApplication());
        CompactBaseActivity activity = Robolectric.buildActivity(CompactBaseActivity.class).setup().get();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected mobile network with LTE subtype, the condition under which the warning
        // checked below is expected.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));

        VideoLiveFragment fragment = VideoLiveFragment.newInstance("http://img.example/cover.jpg", url, 1, "100", "live_icon");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        VideoPlayView player = fragment.getView().findViewById(R.id.videoPlay);
        assertTrue(player.isShown());
        assertTrue(player.getVideoView().isPlaying());

        // checkNet is called directly. Only the latest toast is read, so any earlier toast from
        // start-up does not affect the assertion.
        fragment.checkNet();
        // The expected warning text is compared exactly as written.
        assertEquals("正在使用3G/4G，注意您的流量损耗~", ShadowToast.getTextOfLatestToast());
    }

    /** When the fragment's view is made again (detached and attached), the earlier player stops and the new one plays. */
    @Test
    public void earlierPlayerStopsWhenTheViewIsMadeAgain() {
        String url = "http://live.example/stream.m3u8";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, 0));
        JdSdk.getInstance().setApplication(RuntimeEnvironment.getApplication());
        CompactBaseActivity activity = Robolectric.buildActivity(CompactBaseActivity.class).setup().get();
        // No network is set up here, because this test checks only the player's lifecycle.
        VideoLiveFragment fragment = VideoLiveFragment.newInstance("http://img.example/cover.jpg", url, 1, "100", "live_icon");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The first view's player is kept so it can still be checked after its view is gone.
        VideoPlayView first = fragment.getView().findViewById(R.id.videoPlay);
        assertTrue(first.getVideoView().isPlaying());

        // Detaching destroys the fragment's view but keeps the fragment. Attaching builds a new
        // view, so the later findViewById returns a different player.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // The old player has stopped once its view was torn down, while the one found in the new
        // view plays.
        assertFalse(first.getVideoView().isPlaying());
        assertTrue(((VideoPlayView) fragment.getView().findViewById(R.id.videoPlay)).getVideoView().isPlaying());
    }
}
