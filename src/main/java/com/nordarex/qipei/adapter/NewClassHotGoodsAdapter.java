/*
 * Lists hot goods, one row per bean, each with an image, a name, the current price and a
 * struck-through original price. A tap on a row reports its position and bean to a
 * GoodsClickListener. NewClassFragmentRightAdapter builds one of these per hot-goods row and
 * forwards the callback with its own row position.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageLoader2;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.NewClassHotListDataBean;
import com.nordarex.qipei.utils.PriceParser;

import java.util.ArrayList;

public class NewClassHotGoodsAdapter extends RecyclerView.Adapter{

    private ArrayList<NewClassHotListDataBean.DataBean.HotGoodsBean> goods;
    private Context context;
    private GoodsClickListener itemClickListener;

    public NewClassHotGoodsAdapter(Context context, ArrayList<NewClassHotListDataBean.DataBean.HotGoodsBean> dataBeans) {
        this.context = context;
        this.goods = dataBeans;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoodsHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createGoodsHolder is the only holder factory.
        bindGoodsHolder((GoodsViewHolder) holder, position);

    }


    public GoodsViewHolder createGoodsHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context)
                .inflate(R.layout.new_class_hot_goods_item_layout, parent, false);
        return new GoodsViewHolder(convertView);
    }

    public void bindGoodsHolder(GoodsViewHolder holder, final int position) {
        final NewClassHotListDataBean.DataBean.HotGoodsBean goodsBean = goods.get(position);
        ImageLoader2.loadRoundedUrl(context, goodsBean.getImageUrl(), holder.imageView, R.drawable.placeholderid, R.drawable.placeholderid, 0);
        holder.nameView.setText(goodsBean.getName());
        // An empty current price blanks the view, so a recycled holder does not keep the previous
        // row's price.
        if (!TextUtils.isEmpty(goodsBean.getNowPrice())) {
            holder.priceView.setText("¥" + goodsBean.getNowPrice());
        } else {
            holder.priceView.setText("");
        }

        // The original price shows only when it parses above 0, and it is blanked when it is below
        // the current price. For example, station "150" with now "120" shows ¥150 struck through.
        // Station "99" with now "120" is blanked. Equal prices stay shown.
        if (PriceParser.parse(goodsBean.getStationPrice()) > 0) {//原价
            holder.oldPriceView.setText("¥" + goodsBean.getStationPrice());
            holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
            if (!TextUtils.isEmpty(goodsBean.getNowPrice())) {
                if (PriceParser.parse(goodsBean.getStationPrice()) < PriceParser.parse(goodsBean.getNowPrice())) {
                    holder.oldPriceView.setText("");
                }
            }

        } else {
            holder.oldPriceView.setText("");
        }
        //添加点击事件
        holder.baseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onGoodsClick(position, goodsBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // goods must be non-null, since it is dereferenced without a check.
        return goods.size();
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {

        LinearLayout baseLayout;
        ImageView imageView;
        TextView priceView;
        TextView nameView;
        TextView oldPriceView;

        public GoodsViewHolder(View view) {
            super(view);
            baseLayout = view.findViewById(R.id.base_layout);
            imageView = view.findViewById(R.id.image);
            oldPriceView = view.findViewById(R.id.old_price_view);
            priceView = view.findViewById(R.id.price_view);
            nameView = view.findViewById(R.id.name_view);
        }
    }

    public void setOnItemClickListener(GoodsClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface GoodsClickListener {
        void onGoodsClick(int position, Object goods);
    }
}
