/*
 * Process-wide singleton that gates calls needing the encrypted token. checkToken runs the call at
 * once when a token is cached. Otherwise it requests one with a fresh random requestId, caches it
 * from a successful reply, and then runs the call. invoke performs the call by reflection: it
 * builds a presenter from the activity and calls the named method on it with the action name, the
 * params and false.
 */
package com.nordarex.qipei.token;

import android.app.Activity;
import android.text.TextUtils;

import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.jd.rx_net_login_lib.netNew.bean.BaseResponse_New;
import com.nordarex.qipei.token.bean.EncryptTokenBean;
import com.nordarex.qipei.upload.RetailApiService;
import com.obsarix.bdcodehelper.util.GsonUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.UUID;

/**
 * Runs a gateway call that needs the encrypted token: the token is fetched once (getEncryptToken)
 * and kept, then the named method of the caller's presenter, {@code (String action, HashMap params,
 * boolean showLoading)}, runs on a presenter made from the activity.
 */
public class TokenManager {
    private static final TokenManager INSTANCE = new TokenManager();

    /**
     * Volatile, so a token written on the reply thread is seen by later checkToken calls on other
     * threads. It is null until the first successful fetch and is never cleared here.
     */
    private volatile String token;

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null before any successful fetch.
     */
    public String getToken() {
        return token;
    }

    public void checkToken(final Class<?> presenterClass, final String methodName, final Activity activity,
                           final String actionName, final HashMap<String, Object> params) {
        // A cached token skips the network entirely, and the params pass through unchanged.
        if (!TextUtils.isEmpty(token)) {
            invoke(presenterClass, methodName, activity, actionName, params);
            return;
        }
        HashMap<String, Object> body = new HashMap<>();
        body.put("version", "1.0");
        // A new UUID per fetch gives each token request its own id.
        body.put("requestId", UUID.randomUUID().toString());
        ServiceFactory.create(RetailApiService.class, "")
                .getEncryptToken("getEncryptToken", GsonUtils.toJson(body))
                .compose(new SchedulerTransformer<BaseResponse_New<EncryptTokenBean>>())
                .subscribe(new RequestObserver<BaseResponse_New<EncryptTokenBean>>(activity, null, false, false) {
                    @Override
                    public void onSuccess(BaseResponse_New<EncryptTokenBean> response) {
                        // The call runs only for code 0 with a non-empty token. Any other reply,
                        // like a failure, leaves the token unset and the call not made.
                        if (response != null && response.getCode() == 0 && response.getData() != null
                                && !TextUtils.isEmpty(response.getData().getToken())) {
                            token = response.getData().getToken();
                            invoke(presenterClass, methodName, activity, actionName, params);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }

    private void invoke(Class<?> presenterClass, String methodName, Activity activity, String actionName,
                        HashMap<String, Object> params) {
        // Without a class or a method name there is nothing to call.
        if (presenterClass == null || TextUtils.isEmpty(methodName)) {
            return;
        }
        try {
            Object presenter = null;
            // Takes the first constructor, in the order getDeclaredConstructors returns them,
            // whose every parameter accepts the activity, and passes the activity for each one.
            // For example, (Activity) or (Context) fits, but (String) does not. A no-argument
            // constructor also fits, because the inner loop never runs for it.
            for (Constructor<?> constructor : presenterClass.getDeclaredConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                Object[] args = new Object[types.length];
                boolean fits = true;
                for (int i = 0; i < types.length; i++) {
                    fits &= types[i].isInstance(activity);
                    args[i] = activity;
                }
                if (fits) {
                    // Needed so private or package-private constructors can be called.
                    constructor.setAccessible(true);
                    presenter = constructor.newInstance(args);
                    break;
                }
            }
            // The method must be declared on presenterClass itself with exactly (String, HashMap,
            // boolean). getDeclaredMethod does not find inherited ones.
            Method method = presenterClass.getDeclaredMethod(methodName, String.class, HashMap.class, boolean.class);
            method.setAccessible(true);
            // showLoading is always passed as false.
            method.invoke(presenter, actionName, params, false);
        } catch (Exception e) {
            // Any reflection error or exception from the target is printed here, and none reaches
            // the caller.
            e.printStackTrace();
        }
    }
}
