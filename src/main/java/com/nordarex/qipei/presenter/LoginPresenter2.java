/*
 * Drives a two-step login. requestVerifyCode asks the server for a verification code and, on
 * success, starts a 60-second countdown. login then sends the credentials plus that code and
 * stores the returned user info. Both methods check inputs with a toast before any network call
 * and send the credentials Base64-encoded in a JSON string through RetailApiService. The one
 * countDownTimer field is shared by startCountDown, cancelCountDown and stopCountDown; each
 * replaces or clears it, so at most one timer runs at a time.
 */
package com.nordarex.qipei.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.jd.push.lib.MixPushManager;
import com.jd.rx_net_login_lib.net.BaseData;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.UserBaseInfoModel;
import com.nordarex.qipei.mvp.view.LoginView;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.widget.CountdownTimer;
import com.weltetia.jdsdk.network.utils.Base64;

import java.util.HashMap;

import jd.wjlogin_sdk.util.MD5;

public class LoginPresenter2 {
    private BaseActivity activity;
    private LoginView view;

    public LoginPresenter2(BaseActivity activity, LoginView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Checks the username, then the password, toasts the first missing one and stops.
     * onCountdownStarted is called before the request is built; only a transport failure or an
     * unsuccessful response calls resetVerifyCodeButton.
     */
    public void requestVerifyCode(String username, String password) {
        if (TextUtils.isEmpty(username)) {
            ToastUtils.show(activity, activity.getString(R.string.need_username));
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show(activity, activity.getString(R.string.need_password));
        } else {
            view.onCountdownStarted();
            RetailApiService api = ServiceFactory.create(RetailApiService.class);
            if (api != null) {
                HashMap<String, String> maps = new HashMap<>();
                // The username is Base64-encoded from its raw bytes. The password is trimmed,
                // passed through MD5.encrypt32, and the bytes of that result are Base64-encoded.
                maps.put("", Base64.encodeBytes(username.getBytes()));
                maps.put("", Base64.encodeBytes(MD5.encrypt32(password.trim()).getBytes()));
                api.submitActionOne("diqinGw.getVerifyCode2", JsonUtils.toJson(maps).toString())
                        .compose(new ResponseTransformer<BaseData>())
                        .compose(new LoadingTransformer<BaseData>(activity, true))
                        .compose(activity.bindToLifecycle())
                        .subscribe(new RequestObserver<BaseData>(activity, activity, true, true, true) {
                            @Override
                            public void onSuccess(BaseData baseBean) {
                                handleVerifyCode(baseBean);
                            }

                            @Override
                            public void onFail(Throwable e) {
                                view.resetVerifyCodeButton();
                            }

                            private void handleVerifyCode(BaseData baseBean) {
                                // Only a successful BaseData starts the timer. 60000 ms with a
                                // 1000 ms interval makes the label count down in whole seconds
                                // from about 60.
                                if (baseBean != null && baseBean.isSuccess()) {
                                    startCountDown(60000);
                                } else {
                                    view.resetVerifyCodeButton();
                                }
                            }

                        });
            }
        }
    }

    /**
     * Checks username, password and verification code in that order, toasting the first one that
     * is empty. The code is sent as given, and appType is fixed at 3.
     */
    public void login(String username, String password, String code) {
        if (TextUtils.isEmpty(username)) {
            ToastUtils.show(activity, activity.getString(R.string.need_username));
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show(activity, activity.getString(R.string.need_password));
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.show(activity, activity.getString(R.string.need_verifycode));
        } else {
            RetailApiService api = ServiceFactory.create(RetailApiService.class);
            if (api != null) {
                HashMap<String, String> maps = new HashMap<>();
                maps.put("", Base64.encodeBytes(username.getBytes()));
                // The password goes through the same trim, MD5 and Base64 steps as in
                // requestVerifyCode.
                maps.put("", Base64.encodeBytes(MD5.encrypt32(password.trim()).getBytes()));
                maps.put("verifyCode", code);
                maps.put("appType", "3");
                api.getUserBaseInfo("diqinGw.erpLogin2", JsonUtils.toJson(maps).toString())
                        .compose(new ResponseTransformer<UserBaseInfoModel>())
                        .compose(new LoadingTransformer<UserBaseInfoModel>(activity))
                        .compose(activity.bindToLifecycle())
                        .subscribe(new RequestObserver<UserBaseInfoModel>(activity, activity, true, true, true) {
                            @Override
                            public void onSuccess(UserBaseInfoModel userBaseInfoModel) {
                                handleLogin(userBaseInfoModel);
                            }

                            @Override
                            public void onFail(Throwable e) {
                                // On a transport failure, a stored erp is unbound from push and
                                // the stored user info is set to null. Here only null is checked,
                                // so an empty erp is also unbound.
                                String erp = LoginHelper.getErp();
                                if (erp != null) {
                                    MixPushManager.unBindClientId(activity, erp);
                                    LoginHelper.setUserBaseInfo((UserBaseInfoModel.DiqinManagerBean) null);
                                }
                            }

                            private void handleLogin(UserBaseInfoModel userBaseInfoModel) {
                                // A response counts as a login only if it carries a DiqinManager
                                // object. clearLoginState runs before the new info is stored, so
                                // the clear cannot erase what was just saved.
                                if (userBaseInfoModel != null && userBaseInfoModel.getDiqinManager() != null) {
                                    LoginHelper.clearLoginState();
                                    LoginHelper.setUserBaseInfo(userBaseInfoModel.getDiqinManager());
                                    // The department number is written only when it is non-empty.
                                    if (!TextUtils.isEmpty(userBaseInfoModel.getDiqinManager().getDepartNo())) {
                                        LoginHelper.setDepartNo(userBaseInfoModel.getDiqinManager().getDepartNo());
                                    }
                                    LoginHelper.saveAppStyle(0);
                                    // Read after the new user info is stored; push binding is
                                    // skipped when it is empty.
                                    String erp = LoginHelper.getErp();
                                    if (!TextUtils.isEmpty(erp)) {
                                        MixPushManager.bindClientId(activity, erp);
                                    }
                                    // Other parts of the app learn of the login through this
                                    // broadcast; Android delivers it only to receivers that hold
                                    // the named permission.
                                    Intent intent = new Intent("JD_LOGIN_SUCCESS");
                                    activity.sendBroadcast(intent, "com.nordarex.qipei.APP_LOCAL_BROADCAST");
                                } else {
                                    // A response without a manager object unbinds and clears a
                                    // stored user when the erp is non-empty. It then shows the
                                    // server message if a body exists; a null body gets no toast.
                                    String erp = LoginHelper.getErp();
                                    if (!TextUtils.isEmpty(erp)) {
                                        MixPushManager.unBindClientId(activity, erp);
                                        LoginHelper.setUserBaseInfo((UserBaseInfoModel.DiqinManagerBean) null);
                                    }

                                    if (userBaseInfoModel != null) {
                                        ToastUtils.show(activity, userBaseInfoModel.getMsg());
                                    }
                                }
                            }

                        });
            }
        }
    }

    /**
     * At most one timer exists: startCountDown cancels any earlier timer before it creates a new
     * one.
     */
    private CountdownTimer countDownTimer;

    private void startCountDown(long remainTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        countDownTimer = new CountdownTimer(remainTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds the remaining time down, e.g. 59999 ms shows as 59
                // seconds.
                int secondsUntilFinished = (int) (millisUntilFinished / 1000);
                view.onCountdownTick(activity.getString(R.string.verify_code_sec, secondsUntilFinished));
            }

            @Override
            public void onFinish() {
                view.onCountdownFinished();
            }
        };
        countDownTimer.start();
    }

    /**
     * Cancels and drops the timer, and does nothing when no timer exists; stopCountDown does
     * exactly the same.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
