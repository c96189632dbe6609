/*
 * Lists shop records as cards, each with name, address, phone, a three-month purchase amount, a
 * status icon and two buttons. bindHolder fills each card from the shops list. The buttons are
 * wired once in the holder constructor and pass the row's current position to
 * PlanItemClickListener, which maps it back to a shop. setShops swaps the list and redraws all
 * rows.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.PlanListDataBean;

import java.util.ArrayList;

public class PlanAdapter extends RecyclerView.Adapter{

    private Context context;
    private PlanItemClickListener listener;
    private ArrayList<PlanListDataBean.DataBean.ShopListBean> shops;

    public PlanAdapter(Context context,ArrayList<PlanListDataBean.DataBean.ShopListBean> shops){
        this.context = context;
        this.shops = shops;
    }

    /**
     * Keeps the caller's list by reference and rebinds everything, and getItemCount reads the new
     * list at once.
     */
    public void setShops(ArrayList<PlanListDataBean.DataBean.ShopListBean> shops) {
        this.shops = shops;
        notifyDataSetChanged();
    }

    public PlanViewHolder createHolder(ViewGroup viewGroup, int i) {
        return new PlanViewHolder(LayoutInflater.from(context).inflate(R.layout.plan_adapter_layout_item,viewGroup,false));
    }

    public void bindHolder(PlanViewHolder holder,int position) {
        PlanListDataBean.DataBean.ShopListBean shopListBean = shops.get(position);
        // Fakes a bold weight on this view's paint. It is set on every bind, so every row,
        // recycled or new, gets it.
        holder.shopName.getPaint().setFakeBoldText(true);
        // Each value gets a fixed Chinese label prefix. String concatenation prints a null field
        // as the text null.
        holder.shopName.setText("门店名称: "+ shopListBean.getName());
        holder.address.setText("门店地址: "+ shopListBean.getShopaddressdetail());
        holder.phone.setText("联系方式: "+ shopListBean.getPhone());
        // The label reads as the purchase amount over the last three months, in yuan.
        holder.price.setText("近3月采购金额(元)"+ shopListBean.getTgmv());
        // Status 0 hides the state icon, and any other value shows it. Both branches set the
        // visibility, so a recycled row never keeps the previous shop's icon state.
        if(0 == shopListBean.getStatus()){
            holder.stateIcon.setVisibility(View.GONE);
        }else{
            holder.stateIcon.setVisibility(View.VISIBLE);
        }

    }

    class PlanViewHolder extends RecyclerView.ViewHolder{

        TextView shopName,
                address,
                phone,
                price,
                goCardButton,
                detailButton;
        ImageView stateIcon;

        public PlanViewHolder(View itemView) {
            super(itemView);
            shopName = itemView.findViewById(R.id.shop_name_view);
            address = itemView.findViewById(R.id.addres_view);
            phone = itemView.findViewById(R.id.phone_view);
            goCardButton = itemView.findViewById(R.id.go_card_tv);
            price = itemView.findViewById(R.id.price_view);
            detailButton = itemView.findViewById(R.id.detail_view);
            stateIcon = itemView.findViewById(R.id.state_view);

            // getPosition is read at tap time. The listener gets only the index, so it must look
            // the shop up in the same list the adapter holds.
            detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onDetailClick(getPosition());
                    }
                }
            });
            goCardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onGoCardClick(getPosition());
                    }
                }
            });
        }
    }



    public void setOnItemClickListener(PlanItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((PlanViewHolder) viewHolder,i);
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    public interface PlanItemClickListener{
        void onDetailClick(int position);
        void onGoCardClick(int position);
    }

}
