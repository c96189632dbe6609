/*
 * Shows user labels, each with a rounded image and a name. The selected label is marked by scaling
 * its base layout to 1.2 and changing the name color. Selection lives in each bean's click flag,
 * so callers toggle that flag and then refresh, for example through updateData, which replaces the
 * list reference. Taps on the base layout report the holder's position to a listener that is
 * looked up at click time.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageLoader2;
import com.nordarex.qipei.R;

import java.util.List;

public class UserLabelAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<UserLabelDataBean.DataBean> dataList;
    private UserLabelItemClickListener itemClickListener;

    public UserLabelAdapter(Context context, List<UserLabelDataBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((UserLabelViewHolder) holder, position);
    }

    public void updateData(List<UserLabelDataBean.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public UserLabelViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new UserLabelViewHolder(LayoutInflater.from(context).inflate(R.layout.user_lable_adapter_item_layout, parent, false));
    }

    public void bindItem(UserLabelViewHolder holder, int position) {
        UserLabelDataBean.DataBean data = dataList.get(position);

        ImageLoader2.loadRoundedUrl(context, data.getImg(), holder.imageView, 0, 0, 40);
        holder.nameView.setText(data.getName());

        // Both branches set scale and color explicitly, because a recycled holder may still carry
        // the selected look from another position.
        if (data.isClick()) {
            // Scaling enlarges the layout on screen without changing its measured size, so
            // neighbouring items are not pushed aside.
            holder.baseLayout.setScaleX(1.2f);
            holder.baseLayout.setScaleY(1.2f);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.user_title_color));
        } else {
            holder.baseLayout.setScaleX(1f);
            holder.baseLayout.setScaleY(1f);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.user_title_color_new));
        }
    }

    @Override
    public int getItemCount() {
        // Throws on a null list, so neither the constructor nor updateData should receive null.
        return dataList.size();
    }

    class UserLabelViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView imageView;
        View grayView;
        RelativeLayout baseLayout;

        public UserLabelViewHolder(View itemView) {
            super(itemView);
            grayView = itemView.findViewById(R.id.gray_view);
            nameView = (TextView) itemView.findViewById(R.id.name_view);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            baseLayout = (RelativeLayout) itemView.findViewById(R.id.base_layout);

            // Only the base layout takes clicks, not the whole item view. The listener null check
            // runs on each click, so a listener set after rows exist still works.
            baseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // getPosition gives the row the holder displays at the moment of the
                        // click.
                        itemClickListener.onItemClick(getPosition());
                    }
                }
            });
        }
    }

    public void setItemClickListener(UserLabelItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface UserLabelItemClickListener {
        void onItemClick(int position);
    }
}
