/*
 * Lists staff performance entries as name and value pairs in item_staff_performance rows, the name
 * from getKeyname and the value from getNum. The a(ViewGroup) override inflates a row into a
 * MyViewHolder, and the holder's a(model) fills both text views.
 */
package com.nordarex.qipei.statistic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.BaseCommonHolder;
import com.obsarix.bdcodehelper.adapter.BaseRecycleAdapter;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.bean.StaffPerformanceModel;

import java.util.List;

public class StaffPerformanceAdapter extends BaseRecycleAdapter<StaffPerformanceModel.TableListBean.ListBean> {

    public StaffPerformanceAdapter(Context c, List<StaffPerformanceModel.TableListBean.ListBean> data) {
        super(c, data);
    }

    @Override
    public BaseCommonHolder<StaffPerformanceModel.TableListBean.ListBean> a(ViewGroup parent) {
        return new MyViewHolder(LayoutInflater.from(b_3).inflate(R.layout.item_staff_performance, parent, false));
    }

    @Override
    public void a(List<StaffPerformanceModel.TableListBean.ListBean> data) {
        super.a(data);
    }

    public class MyViewHolder extends BaseCommonHolder<StaffPerformanceModel.TableListBean.ListBean> {

        TextView nameView;
        TextView valueView;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            valueView = itemView.findViewById(R.id.tv_value);
        }

        @Override
        public void a(final StaffPerformanceModel.TableListBean.ListBean model) {
            nameView.setText(model.getKeyname());
            // Concatenating with "" always yields a String, so the CharSequence setText runs even
            // if getNum returns an int, which setText(int) would read as a resource id. If getNum
            // returns a null object, the view shows the text "null".
            valueView.setText(model.getNum() + "");
        }
    }
}
