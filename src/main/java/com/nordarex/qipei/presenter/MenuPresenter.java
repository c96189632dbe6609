/*
 * Loads role menus from RetailApiService and hands the result to a MenuCallback, passing null when
 * the request fails. Both loaders send a gateway method name plus a one-entry map serialized to
 * JSON. They apply SchedulerTransformer, a LoadingTransformer and the activity's lifecycle binding
 * before subscribing. The loading field is read when each observer is built, so setLoading must be
 * called before a load for it to have any effect. The create factory and setLoading's returned
 * instance allow chained setup.
 */
package com.nordarex.qipei.presenter;

import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.UserRoleMenuModel;

import java.util.HashMap;

public class MenuPresenter {
    private BaseActivity activity;
    /**
     * Starts as true and can only be switched off. It is passed as the third RequestObserver
     * argument in both loaders.
     */
    private boolean loading = true;

    public MenuPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * A static factory that only wraps the constructor, so it can be chained with setLoading.
     */
    public static MenuPresenter create(BaseActivity activity) {
        return new MenuPresenter(activity);
    }

    // The argument is ignored: this always turns loading off.
    public MenuPresenter setLoading(boolean loading){
        this.loading = false;
        return this;
    }



    /**
     * Requests the menu under parentId through the userRole gateway method. The params map only
     * ever holds one key, so it is created with capacity 1.
     */
    public void loadUserRoleMenu(String parentId,
                                 final MenuCallback callback){
        RetailApiService apiService = ServiceFactory.create(RetailApiService.class);
        if(null != apiService){
            HashMap<String,String> params = new HashMap<>(1);
            params.put("parentId",parentId);
            apiService.getUserRoleMenu("diqinGw.user.userRole", JsonUtils.toJson(params).toString())
                    .compose(new SchedulerTransformer<>())
                    .compose(new LoadingTransformer<UserRoleMenuModel>(activity,true))
                    .compose(activity.bindToLifecycle())
                    .subscribe(new RequestObserver<UserRoleMenuModel>(activity,activity,loading,true,true) {
                        @Override
                        public void onSuccess(UserRoleMenuModel model) {
                            handleMenu(model);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            e.printStackTrace();
                            if(null != callback){
                                // On failure callers receive null, so showMenu must handle a null
                                // model.
                                callback.showMenu(null);
                            }
                        }

                        void handleMenu(UserRoleMenuModel model){
                            // A null callback is allowed; the model is then simply dropped.
                            if(null != callback){
                                callback.showMenu(model);
                            }
                        }
                    });
        }
    }

    /**
     * Uses the same pipeline as loadUserRoleMenu but looks the menu up by code through the
     * getMenuByCode method. The result is still decoded as a UserRoleMenuModel.
     */
    public void loadMenuByCode(String code,
                               final MenuCallback callback){
        RetailApiService apiService = ServiceFactory.create(RetailApiService.class);
        if(null != apiService){
            HashMap<String,String> params = new HashMap<>(1);
            params.put("code",code);
            apiService.getUserRoleMenu("diqinGw.user.getMenuByCode", JsonUtils.toJson(params).toString())
                    .compose(new SchedulerTransformer<>())
                    .compose(new LoadingTransformer<UserRoleMenuModel>(activity,false))
                    .compose(activity.bindToLifecycle())
                    .subscribe(new RequestObserver<UserRoleMenuModel>(activity,activity,loading,true,true) {
                        @Override
                        public void onSuccess(UserRoleMenuModel model) {
                            handleMenu(model);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            e.printStackTrace();
                            if(null != callback){
                                callback.showMenu(null);
                            }
                        }

                        void handleMenu(UserRoleMenuModel model){
                            if(null != callback){
                                callback.showMenu(model);
                            }
                        }
                    });
        }
    }

    public interface MenuCallback{
        void showMenu(UserRoleMenuModel model);
    }
}
