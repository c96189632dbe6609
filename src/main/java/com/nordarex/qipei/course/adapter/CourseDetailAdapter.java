/*
 * Backs an adapter-driven list of a course's wares, showing each material name and, when there is
 * more than one ware, a 1-based index. Data arrives only through setWares, and until then getCount
 * reports 0, so no rows are requested. Rows are inflated once, and their text views are cached in
 * a ViewHolder stored as the view's tag so reused views skip the lookups.
 */
package com.nordarex.qipei.course.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.course.bean.CourseDetail;

import java.util.List;

public class CourseDetailAdapter extends BaseAdapter {
    private Activity activity;
    private List<CourseDetail.CourseDetailBean.WareListBean> wareList;

    public CourseDetailAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return wareList == null ? 0 : wareList.size();
    }

    public CourseDetail.CourseDetailBean.WareListBean getWare(int i) {
        // Bounds-checked access returns null instead of throwing for a missing list or an index
        // outside 0..size-1.
        if(wareList == null || i < 0 || i>= wareList.size()) {
            return null;
        }
        return wareList.get(i);
    }

    @Override
    public Object getItem(int i) {
        return getWare(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means there is no reused row, so one is inflated and its holder attached
        // with setTag. Otherwise the holder is read back from the tag.
        if(view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_course_detail_name_item, viewGroup, false);
            holder = new ViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.tv_course_name);
            holder.indexView = (TextView) view.findViewById(R.id.tv_course_index);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.nameView.setText(wareList.get(i).getMaterialName());
        if(wareList.size() > 1) {
            // The index is shown 1-based, so position 0 displays "1".
            holder.indexView.setText(""+(i+1));
        }
        return view;
    }

    public void setWares(List<CourseDetail.CourseDetailBean.WareListBean> wareList) {
        // Null or empty lists are ignored, and the previously set list stays in place.
        if (wareList != null && wareList.size() >= 1) {
            this.wareList = wareList;
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        TextView nameView;
        TextView indexView;
    }
}
