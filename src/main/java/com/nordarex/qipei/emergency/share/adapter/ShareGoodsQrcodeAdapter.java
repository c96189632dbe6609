/*
 * Fills a RecyclerView with goods cards and a fixed code image as the last card. getItemViewType
 * marks the last list position as type 1, onCreateViewHolder inflates the goods or code layout for
 * that type, and onBindViewHolder dispatches on the holder's class. Goods cards share their
 * layout, view IDs and coupon price rule with ShareGoodsMiniAppAdapter, while the code card only
 * sets one drawable, so the last list element's data is not shown.
 */
package com.nordarex.qipei.emergency.share.adapter;

import app.image.ImageLoader2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.PriceUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.emergency.share.bean.ShareGoodsRNBean;
import com.nordarex.qipei.mallnew.util.GoodsLinkHelper;

import java.util.List;

/**
 * 商品分享列表，最后一项为二维码
 */
@Deprecated
public class ShareGoodsQrcodeAdapter extends RecyclerView.Adapter{
    /**
     * Used for resource lookups and to start image loads.
     */
    private Context context;
    /**
     * Its size is the item count, and its last position is the code card.
     */
    private List<ShareGoodsRNBean> goodsList;

    /**
     * Keeps the caller's list reference, so later size changes move the code card.
     */
    public ShareGoodsQrcodeAdapter(Context context, List<ShareGoodsRNBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    /**
     * Example: with 3 elements, positions 0 and 1 are goods (0) and position 2 is the code card
     * (1).
     */
    @Override
    public int getItemViewType(int position) {
        return position==goodsList.size()-1?1:0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only viewType 0 gets a goods holder, and every other value gets the code holder.
        RecyclerView.ViewHolder viewHolder=null;
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        if (viewType==0){
            final View goodsView = inflater.inflate(R.layout.item_emergency_share_goods, parent, false);
            viewHolder=new QrcodeGoodsViewHolder(goodsView);
        }else {
            final View qrcodeView = inflater.inflate(R.layout.item_emergency_share_qrcode, parent, false);
            viewHolder=new QrcodeViewHolder(qrcodeView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's class to match the type chosen when the holder was created.
        if (holder instanceof QrcodeGoodsViewHolder){
            if (goodsList!=null){
                // Uses the adapter position as the list index, since there is no header offset.
                ShareGoodsRNBean goods = goodsList.get(position);
                ImageLoader2.loadUrl(context,((QrcodeGoodsViewHolder)holder).goodsImage, GoodsLinkHelper.getImageUrl(goods.getImgUrl()), R.drawable.placeholderid,R.drawable.placeholderid);
                ((QrcodeGoodsViewHolder)holder).titleText.setText(goods.getSkuName());
                // Sets the colors, tag and visibility in both branches, so a reused holder keeps
                // nothing from the previous item.
                double couponPrice = goods.getCouponPrice();
                // Example: with couponPrice 45.5 and getJdPrice 50.0, the main price shows 45.5
                // and "50.0" is struck through; with couponPrice 0 the main price shows 50.0 and
                // the gray views are hidden.
                if (couponPrice>0){
                    PriceUtils.setPriceSpan(((QrcodeGoodsViewHolder)holder).redPriceText,couponPrice);
                    ((QrcodeGoodsViewHolder)holder).redPriceTagText.setTextColor(context.getResources().getColor(R.color.new_white));
                    ((QrcodeGoodsViewHolder)holder).redPriceTagText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_emergency_price_solid_tag));
                    ((QrcodeGoodsViewHolder)holder).redPriceTagText.setText("");
                    ((QrcodeGoodsViewHolder)holder).grayPriceText.setVisibility(View.VISIBLE);
                    ((QrcodeGoodsViewHolder)holder).grayPriceTagText.setVisibility(View.VISIBLE);
                    // setStrikeThrough returns the view for the chained setText, and the double is
                    // turned into text by concatenation.
                    PriceUtils.setStrikeThrough( ((QrcodeGoodsViewHolder)holder).grayPriceText).setText(""+goods.getJdPrice());
                }else {
                    // INVISIBLE keeps the space of the hidden views, so cards keep the same
                    // height.
                    PriceUtils.setPriceSpan(((QrcodeGoodsViewHolder)holder).redPriceText,goods.getJdPrice());
                    ((QrcodeGoodsViewHolder)holder).redPriceTagText.setText("");
                    ((QrcodeGoodsViewHolder)holder).redPriceTagText.setTextColor(context.getResources().getColor(R.color.red_F0250F));
                    ((QrcodeGoodsViewHolder)holder).redPriceTagText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_emergency_price_tag));
                    ((QrcodeGoodsViewHolder)holder).grayPriceText.setVisibility(View.INVISIBLE);
                    ((QrcodeGoodsViewHolder)holder).grayPriceTagText.setVisibility(View.INVISIBLE);
                    ((QrcodeGoodsViewHolder)holder).couponTagText.setVisibility(View.INVISIBLE);
                    ((QrcodeGoodsViewHolder)holder).couponTagText.setText("");
                }
            }
        }else {
            //二维码
            ((QrcodeViewHolder)holder).qrImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_qrcode));

        }
    }

    /**
     * Includes the code card, which takes the last list position.
     */
    @Override
    public int getItemCount() {
        return goodsList.size();
    }


    /**
     * Looks up the goods card views once per holder, using the same IDs as the mini app adapter's
     * goods holder.
     */
    static class QrcodeGoodsViewHolder extends RecyclerView.ViewHolder{
        ImageView goodsImage;
        TextView titleText;
        TextView redPriceText;
        TextView redPriceTagText;
        TextView grayPriceText;
        TextView grayPriceTagText;
        TextView couponTagText;

        QrcodeGoodsViewHolder(View itemView) {
            super(itemView);

            goodsImage=itemView.findViewById(R.id.img_share_goods_image);
            titleText=itemView.findViewById(R.id.tv_share_goods_title);
            redPriceText=itemView.findViewById(R.id.tv_share_goods_red_price);
            redPriceTagText=itemView.findViewById(R.id.tv_share_goods_red_price_tag);
            grayPriceText=itemView.findViewById(R.id.tv_share_goods_gray_price);
            grayPriceTagText=itemView.findViewById(R.id.tv_share_goods_gray_price_tag);
            couponTagText=itemView.findViewById(R.id.tv_price_coupon_tag);
        }
    }
    /**
     * Holds only the code image, which is set to a fixed drawable on each bind.
     */
    static class QrcodeViewHolder extends RecyclerView.ViewHolder{
        ImageView qrImage;

        QrcodeViewHolder(View itemView) {
            super(itemView);
            qrImage=itemView.findViewById(R.id.img_share_qrcode);
        }
    }
}
