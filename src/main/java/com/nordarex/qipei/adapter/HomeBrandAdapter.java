/*
 * Shows brand rows with a name, a slogan and an image, and reports row taps with the tapped
 * position to an optional listener. The list is held by reference; setData swaps it and redraws
 * every row.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader2;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.HomeBrandDataBean;

import java.util.ArrayList;

public class HomeBrandAdapter extends RecyclerView.Adapter<HomeBrandAdapter.BrandViewHolder> {
    private Context context;
    private ArrayList<HomeBrandDataBean.DataBean> dataList;

    public HomeBrandAdapter(Context context, ArrayList<HomeBrandDataBean.DataBean> datas) {
        this.context = context;
        this.dataList = datas;
    }

    @Override
    public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandViewHolder(LayoutInflater.from(context).inflate(R.layout.home_brand_adapter_layout_item, parent, false));
    }

    public void setData(ArrayList<HomeBrandDataBean.DataBean> datas) {
        this.dataList = datas;
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(BrandViewHolder holder, int position) {
        HomeBrandDataBean.DataBean item = dataList.get(position);
        holder.nameView.setText(item.getImageName());
        holder.sloganView.setText(item.getActivitySlogan());
        // The load is requested even for an empty URL, with home_banner_de as both placeholders.
        // The scale type is then set on every bind, CENTER when the URL is empty and FIT_XY
        // otherwise, so a recycled view never keeps the other mode.
        ImageLoader2.loadRoundedUrl(context, item.getNewImageUrl(), holder.imageView, R.mipmap.home_banner_de, R.mipmap.home_banner_de, 4);
        if(TextUtils.isEmpty(item.getNewImageUrl())){
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class BrandViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView sloganView;

        public BrandViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            nameView = (TextView) itemView.findViewById(R.id.name_text);
            sloganView = (TextView) itemView.findViewById(R.id.campaign_slogan_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while no listener is set.
                    if(listener != null){
                        listener.onItemClick(getPosition());
                    }
                }
            });
        }
    }
}
