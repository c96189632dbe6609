/*
 * Opens the prototype management H5 page in this WebView screen and adds a header button that
 * opens the verification record page in a plain WebView. launchPrototypeManage packs the URL,
 * title and display options into an AppToH5Bean under the "data" extra, plus a "waterMark"
 * boolean. In this class, onCreate reads only the watermark flag, after super.onCreate has run.
 */
package com.nordarex.qipei.purchase.prototype.h5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.WebViewActivity;

public class PrototypeManageWebViewActivity extends WebViewActivity {

    public static void launchPrototypeManage(Activity context, boolean isNeedWatermark) {
        AppToH5Bean data = new AppToH5Bean();
        String url = "https://h5.store.example" + "/prototypeManageNew.html?from=" + "diqin";
        data.setUrl(url);

        if (null != context) {
            data.setTitle(context.getString(R.string.prototype_manage_title));
        }
        data.setShowCloseBtn(false);
        data.setRefresh(true);

        Intent intent = new Intent(context, PrototypeManageWebViewActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("waterMark", isNeedWatermark);
        // With CLEAR_TOP and SINGLE_TOP together, if an instance of this activity is already in
        // the task, the activities above it are finished and that instance receives the new intent
        // instead of a second copy being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (null != context) {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationRightButton(getString(R.string.prototype_verification_record_entrance), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A view with no context has nowhere to start an activity from, so the click is
                // ignored.
                if (null == v.getContext()) {
                    return;
                }
                String url = "https://h5.store.example" + "/writeRecordNew.html";
                AppToH5Bean launchData = new AppToH5Bean();
                launchData.setUrl(url);
                launchData.setTitle(getString(R.string.prototype_verification_record));
                launchData.setShowCloseBtn(false);
                if (v.getContext() instanceof Activity) {
                    Activity activity = (Activity) v.getContext();
                    WebViewActivity.startPlain(activity, launchData);
                }
            }
        });
        setNavigationRightTextProperty(R.color.c_2E2D2D, 14.0F);

        Intent intent = getIntent();
        // A missing extra reads as false, so callers that leave it out get no watermark.
        boolean needWatermark = intent.getBooleanExtra("waterMark", false);
        if (needWatermark) {
            addWatermark();
        }
    }
}
