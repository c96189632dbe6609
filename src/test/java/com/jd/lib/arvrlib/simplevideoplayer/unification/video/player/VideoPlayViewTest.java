/*
 * Drives VideoPlayView and two of its companion widgets inside a Robolectric activity whose active
 * network is shadowed as connected wifi. Playback is checked with ShadowMediaPlayer media info
 * registered for a URL. Live mode is checked against an OkHttp MockWebServer that upgrades to a
 * WebSocket, records each frame the view sends and answers it with one group chat message. The
 * comment box and like layout tests work on the shown popup and on child views directly. The tests
 * idle the main looper so work the views post there runs before assertions.
 */
package com.jd.lib.arvrlib.simplevideoplayer.unification.video.player;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.jd.lib.arvrlib.simplevideoplayer.R;

import com.jd.lib.arvrlib.simplevideoplayer.unification.message.AuthCallback;
import com.jd.lib.arvrlib.simplevideoplayer.unification.message.AuthStarter;
import com.jd.lib.arvrlib.simplevideoplayer.unification.message.SocketEventListener;
import com.jd.lib.arvrlib.simplevideoplayer.unification.video.FavorNewLayout;
import com.jd.lib.arvrlib.simplevideoplayer.unification.video.SendCommentsView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayViewTest {

    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so views can be attached
        // with setContentView.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every test starts with a connected wifi network, so the views see a usable connection.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A video URL is prepared and plays, and its duration reaches the view. */
    @Test
    public void urlIsPreparedAndPlays() {
        String url = "http://video.example/clip.mp4";
        // Registers a 12000 ms media with no preparation delay for this URL; the 12000 is what
        // getDuration reports at the end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(12000, 0));
        VideoPlayView view = new VideoPlayView(activity);
        activity.setContentView(view);
        // Callbacks are recorded in order but only the last one is asserted, so "created" before
        // "prepared" passes while a trailing "error" would fail.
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
        // Runs the queued main-looper tasks so the zero-delay preparation and the start of
        // playback complete.
        ShadowLooper.idleMainLooper();

        assertEquals("prepared", states.get(states.size() - 1));
        assertTrue(view.getVideoView().isPlaying());
        assertEquals(12000, view.getDuration());
    }

    /** In live mode the view signs in, joins the chat group over the WebSocket and receives the group's chat. */
    @Test
    public void liveModeJoinsGroupAndReceivesChat() throws Exception {
        final List<String> serverGot = new CopyOnWriteArrayList<>();
        MockWebServer server = new MockWebServer();
        // Each text frame the server gets is answered with one chat message for group g1, so the
        // view's first frame, its join, triggers the chat it should receive.
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                serverGot.add(text);
                webSocket.send("{\"type\":\"chat_group_message\",\"body\":{\"groupid\":\"g1\","
                        + "\"type\":\"viewer_send_message\",\"nickName\":\"bob\",\"content\":\"hi\"}}");
            }
        }));
        server.start();
        final String socketUrl = "ws://" + server.getHostName() + ":" + server.getPort();
        final List<JSONObject> received = new CopyOnWriteArrayList<>();
        VideoPlayView view = new VideoPlayView(activity);
        activity.setContentView(view);
        view.setMessageListener(new SocketEventListener() {
            public void onConnected() {
            }

            public void handleMessage(JSONObject message) {
                received.add(message);
            }

            public void onClosed(int code, String reason) {
            }
        });
        // Group "g1" is what the join frame and the server's reply both carry.
        view.setLiveInfo("g1", "pin1", "", "app1");
        // The AuthStarter reports success at once with the socket URL and the token "tok", which
        // the connection request then carries.
        view.setLiveMode(true, new AuthStarter() {
            public void startAuth(AuthCallback callback) {
                callback.onAuthResult(true, "sid", socketUrl, "tok");
            }
        });
        // Up to 300 rounds of 10 ms, about 3 s: the sleep lets OkHttp's threads deliver frames and
        // the idle runs what they posted to the main looper; it stops as soon as a message
        // arrives.
        for (int i = 0; i < 300 && received.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        server.shutdown();

        // The upgrade request carries the token from the auth result as a query parameter.
        assertEquals("/?token=tok", server.takeRequest().getPath());
        // The first frame the server recorded is the join request.
        JSONObject join = new JSONObject(serverGot.get(0));
        assertEquals("join_live_broadcast", join.getJSONObject("body").getString("type"));
        assertEquals("g1", join.getJSONObject("body").getString("groupid"));
        assertEquals("hi", received.get(0).getJSONObject("body").getString("content"));
    }

    /** The comment box keeps a dismissed draft as its text, and a sent comment leaves it empty with its hint. */
    @Test
    public void commentBoxKeepsTheDraftAndItsHint() {
        // The third argument comes back as the input's hint, as both hint assertions show.
        SendCommentsView box = new SendCommentsView(activity, new Handler(Looper.getMainLooper()), "说点什么", "发送");
        box.show();
        commentInput().setText("草稿");
        // commentInput reads from the latest popup, so after the second show it sees that popup's
        // input, which must still hold the draft.
        box.dismiss();

        box.show();
        assertEquals("草稿", commentInput().getText().toString());
        assertEquals("说点什么", commentInput().getHint().toString());
        // Clicking post_button sends the comment, after which the next show must give empty text
        // with the same hint.
        latestPopup().getContentView().findViewById(R.id.post_button).performClick();

        box.show();
        assertEquals("", commentInput().getText().toString());
        assertEquals("说点什么", commentInput().getHint().toString());
    }

    /** A like layout whose attributes name no pictures takes the pictures set later and shows a like. */
    @Test
    public void favorLayoutWithoutPicturesTakesThePicturesSetLater() {
        // An attribute set with no attributes builds the layout without pictures, which
        // setAnimDrawable supplies afterwards.
        FavorNewLayout favor = new FavorNewLayout(activity, Robolectric.buildAttributeSet().build());
        ArrayList<Integer> pictures = new ArrayList<>();
        pictures.add(R.drawable.ar_jdvideo_icon_periscope_19);
        favor.setAnimDrawable(pictures);
        favor.showFavor();

        // One child means showFavor added exactly one like view.
        assertEquals(1, favor.getChildCount());
    }

    /**
     * Each call returns whichever popup the application showed most recently, so lookups follow
     * the latest show().
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static EditText commentInput() {
        return latestPopup().getContentView().findViewById(R.id.chat_content);
    }
}
