/*
 * Shows the signed-in user's account page: profile and shop details, member card, balance, order
 * shortcuts, and configurable banner and icon grids; some account kinds also get a statistics
 * card, a news marquee and a ground/staff grid. initView binds the views and reads a cached
 * login-init record from LoginHelper to decide which sections appear. refreshData and onResume
 * then ask MePresenter, MessagePresenter and a login-init request for fresh data, and their
 * callbacks fill the views. Server config lists are kept in configMap by section code, and grid
 * clicks index back into those lists, so item order must match what each adapter shows. A String
 * event on the EventBus starts a two-step highlight guide that ends by posting an event of its
 * own.
 */
package com.nordarex.qipei.fragment;

import app.image.ImageLoader2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.hubert.guide.core.GuideHost;
import com.app.hubert.guide.model.GuideBuilder;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.o;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.nordarex.qipei.R;
import com.nordarex.qipei.sell.order.SellOrderRNActivity;
import com.nordarex.qipei.activity.FwsListActivity;
import com.nordarex.qipei.activity.MainNewActivity;
import com.nordarex.qipei.activity.MembershipCenterActivity;
import com.nordarex.qipei.activity.MessageListActivity;
import com.nordarex.qipei.activity.MyActivityDialog;
import com.nordarex.qipei.activity.SettingActivity;
import com.nordarex.qipei.adapter.NewFragmentAdapter;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.base.XstoreApp;
import com.nordarex.qipei.bean.AccountShoBean;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.ConmmonLoginInitDataBean;
import com.nordarex.qipei.bean.DelMsgDataBean;
import com.nordarex.qipei.bean.FaceTokenDataBean;
import com.nordarex.qipei.bean.FwsAppDataBean;
import com.nordarex.qipei.bean.FwsArticleGetByIdDataBean;
import com.nordarex.qipei.bean.FwsListDataBean;
import com.nordarex.qipei.bean.JoinShopExtendModel;
import com.nordarex.qipei.bean.MemberMeCardBean;
import com.nordarex.qipei.bean.MsgConstans;
import com.nordarex.qipei.bean.MsgListDataBean;
import com.nordarex.qipei.bean.NewMeDataBean;
import com.nordarex.qipei.bean.UpdateVersionBean;
import com.nordarex.qipei.callback.MessageContract;
import com.nordarex.qipei.coupon.MyCouponRnActivity;
import com.nordarex.qipei.emergency.share.mvp.rn.ShareRnBridge;
import com.nordarex.qipei.goods.GoodsListActivity;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.presenter.ArticlePresenter;
import com.nordarex.qipei.presenter.MePresenter;
import com.nordarex.qipei.presenter.MessagePresenter;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.utils.ClickUtils;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.widget.VerticalMarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import com.obsarix.bdcodehelper.util.MessageUtils;
import com.obsarix.bdcodehelper.util.GsonUtils;
/**
 * 我的
 */
public class NewMeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tracks whether the notice icon was last made visible; every place that changes noticeIcon
     * visibility also updates it.
     */
    private boolean noticeVisible = false;

    private ImageView userImage;
    private TextView earningsView;
    private TextView userNumberView;
    private TextView priceNumberView;
    private NestedScrollView scrollView;
    private TextView versionNumView;
    private Banner bannerView;
    private TextView shopNameView;
    private TextView douView;
    private LinearLayout douLayout;
    private LinearLayout attractLayout;
    private LinearLayout serviceLayout;
    private LinearLayout orderOutLayout;
    private LinearLayout newsLayout;
    private LinearLayout noticeLayout;
    private RelativeLayout daifukuanLayout;
    private RelativeLayout yiwanchengLayout;
    private RelativeLayout shouhouLayout;
    private RelativeLayout allOrderLayout;
    private TextView rewardStatisticsView;
    private TextView userNameView;
    private TextView userRoleView;
    private TextView shopView;
    private TextView addressView;
    private RecyclerView attractRecycler;
    private RecyclerView serviceRecycler;
    private RecyclerView serveClassRecycler;
    private ImageView settingIcon;
    private ImageView noticeIcon;
    private TextView shangDouView;
    private CardView dataLayout;
    private LinearLayout serveClassLayout;
    private View redDotView;
    private TextView redBubbleView;
    /**
     * Read again from XstoreApp on each updateUpgradeDot call; only its upgrade flag is used here.
     */
    private UpdateVersionBean updateVersionBean;
    private LinearLayout groundLayout;
    private LinearLayout bottomLayout;
    private ImageView memberIcon;
    private TextView memberNameView;
    private TextView memberDayView;
    private TextView memberResidueDayView;
    private TextView equityView;
    private View memberLayout;

    /**
     * Adapters for the cooperation and service grids; their click handlers resolve positions
     * against configMap, not against the adapter's own list.
     */
    private NewFragmentAdapter attractAdapter;
    private NewFragmentAdapter serviceAdapter;
    private NewFragmentAdapter groundAdapter;
    private LinearLayout orderInnerLayout;
    private VerticalMarqueeView newsMarqueeView;
    /**
     * Maps a section code to its config items and is filled by showMe. If a code appears twice in
     * one response, only the later list is kept. Codes are never removed, so a section missing
     * from a later response keeps its old entries.
     */
    private HashMap<String, ArrayList<NewMeDataBean.DataBean.ConfigInfoRespsBean>> configMap = new HashMap<>();
    /**
     * Working list handed to the banner and reused when showMe fills the service grid; its
     * contents are replaced at each of those steps.
     */
    ArrayList<NewMeDataBean.DataBean.ConfigInfoRespsBean> bannerList = new ArrayList<>();

    /**
     * Articles from the last list load, in the same order as the marquee titles, so a marquee
     * position indexes directly into this list.
     */
    private ArrayList<FwsListDataBean.DataBeanXX.DataBeanX.DataBean> fwsList = new ArrayList<>();

    /**
     * Created by initMePresenter. initView replaces it unconditionally at its end, while the other
     * entry points create it only when it is still null.
     */
    private MePresenter newMePresenter;

    /**
     * Face token from showFaceToken; it stays unchanged when a response carries none.
     */
    private String token;
    /**
     * Target for the statistics card click. It stays null until showFwsApp delivers data, and the
     * click does nothing while it is empty.
     */
    private String fwsUrl;
    /**
     * Copy of the type argument from newInstance; a value of 1 makes updateNotice show the notice
     * icon.
     */
    private int type;
    /**
     * Flag from the cached login-init record. A value of 1 turns on the matching sections in
     * initView; any other value, including the default 0 when nothing is cached, leaves them
     * hidden.
     */
    private int isFws;
    //地勤
    private int isGround;
    //职员
    private int isStaff;

    /**
     * Kept as fields so the highlight click listeners built during guide setup can reach the
     * running guide.
     */
    private GuideHost medouGuide;
    private GuideHost orderGuide;

    /**
     * Builds the fragment with PAGE_ID mine and stores i under the type argument, which initView
     * reads and passes to updateNotice.
     */
    public static NewMeFragment newInstance(int i) {
        Bundle args = new Bundle();
        NewMeFragment fragment = new NewMeFragment();
        fragment.PAGE_ID = "mine";
        args.putInt("type", i);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_new_me;
    }

    /**
     * Sets balance visibility from the stored permission string. A value of "0" shows the balance
     * row. Any other value hides the notice icon, pulls the lower section up with a -50dp top
     * margin and makes the balance row INVISIBLE, which unlike GONE keeps its space. Every view is
     * null-checked, so this can be called before initView has bound them.
     */
    public void refreshDouLayout() {
        switch (LoginHelper.getUserCheckPermission()) {
            case "0":
                if (douLayout != null) {
                    douLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                if (noticeIcon != null) {
                    noticeVisible = false;
                    noticeIcon.setVisibility(View.GONE);
                    noticeIcon.setVisibility(View.GONE);
                }
                if (bottomLayout != null) {
                    // Fresh params replace any margins or weights from the layout file; only the
                    // top margin is set, converted from dp so it scales with screen density.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.topMargin = CommonUtils.dp2px(activity, -50.0F);
                    bottomLayout.setLayoutParams(params);
                }
                if (douLayout != null) {
                    douLayout.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * Looks its views up again itself, so it does not depend on initView's earlier lookups. Type 1
     * shows the icon and builds a new message presenter in place of the current one; any other
     * type hides the icon.
     */
    public void updateNotice(int type) {
        noticeIcon = (ImageView) findViewById(R.id.app_config_notice);
        redBubbleView = (TextView) findViewById(R.id.red_bubble);
        if (1 == type) {
            noticeVisible = true;
            noticeIcon.setVisibility(View.VISIBLE);
            initMsgPresenter();
            msgPresenter.release();
        } else {
            noticeVisible = false;
            noticeIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Unregisters from the default EventBus, balancing the register call at the start of initView;
     * each new view creation registers again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    //公共初始化接口
    public void loadLoginInit(Activity activity) {
        // The login-init record is requested through SxServiceFactory; nothing happens if the
        // factory returns null.
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (api != null) {
            api.getLoginInit()
                    .compose(new ResponseTransformer<>())
                    .subscribe(new RequestObserver(activity, null, false, true, false) {
                        @Override
                        public void onSuccess(Object object) {
                            // The result is cast without a type check, so the transformer must
                            // deliver a ConmmonLoginInitDataBean.
                            onLoginInit((ConmmonLoginInitDataBean) object);
                        }

                        public void onLoginInit(ConmmonLoginInitDataBean dataBean) {
                            // Only status 200 with data present is accepted; any other reply
                            // leaves the cache and the member row as they were.
                            if (dataBean != null && dataBean.getStatus() == 200 && dataBean.getData() != null) {
                                //用户正常
                                LoginHelper.setUserCheckInit(GsonUtils.toJson(dataBean));
                                LoginHelper.setUserCheckInitIsShow(dataBean.getData().getIsUtag());
                                // An is_member value of 0 hides the member row; any other value
                                // shows it.
                                if (dataBean.getData().getIs_member() == 0) {
                                    memberLayout.setVisibility(View.GONE);
                                } else {
                                    memberLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onFail(Throwable t) {

                        }
                    });
        }
    }

    /**
     * Runs once per view creation. It binds the views, derives section visibility from the
     * fragment argument and the cached login-init record, and finally creates the presenter that
     * later refreshes data.
     */
    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroyView, so onEvent only fires while the view
        // exists.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        memberIcon = (ImageView) findViewById(R.id.icon_member);
        memberNameView = (TextView) findViewById(R.id.member_name_view);
        memberDayView = (TextView) findViewById(R.id.member_day_view);
        memberResidueDayView = (TextView) findViewById(R.id.member_residue_day_view);
        equityView = (TextView) findViewById(R.id.equity_view);
        memberLayout = findViewById(R.id.member_layout);
        memberLayout.setOnClickListener(this);
        douLayout = (LinearLayout) findViewById(R.id.dou_layout);
        bannerView = (Banner) findViewById(R.id.me_ad_banner);
        userImage = (ImageView) findViewById(R.id.user_image);
        groundLayout = (LinearLayout) findViewById(R.id.ground_layout);
        newsLayout = (LinearLayout) findViewById(R.id.news_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
        TextView newsMoreView = (TextView) findViewById(R.id.tv_news_more);
        newsMarqueeView = (VerticalMarqueeView) findViewById(R.id.tv_news_view);
        userNumberView = (TextView) findViewById(R.id.user_number_tv);
        priceNumberView = (TextView) findViewById(R.id.price_number_tv);
        earningsView = (TextView) findViewById(R.id.earnings_tv);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        attractLayout = (LinearLayout) findViewById(R.id.attract_layout);
        orderOutLayout = (LinearLayout) findViewById(R.id.order_out_layout);
        douView = (TextView) findViewById(R.id.dou_view);
        serviceLayout = (LinearLayout) findViewById(R.id.serve_layout);
        shangDouView = (TextView) findViewById(R.id.shang_dou);
        versionNumView = (TextView) findViewById(R.id.app_config_version_num);
        RelativeLayout couponLayout = (RelativeLayout) findViewById(R.id.quan_layut);
        noticeLayout = (LinearLayout) findViewById(R.id.app_config_notice_layout);
        settingIcon = (ImageView) findViewById(R.id.app_config_setting);
        shopNameView = (TextView) findViewById(R.id.app_config_shop_name);
        rewardStatisticsView = (TextView) findViewById(R.id.reward_statistics_tv);
        userNameView = (TextView) findViewById(R.id.app_config_user_name);
        userRoleView = (TextView) findViewById(R.id.app_config_user_role);
        shopView = (TextView) findViewById(R.id.shop_view);
        addressView = (TextView) findViewById(R.id.app_config_user_address);
        daifukuanLayout = (RelativeLayout) findViewById(R.id.daifukuan_layout);
        yiwanchengLayout = (RelativeLayout) findViewById(R.id.yiwancheng_layout);
        dataLayout = (CardView) findViewById(R.id.data_layout_base);
        serveClassLayout = (LinearLayout) findViewById(R.id.serve_classs_layout);
        shouhouLayout = (RelativeLayout) findViewById(R.id.shouhou_layout);
        allOrderLayout = (RelativeLayout) findViewById(R.id.all_order);
        redDotView = findViewById(R.id.red_dot);
        redBubbleView = (TextView) findViewById(R.id.red_bubble);
        attractRecycler = (RecyclerView) findViewById(R.id.attract_recyclerView);
        groundRecycler = (RecyclerView) findViewById(R.id.ground_recyclerView);
        serviceRecycler = (RecyclerView) findViewById(R.id.serve_recyclerView);
        serveClassRecycler = (RecyclerView) findViewById(R.id.serve_class_recyclerView);

        // Relies on the arguments bundle that newInstance always sets.
        type = getArguments().getInt("type");
        updateNotice(type);
        String userCheckInit = LoginHelper.getUserCheckInit();
        // If the cache is missing or malformed, the exception is only printed and the flags keep
        // their default 0, which hides the ground, staff and fws sections.
        try {
            ConmmonLoginInitDataBean baseBean = GsonUtils.fromJson(userCheckInit, ConmmonLoginInitDataBean.class);
            if (baseBean != null && baseBean.getData() != null) {
                ConmmonLoginInitDataBean.DataBean dataBean = baseBean.getData();
                headImg = dataBean.getHead_img();
                isFws = dataBean.getIs_fws();
                isGround = dataBean.getIs_ground();
                isStaff = dataBean.getIs_staff();
                if (dataBean.getIs_member() == 0)
                    memberLayout.setVisibility(View.GONE);
                else memberLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The avatar loads only when the cache supplied a head image URL, with corner radius 30.
        if (!TextUtils.isEmpty(headImg)) {
            ImageLoader2.loadRoundedUrl(activity, headImg, userImage, 0, 0, 30);
        }
        LinearLayout shop_detail_layout = (LinearLayout) findViewById(R.id.shop_detail_layout);
        // With no stored shop id, the shop detail block is hidden.
        if (TextUtils.isEmpty(LoginHelper.getShopId())) {
            shop_detail_layout.setVisibility(View.GONE);
        }
        newsMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation taps here pass through ClickUtils.isNotFastClick before starting the
                // news list.
                if (ClickUtils.isNotFastClick()) {
                    FwsListActivity.start(activity, 2);
                }
            }
        });
        shangDouView.setText("用于自营商品");
        versionNumView.setText("" + CommonUtils.getVersionName(activity));
        versionNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.dou_layout_view).setOnClickListener(this);
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isNotFastClick()) {
                    MyCouponRnActivity.start(activity);
                }
            }
        });
        noticeLayout.setOnClickListener(this);
        settingIcon.setOnClickListener(this);

        // The banner is set up through its single-letter API; BannerImageLoader below renders each
        // ConfigInfoRespsBean item.
        bannerView.a(6);
        //设置图片加载器
        bannerView.a(new BannerImageLoader()).a();
        // A banner click receives the raw item object. Only items with a link URL are dispatched,
        // as banner clicks, and reported through sendClick with the URL under the meBanner key.
        bannerView.a(new com.youth.banner.a.b() {
            @Override
            public void a(Object object, int i) {
                if (object != null) {
                    NewMeDataBean.DataBean.ConfigInfoRespsBean itemBean = null;
                    if (object instanceof NewMeDataBean.DataBean.ConfigInfoRespsBean) {
                        itemBean = (NewMeDataBean.DataBean.ConfigInfoRespsBean) object;
                    }
                    if (!TextUtils.isEmpty(itemBean.getLinkUrl())) {
                        onConfigItemClick(itemBean, true);
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("meBanner", itemBean.getLinkUrl());
                        sendClick("", LoginHelper.getUserPin(), hashMap);
                    }
                }
            }
        });
        findViewById(R.id.user_image).setOnClickListener(this);
        findViewById(R.id.user_msg_layout).setOnClickListener(this);
        daifukuanLayout.setOnClickListener(this);
        yiwanchengLayout.setOnClickListener(this);
        shouhouLayout.setOnClickListener(this);
        allOrderLayout.setOnClickListener(this);
        // Four columns with vertical scrolling turned off, so the surrounding NestedScrollView
        // handles all scrolling.
        groundRecycler.setLayoutManager(new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Ground and staff entries are fixed, not server-driven. The list is rebuilt from scratch:
        // ground adds three entries, then staff appends one. With isGround 1 and isStaff 1 there
        // are four items at positions 0 to 3; with staff alone there is a single item at 0.
        if (isGround == 1 || isStaff == 1) {
            groundList.clear();
            if (isGround == 1) {
                groundList.add(new NewMeDataBean.DataBean.ConfigInfoRespsBean("", "", "5", "InTheAudit"));//在途审核
                groundList.add(new NewMeDataBean.DataBean.ConfigInfoRespsBean("", "", "5", "ClockInStores"));//签到门店
                groundList.add(new NewMeDataBean.DataBean.ConfigInfoRespsBean("", "", "5", "MyInvitationCode"));//门店邀请码
            }
            if (isStaff == 1) {
                groundList.add(new NewMeDataBean.DataBean.ConfigInfoRespsBean("", "", "5", "EmployeesInStores"));//门店职员
            }
            groundAdapter = new NewFragmentAdapter(activity, groundList);
            groundRecycler.setAdapter(groundAdapter);
            // Clicks index groundList, the same list the adapter was built with, so positions line
            // up.
            groundAdapter.setOnItemClickListener(new NewFragmentAdapter.FragmentItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ArrayList<NewMeDataBean.DataBean.ConfigInfoRespsBean> servList = configMap.get("groundClass");
                    NewMeDataBean.DataBean.ConfigInfoRespsBean itemBean = groundList.get(position);
                    onConfigItemClick(itemBean, true);
                }
            });
            groundLayout.setVisibility(View.VISIBLE);
        } else {
            groundLayout.setVisibility(View.GONE);
        }
        attractRecycler.setLayoutManager(new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        serviceRecycler.setLayoutManager(new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        serveClassRecycler.setLayoutManager(new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapters start on the shared field lists and get their real items later from showMe
        // or from the fws branch below.
        attractAdapter = new NewFragmentAdapter(activity, bannerList);
        serviceAdapter = new NewFragmentAdapter(activity, bannerList);
        serveClassAdapter = new NewFragmentAdapter(activity, serveClassList);
        attractRecycler.setAdapter(attractAdapter);
        serviceRecycler.setAdapter(serviceAdapter);
        serveClassRecycler.setAdapter(serveClassAdapter);
        attractAdapter.setOnItemClickListener(new NewFragmentAdapter.FragmentItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Resolves the tapped position against the cooperation list in configMap, which
                // showMe also gives to this adapter.
                NewMeDataBean.DataBean.ConfigInfoRespsBean itemBean = configMap.get("cooperation").get(position);
                onConfigItemClick(itemBean, true);
            }
        });
        serviceAdapter.setOnItemClickListener(new NewFragmentAdapter.FragmentItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Resolves the tapped position against the service list in configMap, whose
                // entries showMe copied into this adapter.
                NewMeDataBean.DataBean.ConfigInfoRespsBean itemBean = configMap.get("service").get(position);
                onConfigItemClick(itemBean, true);
            }
        });
        serveClassAdapter.setOnItemClickListener(new NewFragmentAdapter.FragmentItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Service-class items use isBanner false, so any external link among them opens
                // without the share button.
                NewMeDataBean.DataBean.ConfigInfoRespsBean itemBean = serveClassList.get(position);
                onConfigItemClick(itemBean, false);
            }
        });
        // Runs after the ground section; an fws account then replaces its margin with -70dp below.
        refreshDouLayout();
        // An account with isFws 1 gets the statistics card, news marquee and service-class grid,
        // while the order shortcuts, notice icon and balance row are hidden.
        if (isFws == 1) {
            if (bottomLayout != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.topMargin = CommonUtils.dp2px(activity, -70.0F);
                bottomLayout.setLayoutParams(params);
            }
            // loadFwsApps below needs the presenter now, before the unconditional creation at the
            // end of initView.
            if (newMePresenter == null) {
                initMePresenter();
            }
            initFwsPresenter();
            // Fetches articles for the marquee; results arrive in onListLoaded inside
            // initFwsPresenter.
            fwsPresenter.loadArticleList(1, 3, 2);
            newsLayout.setVisibility(View.VISIBLE);
            // Three fixed service-class entries in display order; serveClassAdapter clicks index
            // this same list.
            serveClassList.clear();
            serveClassList.add(new NewMeDataBean.DataBean.ConfigInfoRespsBean("", "", "5", "cooperation"));//合作服务
            serveClassList.add(new NewMeDataBean.DataBean.ConfigInfoRespsBean("", "", "5", "knowledge"));//知识库
            serveClassList.add(new NewMeDataBean.DataBean.ConfigInfoRespsBean("", "", "5", "QueryMaterials"));//查询物料
            dataLayout.setVisibility(View.VISIBLE);
            serveClassLayout.setVisibility(View.VISIBLE);
            if (serveClassList == null || serveClassList.size() == 0) {
                serveClassLayout.setVisibility(View.GONE);
            } else {
                serveClassLayout.setVisibility(View.VISIBLE);
                serveClassAdapter.setItems(serveClassList);
            }
            // Opens the statistics page only after showFwsApp has supplied fwsUrl; taps before
            // that are ignored.
            dataLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(fwsUrl)) {
                        sendClick("");
                        openWebUrl(fwsUrl, false, false);
                    }
                }
            });
            if (noticeIcon != null) {
                noticeVisible = false;
                noticeIcon.setVisibility(View.GONE);
                noticeIcon.setVisibility(View.GONE);
            }
            if (orderOutLayout != null) {
                orderOutLayout.setVisibility(View.GONE);
            }
            if (douLayout != null) {
                douLayout.setVisibility(View.INVISIBLE);
            }
            if (newMePresenter != null) {
                // The statistics arrive in showFwsApp, which fills the four counters and fwsUrl.
                newMePresenter.loadFwsApps();
            }
        } else {
            dataLayout.setVisibility(View.GONE);
        }
        // Bound last; showOrderGuide reads this field, so the guide must not start before initView
        // finishes.
        orderInnerLayout = (LinearLayout) findViewById(R.id.order_inner_layout);
        // Any existing presenter is replaced with a fresh one before the face token is requested.
        initMePresenter();
        newMePresenter.loadFaceToken();
    }

    /**
     * EventBus delivers this on the main thread because it touches views. Only one specific
     * message value starts the guide chain; other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) { //在主线程运行的方法
        if ("".equals(msg)) {
            showMedouGuide();
        }
    }

    /**
     * First step of the guide chain. The page scrolls to the top so the balance row is on screen
     * before it is highlighted. The step runs only when that row is visible and
     * MainNewActivity.isCoupleLeadShown() is true; otherwise control passes straight to
     * showOrderGuide.
     */
    public void showMedouGuide() {
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
        if (douLayout.getVisibility() == View.VISIBLE && MainNewActivity.isCoupleLeadShown()) {
            //引导遮罩
            HighlightOptions guideBuilder = new HighlightOptions.Builder().setRelativeGuide(new RelativeGuide(R.layout.view_guide_medou, Gravity.BOTTOM, 10) {
                @Override
                protected void onBind(View view, GuideHost controller) {
                }
            }).setClickListener(new View.OnClickListener() {
                // Tapping the highlighted area ends this guide through the stored medouGuide
                // field.
                @Override
                public void onClick(View v) {
                    medouGuide.b();
                }
            }).build();
            GuideBuilder guideController = GuideBuilder.create().addHighLight(douLayout, guideBuilder);
            //页面引导层
            medouGuide = com.app.hubert.guide.a_2.a(activity).a("").a(new com.app.hubert.guide.a.b() {
                @Override
                public void a(GuideHost controller) {
                }

                // The listener's second callback hands over to the order guide, so the two steps
                // run one after the other instead of overlapping.
                @Override
                public void b(GuideHost controller) {
                    showOrderGuide();
                }
            }).a(true).a(guideController).a();
            medouGuide.a();
        } else {
            showOrderGuide();
        }
    }

    /**
     * Second step: it highlights the inner order block when that block is visible and the same
     * lead flag holds. Both the completion callback and the fallback branch post the
     * purchase-guide event so a later step can continue elsewhere; when the lead flag is false the
     * chain stops here.
     */
    public void showOrderGuide() {
        if (orderInnerLayout.getVisibility() == View.VISIBLE && MainNewActivity.isCoupleLeadShown()) {
            //引导遮罩
            HighlightOptions guideBuilder = new HighlightOptions.Builder().setRelativeGuide(new RelativeGuide(R.layout.view_guide_ord, Gravity.BOTTOM, 10) {
                @Override
                protected void onBind(View view, GuideHost controller) {
                }
            }).setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderGuide.b();
                }
            }).build();
            GuideBuilder guideController = GuideBuilder.create().addHighLight(orderInnerLayout, guideBuilder);
            //页面引导层
            orderGuide = com.app.hubert.guide.a_2.a(activity).a("").a(true).a(new com.app.hubert.guide.a.b() {
                @Override
                public void a(GuideHost controller) {
                }

                @Override
                public void b(GuideHost controller) {
                    org.greenrobot.eventbus.EventBus.getDefault().post("开始采购引导");
                }
            }).a(guideController).a();
            orderGuide.a();
        } else {
            if (MainNewActivity.isCoupleLeadShown()) {
                org.greenrobot.eventbus.EventBus.getDefault().post("开始采购引导");
            }
        }
    }

    /**
     * Creates the article presenter only once; later calls reuse it, so its view callbacks are
     * registered a single time.
     */
    private void initFwsPresenter() {
        if (fwsPresenter == null) {
            fwsPresenter = new ArticlePresenter(activity, new ArticlePresenter.ArticleView() {
                @Override
                public void onListLoaded(FwsListDataBean dataBean) {
                    // The old list is cleared first so marquee positions always refer to the
                    // latest response; when data is missing, the marquee gets an empty title list.
                    fwsList.clear();
                    List<String> newsList = new ArrayList<>();
                    if (dataBean.getData() != null && dataBean.getData().getData() != null) {
                        fwsList.addAll(dataBean.getData().getData().getData());
                        // Titles are collected in list order, so title i belongs to fwsList item
                        // i.
                        for (int i = 0; i < dataBean.getData().getData().getData().size(); i++) {
                            FwsListDataBean.DataBeanXX.DataBeanX.DataBean bean = dataBean.getData().getData().getData().get(i);
                            newsList.add(bean.getTitle());
                        }
                    }

                    // Titles are queued with post, so they are applied on the UI thread after the
                    // current work finishes.
                    newsMarqueeView.post(new Runnable() {
                        @Override
                        public void run() {
                            newsMarqueeView.setTitles(newsList, "");
                        }
                    });
                    // The click listener is attached again on each load; the tapped position picks
                    // the article whose id is appended to the service detail address.
                    newsMarqueeView.setOnItemClickListener(new VerticalMarqueeView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, TextView textView) {
                            openWebUrl("https://fws.example/ServiceDetails?Serviceid=" + fwsList.get(position).getId(), false, false);
                        }
                    });
                }

                @Override
                public void onArticleLoaded(FwsArticleGetByIdDataBean dataBean) {
                }

                @Override
                public void onListError(String msg) {
                }

                @Override
                public void onArticleError(String msg) {
                }
            });
        }
    }

    /**
     * Routes a config item by its type string; a null item is ignored. Type 1 opens the link in
     * the web view: openWebUrlWithRight when it equals the home URL, otherwise openWebUrl with
     * isBanner as the share flag. Type 2 opens a filtered goods list, type 5 hands the link to
     * MsgConstans.jump, type 6 passes it to o.a, and any other type shows an upgrade prompt toast.
     */
    public void onConfigItemClick(NewMeDataBean.DataBean.ConfigInfoRespsBean itemBean, boolean isBanner) {
        if (itemBean != null) {
            switch (itemBean.getType()) {
                case "1"://外链
                    // Types 1, 2 and 6 are throttled by the fast-click check; type 5 and the
                    // default branch are not.
                    if (ClickUtils.isNotFastClick()) {
                        if (itemBean.getLinkUrl() != null && !itemBean.getLinkUrl().equals("")) {
                            if (itemBean.getLinkUrl().equals(HomeNewFragment.homeUrl)) {
                                openWebUrlWithRight(HomeNewFragment.homeUrl);
                            } else {
                                openWebUrl(itemBean.getLinkUrl(), isBanner, true);
                            }
                        }
                    }
                    break;
                case "2"://商品类目
                    if (ClickUtils.isNotFastClick()) {
                        GoodsFilterBean filterBean = new GoodsFilterBean();
                        // With an empty link URL, no goods list is launched at all.
                        if (!TextUtils.isEmpty(itemBean.getLinkUrl())) {
                            // Category ids may be separated by a pipe or a comma, and at most
                            // three are used. 12|34,56 becomes 12,34,56 and sets the first, second
                            // and third ids to 12, 34 and 56. A fourth id is ignored, and a single
                            // id sets only the first.
                            String[] idArray = itemBean.getLinkUrl().replace("|", ",").split(",");
                            for (int i = 0; i < idArray.length; i++) {
                                if (i == 0) {
                                    filterBean.setFirstCategoryId(idArray[0]);
                                }
                                if (i == 1) {
                                    filterBean.setSecondCategoryId(idArray[1]);
                                }
                                if (i == 2) {
                                    filterBean.setThirdCategoryId(idArray[2]);
                                }
                            }
                            filterBean.setHide(false);
                            GoodsListActivity.launch(activity, filterBean);
                        }
                    }
                    break;
                case "5":
                    if (itemBean.getLinkUrl() != null) {
                        MsgConstans.jump(activity, itemBean.getLinkUrl());
                    }
                    break;
                case "6":
                    if (ClickUtils.isNotFastClick()) {
                        if (itemBean.getLinkUrl() != null && !itemBean.getLinkUrl().equals("")) {
                            o.a(activity, itemBean.getLinkUrl());
                        }
                    }
                    break;
                default:
                    // The default branch covers any type string not matched above, for which the
                    // user is told to upgrade to the latest version.
                    MessageUtils.showToast(activity, "升级至最新版本");
                    break;
            }
        }
    }

    /**
     * Renders each banner item, expected to be a ConfigInfoRespsBean, by loading its image URL
     * into the banner's image view with a placeholder and corner radius 3. Items without an image
     * URL leave the view untouched.
     */
    class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, View mImageView) {
            loadBannerImage(context, path, (ImageView) mImageView);
        }

        public void loadBannerImage(Context context, Object path, ImageView mImageView) {
            if (path != null) {
                NewMeDataBean.DataBean.ConfigInfoRespsBean itemBean = null;
                if (path instanceof NewMeDataBean.DataBean.ConfigInfoRespsBean) {
                    itemBean = (NewMeDataBean.DataBean.ConfigInfoRespsBean) path;
                }
                if (!TextUtils.isEmpty(itemBean.getImageUrl())) {
                    ImageLoader2.loadRoundedUrl(context, itemBean.getImageUrl(), mImageView, R.drawable.placeholderid,R.drawable.placeholderid, 3);
                }
            }
        }
        /**
         * Keeps the base class's image view creation unchanged.
         */
        @Override
        public ImageView createImageView(Context context) {
            return super.createImageView(context);
        }
    }

    /**
     * Avatar URL from the cached login-init record, read in initView.
     */
    private String headImg;

    /**
     * Builds a presenter whose callbacks write straight into this fragment's views and shared
     * lists; each call discards the previous instance.
     */
    private void initMePresenter() {
        newMePresenter = new MePresenter(activity, new MePresenter.MeView() {
            @Override
            public void showMe(NewMeDataBean dataBean) {
                // A missing or empty response changes nothing, so every section keeps its previous
                // contents.
                if (dataBean == null || dataBean.getData() == null || dataBean.getData().size() == 0) {
                    //没有数据
                } else {
                    // Every section is stored under its code before any is rendered, so the blocks
                    // below see the whole response.
                    for (int i = 0; i < dataBean.getData().size(); i++) {
                        NewMeDataBean.DataBean dataBean1 = dataBean.getData().get(i);
                        configMap.put(dataBean1.getCode(), dataBean1.getConfigInfoResps());
                    }
                    // The banner is hidden when its list is empty and otherwise given the items; a
                    // code that has never been received leaves its section untouched.
                    if (configMap.containsKey("banner")) {
                        bannerList.clear();
                        bannerList.addAll(configMap.get("banner"));
                        if (bannerList == null || bannerList.size() == 0) {
                            if (bannerView != null) {
                                bannerView.setVisibility(View.GONE);
                            }
                        } else {
                            if (bannerView != null) {
                                bannerView.setVisibility(View.VISIBLE);
                                bannerView.a(bannerList);
                            }
                        }
                    }
                    // The service grid is refilled through bannerList after clearing it, and
                    // hidden when the list is empty.
                    if (configMap.containsKey("service")) {
                        bannerList.clear();
                        bannerList.addAll(configMap.get("service"));
                        if (bannerList == null || bannerList.size() == 0) {
                            serviceLayout.setVisibility(View.GONE);
                        } else {
                            serviceLayout.setVisibility(View.VISIBLE);
                        }
                        serviceAdapter.setItems(bannerList);
                    }
                    // The cooperation grid uses the configMap list directly, which is also what
                    // its click handler indexes.
                    if (configMap.containsKey("cooperation")) {
                        if (configMap.get("cooperation") == null || configMap.get("cooperation").size() == 0) {
                            attractLayout.setVisibility(View.GONE);
                        } else {
                            attractLayout.setVisibility(View.VISIBLE);
                        }
                        attractAdapter.setItems(configMap.get("cooperation"));
                    }
                }
            }

            // Only non-empty values overwrite the stored shop fields, so a blank field in the
            // reply keeps the previous value; the role id is always stored. updateShopInfo then
            // redraws the header from LoginHelper.
            @Override
            public void showJoinShop(JoinShopExtendModel model) {
                if (!TextUtils.isEmpty(model.getAddress())) {
                    LoginHelper.setShopFullAddress(model.getAddress());
                }
                if (!TextUtils.isEmpty(model.getContact())) {
                    LoginHelper.setShopContact(model.getContact());
                }
                if (!TextUtils.isEmpty(model.getRoleName())) {
                    LoginHelper.setRoleName(model.getRoleName());
                }
                if (!TextUtils.isEmpty(model.getShopName())) {
                    LoginHelper.setShopName(model.getShopName());
                }
                if (!TextUtils.isEmpty(model.getMerchantName())) {
                    LoginHelper.setMerchantName(model.getMerchantName());
                }
                LoginHelper.setRoleId(model.getRoleId());
                updateShopInfo();
            }

            @Override
            public void showMessage(String msg) {
            }

            // Shows the four statistics counters in bold and stores fwsUrl for the card click; a
            // reply without data changes nothing.
            @Override
            public void showFwsApp(FwsAppDataBean dataBean) {
                if (dataBean != null && dataBean.getData() != null) {
                    priceNumberView.getPaint().setFakeBoldText(true);
                    userNumberView.getPaint().setFakeBoldText(true);
                    earningsView.getPaint().setFakeBoldText(true);
                    rewardStatisticsView.getPaint().setFakeBoldText(true);
                    priceNumberView.setText(dataBean.getData().getMsellMoney());
                    userNumberView.setText(dataBean.getData().getCustomerNum());
                    earningsView.setText(dataBean.getData().getBrandMoney());
                    rewardStatisticsView.setText(dataBean.getData().getProfitMoney());
                    fwsUrl = dataBean.getData().getFwsUrl();
                }
            }

            @Override
            public void showFaceToken(FaceTokenDataBean dataBean) {
                if (dataBean.getData()!=null&&dataBean.getData().getToken()!=null){
                    token = dataBean.getData().getToken();
                }
            }

            @Override
            public void showFwsError(String msg) {

            }

            // Fills the member card. The name line joins ename and name with one space, so ename
            // Gold and name Member give Gold Member, and the login count follows its
            // cumulative-days label. The icon loads only when an image URL is present.
            @Override
            public void showMemberCard(MemberMeCardBean dataBean) {
                if (dataBean.getData() != null) {
                    MemberMeCardBean.DataBean marqueeBean = dataBean.getData();
                    if (!TextUtils.isEmpty(marqueeBean.getImg())) {
                        ImageLoader2.loadRoundedUrl(activity, marqueeBean.getImg(), memberIcon, 0, 0, 15);
                    }
                    memberNameView.setText(marqueeBean.getEname() + " " + marqueeBean.getName());
                    memberDayView.setText("累计登录天数 " + marqueeBean.getLoginCount() + "");
                    memberResidueDayView.setText(marqueeBean.getDesc());
                    equityView.setText(marqueeBean.getRights());
                }
            }

            @Override
            public void showCardError(String msg) {

            }
        });
    }

    /**
     * Rebuilt by initMsgPresenter on every onResume and whenever updateNotice gets type 1.
     */
    private MessagePresenter msgPresenter;
    /**
     * Created once, lazily, by initFwsPresenter, and only for fws accounts.
     */
    private ArticlePresenter fwsPresenter;
    private RecyclerView groundRecycler;
    /**
     * Fixed entries for the fws service-class grid, filled in initView.
     */
    private ArrayList<NewMeDataBean.DataBean.ConfigInfoRespsBean> serveClassList = new ArrayList<>();
    /**
     * Fixed entries for the ground/staff grid, rebuilt in initView.
     */
    private ArrayList<NewMeDataBean.DataBean.ConfigInfoRespsBean> groundList = new ArrayList<>();

    private NewFragmentAdapter serveClassAdapter;

    /**
     * Left empty; loading is driven by initView, refreshData and onResume.
     */
    @Override
    protected void initData() {

    }

    /**
     * Reloads the configurable sections, returns the page to the top and refreshes the login-init
     * record, which updates the member row and the cache read by the next initView.
     */
    @Override
    public void refreshData() {
        if (newMePresenter == null) {
            initMePresenter();
        }
        newMePresenter.loadMe();
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
        loadLoginInit(activity);
    }

    /**
     * Runs on every return to the page. It refreshes the upgrade dot, shop info, seller info and
     * member card, checks shop state through ShareRnBridge, and reloads the balance through a
     * fresh message presenter.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (newMePresenter == null) {
            initMePresenter();
        }
        updateUpgradeDot();
        newMePresenter.loadJoinShop();
        newMePresenter.loadSalerInfo();
        newMePresenter.loadMemberCard();

        ShareRnBridge.checkShopOpened(activity);

        // A new message presenter is built each time, then the account balance is requested;
        // onAccountShown fills douView.
        initMsgPresenter();
        msgPresenter.loadAccountShop();
    }

    /**
     * Only the account callback does any work; the list, delete and error callbacks are empty, so
     * a failure leaves the balance text unchanged.
     */
    private void initMsgPresenter() {
        msgPresenter = new MessagePresenter(activity, new MessageContract.MessageCallback() {
            @Override
            public void onMsgListLoaded(MsgListDataBean dataBean) {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onMsgDeleted(DelMsgDataBean dataBean) {

            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onAccountShown(AccountShoBean accountShopBean) {
                // Negative balances are skipped. The value is truncated toward zero, so 12.9 shows
                // as 12.
                if (accountShopBean.getData() != null && accountShopBean.getData().getAssetFee() >= 0) {
                    int douNumber = new Double(accountShopBean.getData().getAssetFee()).intValue();
                    douView.setText("" + douNumber + "");
                }
            }
        });
    }

    /**
     * Shows the red dot only when the app-wide update record exists and reports that an upgrade is
     * needed; a missing record hides it.
     */
    private void updateUpgradeDot() {
        updateVersionBean = XstoreApp.getUpdateVersionBean();
        if (updateVersionBean != null && updateVersionBean.getIsNeedUpgrade()) {
            redDotView.setVisibility(View.VISIBLE);
        } else {
            redDotView.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the header entirely from values stored in LoginHelper, so it reflects whatever
     * showJoinShop last saved. The role line shows only for role ids 3 and 4, and the address line
     * is hidden when no address is stored.
     */
    private void updateShopInfo() {
        shopNameView.setText(LoginHelper.getRoleName());
        userNameView.setText(LoginHelper.getShopContact().trim());
        if (LoginHelper.getRoleId() == 3 || LoginHelper.getRoleId() == 4) {
            userRoleView.setText(LoginHelper.getRoleId() == 3 ? "" : "");
            userRoleView.setVisibility(View.VISIBLE);
        } else {
            userRoleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(LoginHelper.getShopAddress())) {
            addressView.setText(LoginHelper.getShopAddress());
            addressView.setVisibility(View.VISIBLE);
        } else {
            addressView.setVisibility(View.GONE);
        }
        shopView.setText(LoginHelper.getShopId());
    }

    /**
     * Opens url in WebViewActivity without refresh, passing tongTianTa through. A share-type query
     * marker in the url overrides showShareBtn in either direction. CLEAR_TOP together with
     * SINGLE_TOP reuses a WebViewActivity already on the back stack instead of stacking another.
     */
    private void openWebUrl(String url, boolean showShareBtn, boolean tongTianTa) {
        AppToH5Bean linkBean = new AppToH5Bean();
        linkBean.setUrl(url);
        linkBean.setRefresh(false);
        linkBean.setShowShareBtn(showShareBtn);
        linkBean.setTongTianTa(tongTianTa);
        // The markers match only right after a question mark, so a marker that follows an
        // ampersand does not override the flag.
        if (url.contains("?sharetype=jdsxnoshare")) {
            linkBean.setShowShareBtn(false);
        } else if (url.contains("?sharetype=jdsxyesshare")) {
            linkBean.setShowShareBtn(true);
        }
        WebViewActivity.startIfHttpUrl(activity, linkBean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Shared handler for header, member, balance and order taps, throttled by the helper library's
     * fast-click check. The order-list intent is built for every tap but started only by the order
     * cases: daifukuan and yiwancheng add states 1 and 2, and all_order adds only its functionId.
     */
    @Override
    public void onClick(final View v) {
        if (!com.obsarix.bdcodehelper.util.ClickUtils.isFastClick()) {
            //订单中心
            Intent intent = new Intent();
            // The target is named by a class name string, so the compiler cannot check it; it is
            // resolved only when startActivity runs.
            ComponentName cn = new ComponentName(activity, "com.jd.lib.ordercenter.neworderlist.NewOrderListActivity");
            intent.setComponent(cn);
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.user_image:
                case R.id.user_msg_layout:
                    MyActivityDialog.start(activity);
                    break;
                case R.id.app_config_setting:
                    SettingActivity.start(activity);
                    sendClick("");
                    break;
                case R.id.app_config_notice_layout:
                    MessageListActivity.start(activity);
                    sendClick("");
                    break;
                case R.id.member_layout:
                    sendClick("");
                    MembershipCenterActivity.start(activity);
                    break;
                case R.id.dou_layout_view:
                    // The balance row opens the home URL through the right-button variant.
                    openWebUrlWithRight(HomeNewFragment.homeUrl);
                    sendClick("");
                    break;
                case R.id.daifukuan_layout:
                    bundle.putString("functionId", "daifukuan");
                    bundle.putString("state", "1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case R.id.yiwancheng_layout:
                    bundle.putString("functionId", "yiwancheng");
                    bundle.putString("state", "2");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case R.id.shouhou_layout:
                    SellOrderRNActivity.start(activity);
                    break;
                case R.id.all_order:
                    bundle.putString("functionId", "dingdanchaxun");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Works like openWebUrl, but sharing starts off, tongTianTa is on and the right-hand option is
     * enabled; the same query markers can still switch sharing.
     */
    private void openWebUrlWithRight(String url) {
        AppToH5Bean linkBean = new AppToH5Bean();
        linkBean.setUrl(url);
        linkBean.setRefresh(false);
        linkBean.setShowShareBtn(false);
        linkBean.setTongTianTa(true);
        linkBean.setRight(true);
        linkBean.setRightStr("");
        if (url.contains("?sharetype=jdsxnoshare")) {
            linkBean.setShowShareBtn(false);
        } else if (url.contains("?sharetype=jdsxyesshare")) {
            linkBean.setShowShareBtn(true);
        }
        WebViewActivity.startIfHttpUrl(activity, linkBean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
}
