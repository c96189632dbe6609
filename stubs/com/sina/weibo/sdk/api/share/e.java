/*
 * Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk), which no registry serves in this shape and which
 * needs the Weibo app.
 * e is IWeiboHandler's name in a ProGuard-shrunk build, a_2 its Response, told how a share ended.
 */
package com.sina.weibo.sdk.api.share;

public interface e {

    interface a_2 {

        void onResponse(c_2 response);
    }
}
