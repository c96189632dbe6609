/*
 * Robolectric tests of NewMeFragment, each shown in a FragmentHost against a BackendStandIn that
 * is started fresh for every test and keyed by request name. Each test queues its backend answers
 * and login state before showing the fragment, because the fragment requests them while it starts.
 * Looping.await then polls until the views, which fill asynchronously, match. The tests check
 * texts, visibility, the activities that taps start, and any crash recorded while an answer is
 * handled.
 */
package com.nordarex.qipei.fragment;

import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.MembershipCenterActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.sell.order.SellOrderRNActivity;
import com.nordarex.qipei.statistic.FragmentHost;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.widget.VerticalMarqueeView;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The shop owner's 我的 tab: shop header, member card and 商豆 from their answers, 售后 to the sales orders; a service provider's news marquee. */
@RunWith(RobolectricTestRunner.class)
public class NewMeFragmentTest {
    /**
     * Per-test backend: answers registered by request name are served to the fragment, and last()
     * or requests() give back what it sent.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // AppHost.install() runs before the backend starts and before any fragment is shown, so
        // the app state the fragment reads is in place.
        AppHost.install();
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        // Stopping here keeps one test's server and answers from reaching the next test.
        backend.stop();
    }

    /**
     * Looks the view up under root and casts it, so the id must belong to a TextView or the cast
     * throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabShowsShopMemberCardAndBeansAndAfterSalesOpensTheSalesOrders() throws Exception {
        // All four answers are registered before show(), because the fragment fires its requests
        // as it starts and an answer set afterwards could miss them.
        backend.answer("million_settle_merchant_query", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":"
                + "{\"contact\":\"王店长 \",\"roleId\":5,\"roleName\":\"汽配城店\"}}");
        // The member card fills three views: "V2" plus a space plus the name goes to
        // member_name_view, loginCount 12 becomes "累计登录天数 12", and rights is shown as it arrives.
        backend.answer("ml/memberCard", "{\"status\":200,\"data\":{\"ename\":\"V2\",\"name\":\"黄金会员\",\"loginCount\":12,\"desc\":\"剩余30天\",\"rights\":\"5项权益\"}}");
        // This answer goes through LoginHelper: the wait below checks getUserCheckInitIsShow() ==
        // 0 once it has been handled.
        backend.answer("common/loginInit", "{\"status\":200,\"data\":{\"is_member\":1,\"isUtag\":0}}");
        // Set before show(), and checked after loading to prove that none of the answers
        // overwrites the stored full address.
        LoginHelper.setShopFullAddress("北京市大兴区1号");
        // assetFee 120.0 must appear as "120" with no ".0", so the fragment formats the amount as
        // a whole number.
        backend.answer("rebate_account_shop", "{\"data\":{\"assetFee\":120.0}}");
        FragmentHost host = FragmentHost.show(NewMeFragment.newInstance(1));
        View page = host.findViewById(R.id.scroll_view);
        // One combined poll, because the answers may land in any order. The contact arrives with a
        // trailing space, yet the header must read the name without it, so the fragment trims it.
        Looping.await(() -> "王店长".equals(text(page, R.id.app_config_user_name))
                && "V2 黄金会员".equals(text(page, R.id.member_name_view)) && "120".equals(text(page, R.id.dou_view))
                && page.findViewById(R.id.member_layout).getVisibility() == View.VISIBLE
                && LoginHelper.getUserCheckInitIsShow() == 0);
        // Read only after the wait, once every answer has been applied.
        assertEquals("北京市大兴区1号", LoginHelper.getShopFullAddress());

        // The shop name line shows roleName, not contact.
        assertEquals("汽配城店", text(page, R.id.app_config_shop_name));
        assertEquals("累计登录天数 12", text(page, R.id.member_day_view));
        assertEquals("5项权益", text(page, R.id.equity_view));
        assertEquals("120", text(page, R.id.dou_view));

        // getNextStartedActivity() takes the most recent started intent and consumes it, so each
        // tap is checked right after it happens.
        Looping.tap(page.findViewById(R.id.shouhou_layout));
        assertEquals(SellOrderRNActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        Looping.tap(page.findViewById(R.id.member_layout));
        assertEquals(MembershipCenterActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoginInitAnswerWithoutDataLeavesTheTabStanding() throws Exception {
        // The body has status 200 but no "data" field, so any code that reads data without
        // checking it would throw while handling the answer.
        backend.answer("common/loginInit", "{\"status\":200}");
        // crashesDuring collects every Throwable raised while the block runs, including those on
        // the looper, instead of failing at the first one.
        java.util.List<Throwable> crashes = Looping.crashesDuring(caught -> {
            FragmentHost.show(NewMeFragment.newInstance(1));
            // Waiting for the request first ensures the answer has really been asked for before
            // the crash wait below begins.
            Looping.await(() -> backend.last("common/loginInit") != null);
            Looping.await(() -> !caught.isEmpty()); // gives the answer its time; a crash ends the wait at once
        });

        // Comparing against the list's string form makes a failure print each collected crash.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void aServiceProvidersNewsRollInTheMarqueeAndOpenTheirPage() throws Exception {
        // The stored init answer has is_fws 1 and is set before show(), so the fragment takes the
        // branch that fetches the news list.
        LoginHelper.setUserCheckInit("{\"status\":200,\"data\":{\"is_fws\":1}}");
        // The article list sits two levels deep, at data.data.data, with totalPage 1. Each entry's
        // id goes into the page URL and its title becomes a marquee line.
        backend.answer("fwsArticle/getList", "{\"status\":200,\"data\":{\"data\":{\"totalPage\":1,\"data\":"
                + "[{\"id\":7,\"title\":\"新品到货通知\"},{\"id\":8,\"title\":\"门店培训安排\"}]}}}");
        // Argument 0 here, where the shop tests pass 1; this one shows the news marquee.
        FragmentHost host = FragmentHost.show(NewMeFragment.newInstance(0));
        VerticalMarqueeView marquee = host.findViewById(R.id.tv_news_view);
        // Two children means both titles were added, in the order the answer lists them.
        Looping.await(() -> marquee.getChildCount() == 2);

        assertEquals(View.VISIBLE, host.findViewById(R.id.news_layout).getVisibility());
        // The first article is the current view when the marquee starts.
        assertEquals("新品到货通知", ((TextView) marquee.getCurrentView()).getText().toString());
        assertEquals("门店培训安排", ((TextView) marquee.getChildAt(1)).getText().toString());
        // A click on the second line must open that article's own page, not the first one's.
        marquee.getChildAt(1).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The AppToH5Bean handed over under "data" carries a URL that ends with Serviceid=8, the
        // id of the clicked entry.
        assertEquals("https://fws.example/ServiceDetails?Serviceid=8", ((AppToH5Bean) next.getSerializableExtra("data")).getUrl());
    }
}
