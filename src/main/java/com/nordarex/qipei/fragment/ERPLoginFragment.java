/*
 * Login screen for ERP accounts: username, password and a numeric verification code.
 * LoginPresenter2 performs the code request and the login, and drives the verification-code button
 * through the countdown callbacks. The login button is enabled only while all three fields are
 * non-blank, which is rechecked by onInputChanged on every text change. shouldClearOnResume makes
 * the fields clear on the first resume after creation but keeps them after a pause and resume. The
 * presenter is created in initData and used by onClick, onDestroy and clearInputFields.
 */
package com.nordarex.qipei.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.ClickUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.LoginActivityNew;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.mvp.view.LoginView;
import com.nordarex.qipei.presenter.LoginPresenter2;
import com.nordarex.qipei.utils.AgreementLinkUtil;
import com.nordarex.qipei.utils.KeyboardUtil;
import com.nordarex.qipei.widget.LoginEditText;

/**
 * @Description: erp账号登录
 */
public class ERPLoginFragment extends BaseFragment implements View.OnClickListener, LoginActivityNew.FragmentViewProvider,LoginView, LoginEditText.TextChangeListener {

    private LoginEditText mUsernameEt, mPasswordEt, mPhoneVerifyEt;

    private Button mVerifyCodeBtn;

    private Button mLoginBtn;

    private LoginPresenter2 mLoginPresenter;

    private FrameLayout fgAgreement;
    private LinearLayout mAgreementView;
    private TextView mAgreementTv;
    private TextView mPrivateAgreementTv;

    /**
     * True only between onCreate and the first onPause, and nothing sets it back to true
     * afterwards.
     */
    private boolean shouldClearOnResume = true; // 用于判断是否需要在onResume中清空输入框

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        shouldClearOnResume = true; // 默认每次进入都清空
    }

    @Override
    public void onResume() {
        super.onResume();
        // clearInputFields itself returns early when the view is not created or the fragment is
        // not added.
        if (shouldClearOnResume) {
            clearInputFields();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 在页面暂停时，标记不需要清空，这样如果是短暂切换，数据可保留
        shouldClearOnResume = false;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_erp_login;
    }

    @Override
    protected void initView() {
        mUsernameEt = (LoginEditText) findViewById(R.id.login_erp_username);
        mPasswordEt = (LoginEditText) findViewById(R.id.login_erp_psw);
        mPhoneVerifyEt = (LoginEditText) findViewById(R.id.login_erp_phone_verify_et);
        mPhoneVerifyEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        mVerifyCodeBtn = (Button) findViewById(R.id.btn_verify_code);
        mLoginBtn = (Button) findViewById(R.id.login_erp_login_btn);
        //协议文案相关
        fgAgreement = (FrameLayout) findViewById(R.id.fg_agreement);
        mAgreementView = (LinearLayout) findViewById(R.id.include_agreement);
        //协议相关
        mAgreementTv = (TextView) findViewById(R.id.tv_login_service_agreement);
        mPrivateAgreementTv = (TextView) findViewById(R.id.tv_login_privacy_agreement);

        mAgreementTv.setOnClickListener(this);
        mPrivateAgreementTv.setOnClickListener(this);
        mVerifyCodeBtn.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);

        mUsernameEt.setTextListener(this);
        mPasswordEt.setTextListener(this);
        mPhoneVerifyEt.setTextListener(this);

        AgreementLinkUtil.getInstance().setAgreementLinks(activity, mAgreementTv, mPrivateAgreementTv);
    }

    @Override
    protected void initData() {
        mLoginPresenter = new LoginPresenter2(activity, this);
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onDestroy() {
        // The presenter's countdown is stopped before the fragment is torn down.
        mLoginPresenter.stopCountDown();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped for every registered view. The two agreement text views
        // also reach this method but match no case, since their links come from AgreementLinkUtil.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_verify_code:
                // 第一步：获取验证码
                KeyboardUtil.hideKeyboard(activity, mPhoneVerifyEt);
                // Requesting a code sends the trimmed username and password; the verification-code
                // field is not read here.
                mLoginPresenter.requestVerifyCode(mUsernameEt.getText().toString().trim(), mPasswordEt.getText().toString().trim());
                break;
            case R.id.login_erp_login_btn:
                KeyboardUtil.hideKeyboard(activity, mPhoneVerifyEt);
                mLoginPresenter.login(mUsernameEt.getText().toString().trim(), mPasswordEt.getText().toString().trim(), mPhoneVerifyEt.getText().toString().trim());
                // The click event carries the trimmed username and is sent right after login is
                // called, whatever the login outcome.
                sendClick("hyt_signin_erp", mUsernameEt.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    public void onInputChanged() {
        // Values are trimmed first, so for example a password of only spaces keeps the button
        // disabled.
        boolean available = mUsernameEt.getText().toString().trim().length() > 0
                && mPasswordEt.getText().toString().trim().length() > 0
                && mPhoneVerifyEt.getText().toString().trim().length() > 0;
        if (available) {
            mLoginBtn.setEnabled(true);
        } else {
            mLoginBtn.setEnabled(false);
        }
    }

    @Override
    public void onVerifyCodeIdle() {

    }

    /**
     * Restores the button with the retry text once the countdown ends.
     */
    @Override
    public void onCountdownFinished() {
        mVerifyCodeBtn.setEnabled(true);
        mVerifyCodeBtn.setText(getString(R.string.re_get_verify_code));
    }

    @Override
    public void onCountdownTick(String text) {
        mVerifyCodeBtn.setText(text);
        mVerifyCodeBtn.setEnabled(false);
    }

    @Override
    public void onCountdownStarted() {
        mVerifyCodeBtn.setEnabled(false);

    }

    @Override
    public void resetVerifyCodeButton() {
        if (mVerifyCodeBtn != null) {
            mVerifyCodeBtn.setEnabled(true);
            mVerifyCodeBtn.setText(getString(R.string.login_get_verify_code));
        }
    }


    @Override
    public View getAgreementView() {
        return fgAgreement;
    }

    /**
     * 清空登录页面的所有输入字段
     */
    private void clearInputFields() {
        // The fields exist only after the view is created, and the fragment must still be attached
        // to reset them.
        if (!isViewCreated || !isAdded()) {
            return;
        }
        // Clears the inner EditText of each LoginEditText rather than the wrapper.
        if (mUsernameEt != null && mUsernameEt.getEtInput() != null) {
            mUsernameEt.getEtInput().setText("");
        }
        if (mPasswordEt != null && mPasswordEt.getEtInput() != null) {
            mPasswordEt.getEtInput().setText("");
        }
        if (mPhoneVerifyEt != null && mPhoneVerifyEt.getEtInput() != null) {
            mPhoneVerifyEt.getEtInput().setText("");
        }
        // 重置验证码按钮状态
        if (mLoginPresenter != null) {
            // Any running countdown is cancelled before the button is reset, and the reset runs
            // even when no presenter exists yet.
            mLoginPresenter.cancelCountDown();
        }
        resetVerifyCodeButton();
    }
}
