/*
 * Runs the push path from registration to the page a notification opens. The push SDK is pointed
 * at a local gateway, and registration must log in with the manifest's app id and secret. A pushed
 * message leads to a broadcast, which is delivered by hand to the manifest receiver so that a
 * notification is posted. Opening that notification sends a gateway message back and starts the
 * materials page, which, fed an empty list by the backend, shows its empty state. The gateway's
 * message types are awaited in order, so the steps must run in sequence.
 */
package com.nordarex.qipei.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jd.push.common.util.CommonUtil;
import com.jd.push.lib.MixPushManager;
import com.jd.push.lib.MixPushManagerTest;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.FwsMaterialsActivity;
import com.nordarex.qipei.activity.MainNewActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.BackendStandIn;
import pushgateway.PushGatewayStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push SDK, registered as the app registers it, logs in to the gateway with the manifest's push settings; a
 * message the gateway pushes shows as the app's notification, and opening it on the main screen follows its link
 * (MsgConstans).
 */
@RunWith(RobolectricTestRunner.class)
public class JDMessageReceiverTest {
    /**
     * The extras field is itself a JSON string inside the message, escaped twice; its pushType 4
     * and pushContent QueryMaterials pick the page to open.
     */
    private static final String MSG = "{\"appid\":0,\"msgId\":\"m1\",\"echo\":\"e1\",\"title\":\"资料更新\",\"payload\":\"新资料\","
            + "\"packageName\":\"com.nordarex.qipei\","
            + "\"extras\":\"{\\\"pushType\\\":4,\\\"pushContent\\\":\\\"QueryMaterials\\\"}\"}";
    private BackendStandIn backend;
    private PushGatewayStandIn gateway;
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        app = RuntimeEnvironment.getApplication();
        // The app config and the materials query both get empty answers: the first for the main
        // screen, the second for the materials page.
        backend = new BackendStandIn().start()
                .answer("wj_app_config", "{\"success\":true,\"code\":0,\"data\":{\"bottomNavShow\":[]}}")
                .answer("fws/queryMaterials", "{\"status\":200,\"data\":[]}");
        gateway = PushGatewayStandIn.start();
        // Both the long and short connection endpoints of the push SDK are pointed at the local
        // gateway's port, so registration reaches it.
        CommonUtil.setLongHostAndPort(app, "127.0.0.1", gateway.port());
        CommonUtil.setShortHostAndPort(app, "127.0.0.1", gateway.port());
    }

    @After
    public void tearDown() throws Exception {
        // The push manager is stopped through its test helper before the backend goes down.
        MixPushManagerTest.stop(gateway);
        backend.stop();
    }

    /**
     * Polls up to 300 times with 10 ms sleeps (about 3 s) while idling the main looper; it returns
     * quietly on timeout, so a miss shows up as a failing assert afterwards.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** What the device does with a broadcast for a receiver of the manifest (Robolectric delivers none here). */
    private void deliver(Intent broadcast) throws Exception {
        // Resolves the first receiver the manifest declares for this intent and calls its
        // onReceive on a fresh reflective instance; get(0) throws if none matches.
        String receiver = app.getPackageManager().queryBroadcastReceivers(broadcast, 0).get(0).activityInfo.name;
        ((BroadcastReceiver) Class.forName(receiver).newInstance()).onReceive(app, broadcast);
    }

    @Test
    public void aPushedMessageShowsAndLeadsFromTheMainScreenToItsPage() throws Exception {
        // The main screen is built first so that the opened notification is handled with it in
        // place.
        Robolectric.buildActivity(MainNewActivity.class).setup();
        MixPushManager.register(app, JDMessageReceiver.class);
        // Waits up to 5 s for the first gateway message of type 2001 and reads its body as the
        // login, which must carry app id 0 and the manifest's secret.
        JSONObject login = new JSONObject(gateway.await(2001, 1, 5000).body);
        assertEquals(0, login.getInt("appid"));
        assertEquals("JDPUSH_APPSECRET_PLACEHOLDER", login.getString("appSecret"));
        assertNotNull(gateway.await(1001, 1, 5000));

        // The pushed message arrives as a broadcast the app sends, which the test then delivers to
        // the receiver itself.
        gateway.push(MSG);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
        deliver(shadowOf(app).getBroadcastIntents().get(0));
        // The first posted notification shows the message's title and payload as its title and
        // text.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("资料更新", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("新资料", notification.extras.getString(Notification.EXTRA_TEXT));

        Thread.sleep(1100);
        // Replays the notification's saved content intent, as a tap would, through the same
        // manifest lookup.
        deliver(shadowOf(notification.contentIntent).getSavedIntent());
        // Opening the notification sends a type 1007 message to the gateway that names the message
        // id m1.
        assertEquals("m1", new JSONObject(gateway.await(1007, 1, 5000).body).getString("msgId"));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(FwsMaterialsActivity.class.getName(), page.getComponent().getClassName());

        FwsMaterialsActivity materials = Robolectric.buildActivity(FwsMaterialsActivity.class, page).setup().get();
        View noData = materials.findViewById(R.id.no_data);
        // The empty materials answer makes the page show no_data and hide content_view, with the
        // navigation bar titled 资料查询.
        await(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, materials.findViewById(R.id.navigation_bar).getVisibility());
        assertEquals("资料查询", ((TextView) materials.findViewById(R.id.navigation_title_tv)).getText().toString());
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, materials.findViewById(R.id.content_view).getVisibility());
        assertNotNull(backend.last("fws/queryMaterials"));
    }
}
