/*
 * Tapping setting_privacy opens SecretSettingActivity, and setting_version shows the version name
 * taken from CommonUtils. Both are wired once in initView, and initData has nothing to load, so
 * the screen makes no request of its own.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;

import com.obsarix.bdcodehelper.util.CommonUtils;

/**
 * 设置: the privacy settings entry and the app's version.
 */
public class SettingActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        setNavigationTitle(R.string.setting_title);
        findViewById(R.id.setting_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecretSettingActivity.start(SettingActivity.this);
            }
        });
        ((TextView) findViewById(R.id.setting_version)).setText(CommonUtils.getVersionName(this));
    }

    @Override
    protected void initData() {
    }
}
