/*
 * Opens MemberPupActivity with a DataBean that Gson builds from JSON, and checks the pop-up's text
 * by collecting every TextView's text in the window. open() goes through MemberPupActivity.start
 * from a blank caller, so the bean travels in the intent as it does in the app, then lays the
 * window out so views get real sizes. Assertions check that strings are present, not their order
 * or position.
 */
package com.nordarex.qipei.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.MemberIsPupUpDateBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The level-change pop-up: what was reached, what the next level still needs, the rights gained; close ends it. */
@RunWith(RobolectricTestRunner.class)
public class MemberPupActivityTest {

    /**
     * Walks the tree depth first and appends each TextView's text in tree order; it descends into
     * every ViewGroup, so nested labels are collected too.
     */
    static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Opens the pop-up with the data as its caller hands it, laid out. */
    static MemberPupActivity open(MemberIsPupUpDateBean.DataBean data) {
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MemberPupActivity.start(caller, data);
        MemberPupActivity pup = Robolectric.buildActivity(MemberPupActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // measure(0, 0) measures both dimensions unspecified; the fixed 1080 by 1920 layout then
        // gives views their sizes. Without it, close_view's height would stay 0.
        pup.getWindow().getDecorView().measure(0, 0);
        pup.getWindow().getDecorView().layout(0, 0, 1080, 1920);
        return pup;
    }

    @Test
    public void theLevelReachedAndTheNextStepsShowAndCloseEndsIt() {
        // Worked values: lname 黄金 shows as 成为黄金会员, loginTaskValue 30 as 达成累计登录30天的目标,
        // brandNextLevelNeed 2 as 购买KA品牌 2 个, and each willgain name shows as a line of its own.
        MemberIsPupUpDateBean.DataBean data = new Gson().fromJson("{\"levelIsUpdate\":1,\"lname\":\"黄金\",\"loginLevelIsUpdate\":1,"
                + "\"loginTaskValue\":\"30\",\"brandNextLevelNeed\":2,\"willgain\":[{\"name\":\"专属客服\"},{\"name\":\"免邮\"}]}",
                MemberIsPupUpDateBean.DataBean.class);
        MemberPupActivity pup = open(data);

        List<String> shown = new ArrayList<>();
        texts(pup.getWindow().getDecorView(), shown);
        // The collected list is the failure message, so a failing run shows what actually
        // appeared.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("已解锁的权益", "成为黄金会员", "达成累计登录30天的目标",
                "购买KA品牌 2 个", "专属客服", "免邮")));
        assertTrue(pup.findViewById(R.id.close_view).getHeight() > 0);
        pup.findViewById(R.id.close_view).performClick();
        assertTrue(pup.isFinishing());
    }

    @Test
    public void aLevelWithNoRightsToGainStillOpens() {
        // Only the level fields and an empty willgain list are given, and the test asserts only
        // the title, so absent fields do not stop the pop-up from opening.
        MemberIsPupUpDateBean.DataBean data = new Gson().fromJson("{\"levelIsUpdate\":1,\"lname\":\"黄金\",\"willgain\":[]}",
                MemberIsPupUpDateBean.DataBean.class);
        MemberPupActivity pup = open(data);

        List<String> shown = new ArrayList<>();
        texts(pup.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("成为黄金会员"));
    }
}
