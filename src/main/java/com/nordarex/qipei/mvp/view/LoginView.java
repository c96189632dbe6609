/*
 * onCountdownTick hands over ready-made text, so the view does no counting of its own.
 */
package com.nordarex.qipei.mvp.view;

/**
 * The staff (ERP) login form as LoginPresenter2 drives it: the verify-code button's states.
 */
public interface LoginView {
    void onCountdownStarted();

    void onCountdownTick(String text);

    void onCountdownFinished();

    void resetVerifyCodeButton();

    void onVerifyCodeIdle();
}
