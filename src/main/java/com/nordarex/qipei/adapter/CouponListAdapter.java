/*
 * Shows order coupons as rows, each with a name and a radio-style selection icon, read from a list
 * supplied at construction. getCount and getCoupon both accept a null list. getCoupon also returns
 * null for any out-of-range position, which lets getView guard on a null coupon. Rows are recycled
 * through a view holder kept in the view tag.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.SaleOrderCheckVo;

import java.util.List;

public class CouponListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear once the list
     * view is refreshed.
     */
    private List<SaleOrderCheckVo.OrderCheckVoBean.CouponInfoListBean> coupons;
    private Context context;

    public CouponListAdapter(List<SaleOrderCheckVo.OrderCheckVoBean.CouponInfoListBean> coupons, Context context) {
        this.coupons = coupons;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return coupons == null ? 0 : coupons.size();
    }


    @Override
    public Object getItem(int position) {
        return getCoupon(position);
    }

    /**
     * Bounds check: with three coupons, position 3 or -1 yields null instead of throwing.
     */
    public SaleOrderCheckVo.OrderCheckVoBean.CouponInfoListBean getCoupon(int position) {
        return (coupons == null || position < 0 || position >= coupons.size()) ? null : coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder = null;
        if (convertView == null) {
            holder = new CouponViewHolder();
            convertView = inflater.inflate(R.layout.item_coupon, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_coupon_name);
            holder.checkView = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder created in the branch above, so the view
            // lookups are skipped.
            holder = (CouponViewHolder) convertView.getTag();
        }

        SaleOrderCheckVo.OrderCheckVoBean.CouponInfoListBean coupon = getCoupon(position);
        // When the coupon is null, the row keeps whatever an earlier binding left in it.
        if (coupon != null) {
            holder.nameView.setText(coupon.getName());
            // The checked flag lives on the bean itself, so selecting a coupon means changing the
            // bean and then refreshing the adapter.
            if (coupon.isChecked()) {
                holder.checkView.setImageResource(R.drawable.ic_radio_button_checked);
            } else {
                holder.checkView.setImageResource(R.drawable.ic_radio_button_normal);
            }
        }
        return convertView;
    }

    public static class CouponViewHolder {
        TextView nameView;
        ImageView checkView;
    }
}
