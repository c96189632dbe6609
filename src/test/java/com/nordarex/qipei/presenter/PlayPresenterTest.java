/*
 * Tests PlayPresenter with a HomePullActivity host. loadPlayTypes shows the name of the first
 * type, and a like answered with status 500 routes the server's msg to showLikeError. Every
 * PlayView method writes a tag into seen, and await polls a condition while idling the main
 * looper. The like is requested only after the type result has arrived, so seen holds the two tags
 * in order.
 */
package com.nordarex.qipei.presenter;

import android.os.Looper;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.activity.HomePullActivity;
import com.nordarex.qipei.bean.PlayLikeBean;
import com.nordarex.qipei.bean.PlayListBean;
import com.nordarex.qipei.bean.PlayLookBean;
import com.nordarex.qipei.bean.PlayTypeBarBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The how-to list: its types reach the view, and a like the server refuses reports the server's message. */
@RunWith(RobolectricTestRunner.class)
public class PlayPresenterTest {
    private BackendStandIn backend;
    /**
     * Holds one tag per callback. The like-error tag carries the message.
     */
    private final List<String> seen = new ArrayList<>();
    private PlayPresenter presenter;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
        presenter = new PlayPresenter(Robolectric.buildActivity(HomePullActivity.class).setup().get(), new PlayPresenter.PlayView() {
            public void showTypeBar(PlayTypeBarBean data) { seen.add("types " + data.getData().get(0).getTypeName()); }
            public void showPlayList(PlayListBean data) { seen.add("list"); }
            public void showLikeResult(PlayLikeBean data) { seen.add("liked"); }
            public void showPlayLook(PlayLookBean data) { seen.add("look"); }
            public void showError(String msg) { seen.add("error"); }
            public void showListError(String msg) { seen.add("list error"); }
            public void showLikeError(String msg) { seen.add("like error " + msg); }
            public void showLookError(String msg) { seen.add("look error"); }
        });
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Checks done before each round, idling the main looper and sleeping 10 ms between tries, for
     * at most 300 rounds (about three seconds). It returns without failing, leaving a time-out to
     * the assertions.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void typesShowAndARefusedLikeReportsTheServersMessage() throws Exception {
        backend.answer("playwell/getType", "{\"status\":200,\"data\":[{\"id\":3,\"typeName\":\"保养\"}]}");
        backend.answer("playwell/like", "{\"status\":500,\"msg\":\"已点赞\"}");
        presenter.loadPlayTypes();
        await(() -> seen.size() == 1);
        // The int id 7 must reach playwell/like as the parameter "7".
        presenter.likePlay(7);
        await(() -> seen.size() == 2);
        // Comparing the whole list also proves that no other tag, such as a general error, was
        // recorded.
        assertEquals("[types 保养, like error 已点赞]", seen.toString());
        assertEquals("7", backend.last("playwell/like").param("id"));
    }
}
