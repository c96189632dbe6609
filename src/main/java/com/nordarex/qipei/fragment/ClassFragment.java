/*
 * Shows a two-pane category browser: a left list of first-level categories that expand into
 * second-level children, a right three-column grid that shows either featured entries or
 * third-level categories, and a banner above them. CategoryPresenter fetches the data, and its
 * callbacks (showCategories, showBanners, showClassify) rebuild the shared lists and push them
 * into the two adapters. Tapping a real first-level group requests level 2; that callback
 * auto-selects the first child and requests level 3, so one tap fills both the left children and
 * the right grid. filterBean collects the chosen ids and names and is handed to GoodsListActivity
 * when a third-level cell is tapped. categoryPresenter is created in initView, so initData and the
 * refresh listener rely on initView having run first.
 */
package com.nordarex.qipei.fragment;

import app.image.ImageLoader2;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.RnSearchActivity;
import com.nordarex.qipei.adapter.ClassFragmentRightAdapter;
import com.nordarex.qipei.adapter.RecyclerAdapters;
import com.nordarex.qipei.adapter.SecondaryListAdapter;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.ClassBannerBean;
import com.nordarex.qipei.bean.ClassifyBean;
import com.nordarex.qipei.bean.HomeClassBean;
import com.nordarex.qipei.contract.CategoryContract;
import com.nordarex.qipei.goods.GoodsListActivity;
import com.nordarex.qipei.goods.bean.GoodsCategoryListBean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.presenter.CategoryPresenter;
import com.nordarex.qipei.utils.ClickUtils;
import com.nordarex.qipei.widget.EditCancelView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.a.b;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ClassFragment extends BaseFragment implements View.OnClickListener, CategoryContract.CategoryView {


    RecyclerView leftRecyclerView;
    RecyclerView rightRecyclerView;
    RecyclerAdapters leftAdapter;
    ClassFragmentRightAdapter rightAdapter;

    private EditCancelView searchEditView;
    private View searchMaskView;

    private String currentSecondName;
    private Banner bannerView;
    private TwinklingRefreshLayout refreshLayout;

    /**
     * One group per left-list row; index 0 is the synthetic featured entry with value -1, and a
     * group's children stay null until its level-2 data arrives in showCategories type 2.
     */
    private List<SecondaryListAdapter.ClassifyGroup<GoodsCategoryListBean.GoodsCategoryBean,GoodsCategoryListBean.GoodsCategoryBean>>  secondaryItems = new ArrayList<>();
    private ArrayList<GoodsCategoryListBean.GoodsCategoryBean> secondCategories = new ArrayList<>();
    private ArrayList<ClassifyBean.DataBeanX.DataBean> thirdCategories = new ArrayList<>();
    private ArrayList<HomeClassBean> homeClasses = new ArrayList<>();
    private ArrayList<ClassifyBean.DataBeanX.DataBean> promoClasses = new ArrayList<>();
    private GoodsFilterBean filterBean = new GoodsFilterBean();
    /**
     * Stays -1 until a real first-level group is tapped; showCategories type 2 uses it as the
     * index of the group to replace.
     */
    private int selectedFirstIndex = -1;
    /**
     * Last expand state reported by the left adapter; the type 1 rebuild passes it as-is, while
     * the type 2 rebuild passes its negation.
     */
    private boolean selectedFlag=false;
    /**
     * Fixed whitelist and display order for the left list: showCategories keeps only server
     * categories whose value equals one of these values, in this list's order.
     */
    public  void initHomeClasses(){
        homeClasses.add(new HomeClassBean("电脑、办公",670));
        homeClasses.add(new HomeClassBean("智能数码",652));
        homeClasses.add(new HomeClassBean("家用电器",737));
        homeClasses.add(new HomeClassBean("手机通讯",9987));
        homeClasses.add(new HomeClassBean("家装建材",9855));
        homeClasses.add(new HomeClassBean("家具",9847));
        homeClasses.add(new HomeClassBean("宠物生活",6994));
        homeClasses.add(new HomeClassBean("箱包皮具",17329));
        homeClasses.add(new HomeClassBean("图书",1713));
        homeClasses.add(new HomeClassBean("汽车用品",6728));
        homeClasses.add(new HomeClassBean("家居日用",1620));
        homeClasses.add(new HomeClassBean("酒类",12259));
        homeClasses.add(new HomeClassBean("食品饮料",1320));
    }
    private CategoryPresenter categoryPresenter;
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_class;
    }

    /**
     * The showShareBtn argument is only a default; the URL markers below override it, and because
     * "?" is part of each marker, they match only when sharetype is the first query parameter.
     */
    private void openWebPage(String targetUrl, boolean showShareBtn, boolean isTongtiantaUrl, boolean directOpenNewActivity) {
        AppToH5Bean appToH5Bean = new AppToH5Bean();
        appToH5Bean.setUrl(targetUrl);
        appToH5Bean.setTongTianTa(isTongtiantaUrl);
        appToH5Bean.setRefresh(false);
        appToH5Bean.setShowShareBtn(showShareBtn);

        /**
         * 要显示分享按钮包含参数：
         * 固定参数：sharetype:jdsxyesshare
         * 显示分享按钮
         */
        if (targetUrl.contains("?sharetype=jdsxnoshare")) {
            // 这种情况不带分享的图标
            appToH5Bean.setShowShareBtn(false);
        } else if (targetUrl.contains("?sharetype=jdsxyesshare")) {
            appToH5Bean.setShowShareBtn(true);
        }

        int flag = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        WebViewActivity.startHiddenBars(activity, appToH5Bean, flag, directOpenNewActivity);
    }


    @Override
    protected void initView() {
        initHomeClasses();
        leftRecyclerView=(RecyclerView)mainView.findViewById(R.id.left_view);
        rightRecyclerView=(RecyclerView)mainView.findViewById(R.id.right_view);
        bannerView = (Banner) mainView.findViewById(R.id.class_ad_banner);
        bannerView.a(6);
        bannerView.a(new BannerImageLoader()).a();
        // Banner items are ClassBannerBean.DataBean objects; activityType 1 opens the link as a
        // web page, and type 2 treats linkUrl as category ids separated by "|" or ",". For
        // example, "12|34|56" sets first 12, second 34 and third 56; pieces beyond the third are
        // ignored.
        bannerView.a(new b() {
            @Override
            public void a(Object data, int position) {
                if (data != null) {
                    ClassBannerBean.DataBean dataBean = (data instanceof ClassBannerBean.DataBean) ? (ClassBannerBean.DataBean) data : null;
                    if (!TextUtils.isEmpty(dataBean.getLinkUrl())) {
                        switch (dataBean.getActivityType()) {
                            case 1:
                                openWebPage(dataBean.getLinkUrl(), true, true, false);
                                break;
                            case 2:
                                if (!TextUtils.isEmpty(dataBean.getLinkUrl())) {
                                    GoodsFilterBean bean = new GoodsFilterBean();
                                    String urlReplace = dataBean.getLinkUrl().replace("|", ",");
                                    String[] cates = urlReplace.split(",");
                                    for (int i = 0; i < cates.length; i++) {
                                        if (i == 0) {
                                            bean.setFirstCategoryId(cates[0]);
                                        }
                                        if (i == 1) {
                                            bean.setSecondCategoryId(cates[1]);
                                        }
                                        if (i == 2) {
                                            bean.setThirdCategoryId(cates[2]);
                                        }
                                    }
                                    // Banner launches pass hide false, whereas a tap on a
                                    // third-level grid cell passes hide true.
                                    bean.setHide(false);
                                    GoodsListActivity.launch(activity, bean);
                                }
                                break;
                            default:
                                break;
                        }
                        // The click event is sent only when linkUrl is non-empty, and it carries
                        // the 1-based banner position, so the first slide reports 1.
                        sendClick("hyt_1579239072689|" + (position + 1));
                    }
                }
            }
        });
        searchEditView = (EditCancelView)mainView.findViewById(R.id.editcancel_view);

        searchMaskView = mainView.findViewById(R.id.search_mask_view);
        searchEditView.setBackgroundRes(R.drawable.round_rect_bg_white_15);

        refreshLayout=(TwinklingRefreshLayout)findViewById(R.id.class_refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOverScrollBottomShow(false);
        // Pull-to-refresh reloads level 1, the featured list and the banners for -1, then scrolls
        // the left list back to the top.
        refreshLayout.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.a_2() {
           @Override
           public void a(TwinklingRefreshLayout refreshLayout) {
               categoryPresenter.loadCategories(1,null,true);
               categoryPresenter.loadClassify("1","100","-1");
               categoryPresenter.loadBanners("-1");
               leftRecyclerView.scrollToPosition(0);
               ClassFragment.this.refreshLayout.f();
           }

           @Override
           public void b(TwinklingRefreshLayout refreshLayout) {
               ClassFragment.this.refreshLayout.g();
           }
       });


        // The search box is not editable; the mask view on top of it takes the taps, which onClick
        // routes to RnSearchActivity.
        searchEditView.setEditable(false);
        ClickUtils.setOnClick(searchMaskView, this);


        // Left Tree
        leftAdapter = new RecyclerAdapters(activity);
        final LinearLayoutManager llayoutManager = new LinearLayoutManager(activity);

        leftRecyclerView.setLayoutManager(llayoutManager);
        leftRecyclerView.setHasFixedSize(true);
        leftRecyclerView.setAdapter(leftAdapter);

        // The left adapter reports taps on a group row and on a child row; both paths update
        // filterBean and ask the presenter for the next level.
        leftAdapter.setListener(new RecyclerAdapters.OnGroupClickListener() {
            @Override
            public void onGroupClick(int groupPosition, boolean isExpand) {
                selectedFlag=isExpand;
                // A value of -1 marks the synthetic featured row that showCategories inserts at
                // index 0.
                int value = secondaryItems.get(groupPosition).getData().getValue();
                // Exactly one group is left selected: the tapped one.
                for (int i=0;i<secondaryItems.size();i++){
                   if(groupPosition==i){
                       secondaryItems.get(i).getData().setSelect(true);
                   }else {
                       secondaryItems.get(i).getData().setSelect(false);
                   }
                }
               // The featured row fetches no level 2. The right grid switches back to
               // promoClasses, and selectedFirstIndex keeps its previous value.
               if(value==-1){
                   leftAdapter.update(secondaryItems,selectedFirstIndex,isExpand,2);
                   categoryPresenter.loadBanners(""+value);
                   rightAdapter.updateData(promoClasses,"精品推荐");
               }else{
                   // For a real group, the index and the first-level id and name are recorded
                   // before the request, because the type 2 callback uses selectedFirstIndex to
                   // replace this group.
                   selectedFirstIndex = groupPosition;
                   filterBean.setFirstCategoryId(String.valueOf(value));
                   filterBean.setFirstCategoryName(secondaryItems.get(groupPosition).getData().getLabel());
                   categoryPresenter.loadCategories(2,String.valueOf(value),true);
               }
                leftRecyclerView.getLayoutManager().scrollToPosition(groupPosition);
                // Banners are reloaded for the tapped group's value in both branches.
                categoryPresenter.loadBanners(""+value);
            }

            @Override
            public void onChildClick(int groupPosition, int childPosition) {
                GoodsCategoryListBean.GoodsCategoryBean category=secondaryItems.get(groupPosition).getClassifies().get(childPosition);
                for (int i=0;i<secondaryItems.get(groupPosition).getClassifies().size();i++){
                    if(childPosition==i){
                        secondaryItems.get(groupPosition).getClassifies().get(i).setSelect(true);
                    }else {
                        secondaryItems.get(groupPosition).getClassifies().get(i).setSelect(false);
                    }
                }
                leftAdapter.update(secondaryItems,selectedFirstIndex,true,2);
                int value = category.getValue();
                currentSecondName = category.getLabel();
                filterBean.setSecondCategoryId(String.valueOf(value));
                filterBean.setSecondCategoryName(category.getLabel());
                categoryPresenter.loadCategories(3,String.valueOf(value),true);
            }
        });


        // Right Grid
        rightAdapter = new ClassFragmentRightAdapter(activity);
        // Three columns with vertical scrolling turned off, so the grid never scrolls on its own;
        // nested scrolling is also disabled below.
        GridLayoutManager rlayoutManager = new GridLayoutManager(activity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // View types 1 and 2 take one column each, three per row; every other view type spans all
        // three columns.
        rlayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (rightAdapter.getItemViewType(position)) {
                    case 1:
                    case 2:
                        return 1;
                    default:
                        return 3;
                }
            }
        });
        rightRecyclerView.setLayoutManager(rlayoutManager);
        rightRecyclerView.setFocusableInTouchMode(false);
        rightRecyclerView.setFocusable(false);
        rightRecyclerView.setHasFixedSize(true);
        rightRecyclerView.setNestedScrollingEnabled(false);
        // promoClasses is still empty here; showClassify fills it and rebinds the grid.
        rightAdapter.updateData(promoClasses,"精品推荐");
        rightRecyclerView.setAdapter(rightAdapter);
        categoryPresenter = new CategoryPresenter(activity,this);
        // The first level-1 load passes false, while pull-to-refresh and the group and child taps
        // pass true; what the flag does is decided by the presenter.
        categoryPresenter.loadCategories(1,null,false);

        rightAdapter.setListener(new ClassFragmentRightAdapter.OnRightItemClickListener() {
            @Override
            public void onCategoryClick(int position) {
                // Adapter position 0 holds a full-width non-category item, so cell position p maps
                // to thirdCategories[p - 1]; for example, the first cell at position 1 uses index
                // 0. filterBean still holds the first and second levels chosen earlier.
                ClassifyBean.DataBeanX.DataBean bean=thirdCategories.get(position-1);
                filterBean.setThirdCategoryId(String.valueOf(bean.getValue()));
                filterBean.setThirdCategoryName(bean.getLabel());
                filterBean.setHide(true);
                GoodsListActivity.launch(activity,filterBean);
            }

            @Override
            public void onFeaturedClick(int position) {
               // Same one-item offset as onCategoryClick. The linkUrl parsing matches the banner
               // listener, but no click event is sent here.
               ClassifyBean.DataBeanX.DataBean bean=promoClasses.get(position-1);
                switch (bean.getActivityType()) {
                    case 1:
                        openWebPage(bean.getLinkUrl(), true, true, false);
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(bean.getLinkUrl())) {
                            GoodsFilterBean bean2 = new GoodsFilterBean();
                            String urlReplace = bean.getLinkUrl().replace("|", ",");
                            String[] cates = urlReplace.split(",");
                            for (int i = 0; i < cates.length; i++) {
                                if (i == 0) {
                                    bean2.setFirstCategoryId(cates[0]);
                                }
                                if (i == 1) {
                                    bean2.setSecondCategoryId(cates[1]);
                                }
                                if (i == 2) {
                                    bean2.setThirdCategoryId(cates[2]);
                                }
                            }
                            bean2.setHide(false);
                            GoodsListActivity.launch(activity, bean2);
                        }
                        break;
                    default:
                        break;
                }

            }
        });


    }

    @Override
    protected void initData() {
        // Loads the banners for -1 and the featured list; the level-1 category load was already
        // started in initView.
        categoryPresenter.loadBanners("-1");
        categoryPresenter.loadClassify("1","100","-1");

    }

    @Override
    public void refreshData() {

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_mask_view:
                RnSearchActivity.startFromHomepage(activity);
                break;
        }
    }

    @Override
    public void showCategories(int type, String cateId, GoodsCategoryListBean data) {
        // This runs on every response, including null data, so the refresh indicator is dealt with
        // before any branching.
        refreshLayout.f();
        if(data!=null){
            // type 1 rebuilds the whole left list, type 2 inserts one group's children, and any
            // other type fills the right grid with third-level entries.
            if(type==1){
                if (secondCategories == null) {
                    secondCategories = new ArrayList<>();
                }
                secondCategories.clear();
                secondaryItems.clear();
                // The outer loop runs over homeClasses, so the order follows the whitelist. The
                // inner break takes only the first server item with a matching value, and server
                // items outside the whitelist are dropped. Values 652 and 670 also get their
                // labels replaced.
                for (int i=0;i<homeClasses.size();i++){
                    for (int j=0;j<data.getData().size();j++){
                        if(homeClasses.get(i).getValue()==data.getData().get(j).getValue()){
                            if(652==data.getData().get(j).getValue()){
                                GoodsCategoryListBean.GoodsCategoryBean goods=data.getData().get(j);
                                goods.setLabel("智能数码");
                                secondCategories.add(goods);
                            }else if(670==data.getData().get(j).getValue()){
                                GoodsCategoryListBean.GoodsCategoryBean goods=data.getData().get(j);
                                goods.setLabel("电脑办公");
                                secondCategories.add(goods);
                            }else{
                                secondCategories.add(data.getData().get(j));
                            }

                            break;
                        }
                    }
                }
                // The synthetic featured entry goes in at index 0 with value -1 and starts
                // selected, so list positions from the adapter index secondaryItems directly.
                GoodsCategoryListBean.GoodsCategoryBean category=new GoodsCategoryListBean.GoodsCategoryBean();
                category.setLabel("精品推荐");
                category.setValue(-1);
                category.setSelect(true);
                secondCategories.add(0,category);
                for (int i = 0; i < secondCategories.size(); i++) {
                    // Every group starts with null children; they are filled only by a later type
                    // 2 response.
                    secondaryItems.add(new SecondaryListAdapter.ClassifyGroup<>(secondCategories.get(i), null));
                }
                leftAdapter.update(secondaryItems, -1, selectedFlag,1);
                // Resets the right grid's layout params to fill its parent in both directions.
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                rightRecyclerView.setLayoutParams(params);

            }else if(type==2){
                // The group at selectedFirstIndex is swapped for a new group with the same parent
                // bean and this level-2 list, and the first child is pre-selected when the list is
                // non-empty.
                secondCategories=data.getData();
                SecondaryListAdapter.ClassifyGroup classifyGroup=secondaryItems.remove(selectedFirstIndex);
                SecondaryListAdapter.ClassifyGroup classifyGroup2=new SecondaryListAdapter.ClassifyGroup(classifyGroup.getData(),secondCategories);
                secondaryItems.add(selectedFirstIndex,classifyGroup2);
                if (secondCategories != null && secondCategories.size() != 0) {
                    secondaryItems.get(selectedFirstIndex).getClassifies().get(0).setSelect(true);
                }
                leftAdapter.update(secondaryItems,selectedFirstIndex,!selectedFlag,2);
                // With no children, the grid is cleared using the previous currentSecondName.
                // Otherwise the first child is auto-chosen: filterBean is updated and level 3 is
                // requested, as if the child had been tapped.
                if (secondCategories == null || secondCategories.size() == 0) {
                    rightAdapter.updateData(null,currentSecondName);
                } else {
                    GoodsCategoryListBean.GoodsCategoryBean bean = secondCategories.get(0);
                    int value = bean.getValue();
                    currentSecondName = bean.getLabel();
                    filterBean.setSecondCategoryId(String.valueOf(value));
                    filterBean.setSecondCategoryName(bean.getLabel());
                    categoryPresenter.loadCategories(3,String.valueOf(value),true);
                }
            }else{
                // Each level-3 GoodsCategoryBean is copied into a ClassifyBean DataBean carrying
                // only label and value, so the grid adapter receives the same element type as the
                // featured list.
                thirdCategories.clear();
                for (int i=0;i<data.getData().size();i++){
                    int id=data.getData().get(i).getValue();
                    String label=data.getData().get(i).getLabel();
                    ClassifyBean.DataBeanX.DataBean dataBean=new ClassifyBean.DataBeanX.DataBean();
                    dataBean.setLabel(label);
                    dataBean.setValue(id);
                    thirdCategories.add(dataBean);
                }
                rightAdapter.updateData(thirdCategories,currentSecondName);
            }
        }
    }

    @Override
    public void showCategoriesError(String type, String msg) {
        refreshLayout.f();
    }

    @Override
    public void showBanners(ClassBannerBean data) {
        // The banner is shown only when the response has at least one entry; otherwise it is
        // removed from layout with GONE.
        if (data.getData() != null && data.getData().size()>=1) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.a(data.getData());
        }else{
            bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBannersError(String message) {
        refreshLayout.f();
    }

    @Override
    public void showClassify(ClassifyBean classifyBean) {
        // promoClasses is cleared first and is refilled and rebound to the grid only when the
        // response carries a non-null list.
        if(promoClasses!=null)
            promoClasses.clear();
        if(classifyBean.getData().getData()!=null){
            promoClasses.addAll(classifyBean.getData().getData());
            rightAdapter.updateData(promoClasses,"精品推荐");
        }
    }

    @Override
    public void showClassifyError(String url) {
        refreshLayout.f();
    }


    /**
     * Renders each banner item by casting it to ClassBannerBean.DataBean and loading its imageUrl
     * with a corner radius of 10. The same placeholder drawable is passed for both drawable
     * arguments, and an empty imageUrl leaves the view untouched.
     */
    class BannerImageLoader extends ImageLoader{

        @Override
        public void displayImage(Context context, Object path, View imageView) {
            loadBannerImage(context,path,(ImageView) imageView);
        }

        public void loadBannerImage(Context context,Object obj, ImageView imageView) {
            if (obj != null) {

            ClassBannerBean.DataBean model=(obj instanceof ClassBannerBean.DataBean) ? (ClassBannerBean.DataBean) obj : null;
            if(!TextUtils.isEmpty(model.getImageUrl())){
                ImageLoader2.loadRoundedUrl(context,model.getImageUrl(),imageView, R.drawable.placeholderid,R.drawable.placeholderid,10);
            }

            }

        }
        /**
         * Defers to the banner library's default ImageView creation.
         */
        @Override
        public ImageView createImageView(Context context) {
            return super.createImageView(context);
        }
    }
}
