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
 * Invite shops: the rebate account, the introduction, the exchange goods by level and the invited shops show; a gift's
 * button opens its exchange form, the rules link the rules page.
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
        backend.answer("exchangeGoods/getGoodsList", "{\"status\":200,\"data\":[{\"levelName\":\"铜牌\",\"modalNum\":\"3\","
                + "\"listGoods\":[{\"id\":31,\"name\":\"保温杯\",\"price\":\"30\"}]},"
                + "{\"levelName\":\"银牌\",\"modalNum\":\"6\",\"listGoods\":[{\"id\":41,\"name\":\"雨伞\",\"price\":\"45\"}]}]}");
        backend.answer("rebate_account_shop", "{\"data\":{\"assetFee\":12.5}}");
        backend.answer("rec/queryIntroduce", "{\"status\":200,\"data\":[{\"title\":\"邀请开店\",\"content\":\"每邀请一家门店得一枚勋章\"}]}");
        backend.answer("rec/queryContent", "{\"status\":200,\"data\":{\"introduce\":[],\"copyWritings\":[],\"tips\":[]}}");
        backend.answer("exchangeGoods/getRecList", "{\"status\":200,\"data\":{\"data\":[{\"nickName\":\"东城汽配\",\"headImg\":\"\",\"audit\":3},"
                + "{\"nickName\":\"西郊修理厂\",\"headImg\":\"\",\"audit\":1}]}}");
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        InviteFriendsActivity.start(caller);
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        View decor = invite.getWindow().getDecorView();
        List<String> shown = new ArrayList<>();
        TopGrossingActivityTest.await(() -> {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            shown.clear();
            MemberPupActivityTest.texts(decor, shown);
            return shown.contains("雨伞") && shown.contains("西郊修理厂") && shown.contains("返点账户: 12.50");
        });

        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("铜牌", "(3枚勋章可兑换一件商品)", "保温杯", "价值30元",
                "银牌", "雨伞", "邀请开店\n每邀请一家门店得一枚勋章", "东城汽配", "西郊修理厂")));
        decor.findViewById(R.id.btn).performClick();
        assertEquals(ExchangeOrderActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
        decor.findViewById(R.id.invite_rules_view).performClick();
        assertEquals(EventRulesActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
    }
}
