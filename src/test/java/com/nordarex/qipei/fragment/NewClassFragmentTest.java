/*
 * Runs MainNewActivity with only the category tab enabled (bottomNavShow [1]) against a backend
 * that lists two classes and one hot class for the first. The first test waits for the left list,
 * the right list and the nested hot-class list to fill. It checks that the hot list was asked for
 * class 7, then taps the hot class and reads the goods-list filter it sends. The second test
 * re-answers the class list with nothing, pulls to refresh, and expects the left list to empty.
 */
package com.nordarex.qipei.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.MainNewActivity;
import com.nordarex.qipei.goods.GoodsListActivity;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The category tab lists the server's classes, shows the first one's hot classes, and a hot class opens its goods list. */
@RunWith(RobolectricTestRunner.class)
public class NewClassFragmentTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        // Class 7 has one sub-class and class 8 has none. The hot class has type "2" and the
        // linkUrl "12|34,56", which the first test expects split into three category ids.
        backend = new BackendStandIn().start()
                .answer("wj_app_config", "{\"code\":0,\"data\":{\"bottomNavShow\":[1]}}")
                .answer("classify/queryClassifyList", "{\"status\":200,\"data\":[{\"id\":7,\"classifyName\":\"制动\",\"classifies\":[{\"id\":71,\"classifyName\":\"刹车盘\"}]},"
                        + "{\"id\":8,\"classifyName\":\"油品\",\"classifies\":[]}]}")
                .answer("classify/queryHotList", "{\"status\":200,\"data\":{\"hotClassify\":[{\"name\":\"刹车片\",\"type\":\"2\",\"linkUrl\":\"12|34,56\"}]}}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls up to 300 times, idling the main looper and sleeping 10 ms each time. It returns
     * silently on timeout.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aHotClassOfTheFirstClassOpensItsGoodsList() throws Exception {
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        await(() -> main.getFragments().size() > 0 && main.getFragments().get(0).getView() != null);
        Fragment tab = main.getFragments().get(0);
        RecyclerView left = tab.getView().findViewById(R.id.left_view);
        RecyclerView right = tab.getView().findViewById(R.id.right_view);
        // The left list is expected to settle at three rows for the two classes. The right list
        // holds one section whose nested list holds the one hot class.
        await(() -> left.getChildCount() == 3 && right.getChildCount() == 1
                && ((RecyclerView) right.getChildAt(0).findViewById(R.id.content_recycler_view)).getChildCount() == 1);
        // The hot list is requested with the first class's id, 7.
        assertEquals("7", backend.last("classify/queryHotList").param("id"));

        android.view.View hot = ((RecyclerView) right.getChildAt(0).findViewById(R.id.content_recycler_view)).getChildAt(0);
        assertEquals("刹车片", ((TextView) hot.findViewById(R.id.name_tv)).getText().toString());
        // The click goes to the image view inside the hot-class row, which opens the goods list.
        hot.findViewById(R.id.img_view).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        GoodsFilterBean filter = (GoodsFilterBean) next.getSerializableExtra("FILTER_BEAN");
        // From the linkUrl "12|34,56", the filter must carry 12 as first, 34 as second and 56 as
        // third category id.
        assertEquals("12 34 56", filter.getFirstCategoryId() + " " + filter.getSecondCategoryId() + " " + filter.getThirdCategoryId());
    }

    @Test
    public void aRefreshAnsweredWithoutClassesEmptiesTheClassList() throws Exception {
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        await(() -> main.getFragments().size() > 0 && main.getFragments().get(0).getView() != null);
        View tab = main.getFragments().get(0).getView();
        RecyclerView left = tab.findViewById(R.id.left_view);
        await(() -> left.getChildCount() == 3);

        // The answer is replaced before the pull, so only the refresh's request gets the empty
        // list.
        backend.answer("classify/queryClassifyList", "{\"status\":200,\"data\":[]}");
        View refresh = tab.findViewById(R.id.class_refresh);
        // A 400-pixel downward drag from y 10 to y 410, fed straight to the refresh layout.
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 410, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 410, 0));
        // Two class-list requests means the first load plus the refresh. The zero child count
        // shows that the empty answer cleared the old rows, not left them.
        await(() -> backend.requests("classify/queryClassifyList").size() == 2 && left.getChildCount() == 0);
        assertEquals("the old classes are gone", 0, left.getChildCount());
    }
}
