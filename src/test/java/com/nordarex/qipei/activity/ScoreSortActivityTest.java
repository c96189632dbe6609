/*
 * Launches the ranking screen as a store manager, userType "3" in the stored user info, and checks
 * both pager pages. The people board's own-place header comes from the userTop of myNewScoreSort,
 * and the shop board's header comes from myNewShopScoreSort. The pages load asynchronously, so the
 * test waits until both fragment views show their place numbers. tearDown clears the stored user
 * info so later tests do not run as a manager.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.jd.rx_net_login_lib.util.PreferenceUtil;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendStandIn;

import static com.nordarex.qipei.activity.ShopSearchActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Points ranking for a store manager: a people board and a national shop board, each with the user's own place on top. */
@RunWith(RobolectricTestRunner.class)
public class ScoreSortActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
        // Clears the user type set in the test so it does not carry into other test classes.
        PreferenceUtil.putString("UserBaseInfo", null);
    }

    /**
     * Only valid once the fragment's view exists; getView() returns null before that.
     */
    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void aStoreManagerSeesPeopleAndShopBoards() throws Exception {
        // Stored before the screen is started so the manager user type is already in place when
        // the screen reads it.
        PreferenceUtil.putString("UserBaseInfo", "{\"userType\":\"3\"}");
        backend.answer("diqinGw.report.myNewScoreSort", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"userTop\":"
                + "{\"name\":\"Li Wei\",\"sort\":4,\"totalScore\":\"120\"},\"scoreTopList\":{\"rows\":[{\"name\":\"Zhang\",\"sort\":1,\"totalScore\":\"300\"}]}}}");
        // The shop board gets no rows; only its own-place header is checked.
        backend.answer("diqinGw.report.myNewShopScoreSort", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"userTop\":"
                + "{\"shopName\":\"East Parts\",\"sort\":12,\"totalScore\":\"900\"},\"scoreTopList\":{\"rows\":[]}}}");
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        ScoreSortActivity.start(menu);
        ScoreSortActivity activity = Robolectric.buildActivity(ScoreSortActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        // Waits for page 1 (shop board) to show place 12 and page 0 (people board) to show place
        // 4, the sort values of the two userTop entries.
        await(() -> pages.size() == 2 && "12".equals(text(pages.get(1), R.id.personalMeSort)) && "4".equals(text(pages.get(0), R.id.personalMeSort)));

        assertEquals("店长积分榜", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("店铺全国榜", pager.getAdapter().getPageTitle(1).toString());
        assertEquals("Li Wei", text(pages.get(0), R.id.personalMeName));
        // The role line shows the user's total score after a fixed prefix.
        assertEquals("积分: 120", text(pages.get(0), R.id.personalMeRole));
        assertEquals("East Parts", text(pages.get(1), R.id.personalMeName));
    }
}
