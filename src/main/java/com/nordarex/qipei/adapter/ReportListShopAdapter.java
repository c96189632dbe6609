/*
 * Lists shops for the exam report (type 1) or the course report (any other type). Each row has
 * three paired figures under the header columns, and a footer row follows the data when a footer
 * view is set. Pages arrive through setExamData or setCourseData, which either replace or extend
 * the list for that type; only the list matching type is counted and bound. Tapping a row sends
 * the view, type, shop id and shop name to OnShopClickListener.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.CourseReportShopBean;
import com.nordarex.qipei.bean.ExamReportShopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shop rows of the exam (type 1) or course report, with a footer row after them. Each row shows
 * the pairs the header names: staff/examined (or finished), failed/passed (or unfinished/finished)
 * and the rates; a tap hands the shop to the listener.
 */
public class ReportListShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private Context context;
    /**
     * 1 picks the exam list, getters and figures; other values pick the course ones. The value is
     * also reported back in each click.
     */
    private int type;
    private View footerView;
    private OnShopClickListener onShopClickListener;
    private List<ExamReportShopBean.ExamReportShopListPageBean.ExamReportShopListBean> examList = new ArrayList<>();
    private List<CourseReportShopBean.CourseReportShopListPageBean.CourseReportShopListBean> courseList = new ArrayList<>();

    public ReportListShopAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    public View getFooterView() {
        return footerView;
    }

    public void setOnShopClickListener(OnShopClickListener listener) {
        this.onShopClickListener = listener;
    }

    /**
     * reset replaces the rows with this page; otherwise the page is appended.
     */
    public void setExamData(ExamReportShopBean bean, boolean reset) {
        if (reset) {
            // reset clears the list before appending, so a first page replaces stale rows while
            // later pages extend them.
            examList.clear();
        }
        examList.addAll(bean.getExamReportShopListPage().getExamReportShopList());
        notifyDataSetChanged();
    }

    public void setCourseData(CourseReportShopBean bean, boolean reset) {
        if (reset) {
            courseList.clear();
        }
        courseList.addAll(bean.getCourseReportShopListPage().getCourseReportShopList());
        notifyDataSetChanged();
    }

    private int dataCount() {
        return type == 1 ? examList.size() : courseList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 15 shops and a footer, the footer sits at position 15 and getItemCount returns 16.
        return footerView != null && position == dataCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The caller's footer view is wrapped directly in an anonymous holder, since
            // ViewHolder is abstract.
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        return new ShopHolder(LayoutInflater.from(context).inflate(R.layout.report_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Footer holders skip binding.
        if (!(viewHolder instanceof ShopHolder)) {
            return;
        }
        ShopHolder holder = (ShopHolder) viewHolder;
        // Declared final so the click listener below can capture them; both branches assign them.
        final int shopId;
        final String shopName;
        if (type == 1) {
            ExamReportShopBean.ExamReportShopListPageBean.ExamReportShopListBean item = examList.get(position);
            shopId = item.getShopId();
            shopName = item.getShopName();
            // Each pair is its two values joined by a slash; for example, total 12 and joined 10
            // give 12/10.
            holder.firstView.setText(item.getTotalNum() + "/" + item.getJoinNum());
            holder.secondView.setText(item.getFailNum() + "/" + item.getPassNum());
            holder.thirdView.setText(item.getJoinRate() + "/" + item.getPassRate());
        } else {
            CourseReportShopBean.CourseReportShopListPageBean.CourseReportShopListBean item = courseList.get(position);
            shopId = item.getShopId();
            shopName = item.getShopName();
            holder.firstView.setText(item.getTotalNum() + "/" + item.getFinishNum());
            // Course rows use the finished count in both the first and the second pair, and show a
            // single rate in the third column.
            holder.secondView.setText(item.getNoFinishNum() + "/" + item.getFinishNum());
            holder.thirdView.setText(item.getFinishRate());
        }
        holder.nameView.setText(shopName);
        // The listener is replaced on every bind and captures this row's id and name, so a
        // recycled holder reports the shop it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShopClickListener != null) {
                    onShopClickListener.onShopClick(v, type, shopId, shopName);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataCount() + (footerView != null ? 1 : 0);
    }

    public interface OnShopClickListener {
        void onShopClick(View v, int type, int shopId, String shopName);
    }

    static class ShopHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView firstView;
        TextView secondView;
        TextView thirdView;

        ShopHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name_view);
            firstView = (TextView) itemView.findViewById(R.id.first_view);
            secondView = (TextView) itemView.findViewById(R.id.second_view);
            thirdView = (TextView) itemView.findViewById(R.id.third_view);
        }
    }
}
