/*
 * Lists sale goods in a ListView with picture, name, SKU id, a formatted price and an add-to-cart
 * button. The adapter keeps the list reference passed to its constructor. Button taps are
 * forwarded to an optional AddCartListener with the row position and the SKU id. An optional image
 * prefix is prepended to each image path when the row is bound.
 */
package com.nordarex.qipei.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader2;

import com.nordarex.qipei.R;
import com.nordarex.qipei.mall.bean.SaleGoodsListModel;

import java.util.List;

import com.obsarix.bdcodehelper.util.PriceUtils;
public class SaleGoodsAdapter extends BaseAdapter {
    private AddCartListener listener;
    private Context context;
    private List<SaleGoodsListModel.ListBean> goods;
    private String imagePrefix;
    
    
    public SaleGoodsAdapter(Context context, List<SaleGoodsListModel.ListBean> dataList) {
        this.context = context;
        this.goods = dataList;
    }
    
    public void setOnAddCartListener(AddCartListener listener) {
        this.listener = listener;
    }
    
    @Override
    public int getCount() {
        // A null list shows no rows. getItem, by contrast, reads the list directly.
        return goods == null ? 0 : goods.size();
    }
    
    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SaleGoodsViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new SaleGoodsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sale_goods_list, parent, false);
            viewHolder.ivSkuPic = (ImageView) convertView.findViewById(R.id.iv_sku_pic);
            viewHolder.ivAddCart = (ImageView) convertView.findViewById(R.id.imv_add_cart);
            viewHolder.tvSkuName = (TextView) convertView.findViewById(R.id.tv_sku_name);
            viewHolder.tvSkuNo = (TextView) convertView.findViewById(R.id.tv_sku_no);
            viewHolder.tvSkuPrice = (TextView) convertView.findViewById(R.id.tv_sku_price);
            convertView.setTag(viewHolder);
        } else{
            viewHolder = (SaleGoodsViewHolder) convertView.getTag();
        }
    
        // When the prefix is non-empty, the URL becomes prefix plus path, so prefix "p/" and path
        // "a.jpg" give "p/a.jpg". Otherwise the raw path is used.
        String url = goods.get(position).getImagePath();
        if (!TextUtils.isEmpty(imagePrefix)) {
            url = imagePrefix + goods.get(position).getImagePath();
        }
    
        ImageLoader2.loadUrlDefault(context, viewHolder.ivSkuPic, url);
        viewHolder.tvSkuName.setText(goods.get(position).getSkuName());
        viewHolder.tvSkuNo.setText(goods.get(position).getSkuId());
        // The price is formatted with a currency symbol by PriceUtils before it is shown.
        viewHolder.tvSkuPrice.setText(PriceUtils.formatPriceWithSymbol(goods.get(position).getSkuPrice()));
        // A new listener is attached on every bind, so a recycled row reports its current position
        // and SKU. The null check runs at click time, which means a listener set later still
        // receives taps.
        viewHolder.ivAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onAddCart(position,goods.get(position).getSkuId());
            }
        });
        return convertView;
    }
    
    public void setImagePrefix(String prefix) {
        // Only the next getView calls see the new prefix. Nothing is redrawn here, so rows already
        // on screen keep their old URLs until they are rebound.
        this.imagePrefix = prefix;
    }
    
    public interface AddCartListener {
        void onAddCart(int position, String skuId);
    }
    
    public static class SaleGoodsViewHolder {
        ImageView ivSkuPic;
        ImageView ivAddCart;
        TextView tvSkuName;
        TextView tvSkuNo;
        TextView tvSkuPrice;
    }
}
