/*
 * Checks the invite screens against one BackendStandIn. It covers the full InviteFriendsActivity,
 * the grouping of invited shops by audit title in InviteMoreActivity, EventRulesActivity opened
 * with the introduction when the rules content has no lists, a shop entry without an avatar, and
 * the paging of the medal log in InvitePointListActivity. Each screen is started from a plain host
 * activity, its decor view is laid out at a fixed size, and its texts are gathered with
 * MemberPupActivityTest.texts until the awaited texts appear. The paging test treats 20 entries as
 * a full page and checks that a short page stops further loading.
 */
package com.nordarex.qipei.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;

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

/**
 * Invite shops: the rebate account, the rolling exchanges, the medals, the introduction, the exchange goods by level and the
 * invited shops show; a gift's button opens its exchange form, the links the rules, medal log, exchange records and the
 * invited shops by audit state. Those two pages show what they are given; the medal log pages on while pages are full.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsActivityTest {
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
    public void showsTheInvitationAndOpensAGiftsExchangeAndTheRules() throws Exception {
        // Two levels with one gift each; R.id.btn found below is the first gift's button.
        backend.answer("exchangeGoods/getGoodsList", "{\"status\":200,\"data\":[{\"levelName\":\"铜牌\",\"modalNum\":\"3\","
                + "\"listGoods\":[{\"id\":31,\"name\":\"保温杯\",\"price\":\"30\"}]},"
                + "{\"levelName\":\"银牌\",\"modalNum\":\"6\",\"listGoods\":[{\"id\":41,\"name\":\"雨伞\",\"price\":\"45\"}]}]}");
        // An assetFee of 12.5 is expected on screen with two decimals, as 12.50.
        backend.answer("rebate_account_shop", "{\"data\":{\"assetFee\":12.5}}");
        backend.answer("rec/queryIntroduce", "{\"status\":200,\"data\":[{\"title\":\"邀请开店\",\"content\":\"每邀请一家门店得一枚勋章\"}]}");
        backend.answer("rec/queryContent", "{\"status\":200,\"data\":{\"introduce\":[],\"copyWritings\":[],\"tips\":[]}}");
        backend.answer("exchangeGoods/getRollExchangeList", "{\"status\":200,\"data\":[{\"nickName\":\"南环快修\",\"name\":\"保温杯\"}]}");
        // A modalNum of 5 here is the member's own medal count and is expected on screen as 5
        // medals.
        backend.answer("exchangeGoods/getData", "{\"status\":200,\"data\":{\"modalNum\":\"5\"}}");
        // Shops with audit 3 and audit 1; both are expected to show by nick name on the main
        // screen.
        backend.answer("exchangeGoods/getRecList", "{\"status\":200,\"data\":{\"data\":[{\"nickName\":\"东城汽配\",\"headImg\":\"\",\"audit\":3},"
                + "{\"nickName\":\"西郊修理厂\",\"headImg\":\"\",\"audit\":1}]}}");
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        InviteFriendsActivity.start(caller);
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        View decor = invite.getWindow().getDecorView();
        List<String> shown = new ArrayList<>();
        // Each poll lays out the decor view again so newly bound rows get views, then rereads
        // every text; the condition needs one text from each of the goods, shops, account, medal
        // and rolling answers, so all of them have been rendered.
        TopGrossingActivityTest.await(() -> {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            shown.clear();
            MemberPupActivityTest.texts(decor, shown);
            return shown.contains("雨伞") && shown.contains("西郊修理厂") && shown.contains("返点账户: 12.50")
                    && shown.contains("我的勋章: 5枚") && shown.contains("恭喜 南环快修 兑换了 保温杯");
        });

        // The introduction is expected as its title and content joined by a newline in one text,
        // and each level's medal count as a parenthesised line.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("铜牌", "(3枚勋章可兑换一件商品)", "保温杯", "价值30元",
                "银牌", "雨伞", "邀请开店\n每邀请一家门店得一枚勋章", "东城汽配", "西郊修理厂")));
        // Checking the targets in this order works because each getNextStartedActivity call
        // consumes one started intent.
        decor.findViewById(R.id.btn).performClick();
        assertEquals(ExchangeOrderActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
        decor.findViewById(R.id.invite_rules_view).performClick();
        assertEquals(EventRulesActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
        decor.findViewById(R.id.invite_point_list_view).performClick();
        assertEquals(InvitePointListActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
        decor.findViewById(R.id.invite_exchange_record_view).performClick();
        assertEquals(ExchangeRecordActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
        decor.findViewById(R.id.invite_more_view).performClick();
        assertEquals(InviteMoreActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the invited shops' page and returns its texts once 东城汽配 shows. */
    private List<String> invitedShopsShown() throws Exception {
        // Callers set only the grouped answer; InviteMoreActivity is started directly rather than
        // through the invite screen.
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        InviteMoreActivity.start(caller);
        View decor = Robolectric.buildActivity(InviteMoreActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get()
                .getWindow().getDecorView();
        List<String> shown = new ArrayList<>();
        TopGrossingActivityTest.await(() -> {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            shown.clear();
            MemberPupActivityTest.texts(decor, shown);
            // Every caller's answer includes this shop, so its text marks that the groups have
            // been rendered.
            return shown.contains("东城汽配");
        });
        return shown;
    }

    @Test
    public void theInvitedShopsShowInTheirAuditGroups() throws Exception {
        // Two groups, under review and passed, with one shop each; both titles and both nick names
        // must appear.
        backend.answer("exchangeGoods/getRecGroupByAudit", "{\"status\":200,\"data\":{\"data\":[{\"title\":\"审核中\",\"shopRecs\":"
                + "[{\"nickName\":\"西郊修理厂\",\"headImg\":\"\",\"audit\":1}]},"
                + "{\"title\":\"已通过\",\"shopRecs\":[{\"nickName\":\"东城汽配\",\"headImg\":\"\",\"audit\":3}]}]}}");
        List<String> shown = invitedShopsShown();
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("审核中", "西郊修理厂", "已通过", "东城汽配")));
    }

    @Test
    public void theRulesOpenWithTheIntroductionWhenTheyHaveNoLists() throws Exception {
        // introduce has one entry and the copyWritings and tips keys are absent here, unlike the
        // empty lists in the first test.
        backend.answer("rec/queryContent", "{\"status\":200,\"data\":{\"introduce\":[{\"title\":\"规则\",\"content\":\"每邀请一家门店得一枚勋章\"}]}}");
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        InviteFriendsActivity.start(caller);
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        View rules = invite.findViewById(R.id.invite_rules_view);
        // The wait holds until the rules link has a click listener, which comes only after the
        // content answer is handled.
        TopGrossingActivityTest.await(rules::hasOnClickListeners);

        rules.performClick();
        // The started intent is replayed into EventRulesActivity, whose title and content must be
        // the introduction's.
        EventRulesActivity page = Robolectric.buildActivity(EventRulesActivity.class, shadowOf(invite).getNextStartedActivity()).setup().get();
        assertEquals("规则", ((android.widget.TextView) page.findViewById(R.id.title_view)).getText().toString());
        assertEquals("每邀请一家门店得一枚勋章", ((android.widget.TextView) page.findViewById(R.id.content_views)).getText().toString());
    }

    @Test
    public void anInvitedShopWithoutAnAvatarStillShows() throws Exception {
        // The shop has no headImg key at all, and its row is still expected to show.
        backend.answer("exchangeGoods/getRecGroupByAudit", "{\"status\":200,\"data\":{\"data\":[{\"title\":\"已通过\",\"shopRecs\":"
                + "[{\"nickName\":\"东城汽配\",\"audit\":3}]}]}}");
        List<String> shown = invitedShopsShown();
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("已通过", "东城汽配")));
    }

    @Test
    public void theMedalLogShowsItsChangesAndLoadsTheNextPageOnlyAfterAFullOne() throws Exception {
        // Builds a page of exactly 20 entries with titles numbered 0 to 19, each worth +1 medal;
        // 20 entries count as a full page here.
        StringBuilder page = new StringBuilder("{\"status\":200,\"data\":{\"data\":[");
        for (int i = 0; i < 20; i++) {
            page.append(i == 0 ? "" : ",").append("{\"title\":\"邀请门店").append(i).append("\",\"modalNum\":\"+1\",\"createTime\":\"2024-05-06\"}");
        }
        backend.answer("exchangeGoods/getModalChangeList", page.append("]}}").toString());
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        InvitePointListActivity.start(caller);
        InvitePointListActivity log = Robolectric.buildActivity(InvitePointListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        android.widget.ListView list = log.findViewById(R.id.point_list_view);
        TopGrossingActivityTest.await(() -> list.getCount() == 20);
        // A row's text is the title, two spaces, the modalNum with the medal unit, a newline and
        // then the createTime.
        assertEquals("邀请门店0  +1枚\n2024-05-06", list.getItemAtPosition(0));

        // The next answer holds only one entry, so page 2 is short and must end the paging.
        backend.answer("exchangeGoods/getModalChangeList", "{\"status\":200,\"data\":{\"data\":[{\"title\":\"兑换保温杯\",\"modalNum\":\"-3\",\"createTime\":\"2024-05-08\"}]}}");
        scrollToEnd(log, list);
        TopGrossingActivityTest.await(() -> list.getCount() == 21);
        assertEquals("兑换保温杯  -3枚\n2024-05-08", list.getItemAtPosition(20));
        // The second request must ask for pageNo 2 in its JSON body.
        assertTrue(backend.last("exchangeGoods/getModalChangeList").bodyText().contains("\"pageNo\":2"));
        scrollToEnd(log, list);
        // A further request, if one were made, would show up within a second; the wait ends on
        // either that request or the deadline, and the count must still be 2.
        long end = System.currentTimeMillis() + 1000;
        TopGrossingActivityTest.await(() -> backend.requests("exchangeGoods/getModalChangeList").size() > 2 || System.currentTimeMillis() > end);
        assertEquals(2, backend.requests("exchangeGoods/getModalChangeList").size());
    }

    /**
     * Lays the log out at 1080 by 600 so that 20 rows overflow the screen, scrolls by 300 px up to
     * ten times until the list cannot move further down, and then idles the main looper so that
     * scroll callbacks which trigger loading run.
     */
    private static void scrollToEnd(InvitePointListActivity log, android.widget.ListView list) {
        View decor = log.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 600);
        for (int i = 0; i < 10 && list.canScrollVertically(1); i++) {
            list.scrollListBy(300);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
