/*
 * Shows one tab of a SKU's stock flow records inside a StockViewPager. Before the view is created,
 * the host calls bindViewPager and setSkuInfo, and optionally setFlowListListener. onCreateView
 * registers the page view with the pager, and onActivityCreated starts the request. The reply, a
 * failure or missing setup all end in showFlows. It refills the adapter and toggles the empty
 * view. If this page is the pager's current item, it also asks the host to lay out again for it.
 */
package com.nordarex.qipei.stock.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.GsonUtils;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.stock.api.StockApi;
import com.nordarex.qipei.stock.api.StockUrls;
import com.nordarex.qipei.stock.bean.StockFlowBean;
import com.nordarex.qipei.stock.view.StockViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 库存流水列表(参数 flowType: 0 全部, 1 入库单, 2 出库单, 3 调整单)。
 * 页视图登记到所在的StockViewPager, 数据到达后通知宿主重新按本页高度布局。
 */
public class StockFlowListFragment extends Fragment {

    /**
     * Null when bindViewPager was not called. In that case the page is neither registered nor able
     * to trigger a new layout.
     */
    private StockViewPager viewPager;
    /**
     * Used both as the key under which the view is registered and to test whether this page is the
     * current item.
     */
    private int pageIndex;
    private FlowListListener flowListListener;
    /**
     * Null until setSkuInfo is called. A null value skips the request and shows the empty view.
     */
    private String skuNum;
    private int skuType;

    private View emptyView;
    private FlowAdapter adapter;

    public void bindViewPager(StockViewPager viewPager, int pageIndex) {
        this.viewPager = viewPager;
        this.pageIndex = pageIndex;
    }

    public void setFlowListListener(FlowListListener listener) {
        this.flowListListener = listener;
    }

    public void setSkuInfo(String skuNum, int skuType) {
        this.skuNum = skuNum;
        this.skuType = skuType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_flow_list, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_stock_flow);
        emptyView = view.findViewById(R.id.tv_stock_flow_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new FlowAdapter();
        recyclerView.setAdapter(adapter);
        // Registering before returning lets the pager's onMeasure size itself to this view. An
        // unregistered page never drives the pager's height.
        if (viewPager != null) {
            viewPager.setObjectForPosition(view, pageIndex);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts only after onCreateView, because the early-return path calls showFlows at
        // once and needs adapter and emptyView to exist.
        loadFlows();
    }

    private void loadFlows() {
        // The observer needs the activity as an ObserverRegistry. Without one, or without a SKU,
        // the page shows empty instead of requesting.
        if (skuNum == null || !(getActivity() instanceof RequestObserver.ObserverRegistry)) {
            showFlows(null);
            return;
        }
        // Missing arguments or a missing key both give 0, so such a page requests all flow types.
        int flowType = getArguments() != null ? getArguments().getInt("flowType") : 0;
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("skuNum", skuNum);
        params.put("skuType", skuType);
        params.put("flowType", flowType);
        // The three parameters are serialized into one JSON string and sent under the FLOW_URL
        // function id.
        ServiceFactory.create(StockApi.class, "").getFlowList(StockUrls.FLOW_URL, GsonUtils.toJson(params))
                .compose(new ResponseTransformer<>())
                .subscribe(new RequestObserver<StockFlowBean>(getActivity(),
                        (RequestObserver.ObserverRegistry) getActivity(), false, false) {
                    @Override
                    public void onSuccess(StockFlowBean bean) {
                        // A null bean is shown the same as an empty list.
                        showFlows(bean == null ? null : bean.getDataList());
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A failure looks the same as no data: an empty list with the empty view
                        // shown.
                        showFlows(null);
                    }
                });
    }

    private void showFlows(List<StockFlowBean.StockFlowListBean> flows) {
        // The reply can arrive after the fragment is detached. The direct call can also come
        // before the view exists. Both cases drop the result.
        if (!isAdded() || adapter == null) {
            return;
        }
        // Clearing first makes a reload replace the rows instead of appending duplicates.
        adapter.flows.clear();
        if (flows != null) {
            adapter.flows.addAll(flows);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(adapter.flows.isEmpty() ? View.VISIBLE : View.GONE);
        // Only the page that is the pager's current item asks the host to measure again. A
        // background tab finishing its load therefore does not trigger a new layout.
        if (flowListListener != null && viewPager != null && viewPager.getCurrentItem() == pageIndex) {
            flowListListener.onFlowTabSelected(pageIndex);
        }
    }

    private class FlowAdapter extends RecyclerView.Adapter<FlowHolder> {
        /**
         * Filled only by showFlows. The final reference means the adapter always reads this same
         * list.
         */
        private final List<StockFlowBean.StockFlowListBean> flows = new ArrayList<>();

        @Override
        public FlowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FlowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_flow, parent, false));
        }

        @Override
        public void onBindViewHolder(FlowHolder holder, int position) {
            StockFlowBean.StockFlowListBean flow = flows.get(position);
            holder.typeName.setText(flow.getTypeName());
            holder.orderNum.setText(flow.getOrderNum());
            // Positive quantities get a plus sign, and zero and negatives print as they are. For
            // example, 3 shows +3, -2 shows -2 and 0 shows 0.
            holder.qty.setText(flow.getQty() > 0 ? "+" + flow.getQty() : String.valueOf(flow.getQty()));
            holder.createTime.setText(flow.getCreateTime());
        }

        @Override
        public int getItemCount() {
            return flows.size();
        }
    }

    /**
     * Holds the four text views of a row so binding does not search the layout each time.
     */
    private static class FlowHolder extends RecyclerView.ViewHolder {
        final TextView typeName;
        final TextView orderNum;
        final TextView qty;
        final TextView createTime;

        FlowHolder(View itemView) {
            super(itemView);
            typeName = (TextView) itemView.findViewById(R.id.tv_flow_type);
            orderNum = (TextView) itemView.findViewById(R.id.tv_flow_order_num);
            qty = (TextView) itemView.findViewById(R.id.tv_flow_qty);
            createTime = (TextView) itemView.findViewById(R.id.tv_flow_time);
        }
    }

    /**
     * 宿主页: 本页内容变化后按本页重新布局
     */
    public interface FlowListListener {
        /**
         * Called with this page's index after its rows change while it is the current item.
         */
        void onFlowTabSelected(int position);
    }
}
