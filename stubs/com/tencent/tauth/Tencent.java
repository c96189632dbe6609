/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves and which needs the QQ app.
 * Without the QQ app no call reaches QQ, so no result comes back: onActivityResultData finds no QQ
 * result in what it is given and tells the listener nothing.
 */
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
