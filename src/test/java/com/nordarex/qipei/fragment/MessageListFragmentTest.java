/*
 * Tests MessageListActivity under Robolectric against a local backend. Each test opens the screen
 * through MessageListActivity.start from a host activity, waits with a polling await for the
 * backend answers, and lays out the RecyclerView by hand before it clicks rows or buttons. The
 * checks cover opening a message and marking it read, a confirmed delete that removes its row, a
 * link message that opens an app screen, and the about page URL for a user who signed in after the
 * gateway address was read.
 */
package com.nordarex.qipei.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.HomeAnnounceActivity;
import com.nordarex.qipei.activity.MessageListActivity;
import com.nordarex.qipei.activity.SignActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.UserBaseInfoModel;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.upload.ApiUrls;
import com.nordarex.qipei.utils.LoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The message list: messages and the latest quick news; a tapped message opens and is marked read, a confirmed delete is sent and the row goes. */
@RunWith(RobolectricTestRunner.class)
public class MessageListFragmentTest {
    /**
     * Backend server started for each test and stopped in tearDown.
     */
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
     * Up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 seconds; on timeout
     * it returns without error and leaves the assertions to fail.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void messagesOpenAndDelete() throws Exception {
        // Message 41 is unread (isread 0) with push type 3, and message 42 is read with push type
        // 4; 41 is expected to be listed first.
        backend.answer("notice/msgList", "{\"status\":200,\"data\":{\"data\":["
                + "{\"id\":41,\"pushTitle\":\"活动通知\",\"pushSubTitle\":\"满减\",\"pushType\":3,\"isread\":0},"
                + "{\"id\":42,\"pushTitle\":\"到货提醒\",\"pushType\":4,\"isread\":1}]}}");
        // One quick-news item whose title 新品上架 is expected in the screen's title_view.
        backend.answer("quickNews/getList", "{\"status\":200,\"data\":{\"totalPage\":1,\"data\":[{\"id\":7,\"title\":\"新品上架\",\"subTitle\":\"机油\"}]}}");
        backend.answer("notice/msgRead", "{\"status\":200}");
        backend.answer("notice/msgDel", "{\"status\":200}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MessageListActivity.start(caller);
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.message_recycler_view);
        // activity.findViewById returns the first view with this id in the hierarchy, and the wait
        // below expects that view to hold the quick-news title.
        TextView news = activity.findViewById(R.id.title_view);
        await(() -> list.getAdapter().getItemCount() == 2 && "新品上架".contentEquals(news.getText()));
        // Measuring and laying out the list by hand creates its child views; without this,
        // getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View first = list.getChildAt(0);
        assertEquals("活动通知", ((TextView) first.findViewById(R.id.title_view)).getText().toString());
        // The unread marker is visible for message 41 because its isread is 0.
        assertEquals(View.VISIBLE, first.findViewById(R.id.unread_view).getVisibility());

        // Tapping message 41 opens a WebViewActivity and sends a read request whose id query
        // parameter is 41.
        first.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        await(() -> backend.last("notice/msgRead") != null);
        assertEquals("41", backend.last("notice/msgRead").query.get("id"));

        // The list is laid out again so that its first child matches the adapter's current state
        // before the delete button is clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Delete first shows a confirmation dialog; only its positive button sends the delete
        // request.
        list.getChildAt(0).findViewById(R.id.delete_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        await(() -> "消息删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("消息删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("41", backend.last("notice/msgDel").query.get("id"));
        // After the confirmed delete only one row is left, and message 42 moves to the first
        // position.
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("到货提醒", ((TextView) list.getChildAt(0).findViewById(R.id.title_view)).getText().toString());
    }

    /** A message that links a screen of the app (push type 4, the link's name) opens that screen. */
    @Test
    public void aLinkMessageOpensItsScreen() throws Exception {
        // Push type 4 with pushContent "Integral" names the app screen to open, which the
        // assertion expects to be SignActivity.
        backend.answer("notice/msgList", "{\"status\":200,\"data\":{\"data\":["
                + "{\"id\":46,\"pushTitle\":\"每日签到\",\"pushType\":4,\"pushContent\":\"Integral\",\"isread\":1}]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MessageListActivity.start(caller);
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.message_recycler_view);
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        list.getChildAt(0).performClick();
        assertEquals(SignActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The app read its gateway address before anyone signed in; a staff user signed in since gets the signed-in about page, not the tourist one. */
    @Test
    public void theAboutPageOfAUserSignedInSinceTheStartIsNotTheTouristOne() throws Exception {
        ApiUrls.getBaseUrl();
        UserBaseInfoModel.DiqinManagerBean user = new UserBaseInfoModel.DiqinManagerBean();
        user.setErp("erp1");
        // A manager bean with only an erp set is stored as the signed-in user after the base URL
        // has been read.
        LoginHelper.setUserBaseInfo(user);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MessageListActivity.start(caller);
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        // Clicking calendar_layout opens the about page in WebViewActivity, and the assertion
        // checks that its URL is the signed-in one.
        activity.findViewById(R.id.calendar_layout).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://app-host.example/about", ((AppToH5Bean) page.getSerializableExtra("data")).getUrl());
    }
}
