/*
 * Tests the push manager against a local push gateway reached over plain TCP on 127.0.0.1. Each
 * test registers or binds through MixPushManager, then waits on the gateway for frames by code and
 * count, such as 2001 for the login and 1001 for the device registration. Some tests also script
 * the gateway's answers or push messages down to the device. The SDK keeps its socket, heartbeat
 * manager, receiver and database helpers in static fields, so stop runs after each test to close
 * the connection and clear them.
 */
package com.jd.push.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jd.push.common.constant.Constants;
import com.jd.push.common.util.CommonUtil;
import com.nordarex.qipei.receiver.JDMessageReceiver;
import com.weltetia.jdpush_new.connect.PushSocket;
import com.weltetia.jdpush_new.datahandle.HeartbeatManager;
import com.weltetia.jdpush_new.db.AppInfoDbUtil;
import com.weltetia.jdpush_new.db.NecessaryPageDbUtil;
import com.weltetia.jdpush_new.db.PushMsgDbUtil;
import com.weltetia.jdpush_new.db.RecordOpenPushInfoUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import pushgateway.PushGatewayStandIn;

@RunWith(RobolectricTestRunner.class)
public class MixPushManagerTest {

    /**
     * Started in setUp for every test and stopped through stop in tearDown.
     */
    private PushGatewayStandIn gateway;
    private Application app;

    @Before
    public void setUp() throws Exception {
        gateway = PushGatewayStandIn.start();
        app = RuntimeEnvironment.getApplication();
        // the manifest's push settings (app id 0, plain TCP); the host and port preferences point at the gateway
        CommonUtil.setLongHostAndPort(app, "127.0.0.1", gateway.port());
        // The long and the short host settings both point at the same gateway port.
        CommonUtil.setShortHostAndPort(app, "127.0.0.1", gateway.port());
    }

    @After
    public void tearDown() throws Exception {
        stop(gateway);
    }

    /** The SDK keeps one connection and its first context per process; a new test is a new process. */
    public static void stop(PushGatewayStandIn gateway) throws Exception {
        PushSocket socket = PushSocket.getInstance();
        field(PushSocket.class, "isRun").set(socket, false);
        ((ExecutorService) field(PushSocket.class, "mReadMsgPool").get(socket)).shutdownNow();
        if (socket.getSocket() != null) {
            socket.getSocket().close();
        }
        gateway.stop();
        // Each pair is a class and the name of one of its private static fields; set(null, null)
        // clears it, because a static field takes a null target.
        for (Object[] single : new Object[][]{{PushSocket.class, "instance"}, {PushSocket.class, "socketClient"},
                {HeartbeatManager.class, "mInstance"}, {MixPushManager.class, "centerReceiver"},
                {PushMsgDbUtil.class, "pushMsgDbUtil"}, {AppInfoDbUtil.class, "appInfoDbUtil"},
                {NecessaryPageDbUtil.class, "necessaryPageDbUtil"}, {RecordOpenPushInfoUtil.class, "recordOpenPushInfoUtil"}}) {
            field((Class<?>) single[0], (String) single[1]).set(null, null);
        }
        // The heart time constant is a public static, so it is reset directly rather than through
        // reflection.
        Constants.JD_PUSH_HEART_TIME = 0;
    }

    @Test
    public void registerLogsInAndRegistersTheDeviceToken() throws Exception {
        MixPushManager.register(app, JDMessageReceiver.class);

        // Both the login frame and the register frame must carry the token makeDeviceToken gives
        // for this app.
        String token = CommonUtil.makeDeviceToken(app);
        PushGatewayStandIn.Frame login = gateway.await(2001, 1, 5000);
        assertNotNull("login", login);
        assertEquals(token, new JSONObject(login.body).getString("deviceToken"));
        PushGatewayStandIn.Frame register = gateway.await(1001, 1, 5000);
        assertNotNull("register", register);
        assertEquals(token, new JSONObject(register.body).getString("deviceToken"));
        // After registering, the row for app id 0 is expected to reach update status 0; that write
        // may lag behind the frames, so it is polled.
        assertEquals("0", eventually(() -> AppInfoDbUtil.getInstance(app).findAppByAppid("0").getUpdateStatus(), "0"));
    }

    @Test
    public void bindIsRetriedAfterLoginUntilTheGatewayConfirmsThenUnbind() throws Exception {
        // The gateway answers each bind (1003) with STATUS 1 until it is told otherwise.
        gateway.answer(1003, "{\"STATUS\":1}");
        // The pin is passed with spaces around it, and the bind frame must carry it trimmed.
        MixPushManager.bindClientId(app, " pin1 ");

        PushGatewayStandIn.Frame bind = gateway.await(1003, 1, 5000);
        assertNotNull("bind", bind);
        assertEquals("pin1", new JSONObject(bind.body).getString("pin"));
        // A fixed 300 ms wait for the STATUS 1 answer to be stored, after which page 07's status
        // must read 1.
        Thread.sleep(300);
        assertEquals("1", NecessaryPageDbUtil.getInstance(app).findPageByID("07").getStatus());

        // With STATUS 0 now scripted, a new login must send the bind again as the second 1003
        // frame, and page 07 then moves to 0.
        gateway.answer(1003, "{\"STATUS\":0}");
        MixPushManager.register(app, JDMessageReceiver.class);
        assertNotNull("bind retried after login", gateway.await(1003, 2, 5000));
        assertEquals("0", eventually(() -> NecessaryPageDbUtil.getInstance(app).findPageByID("07").getStatus(), "0"));

        MixPushManager.unBindClientId(app, "pin1");
        // Unbind goes out as frame 1005 with the same pin.
        assertEquals("pin1", new JSONObject(gateway.await(1005, 1, 5000).body).getString("pin"));
    }

    @Test
    public void receivedMessageIsStoredOnceAndHandedToTheAppReceiver() throws Exception {
        MixPushManager.register(app, JDMessageReceiver.class);
        assertNotNull(gateway.await(1001, 1, 5000));
        String message = "{\"appid\":0,\"msgId\":\"m1\",\"title\":\"Order\",\"payload\":\"shipped\",\"echo\":\"e1\","
                + "\"flowId\":\"f1\",\"packageName\":\"" + app.getPackageName() + "\"}";

        // The same message is pushed twice; each push gets its own 2006 receipt, but the message
        // must be stored once and broadcast to the app receiver once.
        gateway.push(message);
        PushGatewayStandIn.Frame receipt = gateway.await(2006, 1, 5000);
        assertNotNull("receipt", receipt);
        assertEquals("m1", new JSONObject(receipt.body).getString("msgId"));
        gateway.push(message);
        assertNotNull("receipt of the repeat", gateway.await(2006, 2, 5000));
        assertEquals("Order", PushMsgDbUtil.getInstance(app).findPushMsgByMsgSEQ("m1").getTitle());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        int toApp = 0;
        // Broadcasts with no component, or with a component other than JDMessageReceiver, are
        // skipped.
        for (Intent intent : sent) {
            if (intent.getComponent() != null && JDMessageReceiver.class.getName().equals(intent.getComponent().getClassName())) {
                toApp++;
                assertTrue(intent.getStringExtra("bc_push_app_action_msg").contains("\"m1\""));
            }
        }
        assertEquals(1, toApp);
    }

    @Test
    public void heartbeatAlarmSendsHeartbeatsAndADroppedConnectionLogsInAgainWhenOnline() throws Exception {
        MixPushManager.register(app, JDMessageReceiver.class);
        assertNotNull(gateway.await(1001, 1, 5000));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // After register, the next scheduled alarm is taken as the heartbeat; firing its
        // PendingIntent and idling the main looper must send frame 2003 and schedule another
        // alarm.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull("heartbeat alarm", alarm);
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("heartbeat", gateway.await(2003, 1, 5000));
        assertNotNull("next heartbeat alarm", alarms.getNextScheduledAlarm());

        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The current network info is kept so it can be restored after the offline period.
        NetworkInfo online = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        gateway.dropConnections();
        // Waits up to 1 s for a second login; none may come while the active network is null.
        assertNull("no login while offline", gateway.await(2001, 2, 1000));
        network.setActiveNetworkInfo(online);
        // The connectivity broadcast is sent by hand and the main looper idled to deliver it,
        // after which a second login (2001) must arrive.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("login again", gateway.await(2001, 2, 5000));
    }

    /** A message whose frame comes in two pieces, the first a single byte, is received whole. */
    @Test
    @SuppressWarnings("unchecked")
    public void messageArrivingInPiecesIsReceived() throws Exception {
        MixPushManager.register(app, JDMessageReceiver.class);
        assertNotNull(gateway.await(1001, 1, 5000));
        byte[] body = ("{\"appid\":0,\"msgId\":\"m2\",\"title\":\"Order\",\"payload\":\"shipped\",\"echo\":\"e2\","
                + "\"flowId\":\"f2\",\"packageName\":\"" + app.getPackageName() + "\"}").getBytes(StandardCharsets.UTF_8);
        // Frame layout: a 2-byte big-endian total length that includes the header, then a 2-byte
        // big-endian code, then the body. For a 150-byte body the length is 154, written as 0x00
        // 0x9A, and code 2005 is 0x07 0xD5; a total over 65535 would not fit in the two bytes.
        byte[] frame = new byte[4 + body.length];
        frame[0] = (byte) (frame.length >> 8);
        frame[1] = (byte) frame.length;
        frame[2] = (byte) (2005 >> 8);
        frame[3] = (byte) 2005;
        System.arraycopy(body, 0, frame, 4, body.length);

        // The frame is written straight to every logged-in socket, taken by reflection, instead of
        // going through gateway.push.
        for (Socket socket : (List<Socket>) field(PushGatewayStandIn.class, "loggedIn").get(gateway)) {
            synchronized (socket) {
                OutputStream out = socket.getOutputStream();
                // One byte, then a 300 ms pause, then the rest, so the client's first read is
                // likely to return only part of the length header.
                out.write(frame, 0, 1);
                out.flush();
                Thread.sleep(300);
                out.write(frame, 1, frame.length - 1);
                out.flush();
            }
        }
        PushGatewayStandIn.Frame receipt = gateway.await(2006, 1, 5000);
        assertNotNull("receipt", receipt);
        assertEquals("m2", new JSONObject(receipt.body).getString("msgId"));
    }

    /**
     * getDeclaredField finds only fields declared on that exact class, not inherited ones;
     * setAccessible opens private fields.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), and returns the last value even on timeout
     * so the assertion shows what was seen; expected must not be null.
     */
    private static <T> T eventually(Callable<T> value, T expected) throws Exception {
        T last = null;
        for (int i = 0; i < 100; i++) {
            last = value.call();
            if (expected.equals(last)) {
                break;
            }
            Thread.sleep(50);
        }
        return last;
    }
}
