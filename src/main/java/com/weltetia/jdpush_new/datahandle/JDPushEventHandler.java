/*
 * Moves push work through EventBus. Callers pass an action code, command, payload and context to
 * sendJDMessage or sentCustomerEvent, which post a MessageEvent or CustomerEvent from one
 * background thread. The registered singleton receives these on EventBus async threads. Message
 * actions 1 and 4 go to JDPushMsgParse and JDPushMsgPackage, action 2 queues the login request,
 * and action 5 reacts to network changes; customer actions 6 and 7 connect or reconnect the
 * PushSocket. register must run, after getInstance has created the singleton, before posted events
 * reach these handlers.
 */
package com.weltetia.jdpush_new.datahandle;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.jd.push.common.util.LogUtils;
import com.jd.push.common.util.NetWorkUtil;
import com.weltetia.jdpush_new.connect.PushSocket;
import com.weltetia.jdpush_new.entity.CustomerEvent;
import com.weltetia.jdpush_new.entity.MessageEvent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JDPushEventHandler {
    private static JDPushEventHandler handler;
    private ExecutorService mPostMsgPool;
    private static final String TAG = JDPushEventHandler.class.getSimpleName();

    public JDPushEventHandler() {
        // One worker thread, so posts leave in the order they were submitted; handling in ASYNC
        // subscribers can still overlap.
        mPostMsgPool = Executors.newSingleThreadExecutor();
    }

    public static JDPushEventHandler getInstance() {
        if (handler == null) {
            handler = new JDPushEventHandler();
        }
        return handler;
    }


    public void register() {
        // register and unregister act on the static singleton rather than on this, so an object
        // built with the public constructor is never registered; the check avoids the EventBus
        // error on a second register.
        if (!EventBus.getDefault().isRegistered(handler)) {
            EventBus.getDefault().register(handler);
        }
    }

    public void unregister() {
        EventBus.getDefault().unregister(handler);
    }

    /**
     * Each event is handled on an EventBus background thread, so parsing and socket work stay off
     * the posting thread; action codes not listed are dropped.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(MessageEvent event) {
        final int action = event.getAction();
        final Context context = event.getConetxt();
        final short command = event.getCommand();
        final String msg = event.getMsgData();

        switch (action) {
            case 1://解析收到的消息
                JDPushMsgParse.getInstance().parseMessage(context, command, msg);
                break;
            case 4://打包并发送消息
                JDPushMsgPackage.getInstance().sendMessage(context, command, msg);
                break;
            case 2://连接成功
                connectSuccess(context);
                break;
            case 5://网络变化
                netWorkChanged(context);
                break;

            default:
                break;

        }


    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(CustomerEvent event) {
        int action = event.getAction();
        final Context context = event.getConetxt();

        switch (action) {
            case 6://启动服务
                initService(context);
                break;
            case 7://重连
                PushSocket.getInstance().reConnect(context);
                break;
            default:
                break;


        }

    }


    /**
     * The overloads differ only in their defaults: a missing command becomes 0 and a missing
     * message becomes null.
     */
    public void sendJDMessage(final int action, final Context context) {
        mPostMsgPool.execute(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new MessageEvent(action, (short) 0, null, context));
            }
        });

    }

    public void sendJDMessage(final int action, final String msg, final Context context) {
        mPostMsgPool.execute(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new MessageEvent(action, (short) 0, msg, context));
            }
        });

    }

    public void sendJDMessage(final int action, final short command, final Context context) {
        mPostMsgPool.execute(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new MessageEvent(action, command, null, context));
            }
        });

    }

    public void sendJDMessage(final int action, final short command, final String msg, final Context context) {
        mPostMsgPool.execute(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new MessageEvent(action, command, msg, context));
            }
        });

    }

    public void sentCustomerEvent(final int action, final Context context) {

        mPostMsgPool.execute(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new CustomerEvent(action, context));

            }
        });

    }


    private void initService(Context context) {
        //启动服务时要进行的动作
        LogUtils.getInstance().e("======", "initService...connect");
        PushSocket.getInstance().connect(context);
    }


    /**
     * Sends login command 2001 as action 4, which goes back through the executor and onEventAsync
     * to JDPushMsgPackage.sendMessage instead of being sent directly here.
     */
    private void connectSuccess(Context context) {
        //连接成功后发送登录请求
        JDPushEventHandler.getInstance().sendJDMessage(4, (short) 2001, null, context);
    }

    private void netWorkChanged(Context context) {
        // A network type of 0 or 1 closes the heartbeat and cancels its alarm; any other type
        // starts a PushSocket connect.
        int netType = NetWorkUtil.getNetWorkType(context);
        if (netType == 0 || netType == 1) {
            HeartbeatManager.getInstance().openOrCloseHeartBeat(context, false);
        } else {
            LogUtils.getInstance().e("======", "netWorkChanged...connect");
            PushSocket.getInstance().connect(context);
        }

    }


}
