/*
 * Serves the message screen. It pages the message list and marks or deletes single messages
 * through QipeiApi, and it loads account shop data through RetailApiService. All results go to a
 * MessageContract.MessageCallback. List and delete results reach the view only on status 200,
 * while the account call shows any non-null bean. The list body is built with a fastjson
 * JSONObject and the account request with GsonUtils. Each call creates its own service proxy, and
 * no state is shared between calls beyond the activity and view.
 */
package com.nordarex.qipei.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.utils.LoginHelper;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.nordarex.qipei.R;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AccountShoBean;
import com.nordarex.qipei.bean.DelMsgDataBean;
import com.nordarex.qipei.bean.MsgListDataBean;
import com.nordarex.qipei.bean.MsgReadDataBean;
import com.nordarex.qipei.callback.MessageContract;

import java.util.HashMap;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.obsarix.bdcodehelper.util.GsonUtils;
public class MessagePresenter {
    private BaseActivity activity;
    private MessageContract.MessageCallback view;

    public MessagePresenter(BaseActivity activity, MessageContract.MessageCallback view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Requests one page of messages; pageNo and pageSize go into the JSON object, whose toString
     * becomes the body text.
     */
    public void loadMessageList(int pageNo, int pageSize) {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (null != api) {
            JSONObject param = null;
            try {
                param = new JSONObject();
                param.put("pageNo", pageNo);
                param.put("pageSize", pageSize);

                String authorization = "Content-Type, application/json";
                String requestBody = param.toString();

                api.getMsgList(RequestBody.create(MediaType.parse(authorization), requestBody))
                        .compose(new SchedulerTransformer<>())
                        .subscribe(new RequestObserver<MsgListDataBean>(activity, null, false, true, false) {
                            @Override
                            public void onSuccess(MsgListDataBean data) {
                                handleMessageList(data);
                            }

                            protected void handleMessageList(MsgListDataBean data) {
                                // A null or non-200 reply sends a fixed error text to onError and
                                // stops there.
                                if (null == data || data.getStatus() != 200) {
                                    view.onError("没有获取到数据");
                                    return;
                                }
                                view.onMsgListLoaded(data);
                            }

                            @Override
                            public void onFail(Throwable e) {
                                // Transport failures use the net_error_try_later string from
                                // resources instead of the fixed text.
                                view.onError(activity.getResources().getString(R.string.net_error_try_later));

                            }

                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sends the read mark for one message; the id is passed directly, with no request body.
     */
    public void markMessageRead(long id) {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (null != api) {
            api.markMsgRead(id)
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new RequestObserver<MsgReadDataBean>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(MsgReadDataBean data) {
                            handleMarkRead(data);
                        }

                        protected void handleMarkRead(MsgReadDataBean data) {

                        }

                        @Override
                        public void onFail(Throwable e) {

                        }
                    });
        }
    }

    /**
     * Deletes one message by id. On status 200 onMsgDeleted receives the bean; otherwise onFailure
     * is called.
     */
    public void deleteMessage(long id) {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (null != api) {

            api.deleteMsg(id)
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new RequestObserver<DelMsgDataBean>(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(DelMsgDataBean data) {
                            handleDelete(data);
                        }

                        protected void handleDelete(DelMsgDataBean data) {
                            if (data.getStatus() == 200) {
                                view.onMsgDeleted(data);
                            } else {
                                // Both a non-200 reply and a transport failure report an empty
                                // message through onFailure.
                                view.onFailure("");
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            view.onFailure("");
                        }
                    });
        }
    }

    /**
     * Builds the account-shop request from a map of client fields, serializes it with GsonUtils
     * and sends it under the rebate_account_shop method name. It uses the netNew ServiceFactory
     * rather than SxServiceFactory.
     */
    public void loadAccountShop() {
        RetailApiService apiService = ServiceFactory.create(RetailApiService.class, "");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("clientIdentify", 1);
        hashMap.put("loginType", LoginHelper.getLoginType());
        hashMap.put("source", "");
        hashMap.put("version", "1.0");
        // A new random requestId is made on each call, so every call carries its own id.
        hashMap.put("requestId", UUID.randomUUID().toString());
        String data = GsonUtils.toJson(hashMap);
        apiService
                .getAccountShop("rebate_account_shop", data)
                .compose(new SchedulerTransformer<AccountShoBean>())
                .subscribe(new RequestObserver<AccountShoBean>(activity,activity,false,true,false) {
                    @Override
                    public void onSuccess(AccountShoBean accountShoBean) {
                        handleAccountShop(accountShoBean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A failure is only logged; the view is not told.
                        Log.i("requestMessage","====load message fail===");
                    }

                    void handleAccountShop(AccountShoBean messageListBean){
                        // Any non-null bean is shown; its status is not checked, unlike in the
                        // list and delete handlers.
                        if(null != messageListBean){
                            Log.i("requestMessage","==== messageListBean not null ===");
                            view.onAccountShown(messageListBean);
                        }else{
                            Log.i("requestMessage","==== messageListBean null ===");
                            view.onError("没有获取到数据");
                        }
                    }
                });
    }

    public void release() {
    }

    public void handleAccount(long fromId, long toId) {
    }
}
