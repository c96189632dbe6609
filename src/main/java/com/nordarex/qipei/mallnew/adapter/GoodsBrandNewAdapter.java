/*
 * Shows brands as plain one-line text rows, with no selection or click handling of its own. It is
 * built from a context alone, and the a(List) override only forwards the list to the parent
 * unchanged.
 */
package com.nordarex.qipei.mallnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.BaseCommonHolder;
import com.obsarix.bdcodehelper.adapter.BaseRecycleAdapter;
import com.nordarex.qipei.R;
import com.nordarex.qipei.mallnew.bean.GoodsBrandModel;

import java.util.List;

public class GoodsBrandNewAdapter extends BaseRecycleAdapter<GoodsBrandModel.BrandListBean> {

    public GoodsBrandNewAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseCommonHolder<GoodsBrandModel.BrandListBean> a(ViewGroup parent) {
        return new MyViewHolder(LayoutInflater.from(b_3).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void a(List<GoodsBrandModel.BrandListBean> datas) {
        super.a(datas);
    }

    public class MyViewHolder extends BaseCommonHolder<GoodsBrandModel.BrandListBean> {

        TextView nameView;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void a(GoodsBrandModel.BrandListBean model) {
            // Only the name is bound; no null check is made on the model.
            nameView.setText(model.getName());
        }
    }
}
