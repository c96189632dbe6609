/*
 * Maps engine action and state codes to fixed Chinese hint strings.
 */
package com.selroza.risk.identity.face.presenter;

/**
 * The hint shown to the user for the current liveness action, and for the engine's per-frame
 * states during a silent check.
 */
public class TipTextHelper {

    public String getTipTextByActionType(int actionType) {
        // Mouth, blink, head shake and nod prompts; any other code asks the user to face the
        // screen.
        switch (actionType) {
            case 1002:
                return "请张张嘴";
            case 1003:
                return "请眨眨眼";
            case 1004:
                return "请左右摇头";
            case 1005:
                return "请上下点头";
            default:
                return "请正对屏幕";
        }
    }

    /** "" for a state with no hint of its own. */
    public String getSilentTipTextByCallbackType(int callbackType) {
        // 1001 shows a verifying message, and 1015 asks the user to move the face into the frame.
        switch (callbackType) {
            case 1001:
                return "验证中";
            case 1015:
                return "请将脸移入框内";
            default:
                return "";
        }
    }
}
