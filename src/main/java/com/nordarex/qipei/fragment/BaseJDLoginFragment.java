/*
 * Base fragment that runs the login flow and handles the verification step the login view can ask
 * for. loginPending is set in onCreate and cleared in onPause, so doLogin runs only on the first
 * resume after creation. For example, create, resume, pause and resume again gives one login.
 * Verification either goes straight to a web page or first asks the user through a confirm dialog.
 */
package com.nordarex.qipei.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obsarix.bdcodehelper.util.DialogUtils;
import com.jd.rx_net_login_lib.net.NetConfig;
import com.jd.rx_net_login_lib.dialog.LoadingDialog;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.contract.LoginContract;

/**
 * Fragment基类
 */

public abstract class BaseJDLoginFragment extends BaseFragment implements LoginContract.LoginView {
    private volatile LoadingDialog loginDialog;
    /**
     * True from creation until the first pause; onResume reads it to decide whether to call
     * doLogin.
     */
    boolean loginPending = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginPending = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loginPending) {
            doLogin();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        loginPending = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog if it is still showing when the fragment is destroyed.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
    }

    @Override
    public void showLoading(boolean loading) {
        if (loading) {
            showProgeress();
        } else {
            hideProgeress();
        }
    }

    @Override
    public void onJumpToVerifyWithMessage(final String url, final String token, String message) {
        // The first listener dismisses the dialog and continues to verification with the same URL
        // and token; the second only dismisses it.
        DialogUtils.showConfirmDialog(activity, "",
                message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onJumpToVerify(url, token);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onJumpToVerify(String url, String token) {
        // An empty URL is ignored. Otherwise the page opens with the verification title and reuses
        // an existing WebViewActivity through CLEAR_TOP and SINGLE_TOP.
        if (!TextUtils.isEmpty(url)) {
            AppToH5Bean appToH5Bean = new AppToH5Bean();
            appToH5Bean.setTitle(getString(R.string.mms_verify));
            appToH5Bean.setUrl(buildSafeCheckUrl(url, token));
            WebViewActivity.startIfHttpUrl(activity, appToH5Bean,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }

    public static String buildSafeCheckUrl(String url, String token) {
        return String.format("%1$s?appid=%2$s&token=%3$s&returnurl=jdlogin.safecheck.jdmobile://communication",
                url,
                NetConfig.getInstance().getDwAppID(),
                token);
    }

    /**
     * 调用登录
     */
    abstract void doLogin();
}
