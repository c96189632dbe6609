/*
 * Shows the user's message list under an announcement banner. MessagePresenter feeds the list and
 * AnnouncePresenter feeds the banner, and both call back into this fragment. Every load goes
 * through loadMessages, and the callbacks fill the shared messages list, switch between list and
 * empty view, and call b() and c() on the refresh layout. Tapping a row opens a target chosen by
 * its push type and marks it read. A msgId extra on the hosting activity's intent opens that
 * message after a short delay and flags the list for reload on the next onResume.
 */
package com.nordarex.qipei.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.DialogUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.HomeAnnounceActivity;
import com.nordarex.qipei.activity.LoginActivityNew;
import com.nordarex.qipei.activity.MessageDetailActivity;
import com.nordarex.qipei.activity.MsgSkuListActivity;
import com.nordarex.qipei.activity.SplashActivity;
import com.nordarex.qipei.adapter.MessageListAdapter;
import com.nordarex.qipei.aura.productdetails.ProductDetailsJump;
import com.nordarex.qipei.upload.ApiUrls;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.AccountShoBean;
import com.nordarex.qipei.bean.AnnounceModelBean;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.DelMsgDataBean;
import com.nordarex.qipei.bean.HomeBrandDataBean;
import com.nordarex.qipei.bean.HomeTextColorDataBean;
import com.nordarex.qipei.bean.MsgConstans;
import com.nordarex.qipei.bean.MsgListDataBean;
import com.nordarex.qipei.callback.MessageContract;
import com.nordarex.qipei.feedback.FeedbackLauncher;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mallnew.contract.AnnounceContract;
import com.nordarex.qipei.mallnew.presenter.AnnouncePresenter;
import com.nordarex.qipei.presenter.MessagePresenter;
import com.nordarex.qipei.utils.LoginHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.obsarix.bdcodehelper.util.PhoneUtils;
import com.obsarix.bdcodehelper.util.MessageUtils;
/**
 * Acts as the click listener for the banner and "show more" views and as the MessageContract
 * callback, so presenter results arrive in onMsgListLoaded, onError, onMsgDeleted and onFailure
 * below.
 */
public class MessageListFragment extends BaseFragment implements View.OnClickListener, MessageContract.MessageCallback {

    private SmartRefreshLayout refreshLayout;
    private RelativeLayout noDataLayout;
    private TextView titleView;
    private TextView subTitleView;
    private LinearLayout newsLayout;
    private RelativeLayout onlineLayout;
    private RelativeLayout showMoreLayout;
    private RelativeLayout calendarLayout;

    private RecyclerView messageRecyclerView;
    //消息列表
    private MessageListAdapter adapter;
    private MessagePresenter presenter;
    private AnnouncePresenter announcePresenter;
    private AnnounceModelBean announceBean;
    /**
     * First announcement of the latest load; it stays null until a non-empty announcement list
     * arrives, and the banner click does nothing while it is null.
     */
    private AnnounceModelBean.DataBeanX.DataBean announceItem;

    /**
     * One-based page number sent with each list request; refresh and the empty-view button reset
     * it to 1, load-more increments it.
     */
    private int pageNo = 1;
    private int pageSize = 300;
    /**
     * Integer read from the manifest meta-data in initData; a negative value means the list is
     * never requested and the empty view is shown instead.
     */
    private int pushAppId;
    /**
     * Single list shared with the adapter through setData, so positions reported by the adapter
     * index straight into it.
     */
    private List<MsgListDataBean.DataBeanX.DataBean> messages = new ArrayList<>();
    /**
     * Row index saved when the delete dialog opens, read back in onMsgDeleted because the delete
     * callback carries no position.
     */
    private int pendingDeletePosition;
    /**
     * Set in initData; onResume only reloads on its own while this is still false.
     */
    private boolean initialized = false;
    private boolean jumpPending = false;//判断是否需要重新进行初始化数据
    private boolean loadingMore = false;

    /**
     * The arguments bundle is empty; PAGE_ID is set here and again in initView, so it holds
     * "message" either way.
     */
    public static MessageListFragment newInstance() {
        Bundle bundle = new Bundle();
        MessageListFragment fragment = new MessageListFragment();
        fragment.setArguments(bundle);
        fragment.PAGE_ID = "message";
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Builds a new AnnouncePresenter on each call, and its callback updates the banner and closes
     * the refresh state on success and on error alike.
     */
    private void initAnnouncePresenter(){
        announcePresenter = new AnnouncePresenter(activity, new AnnounceContract.AnnounceCallback() {
            @Override
            public void showAnnounce(AnnounceModelBean bean) {
                // Only a non-empty list replaces the banner, so an empty result keeps the previous
                // title, subtitle and click target.
                if (bean.getData().getData() != null && bean.getData().getData().size() !=0){
                    announceBean = bean;
                    announceItem = bean.getData().getData().get(0);
                    titleView.setText(announceItem.getTitle());
                    subTitleView.setText(announceItem.getSubTitle());
                }
                // Runs even when no announcement came back, so pull-to-refresh ends once the
                // announcement request finishes.
                if (refreshLayout != null){
                    refreshLayout.b();
                    refreshLayout.c();
                }
            }
            @Override
            public void showError(String errorMsg) {
                if (refreshLayout != null){
                    refreshLayout.b();
                    refreshLayout.c();
                }
            }

            @Override
            public void showBrands(HomeBrandDataBean brandsBean) {

            }

            @Override
            public void showBrandError(String errorMsg) {

            }

            @Override
            public void showTextColor(HomeTextColorDataBean bean) {

            }

        });


    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the String event subscriber stops receiving
        // events once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // Registration is needed for onEvents, which reloads the list after a login triggered from
        // this screen.
        EventBus.getDefault().register(this);
        activity.setTransparentBar();
        activity.setNavigationBarBg(R.color.app_gray);
        activity.setNavigationTitle(getString(R.string.message_list_title));

        PAGE_ID = "message";
        findViewById(R.id.iv_back).setVisibility(View.INVISIBLE);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_view_layout);
        titleView = (TextView) findViewById(R.id.title_view);
        subTitleView = (TextView) findViewById(R.id.sub_title_view);
        newsLayout = (LinearLayout) findViewById(R.id.news_layout);
        newsLayout.setOnClickListener(this);
        onlineLayout = (RelativeLayout) findViewById(R.id.online_layout);
        showMoreLayout = (RelativeLayout) findViewById(R.id.show_more_icon_view_layout);
        showMoreLayout.setOnClickListener(this);
        calendarLayout = (RelativeLayout) findViewById(R.id.calendar_layout);

        adapter = new MessageListAdapter(activity);
        adapter.setOnItemClickListener(new MessageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position comes from the adapter, whose data is this same messages list, so
                // the index matches.
                MsgListDataBean.DataBeanX.DataBean message = messages.get(position);

                // Push type picks the target: 1 opens the content as a web page, 2 opens products,
                // 3 opens a web page built from the message id, 4 hands the content to
                // MsgConstans.jump, and 5 goes to MsgConstans.getMarketpopLive with the content
                // parsed as a long.
                if (message.getPushType()==1) {//链接消息详情
                    openH5Page(message.getPushContent(), false, false, false);
                } else if (message.getPushType()==2) {//商品消息详情
                    // Content with several comma-separated ids, such as "12,34" (two parts), opens
                    // the SKU list for the message; a single id such as "12" is parsed as a long
                    // and opens that product directly.
                    if (message.getPushContent().split(",").length > 1){
                        MsgSkuListActivity.start(activity, message.getId());
                    }else {
                        ProductDetailsJump.jump(activity, Long.parseLong(message.getPushContent()));
                    }
                } else if (message.getPushType() == 3) {//跳转H5 拼接url
                    openH5Page("https://app.example/pushDetais?tid=" + message.getId(), false, false, false);
                } else if (message.getPushType() == 4) {//跳转本地模块
                    if (message.getPushContent() != null) {
                        MsgConstans. jump(activity, message.getPushContent());
                    }
                } else if (message.getPushType() == 5) {//触发直播
                    MsgConstans. getMarketpopLive(LoginHelper.getUserPin(), Long.parseLong(message.getPushContent()), activity);
                }

                //未读消息标记为已读
                if (message.getIsread() != 1) {
                    // The server is told only about unread rows, but the local flag is set below
                    // in every case so the adapter redraws the row as read.
                    presenter.markMessageRead(message.getId());
                }

                messages.get(position).setIsread(1);
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setOnItemDeleteListener(new MessageListAdapter.OnItemDeleteListener() {
            @Override
            public void onDelete(final MsgListDataBean.DataBeanX.DataBean item, int position) {
                // The dialog callback receives no position, so it is stored now for onMsgDeleted
                // to remove the right row.
                pendingDeletePosition = position;
                DialogUtils. showTipDialog(activity, "删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only the server request happens here; the row leaves the list when
                        // onMsgDeleted reports success.
                        presenter.deleteMessage(item.getId());
                    }
                });
            }
        });

        if (null != getNoDataViewBtn()) {
            getNoDataViewBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same reset as pull-to-refresh: back to the first page with the local list
                    // emptied before reloading.
                    pageNo = 1;
                    messages.clear();
                    loadMessages(false);
                }
            });
        }

        onlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendClick("hyt_1589249574360|17");
                PhoneUtils.callPhone(activity, "4000000000");
            }
        });

        calendarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unauthorized users are sent to login with the same string that onEvents listens
                // for, so the list reloads after login.
                if (!LoginHelper.isAuthorized()) {
                    LoginActivityNew.startWithIndex(activity, "跳转到登录页面");
                }else {
                    openH5Page(ApiUrls.getAboutUrl(), false, false, false);
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;//刷新从第一页开始
                messages.clear();
                loadMessages(false);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the next page, and onMsgListLoaded appends it because pageNo
                // is no longer 1.
                pageNo++;//加载更多叠加页码
                loadingMore = true;
                loadMessages(false);
            }
        });

        messageRecyclerView = (RecyclerView) findViewById(R.id.message_recycler_view);
        messageRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        messageRecyclerView.setAdapter(adapter);
        // This second layout manager replaces the one set two lines above, and it turns off
        // vertical scrolling inside the RecyclerView.
        messageRecyclerView.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Runs last, after the views and the adapter exist, because it may send the delayed detail
        // message.
        handleNoticeIntent();
    }

    /**
     * Wraps a URL in an AppToH5Bean and opens it; only a URL that WebViewActivity.startIfHttpUrl
     * accepts gets a page, under its name.
     */
    private void openH5Page(String pushContent,boolean showShareBtn, boolean tongTianTa,boolean showTitle){
        AppToH5Bean appToH5 = new AppToH5Bean();
        appToH5.setUrl(pushContent);
        appToH5.setRefresh(false);
        appToH5.setShowShareBtn(showShareBtn);
        appToH5.setTongTianTa(tongTianTa);
        if (showTitle){
            appToH5.setTitle("快讯详情");
        }
        // A sharetype query marker in the URL overrides the showShareBtn argument; without a
        // marker the argument stands.
        if (pushContent.contains("?sharetype=jdsxnoshare")){//无分享
            appToH5.setShowShareBtn(false);
        }else if (pushContent.contains("?sharetype=jdsxyesshare")){//有分享
            appToH5.setShowShareBtn(true);
        }
        WebViewActivity.startIfHttpUrl(activity, appToH5, Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * Delays the jump by 200 ms through the handler; overDate is only stored for link messages, so
     * a null url always yields a null overDate.
     */
    private void sendDetailMessage(String url, long msgId,String overDate) {
        Message msg = new Message();

        msg.what = 110;//消息识别码
        Bundle b = new Bundle();//存放数据
        if (null != url) {
            b.putString("url", url);
            b.putString("overDate",overDate);
        } else {
            b.putString("url", null);
        }
        b.putLong("msgId", msgId);
        msg.setData(b);
        // Handler messages are handled on the thread the handler was created with, so the jump
        // runs after the current setup work has finished.
        handler.sendMessageDelayed(msg, 200);
    }

    private void handleNoticeIntent() {
        //来自系统消息推送 启动时执行操作
        String url = activity.getIntent().getStringExtra("url");
        // The default -1 marks "not launched from a notification", which is why only ids of 0 or
        // more go on to the jump.
        long id = activity.getIntent().getLongExtra("msgId", -1);
        String overDate = activity.getIntent().getStringExtra("overDate");
        Log.i("MessageListFragment", "====openMessageDetailFromNotice=msgId=" + id + "===overDate" + overDate + "====URL==" + url);
        if (0 <= id) {
            // The presenter may still be null at this point, so it is created here.
            if (null == presenter) {
                presenter = new MessagePresenter(activity, this);
            }
            presenter.handleAccount(id, -1L);
            sendDetailMessage(url, id,overDate);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 110://跳转消息详情
                    // Marks that the user is leaving for a detail page, so the next onResume
                    // clears and reloads the list.
                    jumpPending = true;
                    Bundle b = msg.getData();
                    String url = b.getString("url");
                    long msgId = b.getLong("msgId");
                    String overDate = b.getString("overDate");
                    // sendDetailMessage puts no "source" key, so from that path pushType is always
                    // 0 and only the url test decides whether the feedback screen opens.
                    int pushType = b.getInt("source",0);
                    jumpToMessageDetail(url, msgId,overDate,pushType);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A non-null url opens as a web page or a feedback screen; a null url with a non-negative id
     * opens the text detail screen.
     */
    private void jumpToMessageDetail(String url, long msgId,String overDate,int pushType) {
        Log.i("MessageListFragment", "=jumpToMessageDetail==msgId==" + msgId + "=====overDate==" + overDate);
        if (null != url) {//链接消息详情
            Log.i("MessageListFragment", "=jumpToMessageDetail==进入链接消息详情==");
            AppToH5Bean appToH5 = new AppToH5Bean();
            // An expired link gets overdue and close flags in place of a URL, so the page shows
            // its overdue state instead of loading the link.
            if (null != overDate && isOverdue(overDate)) {//超期时间不为空且当前时间已超过，则活动已超期
                Log.i("MessageListFragment", "====活动已超期=====");
                appToH5.setShowOverDue(true);
                appToH5.setShowCloseBtn(true);
            } else {
                Log.i("MessageListFragment", "====活动未超期=====");
                if (null == overDate) {
                    Log.i("MessageListFragment", "====超期时间为空=====");
                }
                appToH5.setUrl(url);
            }
            // A URL containing "itsv-h5" (or push type 1) goes to FeedbackLauncher; the
            // AppToH5Bean built above is then unused.
            if (pushType == 1 || url.contains("itsv-h5")){//客服咨询链接
                Log.e("MessageListFragment", url);
                FeedbackLauncher.launch(getActivity(), url);
            }else {
                appToH5.setRefresh(false);
                //无分享
                if (url.contains("?sharetype=jdsxnoshare")){
                    appToH5.setShowShareBtn(false);
                //有分享
                }else if (url.contains("?sharetype=jdsxyesshare")){
                    appToH5.setShowShareBtn(true);
                }
                WebViewActivity.startIfHttpUrl(getActivity(), appToH5, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        } else if (null == url && 0 <= msgId) {//文本消息详情
            Log.i("MessageListFragment", "=jumpToMessageDetail==进入文本消息详情==");
            MessageDetailActivity.startActivity(activity, msgId);
        }
    }


    /**
     * Turns both times into yyyyMMddHHmmss numbers by stripping dashes, whitespace and colons; the
     * numeric comparison follows time order only when overDate uses the same "yyyy-MM-dd HH:mm:ss"
     * layout.
     */
    private boolean isOverdue(String overDate) {
        long today = Long.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()).replaceAll("[-\\s:]", ""));
        // Long.valueOf throws NumberFormatException if overDate holds anything but digits after
        // stripping, and nothing here catches it.
        long overdueTime = Long.valueOf(overDate.replaceAll("[-\\s:]", ""));
        Log.i("MessageListFragment", "====today===" + today + "====overdueTime===" + overdueTime);
        return today > overdueTime;
    }

    @Override
    protected void initData() {
        initialized = true;
        try {
            // Reads an integer from the application's manifest meta-data; if the lookup fails the
            // exception is only printed and pushAppId stays 0.
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            pushAppId = appInfo.metaData.getInt("JDPUSH_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pushAppId < 0) {//推送应用id无效时显示无数据
            showNoData();
        } else {//消息列表加载开始
            presenter = new MessagePresenter(activity, this);
            Log.i("MessageListFragment", "=======initDate====");
            // Sets the initialized flag first, so onResume after this does not start a second load
            // unless jumpPending is set.
            loadMessages(true);
        }
    }

    /**
     * Receives every String posted on the default EventBus, on the main thread; only the login
     * string triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode. MAIN)
    public void onEvents(String msg) {
        if ("跳转到登录页面".equals(msg)){
            loadMessages(false);
        }
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads when initData has not yet run or after a detail jump; pageNo is not reset here,
        // so the current page is requested again.
        if (!initialized || jumpPending) {
            if (null == messages) {
                messages = new ArrayList<>();
            }
            Log.i("MessageListFragment", "=======onResume====");
            jumpPending = false;
            messages.clear();
            loadMessages(false);
        }
    }

    /**
     * The PageLoad argument is unused; each call rebuilds the announce presenter, requests the
     * first ten announcements for SplashActivity.cityCode, and requests page pageNo of messages.
     */
    private void loadMessages(boolean PageLoad) {
        initAnnouncePresenter();
        announcePresenter. loadAnnounceList("1","10",SplashActivity. cityCode, 0);
        presenter.loadMessageList(pageNo, pageSize);
    }

    @Override
    public void onMsgListLoaded(MsgListDataBean messageListBean) {
        // On page 1 the list is cleared again so a response never stacks onto rows left from
        // before a refresh.
        if (pageNo == 1) {//初始化时清空原集合
            messages.clear();
        }
        // A non-empty page is appended and shown; an empty later page leaves the list as it is,
        // while an empty first page shows the empty view.
        if (messageListBean.getData()!=null && messageListBean.getData().getData()!=null &&messageListBean.getData().getData().size() != 0) {
            messages.addAll(messageListBean.getData().getData());
            adapter.setData(messages);
            adapter.notifyDataSetChanged();
            updateEmptyView("有数据");
        } else {
            if (pageNo == 1){
                updateEmptyView("");
            }
        }
    }

    @Override
    public void onAccountShown(AccountShoBean accountShoBean) {

    }

    @Override
    public void onError(String errorMsg) {//消息列表加载失败
        Log.i("MessageListFragment", "==== load messageListBean fail ===");
        // A failed load shows the empty view only when no rows are already loaded, so earlier
        // pages stay visible.
        updateEmptyView(messages.isEmpty() ? "" : "有数据");
        if (refreshLayout != null){
            refreshLayout.b();
            refreshLayout.c();
        }
    }

    @Override
    public void onMsgDeleted(DelMsgDataBean resultBean) {
        // Removes by the position saved when the dialog opened; it assumes the list has not
        // changed since then.
        messages.remove(pendingDeletePosition);
        // setData redraws the list, so the deleted row goes.
        adapter.setData(messages);
        MessageUtils.showToast(activity, "消息删除成功");
    }

    @Override
    public void onFailure(String errorMsg) {
        MessageUtils.showToast(activity, "消息删除失败");
    }


    /**
     * Any non-empty string shows the list and an empty string shows the empty view; in both cases
     * b() and c() are called on the refresh layout.
     */
    public void updateEmptyView(String data) {
        if (!TextUtils.isEmpty(data)) {
            noDataLayout.setVisibility(View.GONE);
            messageRecyclerView.setVisibility(View.VISIBLE);
        }else {
            noDataLayout.setVisibility(View.VISIBLE);
            messageRecyclerView.setVisibility(View.GONE);
        }
        if (refreshLayout != null){
            refreshLayout.b();
            refreshLayout.c();
        }
    }

    @Override
    public void onClick(View v) {
        // Both banner clicks require login; unauthorized users go to the login screen whichever
        // view was tapped.
        if (!LoginHelper.isAuthorized()) {
            LoginActivityNew.startWithIndex(activity, "跳转到登录页面");
        } else {
            switch (v.getId()) {
                case R.id.news_layout://新闻布告(h5)
                    if (announceItem != null){
                        openH5Page("https://app.example/QuickNewsDetail?newsid=" + announceItem.getId(), false, false, false);
                    }
                    break;
                case R.id.show_more_icon_view_layout://公告列表
                    // With no announcement loaded yet, an empty bean carrying only the city code
                    // is passed, so the list screen still knows which city to show.
                    if (announceBean == null) {
                        announceBean = new AnnounceModelBean();
                        announceBean.setCityCode(SplashActivity. cityCode);
                    }
                    HomeAnnounceActivity. start(activity, announceBean);
                    break;

                default:
                    break;
            }
        }
    }

}
