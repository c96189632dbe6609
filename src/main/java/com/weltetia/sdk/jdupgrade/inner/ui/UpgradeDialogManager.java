/*
 * Shows a reminder dialog whose content comes from a RemindView. Without a live activity, the
 * reminder is parked in static fields so another part of the SDK can show it later. The view's
 * confirm and cancel come back here, where confirm starts the download and cancel may exit the
 * app.
 */
package com.weltetia.sdk.jdupgrade.inner.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.sdk.jdupgrade.RemindView;
import com.weltetia.sdk.jdupgrade.VersionInfo;
import com.weltetia.sdk.jdupgrade.inner.AppContext;
import com.weltetia.sdk.jdupgrade.inner.UpgradeManager;
import com.weltetia.sdk.jdupgrade.inner.helper.ActivityWatcher;
import com.weltetia.sdk.jdupgrade.inner.helper.AppRuntime;

/**
 * One new version's reminder: a dialog holding the host app's RemindView (or a plain one). With no
 * page open it waits, and shows on the next page resumed.
 */
public class UpgradeDialogManager {
    /**
     * Public and static so code outside this class can see that a reminder is waiting.
     */
    public static volatile boolean showPending;
    /**
     * Holds only one reminder; a second remind with no activity replaces the first.
     */
    public static volatile UpgradeDialogManager pendingDialog;

    private final VersionInfo info;
    private Dialog dialog;

    private UpgradeDialogManager(VersionInfo info) {
        this.info = info;
    }

    /** Call on the main thread. */
    public static void remind(VersionInfo info) {
        UpgradeDialogManager manager = new UpgradeDialogManager(info);
        Activity activity = ActivityWatcher.getCurrentActivity();
        // A finishing activity cannot host a dialog, so it counts as having no page.
        if (activity == null || activity.isFinishing()) {
            pendingDialog = manager;
            showPending = true;
        } else {
            manager.show(activity);
        }
    }

    public void show(Activity activity) {
        // Cleared first so a reminder that was waiting is not shown a second time.
        showPending = false;
        pendingDialog = null;
        RemindView remindView = newRemindView();
        // Attached before onCreateView so the view's getters already have data.
        remindView.attach(this, info);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(remindView.onCreateView(activity));
        // A forced upgrade cannot be closed with the back button.
        dialog.setCancelable(!info.isForceUpgrade());
        dialog.show();
        // Called after show, once the content is on screen.
        remindView.onResume();
    }

    private RemindView newRemindView() {
        // Assumes init has run, since getConfig is called without a null check.
        Class<? extends RemindView> custom = AppContext.getConfig().getCustomRemindViewClass();
        if (custom != null) {
            try {
                return custom.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new RemindView() {
            @Override
            public View onCreateView(Context context) {
                LinearLayout root = new LinearLayout(context);
                root.setOrientation(LinearLayout.VERTICAL);
                TextView text = new TextView(context);
                text.setText(getRemindTitle() + "\n" + getRemindContent());
                root.addView(text);
                Button button = new Button(context);
                button.setText(getConfirmButtonText());
                button.setOnClickListener(v -> confirm());
                root.addView(button);
                return root;
            }
        };
    }

    public void confirm() {
        // A forced reminder stays open while the download runs.
        if (!info.isForceUpgrade() && dialog != null) {
            dialog.dismiss();
        }
        UpgradeManager.download(info);
    }

    public void cancel(boolean exitApp) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The dialog is closed before the app exits.
        if (exitApp) {
            AppRuntime.exit();
        }
    }
}
