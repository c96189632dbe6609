/*
 * Drives the real start-up in Robolectric against a BackendStandIn served from the launch-data
 * directory. Preferences and LoginHelper are seeded so the user is past the first run and signed
 * in as staff. SplashActivity is then built, and the main looper is stepped until the splash
 * starts the next screen. The first test walks the label screen beforehand, so its saved state is
 * in place when the splash routes. The second test resolves a web link through the package manager
 * before launching the splash with it.
 */
package com.nordarex.qipei.base;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.jd.push.common.util.PushSPUtil;
import com.jd.rx_net_login_lib.util.PreferenceUtil;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.MainNewActivity;
import com.nordarex.qipei.activity.SplashActivity;
import com.nordarex.qipei.activity.UserLableSubActivity;
import com.nordarex.qipei.adapter.UserLabelDataBean;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start for a signed-in staff user who saved trade labels: the splash routes to the main screen
 * (not back to the labels) and sends 7758, on which the Application runs its deferred SDK set-up (the push SDK
 * then knows the app's receiver). It starts the SDKs for the whole JVM, so the pom runs it in a fork of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class XstoreAppStartTest {

    /** The staff user picks a sub-industry on the label screen and saves it, which opens the main screen. */
    private static void saveLabels(BackendStandIn backend, Application app) throws Exception {
        // Chained answers for the two label APIs: the sub-industry list returns one entry with id
        // 4, and the save returns status 200.
        backend.answer("utag/subhangyeList", "{\"status\":200,\"data\":[{\"id\":4,\"name\":\"轿车\"}]}")
                .answer("utag/saveHangye", "{\"status\":200}");
        LoginHelper.setUserCheckInit("{\"status\":200,\"data\":{\"tag_cate_num\":1,\"tag_cate_maxnum\":3}}");
        UserLabelDataBean.DataBean industry = new UserLabelDataBean.DataBean();
        industry.setId(2);
        // start only queues an intent on the application; the activity is then built from that
        // intent so it gets the same extras, including parent industry id 2.
        UserLableSubActivity.start(app, industry, null);
        UserLableSubActivity labels = Robolectric.buildActivity(UserLableSubActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView grid = labels.findViewById(R.id.recycle_view);
        // Lays the grid out again and again until the backend's sub-industry list has produced a
        // row; clicking earlier would find no child.
        Looping.await(() -> Looping.layout(grid).getChildCount() > 0);
        // Selects the only sub-industry row before next_btn, so the save has a choice to send.
        grid.getChildAt(0).findViewById(R.id.base_layout).performClick();
        Looping.tap(labels.findViewById(R.id.next_btn));
        Looping.await(labels::isFinishing);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), main.getComponent().getClassName());
        // The label screens below it are gone: back on the main screen leaves the app.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void aStaffUserWhoSavedLabelsReachesTheMainScreenOnTheNextStartAndTheSdksStart() throws Exception {
        BackendStandIn backend = new BackendStandIn(new File("launch-data")).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppHost.install();
            PreferenceUtil.putBoolean("isFirstTime", false);
            UserBaseInfoModel.DiqinManagerBean staff = new UserBaseInfoModel.DiqinManagerBean();
            staff.setErp("staff01");
            LoginHelper.setUserBaseInfo(staff);
            // Read before anything starts the SDKs, so the receiver name found at the end can only
            // come from the start-up this test drives.
            assertEquals("", PushSPUtil.getInstance().getPushService(app));
            saveLabels(backend, app);

            Robolectric.buildActivity(SplashActivity.class).setup();
            Intent next = null;
            // The splash routes asynchronously, so each round advances the main looper by 100 ms
            // and also sleeps 100 ms of real time for background threads. It gives up after 60
            // rounds, about 6 s. If nothing starts, next stays null and the assertion below fails
            // with a NullPointerException.
            for (int i = 0; i < 60 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                next = shadowOf(app).getNextStartedActivity();
            }

            assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
            // The deferred SDK set-up runs from work still queued after the main screen is
            // started, so the looper is drained before the push service is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(JDMessageReceiver.class.getName(), PushSPUtil.getInstance().getPushService(app));
        } finally {
            // Stopped in finally so a failed assertion does not leave the backend running for the
            // next test in the fork.
            backend.stop();
        }
    }

    /** A web link is taken by the splash (its manifest filter); a signed-in user's link goes on to the main screen. */
    @Test
    public void aSignedInUsersLinkReachesTheMainScreen() throws Exception {
        BackendStandIn backend = new BackendStandIn(new File("launch-data")).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppHost.install();
            // The host and path must match the splash's intent filter, which the resolveActivity
            // check confirms before the launch.
            String link = "https://m.qipei.example/splash?productType=1&productId=100";
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            assertEquals(SplashActivity.class.getName(),
                    app.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
            PreferenceUtil.putBoolean("isFirstTime", false);
            UserBaseInfoModel.DiqinManagerBean staff = new UserBaseInfoModel.DiqinManagerBean();
            staff.setErp("staff01");
            LoginHelper.setUserBaseInfo(staff);

            // Launching with the VIEW intent hands the link to the splash; the same 60-round
            // polling loop as the first test waits for the next screen.
            Robolectric.buildActivity(SplashActivity.class, view).setup();
            Intent next = null;
            for (int i = 0; i < 60 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                next = shadowOf(app).getNextStartedActivity();
            }

            assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
            // The whole link, query included, is passed on unchanged in the interNetString extra.
            assertEquals(link, next.getStringExtra("interNetString"));
        } finally {
            backend.stop();
        }
    }
}
