/*
 * Binds a list of goods to rows and passes each tap to a listener as an adapter position, leaving
 * the caller to look up the item.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader2;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.OriginGoodsListDataBean;

import java.util.ArrayList;

/** The goods of a factory source: picture, name and station price; a tap reports the row's position. */
public class OriginDirectTopAdapter extends RecyclerView.Adapter<OriginDirectTopAdapter.GoodsViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show after the next
     * notify.
     */
    private ArrayList<OriginGoodsListDataBean.DataBeanX.DataBean> goods;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public OriginDirectTopAdapter(Context context, ArrayList<OriginGoodsListDataBean.DataBeanX.DataBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    /**
     * Swaps in a new list and redraws every row; there is no finer change notice.
     */
    public void setItems(ArrayList<OriginGoodsListDataBean.DataBeanX.DataBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.origin_direct_top_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        OriginGoodsListDataBean.DataBeanX.DataBean bean = goods.get(position);
        holder.nameView.setText(bean.getGoodsName());
        // A missing price shows blank rather than the text null; for example, 12.5 shows as ¥12.5.
        holder.priceView.setText(bean.getStationPrice() == null ? "" : "¥" + bean.getStationPrice());
        // Loads the picture with rounded corners and the same placeholder for loading and for
        // failure.
        ImageLoader2.loadRoundedUrl(context, bean.getImageUrl(), holder.imageView, R.drawable.placeholderid, R.drawable.placeholderid, 8);
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * Not static, so the click listener can read the adapter's current listener at tap time.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView priceView;

        GoodsViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            nameView = itemView.findViewById(R.id.name_view);
            priceView = itemView.findViewById(R.id.price_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not at bind time, so it stays correct
                    // after rows move. A tap is dropped when there is no listener or when the
                    // position is NO_POSITION, as it is while a row is being removed.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
