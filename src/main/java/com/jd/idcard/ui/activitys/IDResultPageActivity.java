/*
 * Shows the outcome of an ID card capture, a success or failure icon with matching tip and button
 * text, from values that start() packs into the Intent and onCreate reads back. The back key, the
 * back view and the result button all finish the screen. The back paths reopen the guide page
 * whenever initParams asks for it, and the result button does so only after a failure. Opening the
 * guide sets guidePageOpened, and onDestroy checks it: it sends returnData as JSON through
 * ResultBridge only when no guide page was started.
 */
package com.jd.idcard.ui.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.idcard.IDUtil;
import com.jd.idcard.R;
import com.jd.idcard.ResultBridge;
import com.jd.idcard.entity.IDCardParams;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.selroza.risk.jdcn.common.utils.JDCNLogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结果页面
 */
public class IDResultPageActivity extends Activity {
    /**
     * Defaults to true and stays true when the Intent carries no extras.
     */
    boolean resultSuccess = true;
    private String returnData;
    private IDCardParams initParams;

    // 是否有打开指引页
    private boolean guidePageOpened = false;

    /**
     * The extra keys here must match the ones onCreate reads; initParams travels as a Serializable
     * extra and is read back with getSerializableExtra.
     */
    public static void start(Context context, boolean resultSuccess, String returnData, IDCardParams initParams) {
        Intent intent = new Intent(context, IDResultPageActivity.class);
        intent.putExtra("result", resultSuccess);
        intent.putExtra("returnData", returnData);
        intent.putExtra("init_params", initParams);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        finish();
        // onDestroy runs after this handler returns, so setting the flag after finish() still
        // stops the result from being sent while the guide takes over.
        if (initParams.isShowGuidePage()) {
            guidePageOpened = true;
            IDGuidePageActivity.start(IDResultPageActivity.this, initParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.idcard.ui.activitys.IDResultPageActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_page);
        // getColor(int) and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR both need API 23, which is why this
        // block is gated on M.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //白色状态栏，深色状态栏图标
            getWindow().setStatusBarColor(getColor(android.R.color.white));
            int flag = getWindow().getDecorView().getSystemUiVisibility();
            flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flag);
        }

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras, returnData and initParams stay null and the success layout is shown.
        if (extras != null) {
            resultSuccess = extras.getBoolean("result");
            returnData = extras.getString("returnData");
            initParams = (IDCardParams) intent.getSerializableExtra("init_params");
        }

        ImageView iv_result = (ImageView) findViewById(R.id.iv_result);
        TextView tv_result = (TextView) findViewById(R.id.tv_result);
        // Starts each new screen in the state where onDestroy reports the result.
        guidePageOpened = false;
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                if (initParams.isShowGuidePage()) {
                    guidePageOpened = true;

                    IDGuidePageActivity.start(v.getContext(), initParams);
                }
            }
        });

        Button bt_result = (Button) findViewById(R.id.bt_result);
        bt_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // On success the button only closes the screen, so onDestroy reports the result;
                // on failure the guide reopens when enabled and reporting is skipped.
                if (!resultSuccess && initParams.isShowGuidePage()) {
                    guidePageOpened = true;

                    IDGuidePageActivity.start(v.getContext(), initParams);
                }
            }
        });
        if (resultSuccess) {
            iv_result.setBackgroundResource(R.drawable.idcard_result_suss);
            tv_result.setText(R.string.idresultpage_succ_tip);
            bt_result.setText(R.string.idresultpage_succ_btn);
        } else {
            iv_result.setBackgroundResource(R.drawable.idcard_result_fail);
            tv_result.setText(R.string.idresultpage_fail_tip);
            bt_result.setText(R.string.idresultpage_fail_btn);
        }
    }

    @Override
    protected void onDestroy() {
        // Reports only when the screen is really leaving the flow. If returnData is not valid
        // JSON, the JSONException is logged and no result is sent.
        if (!guidePageOpened) {
            try {
                JSONObject jsonObject = new JSONObject(returnData);
                ResultBridge.sendResult(IDUtil.getCallbackJson(getApplicationContext(), jsonObject, 1, initParams.isNeedPlaintext()), this, initParams);
            } catch (JSONException e) {
                JDCNLogUtils.d("gggl", e.getMessage());
            }
        }
        super.onDestroy();
    }
}
