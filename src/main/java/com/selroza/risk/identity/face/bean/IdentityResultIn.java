/*
 * Serializable, like its nested Data, so the answer can travel in an Intent or Bundle.
 */
package com.selroza.risk.identity.face.bean;

import java.io.Serializable;

/**
 * The verify server's answer to a face check: code 0 passes; data carries the verify id and the
 * prompt for a refusal.
 */
public class IdentityResultIn implements Serializable {
    /**
     * Starts at -1, so an answer without a code field never reads as a pass.
     */
    private int code = -1;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String verifyId;
        private String promptMsg;

        public String getVerifyId() {
            return verifyId;
        }

        public String getPromptMsg() {
            return promptMsg;
        }
    }
}
