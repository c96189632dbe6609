/*
 * Shows the salesmen offered at checkout as rows with a name and a radio image picked from each
 * bean's checked flag. The list is held by reference and never copied or changed here. The screen
 * that toggles isChecked must therefore call notifyDataSetChanged for the marks to redraw. Rows
 * reuse the coupon item layout, so its view ids are the ones looked up.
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

/**
 * ListView adapter of the checkout's salesmen, in the coupon list's rows: the name and a radio-style check mark.
 */
public class SalesmanAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<SaleOrderCheckVo.OrderCheckVoBean.SalerInfoListBean> salesmen;

    public SalesmanAdapter(List<SaleOrderCheckVo.OrderCheckVoBean.SalerInfoListBean> salesmen, Context context) {
        this.salesmen = salesmen;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return salesmen == null ? 0 : salesmen.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when the list is null or the position is outside
        // 0..size-1.
        return (salesmen == null || position < 0 || position >= salesmen.size()) ? null : salesmen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_coupon, parent, false);
        }
        SaleOrderCheckVo.OrderCheckVoBean.SalerInfoListBean salesman =
                (SaleOrderCheckVo.OrderCheckVoBean.SalerInfoListBean) getItem(position);
        // When getItem gave null, a recycled row keeps the name and mark it showed before.
        if (salesman != null) {
            ((TextView) convertView.findViewById(R.id.tv_coupon_name)).setText(salesman.getSalerName());
            ((ImageView) convertView.findViewById(R.id.iv_select)).setImageResource(
                    salesman.isChecked() ? R.drawable.ic_radio_button_checked : R.drawable.ic_radio_button_normal);
        }
        return convertView;
    }
}
