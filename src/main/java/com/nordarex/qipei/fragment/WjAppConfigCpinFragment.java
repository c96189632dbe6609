/*
 * Builds the account screen: a fixed grid of six shortcuts, the user's name, the app version with
 * an update dot, and buttons for logout, messages and settings. initView builds the grid and finds
 * the views. initData fills in the version and dot and requests the user's base info. A successful
 * reply is stored through LoginHelper, and refreshUserName reads the name back from there, also on
 * every resume. Logout goes through a confirmation sheet and then either a local exit for pin
 * logins or a remote quit call. After a local exit, or once the remote call succeeds, finishLogout
 * unbinds push, clears the session and returns to the login screen.
 */
package com.nordarex.qipei.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.jd.push.lib.MixPushManager;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.net.UserUtil;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.LoginActivityNew;
import com.nordarex.qipei.activity.MessageListActivity;
import com.nordarex.qipei.activity.SettingActivity;
import com.nordarex.qipei.adapter.ConfigGridAdapter;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.base.XstoreApp;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.LoginOutBean;
import com.nordarex.qipei.bean.UpdateVersionBean;
import com.nordarex.qipei.bean.UserBaseInfoModel;
import com.nordarex.qipei.bean.WjAppConfigListBean;
import com.nordarex.qipei.feedback.FeedbackLauncher;
import com.nordarex.qipei.mission.MissionWebviewActivity;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.utils.LoginInfoProvider;
import com.nordarex.qipei.utils.SessionUtils;
import com.nordarex.qipei.widget.dialog.WjActionSheetDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
public class WjAppConfigCpinFragment extends BaseFragment implements View.OnClickListener {
    private TextView versionView;

    private View redDot;
    private UpdateVersionBean updateBean;
    private TextView userNameView;
    private TextView addressView;
    private String pin;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {

        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_wjapp_cpin_config;
    }


    @Override
    protected void initView() {
        activity.hideNavigationBar();
        // Names and icons are parallel arrays; index i of each describes the same grid cell, and
        // ac is sized to match both.
        List<String> itemName = Arrays.asList("我的商品", "我的采购", "我的销售", "我的任务", "我的样机", "我的门店");

        int[] iconNameId = new int[]{R.mipmap.config_product, R.mipmap.config_purchase, R.mipmap.config_sales, R.mipmap.config_task, R.mipmap.config_demo, R.mipmap.config_store};

        GridView appConfigGrid = (GridView) findViewById(R.id.app_config_grid_view);

        WjAppConfigListBean[] ac = new WjAppConfigListBean[6];
        for (int i = 0; i < itemName.size(); i++) {
            WjAppConfigListBean app = new WjAppConfigListBean();
            app.setItemName(itemName.get(i));
            app.setIconNameId(iconNameId[i]);
            ac[i] = app;
        }

        appConfigGrid.setAdapter(new ConfigGridAdapter(activity, ac));
        appConfigGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatches on the displayed name. Only the task and purchase items open a
                // screen; "我的样机" and every other name fall through to the same toast.
                switch (ac[position].getItemName()) {
                    case "我的任务":
                        //1.首先拼装好URL
                        String pin = LoginInfoProvider.getInstance().getLoginInfo().getUserpin();
                        String wskey = LoginInfoProvider.getInstance().getLoginInfo().getWskey();
                        final AppToH5Bean appToH5Bean = new AppToH5Bean();
                        // The task page URL carries the login pin and wskey as path segments.
                        appToH5Bean.setUrl("https://mission.example/#/mobileTask/taskList/" + pin + "/" + wskey + "/2");
                        appToH5Bean.setTitle("我的任务");
                        appToH5Bean.setRefresh(false);

                        MissionWebviewActivity.start(activity, appToH5Bean);
                        break;
                    case "我的采购":
                        //采购中心
                        Intent intent = new Intent();
                        // The target activity is named by a class-name string under this app's
                        // package, so nothing checks it at compile time.
                        intent.setComponent(new ComponentName(activity, "com.jd.lib.ordercenter.neworderlist.NewOrderListActivity"));
                        startActivity(intent);
                        break;
                    case "我的样机":
                    default:
                        ToastUtils.show(activity, "敬请期待");
                        break;
                }
            }
        });

        userNameView = (TextView) findViewById(R.id.app_config_user_name);
        addressView = (TextView) findViewById(R.id.app_config_user_address);
        versionView = (TextView) findViewById(R.id.app_config_version_num);
        redDot = findViewById(R.id.red_dot);
        bindClicks();
    }

    private void bindClicks() {
        findViewById(R.id.app_config_logout).setOnClickListener(this);
        findViewById(R.id.app_config_notice).setOnClickListener(this);
        findViewById(R.id.app_config_setting).setOnClickListener(this);
    }


    @Override
    protected void initData() {
        versionView.setText("当前版本 " + CommonUtils.getVersionName(activity));
        // The same read runs again in onResume, so the dot reflects later update checks too.
        refreshRedDot();

        fetchUserInfo();
    }

    /**
     * Reads the update info cached on the app object; the dot shows only when that info exists and
     * says an upgrade is needed.
     */
    private void refreshRedDot() {
        updateBean = XstoreApp.getUpdateVersionBean();
        if (updateBean != null && updateBean.getIsNeedUpgrade()) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }
    }


    private void fetchUserInfo() {
        // If the service cannot be created, nothing is requested and the stored name stays as it
        // is.
        RetailApiService service = ServiceFactory.create(RetailApiService.class);
        if (service != null) {
            HashMap<String, String> params = new HashMap<>(1);
            params.put("appType", "3");

            // The response is unwrapped, shown with a loading indicator and bound to the
            // fragment's lifecycle, so it is not delivered after the fragment goes away.
            service.getUserBaseInfo(
                    "diqinGw.user.userBaseInfo",
                    JsonUtils.toJson(params).toString()
            ).compose(new ResponseTransformer<>())
                    .compose(new LoadingTransformer<>(activity, true)).compose(this.bindToLifecycle())
                    .subscribe(new RequestObserver<UserBaseInfoModel>(activity, this, false, true, true) {
                        @Override
                        public void onSuccess(UserBaseInfoModel userBaseInfoModel) {
                            onUserInfo(userBaseInfoModel);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            // A failure passes null, which leaves the stored info and the
                            // displayed name unchanged.
                            onUserInfo(null);
                        }
                    });
        }
    }

    /**
     * Stores the nested manager info only when it exists, then redraws the name from the stored
     * copy.
     */
    private void onUserInfo(UserBaseInfoModel userBaseInfoModel) {
        if (userBaseInfoModel != null && userBaseInfoModel.getDiqinManager() != null) {
            LoginHelper.setUserBaseInfo(userBaseInfoModel.getDiqinManager());

            refreshUserName();
        }
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshRedDot();

        // Shows whatever LoginHelper holds, so before the first reply arrives this is the name
        // stored earlier.
        refreshUserName();
    }

    private void refreshUserName() {
        UserBaseInfoModel.DiqinManagerBean userBaseInfo = LoginHelper.getUserBaseInfo();
        userNameView.setText(userBaseInfo.getErpName());
    }

    /**
     * Position 0, the first option of the sheet, triggers logout; any other position only closes
     * the sheet.
     */
    WjActionSheetDialog.OnItemClickListener sheetListener = new WjActionSheetDialog.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (position == 0) {
                logout();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_config_logout:
                WjActionSheetDialog wjLogoutDialog = new WjActionSheetDialog(activity, "您确认要退出该账号么？", "退出登录", "取消", sheetListener);
                wjLogoutDialog.show();
                break;
            case R.id.app_config_setting:
                SettingActivity.start(activity);
                break;
            case R.id.app_config_notice:
                MessageListActivity.start(activity);
                break;
            case R.id.app_config_feedback:
                FeedbackLauncher.launchDefault(activity);
                break;
            default:
                break;
        }
    }

    private void logout() {
        // Read into the field before exitLogin runs; finishLogout later uses this saved value to
        // unbind push.
        pin = UserUtil.getLoginHelper().getPin();
        boolean login = UserUtil.isPinLogin();
        // Pin logins are ended locally and finish at once. Other logins first call the remote quit
        // method with an empty parameter map.
        if (login) {
            UserUtil.getLoginHelper().exitLogin();
            finishLogout(true);
        } else {
            RetailApiService apiService = ServiceFactory.create(RetailApiService.class);
            HashMap<String, String> map = new HashMap<>(1);
            apiService.logout("diqinGw.erpQuit",
                    JsonUtils.toJson(map).toString())
                    .compose(new ResponseTransformer<>())
                    .compose(new LoadingTransformer<>(activity, true, true))
                    .compose(this.bindToLifecycle())
                    .subscribe(new RequestObserver<LoginOutBean>(activity, this, false, true, true) {
                        @Override
                        public void onSuccess(LoginOutBean loginOutBean) {
                            // Only a successful reply continues, so on failure the user stays
                            // signed in on this screen.
                            finishLogout(false);
                        }

                        @Override
                        public void onFail(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }
                    });
        }
    }


    /**
     * Unbinds the push client for the pin saved earlier or for the ERP account. That account is
     * read before SessionUtils.clear and LoginHelper.logout run. Then the login screen opens and
     * this activity finishes.
     */
    private void finishLogout(boolean login) {
        if (login) {
            //取消绑定
            MixPushManager.unBindClientId(activity, pin);
        } else {
            MixPushManager.unBindClientId(activity, LoginHelper.getErp());
        }
        SessionUtils.clear();
        LoginHelper.logout(activity);
        LoginActivityNew.start((Context) activity);
        activity.finish();
    }


}
