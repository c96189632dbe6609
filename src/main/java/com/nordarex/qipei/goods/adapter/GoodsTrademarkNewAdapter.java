/*
 * Shows brand labels as a selectable RecyclerView list and reports taps through
 * OnBrandClickListener. The selection is kept as a position, a value and a label. bindBrand marks
 * a row selected when either its position or its brand value matches, and it writes that row's
 * position and label back as it binds. setBrands swaps the list in and refreshes once the
 * RecyclerView is out of its layout pass. selectPosition and clearBrands set or reset the
 * selection.
 */
package com.nordarex.qipei.goods.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.goods.bean.GoodsBrandListBean;
import com.nordarex.qipei.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsTrademarkNewAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * -1 in selectedPosition or selectedValue means nothing is selected.
     */
    private int selectedPosition = -1;
    private int selectedValue = -1;

    private String selectedLabel = "";

    private List<GoodsBrandListBean.GoodsBrandBean> brands = new ArrayList<>();

    private OnBrandClickListener listener;

    public interface OnBrandClickListener {
        void onBrandClick(int position);
    }

    public GoodsTrademarkNewAdapter(Context context) {
        this.mContext = context;
    }

    public class BrandViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView label;

        public BrandViewHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.tv_name);
            ClickUtils.setOnClick(label, this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // getAdapterPosition may be NO_POSITION (-1). getBrand returns null for it.
                listener.onBrandClick(getAdapterPosition());
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBrandHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBrand((BrandViewHolder) holder, position);
    }

    /**
     * The caller's list is kept by reference, not copied. Clearing the old list first, when it is a
     * different instance, also empties any list passed in earlier. A null argument leaves the data
     * as it was.
     */
    public void setBrands(final RecyclerView mRecyclerView, final List<GoodsBrandListBean.GoodsBrandBean> brands) {
        if (brands != null) {
            if (this.brands != brands) {
                this.brands.clear();
            }
            this.brands = brands;
        }

        if (mRecyclerView != null) {
            // A new Handler attaches to the calling thread's Looper, so this must be called on a
            // thread that has one.
            notifyLater(new Handler(), mRecyclerView);
        } else {
            notifyDataSetChanged();
        }
    }

    // Retries on the next message until the RecyclerView is not in a layout pass.
    private void notifyLater(final android.os.Handler handler, final RecyclerView recyclerView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!recyclerView.isComputingLayout()) {
                    notifyDataSetChanged();
                } else {
                    notifyLater(handler, recyclerView);
                }
            }
        });
    }

    public BrandViewHolder createBrandHolder(ViewGroup parent, int viewType) {
        return new BrandViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goods_brand_new, parent, false));
    }

    public void bindBrand(BrandViewHolder holder, int position) {
        GoodsBrandListBean.GoodsBrandBean brand = brands.get(position);
        holder.label.setText(brand.getLabel());

        // For example, with selectedValue 7, a brand of value 7 bound at position 3 is marked
        // selected and sets selectedPosition to 3.
        if (position == selectedPosition || selectedValue == brand.getValue()) {
            holder.label.setSelected(true);
            selectedPosition = position;
            selectedLabel = brand.getLabel();
        } else {
            holder.label.setSelected(false);
        }
    }

    public GoodsBrandListBean.GoodsBrandBean getBrand(int position) {
        // Returns null for a null list or any position out of range.
        return brands == null || position >= brands.size() || position < 0 ? null : brands.get(position);
    }

    public void selectPosition(int position) {
        // An out-of-range position is still stored, but the value and label keep their old values.
        selectedPosition = position;
        if (brands != null && (position >= 0 && position < getItemCount())) {
            selectedValue = brands.get(position).getValue();
            selectedLabel = brands.get(position).getLabel();
        }
        notifyDataSetChanged();
    }

    public int getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(int selectedValue) {
        this.selectedValue = selectedValue;
    }

    public String getSelectedLabel() {
        return selectedLabel;
    }

    /**
     * Resets the selection and empties the current list without notifying. Since setBrands keeps
     * the caller's list, that list is emptied as well.
     */
    public void clearBrands() {
        selectedPosition = -1;
        selectedValue = -1;
        selectedLabel = "";

        brands.clear();
    }

    @Override
    public int getItemCount() {
        return brands == null ? 0 : brands.size();
    }

    public void setListener(OnBrandClickListener listener) {
        this.listener = listener;
    }

}
