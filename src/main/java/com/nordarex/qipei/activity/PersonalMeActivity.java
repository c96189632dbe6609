/*
 * Shows the signed-in user's profile page: name and role from a user-info request, a role-based
 * menu list, a settings entry and a logout button. initData runs both loads: loadUserInfo fills
 * the header through showUserInfo, and loadRoleMenu fetches menus through MenuPresenter, which
 * showRoleMenu filters before handing them to the adapter. Logout goes through a confirm dialog,
 * then logout, which ends in clearLoginState. The pin and parentId fields are shared between these
 * steps.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.DialogUtils;
import com.jd.push.lib.MixPushManager;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.net.UserUtil;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MenuListAdapter;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.LoginOutBean;
import com.nordarex.qipei.bean.UserBaseInfoModel;
import com.nordarex.qipei.bean.UserRoleMenuModel;
import com.nordarex.qipei.presenter.MenuPresenter;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.utils.SessionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.obsarix.bdcodehelper.util.GsonUtils;
/**
 * 个人中心
 */
public class PersonalMeActivity extends BaseActivity implements View.OnClickListener {

    private TextView nameView;
    private TextView roleView;
    private ListView menuList;
    private MenuListAdapter menuAdapter;
    private String pin;
    private String parentId = "";
    private LinearLayout settingLayout;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonalMeActivity.class));
    }

    /**
     * parentMode travels under the "title" key and becomes the page title in initData, so a caller
     * can open this screen as a sub-menu page with its own heading.
     */
    public static void startWithParams(Context context, String parentId, String parentMode) {
        Intent intent = new Intent(context, PersonalMeActivity.class);
        intent.putExtra("parentId", parentId);
        intent.putExtra("title", parentMode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarBg(R.color.white);
        // The right navigation button always opens the message list, whichever way the page was
        // started.
        setNavigationRightButton(R.mipmap.personal_me_msg_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageListActivity.start(PersonalMeActivity.this);
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_personal_me;
    }

    @Override
    protected void initView() {
        findViewById(R.id.personalCenterLoginOut).setOnClickListener(this);
        nameView = (TextView) findViewById(R.id.personalMeName);
        roleView = (TextView) findViewById(R.id.personalMeRole);
        // The user icon is registered here but onClick has no case for it, so tapping it does
        // nothing.
        findViewById(R.id.personalMeUserIcon).setOnClickListener(this);

        menuList = (ListView) findViewById(R.id.personalMeDynamicUi);
        menuAdapter = new MenuListAdapter(this);
        menuList.setAdapter(menuAdapter);
        settingLayout = (LinearLayout) findViewById(R.id.ly_setting);
        settingLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // parentId is reset from the extra and may become null; every later check goes through
        // TextUtils.isEmpty, which treats null and "" alike. If there is no intent, parentId stays
        // "" and no title is set.
        if (getIntent() != null) {
            parentId = getIntent().getStringExtra("parentId");
            String parentMode = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(parentMode)) {
                setNavigationTitle(parentMode);
            } else {
                setNavigationTitle("个人中心");
            }
        }
        // Both requests start here and finish independently, so the header and the menu can fill
        // in either order.
        loadUserInfo();
        loadRoleMenu();
    }

    /**
     * 加载菜单数据
     */
    private void loadRoleMenu() {
        // An empty parentId means the page was opened with start(), so menus are loaded by a fixed
        // code. Otherwise the parent id picks which sub-menu to show.
        if (TextUtils.isEmpty(parentId)) {
            new MenuPresenter(this).loadMenuByCode("1005", new MenuPresenter.MenuCallback() {

                @Override
                public void showMenu(UserRoleMenuModel model) {
                    showRoleMenu(model);
                }
            });
        } else {
            new MenuPresenter(this).loadUserRoleMenu(parentId, new MenuPresenter.MenuCallback() {

                @Override
                public void showMenu(UserRoleMenuModel model) {
                    showRoleMenu(model);
                }
            });
        }


    }

    /**
     * Keeps only types 3 and 4. For example, items typed 1, 3 and 4 whose type-4 item has url
     * "10055" leave just the type-3 item. A null model or null data gives an empty list, which
     * hides the list view instead of showing an empty one.
     */
    private void showRoleMenu(UserRoleMenuModel model) {
        List<UserRoleMenuModel.DataBean> menu = new ArrayList<>();
        if (model != null && model.getData() != null) {
            for (UserRoleMenuModel.DataBean menuModel : model.getData()) {
                if (3 == menuModel.getType() || 4 == menuModel.getType()) {
                    // 只保留类型 3、4 的菜单，排除 url 为 10055 的菜单
                    if(!("10055".equals(menuModel.getUrl()))){
                        menu.add(menuModel);
                    }
                }
            }
        }
        // Visibility is decided from the adapter's count after setMenus, not from the local list,
        // so it matches what the adapter will actually draw.
        menuAdapter.setMenus(menu);
        if (menuAdapter.getCount() > 0) {
            menuList.setVisibility(View.VISIBLE);
        } else {
            menuList.setVisibility(View.GONE);
        }
    }


    /**
     * 加载个人信息
     */
    private void loadUserInfo() {
        RetailApiService loinService = ServiceFactory.create(RetailApiService.class);
        if (loinService != null) {
            // The body sent is the JSON object {"appType":"3"}; GsonUtils serialises the one-entry
            // map.
            Map<String, String> map = new HashMap<>(1);
            map.put("appType", "3");
            // The pipeline unwraps the response, shows a loading indicator during the call, and
            // ties the subscription to this activity's lifecycle so callbacks stop once it is
            // destroyed.
            loinService.getUserBaseInfoByBody("diqinGw.user.userBaseInfo", GsonUtils.toJson(map))
                    .compose(new ResponseTransformer<>())
                    .compose(new LoadingTransformer<UserBaseInfoModel>(this, true))
                    .compose(bindToLifecycle())
                    .subscribe(new RequestObserver<UserBaseInfoModel>(this, this, false, true, true) {
                        @Override
                        public void onFail(Throwable error) {
                            // Passing null makes showUserInfo do nothing, so a failed call leaves
                            // the header as the layout defines it.
                            showUserInfo(null);
                        }

                        @Override
                        public void onSuccess(UserBaseInfoModel userBaseInfoModel) {
                            // Exceptions thrown while binding the result are caught and printed,
                            // so a malformed model cannot crash the page.
                            try {
                                showUserInfo(userBaseInfoModel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });
        }

    }

    private void showUserInfo(UserBaseInfoModel userBaseInfo) {
        // Nothing is shown or cached unless the manager part is present. When it is, the ERP name
        // and memo fill the header and the bean is stored in LoginHelper for other screens.
        if (userBaseInfo != null && userBaseInfo.getDiqinManager() != null) {
            UserBaseInfoModel.DiqinManagerBean bean = userBaseInfo.getDiqinManager();
            nameView.setText(bean.getErpName());
            roleView.setText(bean.getErpMemo());
            LoginHelper.setUserBaseInfo(bean);
            //保存新版界面标识状态
            LoginHelper.saveAppStyle(userBaseInfo.getNewStyleFlag());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 设置界面
            case R.id.ly_setting:
                SettingActivity.start(this);
                break;
            case R.id.personalCenterLoginOut:
                DialogUtils.showConfirmDialog(PersonalMeActivity.this, "提示", "确认退出当前账户吗?",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog is dismissed before logging out because logout may
                                // finish this activity through onBackPressed.
                                dialog.dismiss();
                                logout();
                            }
                        }, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                break;
        }
    }

    private void logout() {
        // The pin is captured before exitLogin runs, because the local path later unbinds push
        // with this stored value.
        pin = UserUtil.getLoginHelper().getPin();
        // A pin login is ended on the device only, with no server call. Any other login first
        // calls the logout endpoint and clears local state only on success, so on failure the user
        // stays signed in.
        if (UserUtil.isPinLogin()) {
            // 本地退出登录，不请求登出接口
            UserUtil.getLoginHelper().exitLogin();
            clearLoginState(true);
        } else {
            RetailApiService loginService = ServiceFactory.create(RetailApiService.class);
            String token;
            Map<String, String> map = new HashMap<>(1);
            // The token argument is an empty map turned into JSON text.
            token = com.jd.rx_net_login_lib.util.JsonUtils.toJson(map).toString();
            loginService.logout("diqinGw.erpQuit", token).compose(new ResponseTransformer<LoginOutBean>()).compose(new LoadingTransformer<LoginOutBean>(this, true, true)).compose(this.<LoginOutBean>bindToLifecycle())
                    .subscribe(new RequestObserver<LoginOutBean>(this, this, false, true, true) {
                        @Override
                        public void onFail(Throwable error) {

                        }

                        @Override
                        public void onSuccess(LoginOutBean loginOutBean) {
                            handleLogout(loginOutBean);
                        }

                        public void handleLogout(LoginOutBean loginOutBean) {
                            clearLoginState(false);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }
                    });
        }
    }

    /**
     * 清除本地客户端登录状态
     */
    private void clearLoginState(boolean isPre) {
        // isPre picks the id for push unbinding: the saved pin for a local logout, or the ERP
        // value for a server logout. getErp is read before LoginHelper.logout runs. Push is
        // unbound first, then the session and login data are cleared, and onBackPressed closes the
        // page.
        if (isPre) {
            MixPushManager.unBindClientId(PersonalMeActivity.this, pin);
        } else {
            MixPushManager.unBindClientId(PersonalMeActivity.this, LoginHelper.getErp());
        }
        SessionUtils.clear();
        LoginHelper.logout(PersonalMeActivity.this);
        onBackPressed();
    }
}
