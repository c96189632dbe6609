/*
 * Shows category tree nodes as flat one-line text rows, using the same text layout as the plain
 * brand list. Only each node's name appears, nothing of its children, and this adapter handles no
 * clicks or selection.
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
import com.nordarex.qipei.mallnew.bean.CategoryTreeNode;

import java.util.List;

public class GoodsCategoryAdapter extends BaseRecycleAdapter<CategoryTreeNode> {

    public GoodsCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseCommonHolder<CategoryTreeNode> a(ViewGroup parent) {
        return new MyViewHolder(LayoutInflater.from(b_3).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void a(List<CategoryTreeNode> datas) {
        super.a(datas);
    }

    public class MyViewHolder extends BaseCommonHolder<CategoryTreeNode> {

        TextView nameView;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void a(CategoryTreeNode model) {
            // A null node throws here, as no check is made.
            nameView.setText(model.getName());
        }
    }
}
