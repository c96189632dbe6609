/*
 * Supplies rows for a list of course categories and highlights one of them. The adapter keeps a
 * single selected index, starting at 0, and each holder compares its own adapter position with
 * that index when it binds, setting the name view's selected state to match. Calling
 * setSelectedPosition redraws every row, so the old and new rows both update.
 */
package com.nordarex.qipei.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.BaseCommonHolder;
import com.obsarix.bdcodehelper.adapter.BaseRecycleAdapter;
import com.nordarex.qipei.R;
import com.nordarex.qipei.course.bean.CourseCategoryModel;

import java.util.List;

public class CourseCategoryAdapter extends BaseRecycleAdapter<CourseCategoryModel.CategoryListBean> {

    /**
     * Index of the highlighted row. 0 selects the first category before any call to
     * setSelectedPosition, and a value outside the list highlights nothing.
     */
    private int selectedPosition = 0;

    public CourseCategoryAdapter(Context context, List<CourseCategoryModel.CategoryListBean> categoryList) {
        super(context, categoryList);
    }

    @Override
    public void a(List<CourseCategoryModel.CategoryListBean> bList) {
        super.a(bList);
    }

    @Override
    public BaseCommonHolder<CourseCategoryModel.CategoryListBean> a(ViewGroup parent) {
        // Inflating with attachToRoot false applies the parent's layout params but leaves
        // attaching the view to the list.
        return new MyViewHolder(LayoutInflater.from(b_3)
                .inflate(R.layout.item_course_category, parent, false));
    }

    public class MyViewHolder extends BaseCommonHolder<CourseCategoryModel.CategoryListBean> {
        private TextView nameView;
        public MyViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void a(CourseCategoryModel.CategoryListBean item) {
            nameView.setText(item.getName());
            // Both branches are needed because a view bound again for another row must have an
            // earlier selected state cleared explicitly.
            if(selectedPosition == getAdapterPosition()) {
                nameView.setSelected(true);
            } else {
                nameView.setSelected(false);
            }
        }
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        // A full refresh rebinds all rows, so the previous row loses its highlight while the new
        // one gains it.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

}
