/*
 * Lists the people of one shop for either the exam report (type 1) or the course report (any other
 * type), chosen once in the constructor. Pages are appended through setExamData or setCourseData
 * into two separate lists, and dataCount reads only the list of the chosen type. When a footer
 * view is set, it takes the position right after the data. getItemCount adds one for it, and
 * getItemViewType reports the footer at exactly dataCount.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.CourseReportPeopleBean;
import com.nordarex.qipei.bean.ExamReportPeopleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Person rows of one shop's exam (type 1) or course report: name, passed (or finished) and when,
 * with a footer row after them. Each page is appended.
 */
public class ReportListPersonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private Context context;
    /**
     * 1 selects the exam list and its getters; any other value selects the course ones.
     */
    private int type;
    private View footerView;
    private List<ExamReportPeopleBean.ExamReportPeopleListPageBean.ExamReportPeopleListBean> examList = new ArrayList<>();
    private List<CourseReportPeopleBean.CourseReportPeopleListPageBean.CourseReportPeopleListBean> courseList = new ArrayList<>();

    public ReportListPersonAdapter(Context context, int type) {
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

    public void setExamData(ExamReportPeopleBean bean) {
        // Appends instead of replacing, so each loaded page extends the list. Nothing here clears
        // it, so a fresh report needs a new adapter.
        examList.addAll(bean.getExamReportPeopleListPage().getExamReportPeopleList());
        notifyDataSetChanged();
    }

    public void setCourseData(CourseReportPeopleBean bean) {
        courseList.addAll(bean.getCourseReportPeopleListPage().getCourseReportPeopleList());
        notifyDataSetChanged();
    }

    private int dataCount() {
        return type == 1 ? examList.size() : courseList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 20 people and a footer, positions 0–19 are person rows and 20 is the
        // footer. Without a footer, no position is the footer.
        return footerView != null && position == dataCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // Wraps the caller's footer view as it is; the anonymous subclass exists because
            // ViewHolder is abstract.
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        return new PersonHolder(LayoutInflater.from(context).inflate(R.layout.report_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The footer holder has nothing to bind.
        if (!(viewHolder instanceof PersonHolder)) {
            return;
        }
        PersonHolder holder = (PersonHolder) viewHolder;
        if (type == 1) {
            ExamReportPeopleBean.ExamReportPeopleListPageBean.ExamReportPeopleListBean item = examList.get(position);
            holder.nameView.setText(item.getUserName());
            holder.statusView.setText(item.getPassStatus());
            holder.timeView.setText(item.getPassTime());
        } else {
            CourseReportPeopleBean.CourseReportPeopleListPageBean.CourseReportPeopleListBean item = courseList.get(position);
            holder.nameView.setText(item.getUserName());
            holder.statusView.setText(item.getFinishStatus());
            holder.timeView.setText(item.getFinishTime());
        }
    }

    @Override
    public int getItemCount() {
        return dataCount() + (footerView != null ? 1 : 0);
    }

    static class PersonHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView statusView;
        TextView timeView;

        PersonHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name_view);
            statusView = (TextView) itemView.findViewById(R.id.first_view);
            timeView = (TextView) itemView.findViewById(R.id.second_view);
            // Person rows show only two values, so the layout's third column is hidden.
            itemView.findViewById(R.id.third_view).setVisibility(View.GONE);
        }
    }
}
