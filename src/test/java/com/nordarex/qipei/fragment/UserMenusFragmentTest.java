/*
 * Drives the work tab of MainNewActivity from start to finish. The backend gets a config answer
 * and a three-group menu answer, then the activity is set up. The test polls until the activity's
 * single fragment has a view and the group list holds two rows. It lays that list out so the rows
 * exist as children, then checks the tab strip and each group's grid. Finally it clicks grid cells
 * built straight from a GridView's adapter. setUp installs AppHost before starting a new
 * BackendStandIn, and tearDown stops it, so each test gets its own backend.
 */
package com.nordarex.qipei.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.MainNewActivity;
import com.nordarex.qipei.statistic.StatisticPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The work tab: the server's menu groups become tabs and grids; a code opens its screen through HomeMenuAdapter's list, an unknown one asks for an upgrade. */
@RunWith(RobolectricTestRunner.class)
public class UserMenusFragmentTest {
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

    /**
     * Polls on the main looper. Each round runs pending main-thread work, then sleeps 10 ms so
     * outside work can land. It stops at the first true result or after 500 rounds. A time-out
     * returns silently, so a condition that never held shows up only in the assertions after it.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Asks the grid's adapter for a new view at position i, passing no convert view. This means a
     * cell exists even though the GridView itself was never laid out, and a click on it reaches
     * whatever listener the adapter put on that view.
     */
    private static View child(View row, int i) {
        GridView grid = row.findViewById(R.id.item_gridView);
        ListAdapter adapter = grid.getAdapter();
        return adapter.getView(i, null, grid);
    }

    @Test
    public void menuGroupsOpenTheirScreens() throws Exception {
        // The config lists a single bottom-nav entry, and the await below waits for exactly one
        // fragment.
        backend.answer("wj_app_config", "{\"code\":0,\"msg\":\"\",\"data\":{\"bottomNavShow\":[6]}}");
        // the menu and quick-nav api names are blank in the code, so both read this answer
        backend.answer("", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"data\":["
                + "{\"name\":\"采购\",\"url\":\"2002\",\"children\":[{\"name\":\"统计\",\"url\":\"1013\",\"type\":3},{\"name\":\"新玩法\",\"url\":\"2099\",\"type\":3}]},"
                + "{\"name\":\"空组\",\"url\":\"2003\",\"children\":[]},"
                + "{\"name\":\"地勤\",\"url\":\"2006\",\"children\":[{\"name\":\"拜访\",\"url\":\"200601\",\"type\":3},{\"name\":\"潜客\",\"url\":\"200602\",\"type\":3}]}]}}");
        // setup() takes the activity through create, start and resume, so its fragment and first
        // requests are under way before polling begins.
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainNewActivity.class)).setup().get();
        await(() -> main.getFragments().size() == 1 && main.getFragments().get(0).getView() != null);
        View page = main.getFragments().get(0).getView();
        RecyclerView groups = page.findViewById(R.id.recyclerView);
        // Three groups are answered but only two rows are expected, because the group whose
        // children array is empty gets no row.
        await(() -> groups.getAdapter().getItemCount() == 2);
        // measure(0, 0) passes UNSPECIFIED specs. The explicit 1080x1920 layout is what makes the
        // RecyclerView create its row views, and without it getChildAt would return null.
        groups.measure(0, 0);
        groups.layout(0, 0, 1080, 1920);

        LinearLayout tabs = page.findViewById(R.id.tab_container);
        // One tab per non-empty group, so tab 1 is the third answered group.
        assertEquals(2, tabs.getChildCount());
        assertEquals("地勤", ((TextView) tabs.getChildAt(1)).getText().toString());
        // without the potential-customer role the "200602" entry is held back
        assertEquals(1, ((GridView) groups.getChildAt(1).findViewById(R.id.item_gridView)).getAdapter().getCount());
        // Row 0 is the first group. Its cell 0 carries the known code 1013 and its cell 1 carries
        // 2099, which the app does not know.
        View row = groups.getChildAt(0);
        assertEquals("采购", ((TextView) row.findViewById(R.id.item_title)).getText().toString());

        // The unknown code only toasts, so the next started activity read afterwards is the one
        // launched by cell 0.
        child(row, 1).performClick();
        assertEquals("新功能暂不支持，请升级App版本", ShadowToast.getTextOfLatestToast());
        child(row, 0).performClick();
        assertEquals(StatisticPageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
