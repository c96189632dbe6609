package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AnnounceModelBean;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The quick-news list: the first page loads, hot news shows in red, and a tapped item opens its detail page. */
@RunWith(RobolectricTestRunner.class)
public class HomeAnnounceActivityTest {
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

    @Test
    public void theNewsListLoadsAndAnItemOpensItsDetail() throws Exception {
        // The first item has both titleBoldRed and isHotNew set and a title padded with spaces;
        // the second has neither flag.
        backend.answer("quickNews/getList", "{\"status\":200,\"data\":{\"totalPage\":1,\"data\":["
                + "{\"id\":7,\"title\":\" 新品上架 \",\"subTitle\":\"机油\",\"publishTime\":\"2020-05-01\",\"titleBoldRed\":1,\"isHotNew\":1},"
                + "{\"id\":8,\"title\":\"价格调整\",\"subTitle\":\"轮胎\",\"publishTime\":\"2020-05-02\"}]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HomeAnnounceActivity.start(caller, new AnnounceModelBean());
        HomeAnnounceActivity news = Robolectric.buildActivity(HomeAnnounceActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        Looping.await(() -> news.findViewById(R.id.home_list) != null
                && ((RecyclerView) news.findViewById(R.id.home_list)).getAdapter().getItemCount() == 2);
        // Measuring and laying out at 1080 × 1920 creates the child rows that getChildAt(0) below
        // depends on.
        RecyclerView list = Looping.layout((RecyclerView) news.findViewById(R.id.home_list));
        assertEquals(2, list.getAdapter().getItemCount());
        // The first load asks for page 1.
        assertEquals("1", backend.last("quickNews/getList").query.get("pageNo"));

        TextView title = list.getChildAt(0).findViewById(R.id.title_tv);
        // The padding around the title is trimmed before display.
        assertEquals("新品上架", title.getText().toString());
        assertEquals(news.getResources().getColor(R.color.red), title.getCurrentTextColor());
        // Looping.tap waits out the app's spacing between taps before clicking.
        Looping.tap(list.getChildAt(0));
        Intent opened = shadowOf(news).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The detail URL ends with the tapped item's id 7 as newsid.
        assertTrue(((AppToH5Bean) opened.getSerializableExtra("data")).getUrl().endsWith("QuickNewsDetail?newsid=7"));
    }

    @Test
    public void aFailedLoadMoreEndsAndTheNextPullAsksForThatPageAgain() throws Exception {
        // Only page 1 succeeds and reports totalPage 2, so a further page exists; any other page
        // answers 500.
        backend.handle("quickNews/getList", r -> "1".equals(r.query.get("pageNo"))
                ? BackendStandIn.Response.json("{\"status\":200,\"data\":{\"totalPage\":2,\"data\":["
                + "{\"id\":7,\"title\":\"新品上架\",\"subTitle\":\"机油\",\"publishTime\":\"2020-05-01\"}]}}")
                : new BackendStandIn.Response(500, "text/plain", new byte[0]));
        HomeAnnounceActivity news = Robolectric.buildActivity(HomeAnnounceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeAnnounceActivity.class).putExtra("announceBean", new AnnounceModelBean())).setup().get();
        Looping.await(() -> news.findViewById(R.id.home_list) != null
                && ((RecyclerView) news.findViewById(R.id.home_list)).getAdapter().getItemCount() == 1);
        RecyclerView list = news.findViewById(R.id.home_list);
        View refresh = news.findViewById(R.id.refresh);
        for (int pull = 1; pull <= 2; pull++) {
            // Each pull drags 400 px upward, from y 410 to 10, which the requested page numbers
            // show acts as load-more.
            refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 410, 0));
            refresh.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 10, 0));
            refresh.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 10, 0));
            // Pull 1 expects 2 requests in all and pull 2 expects 3; the wait also needs the
            // list's translation back at 0.
            int asked = 1 + pull;
            Looping.await(() -> backend.requests("quickNews/getList").size() == asked && list.getTranslationY() == 0);
        }

        // Three requests: page 1, the failed page 2 and page 2 again, so the failure did not
        // advance the page, and the list keeps its one item.
        assertEquals(3, backend.requests("quickNews/getList").size());
        assertEquals("2", backend.last("quickNews/getList").query.get("pageNo"));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
