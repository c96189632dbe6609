/*
 * Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk), which no registry serves in this shape and which
 * needs the Weibo app.
 * c_2 is BaseResponse's name in a ProGuard-shrunk build: a = transaction, b = errCode (0 ok, 1 cancel,
 * 2 failed), c = errMsg.
 */
package com.sina.weibo.sdk.api.share;

public class c_2 {

    public String a;
    public int b;
    public String c;
}
