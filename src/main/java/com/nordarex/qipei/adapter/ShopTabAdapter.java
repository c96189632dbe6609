/*
 * Shows area-level tabs whose text colour follows each ShopTabBean's select flag. The adapter
 * never changes selection itself; a tap only reports the position to the listener. The caller
 * updates the flags, then calls setTabs or notifies to redraw. Each bind sets a new click listener
 * that captures that bind's position.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.ShopTabBean;

import java.util.ArrayList;

/**
 * The area-level tabs above the store lists: each tab shows its text, highlighted while selected, and reports
 * its position when tapped.
 */
public class ShopTabAdapter extends RecyclerView.Adapter<ShopTabAdapter.TabViewHolder> {

    private Context context;
    /**
     * Must be non-null before RecyclerView asks for the count, since getItemCount reads its size
     * directly.
     */
    private ArrayList<ShopTabBean> tabs;
    private ShopTabClickListener listener;

    public ShopTabAdapter(Context context, ArrayList<ShopTabBean> tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    public void setTabs(ArrayList<ShopTabBean> tabs) {
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    public void setOnTabClickListener(ShopTabClickListener listener) {
        this.listener = listener;
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater.from(context).inflate(R.layout.shop_tab_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, final int position) {
        ShopTabBean tab = tabs.get(position);
        holder.nameView.setText(tab.getNameStr());
        // The selected tab gets color_333333, all others color_999999; both are resolved through
        // the context's resources on every bind.
        holder.nameView.setTextColor(context.getResources().getColor(tab.isSelect() ? R.color.color_333333 : R.color.color_999999));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // This is the position captured when the row was last bound, so the list must
                    // be redrawn after any change for taps to match.
                    listener.onTabClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    public interface ShopTabClickListener {
        void onTabClick(int position);
    }

    static class TabViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        TabViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tab_name_view);
        }
    }
}
