/*
 * Shows recommended SKUs from LiveRecommendDataBean as small rows of an image and a yen-prefixed
 * price. setItemDatas swaps the whole list and redraws it, and each holder forwards taps by
 * position to an optional listener.
 */
package com.nordarex.qipei.live;

import app.image.ImageLoader2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordarex.qipei.R;

import java.util.ArrayList;

public class LiveItemAdapter extends RecyclerView.Adapter<LiveItemAdapter.ViewHolder> {
    /**
     * Kept by reference, not copied; getItemCount and onBindViewHolder read it directly, so it
     * must be non-null.
     */
    private ArrayList<LiveRecommendDataBean.DataBeanX.DataBean> itemDatas;
    private Context context;
    private LiveItemAdapterListener liveItemAdapterListener;

    public LiveItemAdapter(Context context, ArrayList<LiveRecommendDataBean.DataBeanX.DataBean> itemDatas) {
        this.itemDatas = itemDatas;
        this.context = context;
    }

    public void setItemDatas(ArrayList<LiveRecommendDataBean.DataBeanX.DataBean> itemDatas) {
        this.itemDatas = itemDatas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.live_item_adapter_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        LiveRecommendDataBean.DataBeanX.DataBean itemBean = itemDatas.get(position);
        // The price string is shown exactly as given after the yen sign, with no parsing or empty
        // check, so an empty price shows the sign alone.
        holder.priceTv.setText("¥" + itemBean.getSkuPrice());
        ImageLoader2.loadRoundedUrl(context, itemBean.getSkuImg(), holder.img
                , R.drawable.placeholderid, R.drawable.placeholderid, 0);

    }

    @Override
    public int getItemCount() {
        return itemDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        TextView priceTv;

        public ViewHolder(View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.img);
            priceTv = itemView.findViewById(R.id.price_tv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time and may be null, so it can be set before or
                    // after rows are created; taps with no listener do nothing.
                    if (liveItemAdapterListener != null){
                        liveItemAdapterListener.OnItemClick(getPosition());
                    }

                }
            });
        }

    }

    public void setLiveItemAdapterListener(LiveItemAdapterListener liveItemAdapterListener) {
        this.liveItemAdapterListener = liveItemAdapterListener;
    }

    public interface LiveItemAdapterListener {
        void OnItemClick(int position);
    }
}
