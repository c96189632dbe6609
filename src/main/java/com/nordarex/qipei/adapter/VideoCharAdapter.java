/*
 * Shows products for a video, each with a rounded image, current price and name, and reports taps
 * on a whole row to an optional listener. The list is held by reference and replaced wholesale by
 * updateData, which redraws every row. getItemCount and bindItem read the list directly, so it
 * must be non-null whenever the RecyclerView asks for items.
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
import com.nordarex.qipei.bean.VideoSkuListDataBean;

import java.util.ArrayList;

public class VideoCharAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<VideoSkuListDataBean.DataBean> dataList;
    private VideoCharItemClickListener itemClickListener;

    public VideoCharAdapter(Context context, ArrayList<VideoSkuListDataBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((VideoCharViewHolder) holder, position);
    }

    public void updateData(ArrayList<VideoSkuListDataBean.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public VideoCharViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new VideoCharViewHolder(LayoutInflater.from(context).inflate(R.layout.video_char_adapter_layout_item, parent, false));
    }

    public void bindItem(VideoCharViewHolder holder, int position) {
        VideoSkuListDataBean.DataBean data = dataList.get(position);

        // The same placeholder resource serves while loading and on error.
        ImageLoader2.loadRoundedUrl(context, data.getImageUrl(), holder.imageView, R.drawable.placeholderid, R.drawable.placeholderid, 3);
        // The price is concatenated without a check, so a null value shows as the currency sign
        // followed by "null".
        holder.priceView.setText("¥" + data.getNowPrice());
        holder.nameView.setText(data.getGoodsName());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class VideoCharViewHolder extends RecyclerView.ViewHolder {
        TextView priceView;
        TextView nameView;
        ImageView imageView;

        public VideoCharViewHolder(View itemView) {
            super(itemView);
            priceView = (TextView) itemView.findViewById(R.id.price_view);
            nameView = (TextView) itemView.findViewById(R.id.name_view);
            imageView = (ImageView) itemView.findViewById(R.id.img_view);

            // The listener is read at click time, so it may be set after rows exist. getPosition
            // gives the row the holder currently displays.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(getPosition());
                    }
                }
            });
        }
    }

    public void setItemClickListener(VideoCharItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface VideoCharItemClickListener {
        void onItemClick(int position);
    }
}
