/*
 * Shows KpiListBean key/value pairs, each in the item_kpi_list layout. The base adapter's
 * callbacks go through createViewHolder and bindKpi, which cast the holder and the data object to
 * their concrete types. adjustColumns lets the screen size a GridView to the number of entries.
 */
package com.nordarex.qipei.statistic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.holder.c_2;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.bean.KpiListBean;

public class KpiListAdapter extends com.obsarix.bdcodehelper.adapter.a_2 {

    public KpiListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int a(int position) {
        return R.layout.item_kpi_list;
    }

    // Forwards the base adapter's untyped callbacks to the typed versions below
    @Override
    protected com.obsarix.bdcodehelper.adapter.holder.b a(int position, View convertView) {
        return createViewHolder(position, convertView);
    }

    @Override
    protected void a(int position, View convertView, com.obsarix.bdcodehelper.adapter.holder.b viewHolder, Object data) {
        bindKpi(position, convertView, (KpiViewHolder) viewHolder, (KpiListBean) data);
    }

    protected KpiViewHolder createViewHolder(int position, View convertView) {
        return new KpiViewHolder(convertView);
    }

    /**
     * Writes the key name and the value straight into the two text views. The untyped callback
     * above casts data to KpiListBean without checking, so every entry must be one.
     */
    protected void bindKpi(int position, View convertView, KpiViewHolder viewHolder, KpiListBean data) {

        String keyName = data.getKeyname();
        String keyValue = data.getKeyvalue();
        viewHolder.keyText.setText(keyName);
        viewHolder.valueText.setText(keyValue);
    }

    /**
     * Picks 1, 2 or 3 columns from b_3.size(). One entry gives 1 column and two give 2. Every
     * other size, including 0 and anything above 2, gives 3. A null b_3 or a null GridView leaves
     * the grid as it is.
     */
    public void adjustColumns(GridView gridView) {
        if (b_3 == null || gridView == null) {
            return;
        }

        if (b_3.size() == 1) {
            gridView.setNumColumns(1);
        } else if (b_3.size() == 2) {
            gridView.setNumColumns(2);
        } else {
            gridView.setNumColumns(3);
        }
    }

    class KpiViewHolder extends com.obsarix.bdcodehelper.adapter.holder.a_2 {

        @c_2(a = R.id.item_order_data_kpi_value)
        TextView valueText;
        @c_2(a = R.id.item_order_data_kpi_key)
        TextView keyText;

        KpiViewHolder(View itemView) {
            super(itemView);
        }
    }

}
