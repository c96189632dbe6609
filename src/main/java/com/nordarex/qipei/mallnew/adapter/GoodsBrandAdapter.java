/*
 * Lists brands with a single selection, marked by the selected state of the name view. The
 * selection is kept both as a position and as an id. Each setter clears the other value and
 * redraws all rows, and binding the matching row fills the cleared value back in. For example,
 * after setSelectedId("7") the row with id 7 at position 3 is bound, and getSelectedPosition then
 * returns 3.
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

public class GoodsBrandAdapter extends BaseRecycleAdapter<GoodsBrandModel.BrandListBean> {

    /**
     * -1 means no selection by position; after setSelectedId it stays -1 until the matching row is
     * bound.
     */
    private int selectedPosition = -1;
    /**
     * Empty means no selection by id; it must not be null, since binding calls equals on it.
     */
    private String selectedId = "";

    public GoodsBrandAdapter(Context context, List<GoodsBrandModel.BrandListBean> datas) {
        super(context, datas);
    }

    @Override
    public BaseCommonHolder<GoodsBrandModel.BrandListBean> a(ViewGroup parent) {
        return new MyViewHolder(LayoutInflater.from(b_3).inflate(R.layout.item_goods_brand, parent, false));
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
            nameView.setText(model.getName());
            // A row matches by position or by id, and a match copies both back into the fields, so
            // whichever setter ran last, the other value catches up.
            if (getAdapterPosition() == selectedPosition || selectedId.equals(model.getId())) {
                selectedId = model.getId();
                selectedPosition = getAdapterPosition();
                nameView.setSelected(true);
            } else {
                nameView.setSelected(false);
            }
        }
    }

    /**
     * Indexes a_5 directly, with no range check.
     */
    public GoodsBrandModel.BrandListBean getBrandAt(int position) {
        return a_5.get(position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.selectedId = "";
        // A full refresh is needed because the previously selected row must also be redrawn as
        // unselected.
        notifyDataSetChanged();
    }

    public String getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }
}
