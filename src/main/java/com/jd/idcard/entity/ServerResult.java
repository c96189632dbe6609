/*
 * Holds one anti-fake check result, filled in by AntiFakeChecker.
 */
package com.jd.idcard.entity;

import org.json.JSONObject;

/**
 * The anti-fake server's check of a read card: resultCode 0 genuine (cardType, detail), -4 refused
 * (errorCode, message; notExpired tells whether a refused back side was still valid), -1 no answer.
 */
public class ServerResult {
    public int resultCode = -1;
    public int errorCode;
    public String message;
    public String verifyId;
    public int cardType;
    /**
     * Starts true and stays so unless the server's data says otherwise, including when no answer
     * arrived.
     */
    public boolean notExpired = true;
    public JSONObject detail = new JSONObject();
}
