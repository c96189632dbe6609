/*
 * Wraps the runtime permission calls: checks read grant state, requests go through the activity
 * with one fixed request code, and two dialogs cover the refusal cases. After a plain refusal the
 * rationale dialog explains and then asks again; after a refusal for good only the settings page
 * can grant, which the settings dialog opens.
 */
package com.obsarix.bdcodehelper.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.obsarix.bdcodehelper.R;
import com.obsarix.bdcodehelper.widget.CustomDialog;

/**
 * Runtime permissions: check them, ask for them (the answer comes to the activity's
 * onRequestPermissionsResult with {@link #REQUEST_CODE}), and send the user to the app's settings
 * when they were refused for good.
 */
public class PermissionUtils {

    /**
     * The activity's onRequestPermissionsResult must compare against this code to recognise
     * answers to these requests.
     */
    public static final int REQUEST_CODE = 100;

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when every one of the permissions is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Null or an empty array both come out true, since there is nothing left to grant.
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions that are not granted yet.
     */
    public static void requestPermissions(Activity activity, String... permissions) {
        // An empty request returns without calling the system, so no result callback arrives.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /**
     * Asks for the permissions; when the user refused them before, the message first says why
     * they are needed and the request follows its confirm button.
     */
    public static void requestPermissions(final Activity activity, final String[] permissions,
                                          String message, String title) {
        // The rationale is wanted if any one permission was refused before; the system gives false
        // both on the first ask and after a refusal for good, so the dialog only follows a plain
        // earlier refusal.
        boolean explain = false;
        for (String permission : permissions) {
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        // Without a message there is nothing to explain, so the request goes out directly.
        if (!explain || TextUtils.isEmpty(message)) {
            requestPermissions(activity, permissions);
            return;
        }
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(activity.getString(R.string.dialog_positive), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The dialog is closed before the system prompt appears; the cancel button has no
                // listener and only closes it.
                requestPermissions(activity, permissions);
            }
        });
        builder.setNegativeButton(activity.getString(R.string.dialog_negative), null);
        builder.create().show();
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A dialog for a permission refused for good: it says the permission is needed and its
     * confirm button opens the app's settings. The caller shows it.
     */
    public static Dialog createPermissionDialog(final Activity activity, String permission) {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
        // Title, message and confirm label are fixed text here, with the permission name placed
        // inside the message; only the cancel label comes from resources.
        builder.setTitle("权限申请");
        builder.setMessage("需要权限 " + permission + "，请在设置中开启");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                openAppSettings(activity);
            }
        });
        builder.setNegativeButton(activity.getString(R.string.dialog_negative), null);
        return builder.create();
    }
}
