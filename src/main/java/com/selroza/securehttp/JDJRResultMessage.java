/*
 * Pairs a raw result byte array with an error code string, both set once by the constructor.
 */
package com.selroza.securehttp;

public class JDJRResultMessage {


    private byte [] resultMsg;
    private String resutError;
    public JDJRResultMessage(byte[] resultMsg,
            String resutError) {
        super();
        this.resultMsg = resultMsg;
        this.resutError = resutError;
    }
    public String getErrorCode() {
        return resutError;
    }
    
    public byte[] getResult() {
        return resultMsg;
    }
    
    public String getResultString() {
        // Null or empty bytes give an empty string; other bytes decode with the platform default
        // charset.
        if (resultMsg == null || resultMsg.length == 0)
            return "";
        return new String(resultMsg);
    }
    
    
}
