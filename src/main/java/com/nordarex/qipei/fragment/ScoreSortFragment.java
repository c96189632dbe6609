/*
 * Shows a paged score ranking, with the current user's own row in a header and the ranked rows in
 * a RecyclerView. The type stored by newInstance is read in initView and decides both the adapter
 * mode and which remote method loadData calls. Type 2 shows shop names and hides the user icon,
 * while any other value shows person names. loadData sends the page and size as JSON and hands a
 * success to renderModel. After success or failure it switches between the list and the empty view
 * by the adapter's item count.
 */
package com.nordarex.qipei.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.ScoreSortListAdapter;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.ScoreSortModel;
import com.nordarex.qipei.upload.RetailApiService;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.HashMap;
import java.util.List;

public class ScoreSortFragment extends BaseFragment {
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View noDataView;
    /**
     * Page index starting at 1; it is reset to 1 before a full reload and stepped back when a
     * later page fails.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private int fragmentType;
    private ScoreSortListAdapter listAdapter;

    private ImageView userIcon;
    private TextView userName;
    private TextView userRole;
    private TextView userSort;

    public static ScoreSortFragment newInstance(int type) {
        ScoreSortFragment scoreSortFragment = new ScoreSortFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_fragment_type", type);
        scoreSortFragment.setArguments(bundle);
        return scoreSortFragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_score_sort;
    }

    @Override
    protected void initView() {
        bindUserViews();
        recyclerView = (RecyclerView) mainView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Must be read before loadData runs, because loadData picks the method name from it; with
        // the default 0 the non-shop method is used.
        fragmentType = getArguments().getInt("key_fragment_type");
        listAdapter = new ScoreSortListAdapter(getActivity(),fragmentType);
        recyclerView.setAdapter(listAdapter);
        refreshLayout = (TwinklingRefreshLayout) mainView.findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void a( TwinklingRefreshLayout refreshLayout) {
                // Starts over from page 1 and clears the adapter before the request, so the list
                // refills from the first page.
                pageNumber = 1;
                listAdapter.clearData();
                loadData();
            }

            @Override
            public void b( TwinklingRefreshLayout refreshLayout) {
                // The page number moves up before the request; a failed request steps it back, so
                // the next load asks for the same page again.
                pageNumber ++;
                loadData();
            }
        });

        noDataView = mainView.findViewById(R.id.no_data);
    }

    private void bindUserViews() {
        userIcon = (ImageView) mainView.findViewById(R.id.personalMeUserIcon);
        userName = (TextView) mainView.findViewById(R.id.personalMeName);
        userRole = (TextView) mainView.findViewById(R.id.personalMeRole);
        userSort = (TextView) mainView.findViewById(R.id.personalMeSort);
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    public void refreshData() {

    }

    private void loadData() {
        RetailApiService upLoadService = ServiceFactory.create(RetailApiService.class);
        // Both values go as numbers; after one page increment the map holds page 2 and pageSize
        // 10.
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("page", pageNumber);
        map.put("pageSize",pageSize);
        upLoadService.getScoreSort(fragmentType == 2 ? "diqinGw.report.myNewShopScoreSort" : "diqinGw.report.myNewScoreSort",
                JsonUtils.toJson(map).toString()).compose(new ResponseTransformer<>()).
                compose(new LoadingTransformer<>(getActivity(), true, false)).compose(bindToLifecycle())
                .subscribe(new RequestObserver<ScoreSortModel>(activity,this, true, true, false) {

                    @Override
                    public void onSuccess(ScoreSortModel response) {
                        renderModel(response);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Only later pages step back, so page 1 stays at 1; onComplete is called
                        // by hand so that a failure also updates the empty view and the refresh
                        // layout.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Decided by the adapter's count rather than by the response, so an empty
                        // later page keeps the rows already shown.
                        if (listAdapter.getItemCount() < 1) {
                            noDataView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            noDataView.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        refreshLayout.f();
                        refreshLayout.g();
                    }
                });

    }

    private void renderModel(ScoreSortModel rsp) {
        // Type 2 ranks shops, so the icon is hidden and the shop name is shown; other types show
        // the person's name.
        if(2 == fragmentType){
            userIcon.setVisibility(View.GONE);
        }else{
            userIcon.setVisibility(View.VISIBLE);
        }

        ScoreSortModel.UserTopModel userTopData = rsp.getUserTop();
        // Without userTop the header keeps its previous text, but the list below is still filled.
        if (userTopData != null) {
            if(2 == fragmentType){
                userName.setText(userTopData.getShopName());
            }else{
                userName.setText(userTopData.getName());
            }

            userRole.setText("积分: " + userTopData.getTotalScore());
            userSort.setText("" + userTopData.getSort());
        }

        ScoreSortModel.ScoreSortList scoreTopListData = rsp.getScoreTopList();
        if (scoreTopListData != null) {
            List<ScoreSortModel.UserTopModel> list = scoreTopListData.getRows();

            // The adapter receives the user's own row, which may be null, together with the page's
            // rows; nothing is set when scoreTopList is missing.
            listAdapter.setData(userTopData,list);
        }

    }

}
