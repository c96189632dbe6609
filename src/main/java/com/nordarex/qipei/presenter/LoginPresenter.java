/*
 * Drives the sign-in screen through two flows: account and password, or phone number and SMS code.
 * Both flows first ask the login SDK for a captcha session; if it returns a session id, a Verify
 * slider captcha runs before realLogin sends the credentials. A successful login then starts a
 * chain of backend calls: user base info, white-list check, login init, and shop info. Each call
 * stores values through LoginHelper and ends in one of three ways: a login-success broadcast, a
 * web page, or a toast. The fields account, params, loginType and sessionId carry state between
 * these asynchronous callbacks, so each start call must set them before requestSessionId runs.
 */
package com.nordarex.qipei.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.jd.push.lib.MixPushManager;
import com.jd.rx_net_login_lib.app.NetApplication;
import com.jd.rx_net_login_lib.bean.BaseResponse;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.jd.rx_net_login_lib.util.DeviceIdUtil;
import com.jd.rx_net_login_lib.net.NetConfig;
import com.jd.rx_net_login_lib.net.NetLog;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.net.UserUtil;
import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.jd.verify.ShowCapCallback;
import com.jd.verify.Verify;
import com.jd.verify.model.IninVerifyInfo;
import com.nordarex.qipei.R;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.CommonCheckWhiteDataBean;
import com.nordarex.qipei.bean.ConmmonLoginInitDataBean;
import com.nordarex.qipei.bean.ConmmonLoginValDataBean;
import com.nordarex.qipei.bean.DiqinManagerInfo;
import com.nordarex.qipei.bean.JoinShopModel;
import com.nordarex.qipei.bean.ShopInfoByPinModel;
import com.nordarex.qipei.contract.LoginContract;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.live.LoginFailActivity;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.utils.TextHighlighter;
import com.weltetia.jdma.common.utils.LogUtil;
import com.weltetia.sdk.jdhttpdns.utils.PackageInfoUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.common.listener.LoginFailProcessor;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.common.listener.PhoneLoginFailProcessor;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;
import jd.wjlogin_sdk.model.SuccessResult;
import jd.wjlogin_sdk.util.MD5;

import org.json.JSONException;
import org.json.JSONObject;

import com.obsarix.bdcodehelper.util.MessageUtils;
import com.obsarix.bdcodehelper.util.GsonUtils;
public class LoginPresenter {

    private LoginContract.LoginView view;

    private BaseActivity activity;

    /**
     * Request body for getCaptchaSid. It is kept as a field so the captcha's invalid-session
     * callback can send the same body again without the caller.
     */
    private JSONObject params;
    /**
     * Filled in requestSessionId's onFail branch and read again when the captcha succeeds, so
     * realLogin receives the same session id that Verify was initialised with.
     */
    private String sessionId;
    private WJLoginHelper loginHelper;

    private String loginNameKey = "loginName";

    private String phoneKey = "phone";

    private String countryCodeKey = "countryCode";

    /**
     * Kept boxed so that "never set" can be seen; getLoginType maps null to 4.
     */
    private Integer loginType;//4：账号登录；3：验证码登录

    /**
     * 32-character MD5 of the trimmed password. This is the value actually sent to the
     * password-login SDK call.
     */
    private String encryptedPassword;

    /**
     * Base64 of the trimmed password. It is written to LoginHelper only after a successful login,
     * and only when savePassword is true.
     */
    private String encodedPassword;

    /**
     * Both counters are static and shared by every presenter instance, while lastAccount is per
     * instance. A new presenter's first not-exist failure therefore always restarts the count at
     * 1.
     */
    private static int sameAccountCount = 0;
    private static int maxRetryCount = 3;

    /**
     * Captcha singleton, fetched each time the SDK reports that a captcha session is needed.
     */
    private Verify verify;

    /**
     * Callbacks from the Verify captcha. Every UI-facing outcome hides the loading indicator; only
     * onSuccess continues the login and only invalidSessiongId retries.
     */
    ShowCapCallback captchaCallback = new ShowCapCallback() {
        @Override
        public void showCap() {
            NetLog.log("JDLoginPresenter", "verifyCallback showCap:");
            view.showLoading(false);
        }

        @Override
        public void loadFail() {
            NetLog.log("JDLoginPresenter", "verifyCallback loadFail:");
            view.showLoading(false);
        }

        @Override
        public void onSSLError() {
            NetLog.log("JDLoginPresenter", "verifyCallback onSSLError:");
            view.showLoading(false);
            MessageUtils.showToast(activity, "");
        }

        @Override
        public void showButton(int i) {
            NetLog.log("JDLoginPresenter", "verifyCallback showButton:");
            view.showLoading(false);
        }

        @Override
        public void invalidSessiongId() {
            // 重新获取Sessionid
            NetLog.log("JDLoginPresenter", "verifyCallback invalidSessiongId:");
            // Requests a fresh session with the last params. A new onFail there re-initialises
            // Verify with the new id.
            requestSessionId(params);
        }

        @Override
        public void onSuccess(IninVerifyInfo ininVerifyInfo) {
            NetLog.log("JDLoginPresenter", "verifyCallback onSuccess:");
            // 验证成功，获取验证凭证
            String vt = ininVerifyInfo.getVt();
            // The verification token from the captcha, together with the stored sessionId, lets
            // realLogin finish the request that getCaptchaSid held back.
            realLogin(sessionId, vt);
        }

        @Override
        public void onFail(String s) {
            // 验证错误返回
            NetLog.log("JDLoginPresenter", "verifyCallback onFail:" + (s == null ? "" : s));
            view.showLoading(false);
            MessageUtils.showToast(activity, "");
        }
    };

    /**
     * Failure routing for password login, attached to loginCallback. Most branches only toast the
     * SDK message, while account-not-exist, password recovery, URL jumps and SMS jumps each lead
     * somewhere else.
     */
    private LoginFailProcessor loginFailProcessor = new LoginFailProcessor() {
        @Override
        public void onCommonHandler(FailResult loginResult) {
            view.showLoading(false);
            showFailHint(loginResult, "LoginFailProcessor onCommonHandler:");
        }

        @Override
        public void handle0x6a(FailResult loginResult) {
            view.showLoading(false);
            showFailHint(loginResult, "LoginFailProcessor handle0x6a:");
        }

        @Override
        public void handle0x64(FailResult loginResult) {
            view.showLoading(false);
            showFailHint(loginResult, "LoginFailProcessor handle0x64:");
        }

        @Override
        public void handleBetween0x7bAnd0x7e(FailResult loginResult) {
            view.showLoading(false);
            showFailHint(loginResult, "LoginFailProcessor handleBetween0x7bAnd0x7e:");
        }

        @Override
        public void accountNotExist(FailResult loginResult) {
            view.showLoading(false);
            logFailureQuietly(loginResult, "LoginFailProcessor accountNotExist:");
            // Goes through the repeat counter instead of a plain toast, so the hint changes after
            // repeated attempts with the same account.
            handleAccountNotExist(loginResult);
        }

        // Toasts the SDK message and then opens a password-recovery page, passing the account
        // being logged in.
        @Override
        public void getBackPassword(FailResult loginResult) {
            view.showLoading(false);
            showFailHint(loginResult, "LoginFailProcessor getBackPassword:");
            String account = LoginPresenter.this.account;
            // Stays null if the package lookup fails. String.format then writes the text "null"
            // into the app version parameter.
            String versionName = null;
            try {
                versionName = PackageInfoUtils.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The nine positional arguments fill, in order: page address, app id, show_title,
            // client type, OS release, app version, uuid, account and an already URL-encoded
            // return address.
            String url = String.format("%1$s?appid=%2$s&show_title=%3$s" +
                    "&client_type=%4$s&os_version=%5$s&app_client_ver=%6$s&uuid=%7$s" +
                    "&account=%8$s&returnurl=%9$s", "https://plogin.m.jd.com/cgi-bin/m/mfindpwd", NetConfig.APP_ID,
                    "0", "android", android.os.Build.VERSION.RELEASE,
                    versionName, "",
                    account, "https%3a%2f%2fplogin.m.jd.com%2fuser%2flogin.action%3fappid%3d100%26returnurl%3dregist.openApp.jdMobile%3a%2f%2fcommunication");
            openWebView(url);

        }

        @Override
        public void handle0x8(FailResult loginResult) {
            view.showLoading(false);
            showFailHint(loginResult, "LoginFailProcessor handle0x8:");
        }

        @Override
        public void handleBetween0x77And0x7a(FailResult loginResult) {
            view.showLoading(false);
            logFailureQuietly(loginResult, "LoginFailProcessor handleBetween0x77And0x7a:");
            // This range carries a URL in its JumpResult, which handleUrlJump opens in the web
            // view.
            handleUrlJump(loginResult);
        }

        @Override
        public void onSendMsgWithoutDialog(FailResult loginResult) {
            view.showLoading(false);
            logFailureQuietly(loginResult, "LoginFailProcessor onSendMsgWithoutDialog:");
            // Unlike onSendMsg, this path toasts the message itself before the view takes over.
            jumpWithToken(loginResult);
        }

        @Override
        public void onSendMsg(FailResult loginResult) {
            view.showLoading(false);
            logFailureQuietly(loginResult, "LoginFailProcessor onSendMsg:");
            // Hands url, token and message to the view without toasting, so the view decides how
            // to present the message.
            jumpWithTokenAndMessage(loginResult);
        }
    };

    /**
     * Failure routing for the SMS-code flow. It is attached both to phoneLoginCallback, used when
     * sending the code, and to the callback in checkVerifyCode, used when checking it.
     */
    private PhoneLoginFailProcessor phoneLoginFailProcessor = new PhoneLoginFailProcessor() {
        @Override
        public void handle0xb4(FailResult failResult) {
            view.showLoading(false);
            showFailHint(failResult, "PhoneLoginFailProcessor handle0xb4:");
        }

        @Override
        public void handle0x73(FailResult failResult) {
            view.showLoading(false);
            showFailHint(failResult, "PhoneLoginFailProcessor handle0xb4:");
        }

        @Override
        public void onCommonHandler(FailResult failResult) {
            view.showLoading(false);
            showFailHint(failResult, "PhoneLoginFailProcessor onCommonHandler:");
        }

        @Override
        public void accountNotExist(FailResult failResult) {
            view.showLoading(false);
            logFailureQuietly(failResult, "PhoneLoginFailProcessor accountNotExist:");
            handleAccountNotExist(failResult);
        }

        @Override
        public void handleBetween0x7bAnd0x7e(FailResult failResult) {
            view.showLoading(false);
            showFailHint(failResult, "PhoneLoginFailProcessor handleBetween0x7bAnd0x7e:");
        }

        @Override
        public void handleBetween0x77And0x7a(FailResult failResult) {
            view.showLoading(false);
            logFailureQuietly(failResult, "PhoneLoginFailProcessor handleBetween0x77And0x7a:");
            handleUrlJump(failResult);
        }


        @Override
        public void onSendMsg(FailResult failResult) {
            view.showLoading(false);
            logFailureQuietly(failResult, "PhoneLoginFailProcessor onSendMsg:");
            jumpWithTokenAndMessage(failResult);
        }

        @Override
        public void onSendMsgWithoutDialog(FailResult failResult) {
            view.showLoading(false);
            logFailureQuietly(failResult, "PhoneLoginFailProcessor onSendMsgWithoutDialog:");
            jumpWithToken(failResult);
        }

    };

        /**
         * Result of asking the SDK to send an SMS code. A success means only that the code was
         * sent, not that the user is logged in.
         */
        OnDataCallback<SuccessResult> phoneLoginCallback = new OnDataCallback<SuccessResult>(phoneLoginFailProcessor) {
        @Override
        public void onSuccess(SuccessResult successDataResult) {
            NetLog.log("JDLoginPresenter", "OnDataCallback onSuccess IntVal:" + (successDataResult == null ? "" : successDataResult.getIntVal()));
            view.showLoading(false);
            if (successDataResult != null) {
                // The integer value from the SDK is handed to the view unchanged. When the result
                // is null, the view is not told, even though the indicator is hidden.
                view.onMsgCodeSent(successDataResult.getIntVal());
            }
        }

        @Override
        public void onError(ErrorResult baseResult) {
            NetLog.log("JDLoginPresenter", "OnDataCallback onError:" + (baseResult == null ? "" : baseResult.getErrorMsg()));

            // showErrorHint also hides the loading indicator, so no separate hide call is needed
            // here.
            showErrorHint(baseResult);
        }

        @Override
        public void onFail(FailResult failResult) {
            view.showLoading(false);
            showFailHint(failResult, "OnDataCallback onFail:");
        }
    };

    /**
     * Result of the password login. On success the credentials are saved and the post-login
     * request chain starts.
     */
    private OnLoginCallback loginCallback = new OnLoginCallback(loginFailProcessor) {

        @Override
        public void onSuccess() {
            NetLog.log("JDLoginPresenter", "OnLoginCallback onSuccess:");

            // Stores the account as Base64 and clears the stored phone, so only the credential of
            // the last successful flow stays saved.
            LoginHelper.setUserName(Base64.encodeToString(account.trim().getBytes(), Base64.DEFAULT));
            LoginHelper.setUserPhone("");

            // If "remember password" is off, the stored password is cleared instead of left from
            // an earlier session.
            if (savePassword) {
                LoginHelper.setPassword(encodedPassword);
            } else {
                LoginHelper.setPassword("");
            }
            // Login alone does not finish sign-in; the screen stays in its loading state until the
            // base-info chain reaches a broadcast, a web page or a toast.
            requestUserBaseInfo();

        }

        @Override
        public void onError(ErrorResult baseResult) {
            view.showLoading(false);
            showErrorHint(baseResult);
        }

        @Override
        public void onFail(FailResult loginResult) {
            view.showLoading(false);
            showFailHint(loginResult, "OnLoginCallback onFail:");
        }

    };


    /**
     * Takes the shared login helper from UserUtil and builds the shop-info presenter at once, so
     * loadShopInfo can run without a null check.
     */
    public LoginPresenter(BaseActivity activity, LoginContract.LoginView view) {
        this.activity = activity;
        this.view = view;
        loginHelper = UserUtil.getLoginHelper();
        shopInfoLoader = new JoinShopPresenter(activity);

    }

    /**
     * Account of the current attempt: the login name in password mode, or the phone number in SMS
     * mode. Callbacks that fire later read it from here.
     */
    private String account;
    private String userPin;
    private boolean savePassword;

    /**
     * Password sign-in entry point. If the input check fails it returns after a toast; otherwise
     * it prepares the state and asks for a captcha session.
     */
    public void startLogin(String account, String password, boolean savePass) {
        NetLog.log("JDLoginPresenter", "startLogin");

        this.savePassword = savePass;

        try {
            // An empty account or password shows a toast and stops here, before the loading
            // indicator appears.
            if (checkLoginInput(account, password)) {
                // Must be set before requestSessionId, because getCaptchaSid and realLogin both
                // read the type to pick the flow.
                setLoginType(4);
                view.showLoading(true);

                // Both the Base64 and the MD5 forms use the trimmed password. For example, " abc "
                // gives the same stored and sent values as "abc".
                encodedPassword = Base64.encodeToString(password.trim().getBytes(), Base64
                        .DEFAULT);

                encryptedPassword = MD5.encrypt32(password.trim());
                this.account = account;
                // A new object on each attempt keeps an earlier phone or country code from leaking
                // into a password request.
                params = new JSONObject();
                try {
                    params.put(loginNameKey, account);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                requestSessionId(params);
            }
        } catch (Exception e) {
            // Any runtime failure during setup hides the indicator, so the screen does not stay
            // stuck loading.
            view.showLoading(false);
            e.printStackTrace();
        }
    }

    /**
     * SMS sign-in entry point. It stores the phone number as the account, switches to type 3 and
     * requests a captcha session; the SMS itself is sent from realLogin.
     */
    public void startPhoneVerifyCodeLogin(String phoneNumber) {
        NetLog.log("JDLoginPresenter", "startPhoneVerifyCodeLogin phoneNumber:" + phoneNumber);
        if (TextUtils.isEmpty(phoneNumber)) {
            if (activity != null) {
                ToastUtils.showLongToast(activity, activity.getString(R.string.need_phone));
            }
        } else {
            view.showLoading(true);
            // Set before the session request because the captcha init and the later SMS send both
            // read account.
            account = phoneNumber;
            setLoginType(3);
            params = new JSONObject();
            try {
                params.put(phoneKey, phoneNumber);
                // The country code is fixed to 86, so only numbers with that code are sent.
                params.put(countryCodeKey, "86");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            requestSessionId(params);

        }
    }

    /**
     * Asks the SDK whether a captcha is required. onSuccess means none is needed and the request
     * goes on with empty sid and token; onFail with a session id starts the captcha first.
     */
    private void requestSessionId(JSONObject params) {
        NetLog.log("JDLoginPresenter", "getSessionId");
        // 注意：获取短信验证码时也需要获取Sessionid
        loginHelper.getCaptchaSid(getLoginType(), params, new OnCommonCallback() {
            @Override
            public void onSuccess() {
                NetLog.log("JDLoginPresenter", "getSessionId onSuccess:");
                // No captcha session exists on this path, so empty sid and token are passed.
                realLogin("", "");
            }

            @Override
            public void onError(ErrorResult baseResult) {
                NetLog.log("JDLoginPresenter", "getSessionId onError:" + (baseResult == null ? "" : baseResult.getErrorMsg()));
                showErrorHint(baseResult);
            }

            // Here "fail" is the normal captcha-required signal: the session id arrives in the
            // result's string value.
            @Override
            public void onFail(FailResult loginResult) {
                verify = Verify.getInstance();
                logFailureQuietly(loginResult, "getSessionId onFail:");
                sessionId = loginResult.getStrVal();
                // Without a session id the captcha cannot start. The SDK message is toasted and
                // the attempt ends.
                if (TextUtils.isEmpty(sessionId)) {
                    view.showLoading(false);
                    MessageUtils.showToast(activity, loginResult == null ? "" : loginResult.getMessage());
                } else {
                    // Starts the captcha with the device id and current account. Its outcome
                    // arrives at captchaCallback.
                    verify.init(sessionId, activity, DeviceIdUtil.getDeviceId(NetApplication.getInstance()), account, captchaCallback);
                }

            }
        });
    }

    /**
     * Checks the code the user entered for the phone number. On success the phone is saved and the
     * same base-info chain as the password login runs.
     */
    public void checkVerifyCode(String account, String code) {
        loginHelper.checkMsgCodeForPhoneNumLogin4JD(account, code, "", new
                OnCommonCallback(phoneLoginFailProcessor) {
                    @Override
                    public void onSuccess() {
                        NetLog.log("JDLoginPresenter", "checkVerifyCode onSuccess:");
                        // The request is asynchronous, so the three LoginHelper writes below still
                        // finish in this callback before its response arrives.
                        requestUserBaseInfo();
                        LoginHelper.setUserPhone(Base64.encodeToString(account.trim().getBytes(), Base64
                                .DEFAULT));
                        LoginHelper.setUserName("");
                        LoginHelper.setPassword("");
                    }

                    @Override
                    public void onError(ErrorResult baseResult) {
                        NetLog.log("JDLoginPresenter", "checkVerifyCode onError:" + (baseResult == null ? "" : baseResult.getErrorMsg()));
                        showErrorHint(baseResult);
                    }

                    @Override
                    public void onFail(FailResult loginResult) {
                        view.showLoading(false);
                        showFailHint(loginResult, "checkVerifyCode onFail:");
                    }
                });
    }


    /**
     * Account of the last not-exist failure, compared in handleAccountNotExist to spot repeated
     * attempts.
     */
    private String lastAccount;

    /**
     * @param errorResult 账号错误
     */
    private void showErrorHint(ErrorResult errorResult) {
        // Hides loading first, then toasts the SDK error message, falling back to login_error_hint
        // when the message is null or empty. Nothing is shown when there is no activity.
        view.showLoading(false);
        if (activity != null) {
            String errorStr = activity.getString(R.string.login_error_hint);
            if (errorResult != null && !TextUtils.isEmpty(errorResult.getErrorMsg())) {
                errorStr = errorResult.getErrorMsg();
            }
            MessageUtils.showToast(activity, errorStr);
        }
    }

    /**
     * Sends the real login request for the current type: type 4 logs in with account and MD5
     * password, and type 3 asks for an SMS code. Any other type sends nothing, though the
     * indicator has been switched on.
     */
    private void realLogin(String sid, String token) {
        NetLog.log("JDLoginPresenter", "realLogin sid:" + sid + "\ntoken:" + token);
        view.showLoading(true);
        // getLoginType turns a never-set type into 4, so a refresh before any start call goes down
        // the password path.
        if (getLoginType() == 4) {
            loginHelper.JDLoginWithPasswordNew(account, encryptedPassword, sid, token,
                    loginCallback);
        } else if (getLoginType() == 3) {
            // In SMS mode this only sends the code. The login completes later in checkVerifyCode.
            loginHelper.sendMsgCodeForPhoneNumLogin4JD(account, "", sid, token, phoneLoginCallback);
        }
    }

    /**
     * The account is checked before the password, so only one toast appears; with both empty, only
     * the username hint is shown.
     */
    private boolean checkLoginInput(String account, String pwd) {
        boolean check = true;
        if (TextUtils.isEmpty(account)) {
            check = false;
            ToastUtils.showLongToast(activity, activity.getString(R.string.jd_need_username));
        } else if (TextUtils.isEmpty(pwd)) {
            check = false;
            ToastUtils.showLongToast(activity, activity.getString(R.string.jd_need_password));
        }
        return check;
    }

    /**
     * Shared failure logger. It always logs the tag, and when hinted is true it also toasts the
     * message or the default hint.
     */
    private void logFailure(FailResult loginResult, String tag, boolean hinted) {
        if (loginResult != null) {
            NetLog.log("JDLoginPresenter", tag + TextHighlighter.highlight(loginResult.getMessage()));
            // A null result is only logged and never toasted, even when hinted is true.
            if (hinted && activity != null) {
                String errorStr = activity.getString(R.string.login_error_hint);
                if (!TextUtils.isEmpty(loginResult.getMessage())) {
                    errorStr = loginResult.getMessage();
                }
                MessageUtils.showToast(activity, errorStr);
            }
        } else {
            // With no result, only the tag is logged.
            NetLog.log("JDLoginPresenter", tag);
        }
    }

    private void showFailHint(FailResult loginResult, String tag) {
        logFailure(loginResult, tag, true);
    }

    private void logFailureQuietly(FailResult loginResult, String tag) {
        logFailure(loginResult, tag, false);
    }

    /**
     * Example: before any start call loginType is null and 4 is returned; after
     * startPhoneVerifyCodeLogin it returns 3.
     */
    private int getLoginType() {
        return loginType == null ? 4 : loginType;
    }

    private void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /*-------------辅助方法-------------*/
    private void jumpWithToken(FailResult loginResult) {
        // Toasts the SDK message, then gives the view the jump URL and token to continue
        // verification. Callers must pass a result that has a JumpResult.
        showFailHint(loginResult, "LoginFailProcessor onSendMsgWithoutDialog:");
        JumpResult jumpResult = loginResult.getJumpResult();
        String token = jumpResult.getToken();
        String url = jumpResult.getUrl();
        view.onJumpToVerify(url, token);
    }

    /**
     * Same hand-off as jumpWithToken but with no toast; the message goes to the view.
     */
    private void jumpWithTokenAndMessage(FailResult loginResult) {
        JumpResult jumpResult = loginResult.getJumpResult();
        String token = jumpResult.getToken();
        String url = jumpResult.getUrl();
        view.onJumpToVerifyWithMessage(url, token, loginResult.getMessage());
    }

    /**
     * Counts consecutive not-exist failures for the same account. Below maxRetryCount it shows the
     * server message, and from then on a fixed hint.
     */
    private void handleAccountNotExist(FailResult loginResult) {
        String message = loginResult.getMessage();
        Log.i("", "accountNotExist: " + message);
        // Trace with maxRetryCount 3: the first failure for "a" sets the count to 1, the second
        // raises it to 2 and the server message is still shown, the third raises it to 3 and the
        // fixed hint appears. Switching to "b" resets the count to 1.
        if (TextUtils.equals(lastAccount, account)) {
            sameAccountCount++;
        } else {
            lastAccount = account;
            sameAccountCount = 1;
        }
        if (sameAccountCount < maxRetryCount) {
            MessageUtils.showToast(activity, message);
        } else {
            MessageUtils.showToast(activity, "如忘记密码，可到京东商城APP找回密码");
        }

    }


    /**
     * Toasts the SDK message and opens the URL carried in the JumpResult in the in-app web view.
     */
    private void handleUrlJump(FailResult loginResult) {
        showFailHint(loginResult, "OnLoginCallback handleHandleBetween0x77And0x7a:");
        JumpResult jumpResult = loginResult.getJumpResult();
        String url = jumpResult.getUrl();
        openWebView(url);
    }

    /**
     * Presenter that loads shop-joining information. Its callback decides whether the user has
     * joined a shop.
     */
    private JoinShopPresenter shopInfoLoader;

    /**
     * Loads join-shop data. An accepted audit state marks the user as joined and broadcasts
     * success, while anything else, including missing data, falls back to checkShopStatus.
     */
    private void loadShopInfo() {
        shopInfoLoader.loadJoinShopInfo(new JoinShopPresenter.JoinShopView() {
            @Override
            public void showJoinShop(JoinShopModel mJoinShopInfo) {
                if (mJoinShopInfo != null && mJoinShopInfo.getResult() != null) {
                    JoinShopModel.ResultBean.MarketShopBean marketShop =
                            mJoinShopInfo.getResult().getMarketShop();
                    JoinShopModel.ResultBean.MarketMerchantBean marketMerchant = mJoinShopInfo
                            .getResult().getMarketMerchant();
                    // Both audit values start at 0, so a missing shop or merchant counts as not
                    // accepted.
                    int mearchantAudit = 0;
                    int marketMerchantAudit = 0;
                    if (marketShop != null) {
                        // Reads the status through the result again, but it is the same marketShop
                        // object checked above.
                        mearchantAudit = mJoinShopInfo.getResult().getMarketShop().getAuditStatus();
                        // Builds the address by joining province, city, country, detail and street
                        // names in that order, skipping empty parts, with no separator.
                        StringBuilder stringBuilder = new StringBuilder();
                        if (!TextUtils.isEmpty(marketShop.getShopAddressProvinceName())) {
                            stringBuilder.append(marketShop.getShopAddressProvinceName());
                        }
                        if (!TextUtils.isEmpty(marketShop.getShopAddressCityName())) {
                            stringBuilder.append(marketShop.getShopAddressCityName());
                        }
                        if (!TextUtils.isEmpty(marketShop.getShopAddressCountryName())) {
                            stringBuilder.append(marketShop.getShopAddressCountryName());
                        }
                        if (!TextUtils.isEmpty(marketShop.getShopAddressDetail())) {
                            stringBuilder.append(marketShop.getShopAddressDetail());
                        }
                        if (!TextUtils.isEmpty(marketShop.getShopAddressStreetName())) {
                            stringBuilder.append(marketShop.getShopAddressStreetName());
                        }

                        String tempAddress = stringBuilder.toString();
                        if (TextUtils.isEmpty(tempAddress)) {
                            tempAddress = "";
                        }
                        // Saves the shop's address, department and payment keys for later screens.
                        LoginHelper.setShopAddress(tempAddress);
                        LoginHelper.setDepartId(marketShop.getDepartId());
                        LoginHelper.setJdpayDeskey(marketShop.getJdpayDesKey());
                        LoginHelper.setJdpayRsakey(marketShop.getJdpayRsaKey());
                        LoginHelper.setDepartName(marketShop.getDepartName());
                        LoginHelper.setDepartNo(marketShop.getDepartNo());
                    }
                    // When both shop and merchant are present, the merchant's department id, name
                    // and number overwrite the ones just saved from the shop.
                    if (marketMerchant != null) {
                        marketMerchantAudit = marketMerchant.getAudit();
                        LoginHelper.setDepartId(marketMerchant.getDepartId());
                        LoginHelper.setDepartName(marketMerchant.getDepartName());
                        LoginHelper.setDepartNo(marketMerchant.getDepartNo());
                    }
                    // Shop audit 1, 3 or 5, or merchant audit 3, counts as joined. For example,
                    // shop audit 2 with merchant audit 3 still passes through the merchant value.
                    if (mearchantAudit == 1 || mearchantAudit == 3 || mearchantAudit == 5 ||
                            marketMerchantAudit == 3) {
                        LoginHelper.setJoinShop(true);
                        sendLoginSuccessBroadcast();
                    } else {
                        checkShopStatus();
                    }
                } else {
                    // A missing model or result is handled like a rejected audit.
                    checkShopStatus();
                }


            }

            @Override
            public void showError(String errorMsg) {
                // Failing to load shop data marks the user as not joined, shows the error, and
                // logs out of the SDK if it has a session.
                LoginHelper.setJoinShop(false);
                ToastUtils.showLongToast(activity, errorMsg);
                view.showLoading(false);
                if (UserUtil.hasLogin()) {
                    // The pin is read before exitLogin, so the push service can still be unbound
                    // from that pin afterwards.
                    userPin = UserUtil.getLoginHelper().getPin();
                    UserUtil.getLoginHelper().exitLogin();
                    view.showLoading(false);
                    MixPushManager.unBindClientId(activity, userPin);
                }
            }
        });
    }

    /**
     * Asks the backend about the shop's state. A registered user whose shop state is 0 sees the
     * close message; any other answer or failure opens the web view and marks the user as not
     * joined.
     */
    private void checkShopStatus() {
        QipeiApi login = SxServiceFactory.create(QipeiApi.class, "");
        // If the service cannot be created, nothing is requested and the loading state is left as
        // it is.
        if (login != null) {
            login.getLoginVal().compose(new SchedulerTransformer<>())
                    .subscribe(new RequestObserver<ConmmonLoginValDataBean>(activity, null, false,
                            true, false) {
                        @Override
                        public void onSuccess(ConmmonLoginValDataBean commonLoginValBean) {
                            handleLoginValue(commonLoginValBean);
                        }

                        private void handleLoginValue(ConmmonLoginValDataBean commonLoginValBean) {
                            // All four conditions must hold: status 200, data present, is_reg 1
                            // and shop_state 0. Otherwise the else branch runs.
                            if (commonLoginValBean != null && commonLoginValBean.getStatus() ==
                                    200 && commonLoginValBean.getData() != null && commonLoginValBean
                                    .getData().getIs_reg() == 1 && commonLoginValBean
                                    .getData().getShop_state() == 0) {
                                view.showLoading(false);
                                MessageUtils.showToast(activity, commonLoginValBean.getData()
                                        .getClose_msg());
                            } else {
                                view.showLoading(false);
                                openWebView("");
                                LoginHelper.setJoinShop(false);
                            }
                        }

                        // A network failure takes the same route as the non-closed case.
                        @Override
                        public void onFail(Throwable e) {
                            view.showLoading(false);
                            openWebView("");
                            LoginHelper.setJoinShop(false);
                        }
                    });
        }
    }


    /**
     * Hides loading and opens the given URL in WebViewActivity with no title and no refresh.
     */
    private void openWebView(String url) {
        view.showLoading(false);
        AppToH5Bean mAppToH5Bean = new AppToH5Bean();
        mAppToH5Bean.setUrl(url);
        mAppToH5Bean.setTitle("");
        mAppToH5Bean.setRefresh(false);
        // SINGLE_TOP together with CLEAR_TOP reuses a WebViewActivity already in the task and
        // clears the activities above it, so repeated redirects do not stack pages.
        WebViewActivity.startIfHttpUrl(activity, mAppToH5Bean, Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    private String channelId;

    /**
     * Computes the device id once on first use and caches it; it is recomputed only if the cached
     * value is empty.
     */
    public String getChannelId() {
        if (TextUtils.isEmpty(channelId)) {
            channelId = DeviceIdUtil.getDeviceId(NetApplication.getInstance().getApplicationContext());
        }
        return channelId;
    }

    /**
     * First step after any successful login: fetches the user's base info from the retail gateway,
     * and either continues into the white-list, permission and tab requests, or falls back to the
     * shop check.
     */
    private void requestUserBaseInfo() {
        RetailApiService apiService = com.jd.rx_net_login_lib.netNew.ServiceFactory.create(RetailApiService.class, "");
        if (apiService != null) {
            // The map holds pin, source, version and appType and is sent as a JSON string. The pin
            // is read from LoginHelper at the moment of the call.
            Map<String, String> map = new HashMap<>(3);
            map.put("pin", LoginHelper.getUserPin());
            map.put("source", "");
            map.put("version", "1.0");
            map.put("appType", "3");
            String jsonString = GsonUtils.toJson(map);
            Log.i("cpin", "requestUserBaseInfo: json = " + jsonString);
            // bindToLifecycle ties the subscription to the activity, so no response arrives once
            // the activity is gone.
            apiService.getDiqinManagerInfo("diqin_gw_user_baseinfo_new", jsonString)
                    .compose(new SchedulerTransformer<>())
                    .compose(activity.bindToLifecycle())
                    .subscribe(new RequestObserver<DiqinManagerInfo>(activity, activity, false,
                            true, true) {
                        @Override
                        public void onSuccess(
                                DiqinManagerInfo mDiQinUserInfoNewsModels) {
                            handleUserBaseInfo(mDiQinUserInfoNewsModels);
                        }

                        private void handleUserBaseInfo(
                                DiqinManagerInfo mDiQinUserInfoNewsModels) {
                            if (mDiQinUserInfoNewsModels != null && mDiQinUserInfoNewsModels.getData() != null &&
                                    !mDiQinUserInfoNewsModels.getData().isSuccess() &&
                                    (mDiQinUserInfoNewsModels.getData().getMsg() != null) &&
                                    (mDiQinUserInfoNewsModels.getData().getMsg().contains(""))) {
                                view.showLoading(false);
                                ToastUtils.showLongToast(activity,
                                        "");
                            } else if (mDiQinUserInfoNewsModels != null && mDiQinUserInfoNewsModels.getData() != null &&
                                    mDiQinUserInfoNewsModels.getData().getDiqinManagerList() != null &&
                                    mDiQinUserInfoNewsModels.getData().getHasUserType() != null) {
                                Log.i("", "onSuccess: " + new Gson().toJson
                                        (mDiQinUserInfoNewsModels));
                                //登录成功，检查是否白名单
                                checkWhiteList(activity, getChannelId());
                                // The permission and tab loads start alongside the white-list
                                // check and do not wait for it.
                                MainTabHelper.fetchUserPermission(activity);
                                MainTabHelper.fetchMainTabs(activity);
                                String s;
                                // Only a true user-type flag leads to saving department, style and
                                // role state. A false flag stops here after the requests above.
                                if (mDiQinUserInfoNewsModels.getData().getHasUserType()) {
                                    // The department number is taken from the first manager entry
                                    // and saved only when that entry exists and its number is not
                                    // empty.
                                    if (mDiQinUserInfoNewsModels.getData().getDiqinManagerList()
                                            .size() > 0 && !TextUtils.isEmpty
                                            (mDiQinUserInfoNewsModels.getData().getDiqinManagerList
                                                    ().get(0).getDepartNo())) {
                                        s = mDiQinUserInfoNewsModels.getData().getDiqinManagerList
                                                ().get(0).getDepartNo();
                                        LoginHelper.setDepartNo(s);
                                    }

                                    // The style flag map is keyed by department number. A flag is
                                    // saved only when an entry exists for the first manager's
                                    // department.
                                    if (mDiQinUserInfoNewsModels.getData().getNewStyleFlag() !=
                                            null && mDiQinUserInfoNewsModels.getData()
                                            .getDiqinManagerList().size() > 0 &&
                                            mDiQinUserInfoNewsModels.getData().getNewStyleFlag()
                                                    .get(mDiQinUserInfoNewsModels.getData()
                                                            .getDiqinManagerList().get(0)
                                                            .getDepartNo()) != null) {
                                        LoginHelper.saveAppStyle(mDiQinUserInfoNewsModels.getData()
                                                .getNewStyleFlag().get
                                                        (mDiQinUserInfoNewsModels.getData()
                                                                .getDiqinManagerList().get(0)
                                                                .getDepartNo()));
                                    }

                                    // The role flags written here decide in loadLoginInit whether
                                    // shop loading is skipped.
                                    saveCpinState(mDiQinUserInfoNewsModels);
                                    // Whenever isAppStyle reports true, the saved style is set to
                                    // 1, even if a different value was saved just above.
                                    if (LoginHelper.isAppStyle()) {
                                        LoginHelper.saveAppStyle(1);
                                    }


                                }
                            } else {
                                // Data without the manager list or user-type flag leads to the
                                // shop check, but only while the SDK still has a login.
                                if (UserUtil.hasLogin()) {
                                    checkShopStatus();
                                }
                            }

                        }

                        // A failed base-info request logs the SDK out and unbinds push, so the
                        // user is not left half signed in.
                        @Override
                        public void onFail(Throwable e) {
                            view.showLoading(false);
                            if (UserUtil.hasLogin()) {
                                userPin = UserUtil.getLoginHelper().getPin();
                                UserUtil.getLoginHelper().exitLogin();
                                view.showLoading(false);
                                MixPushManager.unBindClientId(activity, userPin);
                            }
                        }
                    });
        }
    }

    /**
     * Derives role flags from the user types in the manager list. A single entry of type 7 sets
     * the extend-agent flag, and exactly two entries of types 7 and 2, in either order, set cpin
     * to true.
     */
    private void saveCpinState(
            DiqinManagerInfo mDiQinUserInfoNewsModel) {
        int mIdentityStr0 = 0;
        int mIdentityStr1 = 0;
        String s0 = null;
        String s1 = null;
        // Lists with other sizes leave s0 and s1 null and so end in the final branch, which sets
        // cpin to false.
        int size = mDiQinUserInfoNewsModel.getData().getDiqinManagerList().size();
        if (1 == size && mDiQinUserInfoNewsModel.getData().getDiqinManagerList().get(0) != null) {
            mIdentityStr0 = mDiQinUserInfoNewsModel.getData().getDiqinManagerList().get(0)
                    .getUserType();
            s0 = "" + mIdentityStr0;
        }
        if (2 == size) {
            if (mDiQinUserInfoNewsModel.getData().getDiqinManagerList().get(0) != null) {
                mIdentityStr0 = mDiQinUserInfoNewsModel.getData().getDiqinManagerList().get(0)
                        .getUserType();
                s0 = "" + mIdentityStr0;
            }
            if (mDiQinUserInfoNewsModel.getData().getDiqinManagerList().get(1) != null) {
                mIdentityStr1 = mDiQinUserInfoNewsModel.getData().getDiqinManagerList().get(1)
                        .getUserType();
                s1 = "" + mIdentityStr1;
            }
        }
        // The single type-7 case sets only the extend-agent flag and leaves cpin as it was before.
        if ((1 == size && "7".equals(s0))) {
            LogUtil.i("", "saveCpinState: 1");
            LoginHelper.setExtendAgent(true);
        } else if ((2 == size && "7".equals(s0) && "2".equals(s1))) {
            LogUtil.i("", "saveCpinState: 2");
            LoginHelper.setCpin(true);
        } else if ((2 == size && "7".equals(s1) && "2".equals(s0))) {
            LogUtil.i("", "saveCpinState: 3");
            LoginHelper.setCpin(true);
        } else {
            // Any other combination, such as [type 7, type 7], clears cpin.
            LogUtil.i("", "saveCpinState: 4");
            LoginHelper.setCpin(false);
        }

    }

    /**
     * Final step of a successful sign-in: binds the push client id to the user's pin, hides
     * loading and broadcasts the success action.
     */
    private void sendLoginSuccessBroadcast() {
        MixPushManager.bindClientId(activity, UserUtil.getLoginHelper().getPin());
        view.showLoading(false);
        Intent intent = new Intent("JD_LOGIN_SUCCESS");
        // The second argument is a receiver permission, so only receivers that hold it get the
        // broadcast.
        activity.sendBroadcast(intent, "com.nordarex.qipei.APP_LOCAL_BROADCAST");
    }

    /**
     * Checks whether this device's channel id may log in. Status 200 or 500 moves on to login
     * init, another status opens LoginFailActivity, and a network failure also moves on.
     */
    public void checkWhiteList(final Activity activity, String channelId) {
        QipeiApi apiService = SxServiceFactory.create(QipeiApi.class, "");
        if (apiService != null) {
            apiService.checkWhite(channelId).compose(new SchedulerTransformer<>())
                    .subscribe(new RequestObserver<CommonCheckWhiteDataBean>(activity, null, false,
                            true, false) {
                        @Override
                        public void onSuccess(CommonCheckWhiteDataBean checkWhiteModelDataBean) {
                            handleCheckWhite(checkWhiteModelDataBean);
                        }

                        private void handleCheckWhite(
                                CommonCheckWhiteDataBean checkWhiteModelDataBean) {
                            if (checkWhiteModelDataBean != null && checkWhiteModelDataBean
                                    .getStatus() == 200 || checkWhiteModelDataBean.getStatus() ==
                                    500) {
                                loadLoginInit(activity);
                            } else {
                                // Opens the login-fail screen. The SDK session is not ended here.
                                LoginFailActivity.startActivity(activity);
                                view.showLoading(false);
                            }
                        }

                        // A failed check does not block login; the flow goes on as if the check
                        // had passed.
                        @Override
                        public void onFail(Throwable e) {
                            loadLoginInit(activity);
                        }
                    });
        }
    }

    /**
     * Loads the shop and merchant identity for the logged-in user. A shop state of 0 stops with a
     * toast; otherwise the values are stored and the flow branches on the role flags from
     * saveCpinState.
     */
    public void loadLoginInit(final Activity activity) {
        QipeiApi apiService = SxServiceFactory.create(QipeiApi.class, "");
        if (apiService != null) {
            apiService.getLoginInit().compose(new SchedulerTransformer<>())
                    .subscribe(new RequestObserver<ConmmonLoginInitDataBean>(activity, null, false,
                            true, false) {
                        @Override
                        public void onSuccess(ConmmonLoginInitDataBean commonLoginInitBean) {
                            handleLoginInit(commonLoginInitBean);
                        }

                        private void handleLoginInit(ConmmonLoginInitDataBean commonLoginInitBean) {
                            // Needs status 200 and data. Any other answer shows the fixed "not
                            // allowed to log in" toast, and the loading indicator is not hidden on
                            // that path.
                            if (commonLoginInitBean != null && commonLoginInitBean.getStatus() ==
                                    200 && commonLoginInitBean.getData() != null) {
                                if (commonLoginInitBean.getData() != null && commonLoginInitBean
                                        .getData().getShop_state() == 0) {
                                    view.showLoading(false);
                                    MessageUtils.showToast(activity, "");
                                } else {
                                    // Stores shop and merchant ids and names. The shop id may be
                                    // overwritten later by queryShopByPin.
                                    LoginHelper.setShopId(commonLoginInitBean.getData().getShopId());
                                    LoginHelper.setShopName(commonLoginInitBean.getData().getShopName());
                                    LoginHelper.setMerchantId(commonLoginInitBean.getData().getMearchantId());
                                    LoginHelper.setMerchantName(commonLoginInitBean.getData().getMerchantName());
                                    // The whole response is also saved as JSON, together with its
                                    // tag flag and permission value turned into a string.
                                    LoginHelper.setUserCheckInit(GsonUtils.toJson(commonLoginInitBean));
                                    LoginHelper.setUserCheckInitIsShow(commonLoginInitBean.getData().getIsUtag());
                                    LoginHelper.setUserCheckPermission(commonLoginInitBean.getData().getPermission() +
                                            "");
                                    // Users with the cpin or agent role skip the shop checks and
                                    // finish at once. Others load join-shop data and query the
                                    // shop by pin; the two requests run side by side.
                                    if (!LoginHelper.isCpinOrAgent()) {
                                        loadShopInfo();
                                        queryShopByPin();
                                    } else {
                                        sendLoginSuccessBroadcast();
                                    }

                                }
                            } else {
                                MessageUtils.showToast(activity, "账号存在问题,暂不允许登录");
                            }
                        }

                        // On a network failure the same branch runs, but none of the init values
                        // are stored.
                        @Override
                        public void onFail(Throwable e) {
                            if (!LoginHelper.isCpinOrAgent()) {
                                loadShopInfo();
                                queryShopByPin();
                            } else {
                                sendLoginSuccessBroadcast();
                            }
                        }
                    });
        }
    }

    /**
     * Looks up the shop id for the current pin. Response code 0 with a result stores that id; any
     * other code, a missing result or an error stores an empty id.
     */
    private void queryShopByPin() {
        RetailApiService apiService = ServiceFactory.create(RetailApiService.class);
        if (apiService != null) {
            // No subscription is disposed and it is not bound to the activity lifecycle, so the
            // response is handled even after the screen closes.
            apiService.getShopInfoByPin("wjmerchantapp.shop.queryForShopOrMerchantByPin", "")
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new Observer<BaseResponse<ShopInfoByPinModel>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse<ShopInfoByPinModel> value) {
                            handleShopInfo(value);

                        }

                        private void handleShopInfo(BaseResponse<ShopInfoByPinModel> value) {
                            // Both the response code and the nested result must be present before
                            // an id is stored.
                            if (value != null && value.getCode() == 0) {
                                ShopInfoByPinModel shopInfoByPinModel = value.getData();
                                if (shopInfoByPinModel != null && shopInfoByPinModel.getResult() != null) {
                                    LoginHelper.setShopId(shopInfoByPinModel.getResult().getId());
                                } else {
                                    LoginHelper.setShopId("");
                                }
                            } else {
                                LoginHelper.setShopId("");
                            }
                        }

                        // Errors only print the stack trace and clear the shop id; the user sees
                        // no message.
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            LoginHelper.setShopId("");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

}
