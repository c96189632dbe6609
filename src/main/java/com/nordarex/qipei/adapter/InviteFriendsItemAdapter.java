/*
 * Binds one level's goods as an image, a name and a value line. A tap on each item's button is
 * reported to the OnGoodsItemClickListener set through setListener. InviteFriendsAdapter creates
 * one of these adapters for each level row and relays those taps outward.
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
import com.nordarex.qipei.bean.InviteGetGoodsListDataBean;

import java.util.ArrayList;

public class InviteFriendsItemAdapter extends RecyclerView.Adapter<InviteFriendsItemAdapter.GoodsViewHolder>{

    private Context context;
    private ArrayList<InviteGetGoodsListDataBean.DataBean.ListGoodsBean> items;

    public InviteFriendsItemAdapter(Context context, ArrayList<InviteGetGoodsListDataBean.DataBean.ListGoodsBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Set by the owning level adapter right after construction. It must be present before a button
     * is tapped, because the tap calls it directly.
     */
    private OnGoodsItemClickListener listener;

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.invite_friends_adapter_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, final int position) {
        // The model and the final position are captured by the click handler below, so a tap
        // reports the item that was bound here.
        final InviteGetGoodsListDataBean.DataBean.ListGoodsBean model = items.get(position);

        ImageLoader2.loadRoundedUrl(context, model.getImg(), holder.image, 0, 0, 0);
        holder.name.setText(model.getName());
        // A price of 30 is shown as "价值30元".
        holder.price.setText("价值" + model.getPrice() + "元");
        // Only the button reacts to taps, not the whole item. The handler is replaced on every
        // bind, so a recycled button reports its current goods.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(model, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list comes from getListGoods and must be non-null.
        return items.size();
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder{

        ImageView image;
        TextView name;
        TextView button;
        TextView price;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name_view);
            button = (TextView) itemView.findViewById(R.id.btn);
            price = (TextView) itemView.findViewById(R.id.price_view);
        }
    }

    public void setListener(OnGoodsItemClickListener listener){
        this.listener = listener;
    }

    public interface OnGoodsItemClickListener{
        void onItemClick(InviteGetGoodsListDataBean.DataBean.ListGoodsBean model, int position);
    }
}
