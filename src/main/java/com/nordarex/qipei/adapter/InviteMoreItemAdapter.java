/*
 * Shows each shop record as an avatar, a nickname and a three-step progress display. The record's
 * audit value decides how many of the three step icons use the progress_1 image and how far the
 * bar is filled. One instance serves one group and is created by InviteMoreAdapter for each bound
 * group row.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.image.ImageLoader2;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.GroupByAuditDataBean;

import java.util.ArrayList;

public class InviteMoreItemAdapter extends RecyclerView.Adapter<InviteMoreItemAdapter.ProgressViewHolder> {

    private Context context;
    private ArrayList<GroupByAuditDataBean.DataBeanX.DataBean.ShopRecsBean> items;

    public InviteMoreItemAdapter(Context context, ArrayList<GroupByAuditDataBean.DataBeanX.DataBean.ShopRecsBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ProgressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProgressViewHolder(LayoutInflater.from(context).inflate(R.layout.invite_progress_adapter_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ProgressViewHolder holder, int position) {
        GroupByAuditDataBean.DataBeanX.DataBean.ShopRecsBean model = items.get(position);
        // The nickname is set on every bind, so recycled rows never keep an older name.
        holder.nameView.setText(model.getNickName());

        // Only URLs starting with "http" are loaded; otherwise the avatar shows the placeholder.
        if (model.getHeadImg() != null && model.getHeadImg().startsWith("http")) {
            ImageLoader2.loadRoundedUrl(context, model.getHeadImg(), holder.avatar, R.drawable.placeholderid, R.drawable.placeholderid,
                    20);
        } else {
            // The placeholder is set explicitly, which also replaces an avatar left on a recycled
            // view by an earlier record.
            holder.avatar.setImageResource(R.drawable.placeholderid);
        }

        // Audit 0 marks only the first step, with the bar at 0. Audits 1 and 2 both mark two
        // steps, with the bar at 50. Audit 3 marks all three, with the bar at 100. Any other value
        // changes nothing, so the row keeps the icons and progress from its previous record.
        switch (model.getAudit()) {
            case 0:
                holder.status1.setImageResource(R.mipmap.progress_1);
                holder.status2.setImageResource(R.mipmap.progress_2);
                holder.status3.setImageResource(R.mipmap.progress_2);
                holder.progressBar.setProgress(0);
                break;
            case 1:
                holder.status1.setImageResource(R.mipmap.progress_1);
                holder.status2.setImageResource(R.mipmap.progress_1);
                holder.status3.setImageResource(R.mipmap.progress_2);
                holder.progressBar.setProgress(50);
                break;
            case 2:
                holder.status1.setImageResource(R.mipmap.progress_1);
                holder.status2.setImageResource(R.mipmap.progress_1);
                holder.status3.setImageResource(R.mipmap.progress_2);
                holder.progressBar.setProgress(50);
                break;
            case 3:
                holder.status1.setImageResource(R.mipmap.progress_1);
                holder.status2.setImageResource(R.mipmap.progress_1);
                holder.status3.setImageResource(R.mipmap.progress_1);
                holder.progressBar.setProgress(100);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // items must be non-null. It comes from the group's getShopRecs.
        return items.size();
    }

    /**
     * Looks up the three step icons, the avatar, the name and the progress bar once per inflated
     * row so binding only sets values.
     */
    class ProgressViewHolder extends RecyclerView.ViewHolder {

        ImageView status1;
        ImageView status2;
        ImageView status3;
        ImageView avatar;
        TextView nameView;
        ProgressBar progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            status1 = (ImageView) itemView.findViewById(R.id.imageView1);
            status2 = (ImageView) itemView.findViewById(R.id.imageView2);
            status3 = (ImageView) itemView.findViewById(R.id.imageView3);
            avatar = (ImageView) itemView.findViewById(R.id.image);
            nameView = (TextView) itemView.findViewById(R.id.name_view);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_exam);
        }
    }
}
