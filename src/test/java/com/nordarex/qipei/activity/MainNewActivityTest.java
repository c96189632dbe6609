/*
 * Runs MainNewActivity against a backend whose wj_app_config answer lists bottomNavShow codes; the
 * activity builds one bottom-bar tab and one fragment per code, in the order listed. setUp sets a
 * default of [6,2], and tests that need other tabs answer again before calling start(). start()
 * waits until the first fragment has resumed, and shown dialogs are looked up by scanning
 * Robolectric's dialog list for a given view id. The other tests check the work-menu tab's groups
 * and empty state, and the pop-up, floating button and coupon dialogs built from their answers.
 */
package com.nordarex.qipei.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.coupon.MyCouponRnActivity;
import com.nordarex.qipei.fragment.HomeNewFragment;
import com.nordarex.qipei.fragment.MessageListFragment;
import com.nordarex.qipei.fragment.NewBusinessFragment;
import com.nordarex.qipei.fragment.NewClassFragment;
import com.nordarex.qipei.fragment.PurchaseCartFragment;
import com.nordarex.qipei.fragment.NewMeFragment;
import com.nordarex.qipei.fragment.UserMenusFragment;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.h5.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen builds the server's bottom tabs, each code its own fragment; the work-menu tab loads its menu
 * groups or shows empty; the home pop-up, floating window and coupon dialog show from their answers.
 */
@RunWith(RobolectricTestRunner.class)
public class MainNewActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        // Tests answer this name again to replace this default; their tab layouts show that the
        // later answer is the one served.
        backend = new BackendStandIn().start()
                .answer("wj_app_config", "{\"code\":0,\"data\":{\"bottomNavShow\":[6,2]}}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Waits twice as long as the login tests, up to 1000 rounds of 10 ms, before giving up
     * silently.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Waits until the fragment list exists and its first fragment is resumed, by which point the
     * configured tabs have been built.
     */
    private MainNewActivity start() throws Exception {
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        await(() -> main.getFragments().size() > 0 && main.getFragments().get(0).isResumed());
        return main;
    }

    @Test
    public void everyConfiguredTabShowsWithItsFragmentIncludingMessages() throws Exception {
        // Worked mapping checked below: 0 is 首页 with HomeNewFragment, 1 分类 NewClassFragment, 2 生意圈
        // NewBusinessFragment, 3 采购车 PurchaseCartFragment, 5 消息 MessageListFragment, 6 工作台
        // UserMenusFragment, 4 我的 NewMeFragment. Tab order follows the list, not the codes.
        backend.answer("wj_app_config", "{\"code\":0,\"data\":{\"bottomNavShow\":[0,1,2,3,5,6,4],\"shoppingCartShow\":[1]}}")
                .answer("notice/msgList", "{\"status\":200,\"data\":{\"data\":[{\"id\":41,\"pushTitle\":\"活动通知\",\"pushType\":3}]}}");
        LoginHelper.saveAppStyle(1);
        MainNewActivity main = start();
        ViewGroup bar = main.findViewById(R.id.ll_bottom_bar);
        String[] titles = {"首页", "分类", "生意圈", "采购车", "消息", "工作台", "我的"};
        Class<?>[] tabs = {HomeNewFragment.class, NewClassFragment.class, NewBusinessFragment.class,
                PurchaseCartFragment.class, MessageListFragment.class, UserMenusFragment.class, NewMeFragment.class};
        assertEquals(titles.length, bar.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) bar.getChildAt(i)).getText().toString());
            assertEquals(tabs[i], main.getFragments().get(i).getClass());
            assertTrue(main.getFragments().get(i).isAdded());
        }

        // Clicking the fifth tab moves the ViewPager to page 4, the messages fragment, whose list
        // then loads the single scripted message.
        bar.getChildAt(4).performClick();
        assertEquals(4, main.viewPager.getCurrentItem());
        RecyclerView messages = main.getFragments().get(4).getView().findViewById(R.id.message_recycler_view);
        await(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);
        assertEquals(1, messages.getAdapter().getItemCount());
    }

    @Test
    public void thePopUpFloatingWindowAndCouponDialogShowFromTheirAnswers() throws Exception {
        // The image URL points back at the backend's own port, so image loads are served by the
        // same local server.
        String image = "http://127.0.0.1:" + backend.port() + "/pop.png";
        backend.answer("activity_ongoing_pop_detail", "{\"code\":0,\"data\":{\"activityId\":7,\"imageUrl\":\"" + image
                        + "\",\"linkUrl\":\"https://act.example/pop\"}}")
                .answer("getEncryptToken", "{\"code\":0,\"data\":{\"token\":\"t1\"}}")
                .answer("activity_ongoing_floating", "{\"code\":0,\"data\":{\"imageUrl\":\"" + image
                        + "\",\"linkUrl\":\"https://act.example/float\"}}")
                .answer("coupon_list", "{\"code\":0,\"data\":[{\"couponId\":1}]}")
                .answer("activity_read_mark", "{\"code\":0,\"data\":{}}");
        MainNewActivity main = start();
        View floating = main.findViewById(R.id.iv_floating);
        // Waits for all four effects together: floating button shown, read mark sent, pop-up
        // dialog and coupon dialog both on screen.
        await(() -> floating.getVisibility() == View.VISIBLE && backend.last("activity_read_mark") != null
                && dialogWith(R.id.pop_win_image) != null && dialogWith(R.id.positive_btn) != null);
        // The floating button and the pop-up image each open WebViewActivity with their own
        // linkUrl, which linkOf reads back.
        floating.performClick();
        assertEquals("https://act.example/float", linkOf(shadowOf(main).getNextStartedActivity()));
        // Moving to page 3 must hide the floating button.
        main.viewPager.setCurrentItem(3);
        assertEquals(View.GONE, floating.getVisibility());
        // The read-mark request's body carries activityId 7, taken from the pop-up answer.
        assertTrue(backend.last("activity_read_mark").param("body").contains("\"activityId\":7"));

        Dialog pop = dialogWith(R.id.pop_win_image);
        Dialog coupon = dialogWith(R.id.positive_btn);
        pop.findViewById(R.id.pop_win_image).performClick();
        assertEquals("https://act.example/pop", linkOf(shadowOf(main).getNextStartedActivity()));
        assertEquals("您有可领取的优惠券", ((TextView) coupon.findViewById(R.id.message)).getText().toString());
        // The test sleeps for more than a second before clicking the coupon dialog's button.
        Thread.sleep(1100);
        coupon.findViewById(R.id.positive_btn).performClick();
        // The positive button opens MyCouponRnActivity and dismisses the dialog.
        assertEquals(MyCouponRnActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(coupon.isShowing());
    }

    /** Once the coupon dialog closes, 我的 hears the event of its guide and shows it over its orders. */
    @Test
    public void closingTheCouponDialogShowsTheGuideOfMe() throws Exception {
        // With code 4 as the only tab, 我的 is the sole fragment and the coupon dialog is the one
        // that closes.
        backend.answer("wj_app_config", "{\"code\":0,\"data\":{\"bottomNavShow\":[4]}}")
                .answer("coupon_list", "{\"code\":0,\"data\":[{\"couponId\":1}]}");
        LoginHelper.saveAppStyle(1);
        MainNewActivity main = start();
        await(() -> dialogWith(R.id.negative_btn) != null);
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // Counts the decor view's children before the dialog closes, so the guide can be found as
        // the first child added after that count.
        int windows = decor.getChildCount();
        Thread.sleep(1100);
        dialogWith(R.id.negative_btn).findViewById(R.id.negative_btn).performClick();
        // Waits until a new child exists and has content of its own, whose first child is the
        // guide text.
        await(() -> decor.getChildCount() > windows && ((ViewGroup) decor.getChildAt(windows)).getChildCount() > 0);

        TextView guide = (TextView) ((ViewGroup) decor.getChildAt(windows)).getChildAt(0);
        assertEquals("在这里查看您的采购订单", guide.getText().toString());
    }

    /**
     * Returns the first showing dialog that contains the id, or null. The isShowing check is
     * needed because the shown-dialogs list still holds dialogs that were later dismissed.
     */
    private static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Fails unless the page is WebViewActivity, then returns the URL from the AppToH5Bean stored
     * under the data extra.
     */
    private static String linkOf(Intent page) {
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        return ((AppToH5Bean) page.getSerializableExtra("data")).getUrl();
    }

    @Test
    public void theServersTabsShowAndTheWorkTabListsItsMenuGroups() throws Exception {
        backend.answer("", "{\"data\":{\"data\":[{\"name\":\"采购\",\"url\":\"2001\",\"children\":[{\"name\":\"采购单\",\"url\":\"200101\",\"type\":1}]}],\"result\":[]}}");
        // With the default codes [6,2], 工作台 comes first and 生意圈 second.
        MainNewActivity main = start();
        ViewGroup bar = main.findViewById(R.id.ll_bottom_bar);
        assertEquals("工作台", ((TextView) bar.getChildAt(0)).getText().toString());
        assertEquals("生意圈", ((TextView) bar.getChildAt(1)).getText().toString());

        Fragment menus = main.getFragments().get(0);
        assertTrue(menus instanceof UserMenusFragment);
        // The menu answer holds one group, 采购, so tab_container gains exactly one tab with that
        // name.
        ViewGroup tabs = menus.getView().findViewById(R.id.tab_container);
        await(() -> tabs.getChildCount() > 0);
        assertEquals("采购", ((TextView) tabs.getChildAt(0)).getText().toString());
    }

    @Test
    public void theWorkTabShowsItsEmptyStateWhenThereAreNoMenus() throws Exception {
        // With an empty menu list, the work tab shows its no_data view.
        backend.answer("", "{\"data\":{\"data\":[],\"result\":[]}}");
        MainNewActivity main = start();
        View noData = main.getFragments().get(0).getView().findViewById(R.id.no_data);
        await(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noData.getVisibility());
    }
}
