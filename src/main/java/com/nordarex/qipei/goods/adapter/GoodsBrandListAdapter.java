/*
 * Shows brands under letter headers and puts a check icon beside each selected name. The list
 * passed to the constructor is held by reference, so it must be non-null, and the caller must
 * notify the adapter after changing it. While binding, a row shows its header only if it is the
 * first row with that letter. Rows that share a letter therefore appear under one header only when
 * they sit next to each other. Taps on a name are passed on, with the view and its position, to
 * the GoodsBrandClickListener.
 */
package com.nordarex.qipei.goods.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.goods.bean.GoodsBrandListBean;
import com.nordarex.qipei.utils.ClickUtils;

import java.util.List;

/**
 * 商品品牌列表 Adapter
 */
public class GoodsBrandListAdapter extends RecyclerView.Adapter<GoodsBrandListAdapter.ViewHolder> {
    private Context context;
    private List<GoodsBrandListBean.GoodsBrandBean> brands;

    public GoodsBrandListAdapter(Context context, List<GoodsBrandListBean.GoodsBrandBean> brands) {
        this.brands = brands;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBrandViewHolder(parent, viewType);
    }

    public ViewHolder createBrandViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_brand_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        bindBrandViewHolder(viewHolder, i);
    }

    public void bindBrandViewHolder(ViewHolder holder, int position) {
        GoodsBrandListBean.GoodsBrandBean bean = brands.get(position);
        // Example: for letters B, B, C, the headers show at positions 0 and 2. Position 1 finds
        // the first B at 0, so its header is hidden.
        if (position == getPositionForLetter(getLetterAt(position))) {
            holder.letterText.setVisibility(View.VISIBLE);
            holder.letterText.setText(bean.getLetters());
        } else {
            holder.letterText.setVisibility(View.GONE);
        }
        holder.nameText.setText(bean.getLabel());
        holder.nameText.setSelected(bean.isSelected());
        if (bean.isSelected()) {
            // 选中时左侧显示图标
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.yep_icon);
            // setCompoundDrawables draws with the drawable's bounds, so the bounds are set to its
            // intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            holder.nameText.setCompoundDrawables(drawable, null, null, null);
        } else {
            // Cleared explicitly because a recycled holder may still carry the icon from a
            // selected brand.
            holder.nameText.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView letterText, nameText;

        public ViewHolder(View itemView) {
            super(itemView);
            letterText = itemView.findViewById(R.id.tag);
            nameText = itemView.findViewById(R.id.name);
            // Only the name view is registered, so taps on the letter header never reach the
            // listener.
            ClickUtils.setOnClick(nameText, this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface GoodsBrandClickListener {
        void onItemClick(View v, int position);
    }

    private GoodsBrandClickListener clickListener;

    public void setClickListener(GoodsBrandClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public int getLetterAt(int position) {
        // Returns the character code of the first letter as an int; an empty letters string throws
        // here.
        return brands.get(position).getLetters().charAt(0);
    }

    public int getPositionForLetter(int letter) {
        // A linear scan run on every bind; it returns the first matching index, or -1 when no row
        // starts with that letter.
        for (int i = 0; i < getItemCount(); i++) {
            if (brands.get(i).getLetters().toUpperCase().charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }

}
