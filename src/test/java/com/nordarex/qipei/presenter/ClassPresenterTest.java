/*
 * Checks ClassPresenter against a BackendStandIn. loadLeftClassify and then loadHotList each
 * deliver one parsed bean to the ClassifyView. An answer with status 500 to loadMoreClassify
 * delivers nothing. Every view callback appends to the shared shown list, so the tests assert on
 * its order and size. await spins the main looper until that list reaches a given size.
 */
package com.nordarex.qipei.presenter;

import android.app.Activity;
import android.os.Looper;

import com.nordarex.qipei.bean.NewClassHotListDataBean;
import com.nordarex.qipei.bean.NewClassLeftDataBean;
import com.nordarex.qipei.bean.NewClassMoreClassifyDataBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The category tab loads its classes, then a class's hot list, from the app server. */
@RunWith(RobolectricTestRunner.class)
public class ClassPresenterTest {
    private BackendStandIn backend;
    /**
     * Collects the beans from all three callbacks in the order they arrive, and its size is what
     * await waits on.
     */
    private final List<Object> shown = new ArrayList<>();
    private ClassPresenter presenter;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        presenter = new ClassPresenter(activity, new ClassPresenter.ClassifyView() {
            @Override
            public void showLeftClassify(NewClassLeftDataBean bean) {
                shown.add(bean);
            }

            @Override
            public void showHotList(NewClassHotListDataBean bean) {
                shown.add(bean);
            }

            @Override
            public void showMoreClassify(NewClassMoreClassifyDataBean bean) {
                shown.add(bean);
            }
        });
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Idles the main looper and sleeps 10 ms per round, for up to 500 rounds (about five seconds),
     * stopping once count items have been shown. On time-out it returns quietly and leaves the
     * failure to the assertions that follow.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 500 && shown.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void classesAndTheHotListOfAClassAreShown() throws Exception {
        // Both answers are registered before the first call, so the second request can be made
        // right after the first result.
        backend.answer("classify/queryClassifyList", "{\"status\":200,\"data\":[{\"id\":7,\"classifyName\":\"Brakes\","
                + "\"classifies\":[{\"id\":71,\"classifyName\":\"Pads\"}]}]}");
        backend.answer("classify/queryHotList", "{\"status\":200,\"data\":{\"hotGoods\":[{\"name\":\"Pad set\","
                + "\"nowPrice\":\"59.00\",\"type\":\"3\",\"linkUrl\":\"100012\"}]}}");
        presenter.loadLeftClassify();
        await(1);
        NewClassLeftDataBean left = (NewClassLeftDataBean) shown.get(0);
        assertEquals("Brakes", left.getData().get(0).getClassifyName());
        assertEquals(71, left.getData().get(0).getClassifies().get(0).getId());

        // The id of the first class, 7, is taken from the parsed answer and passed on. The
        // recorded request must carry it as the id parameter "7".
        presenter.loadHotList(left.getData().get(0).getId(), false);
        await(2);
        assertEquals("7", backend.last("classify/queryHotList").param("id"));
        // The hot list sits at index 1 because the left-classify bean already occupies index 0.
        NewClassHotListDataBean hot = (NewClassHotListDataBean) shown.get(1);
        assertEquals("59.00", hot.getData().getHotGoods().get(0).getNowPrice());
    }

    @Test
    public void anAnswerWhoseStatusIsNot200ShowsNothing() throws Exception {
        backend.answer("classify/queryMoreClassify", "{\"status\":500,\"data\":[{\"name\":\"Filters\"}]}");
        presenter.loadMoreClassify(71);
        // Nothing is expected to reach the view here, so await cannot be used. Instead the test
        // waits up to about one second for the request to reach the backend.
        for (int i = 0; i < 100 && backend.requests("classify/queryMoreClassify").isEmpty(); i++) {
            Thread.sleep(10);
        }
        // The extra 100 ms lets the answer return before the looper is idled, so a wrongly
        // delivered bean would land in shown.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one request must have been made: a single call with no repeat.
        assertEquals(1, backend.requests("classify/queryMoreClassify").size());
        assertTrue(shown.isEmpty());
    }
}
