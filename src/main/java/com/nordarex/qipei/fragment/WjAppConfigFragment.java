/*
 * Builds the account page of the shop app: a grid of eight shortcut entries, a header with shop
 * and user details, and rows for notices, settings, help, feedback and logout. initView reads the
 * "type" argument, fills the grid and binds clicks, and initData creates the AccountPresenter.
 * Each onResume posts message 0 to messageHandler, which refreshes the upgrade dot and asks the
 * presenter for shop details. Results come back through joinShopListener, which stores them in
 * LoginHelper before updateShopInfo reads them back into the header. Logout goes from the action
 * sheet to the presenter and back through setLoggedOut, then ends in logout(), which unbinds push,
 * clears the session and opens the login screen.
 */
package com.nordarex.qipei.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.DialogUtils;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.PhoneUtils;
import com.jd.push.lib.MixPushManager;
import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.jd.security.mobile.Utils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.CollectActivity;
import com.nordarex.qipei.activity.DemandThroughTrainActivity;
import com.nordarex.qipei.activity.HelpCenterActivity;
import com.nordarex.qipei.activity.LoginActivityNew;
import com.nordarex.qipei.activity.MAddressListActivity;
import com.nordarex.qipei.activity.MessageListActivity;
import com.nordarex.qipei.activity.MyActivityDialog;
import com.nordarex.qipei.activity.MyServiceActivity;
import com.nordarex.qipei.activity.SettingActivity;
import com.nordarex.qipei.adapter.ConfigGridAdapter;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.base.XstoreApp;
import com.nordarex.qipei.bean.AccountShoBean;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.DelMsgDataBean;
import com.nordarex.qipei.bean.JoinShopExtendModel;
import com.nordarex.qipei.bean.MsgListDataBean;
import com.nordarex.qipei.bean.StateBeanData;
import com.nordarex.qipei.bean.UpdateVersionBean;
import com.nordarex.qipei.bean.WjAppConfigListBean;
import com.nordarex.qipei.callback.MessageContract;
import com.nordarex.qipei.emergency.share.mvp.rn.ShareRnBridge;
import com.nordarex.qipei.feedback.FeedbackLauncher;
import com.nordarex.qipei.frequentlist.FrequentPurchaseGoodsActivity;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mallnew.ProductInfoActivity;
import com.nordarex.qipei.mission.MissionWebviewActivity;
import com.nordarex.qipei.presenter.MessagePresenter;
import com.nordarex.qipei.presenter.AccountPresenter;
import com.nordarex.qipei.purchase.prototype.h5.PrototypeManageWebViewActivity;
import com.nordarex.qipei.sell.order.SellOrderRNActivity;
import com.nordarex.qipei.utils.ClickUtils;
import com.nordarex.qipei.utils.SessionUtils;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.utils.LoginInfoProvider;
import com.nordarex.qipei.widget.dialog.WjActionSheetDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
/**
 * 我的配置
 */
public class WjAppConfigFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Header line that updateShopInfo fills with the stored role name, not the shop name.
     */
    private TextView shopNameView;

    private TextView userNameView;

    /**
     * Shown only for role ids 3 and 4; hidden for every other role.
     */
    private TextView userRoleView;

    /**
     * Shown only when a full shop address is stored; hidden otherwise.
     */
    private TextView userAddressView;
    //头部
    private RelativeLayout shopInfoLayout;

    /**
     * Message-list entry; visible only when the page type is 1.
     */
    private ImageView noticeView;
    private TextView redBubbleView;

    /**
     * Invite row that opens FISSION_URL; its visibility follows the state reported to
     * setFissionVisible.
     */
    private LinearLayout guideInfoLayout;

    //反馈与建议
    private LinearLayout feedbackLayout;

    private LinearLayout phoneLayout;

    private LinearLayout myServiceLayout;

    LinearLayout versionInfoLayout; // 版本信息

    //退出登录
    private LinearLayout logoutLayout;

    private TextView versionNumView;

    /**
     * Hidden as soon as initView binds it.
     */
    LinearLayout paddingLine4Layout;
    /**
     * Spacer that setFissionVisible shows and hides together with guideInfoLayout.
     */
    private LinearLayout paddingLine2Layout;

    /**
     * 推送解绑使用的客户端ID
     */
    private String savedClientId;

    //客户经理联系电话
    private String managerMobile;

    /**
     * Upgrade indicator toggled by updateRedDot from the app-wide version check result.
     */
    private View redDotView;

    /**
     * Last value read from XstoreApp by updateRedDot; null means no upgrade dot.
     */
    private UpdateVersionBean updateVersionBean;

    private MessagePresenter messagePresenter;

    /**
     * Created in initData, or lazily in refreshData if that runs first; handles shop queries,
     * state queries and logout.
     */
    private AccountPresenter joinShopPresenter;

    /**
     * Copy of the "type" argument; 1 turns on the message features.
     */
    private int pageType;
    /**
     * Set only by applyFragmentType; gates message presenter setup in initView and the message
     * request in refreshAllData.
     */
    private boolean fissionEnabled = false;

    /**
     * Scrolled back to the top on every refreshData call; null until initView runs.
     */
    private ScrollView scrollView;

    /**
     * Turns message codes into actions on the thread that owns this handler: 0 refreshes all data,
     * 1 runs the manager call flow, 2 opens the task page, 3 opens the order list. Unknown codes
     * are ignored.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    refreshAllData();
                    break;
                case 1:
                    callCustomerService();
                    break;
                case 2:
                    openMyTask();
                    break;
                case 3:
                    // Opens the order list by class name rather than by class, with extras that
                    // pick the completed-orders tab.
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(activity,
                            "com.jd.lib.ordercenter.neworderlist.NewOrderListActivity"));
                    Bundle bundle = new Bundle();
                    bundle.putString("functionId", "yiwancheng");
                    bundle.putString("state", "2");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Receives presenter results. Shop details are written into LoginHelper so updateShopInfo and
     * other screens read one shared copy.
     */
    private AccountPresenter.AccountView joinShopListener = new AccountPresenter.AccountView() {

        @Override
        public void showShopInfo(JoinShopExtendModel shopInfo) {
            // Each field is stored only when non-empty, so an empty value keeps whatever
            // LoginHelper already holds.
            if (!TextUtils.isEmpty(shopInfo.getAddress())) {
                LoginHelper.setShopFullAddress(shopInfo.getAddress());
            }

            if (!TextUtils.isEmpty(shopInfo.getContact())) {
                LoginHelper.setShopContact(shopInfo.getContact());
            }

            if (!TextUtils.isEmpty(shopInfo.getRoleName())) {
                LoginHelper.setRoleName(shopInfo.getRoleName());
            }

            if (!TextUtils.isEmpty(shopInfo.getManagerMobileEncrypt())) {
                // The manager phone arrives encrypted; the decrypted number is kept only in this
                // fragment for the help center and the call flow.
                managerMobile = Utils.decrypt(shopInfo.getManagerMobileEncrypt());
            }

            if (!TextUtils.isEmpty(shopInfo.getShopName())) {
                LoginHelper.setShopName(shopInfo.getShopName());
            }

            if (!TextUtils.isEmpty(shopInfo.getMerchantName())) {
                LoginHelper.setMerchantName(shopInfo.getMerchantName());
            }
            // Unlike the text fields, the role id is always overwritten, even when the response
            // leaves it at its default.
            LoginHelper.setRoleId(shopInfo.getRoleId());

            // Runs last so the header reads the values just stored above.
            updateShopInfo();
        }

        @Override
        public void showError(String errorMsg) {
            Log.i("WjAppconfig", "获取门店入驻信息失败");
        }


        @Override
        public void setLoggedOut(boolean isOuter) {
            // Final step of the logout sequence; isOuter chooses which id is unbound from push.
            logout(isOuter);
        }


        @Override
        public void showQuitFailure() {
        }

        @Override
        public void showStateData(StateBeanData stateBeanData) {
            // A null response or null data leaves the invite row unchanged.
            if (stateBeanData != null && stateBeanData.getData() != null) {
                setFissionVisible(stateBeanData.getData().isFissionState());
            }
        }
    };


    /**
     * Shows or hides the invite row and its spacer as a pair. The null checks let it run before
     * initView has bound the views.
     */
    public void setFissionVisible(boolean visible) {
        if (paddingLine2Layout != null) {
            if (visible) {
                paddingLine2Layout.setVisibility(View.VISIBLE);
            } else {
                paddingLine2Layout.setVisibility(View.GONE);
            }
        }
        if (guideInfoLayout != null) {
            if (visible) {
                guideInfoLayout.setVisibility(View.VISIBLE);
            } else {
                guideInfoLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are not read here; initView reads them later.
        if (getArguments() != null) {

        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_wjapp_config;
    }

    @Override
    protected void initView() {
        // Needs the "type" argument; the page type must be applied before the grid is built,
        // because it decides whether the message presenter exists.
        pageType = getArguments().getInt("type");
        applyFragmentType(pageType);
        // Titles and iconIds are matched by index, so both must stay the same length and order;
        // configItems is sized to match these eight entries.
        List<String> titles = Arrays.asList("我的订单", "我的商品",
                "我的销售", "我的地址", "我的服务", "我的样机", "常购清单", "我的收藏");

        int[] iconIds = new int[]{
                R.mipmap.config_purchase,
                R.mipmap.config_product,
                R.mipmap.config_sales,
                R.mipmap.addr_icon,
                R.mipmap.config_store,
                R.mipmap.config_demo,
                R.mipmap.my_changgou,
                R.mipmap.icon_scan_blue,
        };

        GridView gridView = findViewById(R.id.app_config_grid_view);
        TextView shop_view = findViewById(R.id.shop_view);
        scrollView = findViewById(R.id.scroll_view);
        shop_view.setText("门店ID:" + LoginHelper.getShopId());
        paddingLine4Layout = findViewById(R.id.app_config_padding_line4);
        WjAppConfigListBean[] configItems = new WjAppConfigListBean[8];
        for (int i = 0; i < titles.size(); i++) {
            WjAppConfigListBean bean = new WjAppConfigListBean();
            bean.setItemName(titles.get(i));
            bean.setIconNameId(iconIds[i]);
            configItems[i] = bean;
        }
        // The adapter gets the array itself, and the click listener below reads entries from that
        // same array by position.
        gridView.setAdapter(new ConfigGridAdapter(activity, configItems));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // Dispatches on the item's title instead of its position, so reordering the titles
                // keeps each action tied to its label. A title with no case gets the "coming soon"
                // toast.
                switch (configItems[position].getItemName()) {
                    case "库存收货":
                        // Each entry checks ClickUtils.isNotFastClick so a rapid double tap does
                        // not open the page twice.
                        if (ClickUtils.isNotFastClick()) {
                            sendClick("w_1559201872218|8");
                            ToastUtils.show(activity, "敬请期待");
                        }
                        break;
                    case "我的样机":
                        if (ClickUtils.isNotFastClick()) {
                            PrototypeManageWebViewActivity.launchPrototypeManage(activity, true);
                            sendClick("hyt_1589249574360|6");
                        }
                        break;
                    case "我的订单":
                        if (ClickUtils.isNotFastClick()) {
                            // Goes through the handler (code 3) instead of starting the activity
                            // here.
                            messageHandler.sendEmptyMessage(3);
                            sendClick("hyt_1589249574360|2");
                        }
                        break;
                    case "我的商品":
                        if (ClickUtils.isNotFastClick()) {
                            ProductInfoActivity.start(activity);
                            sendClick("hyt_1589249574360|1");
                        }
                        break;
                    case "我的销售":
                        if (ClickUtils.isNotFastClick()) {
                            sendClick("hyt_1589249574360|3");
                            SellOrderRNActivity.start(activity);
                        }
                        break;
                    case "我的地址":
                        if (ClickUtils.isNotFastClick()) {
                            MAddressListActivity.start(activity);
                        }
                        break;
                    case "我的服务":
                        if (ClickUtils.isNotFastClick()) {
                            sendClick("hyt_1589249574360|5");
                            MyServiceActivity.start(activity);
                        }
                        break;
                    case "常购清单":
                        // 常购清单
                        if (ClickUtils.isNotFastClick()) {
                            Intent intent = new Intent();
                            intent.setClass(activity, FrequentPurchaseGoodsActivity.class);
                            startActivity(intent);
                            sendClick("hyt_1589249574360|7");
                        }
                        break;
                    case "我的收藏":
                        if (ClickUtils.isNotFastClick()) {
                            CollectActivity.launch(activity);
                        }
                        break;
                    default:
                        ToastUtils.show(activity, "敬请期待");
                        break;
                }
            }
        });


        shopNameView = findViewById(R.id.app_config_shop_name);
        userNameView = findViewById(R.id.app_config_user_name);
        userRoleView = findViewById(R.id.app_config_user_role);
        userAddressView = findViewById(R.id.app_config_user_address);
        shopInfoLayout = findViewById(R.id.shopinfo_layout);
        noticeView = findViewById(R.id.app_config_notice);
        myServiceLayout = findViewById(R.id.my_service);
        versionInfoLayout = findViewById(R.id.app_config_version_info);

        shopInfoLayout.setOnClickListener(this);
        // The fourth spacer is hidden regardless of page type.
        paddingLine4Layout.setVisibility(View.GONE);
        // The version row gets a listener that does nothing.
        versionInfoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });

        guideInfoLayout = findViewById(R.id.app_config_guide_info);
        feedbackLayout = findViewById(R.id.app_config_feedback);
        logoutLayout = findViewById(R.id.app_config_logout);
        versionNumView = findViewById(R.id.app_config_version_num);
        phoneLayout = findViewById(R.id.app_config_phone);
        paddingLine2Layout = findViewById(R.id.app_config_padding_line2);

        //红点
        redDotView = findViewById(R.id.red_dot);
        redBubbleView = findViewById(R.id.red_bubble);

        // Must run after all views above are bound, because it calls setOnClickListener on them
        // directly.
        bindClickListeners();
        if (fissionEnabled) {
            initMessagePresenter();
        }
    }

    /**
     * Routes all plain rows to onClick, which tells them apart by view id.
     */
    private void bindClickListeners() {
        guideInfoLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        myServiceLayout.setOnClickListener(this);

        findViewById(R.id.app_config_notice).setOnClickListener(this);
        findViewById(R.id.app_config_setting).setOnClickListener(this);
        findViewById(R.id.app_config_phone).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // joinShopListener receives every result of this presenter.
        joinShopPresenter = new AccountPresenter(activity, joinShopListener);
        versionNumView.setText("当前版本 " + CommonUtils.getVersionName(activity));
    }

    /**
     * The Runnable is run directly, so all steps execute right away on the calling thread. Order
     * matters only to the extent that the presenter calls start in sequence; their results arrive
     * through joinShopListener.
     */
    private void refreshAllData() {
        new Runnable() {
            @Override
            public void run() {
                updateRedDot();
                // Together with fetchSalerInfo, this asks the presenter for shop details that come
                // back through showShopInfo.
                joinShopPresenter.queryShopSettle();
                joinShopPresenter.fetchSalerInfo();
                ShareRnBridge.checkShopOpened(activity);
                // Messages are requested only for page type 1.
                if (fissionEnabled) {
                    requestMessages();
                }
            }
        }.run();
    }

    /**
     * Opens the task list in a web view. The user pin and key from the current login are put into
     * the URL path, so a logged-out state would produce a URL without them.
     */
    private void openMyTask() {
        String pin = LoginInfoProvider.getInstance().getLoginInfo().getUserpin();
        String wsKey = LoginInfoProvider.getInstance().getLoginInfo().getWskey();
        AppToH5Bean bean = new AppToH5Bean();
        // 我的任务的页面
        String taskUrl = "https://tasks.example/#/mobileTask/taskList/" + pin + "/" + wsKey + "/2"  ;
        bean.setUrl(taskUrl);
        bean.setTitle("我的任务");
        bean.setRefresh(false);
        MissionWebviewActivity.start(activity, bean, true);
    }

    /**
     * Creates the presenter on demand, so it is never null when release is called.
     */
    private void requestMessages() {
        if (messagePresenter == null) {
            initMessagePresenter();
        }
        messagePresenter.release();
    }

    /**
     * Every call builds a new presenter and replaces the old one. The callback ignores all
     * results, so nothing on this page changes from them.
     */
    private void initMessagePresenter() {
        messagePresenter = new MessagePresenter(activity, new MessageContract.MessageCallback() {
            @Override
            public void onMsgListLoaded(MsgListDataBean msgListDataBean) {

            }

            @Override
            public void onError(String str) {

            }

            @Override
            public void onMsgDeleted(DelMsgDataBean delMsgDataBean) {

            }

            @Override
            public void onFailure(String str) {

            }

            @Override
            public void onAccountShown(AccountShoBean accountShoBean) {

            }
        });
    }

    /**
     * Reads the shared update result from XstoreApp on every refresh; the dot shows only when that
     * result exists and asks for an upgrade.
     */
    private void updateRedDot() {
        updateVersionBean = XstoreApp.getUpdateVersionBean();
        if (updateVersionBean != null
                && updateVersionBean.getIsNeedUpgrade()) {
            redDotView.setVisibility(View.VISIBLE);
        } else {
            redDotView.setVisibility(View.GONE);
        }
    }

    /**
     * Type 1 turns on the message features: the notice icon shows and a message presenter is
     * created at once. Any other value hides the icon and turns them off. The views are looked up
     * here because initView calls this before it binds them.
     */
    public void applyFragmentType(int typeValue) {
        noticeView = findViewById(R.id.app_config_notice);
        redBubbleView = findViewById(R.id.red_bubble);
        if (1 == typeValue) {
            fissionEnabled = true;
            noticeView.setVisibility(View.VISIBLE);
            initMessagePresenter();
            messagePresenter.release();

        } else {
            fissionEnabled = false;
            noticeView.setVisibility(View.GONE);
            noticeView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the presenter for state with the current version name; the reply reaches showStateData
     * and decides the invite row. Creates the presenter if initData has not run yet.
     */
    @Override
    public void refreshData() {
        if (joinShopPresenter == null) {
            joinShopPresenter = new AccountPresenter(activity, joinShopListener);
        }
        joinShopPresenter.queryState(CommonUtils.getVersionName(activity));
        LogUtils2.logInfo("Build.VERSION.RELEASE", Build.VERSION.RELEASE);

        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils2.logDebug("asdf", "WjAppConfigFragment onResume");
        // Sends the refresh through the handler instead of calling refreshAllData directly, so it
        // runs as a later message on the handler's thread.
        messageHandler.sendEmptyMessage(0);
    }

    /**
     * Reads only from LoginHelper, so it shows whatever showShopInfo last stored, or earlier
     * values when fields came back empty.
     */
    private void updateShopInfo() {
        shopNameView.setText(LoginHelper.getRoleName());

        userNameView.setText(LoginHelper.getShopContact().trim());

        // Role 3 is labelled as merchant admin and role 4 as store admin; other ids hide the
        // label.
        if (LoginHelper.getRoleId() == 3 || LoginHelper.getRoleId() == 4) {
            String roleName = LoginHelper.getRoleId() == 3 ? "商家管理员" : "店铺管理员";
            userRoleView.setText(roleName);
            userRoleView.setVisibility(View.VISIBLE);
        } else {
            userRoleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(LoginHelper.getShopFullAddress())) {
            userAddressView.setText(LoginHelper.getShopFullAddress());
            userAddressView.setVisibility(View.VISIBLE);
        } else {
            userAddressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every case is matched by view id; views bound to this listener but not listed here do
        // nothing.
        switch (v.getId()) {
            case R.id.app_config_logout:
                // Only shows the confirmation sheet; logout starts when the first sheet item is
                // picked in dialogListener.
                new WjActionSheetDialog(activity, "您确认要退出该账号么？", "退出登录", "取消", dialogListener).show();
                sendClick("hyt_1589249574360|13");
                break;
            case R.id.app_config_setting:
                SettingActivity.start(activity);
                sendClick("hyt_1589249574360|12");
                break;
            case R.id.app_config_notice:
                MessageListActivity.start(activity);
                sendClick("hyt_1589249574360|14");
                break;
            case R.id.shopinfo_layout:
                MyActivityDialog.start(activity);
                break;
            case R.id.my_service:
                DemandThroughTrainActivity.start(activity);
                break;
            case R.id.app_config_guide_info:
                // Opens the invite page with FISSION_URL.
                openFissionPage(FISSION_URL);
                break;
            case R.id.app_config_phone:
                sendClick("hyt_1589249574360|11");
                // Passes the decrypted manager phone, which is null until showShopInfo has
                // received one.
                HelpCenterActivity.start(activity, managerMobile);
                break;
            case R.id.app_config_feedback:
                FeedbackLauncher.launchDefault(activity);
                sendClick("hyt_1589249574360|10");
                break;
            default:
                break;
        }
    }

    /**
     * Position 0 is the confirm item; any other position, such as cancel, does nothing.
     */
    WjActionSheetDialog.OnItemClickListener dialogListener = new WjActionSheetDialog.OnItemClickListener() {

        @Override
        public void onItemClick(int position) {
            switch (position) {
                case 0:
                    // kept for logout(true), as the pin is gone once the presenter has ended the login
                    savedClientId = LoginHelper.getUserPin();
                    // Push is unbound from the current pin before the presenter ends the session.
                    MixPushManager.unBindClientId(getActivity(), LoginHelper.getUserPin());
                    joinShopPresenter.logout();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Picks one of three dialogs: no phone bound, outside working hours, or a confirm dialog that
     * dials managerMobile. A non-empty phone at a weekend or early hour gets the second dialog.
     */
    private void callCustomerService() {
        if (TextUtils.isEmpty(managerMobile)) {
            DialogUtils.showImageDialog(activity, "啊哦~该门店未绑定客户经理联系方式", false, "我知道了",
                    getResources().getDrawable(R.mipmap.mine_phone_not_bind), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else if (!TextUtils.isEmpty(managerMobile) && !isWorkingHours()) {
            DialogUtils.showImageDialog(activity, "抱歉，现在为非工作时间", true, "我知道了",
                    getResources().getDrawable(R.mipmap.mine_phone_not_time), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            DialogUtils.showAlertDialog(activity, managerMobile, null, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PhoneUtils.callPhone(activity, managerMobile);
                    dialog.dismiss();
                }
            });
        }
    }


    /**
     * Target of the invite row; openFissionPage only starts the web view for http URLs.
     */
    private static final String FISSION_URL = "https://fission.example/fission";

    /**
     * Builds the web-view request: no share button, a right-hand "invite records" button, and
     * flags that start in a new task and clear activities above an existing instance.
     */
    private void openFissionPage(String url) {
        AppToH5Bean toH5Bean = new AppToH5Bean();
        toH5Bean.setUrl(url);
        toH5Bean.setRefresh(false);
        toH5Bean.setShowShareBtn(false);
        toH5Bean.setTongTianTa(true);
        toH5Bean.setRight(true);
        toH5Bean.setRightStr("邀请记录");
        WebViewActivity.startIfHttpUrl(activity, toH5Bean,
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * 判断手机现在的时间是否是工作时间
     */
    private boolean isWorkingHours() {
        // Starts as true and is set to false only by the weekend or time checks.
        boolean isWorking = true;
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
        String nowTime = df.format(new Date());
        // Removes the colon and reads the rest as a number, so 09:30 becomes 930 and 06:45 becomes
        // 645.
        long nowTimeLong = Long.valueOf(nowTime.replaceAll("[-\\s:]", ""));
        Calendar cal = Calendar.getInstance();
        int dayWeek = cal.get(Calendar.DAY_OF_WEEK);//获得当前日期是一个星期的第几天
        // Calendar numbers Sunday as 1 and Saturday as 7, so both weekend days count as
        // non-working.
        if (1 == dayWeek || 7 == dayWeek) {
            Log.i("WjAppConfigFragment", "=====当前是周末=");
            isWorking = false;
        } else if (nowTimeLong < 700 || nowTimeLong > 2400) {
            Log.i("WjAppConfigFragment", "====1=当前非工作时间=");
            isWorking = false;
        }
        return isWorking;
    }

    /**
     * 退出登录
     */
    private void logout(boolean isOuter) {
        // True after the user confirmed in the action sheet, where savedClientId was taken from
        // the pin before logout; otherwise the ERP id is unbound.
        if (isOuter) {
            MixPushManager.unBindClientId(activity, savedClientId);
        } else {
            MixPushManager.unBindClientId(activity, LoginHelper.getErp());
        }
        // Session data is cleared before the login state is dropped and the login screen opens;
        // finish removes this page so going back does not return to it.
        SessionUtils.clear();
        LoginHelper.logout(activity);
        LoginActivityNew.start(activity);
        activity.finish();
    }

}
