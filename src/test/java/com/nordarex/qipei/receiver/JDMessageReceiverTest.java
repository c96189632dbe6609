package com.nordarex.qipei.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.FwsMaterialsActivity;
import com.nordarex.qipei.activity.MainNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A pushed message shows as a notification; opening it on the main screen follows its link (MsgConstans). */
@RunWith(RobolectricTestRunner.class)
public class JDMessageReceiverTest {
    private static final String MSG = "{\"msgId\":\"m1\",\"title\":\"资料更新\",\"payload\":\"新资料\","
            + "\"extras\":\"{\\\"pushType\\\":4,\\\"pushContent\\\":\\\"QueryMaterials\\\"}\"}";
    private BackendStandIn backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        app = RuntimeEnvironment.getApplication();
        backend = new BackendStandIn().start()
                .answer("wj_app_config", "{\"success\":true,\"code\":0,\"data\":{\"bottomNavShow\":[]}}")
                .answer("fws/queryMaterials", "{\"status\":200,\"data\":[]}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void anOpenedMessageLeadsFromTheMainScreenToItsPage() throws Exception {
        Robolectric.buildActivity(MainNewActivity.class).setup();
        Intent pushed = new Intent("com.nordarex.qipei.push.msg.receiver.action").setPackage(app.getPackageName())
                .putExtra("bc_push_app_action_type", 2).putExtra("bc_push_app_action_msg", MSG);
        assertEquals(JDMessageReceiver.class.getName(), app.getPackageManager().queryBroadcastReceivers(pushed, 0).get(0).activityInfo.name);
        new JDMessageReceiver().onReceive(app, pushed);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("资料更新", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("新资料", notification.extras.getString(Notification.EXTRA_TEXT));

        Thread.sleep(1100);
        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(JDMessageReceiver.class.getName(), click.getComponent().getClassName());
        new JDMessageReceiver().onReceive(app, click);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(FwsMaterialsActivity.class.getName(), page.getComponent().getClassName());

        FwsMaterialsActivity materials = Robolectric.buildActivity(FwsMaterialsActivity.class, page).setup().get();
        View noData = materials.findViewById(R.id.no_data);
        await(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, materials.findViewById(R.id.navigation_bar).getVisibility());
        assertEquals("资料查询", ((TextView) materials.findViewById(R.id.navigation_title_tv)).getText().toString());
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, materials.findViewById(R.id.content_view).getVisibility());
        assertNotNull(backend.last("fws/queryMaterials"));
    }
}
