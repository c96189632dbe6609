/*
 * Shows one store visit's summary as a read-only page: four photo sections with descriptions, a
 * list of recorded store problems, and the visit's start and end times. start puts the ids into
 * intent extras; initView reads them through initArgs, binds the views, attaches the adapters and
 * wires the anchor tabs; initData then calls loadSummary. When the request succeeds, showSummary
 * fills the text views, feeds remote photo URLs through the ElecSummaryPresenter into the four
 * image lists, adds complete problems to the list, and hides the sections and tabs that have no
 * content. showSummary writes to views and adapters that initView sets up, so initView has to have
 * run first. Three anchor tabs follow the scroll position and jump to the first part, the problem
 * list or the second part when tapped.
 */
package com.nordarex.qipei.diqin.visit.view.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.ClickUtils;
import com.obsarix.bdcodehelper.util.DateUtils2;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.api.ApiService;
import com.nordarex.qipei.diqin.api.FunctionIds;
import com.nordarex.qipei.diqin.api.RequestParams;
import com.nordarex.qipei.diqin.base.DQBaseActivity;
import com.nordarex.qipei.diqin.utils.FullyLinearLayoutManager;
import com.nordarex.qipei.diqin.visit.closedstore.ElecSummaryPresenter;
import com.nordarex.qipei.diqin.visit.adapter.ImageListAdapter;
import com.nordarex.qipei.diqin.visit.adapter.VisitShopProRecExamineAdapter;
import com.nordarex.qipei.diqin.visit.commonview.MyGridView;
import com.nordarex.qipei.diqin.visit.commonview.MyRecycleView;
import com.nordarex.qipei.diqin.visit.entity.ExamineElecSummary;
import com.nordarex.qipei.diqin.visit.entity.ImageBean;
import com.nordarex.qipei.diqin.visit.view.ImageActivity;
import com.nordarex.qipei.diqin.visittask.bean.StoreProblem;
import com.nordarex.qipei.utils.StatusBarUtils;
import com.weltetia.sdk.jdtoast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class VisitElecSumyExamineActivity extends DQBaseActivity {

  /**
   * Read from the intent in initArgs; an extra that is absent leaves the field at 0.
   * visitSourceType is declared long but is read with getIntExtra, so the int value is widened.
   */
  private long planId;
  private long shopId;
  private long visitRecordId;
  private long visitSourceType;

  /**
   * Scroll targets for the anchors: the first tab maps to firstPartLayout, the second to
   * problemRecycler, and the third to secondPartLayout.
   */
  private LinearLayout firstPartLayout;
  private LinearLayout secondPartLayout;
  private NestedScrollView scrollView;

  private MyRecycleView  problemRecycler;//只读显示列表
  /**
   * Created in initAdapters; addProblem depends on it being non-null.
   */
  private VisitShopProRecExamineAdapter problemAdapter;
  private TextView doorwayDescView;
  private TextView boothDescView;
  private TextView storeOperationDescView;
  private TextView marketCompetitionDescView;
  /**
   * Only one tab is meant to be selected at a time; the selectFirst, selectSecond and selectThird
   * methods set all three together.
   */
  private TextView anchorTab1;
  private TextView anchorTab2;
  private TextView anchorTab3;

  private MyGridView  doorwayGrid;
  private MyGridView  boothGrid;
  private MyGridView  storeOperationGrid;
  private MyGridView  marketCompetitionGrid;
  private TextView    storeNameView;
  private TextView    checkOutView;
  private TextView    visitPeriodView;

  /**
   * Each adapter is built over the list of the same section, and addProblemPhoto receives both, so
   * photos added to a list are shown by its adapter.
   */
  private ImageListAdapter doorwayAdapter;
  private ImageListAdapter boothAdapter;
  private ImageListAdapter storeOperationAdapter;
  private ImageListAdapter marketCompetitionAdapter;

  private ArrayList<ImageBean> doorwayImages;
  private ArrayList<ImageBean> boothImages;
  private ArrayList<ImageBean> storeOperationImages;
  private ArrayList<ImageBean> marketCompetitionImages;

  private final String logTag = "VisitElecSumyExamActi";
  /**
   * addProblem appends here and then notifies problemAdapter, which was given this list through
   * setData.
   */
  private List<StoreProblem> storeProblems = new ArrayList<>();
  /**
   * Created in the constructor and released in onDestroy; on this page it is used only to add
   * remote photos to the image lists.
   */
  private ElecSummaryPresenter imageUploader;
  /**
   * Both flags are set in showSummary and decide which tabs, separator lines and the second part
   * stay visible.
   */
  private boolean hasProblems = false;
  private boolean hasOperationInfo= false;//组织作业

  //页面跳转方法
  public static void start(Context context, long planId, long shopId, long OrderId,int visitSourceType){
    Intent  intent = new Intent(context,VisitElecSumyExamineActivity.class);
    intent.putExtra("planId",planId);
    intent.putExtra("shopId",shopId);
    intent.putExtra("visitRecordId",OrderId);
    intent.putExtra("visitSourceType",visitSourceType);
    context.startActivity(intent);
    if(context instanceof Activity){
      ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
  }

  /**
   * The presenter gets this activity at construction time, before onCreate has run and before any
   * view exists.
   */
  public VisitElecSumyExamineActivity(){
    imageUploader = new ElecSummaryPresenter(this,null);
  }

  @Override
  protected int setLayoutId() {
    return R.layout.activity_visit_elec_sumy_examine;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtils.setStatusBarColor(this, R.color.title_bar_bg);
  }

  /**
   * Only type 0 does anything (it loads the online summary); other values are ignored.
   */
  private void initSection(int type) {
    switch (type) {
      case 0://获取线上小结
        loadSummary();
        break;
    }
  }

  /**
   * The lists and adapters are created here, before initAdapters attaches them to the grids. If
   * reading the extras throws, the exception is logged and the ids not yet read stay at 0.
   */
  private void initArgs() {
    doorwayImages =  new ArrayList<>();//门头照
    doorwayAdapter= new ImageListAdapter(this ,doorwayImages);
    boothImages = new ArrayList<>();//展位照
    boothAdapter = new ImageListAdapter(this ,boothImages);
    storeOperationImages = new ArrayList<>();//店内作业
    storeOperationAdapter = new ImageListAdapter(this ,storeOperationImages);
    marketCompetitionImages = new ArrayList<>();//市场竞争
    marketCompetitionAdapter = new ImageListAdapter(this ,marketCompetitionImages);
    try{

      if (getIntent().hasExtra("planId")){
        planId = getIntent().getLongExtra("planId",0);
        Log.i(logTag, "init: planId = " + planId);
      }
      if (getIntent().hasExtra("shopId")){
        shopId = getIntent().getLongExtra("shopId",0);
        Log.i(logTag, "init: shopId = " + shopId);
      }
      if (getIntent().hasExtra("visitRecordId")){
        visitRecordId = getIntent().getLongExtra("visitRecordId",0);
        Log.i(logTag, "init: mVisitRecordId = " + visitRecordId);
      }
      if (getIntent().hasExtra("visitSourceType")){
        visitSourceType = getIntent().getIntExtra("visitSourceType",0);
        Log.i(logTag, "init: mVisitSourceType = " + visitSourceType);
      }
    }catch (Exception e){
      Log.i(logTag, "init: " + e.toString());
      Log.e(logTag, e.getMessage());
    }
  }

  @Override
  public void initView() {
    // initArgs has to come first, because initAdapters attaches the adapters it creates.
    initArgs();
    setNavigationBarBg(R.color.title_bar_bg);
    this.doorwayGrid = (MyGridView)this.findViewById(R.id.gv_photo_feedback_1);
    this.boothGrid =  (MyGridView)this.findViewById(R.id.gv_photo_feedback_2);
    this.storeOperationGrid =  (MyGridView)this.findViewById(R.id.gv_photo_feedback_3);
    this.marketCompetitionGrid = (MyGridView)this.findViewById(R.id.gv_photo_feedback_4);
    this.doorwayDescView = this.findViewById(R.id.tv_problem_describe_1);
    this.boothDescView = this.findViewById(R.id.tv_problem_describe_2);
    this.storeOperationDescView = this.findViewById(R.id.tv_problem_describe_3);
    this.marketCompetitionDescView = this.findViewById(R.id.tv_problem_describe_4);
    this.scrollView = this.findViewById(R.id.scroll_view);
    this.firstPartLayout = this.findViewById(R.id.ll_part_first);
    this.secondPartLayout = this.findViewById(R.id.ll_part_second);
    this.problemRecycler = this.findViewById(R.id.lv_shop_problem_recycler);
    problemRecycler.setHasFixedSize(true);//让RecyclerView知道它的尺寸保持不变，不会随着Item的变化而重新调整自己的尺寸。
    problemRecycler.setNestedScrollingEnabled(false);//禁用滚动，解决RecyclerView嵌套NestedScrollView的滑动事件的冲突
    problemRecycler.setFocusable(false);//进来后焦点不在recycler;

    this.anchorTab1 = this.findViewById(R.id.tv_title_anchor_1);
    this.anchorTab2 = this.findViewById(R.id.tv_title_anchor_2);
    this.anchorTab3 = this.findViewById(R.id.tv_title_anchor_3);
    // The first tab starts selected, matching a scroll position of 0.
    this.anchorTab1.setSelected(true);
    initAdapters();
    setNavigationTitle(getResources().getString(R.string.read_task_summary));
    // The writing and photo tips are hidden because this page only displays data.
    this.findViewById(R.id.write_tip).setVisibility(View.GONE);
    this.findViewById(R.id.tv_picture_tip_1).setVisibility(View.GONE);
    this.findViewById(R.id.tv_picture_tip_2).setVisibility(View.GONE);
    initAnchors();
    this.storeNameView = this.findViewById(R.id.tv_array_store);
    this.checkOutView =  this.findViewById(R.id.tv_check_out);
    this.visitPeriodView = this.findViewById(R.id.tv_visit_period);
  }

  private void initAnchors() {
    // Serves only as the output rectangle of the getLocalVisibleRect calls below, which overwrite
    // it on every check; the hit rect written here is replaced at the first check.
    Rect scrollBounds = new Rect();
    scrollView.getHitRect(scrollBounds);//scrolView的位置变化
    scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
      @Override
      public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY == 0) {
          selectAnchor(0);
          return;
        }
        // The largest possible scroll is the content height minus the viewport height. For
        // example, with content 2400 px tall and a viewport of 1600 px, scrollY 800 means the
        // bottom, which selects the third tab, or the second tab when the second part is hidden.
        if (scrollY ==  v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
          selectAnchor(2);
          if(!secondPartLayout.isShown()){
            selectAnchor(1);
          }
          return;
        }
        // Between the top and the bottom, the tab follows whichever part is visible, checked in
        // the order first part, problem list, second part. If none of the branches matches, the
        // current selection stays.
        if(firstPartLayout.getLocalVisibleRect(scrollBounds)){//当firstPartLayout可见时
          selectAnchor(0);
        }else if(!firstPartLayout.getLocalVisibleRect(scrollBounds) && problemRecycler.getLocalVisibleRect(scrollBounds)){
          selectAnchor(1);
        }else if(!problemRecycler.getLocalVisibleRect(scrollBounds) && secondPartLayout.getLocalVisibleRect(scrollBounds)){
          selectAnchor(2);
        }
      }
    });
    anchorTab1.setOnClickListener(new View.OnClickListener() {
      public void onClick(View param) {
        VisitElecSumyExamineActivity.this.scrollView.scrollTo(0, 0);
        VisitElecSumyExamineActivity.this.selectFirstAnchor();
      }
    });
    anchorTab2.setOnClickListener(new View.OnClickListener() {
      public void onClick(View param) {
        // Scrolls to the list's getTop, which is its offset inside its parent.
        VisitElecSumyExamineActivity.this.scrollView.scrollTo(0, VisitElecSumyExamineActivity.this.problemRecycler.getTop());
        VisitElecSumyExamineActivity.this.selectSecondAnchor();
      }
    });
    anchorTab3.setOnClickListener(new View.OnClickListener() {
      public void onClick(View param) {
        VisitElecSumyExamineActivity.this.scrollView.scrollTo(0, VisitElecSumyExamineActivity.this.secondPartLayout.getTop());
        VisitElecSumyExamineActivity.this.selectThirdAnchor();
      }
    });
    initGridClicks();
  }

  /**
   * Tapping a photo in any section opens ImageActivity on that section's list at the tapped
   * position. isFastClick drops repeated quick taps.
   */
  private void initGridClicks() {
    doorwayGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!ClickUtils.isFastClick()) {//双击
          ImageActivity.start(VisitElecSumyExamineActivity.this,doorwayImages ,100, false, position);
        }
      }
    });
    boothGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!ClickUtils.isFastClick()) {//双击
          ImageActivity.start(VisitElecSumyExamineActivity.this,boothImages ,100, false, position);
        }
      }
    });
    storeOperationGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!ClickUtils.isFastClick()) {//双击
          ImageActivity.start(VisitElecSumyExamineActivity.this,storeOperationImages ,100, false, position);
        }
      }
    });

    marketCompetitionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!ClickUtils.isFastClick()) {//双击
          ImageActivity.start(VisitElecSumyExamineActivity.this,marketCompetitionImages ,100, false, position);
        }
      }
    });
  }

  /**
   * Maps 0, 1 and 2 to the three tabs; any other value leaves the selection unchanged.
   */
  private void selectAnchor(int type) {
    switch (type) {
      case 0:
        selectFirstAnchor();
        return;
      case 1:
        selectSecondAnchor();
        return;
      case 2:
        selectThirdAnchor();
        return;
      default:
    }
  }

  private void selectFirstAnchor() {
    anchorTab1.setSelected(true);
    anchorTab2.setSelected(false);
    anchorTab3.setSelected(false);
  }

  private void selectSecondAnchor() {
    anchorTab1.setSelected(false);
    anchorTab2.setSelected(true);
    anchorTab3.setSelected(false);
  }

  private void selectThirdAnchor() {
    anchorTab1.setSelected(false);
    anchorTab2.setSelected(false);
    anchorTab3.setSelected(true);
  }

  /**
   * The page loads its data only through the summary request in initSection(0).
   */
  protected void initData(){
    initSection(0);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only request code 1 is handled, and the result of each permission is only logged; nothing
    // else depends on it.
    switch (requestCode){
      case 1:
        for(int i=0;i< permissions.length;i++){
          if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
            Log.i(logTag, "onRequestPermissionsResult: 相机权限申请成功");
          }else{
            Log.i(logTag, "");
          }
        }
        break;
    }
  }

  /**
   * problemAdapter is created in initAdapters, so this must not be called before initView.
   */
  public void addProblem(StoreProblem problem) {
    storeProblems.add(problem);
    problemAdapter.notifyDataSetChanged();
  }

  private void initAdapters() {
    doorwayGrid.setAdapter(doorwayAdapter);
    boothGrid.setAdapter(boothAdapter);
    storeOperationGrid.setAdapter(storeOperationAdapter);
    marketCompetitionGrid.setAdapter(marketCompetitionAdapter);
    // Given to the problem adapter. Each time onClick receives a grid and its image list, it
    // installs a click listener that opens ImageActivity on that list.
    VisitShopProRecExamineAdapter.ImageGridClickListener imageGridClickListener = new VisitShopProRecExamineAdapter.ImageGridClickListener() {
      public void onClick(MyGridView gridView,  ArrayList<ImageBean> images) {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (!ClickUtils.isFastClick()) {
              ImageActivity.start(VisitElecSumyExamineActivity.this,images,100, false, position);
            }
          }
        });
      }
    };

    // The list is laid out by FullyLinearLayoutManager, and its nested scrolling was turned off in
    // initView, so the outer NestedScrollView does the scrolling.
    FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
    problemRecycler.setLayoutManager(manager);
    problemAdapter = new VisitShopProRecExamineAdapter(this ,imageGridClickListener);
    problemAdapter.setData(storeProblems);
    problemRecycler.setAdapter(problemAdapter);
  }

  private  void loadSummary(){
    // Built from the four ids read in initArgs; if an extra was missing, its id goes out as 0.
    String  params = RequestParams.buildSummaryViewParams(planId, shopId,visitSourceType,visitRecordId,2);
    // ResponseTransformer and LoadingTransformer handle the response and the loading indicator.
    // bindToLifecycle ends the subscription with the activity's lifecycle, so no callback should
    // reach views after the page is destroyed.
    ServiceFactory.create(ApiService.class, "")
      .getElecSummary(FunctionIds.visitSummaryViewFunction, params)
      .compose(new ResponseTransformer<>())
      .compose(new LoadingTransformer<>(VisitElecSumyExamineActivity.this, false, FunctionIds.visitSummaryViewFunction))
      .compose(bindToLifecycle())
      .subscribe(new RequestObserver<ExamineElecSummary>(VisitElecSumyExamineActivity.this,this,true,true) {
        @Override
        public void onSuccess(ExamineElecSummary summary) {
          showSummary(summary);
        }
        @Override
        public void onFail(Throwable throwable) {
          // On failure the page keeps its empty views, and no section or tab is hidden.
          ToastUtils.showToast(VisitElecSumyExamineActivity.this,"查看失败，请稍后重试");
          LogUtils2.logDebug(logTag, "onFail: " + throwable.toString());
        }

        private void showSummary(ExamineElecSummary summary) {
          // A null summary leaves the page untouched, with every section and tab still visible.
          if(summary != null){
            LogUtils2.logDebug(logTag, "onSuccess: " + summary.toString());
            //文字描述
            if(summary.getDoorwayDesc() != null){//门头照
              // A null description leaves the view's current text. Any non-null operation or
              // market description, even an empty one, sets hasOperationInfo.
              doorwayDescView.setText(summary.getDoorwayDesc());
            }
            if(summary.getBoothDesc() != null){//展位照
              boothDescView.setText(summary.getBoothDesc());
            }
            if(summary.getStoreOperationDesc() != null){//组织作业
              storeOperationDescView.setText(summary.getStoreOperationDesc());
              hasOperationInfo = true;
            }
            if(summary.getMarketCompetitionDesc() != null){//市场竞争
              marketCompetitionDescView.setText(summary.getMarketCompetitionDesc());
              hasOperationInfo = true;
            }

            // Only URLs that start with "http" are added; other entries are skipped.
            if(summary.getDoorwayImgList() != null && summary.getDoorwayImgList().size() != 0){
              for (String  imgUrl :summary.getDoorwayImgList()){
                if(imgUrl.startsWith("http") || imgUrl.startsWith("https")){//加入已有的图片,线上
                  imageUploader.addProblemPhoto(new ImageBean(null,imgUrl,null),doorwayImages ,0,false,doorwayAdapter);
                }
              }
            }

            if(summary.getBoothImgList() != null && summary.getBoothImgList().size() != 0){
              for (String  imgUrl :summary.getBoothImgList()){
                if(imgUrl.startsWith("http") || imgUrl.startsWith("https")){//加入已有的图片
                  imageUploader.addProblemPhoto(new ImageBean(null,imgUrl,null),boothImages ,0,false,boothAdapter);
                }
              }
            }

            if(summary.getStoreOperationImgList() != null && summary.getStoreOperationImgList().size() != 0){
              // The flag is set as soon as the list is non-empty, even if no entry passes the URL
              // check.
              hasOperationInfo = true;
              for (String  imgUrl :summary.getStoreOperationImgList()){
                if(imgUrl.startsWith("http") || imgUrl.startsWith("https")){//加入已有的图片
                  imageUploader.addProblemPhoto(new ImageBean(null,imgUrl,null),storeOperationImages ,0,false,storeOperationAdapter);
                }
              }
            }

            if(summary.getMarketCompetitionImgList() != null && summary.getMarketCompetitionImgList().size() != 0){
              hasOperationInfo = true;
              for (String  imgUrl :summary.getMarketCompetitionImgList()){
                if(imgUrl.startsWith("http") || imgUrl.startsWith("https")){//加入已有的图片
                  imageUploader.addProblemPhoto(new ImageBean(null,imgUrl,null),marketCompetitionImages ,0,false,marketCompetitionAdapter);
                }
              }
            }

            if(summary.getStoreProblemList() != null && summary.getStoreProblemList().size() != 0){
              // hasProblems becomes true whenever the list is non-empty, even if every problem is
              // then filtered out. A problem is added only when its image list, description and
              // time are all non-null.
              hasProblems = true;
              for (StoreProblem problem :summary.getStoreProblemList()) {
                if(problem.getProblemImgList() != null &&  problem.getProblemDesc() != null && problem.getProblemTime() != null){
                  addProblem(problem);
                }
              }
            }

            // The three checks combine. For example, with hasProblems false and hasOperationInfo
            // true, only the second tab and its lines disappear. With both false, the whole anchor
            // bar and the second part are hidden.
            if(!hasProblems && !hasOperationInfo ){//什么内容都没有
              findViewById(R.id.ll_anchor).setVisibility(View.GONE);//分组导航
              secondPartLayout.setVisibility(View.GONE);//第二部分
              findViewById(R.id.vw_line_1).setVisibility(View.GONE);
            }
            if(!hasProblems ){
              anchorTab2.setVisibility(View.GONE);
              findViewById(R.id.vw_line_1).setVisibility(View.GONE);//分组导航
              findViewById(R.id.vw_anchor_line_1).setVisibility(View.GONE);
            }
            if(!hasOperationInfo){
              anchorTab3.setVisibility(View.GONE);
              findViewById(R.id.vw_anchor_line_2).setVisibility(View.GONE);//分组导航
              secondPartLayout.setVisibility(View.GONE);//第二部分
            }
            String startTime =  summary.getStartTime();
            String endTime =  summary.getEndTime();
            storeNameView.setText(startTime);
            checkOutView.setText(endTime);
            // The duration is computed only when both times are present; otherwise the period view
            // keeps its current text.
            if(startTime != null && endTime != null){
              visitPeriodView.setText(DateUtils2.calculateDuration(startTime,endTime));
            }
          }
        }
      });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the activity reference that the presenter got in the constructor; the null check
    // guards a presenter that was never created.
    if (imageUploader != null) {
      imageUploader.releaseActivity();
    }
  }
}
