/*
 * Lists the levels a membership right covers. Each row loads the level's icon URL, with a
 * placeholder for loading and for failure, and shows the level's name. The list is fixed at
 * construction and never replaced.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader2;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.MemberRightLevelBean;

import java.util.List;

/**
 * The levels a membership right applies to: one cell per level with its icon and name.
 */
public class EquityScopeAdapter extends RecyclerView.Adapter<EquityScopeAdapter.ScopeHolder> {

    private Context context;
    /**
     * Held as given. A null list shows no rows.
     */
    private List<MemberRightLevelBean.DataBean.LevelsBean> levels;

    public EquityScopeAdapter(Context context, List<MemberRightLevelBean.DataBean.LevelsBean> levels) {
        this.context = context;
        this.levels = levels;
    }

    @Override
    public ScopeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScopeHolder(LayoutInflater.from(context).inflate(R.layout.item_equity_scope, parent, false));
    }

    @Override
    public void onBindViewHolder(ScopeHolder holder, int position) {
        MemberRightLevelBean.DataBean.LevelsBean level = levels.get(position);
        // The same placeholder covers both a slow load and a failed one, so a broken icon URL
        // looks like an image still loading.
        ImageLoader2.loadUrl(context, holder.iconView, level.getIcon(), R.drawable.placeholderid, R.drawable.placeholderid);
        holder.nameView.setText(level.getName());
    }

    @Override
    public int getItemCount() {
        return levels == null ? 0 : levels.size();
    }

    /**
     * The holder is static and only caches the two views. All binding happens in onBindViewHolder.
     */
    static class ScopeHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;

        ScopeHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_scope_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_scope_name);
        }
    }
}
