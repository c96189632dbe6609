package com.nordarex.qipei.activity;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.fragment.UserMenusFragment;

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

/** The main screen builds the server's bottom tabs; the work-menu tab loads its menu groups or shows empty. */
@RunWith(RobolectricTestRunner.class)
public class MainNewActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start()
                .answer("wj_app_config", "{\"code\":0,\"data\":{\"bottomNavShow\":[6,2]}}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private MainNewActivity start() throws Exception {
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        await(() -> main.getFragments().size() > 0 && main.getFragments().get(0).isResumed());
        return main;
    }

    @Test
    public void theServersTabsShowAndTheWorkTabListsItsMenuGroups() throws Exception {
        backend.answer("", "{\"data\":{\"data\":[{\"name\":\"采购\",\"url\":\"2001\",\"children\":[{\"name\":\"采购单\",\"url\":\"200101\",\"type\":1}]}],\"result\":[]}}");
        MainNewActivity main = start();
        ViewGroup bar = main.findViewById(R.id.ll_bottom_bar);
        assertEquals("工作台", ((TextView) bar.getChildAt(0)).getText().toString());
        assertEquals("生意圈", ((TextView) bar.getChildAt(1)).getText().toString());

        Fragment menus = main.getFragments().get(0);
        assertTrue(menus instanceof UserMenusFragment);
        ViewGroup tabs = menus.getView().findViewById(R.id.tab_container);
        await(() -> tabs.getChildCount() > 0);
        assertEquals("采购", ((TextView) tabs.getChildAt(0)).getText().toString());
    }

    @Test
    public void theWorkTabShowsItsEmptyStateWhenThereAreNoMenus() throws Exception {
        backend.answer("", "{\"data\":{\"data\":[],\"result\":[]}}");
        MainNewActivity main = start();
        View noData = main.getFragments().get(0).getView().findViewById(R.id.no_data);
        await(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noData.getVisibility());
    }
}
