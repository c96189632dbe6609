/*
 * Shows sub-labels as rows with an image and a name, and marks selected ones with a state image.
 * Selection is read from each bean's click flag on every bind, so the caller changes the flag and
 * then refreshes. updateData replaces the list reference and redraws every row. Taps on the base
 * layout report the holder's position to the listener, which is read at click time.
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
import com.nordarex.qipei.bean.UserLabelSubDataBean;

import java.util.List;

public class UserLabelSubAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<UserLabelSubDataBean.DataBean> dataList;
    private UserLabelSubItemClickListener itemClickListener;

    public UserLabelSubAdapter(Context context, List<UserLabelSubDataBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((UserLabelSubViewHolder) holder, position);
    }

    public void updateData(List<UserLabelSubDataBean.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public UserLabelSubViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new UserLabelSubViewHolder(LayoutInflater.from(context).inflate(R.layout.user_lable_sub_adapter_item_layout, parent, false));
    }

    public void bindItem(UserLabelSubViewHolder holder, int position) {
        UserLabelSubDataBean.DataBean data = dataList.get(position);
        ImageLoader2.loadRoundedUrl(context, data.getImg(), holder.imageView, 0, 0, 0);
        holder.nameView.setText(data.getName());
        // INVISIBLE, not GONE, keeps the state image's space, so a row has the same layout whether
        // or not it is selected.
        if (data.isClick()) {
            holder.stateImageView.setVisibility(View.VISIBLE);
        } else {
            holder.stateImageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Throws on a null list, so the list given to the constructor and updateData must not be
        // null.
        return dataList.size();
    }

    class UserLabelSubViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView imageView;
        ImageView stateImageView;
        RelativeLayout baseLayout;

        public UserLabelSubViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name_view);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            baseLayout = (RelativeLayout) itemView.findViewById(R.id.base_layout);
            stateImageView = (ImageView) itemView.findViewById(R.id.state_img);

            // The click handler is bound once per holder rather than on each bind. getPosition
            // supplies the row the holder currently shows.
            baseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(getPosition());
                    }
                }
            });
        }
    }

    public void setItemClickListener(UserLabelSubItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface UserLabelSubItemClickListener {
        void onItemClick(int position);
    }
}
