/*
 * Tests making up a missed sign-in day. The start helper builds the activity from a day bean
 * parsed by Gson and passed as dataBean. Using the card sends the day to sign/carduse, and a
 * status 200 answer shows a success toast and finishes the screen. The card button starts
 * SingDialogActivity, whose two tabs switch between the card layout and the rules text.
 */
package com.nordarex.qipei.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.SignPageDataBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Making up a missed sign-in: the card is used for the day shown, and the server's answer closes the dialog; the card
 * pop-up opens on its 获取补签卡 tab and shows the rules on the other.
 */
@RunWith(RobolectricTestRunner.class)
public class RetroactiveSignActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private RetroactiveSignActivity start() {
        SignPageDataBean.DataBean.RlBean day = new Gson().fromJson("{\"dt\":\"2026-12-01\"}", SignPageDataBean.DataBean.RlBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RetroactiveSignActivity.class).putExtra("dataBean", day);
        return Robolectric.buildActivity(RetroactiveSignActivity.class, intent).setup().get();
    }

    /**
     * Polls up to 500 times, 10 ms apart, idling the main looper on each pass so the answer gets
     * delivered.
     */
    private void await(RetroactiveSignActivity activity, java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aUsedCardSignsTheDayAndClosesTheDialog() throws Exception {
        // A bare status 200 counts as success.
        backend.answer("sign/carduse", "{\"status\":200}");
        RetroactiveSignActivity activity = start();
        assertEquals("立即补签", ((TextView) activity.findViewById(R.id.buqian_view)).getText().toString());
        activity.findViewById(R.id.buqian_view).performClick();
        // Waits until the activity starts finishing, which happens once the success answer has
        // been handled.
        await(activity, activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("补签成功", ShadowToast.getTextOfLatestToast());
        // The day from the intent's bean must be sent in the JSON request body.
        assertEquals("2026-12-01", new JSONObject(backend.last("sign/carduse").bodyText()).getString(""));
    }

    @Test
    public void theCardTabOpensTheSignInCardDialog() {
        RetroactiveSignActivity activity = start();
        // No backend answer is needed, because the click only starts the dialog activity.
        activity.findViewById(R.id.get_card_btn).performClick();

        Intent cards = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingDialogActivity.class.getName(), cards.getComponent().getClassName());
        SingDialogActivity dialog = Robolectric.buildActivity(SingDialogActivity.class, cards).setup().get();
        // The dialog opens with the first tab's layout shown and the rules text hidden.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.one_layout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.text_content).getVisibility());
        // Switching to the second tab shows the rules text, which starts with its first numbered
        // heading.
        dialog.findViewById(R.id.tab_two).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.text_content).getVisibility());
        assertTrue(((TextView) dialog.findViewById(R.id.text_content)).getText().toString().startsWith("1.获取方式"));
    }
}
