/*
 * Runs the JDUpgrade flow together with UpgradeChecker against canned answers for checkVersion,
 * openStats and the apk download. start() builds the backend and the config, queries the version
 * and calls UpgradeChecker.checkUpgrade from the success callback. It then polls until that
 * callback has run. Each test then follows either the reminder dialog and its button or the
 * automatic Wi-Fi download. waitFor alternates real sleeps with draining the main looper, because
 * the SDK works on background threads and posts results to the main thread.
 */
package com.nordarex.qipei.bootstrap;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.widget.UpgradeRemindView;
import com.weltetia.sdk.jdupgrade.JDUpgrade;
import com.weltetia.sdk.jdupgrade.UpgradeConfig;
import com.weltetia.sdk.jdupgrade.VersionInfo;
import com.weltetia.sdk.jdupgrade.VersionInfoCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckerTest {
    /**
     * Assigned in start(); every test calls start first, which tearDown relies on.
     */
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls up to 200 times at 25 ms each, about 5 s in all. It returns quietly on timeout, so
     * callers make their assertions afterwards.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Application start(String md5, boolean autoDownloadWithWifi) throws Exception {
        // The bytes of the served package; the first test computes its md5 from the same text so
        // the digest matches.
        byte[] apk = "new version package".getBytes(StandardCharsets.UTF_8);
        backend = new BackendStandIn().start()
                .answer("openStats", "{\"state\":\"200\"}")
                .answer("checkVersion", "{\"state\":302,\"remindInfo\":{\"title\":\"Upgrade to 2.0\"},"
                        + "\"packageInfo\":{\"version\":\"2.0.0\",\"url\":\"https://dl.example/app.apk\",\"md5\":\"" + md5 + "\"}}")
                .handle("app.apk", r -> new BackendStandIn.Response(200, "application/octet-stream", apk));
        Application app = RuntimeEnvironment.getApplication();
        // The config reports version 1.0, code 1, for user pin1 and turns on
        // install-after-download in both tests. UpgradeRemindView supplies the reminder layout
        // whose ids the first test reads.
        JDUpgrade.init(app, new UpgradeConfig.Builder("key", "secret", 0).setVersionName("1.0").setVersionCode(1)
                .setUserId("pin1").setAutoDownloadWithWifi(autoDownloadWithWifi).setAutoInstallAfterDownload(true).setCustomRemindViewClass(UpgradeRemindView.class).build());
        Robolectric.buildActivity(Activity.class).setup();
        final VersionInfo[] found = new VersionInfo[1];
        JDUpgrade.queryVersionInfo(new VersionInfoCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(VersionInfo info) {
                found[0] = info;
                // checkUpgrade is called inside onSuccess, after the version info has arrived.
                UpgradeChecker.checkUpgrade();
            }

            @Override
            public void onError() {
            }
        });
        waitFor(() -> found[0] != null);
        // 302 is the state in the checkVersion answer, parsed through by the query.
        assertEquals(302, found[0].state);
        return app;
    }

    /** The installed version is reported, a new version is found, reminded, downloaded and installed. */
    @Test
    public void newVersionIsRemindedDownloadedAndInstalled() throws Exception {
        StringBuilder md5 = new StringBuilder();
        // Hex MD5 of the package bytes: two lowercase digits per byte, 32 characters in all, so it
        // matches the downloaded file.
        for (byte b : MessageDigest.getInstance("MD5").digest("new version package".getBytes(StandardCharsets.UTF_8))) {
            md5.append(String.format("%02x", b));
        }
        Application app = start(md5.toString(), false);
        Dialog remind = ShadowDialog.getLatestDialog();
        assertTrue(remind.isShowing());
        assertEquals("Upgrade to 2.0", ((TextView) remind.findViewById(R.id.upgrade_title)).getText().toString());
        // The version "2.0.0" from packageInfo is shown with a V prefix.
        assertEquals("V2.0.0", ((TextView) remind.findViewById(R.id.upgrade_version_name)).getText().toString());
        assertTrue(backend.last("checkVersion").param("body").contains("\"userId\":\"pin1\""));

        remind.findViewById(R.id.upgrade_btn).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at a file named after the new version, upgrade_2.0.0.apk.
        assertTrue(install.getData().getPath().endsWith("upgrade_2.0.0.apk"));
        // openStats is hit exactly once across init and the whole upgrade.
        assertEquals(1, backend.requests("openStats").size());
    }

    /** On Wi-Fi the new version downloads by itself; a package that does not match the server's md5 is not installed. */
    @Test
    public void corruptPackageIsNotInstalled() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network lets autoDownloadWithWifi start the download without a tap.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The md5 given in the server answer does not match the served bytes.
        Application app = start("00000000000000000000000000000000", true);
        waitFor(() -> !backend.requests("app.apk").isEmpty());
        assertEquals(1, backend.requests("app.apk").size());
        // A fixed 300 ms plus a looper drain gives the digest check, and any install, time to
        // happen before the test asserts that nothing started.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
