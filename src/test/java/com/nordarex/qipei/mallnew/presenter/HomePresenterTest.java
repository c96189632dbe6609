/*
 * Checks how HomePresenter loads the main tabs from index/getNav. Each test sets the reply for
 * that key, starts the load from a real Activity, and reads the MainTabBean that reaches the
 * Callback's onMainTabsLoaded. The loadMainTabs helper runs the main looper until the first bean
 * arrives. One test covers a good reply, one an HTTP 500, and one a JSON status of 500; the last
 * two must both produce the five default tabs.
 */
package com.nordarex.qipei.mallnew.presenter;

import android.app.Activity;
import android.os.Looper;

import com.jd.rx_net_login_lib.app.NetApplication;
import com.nordarex.qipei.bean.CoopenDisPlayBean;
import com.nordarex.qipei.bean.HomeBackImgBean;
import com.nordarex.qipei.bean.HomeDataModelBean;
import com.nordarex.qipei.bean.HomeDataTabBean;
import com.nordarex.qipei.bean.HomeUpImageListModel;
import com.nordarex.qipei.bean.MainTabBean;
import com.nordarex.qipei.bean.UrlDataBean;
import com.nordarex.qipei.mallnew.contract.GoodsLoadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The start screen's loads: the main tabs from /index/getNav, with the five default tabs when the server has none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetApplication.class)
public class HomePresenterTest {
    /**
     * Started in setUp and stopped in tearDown, so each test has its own backend and no reply set
     * in one test carries into the next.
     */
    private BackendStandIn backend;
    /**
     * Only onMainTabsLoaded adds to this list. The wait loop stops as soon as the list holds
     * something, so each assertion reads the first bean delivered.
     */
    private final List<MainTabBean> tabs = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The Activity is created and set up first because HomePresenter is built with it. Only
     * loadMainTabs is called, so the other callbacks stay silent.
     */
    private void loadMainTabs() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new HomePresenter(activity, new Callback()).loadMainTabs();
        // The loop runs at most 500 rounds of 10 ms, about 5 seconds. Each round drains the main
        // looper so that posted results run, then sleeps so background work can finish. If no bean
        // ever arrives, tabs stays empty and tabs.get(0) throws instead of asserting.
        for (int i = 0; i < 500 && tabs.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void serverTabsAreHandedOn() throws Exception {
        // A successful reply that shows only tabs 0 and 2. It must reach the callback as-is rather
        // than be replaced by the defaults.
        backend.answer("index/getNav", "{\"status\":200,\"data\":{\"bottomNavShow\":[0,2],\"messageShow\":0}}");
        loadMainTabs();

        assertEquals(Arrays.asList(0, 2), tabs.get(0).getData().getBottomNavShow());
        // The first recorded request must be keyed by the nav path, which confirms the presenter
        // called this endpoint.
        assertEquals("index/getNav", backend.requests().get(0).key);
    }

    @Test
    public void failedLoadFallsBackToTheFiveDefaultTabs() throws Exception {
        // A transport failure: HTTP 500 with an empty body. The presenter gets no JSON to parse
        // and must fall back.
        backend.handle("index/getNav", r -> new BackendStandIn.Response(500, "text/plain", new byte[0]));
        loadMainTabs();

        MainTabBean.DataBean data = tabs.get(0).getData();
        // The defaults are tabs 0 to 4, cart flags 1 and 2, and messageShow 1.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), data.getBottomNavShow());
        assertEquals(Arrays.asList(1, 2), data.getShoppingCartShow());
        assertEquals(1, data.getMessageShow());
    }

    @Test
    public void failedStatusHandsOnOnlyTheDefaultTabs() throws Exception {
        // The HTTP call succeeds but the JSON status is 500 and there is no data. This must lead
        // to the same defaults as a transport failure.
        backend.answer("index/getNav", "{\"status\":500}");
        loadMainTabs();

        // Exactly one bean, the defaults, must be handed on for a failed status.
        assertEquals(1, tabs.size());
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), tabs.get(0).getData().getBottomNavShow());
    }

    /**
     * Implements every HomeDataCallback method, but only the main-tab one records anything.
     */
    private class Callback implements GoodsLoadListener.HomeDataCallback {
        @Override public void onMainTabsLoaded(MainTabBean bean) { tabs.add(bean); }
        @Override public void onUpImagesLoaded(HomeUpImageListModel model) { }
        @Override public void onDownImagesLoaded(HomeUpImageListModel model) { }
        @Override public void onLoadFailed(String msg) { }
        @Override public void onNormalGoodsLoaded(HomeDataModelBean model) { }
        @Override public void onDiscountGoodsLoaded(HomeDataModelBean model) { }
        @Override public void onGroupGoodsLoaded(HomeDataModelBean model) { }
        @Override public void onHomeDataFailed(String msg) { }
        @Override public void onBackImgLoaded(HomeBackImgBean bean) { }
        @Override public void onTabsLoaded(HomeDataTabBean bean) { }
        @Override public void onCoopenDisplayLoaded(CoopenDisPlayBean bean) { }
        @Override public void onCoopenDisplayFailed(String msg) { }
        @Override public void onUrlDataLoaded(UrlDataBean bean) { }
    }
}
