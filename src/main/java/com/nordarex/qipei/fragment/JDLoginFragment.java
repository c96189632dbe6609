/*
 * Collects an account and password, enables the login button only while both are non-blank, and
 * sends them to LoginPresenter once the agreement box is checked. The agreement state lives in the
 * agreed flag; each tap flips the flag and pushes it into the radio button, while the login click
 * reads the radio button itself. doLogin overrides the base class hook and only empties the
 * password field, and only once the view exists and the fragment is attached.
 */
package com.nordarex.qipei.fragment;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.LoginActivityNew;
import com.nordarex.qipei.presenter.LoginPresenter;
import com.nordarex.qipei.utils.AgreementLinkUtil;
import com.nordarex.qipei.utils.KeyboardUtil;
import com.nordarex.qipei.widget.LoginEditText;

import com.obsarix.bdcodehelper.util.ClickUtils;
import com.obsarix.bdcodehelper.util.MessageUtils;

/**
 * 账号密码登录: account and password through the login SDK's password login (LoginPresenter.startLogin). Shown by
 * LoginActivityNew when the phone form asks for it ("账号密码登录").
 */
public class JDLoginFragment extends BaseJDLoginFragment implements View.OnClickListener,
        LoginActivityNew.FragmentViewProvider, LoginEditText.TextChangeListener {

    private LoginEditText accountInput;
    private LoginEditText passwordInput;
    private Button loginButton;
    private RadioButton agreeRadio;
    /**
     * Kept beside the radio button because a RadioButton tap on its own can only check it, never
     * uncheck it; the flag lets a second tap clear the box.
     */
    private boolean agreed;
    private FrameLayout agreementLayout;

    private LoginPresenter loginPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_jd_login;
    }

    @Override
    protected void initView() {
        accountInput = findViewById(R.id.login_jd_account_et);
        passwordInput = findViewById(R.id.login_jd_password_et);
        // The password variation masks the typed characters.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        loginButton = findViewById(R.id.login_jd_login_btn);
        agreeRadio = findViewById(R.id.radio_btn);
        agreementLayout = findViewById(R.id.fg_agreement);

        // As on the phone form, the box and its text toggle the agreement on each tap.
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The assignment flips the flag first and then applies it: false becomes true, and
                // the box is checked.
                agreeRadio.setChecked(agreed = !agreed);
            }
        };
        agreeRadio.setOnClickListener(toggle);
        findViewById(R.id.text_content).setOnClickListener(toggle);

        loginButton.setOnClickListener(this);
        accountInput.setTextListener(this);
        passwordInput.setTextListener(this);
        AgreementLinkUtil.getInstance().setAgreementLinks(activity,
                (TextView) findViewById(R.id.tv_login_service_agreement),
                (TextView) findViewById(R.id.tv_login_privacy_agreement));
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
        // A fast repeated tap is dropped before any other check, so a double tap sends one login
        // at most.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!agreeRadio.isChecked()) {
            MessageUtils.showToast(activity, "请先勾选协议");
        } else {
            // Both values are trimmed, so leading and trailing spaces never reach the presenter.
            KeyboardUtil.hideKeyboard(activity, passwordInput);
            loginPresenter.startLogin(accountInput.getText().toString().trim(),
                    passwordInput.getText().toString().trim(), false);
        }
    }

    @Override
    public void onInputChanged() {
        // Text made only of spaces counts as empty: "  " trims to length 0 and keeps the button
        // disabled.
        loginButton.setEnabled(accountInput.getText().toString().trim().length() > 0
                && passwordInput.getText().toString().trim().length() > 0);
    }

    @Override
    public void onMsgCodeSent(int interval) {
        // The password login asks for no SMS code, so the presenter never reports one here.
    }

    @Override
    public View getAgreementView() {
        return agreementLayout;
    }

    //清空密码
    @Override
    void doLogin() {
        // Before the view is created or after detaching, the input can be missing, so the clear is
        // skipped; the text goes into the inner edit field.
        if (isViewCreated && isAdded() && passwordInput != null) {
            passwordInput.getEtInput().setText("");
        }
    }
}
