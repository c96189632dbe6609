/*
 * Renders content entries as rows, each with a title, a progress bar driven by the entry's rate
 * and a value text. Only getCount guards against a null list. getItem and getView index the list
 * directly, so they rely on getCount having reported items first. Rows are reused through a holder
 * kept in the view tag.
 */
package com.nordarex.qipei.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.CenterDataModel;

import java.util.List;

public class DataPageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity activity;
    private List<CenterDataModel.MycenterBean.ContentBean> items;

    public DataPageAdapter(Activity activity, List<CenterDataModel.MycenterBean.ContentBean> items) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0:items.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DataPageViewHolder holder = null;
        if (convertView == null){
            holder = new DataPageViewHolder();
            // Inflated with no parent, so layout parameters on the layout's root are not applied
            // through a parent here.
            convertView = inflater.inflate(R.layout.item_datapage,null);
            holder.brandView = (TextView) convertView.findViewById(R.id.brand_tv);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
            holder.accountView = (TextView) convertView.findViewById(R.id.acount_tv);
            convertView.setTag(holder);
        }else {
            // A reused row brings back its holder, so the three views are not looked up again.
            holder = (DataPageViewHolder) convertView.getTag();
        }

        holder.brandView.setText(items.get(position).getTitle());
        // The rate goes straight to the bar, so its meaning depends on the bar's maximum as set in
        // the layout.
        holder.progressBar.setProgress(items.get(position).getRate());
        holder.accountView.setText(items.get(position).getValue());

        return convertView;
    }

    private class DataPageViewHolder {
        private TextView brandView;
        private ProgressBar progressBar;
        private TextView accountView;
    }
}
