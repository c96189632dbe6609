/*
 * Keeps one verification's SDK-side values: the session id is set when the object is made and can
 * be replaced later, while both tokens stay null until they are set.
 */
package com.selroza.risk.identity.verify.bean;

import java.util.UUID;

/**
 * The SDK's own values of one verification: the local session id (new on each attempt), the
 * verify token and the ID-card token the OCR step gave.
 */
public class IdentitySdkParams {
    /**
     * Read by the policy loader and posted as "sdkVerifyid".
     */
    private String sessionId = UUID.randomUUID().toString();
    private String verifyToken;
    private String idCardToken;

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Replaces the id with a new random UUID and leaves both tokens as they are.
     */
    public void buildLocalSessionId() {
        sessionId = UUID.randomUUID().toString();
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }

    public String getIdCardToken() {
        return idCardToken;
    }

    public void setIdCardToken(String idCardToken) {
        this.idCardToken = idCardToken;
    }
}
