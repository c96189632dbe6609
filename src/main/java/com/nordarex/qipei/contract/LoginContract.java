/*
 * Declares only the view side: a loading switch, the signal that the SMS went out, and two ways
 * into the safety check.
 */
package com.nordarex.qipei.contract;

/**
 * The phone login form as LoginPresenter drives it.
 */
public interface LoginContract {

    interface LoginView {
        /**
         * Takes the state wanted, so one method both shows the indicator with true and hides it
         * with false.
         */
        void showLoading(boolean loading);

        /** The SMS code went out; the next one may be asked for after interval seconds. */
        void onMsgCodeSent(int interval);

        /** The account must pass the safety check page at url with token. */
        void onJumpToVerify(String url, String token);

        /** As onJumpToVerify, after the user confirms message. */
        void onJumpToVerifyWithMessage(String url, String token, String message);
    }
}
