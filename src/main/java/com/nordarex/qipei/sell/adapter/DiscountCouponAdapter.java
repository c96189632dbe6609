/*
 * The coupon list is held by reference and replaced only by a non-null list, so passing an empty
 * list is the only way to clear the picker. Rows are bound by position and show only each coupon's
 * amount. Each holder registers itself with ClickUtils once, when it is created, so rebinding
 * never adds listeners.
 */
package com.nordarex.qipei.sell.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.sell.bean.DiscountCouponBean;
import com.nordarex.qipei.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.PriceUtils;

/**
 * Coupon picker of the spot-sale order: one row per coupon with the amount it takes off; a tap hands the row's index
 * to the listener.
 */
public class DiscountCouponAdapter extends RecyclerView.Adapter<DiscountCouponAdapter.CouponViewHolder> {
    private Context context;
    private OnCouponSelectedListener listener;
    private List<DiscountCouponBean> couponList = new ArrayList<>();

    public DiscountCouponAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list keeps the current coupons.
     */
    public void setData(RecyclerView recyclerView, List<DiscountCouponBean> list) {
        if (list != null) {
            couponList = list;
        }
        // Runs even when the list was null, so the current rows are rebound from the unchanged
        // list.
        notifyDataSetChanged();
    }

    public void setOnCouponSelectedListener(OnCouponSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponViewHolder(LayoutInflater.from(context).inflate(R.layout.item_discount_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        DiscountCouponBean bean = couponList.get(position);
        // A null amount leaves the row blank rather than showing "¥" alone; any other amount goes
        // through PriceUtils.formatPrice after the "¥" sign.
        holder.amountText.setText(bean.getAmount() == null ? "" : "¥" + PriceUtils.formatPrice(bean.getAmount()));
    }

    @Override
    public int getItemCount() {
        return couponList == null ? 0 : couponList.size();
    }

    public interface OnCouponSelectedListener {
        /**
         * viewId comes from getId() of the view handed to the holder's onClick; index is the
         * adapter position read at click time.
         */
        void onCouponSelected(int viewId, int index);
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder implements ClickUtils.ClickCallback {
        private TextView amountText;

        public CouponViewHolder(View itemView) {
            super(itemView);
            amountText = itemView.findViewById(R.id.coupon_amount);
            // Registered once per holder. The position is read when the click happens, so a
            // recycled holder reports its current row.
            ClickUtils.setOnClick(itemView, this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onCouponSelected(view.getId(), getAdapterPosition());
            }
        }
    }
}
