/*
 * Shows reward levels as rows. Each row has its number starting from 1, the level name, a
 * medal-count note and a horizontal list of goods drawn by a nested InviteFriendsItemAdapter. A
 * tap on a goods button travels from the nested adapter's listener up to this adapter's
 * OnGoodsClickListener, together with the goods item and its index within that level. setItems
 * swaps the level list and redraws.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.InviteGetGoodsListDataBean;

import java.util.ArrayList;

public class InviteFriendsAdapter extends RecyclerView.Adapter<InviteFriendsAdapter.LevelViewHolder>{

    private Context context;
    private ArrayList<InviteGetGoodsListDataBean.DataBean> items;

    public InviteFriendsAdapter(Context context, ArrayList<InviteGetGoodsListDataBean.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(ArrayList<InviteGetGoodsListDataBean.DataBean> items){
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Receives the relayed goods taps from every level row. It is read at tap time and is expected
     * to be set before any goods button is tapped.
     */
    private OnGoodsClickListener listener;

    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LevelViewHolder(LayoutInflater.from(context).inflate(R.layout.invite_friends_adapter_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(LevelViewHolder holder, int position) {
        InviteGetGoodsListDataBean.DataBean model = items.get(position);

        // Each bind creates a new nested adapter and layout manager. A recycled row therefore
        // shows the goods of its new level instead of the old one.
        InviteFriendsItemAdapter adapter = new InviteFriendsItemAdapter(context, model.getListGoods());
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The position is shown plus one, so the first row displays "1".
        holder.number.setText(String.valueOf(position + 1));
        holder.recyclerView.setLayoutManager(manager);
        holder.recyclerView.setAdapter(adapter);
        holder.levelName.setText(model.getLevelName());
        // For example, a modalNum of 5 produces "(5枚勋章可兑换一件商品)".
        holder.content.setText("(" + model.getModalNum() + "枚勋章可兑换一件商品)");

        adapter.setListener(new InviteFriendsItemAdapter.OnGoodsItemClickListener() {
            @Override
            public void onItemClick(InviteGetGoodsListDataBean.DataBean.ListGoodsBean model, int position) {
                // The position passed on is the goods index inside this level, not the index of
                // the level row.
                listener.onGoodsClick(model, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // items must be non-null. The count is the number of levels, not of goods.
        return items.size();
    }

    class LevelViewHolder extends RecyclerView.ViewHolder{

        TextView levelName;
        TextView number;
        TextView content;
        RecyclerView recyclerView;

        public LevelViewHolder(View itemView) {
            super(itemView);
            levelName = (TextView) itemView.findViewById(R.id.titleview);
            number = (TextView) itemView.findViewById(R.id.number_view);
            content = (TextView) itemView.findViewById(R.id.content_view);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycle_view);
        }
    }

    public void setOnGoodsClickListener(OnGoodsClickListener listener){
        this.listener = listener;
    }

    public interface OnGoodsClickListener{
        void onGoodsClick(InviteGetGoodsListDataBean.DataBean.ListGoodsBean model, int position);
    }
}
