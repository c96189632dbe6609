/*
 * Turns a function id and a JSON body into one HttpSetting, queues it on the given group, and
 * wraps the caller's listener. The public flags are read when addUseCache runs, so they must be
 * set before the call. For each error, the wrapper then decides whether the user sees a toast and
 * whether the caller hears of it.
 */
package com.weltetia.common.utils;

import android.view.ViewGroup;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.sdk.jdtoast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a cart request through a request group with the flags the controller set on it: the host, whether a
 * failure is shown to the user (isNotifyUser) and whether the loading mark shows (isProduct).
 */
public class CartHttpCacheUtil {
    public boolean needError;
    public boolean isUseLocalCookie;
    public boolean isNotifyUser;
    public boolean isProduct;
    public String host;
    public JDGetWayQueueTools.OnQueueCancelListener cancelListener;
    private ViewGroup loadingContainer;

    public void setLoadingContainer(ViewGroup loadingContainer) {
        this.loadingContainer = loadingContainer;
    }

    public void addUseCache(final IMyActivity myActivity, HttpGroup httpGroup, String functionId, String body,
                            final HttpGroup.OnCommonListener listener) {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId(functionId);
        // With no host set, the setting keeps whatever host it defaults to.
        if (host != null) {
            httpSetting.setHost(host);
        }
        try {
            httpSetting.setJsonParams(new JSONObject(body));
        } catch (JSONException e) {
            // A body that is not valid JSON fails here, before anything is queued.
            throw new IllegalArgumentException(e);
        }
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setNotifyUser(isNotifyUser);
        httpSetting.setEffect(isProduct ? 1 : 0);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams settingParams) {
                // Ready and end events pass straight through; a null caller listener just drops
                // them.
                if (listener != null) {
                    listener.onReady(settingParams);
                }
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                if (listener != null) {
                    listener.onEnd(httpResponse);
                }
            }

            @Override
            public void onError(final HttpError httpError) {
                // The toast goes through the screen's post, so it runs where the screen runs
                // posted work rather than on the thread that delivers the error.
                if (isNotifyUser && myActivity != null) {
                    myActivity.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(myActivity.getThisActivity(), httpError.getMessage());
                        }
                    });
                }
                // needError defaults to false, so unless it is set the caller's onError is never
                // called, and a failure shows only as the toast, if any.
                if (needError && listener != null) {
                    listener.onError(httpError);
                }
            }
        });
        httpGroup.add(httpSetting);
    }
}
