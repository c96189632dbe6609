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

/** Invite shops: the exchange goods are listed by level, and a gift's button opens its exchange form. */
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
    public void aGiftsButtonOpensItsExchangeForm() throws Exception {
        backend.answer("exchangeGoods/getGoodsList", "{\"status\":200,\"data\":[{\"levelName\":\"铜牌\",\"modalNum\":\"3\","
                + "\"listGoods\":[{\"id\":31,\"name\":\"保温杯\",\"price\":\"30\"}]}]}");
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        InviteFriendsActivity.start(caller);
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        View decor = invite.getWindow().getDecorView();
        List<String> shown = new ArrayList<>();
        TopGrossingActivityTest.await(() -> {
            decor.measure(0, 0);
            decor.layout(0, 0, 1080, 1920);
            shown.clear();
            MemberPupActivityTest.texts(decor, shown);
            return shown.contains("保温杯");
        });

        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("铜牌", "(3枚勋章可兑换一件商品)", "保温杯", "价值30元")));
        decor.findViewById(R.id.btn).performClick();
        assertEquals(ExchangeOrderActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
    }
}
