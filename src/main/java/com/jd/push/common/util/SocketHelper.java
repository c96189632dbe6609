/*
 * Builds the socket addresses for the long and short connections from the host and port that
 * CommonUtil returns for each. When a saved host is empty or its port is 0, a fixed default host
 * with port 2000 is used instead.
 */
package com.jd.push.common.util;

import android.content.Context;
import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

/**
 * socket帮助类
 */
public class SocketHelper {
    private static SocketHelper instance;

    /**
     * Created on first call and reused after that.
     */
    public static SocketHelper getInstance() {
        if (instance == null) {
            instance = new SocketHelper();
        }
        return instance;
    }

    public SocketAddress getLongAddress(Context context) {
        String host = CommonUtil.getLongHost(context);
        int port = CommonUtil.getLongPort(context);
        LogUtils.getInstance().e("SocketHelper", "长链接保存地址,host:%s,port:%s", host, port);
        // Host and port are replaced together: a saved host with port 0 still falls back to the
        // default host.
        if (TextUtils.isEmpty(host) || 0 == port) {
            host = "cloudpush.example";
            port = 2000;
        }
        // This InetSocketAddress constructor tries to resolve the host name, so the call can wait
        // on DNS lookup.
        SocketAddress socketAddress = new InetSocketAddress(host, port);
        LogUtils.getInstance().e("SocketHelper", "创建Socket长链接,host:%s,port:%s", host, port);
        return socketAddress;
    }

    public SocketAddress getShortAddress(Context context) {
        String host = CommonUtil.getShortHost(context);
        int port = CommonUtil.getShortPort(context);
        LogUtils.getInstance().e("SocketHelper", "短链接保存地址,host:%s,port:%s", host, port);
        // Same fallback rule as the long connection, with its own default host.
        if (TextUtils.isEmpty(host) || 0 == port) {
            host = "cloudreport.example";
            port = 2000;
        }
        SocketAddress socketAddress = new InetSocketAddress(host, port);
        LogUtils.getInstance().e("SocketHelper", "创建Socket短链接,host:%s,port:%s", host, port);
        return socketAddress;
    }
}
