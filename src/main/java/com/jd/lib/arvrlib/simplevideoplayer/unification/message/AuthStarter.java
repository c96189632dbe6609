package com.jd.lib.arvrlib.simplevideoplayer.unification.message;

/**
 * 用于唤起工程那完成相应的账户校验逻辑
 */
public interface AuthStarter {
    /**
     * 完成相应的登录逻辑，在AuthCallback中完成回调操作
     */
    void startAuth(AuthCallback callback);
}
