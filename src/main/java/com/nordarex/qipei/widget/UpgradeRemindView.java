/*
 * Supplies the custom view for an upgrade reminder built on the SDK's RemindView base.
 * onCreateView inflates the layout, and onResume pulls the title, content, button text, force flag
 * and version from the base getters and binds them to the views. Empty texts leave the layout's
 * own text in place. The confirm button calls the base confirm, and the close button calls cancel
 * unless the upgrade is forced, in which case it is hidden.
 */
package com.nordarex.qipei.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.utils.ClickUtils;
import com.weltetia.sdk.jdupgrade.RemindView;

import java.util.Map;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.GsonUtils;
public class UpgradeRemindView extends RemindView {

    private View rootView = null;
    private TextView titleView;
    private TextView versionView;
    private TextView contentView;
    private TextView confirmButton;
    private ImageView closeButton;

    private String remindTitle;
    private String version;
    private String remindContent;
    private String confirmText;
    private boolean forceUpgrade;

    @Override
    public View onCreateView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_upgrade_pop, null);
        return rootView;
    }

    /**
     * 请务必在onResume里面更新UI
     */
    @Override
    public void onResume() {
        super.onResume();
        // Data must be loaded before bindViews, since binding reads the fields filled here.
        loadRemindInfo();
        bindViews();
    }

    private void loadRemindInfo() {
        remindTitle = getRemindTitle();
        remindContent = getRemindContent();
        confirmText = getConfirmButtonText();
        forceUpgrade = isForceUpgrade();
        if (getPackageInfo() != null) {
            // Parses the package info's toString as JSON and casts its "version" entry to String.
            // Without package info, version stays null and the version label keeps its layout
            // text.
            Map<String, Object> map = GsonUtils.jsonToMap(getPackageInfo().toString());
            version = (String) map.get("version");
        }

        LogUtils2.logDebug("upgrade", "customInfo:" + getCustomInfo());
        LogUtils2.logDebug("upgrade", "packageInfo:" + getPackageInfo());
        LogUtils2.logDebug("upgrade", "remindInfo:" + getRemindInfo());
        LogUtils2.logDebug("upgrade", "isForceUpgrade:" + forceUpgrade);
        LogUtils2.logDebug("upgrade", "version:" + version);
        LogUtils2.logDebug("upgrade", "content:" + remindContent);

    }

    private void bindViews() {
        // Views are looked up in rootView, so onCreateView must have run before onResume reaches
        // this point.
        titleView = (TextView) rootView.findViewById(R.id.upgrade_title);
        closeButton = (ImageView) rootView.findViewById(R.id.close_btn);
        versionView = (TextView) rootView.findViewById(R.id.upgrade_version_name);
        contentView = (TextView) rootView.findViewById(R.id.upgrade_content);
        confirmButton = (TextView) rootView.findViewById(R.id.upgrade_btn);

        if (!TextUtils.isEmpty(remindTitle)) {
            titleView.setText(remindTitle);
        }

        if (!TextUtils.isEmpty(version)) {
            // Prefixes the raw version, e.g. "2.3.1" shows as "V2.3.1".
            versionView.setText("V" + version);
        }

        if (!TextUtils.isEmpty(remindContent)) {
            // 让TextView可以滚动
            contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

            contentView.setText(remindContent);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }

        ClickUtils.setOnClick(confirmButton, new ClickUtils.ClickCallback() {
            @Override
            public void onClick(View v) {
                UpgradeRemindView.this.confirm();
            }
        });

        // Being hidden, the close button is left without a listener, so a forced upgrade offers
        // only the confirm path.
        if (forceUpgrade) {// 强制更新时隐藏关闭按钮
            closeButton.setVisibility(View.GONE);
        } else {
            ClickUtils.setOnClick(closeButton, new ClickUtils.ClickCallback() {
                @Override
                public void onClick(View v) {
                    // This branch runs only when forceUpgrade is false, so cancel always receives
                    // false here.
                    UpgradeRemindView.this.cancel(forceUpgrade);
                }
            });
        }
    }

}
