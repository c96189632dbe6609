/*
 * Filled by WJLoginInland.failResult and handed to onFail or a fail processor's method. replyCode
 * is a signed byte, so mask it with 0xff before comparing, as the processors do. intVal is 0 and
 * strVal and jumpResult are null when the answer lacked those TLVs.
 */
package jd.wjlogin_sdk.model;

/**
 * A call the server refused: its reply code, the message shown for it, and what the answer carried
 * with it (a text such as a captcha session id, a number, and where to verify).
 */
public final class FailResult {
    private byte replyCode;
    private String message;
    private String strVal;
    private int intVal;
    private JumpResult jumpResult;

    public byte getReplyCode() {
        return replyCode;
    }

    public void setReplyCode(byte replyCode) {
        this.replyCode = replyCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStrVal() {
        return strVal;
    }

    public void setStrVal(String strVal) {
        this.strVal = strVal;
    }

    public int getIntVal() {
        return intVal;
    }

    public void setIntVal(int intVal) {
        this.intVal = intVal;
    }

    public JumpResult getJumpResult() {
        return jumpResult;
    }

    public void setJumpResult(JumpResult jumpResult) {
        this.jumpResult = jumpResult;
    }
}
