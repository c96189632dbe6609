/*
 * Shows a category list with one highlighted entry, tracked by its position, its value and its
 * label. setCategories swaps in a list and delays notifyDataSetChanged until the RecyclerView has
 * stopped computing layout. Binding highlights the row that matches either the stored position or
 * the stored value, then records that row as the current selection. Taps only report a position to
 * GoodsCategoryClickListener. The caller moves the highlight with setSelectedPosition and reads
 * the name back with getSelectedLabel, while clear() resets the selection and items without
 * redrawing the view.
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
import com.nordarex.qipei.goods.bean.GoodsCategoryListBean;
import com.nordarex.qipei.utils.ClickUtils;

import java.util.ArrayList;

/**
 * 商品品类列表 Adapter
 */
public class GoodsCategoryNewAdapter extends RecyclerView.Adapter<GoodsCategoryNewAdapter.CategoryViewHolder> {
    private Context context;
    /**
     * A position of -1 together with an empty label means nothing is selected yet.
     */
    private int selectedPosition = -1; // 初始
    private int selectedValue = -1; // 初始
    private String selectedLabel = ""; // 初始
    private ArrayList<GoodsCategoryListBean.GoodsCategoryBean> categories = new ArrayList<>();

    public GoodsCategoryNewAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list keeps the current items. A non-null list is kept by reference after a different
     * old list is emptied, so a later clear() also empties the caller's list.
     */
    public void setCategories(RecyclerView recyclerView, ArrayList<GoodsCategoryListBean.GoodsCategoryBean> categories) {
        if (categories != null) {
            if (this.categories != categories) {
                this.categories.clear();
            }
            this.categories = categories;
        }
        if (recyclerView != null) {
            // new Handler() binds to the calling thread's Looper, so this path needs a thread that
            // has one, normally the UI thread.
            notifyWhenLayoutIdle(new Handler(), recyclerView);
        } else {
            notifyDataSetChanged();
        }
    }

    private void notifyWhenLayoutIdle(final Handler handler, final RecyclerView recyclerView) {
        // 布局计算完成后再刷新，否则重新 post 等待
        handler.post(new Runnable() {
            @Override
            public void run() {
                // RecyclerView throws an IllegalStateException if notifyDataSetChanged is called
                // while it computes layout, so the check repeats on each posted run until layout
                // has finished.
                if (!recyclerView.isComputingLayout()) {
                    notifyDataSetChanged();
                } else {
                    notifyWhenLayoutIdle(handler, recyclerView);                         //说明这时候还没完成。。。递归调用
                }
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }

    public CategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_category, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder viewHolder, int i) {
        bindCategoryViewHolder(viewHolder, i);
    }

    public void bindCategoryViewHolder(CategoryViewHolder holder, int position) {
        GoodsCategoryListBean.GoodsCategoryBean bean = categories.get(position);

        holder.nameText.setText(bean.getLabel());
        // Either match selects the row, and binding writes selectedPosition and selectedLabel. A
        // value given through setSelectedValue thus turns into a position once its row is bound.
        // Example: if selectedValue is 7 and the item at index 4 has value 7, binding row 4 sets
        // selectedPosition to 4 and records that item's label.
        if (position == selectedPosition || selectedValue == bean.getValue()) {
            holder.nameText.setSelected(true);
            selectedPosition = position;
            selectedLabel = bean.getLabel();
        } else {
            holder.nameText.setSelected(false);
        }

    }

    public GoodsCategoryListBean.GoodsCategoryBean getCategory(int position) {
        return categories.get(position);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // An out-of-range position such as -1 leaves selectedValue and selectedLabel unchanged, so
        // the row holding the old value stays highlighted after the refresh.
        if (categories != null && selectedPosition >= 0 && selectedPosition < getItemCount()) {
            selectedValue = categories.get(selectedPosition).getValue();
            selectedLabel = categories.get(selectedPosition).getLabel();
        }
        notifyDataSetChanged();
    }

    public void setSelectedValue(int selectedValue) {
        // Nothing is refreshed here; the new value is used the next time rows are bound.
        this.selectedValue = selectedValue;
    }

    public String getSelectedLabel() {
        return selectedLabel;
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameText;

        public CategoryViewHolder(View itemView){
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            ClickUtils.setOnClick(nameText, this);
        }

        @Override
        public void onClick(View v) {
            if(clickListener != null){
                final int adapterPosition = getAdapterPosition();
                // NO_POSITION occurs when the holder's item has been removed or the data is being
                // reset, so such taps are dropped.
                if(adapterPosition != RecyclerView.NO_POSITION){
                    clickListener.onItemClick(adapterPosition);
                }
            }
        }
    }

    /**
     * Nothing is notified, so the view keeps showing the old rows until the caller refreshes it,
     * for example with setCategories.
     */
    public void clear() {
        selectedPosition = -1;
        selectedValue = -1;
        selectedLabel = "";
        categories.clear();
    }

    public interface GoodsCategoryClickListener {
        void onItemClick(int position);
    }

    private GoodsCategoryClickListener clickListener;

    public void setClickListener(GoodsCategoryClickListener clickListener){
        this.clickListener = clickListener;
    }
}
