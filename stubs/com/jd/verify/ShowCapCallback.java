/*
 * Stand-in for the captcha SDK's callback (com.jd.verify, the maker's captcha SDK; no registry serves it).
 */
package com.jd.verify;

import com.jd.verify.model.IninVerifyInfo;

public interface ShowCapCallback {
    void showCap();

    void loadFail();

    void onSSLError();

    void showButton(int type);

    void invalidSessiongId();

    void onSuccess(IninVerifyInfo info);

    void onFail(String message);
}
