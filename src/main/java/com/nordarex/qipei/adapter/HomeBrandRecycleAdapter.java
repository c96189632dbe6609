/*
 * Shows product rows with an image, a name and prices, and reports taps to an optional listener.
 * onBindViewHolder settles the price texts in three passes. First comes the struck-through station
 * price, then the current price, and last a presale override. The override clears the station
 * price and replaces the current price with the presale price.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader2;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.HomeBrandDetailDataBean;

import java.util.ArrayList;

public class HomeBrandRecycleAdapter extends RecyclerView.Adapter<HomeBrandRecycleAdapter.SkuViewHolder> {
    private Context context;
    private ArrayList<HomeBrandDetailDataBean.DataBean.SkuRespsBean> dataList;

    public HomeBrandRecycleAdapter(Context context, ArrayList<HomeBrandDetailDataBean.DataBean.SkuRespsBean> datas) {
        this.context = context;
        this.dataList = datas;
    }

    public void setData(ArrayList<HomeBrandDetailDataBean.DataBean.SkuRespsBean> datas) {
        this.dataList = datas;
        notifyDataSetChanged();
    }

    @Override
    public SkuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SkuViewHolder(LayoutInflater.from(context).inflate(R.layout.home_brand_adapter_recycle_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SkuViewHolder holder, int position) {
        HomeBrandDetailDataBean.DataBean.SkuRespsBean item = dataList.get(position);
        ImageLoader2.loadRoundedUrl(context, item.getImageUrl(), holder.imageView, R.drawable.placeholderid, R.drawable.placeholderid, 0);
        holder.nameView.setText(item.getGoodsName());
        // The station price shows only when it is above zero, and it is cleared again when the
        // current price is higher. For example, station "99" with now "120" leaves it empty, while
        // station "120" with now "99" shows "¥120". Any non-empty price string must be numeric,
        // since Double.parseDouble throws NumberFormatException otherwise.
        if(!TextUtils.isEmpty(item.getStationPrice()) && Double.parseDouble(item.getStationPrice()) > 0) {
            holder.oldPriceView.setText("¥" + item.getStationPrice());
            // setFlags replaces the paint's whole flag set rather than adding to it. The flag
            // stays on the recycled view, even on rows where the text is emptied.
            holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            if(!TextUtils.isEmpty(item.getNowPrice()) && Double.parseDouble(item.getNowPrice()) > Double.parseDouble(item.getStationPrice())){
                holder.oldPriceView.setText("");
            }
        } else{
            holder.oldPriceView.setText("");
        }
        // As with the station price, a zero, negative or empty current price leaves the text
        // empty.
        if(!TextUtils.isEmpty(item.getNowPrice()) && Double.parseDouble(item.getNowPrice()) > 0) {
            holder.nowPriceView.setText("¥" + item.getNowPrice());
        } else{
            holder.nowPriceView.setText("");
        }
        // Presale rows override both price texts set above. The presale price is shown without any
        // emptiness or positivity check, with a space after the currency sign.
        if(item.getPreSales() == 1){
            holder.presellView.setVisibility(View.VISIBLE);
            holder.oldPriceView.setText("");
            holder.nowPriceView.setText("¥ "+item.getPreSalePrice());
        } else {
            holder.presellView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class SkuViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView nowPriceView;
        TextView oldPriceView;
        TextView presellView;

        public SkuViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name_view);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            nowPriceView = (TextView) itemView.findViewById(R.id.now_price);
            oldPriceView = (TextView) itemView.findViewById(R.id.old_price);
            presellView = (TextView) itemView.findViewById(R.id.presell_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getPosition());
                    }
                }
            });
        }
    }
}
