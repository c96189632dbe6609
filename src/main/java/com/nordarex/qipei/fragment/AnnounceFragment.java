/*
 * Shows a paged announcement list with pull-to-refresh and load-more through an AnnouncePresenter.
 * currentPage and totalPage are shared between the refresh listener and the presenter callback.
 * Page 1 results replace dataList, later pages are appended, and a failed later page moves
 * currentPage back. refreshData creates the presenter and must run before the listener's handlers
 * fire, since they call presenter directly.
 */
package com.nordarex.qipei.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.SplashActivity;
import com.nordarex.qipei.adapter.HomeAnnounceAdapter;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.AnnounceModelBean;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.HomeBrandDataBean;
import com.nordarex.qipei.bean.HomeTextColorDataBean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mallnew.contract.AnnounceContract;
import com.nordarex.qipei.mallnew.presenter.AnnouncePresenter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.MessageUtils;
public class AnnounceFragment extends BaseFragment {

    private RecyclerView recyclerView;

    private HomeAnnounceAdapter adapter;

    private AnnounceModelBean announceBean;
    private TwinklingRefreshLayout refreshLayout;
    private View noDataView;
    private AnnouncePresenter presenter;
    /**
     * Sent to the server as a string with every request; currentPage starts at 1 and totalPage is
     * only known after the first response.
     */
    private int pageSize = 10;
    private int totalPage;
    private int currentPage = 1;

    private ArrayList<AnnounceModelBean.DataBeanX.DataBean> dataList = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_announce;
    }

    @Override
    protected void initView() {
        announceBean = (AnnounceModelBean) getArguments().getSerializable("announceBean");
        recyclerView = findViewById(R.id.home_list);
        noDataView = findViewById(R.id.no_data);
        refreshLayout = findViewById(R.id.refresh);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOverScrollTopShow(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.a_2() {
            @Override
            public void a(TwinklingRefreshLayout layout) {
                currentPage = 1;
                // Resets to page 1, so showAnnounce clears the old items before adding the new
                // ones.
                presenter.loadAnnounce(true, currentPage + "", pageSize + "", SplashActivity.cityCode, 0);
            }

            @Override
            public void b(TwinklingRefreshLayout layout) {
                // Stops at the last page reported by the server. For example, with totalPage 3 and
                // currentPage 3 it shows the toast and makes no request; with currentPage 2 it
                // asks for page 3.
                if (totalPage == currentPage) {
                    MessageUtils.showToast(activity, "没有更多数据了");
                    if (refreshLayout != null) {
                        refreshLayout.f();
                        refreshLayout.g();
                    }
                } else {
                    currentPage += 1;
                    presenter.loadAnnounce(true, currentPage + "", pageSize + "", SplashActivity.cityCode, 0);
                }
            }
        });
    }

    @Override
    protected void initData() {
        adapter = new HomeAnnounceAdapter(dataList, activity);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new HomeAnnounceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The announcement id at the clicked position is appended to the detail URL;
                // share, special page and hidden bars are all turned off.
                openNewsUrl("https://news.example/QuickNewsDetail?newsid=" + dataList.get(position).getId(),false,false,false);
            }
        });
    }

    // 处理请求公告列表
    private void initPresenter() {
        presenter = new AnnouncePresenter(activity, new AnnounceContract.AnnounceCallback() {
            @Override
            public void showAnnounce(AnnounceModelBean bean) {
                // On page 1 the list is replaced, otherwise the new page is appended. The empty
                // view is hidden on every successful response, even when the page has no items.
                List<AnnounceModelBean.DataBeanX.DataBean> data = bean.getData().getData();
                if (currentPage == 1) {
                    dataList.clear();
                }
                noDataView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                dataList.addAll(data);
                // Taken from each response, so the last-page check in the listener always uses the
                // server's latest count.
                totalPage = bean.getData().getTotalPage();
                adapter.updateData(recyclerView, dataList);
                if (refreshLayout != null) {
                    refreshLayout.f();
                    refreshLayout.g();
                }
            }

            @Override
            public void showBrands(HomeBrandDataBean bean) {

            }

            @Override
            public void showTextColor(HomeTextColorDataBean bean) {

            }

            @Override
            public void showError(String error) {
                if (refreshLayout != null) {
                    refreshLayout.f();
                    refreshLayout.g();
                }
                //加载更多失败时回退页码
                if (currentPage > 1) {
                    // Undoes the page increment made before a load-more request, so retrying asks
                    // for the same page again; page 1 is never decremented.
                    currentPage -= 1;
                }
            }

            @Override
            public void showBrandError(String error) {

            }
        });
    }

    /**
     * 跳转到公告H5
     */
    private void openNewsUrl(String data, boolean hasShare, boolean tongTianTa, boolean hideBars) {
        AppToH5Bean appToH5Bean = new AppToH5Bean();
        appToH5Bean.setUrl(data);
        appToH5Bean.setRefresh(false);
        appToH5Bean.setTitle("");
        appToH5Bean.setShowShareBtn(hasShare);
        appToH5Bean.setTongTianTa(tongTianTa);
        // Share markers in the URL override hasShare: the "no share" marker forces the button off
        // and the "yes share" marker forces it on.
        if (data.contains("?sharetype=jdsxnoshare")) {
            appToH5Bean.setShowShareBtn(false);
        } else if (data.contains("?sharetype=jdsxyesshare")) {
            appToH5Bean.setShowShareBtn(true);
        }
        WebViewActivity.startHiddenBars(activity, appToH5Bean,
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, hideBars);
    }

    /**
     * 刷新数据
     */
    @Override
    public void refreshData() {
        // A new presenter is created on every call. The request reloads currentPage, which is 1
        // the first time.
        initPresenter();
        presenter.loadAnnounce(false, currentPage + "", pageSize + "", SplashActivity.cityCode, 0);
    }
}
