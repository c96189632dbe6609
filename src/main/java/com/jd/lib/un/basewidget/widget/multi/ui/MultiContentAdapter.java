/*
 * Shows a list of strings in a RecyclerView, one inflated text item per entry, with the entry
 * equal to the selected value in the select color and the rest in the normal color. The setters
 * only store values and views take them up when rows are next bound, so callers must notify the
 * adapter after changing the list, selection, colors or size. A click passes the row's current
 * adapter position and its string to the listener.
 */
package com.jd.lib.un.basewidget.widget.multi.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.un.basewidget.R;
import com.jd.lib.un.basewidget.widget.multi.utils.MultiUtils;

import java.util.List;

/**
 * Content Adapter
 */
public class MultiContentAdapter extends RecyclerView.Adapter<MultiContentAdapter.MultiContentViewHolder> {
    /**
     * Compared with equals, so every entry equal to it is highlighted; null highlights nothing.
     */
    private String mSelectedMultiData = null;//已经选择数据
    private List<String> mMultiDataList = null;//多分类数据
    private int mNormalColor = 0xFF000000;//多分类数据普通颜色
    private int mSelectColor = 0XFFFF0000;//多分类数据选择颜色
    /**
     * Applied with COMPLEX_UNIT_PX, so setTextSize expects pixels, not sp.
     */
    private int mTextSize = MultiUtils.sp2px(13);//字体大小
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public String getSelectedMultiData() {
        return mSelectedMultiData;
    }

    public void setSelectedMultiData(String selectedMultiData) {
        mSelectedMultiData = selectedMultiData;
    }

    public List<String> getMultiDataList() {
        return mMultiDataList;
    }

    public void setMultiDataList(List<String> multiDataList) {
        this.mMultiDataList = multiDataList;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        this.mNormalColor = normalColor;
    }

    public int getSelectColor() {
        return mSelectColor;
    }

    public void setSelectColor(int selectColor) {
        this.mSelectColor = selectColor;
    }

    public int getTextSize() {
        return mTextSize;
    }

    public void setTextSize(int textSize) {
        this.mTextSize = textSize;
    }

    @NonNull
    @Override
    public MultiContentViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.multi_select_item_layout, parent, false);
        return new MultiContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MultiContentViewHolder holder, int position) {
        // getItemCount is 0 for a null list, so this check mostly guards entries that are
        // themselves null, which skip all styling and text.
        final String data = mMultiDataList == null ? null : mMultiDataList.get(position);
        if (data != null) {
            if (mSelectedMultiData != null && mSelectedMultiData.equals(data)) {
                holder.contentTv.setTextColor(mSelectColor);
            } else {
                holder.contentTv.setTextColor(mNormalColor);
            }
            holder.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            holder.contentTv.setText(data);
        }
        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read again at click time because rows can move after
                    // binding; the range check drops NO_POSITION (-1) and positions past the end,
                    // such as a click arriving after items were removed.
                    int position = holder.getAdapterPosition();
                    if (position >= 0 && position <= mMultiDataList.size() - 1) {
                        onItemClickListener.onItemClick(holder.getAdapterPosition(),
                                mMultiDataList.get(position));
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An unset list counts as empty.
        return mMultiDataList == null ? 0 : mMultiDataList.size();
    }

    /**
     * MultiContentViewHolder
     */
    public static class MultiContentViewHolder extends RecyclerView.ViewHolder {
        public TextView contentTv;//内容控件

        public MultiContentViewHolder(View itemView) {
            super(itemView);
            // The text view is looked up once per holder so binding does not search the layout
            // again.
            contentTv = itemView.findViewById(R.id.content_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String itemData);
    }
}
