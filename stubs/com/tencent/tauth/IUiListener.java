/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves and which needs the QQ app.
 * Told how a QQ call (a share) ended.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
