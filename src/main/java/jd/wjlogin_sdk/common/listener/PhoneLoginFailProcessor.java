/*
 * The phone-login counterpart of LoginFailProcessor, reached through OnCommonCallback or
 * OnDataCallback. Its code table differs: 0xb4 and 0x73 get their own methods, while 0x08, 0x0b,
 * 0x64 and 0x6a, which the password processor separates, fall to onCommonHandler here.
 */
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.FailResult;

/** Handles a refused phone/SMS-code login, one method per kind of reply code. */
public abstract class PhoneLoginFailProcessor {
    public abstract void handle0xb4(FailResult failResult);

    public abstract void handle0x73(FailResult failResult);

    public abstract void onCommonHandler(FailResult failResult);

    public abstract void accountNotExist(FailResult failResult);

    public abstract void handleBetween0x7bAnd0x7e(FailResult failResult);

    public abstract void handleBetween0x77And0x7a(FailResult failResult);

    public abstract void onSendMsg(FailResult failResult);

    public abstract void onSendMsgWithoutDialog(FailResult failResult);

    /** Hands a refused phone login to the method for its reply code. */
    final void dispatch(FailResult failResult) {
        // Masking turns the signed byte into 0..255. 0xb4 arrives as -76, becomes 180, and so
        // reaches handle0xb4.
        int code = failResult.getReplyCode() & 0xff;
        if (code == 0xb4) {
            handle0xb4(failResult);
        } else if (code == 0x73) {
            handle0x73(failResult);
        } else if (code >= 0x7b && code <= 0x7e) {
            handleBetween0x7bAnd0x7e(failResult);
        } else if (code >= 0x77 && code <= 0x7a) {
            handleBetween0x77And0x7a(failResult);
        } else if (code == 0x07) {
            accountNotExist(failResult);
        } else if (code == 0x80) {
            onSendMsg(failResult);
        } else if (code == 0x81) {
            onSendMsgWithoutDialog(failResult);
        } else {
            onCommonHandler(failResult);
        }
    }
}
