/*
 * Shows one category tab of the live section: a looping banner carousel, a four-column
 * recommendation grid and a paged list of floor entries, each filled from callbacks of one
 * LiveClassifyPresenter that initLiveClassifyPresenter creates lazily. initData reads the tab bean
 * from the arguments and fires the banner, floor and recommendation requests; it needs initView to
 * have run first, because it uses the floor adapter created there. Pull-to-refresh resets to page
 * 1 and repeats all three requests, while load-more fetches the next floor page. Clicks on
 * banners, grid cells and floor entries are routed by live status to LiveActivity, a toast, an H5
 * page or a replay lookup. For a replay, the clicked item's host details are kept in fields so the
 * later loadVideoUrlSucess callback can build the player data.
 */
package com.nordarex.qipei.live;

import app.image.ImageLoader2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.SpacesGridItemDecoration;
import com.obsarix.bdcodehelper.util.CommonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.LiveFloorDataBean;
import com.nordarex.qipei.bean.VideoUrlDataBean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.live.view.BannerViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.e;
import com.youth.banner.b;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.MessageUtils;
/**
 * Listens to its own banner pager so it can track currentItem and jump silently across the padding
 * pages at each end of the banner list.
 */
public class LiveClassifyFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private RecyclerView mLiveRecyclerView;
    private LiveRecyclerViewAdapter liveRecyclerViewAdapter;
    /**
     * Tab descriptor taken from the fragment arguments; its id scopes every request, and its
     * bannerType decides whether the banner auto-plays.
     */
    private LiveTabDataBean.DataBean.TlistBean dataBean;
    /**
     * Floor entries collected over all loaded pages; the floor adapter is given this same list,
     * and it is cleared only when a non-empty page 1 arrives.
     */
    private ArrayList<LiveFloorDataBean.DataBeanX.DataBean> floorListData = new ArrayList<>();
    /**
     * Banner entries padded for looping; three banners A,B,C are stored as C,A,B,C,A, so indexes 1
     * to 3 are the real pages.
     */
    private ArrayList<LiveBannerDataBean.DataBean> bannerList = new ArrayList<>();
    /**
     * Recommendation entries for the grid, requested four at a time.
     */
    private ArrayList<LiveRecommendDataBean.DataBeanX.DataBean> itemDatas = new ArrayList<>();
    private RecyclerView itemRecyclerView;
    private LiveItemAdapter liveItemAdapter;
    private LiveClassifyPresenter liveClassifyPresenter;
    private CardView itemLayout;
    /**
     * 分页默认为第一页
     */
    private int pageNo = 1;
    /**
     * Number of floor entries requested per page; onRefresh sets it back to 10.
     */
    private int pageSize = 10;
    public SmartRefreshLayout mRefresh;
    private BannerViewPager mViewpager;
    private MyVpAdater adapter;
    /**
     * One inflated banner view per bannerList index; instantiateItem looks views up by the same
     * position.
     */
    private ArrayList<View> pageViewLists = new ArrayList<>();
    /**
     * Overwritten in initData: bannerType 0 turns auto-play on and any other value turns it off.
     */
    private boolean isAutoPlay = true;
    /**
     * Number of real banners before padding, used as the modulus in the loop arithmetic.
     */
    private int count;
    /**
     * Pager index including the padding pages, so with count 3 the real pages are 1 to 3, and 0
     * and 4 are copies.
     */
    private int currentItem;
    /**
     * Milliseconds between automatic banner advances.
     */
    private int delayTime = 5000;
    private b handler = new b();
    /**
     * headImg through mLiveVid hold the host details of the last clicked item, so
     * loadVideoUrlSucess can describe the replay when the URL arrives.
     */
    private String headImg;
    private String mRoomLiveId;
    private String title;
    private String nickName;
    private String imgurl;
    private long mLiveVid;
    private String mLiveId;

    /**
     * Builds the presenter only once; every request path calls this first, so the click handlers
     * also work before initData has run.
     */
    private void initLiveClassifyPresenter() {
        if (null == liveClassifyPresenter) {
            liveClassifyPresenter = new LiveClassifyPresenter(activity, new LiveClassifyPresenter.RequestUserLabelListener() {
                @Override
                public void loadLiveTabFail(String content) {
                }

                @Override
                public void loadLiveTablSucess(LiveTabDataBean liveTabDataBean) {

                }

                @Override
                public void loadLiveSkuListFail(String content) {
                    if (null != mRefresh) {
                        mRefresh.b();//清除刷新状态
                        mRefresh.c();
                    }
                }

                @Override
                public void loadLiveSkuListSucess(LiveSkuListDataBean liveSkuListDataBean) {

                }

                @Override
                public void loadLiveFloorSucessFail(String content) {
                    // Rolls back a failed load-more so the next pull retries the same page: a
                    // failed request for page 3 returns pageNo to 2, and the next load-more asks
                    // for 3 again; page 1 is never lowered.
                    if (pageNo > 1) {
                        pageNo -= 1;
                    }
                    if (null != mRefresh) {
                        mRefresh.b();
                        mRefresh.c();
                    }
                }

                @Override
                public void loadLiveFloorSucess(LiveFloorDataBean liveFloorDataBean) {
                    // An empty or missing page leaves the list as it was, so a last empty page
                    // does not wipe out loaded entries.
                    if (liveFloorDataBean.getData() != null && liveFloorDataBean.getData().getData().size() != 0) {
                        // Page 1 replaces the list instead of appending to it, so a
                        // pull-to-refresh does not duplicate entries.
                        if (pageNo == 1) {
                            floorListData.clear();
                        }
                        floorListData.addAll(liveFloorDataBean.getData().getData());

                        liveRecyclerViewAdapter.setData(floorListData);

                    }

                    // The refresh and load indicators are ended whether or not data arrived.
                    if (null != mRefresh) {
                        mRefresh.b();
                        mRefresh.c();
                    }

                }

                @Override
                public void loadLiveBannerlSucess(LiveBannerDataBean liveBannerDataBean) {
                    // With no banners, the pager is hidden and the previous list and views are
                    // left as they were.
                    if (liveBannerDataBean.getData() == null || liveBannerDataBean.getData().size() == 0) {
                        mViewpager.setVisibility(View.GONE);
                    } else {
                        mViewpager.setVisibility(View.VISIBLE);
                        bannerList.clear();
                        bannerList.addAll(liveBannerDataBean.getData());
                        // count is taken before padding, so it stays the real number of banners
                        // used by the loop arithmetic.
                        count = bannerList.size();
                        // With A,B,C, inserting get(2)=C at the front gives C,A,B,C, and then
                        // appending get(1)=A gives C,A,B,C,A; a single banner is not padded.
                        if (bannerList.size() > 1) {
                            //前面添加一条最后一张的数据
                            bannerList.add(0, bannerList.get(bannerList.size() - 1));
                            //后面追加一张第一张的数据
                            bannerList.add(bannerList.size(), bannerList.get(1));
                            setBannerData();
                        } else {
                            setBannerData();
                        }
                    }

                }

                @Override
                public void loadLiveRecommendSucess(LiveRecommendDataBean liveRecommendDataBean) {
                    // The card holding the grid is hidden when the data, its inner list or its
                    // entries are missing.
                    if (liveRecommendDataBean.getData() == null || liveRecommendDataBean.getData().getData() == null || liveRecommendDataBean.getData().getData().size() <= 0) {
                        itemLayout.setVisibility(View.GONE);
                    } else {
                        // Clearing before adding means a refresh replaces the recommendations
                        // instead of adding to them.
                        itemDatas.clear();
                        itemLayout.setVisibility(View.VISIBLE);
                        itemDatas.addAll(liveRecommendDataBean.getData().getData());
                        liveItemAdapter.setItemDatas(itemDatas);
                    }

                }

                @Override
                public void loadLiveRecommendFail(String content) {
                    itemLayout.setVisibility(View.GONE);

                }

                @Override
                public void loadLiveBannerFail(String content) {
                    mViewpager.setVisibility(View.GONE);
                }


                @Override
                public void loadVideoUrlSucess(VideoUrlDataBean VideoUrlDataBean) {
                    // A non-empty URL opens LiveActivity as a replay (setLive(false)) with the
                    // details the clicking handler stored; an empty URL does nothing, and a null
                    // bean shows the no-replay toast.
                    if (VideoUrlDataBean != null) {
                        if (!TextUtils.isEmpty(VideoUrlDataBean.getData())) {
                            LiveData live = new LiveData(VideoUrlDataBean.getData());
                            live.setLive(false);
                            live.setHostImg(headImg);
                            live.setmLiveRoomId(mRoomLiveId);
                            live.setName(nickName);
                            live.setTitle(title);
                            live.setImgUrl(imgurl);
                            live.setVid(mLiveVid);
                            LiveActivity.startActivity(activity, live);
                        }
                    } else {
                        MessageUtils.showToast(activity, "暂无回放~");
                    }
                }
            });
        }

    }

    /**
     * The bean is stored under "bean", the key initData reads back; PAGE_ID is set before the
     * fragment is attached.
     */
    public static LiveClassifyFragment newInstance(LiveTabDataBean.DataBean.TlistBean dataBean) {
        Bundle args = new Bundle();
        LiveClassifyFragment fragment = new LiveClassifyFragment();
        args.putSerializable("bean", dataBean);
        fragment.PAGE_ID = "mine";
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_live_classify;
    }

    @Override
    protected void initView() {
        mViewpager = (BannerViewPager) findViewById(R.id.live_viewpager);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        itemRecyclerView = (RecyclerView) findViewById(R.id.live_item_view);
        itemLayout = (CardView) findViewById(R.id.item_layout);
        // Four columns with vertical scrolling turned off, so the grid does not scroll by itself
        // inside the page.
        itemRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        liveItemAdapter = new LiveItemAdapter(activity, itemDatas);
        itemRecyclerView.setAdapter(liveItemAdapter);

        // The spacing decoration uses the same span count of 4 as the layout manager, with an 8dp
        // gap.
        itemRecyclerView.addItemDecoration(new SpacesGridItemDecoration(4, CommonUtils.dp2px(activity, 8.0F), 0));
        liveItemAdapter.setLiveItemAdapterListener(new LiveItemAdapter.LiveItemAdapterListener() {
            @Override
            public void OnItemClick(int position) {
                // Stores the item's host details first, because the status 3 branch depends on
                // them once the replay URL arrives.
                LiveRecommendDataBean.DataBeanX.DataBean bean = itemDatas.get(position);
                LiveRecommendDataBean.DataBeanX.DataBean.LiveBean live = bean.getLive();
                headImg = live.getHeadImg();
                mRoomLiveId = String.valueOf(bean.getLiveId());
                title = live.getTitle();
                nickName = live.getNickName();
                imgurl = live.getImgurl();
                // A blank vid becomes 0; otherwise its text is parsed as a long.
                mLiveVid = TextUtils.isEmpty(live.getVid()) ? 0 : Long.parseLong("" + live.getVid());
                mLiveId = String.valueOf(bean.getLiveId());
                // Status 0 (preview) and 1 (live) both open LiveActivity with an RTMP pull address
                // built from the live id and the reserve time; 2 and any unlisted status show the
                // ended toast, and 10 shows the host-away toast.
                if (live.getStatus() == 0) {
                    LiveData Data = new LiveData("rtmp://live-pull.example/live/" + mLiveId, String.valueOf(mLiveId));
                    Data.setHostImg(headImg);
                    Data.setName(nickName);
                    Data.setTitle(title);
                    Data.setImgUrl(imgurl);
                    Data.setLiveState(live.getStatus());
                    Data.setLiveTime(live.getReserveTime());
                    LiveActivity.startActivity(activity, Data);

                } else if (live.getStatus() == 2) {
                    MessageUtils.showToast(activity, "直播已结束，谢谢");
                } else if (live.getStatus() == 10) {
                    MessageUtils.showToast(activity, "主播离开一会,马上回来");

                } else if (live.getStatus() == 1) {
                    LiveData Data = new LiveData("rtmp://live-pull.example/live/" + mLiveId, String.valueOf(mLiveId));
                    Data.setHostImg(headImg);
                    Data.setName(nickName);
                    Data.setTitle(title);
                    Data.setImgUrl(imgurl);
                    Data.setLiveState(live.getStatus());
                    Data.setLiveTime(live.getReserveTime());
                    LiveActivity.startActivity(activity, Data);
                } else if (live.getStatus() == 3) {
                    // Status 3 is a replay: a blank vid or "0" shows the no-replay toast, and
                    // otherwise the presenter fetches the URL, which comes back through
                    // loadVideoUrlSucess.
                    initLiveClassifyPresenter();
                    if (TextUtils.isEmpty(live.getVid()) || "0".equals(live.getVid())) {
                        MessageUtils.showToast(activity, "暂无回放~");
                    } else {
                        liveClassifyPresenter.getLiveVideoUlr(Long.parseLong(live.getVid()));
                    }
                } else {
                    MessageUtils.showToast(activity, "直播已结束，谢谢");
                }
            }
        });

        // 下拉刷新与上拉加载的设置
        mRefresh.e(true);
        mRefresh.b(true);
        mRefresh.c(true);
        mRefresh.e(0.0F);
        mRefresh.d(true);
        // Load-more and refresh callbacks for the refresh layout.
        mRefresh.a(new e() {

            @Override
            public void onLoadMore(@NonNull j refreshLayout) {
                // The page is advanced before the request; loadLiveFloorSucessFail steps it back
                // if the request fails.
                pageNo += 1;
                requestData();
            }

            @Override
            public void onRefresh(@NonNull j refreshLayout) {
                // A refresh goes back to page 1, so loadLiveFloorSucess replaces the list; it
                // calls liveClassifyPresenter directly, relying on initData having created it.
                pageNo = 1;
                pageSize = 10;
                liveClassifyPresenter.requestLiveBannerList(dataBean.getId());
                // Recommendations are always asked for as page 1 with four entries, which fills
                // one grid row.
                liveClassifyPresenter.requestLiveRecommend(1, 4, dataBean.getId());
                requestData();
            }

        });
        mLiveRecyclerView = (RecyclerView) findViewById(R.id.live_item_recyclerview);
        liveRecyclerViewAdapter = new LiveRecyclerViewAdapter(activity, floorListData);

        // The floor list also has vertical scrolling turned off, like the grid.
        mLiveRecyclerView.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mLiveRecyclerView.setAdapter(liveRecyclerViewAdapter);
        mViewpager.setOnPageChangeListener(this);
        // Pages get the ScaleTransformer effect while they scroll.
        mViewpager.setPageTransformer(false, new ScaleTransformer());
    }

    /**
     * Requests the floor page given by the current pageNo and pageSize for this tab.
     */
    private void requestData() {
        initLiveClassifyPresenter();
        liveClassifyPresenter.requestLiveFloorList(dataBean.getId(), pageNo, pageSize);
    }

    /**
     * Routes a clicked floor entry by its live status: 0 and 1 open LiveActivity and also pass the
     * floor bean, 0 adds the reserve time, 2 and unlisted statuses show the ended toast, 10 shows
     * the host-away toast, and 3 requests a replay.
     */
    public void switchState(LiveFloorDataBean.DataBeanX.DataBean bean) {
        if (bean.getLive().getStatus() == 0) {
            int roomId = bean.getLive().getLiveId();
            LiveData live = new LiveData("rtmp://live-pull.example/live/" + roomId, String.valueOf(roomId));
            live.setLiveState(bean.getLive().getStatus());
            live.setLiveTime(bean.getLive().getReserveTime());

            LiveActivity.startActivity(activity, live, bean);

        } else if (bean.getLive().getStatus() == 2) {
            MessageUtils.showToast(activity, "直播已结束，谢谢");
        } else if (bean.getLive().getStatus() == 10) {
            MessageUtils.showToast(activity, "主播离开一会,马上回来");

        } else if (bean.getLive().getStatus() == 1) {
            int roomId = bean.getLive().getLiveId();
            LiveData live = new LiveData("rtmp://live-pull.example/live/" + roomId, String.valueOf(roomId));
            LiveActivity.startActivity(activity, live, bean);
        } else if (bean.getLive().getStatus() == 3) {
            initLiveClassifyPresenter();
            // Only the replay branch stores the host details, since only loadVideoUrlSucess reads
            // them.
            headImg = bean.getLive().getHeadImg();
            mRoomLiveId = String.valueOf(bean.getLive().getLiveId());
            title = bean.getLive().getTitle();
            nickName = bean.getLive().getNickName();
            imgurl = bean.getLive().getImgurl();
            mLiveVid = Long.parseLong("" + bean.getLive().getVid());
            // A replay is requested only when the vid text is non-empty and not "0".
            if (TextUtils.isEmpty("" + bean.getLive().getVid()) || "0".equals("" + bean.getLive().getVid())) {
                MessageUtils.showToast(activity, "暂无回放~");
            } else {
                liveClassifyPresenter.getLiveVideoUlr(Long.parseLong("" + bean.getLive().getVid()));
            }
        } else {
            MessageUtils.showToast(activity, "直播已结束，谢谢");
        }
    }

    @Override
    protected void initData() {
        // Reads the tab bean written by newInstance; bannerType 0 means auto-play.
        dataBean = (LiveTabDataBean.DataBean.TlistBean) getArguments().getSerializable("bean");
        if (dataBean != null) {
            if (dataBean.getBannerType() == 0) {
                isAutoPlay = true;
            } else {
                isAutoPlay = false;
            }
        }

        // The three requests are sent together and answer through separate callbacks; the floor
        // request uses pageNo, which is still 1 here.
        initLiveClassifyPresenter();
        liveClassifyPresenter.requestLiveBannerList(dataBean.getId());
        liveClassifyPresenter.requestLiveFloorList(dataBean.getId(), pageNo, pageSize);
        liveClassifyPresenter.requestLiveRecommend(1, 4, dataBean.getId());
        // The click position indexes floorListData, the same list the adapter shows, so the two
        // stay in step.
        liveRecyclerViewAdapter.setLiveRecyclerViewAdapterListener(new LiveRecyclerViewAdapter.LiveRecyclerViewAdapterListener() {
            @Override
            public void onItemClick(int position) {
                LiveFloorDataBean.DataBeanX.DataBean bean = floorListData.get(position);
                switchState(bean);

            }

        });

    }


    @Override
    public void refreshData() {

    }

    /**
     * 初始化轮播图方法
     */
    private View initPageView() {
        // Inflated without a parent; instantiateItem adds it to the pager container later.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_live_banner_item, null, false);
        return view;
    }

    /**
     * Opens a banner link in WebViewActivity; a "?sharetype=jdsxnoshare" marker hides the share
     * button, "?sharetype=jdsxyesshare" shows it, and a link with neither leaves the bean's
     * default.
     */
    private void toDetailH5(String link) {
        AppToH5Bean mData = new AppToH5Bean();
        mData.setUrl(link);
        mData.setRefresh(false);
        mData.setTongTianTa(true);
        if (link.contains("?sharetype=jdsxnoshare")) {
            mData.setShowShareBtn(false);
        } else if (link.contains("?sharetype=jdsxyesshare")) {
            mData.setShowShareBtn(true);
        }
        // CLEAR_TOP with SINGLE_TOP makes an existing WebViewActivity instance on the back stack
        // handle the intent instead of stacking a new one.
        WebViewActivity.startIfHttpUrl(activity, mData, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Starts on index 1 (the first real banner) when the list is padded, or on 0 for a single
     * banner, then sets size and margins, attaches the adapter and starts auto-play if enabled.
     */
    private void setBannerData() {
        if (bannerList.size() > 1) {
            currentItem = 1;
        } else {
            currentItem = 0;
        }
        // One view per padded entry: three banners produce five views.
        for (int i = 0; i < bannerList.size(); i++) {
            pageViewLists.add(initPageView());
        }
        // The adapter keeps a reference to bannerList, so later banner loads reuse it with the
        // refilled list.
        if (adapter == null) {
            adapter = new MyVpAdater(activity, bannerList);
            mViewpager.addOnPageChangeListener(this);
        }
        // 180dp high; a single banner gets a 10dp right margin and several banners get 90dp.
        LinearLayout.LayoutParams reParams = new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(activity, 180.0F));
        if (bannerList.size() == 1) {
            reParams.setMargins(0, CommonUtils.dp2px(activity, 10.0F), CommonUtils.dp2px(activity, 10.0F), 0);
            mViewpager.setLayoutParams(reParams);
        } else {
            reParams.setMargins(0, CommonUtils.dp2px(activity, 10.0F), CommonUtils.dp2px(activity, 90.0F), 0);
            mViewpager.setLayoutParams(reParams);
        }

        mViewpager.setAdapter(adapter);
        mViewpager.setFocusable(true);
        if (bannerList.size() > 1) {
            mViewpager.setCurrentItem(1);
            if (isAutoPlay) {
                startAutoPlay();
            }
        } else {
            mViewpager.setCurrentItem(0);
            if (isAutoPlay) {
                startAutoPlay();
            }
        }
        // Keeps count pages on each side of the current one alive, which covers every real banner.
        mViewpager.setOffscreenPageLimit(count);
    }


    /**
     * Schedules task through handler to run after delayTime; stopAutoPlay uses the same handler
     * call with task that startAutoPlay makes first.
     */
    public void startAutoPlay() {
        handler.b(task);
        handler.a(task, delayTime);
    }

    public void stopAutoPlay() {
        handler.b(task);
    }

    /**
     * Advances the banner with currentItem % (count + 1) + 1; with count 3 the sequence is
     * 1→2→3→4, and then 4→1.
     */
    private final Runnable task = new Runnable() {

        @Override
        public void run() {
            // With one banner, or with auto-play off, the task does nothing and does not schedule
            // itself again.
            if (count > 1 && isAutoPlay) {
                currentItem = currentItem % (count + 1) + 1;
                // Reaching 1 means the loop wrapped from the padding copy at count + 1, so it
                // jumps without animation to the identical first page and reposts task without a
                // delay.
                if (currentItem == 1) {
                    mViewpager.setCurrentItem(currentItem, false);
                    handler.a(task);
                } else {
                    mViewpager.setCurrentItem(currentItem);
                    handler.a(task, delayTime);
                }
            }
        }
    };

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {

            case 0:// 闲置

                // When the pager settles on a padding copy, it jumps without animation to the
                // matching real page; with count 3, index 0 becomes 3 and index 4 becomes 1.
                if (currentItem == 0) {
                    mViewpager.setCurrentItem(count, false);
                } else if (currentItem == count + 1) {
                    mViewpager.setCurrentItem(1, false);
                }
                break;
            case 1:// 拖拽

                // The same jump is made as soon as a drag starts, so the user drags from a real
                // page rather than from a copy.
                if (currentItem == count + 1) {
                    mViewpager.setCurrentItem(1, false);
                } else if (currentItem == 0) {
                    mViewpager.setCurrentItem(count, false);
                }
                break;
            case 2:

                break;
            default:
                break;

        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        toRealPosition(arg0);
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentItem in step with manual swipes, so the auto-play arithmetic continues from
        // the page the user chose.
        currentItem = position;
        toRealPosition(position);
    }


    /**
     * Maps a padded index to a real banner index and expects count > 0; with count 3, index 0
     * gives (-1 % 3) + 3 = 2, index 1 gives 0, and index 4 gives 0.
     */
    public int toRealPosition(int position) {
        int realPosition = (position - 1) % count;
        if (realPosition < 0)
            realPosition += count;
        return realPosition;
    }

    /**
     * Pager adapter over the padded banner list; its pages are the prebuilt views from
     * pageViewLists at the same index.
     */
    class MyVpAdater extends PagerAdapter {
        private List<LiveBannerDataBean.DataBean> bannerList;
        private Context context;

        public MyVpAdater(Context context, List<LiveBannerDataBean.DataBean> bannerList) {
            this.context = context;
            this.bannerList = bannerList;
        }

        @Override
        public int getCount() {
            return bannerList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Works because instantiateItem returns the page view itself as the key object.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the view prebuilt for this index, so pageViewLists needs at least as many
            // entries as bannerList; setBannerData adds one per entry.
            View v = pageViewLists.get(position);
            final LiveBannerDataBean.DataBean dataBean = bannerList.get(position);
            ImageView ivBg = (ImageView) v.findViewById(R.id.bg_image);
            ImageView liveIngIcon = (ImageView) v.findViewById(R.id.live_ing_icon);
            ImageView userImg = (ImageView) v.findViewById(R.id.user_img);
            TextView tv = (TextView) v.findViewById(R.id.tv);
            TextView numberTv = (TextView) v.findViewById(R.id.number_tv);
            TextView titleTv = (TextView) v.findViewById(R.id.title_tv);
            TextView subTitle = (TextView) v.findViewById(R.id.sub_title);
            RelativeLayout topLayout = (RelativeLayout) v.findViewById(R.id.top_layout);
            LinearLayout bottomLayout = (LinearLayout) v.findViewById(R.id.bottom_layout);
            // Background and host avatar load with corner radius 10 and the same placeholder for
            // loading and error.
            ImageLoader2.loadRoundedUrl(activity, dataBean.getImageUrl(), ivBg, R.drawable.placeholderid, R.drawable.placeholderid, 10);
            ImageLoader2.loadRoundedUrl(activity, dataBean.getHostAvatar(), userImg, R.drawable.placeholderid, R.drawable.placeholderid, 10);

            // Stores the banner's host details for a possible replay; jumpType 0 is routed by
            // status like the grid, jumpType 1 opens the link in H5, and anything else shows the
            // ended toast.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != dataBean) {
                        headImg = dataBean.getHostAvatar();
                        title = dataBean.getLiveTitle();
                        mRoomLiveId = String.valueOf(dataBean.getLiveId());
                        nickName = dataBean.getHostName();
                        imgurl = dataBean.getImageUrl();
                        mLiveVid = Long.parseLong("" + dataBean.getVid());
                        if (dataBean.getJumpType() == 0 && dataBean.getStatus() == 1) {
                            Long roomId = dataBean.getLiveId();
                            LiveData live = new LiveData("rtmp://live-pull.example/live/" + roomId, String.valueOf(roomId));
                            live.setHostImg(dataBean.getHostAvatar());
                            live.setName(dataBean.getHostName());
                            live.setTitle(dataBean.getLiveTitle());
                            live.setImgUrl(dataBean.getImageUrl());
                            live.setLiveState(dataBean.getStatus());
                            LiveActivity.startActivity(activity, live);
                        } else if (dataBean.getJumpType() == 0 && dataBean.getStatus() == 0) {
                            Long roomId = dataBean.getLiveId();
                            LiveData live = new LiveData("rtmp://live-pull.example/live/" + roomId, String.valueOf(roomId));
                            live.setHostImg(dataBean.getHostAvatar());
                            live.setName(dataBean.getHostName());
                            live.setTitle(dataBean.getLiveTitle());
                            live.setImgUrl(dataBean.getImageUrl());
                            live.setLiveState(dataBean.getStatus());
                            live.setLiveTime(dataBean.getReserveTime());
                            LiveActivity.startActivity(activity, live);
                        } else if (dataBean.getJumpType() == 0 && dataBean.getStatus() == 2) {
                            MessageUtils.showToast(activity, "直播已结束，谢谢");
                        }else if (dataBean.getJumpType() == 0 && dataBean.getStatus() == 10) {
                            MessageUtils.showToast(activity, "主播离开一会,马上回来");

                        } else if (dataBean.getJumpType() == 0 && dataBean.getStatus() == 3) {
                            initLiveClassifyPresenter();
                            if (TextUtils.isEmpty("" + dataBean.getVid()) || "0".equals("" + dataBean.getVid())) {
                                MessageUtils.showToast(activity, "暂无回放~");
                            } else {
                                liveClassifyPresenter.getLiveVideoUlr(Long.parseLong("" + dataBean.getVid()));
                            }
                        } else if (dataBean.getJumpType() == 1) {
                            toDetailH5(dataBean.getLinkUrl());
                        } else {
                            MessageUtils.showToast(activity, "直播已结束，谢谢");

                        }
                    }
                }
            });
            // Only jumpType 0 banners show the live overlays and a status label; other banners
            // show just the image and the texts.
            if (dataBean.getJumpType() == 0) {
                topLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                if (dataBean.getStatus() == 1) {//直播中
                    // The live icon's background is cast to AnimationDrawable and started, so that
                    // drawable must be an animation list.
                    liveIngIcon.setBackground(context.getDrawable(R.drawable.live_ing_icon));
                    ((AnimationDrawable) (liveIngIcon.getBackground())).start();
                    numberTv.setVisibility(View.VISIBLE);
                    tv.setText("直播中");
                    numberTv.setText(dataBean.getCustomerNum() + "人观看");
                } else if (dataBean.getStatus() == 0) {//预告
                    numberTv.setVisibility(View.VISIBLE);
                    numberTv.setText(dataBean.getReserveTime() + "开始直播");
                    liveIngIcon.setBackground(context.getDrawable(R.drawable.btn_live_icon));
                    tv.setText("预告");
                } else if (dataBean.getStatus() == 10) {//暂停
                    numberTv.setVisibility(View.GONE);
                    liveIngIcon.setBackground(context.getDrawable(R.drawable.btn_live_icon));
                    tv.setText("暂停");
                } else if (dataBean.getStatus() == 3) {//回放
                    tv.setText("回放");
                } else {//结束
                    numberTv.setVisibility(View.GONE);
                    liveIngIcon.setVisibility(View.GONE);
                    tv.setText("直播结束");
                }
            } else {
                topLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
            titleTv.setText(dataBean.getHostName());
            subTitle.setText(dataBean.getLiveTitle());
            // The view is added to the container and returned as the key that isViewFromObject
            // compares.
            container.addView(v);
            return v;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view from the container leaves it in pageViewLists, where the same
            // position picks it up again.
            container.removeView((View) object);
        }
    }
}
