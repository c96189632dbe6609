/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves and which needs the QQ app.
 * An error a QQ call reports.
 */
package com.tencent.tauth;

public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
