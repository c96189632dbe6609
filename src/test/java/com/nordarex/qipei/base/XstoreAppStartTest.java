package com.nordarex.qipei.base;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jd.push.common.util.PushSPUtil;
import com.jd.rx_net_login_lib.util.PreferenceUtil;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.activity.MainNewActivity;
import com.nordarex.qipei.activity.SplashActivity;
import com.nordarex.qipei.bean.UserBaseInfoModel;
import com.nordarex.qipei.receiver.JDMessageReceiver;
import com.nordarex.qipei.utils.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J001: the app's start for a signed-in user: the splash routes to the main screen and sends 7758, on which the
 * Application runs its deferred SDK set-up (the push SDK then knows the app's receiver). It starts the SDKs for the
 * whole JVM, so the pom runs it in a fork of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class XstoreAppStartTest {

    @Test
    public void aSignedInStaffUserReachesTheMainScreenAndTheSdksStart() throws Exception {
        BackendStandIn backend = new BackendStandIn(new File("launch-data")).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppHost.install();
            PreferenceUtil.putBoolean("isFirstTime", false);
            PreferenceUtil.putInt("KEY_USER_LABEL_STATUS", 1);
            UserBaseInfoModel.DiqinManagerBean staff = new UserBaseInfoModel.DiqinManagerBean();
            staff.setErp("staff01");
            LoginHelper.setUserBaseInfo(staff);
            assertEquals("", PushSPUtil.getInstance().getPushService(app));

            Robolectric.buildActivity(SplashActivity.class).setup();
            Intent next = null;
            for (int i = 0; i < 60 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                next = shadowOf(app).getNextStartedActivity();
            }

            assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(JDMessageReceiver.class.getName(), PushSPUtil.getInstance().getPushService(app));
        } finally {
            backend.stop();
        }
    }
}
