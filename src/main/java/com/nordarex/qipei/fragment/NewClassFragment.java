/*
 * Builds a two-pane category screen: a left list of top-level categories that expand into
 * sub-categories, and a right pane showing banners, hot categories and hot goods for the selected
 * category, or the child categories of a chosen sub-category. initView sets up the views and
 * adapters and registers on the event bus. initData then creates the presenter once, attaches the
 * click listeners and requests the left list; that response selects a group and requests its hot
 * list. classifyGroups and selectedPosition are shared state changed by the presenter callbacks,
 * the left-list clicks and the NewClassIdBean event, and every change is pushed back through
 * leftAdapter.setData. Taps on right-pane items are routed by a numeric type string to a web page,
 * a filtered goods list or a product page.
 */
package com.nordarex.qipei.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.SearchActivity;
import com.nordarex.qipei.adapter.NewClassFragmentRightAdapter;
import com.nordarex.qipei.adapter.NewClassRecyclerAdapters;
import com.nordarex.qipei.adapter.SecondaryListAdapter;
import com.nordarex.qipei.aura.productdetails.ProductDetailsJump;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.NewClassHotListDataBean;
import com.nordarex.qipei.bean.NewClassIdBean;
import com.nordarex.qipei.bean.NewClassLeftDataBean;
import com.nordarex.qipei.bean.NewClassMoreClassifyDataBean;
import com.nordarex.qipei.goods.GoodsListActivity;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mallnew.bean.CommissionGoodsModel;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.presenter.ClassPresenter;
import com.nordarex.qipei.utils.ClickUtils;
import com.obsarix.bdcodehelper.util.CommonUtils;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.widget.EditCancelView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.a_2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * @desc : 分类页面
 */
public class NewClassFragment extends BaseFragment implements View.OnClickListener {
    private View searchMaskView;
    private EditCancelView searchEditView;

    private RecyclerView rightRecyclerView;
    private RecyclerView leftRecyclerView;
    private NewClassRecyclerAdapters leftAdapter;
    private NewClassFragmentRightAdapter rightAdapter;
    private TwinklingRefreshLayout refreshLayout;

    private ClassPresenter presenter;

    /**
     * Pairs each top-level category with its sub-category list. It is rebuilt from every left-list
     * response and indexed by selectedPosition and by the adapter's click positions.
     */
    private List<SecondaryListAdapter.ClassifyGroup<NewClassLeftDataBean.DataBean, NewClassLeftDataBean.DataBean.ClassifiesBean>> classifyGroups = new ArrayList<>();
    private GoodsFilterBean goodsFilter = new GoodsFilterBean();
    /**
     * Sections handed to the right adapter in a fixed order: banners, hot categories, hot goods.
     * Each is added only when it is non-empty, so a section's index shifts when an earlier one is
     * missing.
     */
    private ArrayList<ArrayList> hotDataLists = new ArrayList<>();
    /**
     * Reused buffer for the sub-category response; showMoreClassify clears and refills it on every
     * call.
     */
    private ArrayList<NewClassMoreClassifyDataBean.DataBean> moreClassifyList = new ArrayList<>();
    /**
     * Holds the last expand flag reported by a group click, and is forced to false by onEvent. Its
     * negation is passed as the third argument of leftAdapter.setData.
     */
    private boolean smoothScrollEnabled = false;
    /**
     * Index into classifyGroups of the current top-level category. It starts at 0, survives
     * refreshes and is reset to 0 only when a new list is too short for it.
     */
    private int selectedPosition = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_new_class;
    }

    @Override
    protected void initView() {
        // Pairs with the unregister in onDestroy. Events that arrive before any categories are
        // loaded are dropped by onEvent's empty check.
        EventBus.getDefault().register(this);
        searchEditView = (EditCancelView) mainView.findViewById(R.id.editcancel_view);
        searchMaskView = mainView.findViewById(R.id.search_mask_view);
        //兼容部分机型的刘海屏
        View viewTopImg = mainView.findViewById(R.id.view_top_img);
        // Only this exact model string gets a fixed 38dp top spacer; all other models keep the
        // height from the layout. The isEmpty check keeps equals from being called on a null
        // model.
        if (!TextUtils.isEmpty(Build.MODEL)) {
            if (Build.MODEL.equals("ANA-AN00")) {
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        CommonUtils.dp2px(activity, 38F));
                viewTopImg.setLayoutParams(linearParams);
            }
        }
        searchEditView.setBackgroundRes(R.drawable.round_rect_bg_white_15);
        leftRecyclerView = (RecyclerView) mainView.findViewById(R.id.left_view);
        rightRecyclerView = (RecyclerView) mainView.findViewById(R.id.right_view);

        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.class_refresh);
        // Only pull-down refresh is enabled. Load-more and bottom overscroll are turned off, so
        // the second listener callback below is left empty.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(false);
        //关闭底部越界回弹效果
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new a_2() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                // A pull-down reloads the left list. Its callback then re-requests the hot list
                // for the still-selected group.
                presenter.loadLeftClassify();
            }

            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {

            }
        });

        // The search box is display-only. The mask view laid over it takes the tap and opens the
        // search screen through onClick.
        searchEditView.setEditable(false);

        ClickUtils.setOnClick(searchMaskView, this);

        leftAdapter = new NewClassRecyclerAdapters(activity);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        leftRecyclerView.setLayoutManager(manager);
        leftRecyclerView.setHasFixedSize(true);
        leftRecyclerView.setAdapter(leftAdapter);

        rightRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        rightRecyclerView.setHasFixedSize(true);

        rightAdapter = new NewClassFragmentRightAdapter(activity);
        rightRecyclerView.setAdapter(rightAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewClassIdBean newClassIdBean) {
        if (newClassIdBean == null || classifyGroups.isEmpty())
            return;
        // Clears the sub-category highlight in the old group before selectedPosition moves, so no
        // highlighted sub-item remains in a group that is no longer current.
        for (int i = 0; i < classifyGroups.get(selectedPosition).getClassifies().size(); i++) {
            classifyGroups.get(selectedPosition).getClassifies().get(i).setSelect(false);
        }
        String id = newClassIdBean.getId();
        for (int i = 0; i < classifyGroups.size(); i++) {
            if (id.equals(classifyGroups.get(i).getData().getId() + "")) {
                selectedPosition = i;
            }
        }
        // Scrolls the left list until the chosen group is visible.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(activity);
        smoothScroller.setTargetPosition(selectedPosition);
        leftRecyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
        // Forcing false makes the setData call below pass true, the same value a repeated click on
        // the current group passes.
        smoothScrollEnabled = false;
        //修改二级别分类选中的状态
        for (int i = 0; i < classifyGroups.get(selectedPosition).getClassifies().size(); i++) {
            classifyGroups.get(selectedPosition).getClassifies().get(i).setSelect(false);
        }
        classifyGroups.get(selectedPosition).getData().getId();
        //更新一级分类的选中与展开状态
        for (int i = 0; i < classifyGroups.size(); i++) {
            if (selectedPosition == i) {
                classifyGroups.get(i).getData().setSelect(true);
                classifyGroups.get(i).getData().setShow(true);
            } else {
                classifyGroups.get(i).getData().setSelect(false);
                classifyGroups.get(i).getData().setShow(false);
            }
        }
        leftAdapter.setData(classifyGroups, selectedPosition, !smoothScrollEnabled);
        //加载二级和三级页面的视图
        presenter.loadHotList(classifyGroups.get(selectedPosition).getData().getId(), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // The presenter is built only once. A repeated initData reattaches the listeners and
        // reloads the left list but keeps the existing presenter and its callbacks.
        if (presenter == null) {
            presenter = new ClassPresenter(activity, new ClassPresenter.ClassifyView() {
                @Override
                public void showLeftClassify(NewClassLeftDataBean response) {
                    refreshLayout.f();
                    // The groups are rebuilt from scratch. Old groups and their selection flags
                    // are discarded, and only the flags in the new beans and the ones set below
                    // apply.
                    classifyGroups.clear();
                    // The group list is rebuilt from the response. An empty data list leaves
                    // classifyGroups empty, and nothing further is selected or loaded.
                    for (int i = 0; i < response.getData().size(); i++) {
                        classifyGroups.add(new SecondaryListAdapter.ClassifyGroup(response.getData().get(i), response.getData().get(i).getClassifies()));
                    }
                    if (classifyGroups.isEmpty()) {
                        leftAdapter.setData(classifyGroups, 0, true);
                        return;
                    }
                    // The previous selection is kept across a refresh when it is still in range.
                    // For example, with selectedPosition 5 and a new list of 3 groups, the
                    // selection falls back to 0.
                    if (selectedPosition >= classifyGroups.size()) {
                        selectedPosition = 0;
                    }
                    //设置当前一级分类的选中与展开状态
                    classifyGroups.get(selectedPosition).getData().setSelect(true);
                    classifyGroups.get(selectedPosition).getData().setShow(true);
                    // The hot list is requested before the left adapter refreshes. The right pane
                    // fills in later, when showHotList is called.
                    presenter.loadHotList(classifyGroups.get(selectedPosition).getData().getId(), false);

                    leftAdapter.setData(classifyGroups, selectedPosition, true);
                }

                @Override
                public void showHotList(NewClassHotListDataBean response) {
                    // A null response or null data leaves the right pane as it was.
                    if (response == null || response.getData() == null) return;
                    hotDataLists.clear();
                    if (response.getData().getClassifyHanner() != null && response.getData().getClassifyHanner().size() > 0) {
                        hotDataLists.add(response.getData().getClassifyHanner());
                    }
                    if (response.getData().getHotClassify() != null && response.getData().getHotClassify().size() > 0) {
                        hotDataLists.add(response.getData().getHotClassify());
                    }
                    if (response.getData().getHotGoods() != null && response.getData().getHotGoods().size() > 0) {
                        hotDataLists.add(response.getData().getHotGoods());
                    }
                    // For example, a response with no banners but with hot categories and hot
                    // goods gives a two-element list with hot categories at index 0. This path
                    // passes 1 as the second argument; showMoreClassify passes 2.
                    rightAdapter.setData(hotDataLists, 1);
                }

                @Override
                public void showMoreClassify(NewClassMoreClassifyDataBean response) {
                    if (response == null || response.getData() == null) return;
                    moreClassifyList.clear();
                    // An empty data list still reaches the adapter as an empty list, replacing the
                    // previous sub-category items.
                    if (response.getData() != null && response.getData().size() > 0) {
                        for (int i = 0; i < response.getData().size(); i++) {
                            moreClassifyList.add(response.getData().get(i));
                        }
                    }
                    rightAdapter.setMoreClassifies(moreClassifyList, 2);
                }

            });
        }
        leftAdapter.setOnItemClickListener(new NewClassRecyclerAdapters.RecyclerClickListener() {
            @Override
            public void onGroupClick(int position, boolean isExpand) {
                smoothScrollEnabled = isExpand;
                //show：是否重复点击了当前选中的一级分类
                boolean show = false;
                // show is true when the tapped group is already the current one.
                if (position == selectedPosition) {
                    show = true;
                }
                //修改二级别分类选中的状态
                for (int i = 0; i < classifyGroups.get(selectedPosition).getClassifies().size(); i++) {
                    classifyGroups.get(selectedPosition).getClassifies().get(i).setSelect(false);
                }
                selectedPosition = position;
                classifyGroups.get(position).getData().getId();
                String classifyName = classifyGroups.get(position).getData().getClassifyName();
                HashMap<String, String> userIdentifyMap = new HashMap<>();
                userIdentifyMap.put("classifyName", classifyName);
                // Sends a click-tracking event carrying the user's pin and the tapped category
                // name.
                sendClick("hyt_1603348986839|1", LoginHelper.getUserPin(), userIdentifyMap);
                //设置一级分类的选中与展开状态
                for (int j = 0; j < classifyGroups.size(); j++) {
                    if (position == j) {
                        classifyGroups.get(j).getData().setSelect(true);
                        classifyGroups.get(j).getData().setShow(true);
                    } else {
                        classifyGroups.get(j).getData().setSelect(false);
                        classifyGroups.get(j).getData().setShow(false);
                    }
                }
                //重复点击当前项时直接展开，否则按展开状态刷新
                if (show)
                    leftAdapter.setData(classifyGroups, selectedPosition, true);
                else
                    leftAdapter.setData(classifyGroups, selectedPosition, !smoothScrollEnabled);

                //加载二级和三级页面的视图
                presenter.loadHotList(classifyGroups.get(selectedPosition).getData().getId(), true);
            }

            @Override
            public void onSubItemClick(int groupPosition, int subPostion) {
                NewClassLeftDataBean.DataBean.ClassifiesBean mClassifies = classifyGroups.get(groupPosition).getClassifies().get(subPostion);

                //设置二级分类的选中状态
                for (int i = 0; i < classifyGroups.get(groupPosition).getClassifies().size(); i++) {
                    if (subPostion == i) {
                        classifyGroups.get(groupPosition).getClassifies().get(i).setSelect(true);
                    } else {
                        classifyGroups.get(groupPosition).getClassifies().get(i).setSelect(false);
                    }
                }
                //取消所有一级分类的选中状态
                for (int i = 0; i < classifyGroups.size(); i++) {
                    classifyGroups.get(i).getData().setSelect(false);
                }
                leftAdapter.setData(classifyGroups, selectedPosition, true);

                presenter.loadMoreClassify(mClassifies.getId());
            }
        });

        rightAdapter.setOnItemClickListener(new NewClassFragmentRightAdapter.RightItemClickListener() {
            @Override
            public void onClassifyClick(Object mClassifyBean, int type, int position) {
                if (mClassifyBean instanceof NewClassHotListDataBean.DataBean.HotClassifyBean) {
                    NewClassHotListDataBean.DataBean.HotClassifyBean mClassifyBeanData = (NewClassHotListDataBean.DataBean.HotClassifyBean) mClassifyBean;
                    handleHotClassifyClick(mClassifyBeanData);
                } else if (mClassifyBean instanceof NewClassMoreClassifyDataBean.DataBean.ClassifiesBean) {
                    NewClassMoreClassifyDataBean.DataBean.ClassifiesBean mClassifyBeanData = (NewClassMoreClassifyDataBean.DataBean.ClassifiesBean) mClassifyBean;
                    handleMoreClassifyClick(mClassifyBeanData);
                }
            }

            @Override
            public void onHotGoodsClick(int position, Object mClassifyBean, int type) {
                if (mClassifyBean instanceof NewClassHotListDataBean.DataBean.HotGoodsBean) {
                    handleHotGoodsClick((NewClassHotListDataBean.DataBean.HotGoodsBean) mClassifyBean);
                }
            }
        });
        // The left list is requested only after both listeners are attached, so taps on the first
        // results are already handled.
        presenter.loadLeftClassify();
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_mask_view: // 搜索
                sendClick("hyt_1603350463664|2");
                SearchActivity.start(activity, "", "");
                break;
            default:
                break;
        }
    }

    /**
     * 处理热销分类的点击事件
     */
    public void handleHotClassifyClick(NewClassHotListDataBean.DataBean.HotClassifyBean classifyBeanData) {
        // The type arrives as a string; a non-numeric value makes parseInt throw a
        // NumberFormatException. Types other than 1, 2 and 3 do nothing.
        switch (Integer.parseInt(classifyBeanData.getType())) {
            //1:h5跳转
            case 1:
                openWebUrl(classifyBeanData.getLinkUrl(), true, true, false);
                break;
            case 2:
                //2:按分类id打开商品列表
                if (!TextUtils.isEmpty(classifyBeanData.getLinkUrl())) {
                    // The link holds up to three category ids separated by '|' or ','. For
                    // example, "12|34,56" becomes ["12","34","56"] and fills the first, second and
                    // third ids. "12" sets only the first id, and parts after the third are
                    // ignored.
                    String[] mClassifyId = classifyBeanData.getLinkUrl().replace("|", ",").split(",");
                    GoodsFilterBean goodsFilterBean = new GoodsFilterBean();
                    for (int i = 0; i < mClassifyId.length; i++) {
                        if (i == 0) { //是第一级
                            goodsFilterBean.setFirstCategoryId(mClassifyId[0]);
                        }
                        if (i == 1) { //是第二级
                            goodsFilterBean.setSecondCategoryId(mClassifyId[1]);
                        }
                        if (i == 2) { //是第三级
                            goodsFilterBean.setThirdCategoryId(mClassifyId[2]);
                        }
                    }
                    goodsFilterBean.setHide(false);
                    GoodsListActivity.launch(activity, goodsFilterBean);
                }

                break;
            case 3:
                //3：商品类型
                if (classifyBeanData.getLinkUrl() != null && !classifyBeanData.getLinkUrl().equals("")) {
                    if (classifyBeanData.isIfPurchase()) {
                        // The link is parsed as the numeric product id; a non-numeric link throws
                        // a NumberFormatException.
                        long goodsId = Long.valueOf(classifyBeanData.getLinkUrl());
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", goodsId);
                        bundle.putInt("sourceType", 1);
                        ProductDetailsJump.jump(activity, goodsId);
                    } else if (classifyBeanData.isIfCommission()) { //佣金商品
                        // A commission item opens an external item page whose path is built from
                        // the link. A summary bean with id, image, name and price goes with it,
                        // and the price is parsed from the station price string, which throws if
                        // that string is not numeric.
                        String jdH5Url = "https://item.jd.com/" + classifyBeanData.getLinkUrl() + ".html";
                        AppToH5Bean appToH5Bean = new AppToH5Bean();
                        appToH5Bean.setUrl(jdH5Url);
                        appToH5Bean.setShowShareBtn(true);
                        CommissionGoodsModel.PageListBean listBean = new CommissionGoodsModel.PageListBean();
                        listBean.setSkuid(classifyBeanData.getLinkUrl());
                        listBean.setImagePath(classifyBeanData.getImageUrl());
                        listBean.setName(classifyBeanData.getName());
                        listBean.setPrice(Double.valueOf(classifyBeanData.getStationPrice()));
                        appToH5Bean.setListBean(listBean);
                        appToH5Bean.setTitle(getString(R.string.product_detail));
                        // The two flags reuse an existing instance of the web activity and close
                        // any activities stacked above it, instead of stacking a new copy.
                        WebViewActivity.startHiddenBars(activity, appToH5Bean, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, false);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理 二级分类 或者 三级分类的点击事件
     */
    public void handleMoreClassifyClick(NewClassMoreClassifyDataBean.DataBean.ClassifiesBean classifyBeanData) {
        switch (Integer.parseInt(classifyBeanData.getType())) {
            case 1:
                openWebUrl(classifyBeanData.getLinkUrl(), true, true, false);
                break;
            case 2:
                if (!TextUtils.isEmpty(classifyBeanData.getLinkUrl())) {
                    String[] mClassifyId = classifyBeanData.getLinkUrl().replace("|", ",").split(",");
                    GoodsFilterBean goodsFilterBean = new GoodsFilterBean();
                    for (int i = 0; i < mClassifyId.length; i++) {
                        if (i == 0) { //是第一级
                            goodsFilterBean.setFirstCategoryId(mClassifyId[0]);
                        }
                        if (i == 1) { //是第二级
                            goodsFilterBean.setSecondCategoryId(mClassifyId[1]);
                        }
                        if (i == 2) { //是第三级
                            goodsFilterBean.setThirdCategoryId(mClassifyId[2]);
                        }
                    }
                    goodsFilterBean.setHide(false);
                    GoodsListActivity.launch(activity, goodsFilterBean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Follows handleHotClassifyClick for types 1 to 3. The one difference is that type 3 first
     * sends a tracking event with the link as skuId, before the link is checked, so the event is
     * sent even for an empty link.
     */
    public void handleHotGoodsClick(NewClassHotListDataBean.DataBean.HotGoodsBean classifyBeanData) {
        switch (Integer.parseInt(classifyBeanData.getType())) {
            //1:h5跳转
            case 1:
                openWebUrl(classifyBeanData.getLinkUrl(), true, true, false);
                break;
            case 2:
                //2:按分类id打开商品列表
                if (!TextUtils.isEmpty(classifyBeanData.getLinkUrl())) {
                    String[] mClassifyId = classifyBeanData.getLinkUrl().replace("|", ",").split(",");
                    GoodsFilterBean goodsFilterBean = new GoodsFilterBean();
                    for (int i = 0; i < mClassifyId.length; i++) {
                        if (i == 0) { //是第一级
                            goodsFilterBean.setFirstCategoryId(mClassifyId[0]);
                        }
                        if (i == 1) { //是第二级
                            goodsFilterBean.setSecondCategoryId(mClassifyId[1]);
                        }
                        if (i == 2) { //是第三级
                            goodsFilterBean.setThirdCategoryId(mClassifyId[2]);
                        }
                    }
                    goodsFilterBean.setHide(false);
                    GoodsListActivity.launch(activity, goodsFilterBean);
                }

                break;
            case 3:
                HashMap<String, String> mProductMap = new HashMap<>();
                mProductMap.put("skuId", classifyBeanData.getLinkUrl());
                sendClick("hyt_1603348986839|2", LoginHelper.getUserPin(), mProductMap);
                //3：商品类型
                if (classifyBeanData.getLinkUrl() != null && !classifyBeanData.getLinkUrl().equals("")) {
                    if (classifyBeanData.isIfPurchase()) {
                        long goodsId = Long.valueOf(classifyBeanData.getLinkUrl());
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", goodsId);
                        bundle.putInt("sourceType", 1);
                        ProductDetailsJump.jump(activity, goodsId);
                    } else if (classifyBeanData.isIfCommission()) { //佣金商品
                        String jdH5Url = "https://item.jd.com/" + classifyBeanData.getLinkUrl() + ".html";
                        AppToH5Bean appToH5Bean = new AppToH5Bean();
                        appToH5Bean.setUrl(jdH5Url);
                        appToH5Bean.setShowShareBtn(true);
                        CommissionGoodsModel.PageListBean listBean = new CommissionGoodsModel.PageListBean();
                        listBean.setSkuid(classifyBeanData.getLinkUrl());
                        listBean.setImagePath(classifyBeanData.getImageUrl());
                        listBean.setName(classifyBeanData.getName());
                        listBean.setPrice(Double.valueOf(classifyBeanData.getStationPrice()));
                        appToH5Bean.setListBean(listBean);
                        appToH5Bean.setTitle(getString(R.string.product_detail));
                        WebViewActivity.startHiddenBars(activity, appToH5Bean, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, false);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Every caller in this class passes true, true, false. open sets the default share-button
     * flag, showShareBt sets the TongTianTa flag, and needRefresh is forwarded to the activity,
     * while the bean's own refresh flag is always false.
     */
    private void openWebUrl(String webUrl, boolean open, boolean showShareBt, boolean needRefresh) {
        AppToH5Bean appToH5Bean = new AppToH5Bean();
        appToH5Bean.setUrl(webUrl);
        appToH5Bean.setRefresh(false);
        appToH5Bean.setShowShareBtn(open);
        appToH5Bean.setTongTianTa(showShareBt);
        // A marker in the URL overrides the share-button default. The no-share marker is checked
        // first, so it wins if both are present. Each marker matches only when it directly follows
        // '?', so a marker starting with '&' has no effect.
        if (webUrl.contains("?sharetype=jdsxnoshare")) {
            appToH5Bean.setShowShareBtn(false);
        } else if (webUrl.contains("?sharetype=jdsxyesshare")) { //"?sharetype=jdsxyesshare":有分享按钮
            appToH5Bean.setShowShareBtn(true);
        }
        WebViewActivity.startHiddenBars(activity, appToH5Bean, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, needRefresh);
    }
}
