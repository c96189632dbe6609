/*
 * Runs the SMS-code login form: the user enters a phone number, requests a code and logs in once
 * the agreement box is checked. Clicks go through onClick to LoginPresenter. The presenter calls
 * back onMsgCodeSent, which disables the obtain button and runs a per-second countdown, while
 * doLogin clears the code field and stops that countdown. The fragment stays on EventBus from
 * onCreate to onDestroy to receive a phone number as a String event, and it posts a LoginBean
 * naming JDLoginFragment when the phone_login view is tapped. The login button is enabled only
 * while both fields hold non-blank text.
 */
package com.nordarex.qipei.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jd.rx_net_login_lib.util.PhoneUtils;
import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.LoginActivityNew;
import com.nordarex.qipei.bean.LoginBean;
import com.nordarex.qipei.presenter.LoginPresenter;
import com.nordarex.qipei.utils.AgreementLinkUtil;
import com.nordarex.qipei.utils.KeyboardUtil;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.widget.CountdownTimer;
import com.nordarex.qipei.widget.LoginEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.obsarix.bdcodehelper.util.ClickUtils;
import com.obsarix.bdcodehelper.util.MessageUtils;
public class PhoneLoginFragment extends BaseJDLoginFragment implements View.OnClickListener,
        LoginActivityNew.FragmentViewProvider, LoginEditText.TextChangeListener {

    private LoginEditText phoneInput;
    private LoginEditText codeInput;
    private TextView obtainCodeButton;
    private Button loginButton;

    private LoginPresenter loginPresenter;
    private FrameLayout agreementLayout;
    private LinearLayout agreementContainer;

    /**
     * At most one timer runs at a time, because startCountDown cancels the old one before making a
     * new one.
     */
    private CountdownTimer countDownTimer = null;
    private TextView serviceAgreementView;
    private TextView privacyAgreementView;
    private TextView phoneLoginView;

    private RadioButton agreeRadio;
    /**
     * Mirrors the radio's checked state; it starts false, so the first tap checks the box.
     */
    private boolean agreed;
    private TextView agreeTextView;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_phone_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps this fragment subscribed
        // for its whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            phoneInput.getEtInput().setText(phone);
        }
    }

    @Override
    protected void initView() {
        phoneInput = findViewById(R.id.login_phone_number_et);
        phoneLoginView = findViewById(R.id.phone_login);

        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);

        phoneLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new LoginBean("JDLoginFragment"));
            }
        });

        agreeRadio = findViewById(R.id.radio_btn);
        agreeTextView = findViewById(R.id.text_content);

        // The agreement box's state is toggled by hand on each tap (a radio button would only
        // check itself before its listener runs), so it can also be unchecked; the text next to it
        // toggles the same way.
        agreeRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeRadio.setChecked(agreed = !agreed);
            }
        });

        agreeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agreeRadio.setChecked(agreed = !agreed);
            }
        });

        codeInput = findViewById(R.id.login_phone_code_input_et);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        obtainCodeButton = findViewById(R.id.login_phone_code_obtain_btn);
        loginButton = findViewById(R.id.login_phone_login_btn);

        agreementLayout = findViewById(R.id.fg_agreement);

        agreementContainer = findViewById(R.id.include_agreement);
        serviceAgreementView = findViewById(R.id.tv_login_service_agreement);
        privacyAgreementView = findViewById(R.id.tv_login_privacy_agreement);

        // The saved phone number is Base64-encoded and is decoded into bytes here to prefill the
        // field.
        if (phoneInput != null && phoneInput.getEtInput() != null && !TextUtils.isEmpty(LoginHelper.getUserPhone())) {
            String phone = new String(Base64.decode(LoginHelper.getUserPhone().getBytes(),
                    Base64.DEFAULT));
            phoneInput.getEtInput().setText(phone);
        }

        obtainCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        phoneInput.setTextListener(this);
        codeInput.setTextListener(this);
        AgreementLinkUtil.getInstance().setAgreementLinks(activity, serviceAgreementView, privacyAgreementView);
    }

    @Override
    protected void initData() {
        loginPresenter = new LoginPresenter(activity, this);
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void onClick(View v) {
        // When ClickUtils.isFastClick() returns true, the tap is ignored (the name suggests a repeat-click guard).
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.login_phone_code_obtain_btn) { // 获取验证码
            KeyboardUtil.hideKeyboard(activity, codeInput);
            // A code is requested only when the trimmed phone is non-empty and passes
            // PhoneUtils.isMobileNumber; otherwise a toast is shown.
            String phone = phoneInput.getText().toString().trim();

            if (TextUtils.isEmpty(phone) || !PhoneUtils.isMobileNumber(phone)) {
                ToastUtils.show(activity, getString(R.string.login_need_real_phone_number));
                return;
            }
            loginPresenter.startPhoneVerifyCodeLogin(phoneInput.getText().toString().trim());
        } else if (id == R.id.login_phone_login_btn) { // 登录按钮
            // The agreement is checked through the radio's own state, which the two click handlers
            // keep in step with agreed.
            if (!agreeRadio.isChecked()) {
                MessageUtils.showToast(activity, "请先勾选协议");
            } else {
                KeyboardUtil.hideKeyboard(activity, codeInput);
                // The click is reported with the trimmed phone before the presenter checks the
                // code.
                sendClick("hyt_1589332252828|2", phoneInput.getText().toString().trim());
                loginPresenter.checkVerifyCode(phoneInput.getText().toString().trim(),
                        codeInput.getText().toString().trim());
            }
        }
    }

    @Override
    public void onInputChanged() {
        // Both LoginEditText fields call this through setTextListener(this), so the button state
        // follows every edit in either field.
        boolean isValidate = phoneInput.getText().toString().trim().length() > 0
                && codeInput.getText().toString().trim().length() > 0;
        if (isValidate) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    @Override
    public void onMsgCodeSent(int interval) {
        obtainCodeButton.setEnabled(false);
        // interval is in seconds; the raw number shows until the first tick replaces it with the
        // formatted countdown text.
        obtainCodeButton.setText(String.valueOf(interval));
        startCountDown(interval, 1000);
    }

    private void startCountDown(int interval, long step) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // interval seconds become milliseconds, so an interval of 60 gives a 60000 ms timer
        // ticking every step of 1000 ms.
        countDownTimer = new CountdownTimer(interval * 1000, step) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so 59,999 ms left shows as 59.
                int count = (int) (millisUntilFinished / 1000L);
                obtainCodeButton.setText(activity.getString(R.string.verify_code_sec,
                        count));
            }

            @Override
            public void onFinish() {
                obtainCodeButton.setEnabled(true);
                // The button is re-enabled even when activity is null; only the text change needs
                // the activity.
                if (activity != null) {
                    obtainCodeButton.setText(activity.getResources().getString(R.string.re_get_verify_code));
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public View getAgreementView() {
        return agreementLayout;
    }

    //清空验证码并重置倒计时
    @Override
    void doLogin() {
        // Acts only when the view exists and the fragment is attached, since getString needs an
        // attached fragment. The button is reset to login_get_verify_code, not to the
        // re_get_verify_code text used when the countdown finishes.
        if (isViewCreated && isAdded()) {
            if (codeInput != null && codeInput.getEtInput() != null) {
                codeInput.getEtInput().setText("");
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (obtainCodeButton != null) {
                obtainCodeButton.setEnabled(true);
                obtainCodeButton.setText(getString(R.string.login_get_verify_code));
            }
        }
    }
}
