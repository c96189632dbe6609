/*
 * Displays shop orders as cards with state, time, order number, product image, name, two amounts,
 * quantity and the ordering account. The list is set in the constructor or by setOrders, which
 * redraws all rows. bindHolder writes every shown field on each bind, so recycled holders never
 * keep an old order's text. The rows have no click handling.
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
import com.nordarex.qipei.bean.ShopOrderDataBean;

import java.util.ArrayList;

public class PlanListAdapter  extends RecyclerView.Adapter{

    private Context context;
    private ArrayList<ShopOrderDataBean.DataBeanX.DataBean> orders;

    public PlanListAdapter(Context context,ArrayList<ShopOrderDataBean.DataBeanX.DataBean> orders){
        this.context = context;
        this.orders = orders;
    }

    /**
     * Replaces the reference without copying, so a later change to the caller's list needs another
     * notify call to appear.
     */
    public void setOrders(ArrayList<ShopOrderDataBean.DataBeanX.DataBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    public OrderViewHolder createHolder(ViewGroup viewGroup, int i) {
        return new OrderViewHolder(LayoutInflater.from(context).inflate(R.layout.plan_list_adapter_layout_item,viewGroup,false));
    }

    public void bindHolder(OrderViewHolder holder, int position) {
        final ShopOrderDataBean.DataBeanX.DataBean item = orders.get(position);
        holder.orderState.setText(item.getOrdState());
        holder.orderTime.setText(item.getOrdTm());
        // Fixed Chinese labels come before the order id, the quantity and the account.
        holder.orderNumber.setText("订单号: "+item.getOrdId());
        ImageLoader2.loadRoundedUrl(context,item.getImg(),holder.image, R.drawable.placeholderid,R.drawable.placeholderid,0);
        holder.name.setText(item.getName());
        // The two amounts come from getPrice and getGmv and are appended after a currency sign as
        // they are, with no number formatting.
        holder.price.setText("¥"+item.getPrice());
        holder.number.setText("数量: "+item.getSalesQtty());
        holder.orderPrice.setText("¥"+item.getGmv());
        holder.orderName.setText("【店铺】下单账号:"+item.getPin());
    }

    /**
     * Looks up every row view once, when the holder is created, so bindHolder only sets text and
     * images.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder{
        TextView orderTime,
                orderNumber,
                orderState,
                name,
                orderTypeView,
                price,
                number,
                orderPrice,
                orderName;
        ImageView image;
        public OrderViewHolder(View itemView) {
            super(itemView);
            orderTime = itemView.findViewById(R.id.order_time_view);
            orderNumber = itemView.findViewById(R.id.order_number);
            orderState = itemView.findViewById(R.id.order_state_view);
            name = itemView.findViewById(R.id.name_view);
            orderTypeView = itemView.findViewById(R.id.order_type);
            price = itemView.findViewById(R.id.price_view);
            number = itemView.findViewById(R.id.number_view);
            orderPrice = itemView.findViewById(R.id.order_price);
            image = itemView.findViewById(R.id.image_icon);
            orderName = itemView.findViewById(R.id.order_name_view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((OrderViewHolder) viewHolder,i);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }
}
