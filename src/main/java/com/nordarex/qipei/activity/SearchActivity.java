/*
 * Runs a product search screen: the edit box shows autocomplete suggestions, served from an
 * in-memory prefix cache when a cached key matches and otherwise requested through the presenter.
 * Submitting from the keyboard, or tapping a suggestion, a hot word or a history chip, records the
 * term in search history, sends a click event and opens a goods list; the sxUser flag from the
 * stored login init JSON picks which list screen. initView wires views, adapters and listeners;
 * initData resolves the device id, creates the presenter and starts the hot word, history and tab
 * requests. Presenter callbacks fill the shared lists hotWords, historyList, suggestList and
 * tabDataList. Up to three recommendation tabs become fragments in a ViewPager, and the refresh
 * layout forwards refresh and load-more to the fragment on the current page.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.SpacesGridItemDecoration;
import com.jd.rx_net_login_lib.util.DeviceIdUtil;
import com.jd.rx_net_login_lib.app.NetApplication;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MyFragmentPagerAdapter;
import com.nordarex.qipei.adapter.SearchHotWordsAdapter;
import com.nordarex.qipei.adapter.SearchPullAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AddSearchListHistory;
import com.nordarex.qipei.bean.ClearSearchListHistory;
import com.nordarex.qipei.bean.ConmmonLoginInitDataBean;
import com.nordarex.qipei.bean.HomeDataTabBean;
import com.nordarex.qipei.bean.SearchHotWordDataBean;
import com.nordarex.qipei.bean.SearchListHistory;
import com.nordarex.qipei.bean.SearchTextWordDataBean;
import com.nordarex.qipei.diqin.utils.LinearLayoutManagerWrapper;
import com.nordarex.qipei.diqin.visit.commonview.XCFlowLayout;
import com.nordarex.qipei.fragment.HomeCommodityFragment;
import com.nordarex.qipei.fragment.HomeShopFragment;
import com.nordarex.qipei.goods.GoodsListActivity;
import com.nordarex.qipei.goods.GoodsListActivitysx;
import com.nordarex.qipei.live.view.SuperViewPager;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.presenter.SearchPresenter;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.widget.EditCancelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.e;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.obsarix.bdcodehelper.util.GsonUtils;
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout tabLayout;//商品切换
    private LinearLayout bottomLayout;//搜索页下部分布局
    private SearchHotWordsAdapter hotWordsAdapter;
    /**
     * Holds the tab fragments; its current item index selects which fragment receives refresh,
     * load-more and the onPause collapse.
     */
    public SuperViewPager viewPager;
    private SearchPullAdapter suggestAdapter;
    public SmartRefreshLayout refreshLayout;

    /**
     * Holds one inflated chip per history entry and is emptied and rebuilt on every
     * showHistoryWords call.
     */
    private XCFlowLayout flowLayout;
    /**
     * Reassigned on each loop pass in showHistoryWords, so after a rebuild it refers only to the
     * last chip added.
     */
    private TextView keywordView;

    private ArrayList<String> historyList = new ArrayList<String>();//搜索历史记录
    private SearchPresenter presenter;//搜索presenter
    private RecyclerView hotWordsRecycler;//热词key
    private EditCancelView editCancelView;
    private RecyclerView suggestRecycler;//推荐词
    /**
     * The same list instance is given to SearchPullAdapter at construction, so it is cleared and
     * refilled in place rather than replaced.
     */
    private ArrayList<String> suggestList = new ArrayList<>();//推荐词
    private LinearLayout contentLayout;

    /**
     * Device id, filled lazily by getUuid and passed to every presenter request that takes a uuid.
     */
    private String uuid;
    private String cityCode;
    /**
     * Latest non-empty text from onTextChanged; it is read as the cache key when a suggestion
     * response arrives, not when the request is sent.
     */
    private String currentKeyword;
    // 关键词过滤
    private HashMap<String, ArrayList<String>> keywordCache = new HashMap<>();
    private RelativeLayout clearView;
    private TextView cancelView;
    /**
     * The "keys" extra captured in initView; it is shown as the hint and used as the query when
     * the box is submitted empty.
     */
    private String defaultKeyword;
    //热词列表
    private ArrayList<SearchHotWordDataBean.ItemsBean> hotWords = new ArrayList<SearchHotWordDataBean.ItemsBean>();

    /**
     * Query for the next keyboard search; set from the intent, from the trimmed box text, or from
     * defaultKeyword.
     */
    private String keyword = "";//搜索词
    /**
     * Replaced by the response's list in onTabDataLoaded, so it may become null when the response
     * carries no data.
     */
    private ArrayList<HomeDataTabBean.DataBean> tabDataList = new ArrayList<>();
    private List<Fragment> fragments;
    private MyFragmentPagerAdapter pagerAdapter;
    /**
     * source, pageSize and sortType are passed unchanged to both loadHotWords and
     * loadSuggestWords.
     */
    private String source = "app";
    private String pageSize = "10";
    private String sortType = "trade_random";
    /**
     * A value of 1 routes searches to GoodsListActivitysx; any other value, including the default
     * 0 kept when init data is missing or fails to parse, routes to GoodsListActivity with hide
     * set to false.
     */
    private int sxUser;

    /**
     * Creates the presenter once and reuses it on later calls, so the clear button can call this
     * safely. The error callbacks are empty, so a failed request leaves the screen as it was.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new SearchPresenter(this, new SearchPresenter.SearchView() {
                @Override
                public void onHotWords(SearchHotWordDataBean hotWordDataBean) {
                    // Appends to the existing list rather than replacing it, then hands the whole
                    // list back to the adapter.
                    hotWords.addAll(hotWordDataBean.getItems());
                    hotWordsAdapter.updateData(hotWords);
                }

                @Override
                public void onHotWordsError(String msg) {

                }


                @Override
                public void onSearchHistory(SearchListHistory response) {
                    // The old list is cleared first; chips are redrawn only when the response
                    // holds at least one entry.
                    historyList.clear();
                    if (response.getData() != null && (response.getData().getHistoryList() != null && response.getData().getHistoryList().size() != 0)) {
                        historyList.addAll(response.getData().getHistoryList());
                        showHistoryWords();
                    }
                }

                @Override
                public void onSearchHistoryError(String msg) {

                }

                @Override
                public void onAddHistory(AddSearchListHistory response) {
                    // Re-fetches history of the same "skuSearch" type after an add succeeds, so
                    // the chips include the new term.
                    presenter.loadSearchHistory("skuSearch");
                }

                @Override
                public void onAddHistoryError(String msg) {

                }

                @Override
                public void onClearHistory(ClearSearchListHistory response) {
                    // Local history is cleared only when the server reports success through
                    // isData.
                    if (response.isData()) {
                        historyList.clear();
                        showHistoryWords();
                    }
                }

                @Override
                public void onClearHistoryError(String msg) {

                }

                @Override
                public void onSearchWords(SearchTextWordDataBean textWordDataBean) {

                }

                @Override
                public void onSearchWordsEmpty(String msg) {

                }

                @Override
                public void onPullDownSuccess(String data) {
                    // data is JSON array text of objects with a "keyword" field; optString yields
                    // "" for a missing field. For example [{"keyword":"oil"},{"keyword":"oil
                    // filter"}] fills suggestList with "oil" and "oil filter" and caches the same
                    // two under currentKeyword.
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            suggestList.clear();
                            // A separate list is cached so later clears of suggestList do not
                            // empty the cached entry.
                            ArrayList<String> array = new ArrayList<>();
                            JSONArray array1 = new JSONArray(data);
                            for (int i = 0; i < array1.length(); i++) {
                                JSONObject jsonObject = (JSONObject) array1.get(i);
                                String keywords = jsonObject.optString("keyword");
                                suggestList.add(keywords);
                                array.add(keywords);
                            }
                            keywordCache.put(currentKeyword, array);
                            // Visibility changes and the adapter refresh are queued on the
                            // recycler view rather than done inline.
                            suggestRecycler.post(new Runnable() {
                                @Override
                                public void run() {
                                    suggestRecycler.setVisibility(View.VISIBLE);
                                    bottomLayout.setVisibility(View.GONE);
                                    suggestAdapter.showSuggestions(suggestRecycler, suggestList);
                                }
                            });
                        } catch (JSONException e) {
                            // On a parse error the visibility is not changed, and suggestList may
                            // already be cleared or partly filled.
                            e.printStackTrace();
                        }

                    } else {
                        // Empty response text hides the suggestion list and shows the lower layout
                        // again.
                        suggestRecycler.post(new Runnable() {
                            @Override
                            public void run() {
                                suggestRecycler.setVisibility(View.GONE);
                                bottomLayout.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }

                @Override
                public void onPullDownError(String text) {
                    suggestRecycler.post(new Runnable() {
                        @Override
                        public void run() {
                            suggestRecycler.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.VISIBLE);
                        }
                    });
                }

                @Override
                public void onHomeTabsError(String errMsg) {

                }

                @Override
                public void onHomeTabs(HomeDataTabBean homeDataTabBean) {
                    onTabDataLoaded(homeDataTabBean);
                }
            });
        }
    }

    /**
     * Starts this screen with the default keyword under "keys" and the city code that initData
     * passes to loadHomeTabs.
     */
    public static void start(Context context, String keys, String cityCode) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("keys", keys);
        intent.putExtra("cityCode", cityCode);
        context.startActivity(intent);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Collapses the selected item of the current page only when that page is a
        // HomeCommodityFragment; shop pages are left alone.
        if (fragments != null && fragments.size() != 0) {
            if (fragments.get(viewPager.getCurrentItem()) instanceof HomeCommodityFragment) {
                ((HomeCommodityFragment) fragments.get(viewPager.getCurrentItem())).collapseSelectedItem();
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * 显示历史搜索数据
     */
    public void showHistoryWords() {
        // All chips are removed first, so the flow layout always mirrors historyList exactly, and
        // an empty list leaves it blank.
        flowLayout.removeAllViews();
        // One LayoutParams instance is shared by every chip: wrap content, weight 1, and margins
        // of 20 top and 30 right in pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 20, 30, 0);
        layoutParams.weight = 1f;
        for (int i = 0; i < historyList.size(); i++) {
            //动态加载布局
            keywordView = (TextView) LayoutInflater.from(this).inflate(R.layout.search_keywords_layout_item, null);
            final String historyText = historyList.get(i);
            keywordView.setText(historyText);
            keywordView.setLayoutParams(layoutParams);
            flowLayout.addView(keywordView);
            // The query is read back from the tapped chip's own text, not from historyList, so it
            // matches whatever the chip shows.
            keywordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    suggestRecycler.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    TextView str = (TextView) v;
                    String s = str.getText().toString();
                    presenter.addSearchHistory("", s);
                    GoodsFilterBean filterBean = new GoodsFilterBean();
                    filterBean.setKeyword(s);
                    if (sxUser == 1) {
                        GoodsListActivitysx.start(SearchActivity.this, filterBean);
                    } else {
                        filterBean.setHide(false);
                        GoodsListActivity.launch(SearchActivity.this, filterBean);
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("keyWord", s);
                    map.put("sxlocation", "historyWord");
                    // The same event id is sent from every search entry point; only sxlocation
                    // differs, here "historyWord".
                    sendClick("hyt_1603350463664|1", LoginHelper.getUserPin(), map);

                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        keyword = getIntent().getStringExtra("keys");
        // The edit view is looked up here if it has not been assigned yet.
        if (editCancelView == null) {
            editCancelView = (EditCancelView) findViewById(R.id.editcancel_view);
        }
        if (!TextUtils.isEmpty(keyword)) {
            editCancelView.getEditText().setText(keyword);
        }
    }

    /**
     * 处理 tab 数据
     *
     * @param homeDataTabBean data
     */
    public void onTabDataLoaded(HomeDataTabBean homeDataTabBean) {
        // Clears the old list, then swaps in the response's list; a null response leaves the
        // cleared list in place.
        if (tabDataList != null) {
            tabDataList.clear();
        }
        if (homeDataTabBean != null)
            tabDataList = homeDataTabBean.getData();
        if ((tabDataList != null && (tabDataList.size() > 0 ? true : false) && (tabDataList == null || tabDataList.size() == 0)) ? true : false) {
            tabDataList.get(0).setClick(true);
        }
        // initFragments builds pages only on its first call, so later tab responses change
        // tabDataList but not the pager.
        initFragments();
    }

    /**
     * Restyles a tab's custom view: selected tabs get a white subtitle on the home_tab_bgs
     * background and the selected title color, and send a click event carrying the title. Tabs
     * without a custom view are ignored.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean selected) {
        View view = tab.getCustomView();
        if (view != null) {
            TextView textView = view.findViewById(R.id.item_home_recommend_tab_title);
            TextView textViewTwo = view.findViewById(R.id.item_home_recommend_tab_second_title);
            if (selected && (textView != null) && (textViewTwo != null)) {
                HashMap<String, String> map = new HashMap<>();
                map.put(" flowData", textView.getText().toString());
                sendClick("hyt_1578388413518|23", LoginHelper.getUserPin(), map);
                textViewTwo.setTextColor(getResources().getColor(R.color.white));
                textViewTwo.setBackground(getResources().getDrawable(R.drawable.home_tab_bgs));
                textView.setTextColor(getResources().getColor(R.color.item_home_recommend_tab_title_select));
            } else {
                textViewTwo.setTextColor(getResources().getColor(R.color.text_gray_66666));
                textViewTwo.setBackground(null);
                textView.setTextColor(getResources().getColor(R.color.status_black));
            }
        }
    }

    public void initFragments() {
        // Runs only while fragments is null, so the pager and tabs are built at most once per
        // activity instance.
        if (fragments == null) {
            fragments = new ArrayList<>();
            tabLayout.setVisibility(View.VISIBLE);
            // Caps the pages at three; with five tab entries tabCount is 3, with two it is 2.
            int tabCount = tabDataList.size() > 3 ? 3 : tabDataList.size();


            // Point strings depend only on position: index 0 gets sxSearchSelect, 1 gets
            // sxSearchProduct, and 2 gets sxSearchHighProfits.
            for (int i = 0; i < tabCount; i++) {
                if (i == 0) {
                    tabDataList.get(i).setPointStr("sxSearchSelect");
                } else if (i == 1) {
                    tabDataList.get(i).setPointStr("sxSearchProduct");
                } else {
                    tabDataList.get(i).setPointStr("sxSearchHighProfits");
                }
                // The id is compared as a string, character by character: "-1" sorts before "0"
                // and yields a HomeCommodityFragment, while "0" or "12" yields a HomeShopFragment
                // that also receives its index.
                if (tabDataList.get(i).getWjCategoryId().compareTo("0") < 0) {
                    fragments.add(HomeCommodityFragment.newInstance(tabDataList.get(i)));
                } else {
                    fragments.add(HomeShopFragment.newInstance(tabDataList.get(i), i));
                }
            }
            pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            // An offscreen limit equal to the page count keeps every page alive while switching
            // tabs.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            // setupWithViewPager fills tabs from the adapter; they are removed and rebuilt with
            // custom views in the same order as fragments, so tab i still maps to page i.
            tabLayout.removeAllTabs();
            for (int i = 0; i < tabCount; i++) {
                HomeDataTabBean.DataBean tabData = tabDataList.get(i);
                TabLayout.Tab tab = tabLayout.newTab();
                tabLayout.addTab(tab);

                View view = createTabView(tabData.getCategoryName(), tabData.getSubTitle());
                tab.setCustomView(view);
                tab.setTag(tabData);
            }

            // 需手动触发
            TabLayout.Tab tab = 0 == 0 ? tabLayout.getTabAt(0) : null;
            boolean selected = true;
            if (tab != null) {
                updateTabStyle(tab, selected);
            }
        }
    }


    /**
     * Inflates one tab view, sets the title and subtitle text, and loads each typeface from the
     * bundled assets on every call.
     */
    private View createTabView(String title, String subTitle) {
        View tabView;
        tabView = LayoutInflater.from(this).inflate(R.layout.item_home_recommend_tab, null);
        TextView tvTitle = tabView.findViewById(R.id.item_home_recommend_tab_title);
        tvTitle.setText(title);
        TextView textViewTwo = tabView.findViewById(R.id.item_home_recommend_tab_second_title);
        tvTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + "JDFZor_black.ttf"));
        textViewTwo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + "JDFZwest_black.ttf"));
        textViewTwo.setText(subTitle);
        return tabView;
    }

    @Override
    protected void initView() {
        hideNavigationBar();
        tabLayout = (TabLayout) findViewById(R.id.home_recommend_tab_tl);
        viewPager = (SuperViewPager) findViewById(R.id.viewpager);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        // Selection and deselection both go through updateTabStyle; reselecting an already
        // selected tab changes nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                boolean selected = true;
                updateTabStyle(tab, selected);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                boolean selected = false;
                updateTabStyle(tab, selected);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.e(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(0f);
        refreshLayout.d(true);
        // Load-more goes to the fragment on the current page: commodity pages call
        // loadGoods(true), shop pages call loadGoodsPage(true), and with no fragments no goods are
        // loaded.
        refreshLayout.a(new e() {
            @Override
            public void onLoadMore(@NonNull j layout) {
                if (fragments == null || fragments.size() == 0) {
                    if (refreshLayout != null) {
                        refreshLayout.c();
                    }
                } else if (viewPager != null && (fragments.get(viewPager.getCurrentItem()) instanceof HomeCommodityFragment)) {
                    ((HomeCommodityFragment) fragments.get(viewPager.getCurrentItem())).loadGoods(true);
                } else {
                    if (fragments.get(viewPager.getCurrentItem()) instanceof HomeShopFragment) {
                        ((HomeShopFragment) fragments.get(viewPager.getCurrentItem())).loadGoodsPage(true);
                    }
                }
            }


            @Override
            public void onRefresh(@NonNull j layout) {
                if (fragments != null && fragments.size() != 0) {
                    if (fragments.get(viewPager.getCurrentItem()) instanceof HomeCommodityFragment) {
                        ((HomeCommodityFragment) fragments.get(viewPager.getCurrentItem())).loadGoods(false);
                    } else {
                        if (fragments.get(viewPager.getCurrentItem()) instanceof HomeShopFragment) {
                            ((HomeShopFragment) fragments.get(viewPager.getCurrentItem())).loadCurrentTab(false);
                        }
                    }
                }
            }
        });

        flowLayout = (XCFlowLayout) findViewById(R.id.flowlayout);

        RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.navigation_left_bar);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clearView = (RelativeLayout) findViewById(R.id.clear_view);
        cancelView = (TextView) findViewById(R.id.cancel_view);
        // Both views are handled by this activity's onClick switch.
        clearView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        hotWordsRecycler = (RecyclerView) findViewById(R.id.recycle_view);
        editCancelView = (EditCancelView) findViewById(R.id.editcancel_view);
        suggestRecycler = (RecyclerView) findViewById(R.id.pull_anim_view);
        editCancelView.setBackgroundRes(R.drawable.search_rect_top_bg);
        suggestRecycler.setLayoutManager(new LinearLayoutManagerWrapper(this));
        // Assigns the inherited page identifier for this screen.
        PAGE_ID = "hyt_search";

        keyword = getIntent().getStringExtra("keys");
        cityCode = getIntent().getStringExtra("cityCode");
        defaultKeyword = keyword;
        if (!TextUtils.isEmpty(keyword))
            editCancelView.getEditText().setHint(keyword);
        editCancelView.setEditCancelCallBack(new EditCancelView.EditCancelCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onTextChanged(String text) {
                if (!TextUtils.isEmpty(text)) {
                    currentKeyword = text;
                    Set<String> keys = null;
                    String shortestKey = null;

                    keys = keywordCache.keySet();

                    // 寻址变短的可能值（即只保留可能匹配的值）
                    for (String s : keys) {
                        if (s.startsWith(currentKeyword)) {
                            if (keywordCache.get(s).size() != 0 && !keywordCache.get(s).get(0).equals("")) {
                                shortestKey = s;
                            }

                            // 已匹配
                            if (s.equals(currentKeyword)) {
                                shortestKey = s;
                                break;
                            }
                        }
                    }

                    if (shortestKey != null) {
                        suggestList.clear();
                        suggestList.addAll(keywordCache.get(shortestKey));
                        suggestRecycler.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                        suggestAdapter.showSuggestions(suggestRecycler, suggestList);
                        return;
                    }
                    loadSearchResult(text);
                } else {
                    // Clearing the text hides the suggestions and shows the history and hot word
                    // area again.
                    suggestRecycler.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextSubmit(String text) {

            }
        });

        //监听editText的键盘动作
        editCancelView.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (TextUtils.isEmpty(editCancelView.getEditText().getText().toString().trim())) {
                    keyword = editCancelView.getEditText().getText().toString().trim();
                    if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(defaultKeyword)) {
                        MessageUtils.showToast(SearchActivity.this, "搜索框不能为空");
                        return true;
                    }
                } else {
                    keyword = editCancelView.getEditText().getText().toString().trim();
                }
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //处理搜索动作,跳转到搜索结果页面
                    if (TextUtils.isEmpty(keyword)) {
                        keyword = defaultKeyword;
                    }
                    suggestRecycler.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    presenter.addSearchHistory("", keyword);
                    GoodsFilterBean filterBean = new GoodsFilterBean();
                    filterBean.setKeyword(keyword);
                    if (sxUser == 1) {
                        GoodsListActivitysx.start(SearchActivity.this, filterBean);
                    } else {
                        filterBean.setHide(false);
                        GoodsListActivity.launch(SearchActivity.this, filterBean);
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("keyWord", keyword);
                    if (TextUtils.isEmpty(editCancelView.getEditText().getText().toString().trim())) {
                        map.put("sxlocation", "darkWord");
                    } else {
                        map.put("sxlocation", "searchWord");
                    }
                    sendClick("hyt_1603350463664|1", LoginHelper.getUserPin(), map);
                }
                return false;
            }
        });
        // Hot words appear in a two-column grid with 10dp spacing converted to pixels and 0dp for
        // the second spacing value.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SearchActivity.this, 2);
        hotWordsRecycler.addItemDecoration(new SpacesGridItemDecoration(2,
                CommonUtils.dp2px(SearchActivity.this, 10.0F),
                CommonUtils.dp2px(SearchActivity.this, 0.0F)));
        hotWordsRecycler.setLayoutManager(gridLayoutManager);

        // Both adapters get the same list instances this activity later fills, so updates go
        // through those lists.
        hotWordsAdapter = new SearchHotWordsAdapter(hotWords, SearchActivity.this);
        hotWordsRecycler.setAdapter(hotWordsAdapter);
        suggestAdapter = new SearchPullAdapter(suggestList, SearchActivity.this);
        suggestRecycler.setAdapter(suggestAdapter);
        suggestAdapter.setSuggestClickListener(new SearchPullAdapter.SuggestClickListener() {
            @Override
            public void onSuggestClick(int position) {
                // Guards against a tap on a position beyond suggestList, since the list can be
                // cleared while rows are still shown.
                if (position < suggestList.size()) {
                    String s = suggestList.get(position);
                    presenter.addSearchHistory("", s);
                    GoodsFilterBean filterBean = new GoodsFilterBean();
                    filterBean.setKeyword(s);
                    if (sxUser == 1) {
                        GoodsListActivitysx.start(SearchActivity.this, filterBean);
                    } else {
                        filterBean.setHide(false);
                        GoodsListActivity.launch(SearchActivity.this, filterBean);
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("keyWord", s);
                    map.put("sxlocation", "searchListWord");
                    sendClick("hyt_1603350463664|1", LoginHelper.getUserPin(), map);
                }
            }
        });
        hotWordsAdapter.setHotWordClickListener(new SearchHotWordsAdapter.HotWordClickListener() {
            @Override
            public void onHotWordClick(int position) {
                // Uses the item's text both as the query and for the history entry.
                SearchHotWordDataBean.ItemsBean itemsBean = hotWords.get(position);
                presenter.addSearchHistory("", itemsBean.getText());
                GoodsFilterBean filterBean = new GoodsFilterBean();
                filterBean.setKeyword(itemsBean.getText());
                if (sxUser == 1) {
                    GoodsListActivitysx.start(SearchActivity.this, filterBean);
                } else {
                    filterBean.setHide(false);
                    GoodsListActivity.launch(SearchActivity.this, filterBean);
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("keyWord", itemsBean.getText());
                map.put("sxlocation", "hotWord");
                sendClick("hyt_1603350463664|1", LoginHelper.getUserPin(), map);
            }
        });
        // Reads sxUser from the stored login init JSON; a parse exception or missing data leaves
        // it at 0.
        String userCheckInit = LoginHelper.getUserCheckInit();
        try {
            ConmmonLoginInitDataBean conmmonLoginInitDataBean = GsonUtils.fromJson(userCheckInit, ConmmonLoginInitDataBean.class);
            if (conmmonLoginInitDataBean != null && conmmonLoginInitDataBean.getData() != null) {
                sxUser = conmmonLoginInitDataBean.getData().getIsSxUser();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // The device id is resolved first so that uuid is filled before it is passed to the
        // presenter calls below.
        getUuid();
        initPresenter();
        presenter.loadHotWords(LoginHelper.getUserPin(), uuid, source, pageSize, "1", sortType, 0);
        // Suggestion words are requested only when the screen was opened without a keyword.
        if (TextUtils.isEmpty(keyword)) {
            presenter.loadSuggestWords(LoginHelper.getUserPin(), uuid, source, pageSize, "2", sortType, 0);
        }
        presenter.loadSearchHistory("skuSearch");
        presenter.loadHomeTabs(cityCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the edit callback and empties the suggestion cache when the screen is
        // destroyed.
        editCancelView.setEditCancelCallBack(null);
        if (keywordCache != null) {
            keywordCache.clear();
        }
    }


    // 请求输入联想词
    private void loadSearchResult(String keyword) {
        // Requests suggestions for the given text; the reply arrives in onPullDownSuccess or
        // onPullDownError and is cached under currentKeyword.
        presenter.pullDown(keyword, uuid, LoginHelper.getUserPin(), "shangxuan", "5ja1e0ji.jx3ktl");
    }

    @Override
    public String getUuid() {
        // The device id is looked up only while uuid is empty; later calls return the stored
        // value.
        if (TextUtils.isEmpty(uuid)) {
            uuid = DeviceIdUtil.getDeviceId(NetApplication.getInstance().getApplicationContext());
        }
        return uuid;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel closes the screen when the box is already empty; otherwise it clears the text
            // and suggestions, shows the lower area again and hides the keyboard.
            case R.id.cancel_view:
                if (TextUtils.isEmpty(editCancelView.getEditText().getText())) {
                    finish();
                } else {
                    editCancelView.getEditText().setText("");
                    suggestList.clear();
                    suggestRecycler.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    hideKeyboard();
                }
                break;
            case R.id.clear_view:
                // The presenter is created if needed before clearing; the chips are cleared only
                // later, in onClearHistory, if the server confirms.
                initPresenter();
                presenter.clearSearchHistory("skuSearch");
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏软键盘
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, in which case nothing
        // is hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
