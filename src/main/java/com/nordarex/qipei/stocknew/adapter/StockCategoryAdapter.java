/*
 * Shows category names in a RecyclerView, highlights one row as selected and reports row taps to a
 * listener by position. The selection is kept three ways: position, id and name. Binding a row
 * whose position or id matches marks its text selected and refreshes the stored position and name
 * from that row. Callers load rows with setCategories, then either pick a row by position with
 * selectCategory or set an id with setSelectedId before the next bind.
 */
package com.nordarex.qipei.stocknew.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.stocknew.bean.StockCategoryBean;
import com.nordarex.qipei.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class StockCategoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnCategoryClickListener categoryClickListener;
    /**
     * -1 means no row is selected; clear resets it to -1.
     */
    private int selectedPosition = -1;
    private long selectedId=-1;
    private String selectedName="";

    private List<StockCategoryBean> categories = new ArrayList<>();

    public StockCategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to mCategoryBeans don't
     * reach the adapter. The selection fields are kept, so a stored id highlights its row again in
     * the new data.
     */
    public void setCategories(final RecyclerView recyclerView, List<StockCategoryBean> mCategoryBeans) {
        if (categories == null) {
            categories = new ArrayList<>();
        }
        if (categories.size() > 0) {
            categories.clear();
        }
        categories.addAll(mCategoryBeans);

        Log.i("=====", "==setDatas===mCategoryBeans==" + categories.size());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 @SuppressLint("RecyclerView") final int position) {
        bindCategoryViewHolder((CategoryViewHolder) holder, position);

    }


    @NonNull
    public CategoryViewHolder createCategoryViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.stock_item_goods_category, parent, false));
    }

    public void bindCategoryViewHolder(CategoryViewHolder holder, @SuppressLint("RecyclerView") int position) {
        StockCategoryBean bean = categories.get(position);
        holder.nameView.setText(bean.getName());

        // Either match highlights the row, and binding also writes back position and name. For
        // example, after setSelectedId(5), the row with id 5 becomes selectedPosition and supplies
        // selectedName once it is bound.
        if (position == selectedPosition || (selectedId == bean.getId())) {
            holder.nameView.setSelected(true);
            selectedPosition=position;
            selectedName=bean.getName();
        } else {
            holder.nameView.setSelected(false);
        }

    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }


    /**
     * Returns null instead of throwing for a negative or too-large position, such as the -1 a tap
     * can report during an update.
     */
    public StockCategoryBean getCategory(int position) {
        if (categories == null || position < 0 || position >= categories.size()) {
            return null;
        }
        return categories.get(position);
    }

    /**
     * 选中指定分类
     *
     * @param position 位置
     */
    public void selectCategory(int position) {
        // The position is stored even when it is out of range. In that case selectedId and
        // selectedName keep their old values, so a row holding the old id still binds as selected.
        selectedPosition = position;
        if (categories != null && position >= 0 && position < getItemCount()) {
            selectedId = categories.get(position).getId();
            selectedName=categories.get(position).getName();
        }
        notifyDataSetChanged();
    }

    /**
     * Only stores the id; the highlight appears when rows are next bound, for example after
     * setCategories notifies.
     */
    public void setSelectedId(int id) {
      this.selectedId=id;
    }
    public String getSelectedName(){
        return selectedName;
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        categoryClickListener = listener;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            ClickUtils.setOnClick(nameView, this);
        }

        @Override
        public void onClick(View view) {
            if (categoryClickListener != null) {
                // getAdapterPosition can be -1 while the adapter is updating, and it is passed on
                // unchecked.
                categoryClickListener.onCategoryClick(getAdapterPosition());
            }
        }

    }

    /**
     * Resets the selection and empties the rows without notifying, so the RecyclerView shows the
     * old rows until the caller refreshes it.
     */
    public void clear() {
        selectedPosition = -1;
        selectedId=-1;
        selectedName="";
        categories.clear();
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(int position);
    }
}
