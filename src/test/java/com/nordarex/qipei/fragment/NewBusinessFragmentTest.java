/*
 * Runs MainNewActivity with only the business-circle tab enabled (bottomNavShow [2]) against a
 * backend that gives one video top category (id 5) and one video. The first test finds the top
 * page's single sub-list, checks that its request named the category, then taps the row and
 * expects the player activity. The second test opens the second child page, lays out its one play
 * row, taps like, and expects the count to move from 36 to 37 along with a like request for id 51.
 * Fragments are reached by position in the activity's and children's fragment managers.
 */
package com.nordarex.qipei.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.MainNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The business-circle tab makes a video page per top category and lists that category's videos; a video opens the player. */
@RunWith(RobolectricTestRunner.class)
public class NewBusinessFragmentTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        // The vlist entry's id 5 is what the video list request must send as vtid.
        backend = new BackendStandIn().start()
                .answer("wj_app_config", "{\"code\":0,\"data\":{\"bottomNavShow\":[2]}}")
                .answer("sq/getProductTop", "{\"status\":200,\"data\":{\"vlist\":[{\"id\":5,\"title\":\"保养\"}],\"blist\":[{\"id\":9,\"title\":\"博世\"}]}}")
                .answer("sqVideo/getList", "{\"status\":200,\"data\":{\"data\":[{\"id\":31,\"title\":\"换机油\",\"duration\":\"01:20\"}]}}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls up to 300 times, idling the main looper and sleeping 10 ms each time, and returns
     * silently on timeout.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aTopCategorysVideosAreListedAndOneOpensThePlayer() throws Exception {
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // The first fragment exists only once the config answer has chosen the tabs, and its view
        // only after it is created, hence both checks.
        await(() -> main.getFragments().size() > 0 && main.getFragments().get(0).getView() != null);
        Fragment business = main.getFragments().get(0);
        assertTrue(business instanceof NewBusinessFragment);
        // Child 0 of the business tab is the top page. It holds one sub-list page per vlist entry,
        // and here there is only one.
        Fragment top = business.getChildFragmentManager().getFragments().get(0);
        // The wait covers the sub-list fragment, its view, and the one bound video row, all filled
        // asynchronously.
        await(() -> top.getChildFragmentManager().getFragments().size() == 1
                && top.getChildFragmentManager().getFragments().get(0).getView() != null
                && ((RecyclerView) top.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.play_recycle_view)).getChildCount() == 1);
        Fragment videos = top.getChildFragmentManager().getFragments().get(0);
        assertTrue(videos instanceof BusinessSubListFragment);
        // A getList request with mid 1 and vtid 5 shows that the list was asked for the top
        // category's own id.
        assertTrue(backend.requests("sqVideo/getList").stream().anyMatch(r -> "1".equals(r.param("mid")) && "5".equals(r.param("vtid"))));

        RecyclerView list = videos.getView().findViewById(R.id.play_recycle_view);
        assertEquals("换机油", ((TextView) list.getChildAt(0).findViewById(R.id.title_view)).getText().toString());
        list.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The player is compared by class name as a string, not through a class literal.
        assertEquals("com.nordarex.qipei.activity.PlayVideoActivity", next.getComponent().getClassName());
    }

    @Test
    public void aPlayRowsLikeButtonShowsAndCountsTheLike() throws Exception {
        // Registered before the activity starts, so the play page's first load gets the one row
        // with likeNum 36.
        backend.answer("playwell/getList", "{\"status\":200,\"data\":{\"data\":[{\"id\":51,\"title\":\"机油多久换一次\",\"likeNum\":36}]}}")
                .answer("playwell/like", "{\"status\":200}");
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        await(() -> main.getFragments().size() > 0 && main.getFragments().get(0).getView() != null);
        // The play page is the business tab's second child fragment.
        Fragment play = main.getFragments().get(0).getChildFragmentManager().getFragments().get(1);
        await(() -> play.getView() != null && ((RecyclerView) play.getView().findViewById(R.id.play_recycle_view)).getChildCount() == 1);
        RecyclerView list = play.getView().findViewById(R.id.play_recycle_view);
        // An exact 720x1280 measure gives the row a real size. The size check below then proves
        // that the like button was laid out, not left at zero.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View like = list.getChildAt(0).findViewById(R.id.like_layout);
        assertTrue(like.getWidth() > 0 && like.getHeight() > 0);

        like.performClick();
        // The shown count becomes 37, likeNum 36 plus one, only after the like is handled, so the
        // test waits for it.
        await(() -> "37".equals(((TextView) list.getChildAt(0).findViewById(R.id.like_view)).getText().toString()));
        assertEquals("51", backend.last("playwell/like").param("id"));
        assertEquals("37", ((TextView) list.getChildAt(0).findViewById(R.id.like_view)).getText().toString());
    }
}
