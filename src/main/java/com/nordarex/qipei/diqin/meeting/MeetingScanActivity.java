/*
 * Sends a meeting code to the sign-in call, whether the code was decoded from a scan or typed in
 * by hand. Both BaseScanActivity callbacks end in signIn, which posts the code as JSON and turns
 * the answer into a toast. Only a code 0 answer finishes the activity.
 */
package com.nordarex.qipei.diqin.meeting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.netNew.bean.BaseResponse_New;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseScanActivity;
import com.nordarex.qipei.diqin.api.ApiService;
import com.nordarex.qipei.diqin.api.FunctionIds;
import com.nordarex.qipei.diqin.meeting.bean.MeetingScanResultBean;
import com.weltetia.sdk.jdtoast.ToastUtils;

import java.util.HashMap;

/**
 * 会议签到: scans (or takes a typed) meeting code and signs in with it (functionId conferenceSign).
 * A signed-in answer (code 0) closes the screen; a refused one shows its message and scanning goes on.
 */
public class MeetingScanActivity extends BaseScanActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MeetingScanActivity.class));
    }

    @Override
    protected int getExtendLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        setNavigationTitle("会议签到");
        setMaskText(getResources().getString(R.string.meeting_scan_tip));
    }

    @Override
    protected void initExtendView() {
    }

    @Override
    protected void onResultDecoded(Result rawResult) {
        // The decoded text is used as is, and reaches the server by the same path as a typed code.
        signIn(rawResult.getText());
    }

    @Override
    protected void onInputConfirmed(String inputCode) {
        signIn(inputCode);
    }

    private void signIn(String code) {
        // The request body is the JSON object built from this map, holding a single "code" entry.
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        ServiceFactory.create(ApiService.class, "")
                .getMeetingScanResult(FunctionIds.conferenceSignFunction, JsonUtils.toJson(params).toString())
                .compose(new SchedulerTransformer<BaseResponse_New<MeetingScanResultBean>>())
                .subscribe(new RequestObserver<BaseResponse_New<MeetingScanResultBean>>(this, this, true, false) {
                    @Override
                    public void onSuccess(BaseResponse_New<MeetingScanResultBean> response) {
                        // A null response and a non-zero code both count as refusals. Only code 0
                        // finishes the activity.
                        if (response != null && response.getCode() == 0) {
                            ToastUtils.showToast(MeetingScanActivity.this, "签到成功");
                            finish();
                        } else {
                            // The server's msg is shown when present; otherwise the generic
                            // request_failure string is shown.
                            ToastUtils.showToast(MeetingScanActivity.this, response == null || TextUtils.isEmpty(response.getMsg())
                                    ? getString(R.string.request_failure) : response.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A transport failure shows only the generic message and leaves the
                        // activity open, so the code can be tried again.
                        ToastUtils.showToast(MeetingScanActivity.this, getString(R.string.request_failure));
                    }
                });
    }
}
