/*
 * Covers two ways into a message's detail. The first starts the message list with a msgId extra
 * and lets the main looper run, after which the list has started the detail screen by itself; that
 * intent builds the detail, which must show page code 1002 and carry the id in its React params.
 * The second builds the detail screen only as a context, drives MsgTextPresenter directly with a
 * view that records which callback fired, and checks that a status 500 answer reaches showError
 * and that the id was sent as a query parameter.
 */
package com.nordarex.qipei.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.MsgTextDataBean;
import com.nordarex.qipei.presenter.MsgTextPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A text message's detail: a notice without a link opens the RN detail page with its id; the page's text load reports a non-200 status as an error. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {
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
    public void aTextNoticeOpensTheDetailPageWithItsId() throws Exception {
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class);
        notice.putExtra("msgId", 42L);
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, notice).setup().get();
        // Advances the main looper clock by 200 ms so the list gets the chance to start the detail
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), opened.getComponent().getClassName());

        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, opened).setup().get();
        assertEquals("1002", ((TextView) detail.findViewById(R.id.rn_page)).getText().toString());
        // The id was put in as the long 42L and must arrive as a long.
        assertEquals(42L, detail.getReactEntity().getParams().getLong("msgId"));
    }

    @Test
    public void theTextLoadAsksForTheMessageAndReportsAFailedStatus() throws Exception {
        backend.answer("notice/msgDetail", "{\"status\":500}");
        // Built without an intent; it only serves as the context handed to the presenter.
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class).setup().get();
        // A one-element array lets the anonymous callbacks record their outcome; it stays null
        // until either callback runs.
        String[] shown = {null};
        new MsgTextPresenter(detail, new MsgTextPresenter.MsgTextView() {
            @Override
            public void showMsgText(MsgTextDataBean data) {
                shown[0] = "text";
            }

            @Override
            public void showError(String msg) {
                shown[0] = "error";
            }
        }).loadMsgText(42);
        Looping.await(() -> shown[0] != null);
        assertEquals("error", shown[0]);
        // The numeric id 42 goes out as the query parameter id, in text form.
        assertEquals("42", backend.last("notice/msgDetail").query.get("id"));
    }
}
