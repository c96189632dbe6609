/*
 * Holds the upgrade flow. init stores settings, starts activity watching and reports a version
 * that has changed since the last stored one. queryVersionInfo posts the check to a background
 * pool, keeps the last good answer and may start an automatic download. download fetches and
 * checks the package, saves its state for the next report, and can open the installer.
 */
package com.weltetia.sdk.jdupgrade.inner;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jd.rx_net_login_lib.net.NetConfig;
import com.weltetia.sdk.jdupgrade.UpgradeConfig;
import com.weltetia.sdk.jdupgrade.VersionInfo;
import com.weltetia.sdk.jdupgrade.VersionInfoCallback;
import com.weltetia.sdk.jdupgrade.inner.helper.ActivityWatcher;
import com.weltetia.sdk.jdupgrade.inner.helper.EidParser;
import com.weltetia.sdk.jdupgrade.inner.helper.EidResult;
import com.weltetia.sdk.jdupgrade.inner.helper.FileUtils;
import com.weltetia.sdk.jdupgrade.inner.helper.LogHelper;
import com.weltetia.sdk.jdupgrade.inner.helper.SpHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * The upgrade SDK's work: the version check, the download and install of a new version, and the
 * report of a newly installed version.
 */
public class UpgradeManager {
    /**
     * A single handler on the main looper; since posts run in order, onStart always runs before
     * the result callback.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Volatile because a worker thread writes it and the main thread reads it.
     */
    private static volatile VersionInfo lastVersionInfo;

    public static void init(Context context, UpgradeConfig config) {
        AppContext.init(context, config);
        // Activity callbacks can only be registered on an Application, so a non-Application
        // context skips page tracking.
        if (AppContext.getContext() instanceof Application) {
            ActivityWatcher.registerCallbacks((Application) AppContext.getContext(), config);
        }
        // Joins the current version name and code with a fixed separator to form the key for the
        // installed version.
        String current = AppContext.getVersionName() + "(O\ufe4f0)" + AppContext.getVersionCode();
        // A different stored key, as on a first run or after an update, triggers a report of the
        // installed version.
        if (!current.equals(SpHelper.getString("VERSION_HAS_INSTALLED", ""))) {
            int type = 0;
            try {
                // The state saved by the last finished download; a missing or non-numeric value
                // becomes type 0.
                type = Integer.parseInt(SpHelper.getString("UPGRADE_TYPE", "0"));
            } catch (NumberFormatException ignored) {
            }
            new UpgradeStatsReporter(type).reportInstalledVersion();
        }
    }

    public static VersionInfo getLastVersionInfo() {
        return lastVersionInfo;
    }

    /**
     * Asks the server for a new version; the callback runs on the main thread.
     */
    public static void queryVersionInfo(final VersionInfoCallback callback) {
        MAIN.post(callback::onStart);
        EidResult.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Stays null on any failure, which leads to onError below.
                VersionInfo info = null;
                try {
                    JSONObject body = new JSONObject();
                    body.put("appKey", AppContext.getAppKey());
                    body.put("userId", AppContext.getUserId());
                    body.put("versionName", AppContext.getVersionName());
                    body.put("versionCode", AppContext.getVersionCode());
                    body.put("partner", AppContext.getPartner());
                    body.put("sign", EidResult.getSign());
                    body.put("sdkVersion", "2.0.2");
                    // Null or empty means the request failed; info then stays null.
                    String content = EidResult.post("checkVersion", body);
                    if (!TextUtils.isEmpty(content)) {
                        info = VersionInfo.parse(new JSONObject(content));
                    }
                } catch (Exception e) {
                    LogHelper.debug("UpgradeManager", "checkVersion " + e);
                }
                // A final copy so the main-thread runnable can read it.
                final VersionInfo result = info;
                if (result != null) {
                    // Only a successful answer replaces the stored one; a failed check keeps the
                    // previous answer.
                    lastVersionInfo = result;
                    // Assumes init has run, since getConfig is called without a null check.
                    if (result.hasNewVersion() && AppContext.getConfig().isAutoDownloadWithWifi() && EidParser.isWifi()) {
                        download(result);
                    }
                }
                // Sent last, after any automatic download has been queued.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError();
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the new version's package, checks its md5 when the server gives one, and installs
     * it when so configured.
     */
    public static void download(final VersionInfo info) {
        // Returns without doing anything when no package URL is given.
        if (info == null || info.packageInfo == null || TextUtils.isEmpty(info.packageInfo.optString("url"))) {
            return;
        }
        EidResult.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The name comes from the package version, so a second download of the same
                // version overwrites the same file.
                File file = new File(FileUtils.getDownloadDir(), "upgrade_" + info.packageInfo.optString("version") + ".apk");
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(NetConfig.rewrite(info.packageInfo.optString("url"))).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(30000);
                    // Both streams close at the end of this block, so the file is fully written
                    // before its md5 is read.
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] chunk = new byte[8192];
                        int n;
                        while ((n = in.read(chunk)) != -1) {
                            out.write(chunk, 0, n);
                        }
                    }
                    String md5 = info.packageInfo.optString("md5");
                    // Skipped when the server gives no md5; otherwise the hex is compared without
                    // regard to case.
                    if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(FileUtils.fileMd5(file))) {
                        LogHelper.info("UpgradeManager", "download md5 mismatch");
                        FileUtils.deleteFile(file.getAbsolutePath());
                        return;
                    }
                    // Saved only after a download finishes and passes the check; init reads it
                    // back as the report type.
                    SpHelper.putString("UPGRADE_TYPE", String.valueOf(info.state));
                    if (AppContext.getConfig().isAutoInstallAfterDownload()) {
                        install(file);
                    }
                } catch (Exception e) {
                    // Any failure, whether connect, read, write or install, removes the partial
                    // file.
                    LogHelper.info("UpgradeManager", "download failed " + e);
                    FileUtils.deleteFile(file.getAbsolutePath());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    private static void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK is needed because the application context, not an activity, starts the
        // installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }
}
