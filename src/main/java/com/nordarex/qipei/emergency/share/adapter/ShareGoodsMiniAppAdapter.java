/*
 * Fills a RecyclerView with goods cards and then one shop code card, which shows the shop name and
 * address. getItemViewType marks the last list position as type 1, onCreateViewHolder inflates the
 * goods or code layout for that type, and onBindViewHolder fills the holder according to its
 * class. bindViewHolderSync fills a holder the same way, but it waits for each goods image through
 * Glide on the calling thread, and on the code card it removes the bottom image and tips instead
 * of showing them. Both bind paths apply the same price rule: a positive coupon price becomes the
 * main price, and the getJdPrice value appears struck through.
 */
package com.nordarex.qipei.emergency.share.adapter;

import app.image.ImageLoader2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.PriceUtils;
import com.bumptech.glide.Glide;
import com.nordarex.qipei.R;
import com.nordarex.qipei.emergency.share.bean.ShareGoodsRNBean;
import com.nordarex.qipei.mallnew.util.GoodsLinkHelper;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 商品分享列表，最后一项为小程序码
 */
@Deprecated
public class ShareGoodsMiniAppAdapter extends RecyclerView.Adapter{
    /**
     * Used to look up colors and drawables, to start image loads and to run the blocking Glide
     * request.
     */
    private Context context;
    /**
     * Its size is the item count, and its last position is drawn as the code card, so that
     * element's goods data is never shown.
     */
    private List<ShareGoodsRNBean> goodsList;
    private String shareTitle;//分享商品标题
    /**
     * Both bind paths put this and shopAddress on the code card.
     */
    private String shopName;//门店名称
    private String shopAddress;//门店地址

    /**
     * Keeps the caller's list reference, so the item count and the position of the code card
     * follow that list's current size.
     */
    public ShareGoodsMiniAppAdapter(Context context, List<ShareGoodsRNBean> goodsList, String shareTitle, String shopName, String shopAddress) {
        this.context=context;
        this.goodsList=goodsList;
        this.shareTitle=shareTitle;
        this.shopName=shopName;
        this.shopAddress=shopAddress;
    }

    /**
     * With 4 elements, positions 0 to 2 return 0 (goods) and position 3 returns 1 (code); with 1
     * element the only card is the code card.
     */
    @Override
    public int getItemViewType(int position) {
        //同一个recyclerview加载两种样式，最后一个为二维码
        return position==goodsList.size()-1?1:0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only viewType 0 gets a goods holder, and any other value gets the code holder.
        RecyclerView.ViewHolder viewHolder=null;
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        if (viewType==0){
            final  View goodsView=inflater.inflate(R.layout.item_emergency_share_goods,parent,false);
            viewHolder=new MiniAppGoodsViewHolder(goodsView);
        }else {

            final  View miniAppView=inflater.inflate(R.layout.item_emergency_share_miniapp,parent,false);
            viewHolder=new MiniAppViewHolder(miniAppView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, not on position, so the type chosen in
        // onCreateViewHolder decides which branch runs.
        if (holder instanceof MiniAppGoodsViewHolder){
            if (goodsList!=null){
                // Indexes the list directly with the adapter position, which matches because there
                // is no header offset.
                ShareGoodsRNBean goods = goodsList.get(position);
                // The URL comes from the item's image path through GoodsLinkHelper, and the same
                // drawable is passed for both placeholder arguments.
                ImageLoader2.loadUrl(context,((MiniAppGoodsViewHolder)holder).goodsImage, GoodsLinkHelper.getImageUrl(goods.getImgUrl()), R.drawable.placeholderid,R.drawable.placeholderid);
                ((MiniAppGoodsViewHolder)holder).titleText.setText(goods.getSkuName());
                // Every property is set in both branches because holders are reused, and a reused
                // card would otherwise keep the colors or visibility of the previous item.
                double couponPrice = goods.getCouponPrice();
                // Example: with couponPrice 89.0 and getJdPrice 99.0, the red price shows 89.0 on
                // the solid tag and the gray "99.0" is struck through; with couponPrice 0 the red
                // price shows 99.0 and the gray views are hidden.
                if (couponPrice>0){
                    PriceUtils.setPriceSpan(((MiniAppGoodsViewHolder)holder).redPriceText,couponPrice);
                    ((MiniAppGoodsViewHolder)holder).redPriceTagText.setTextColor(context.getResources().getColor(R.color.new_white));
                    ((MiniAppGoodsViewHolder)holder).redPriceTagText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_emergency_price_solid_tag));
                    ((MiniAppGoodsViewHolder)holder).redPriceTagText.setText("");
                    ((MiniAppGoodsViewHolder)holder).grayPriceText.setVisibility(View.VISIBLE);
                    ((MiniAppGoodsViewHolder)holder).grayPriceTagText.setVisibility(View.VISIBLE);
                    // setStrikeThrough returns the view, so the text is set in one chain, and the
                    // string concatenation turns 99.0 into "99.0".
                    PriceUtils.setStrikeThrough( ((MiniAppGoodsViewHolder)holder).grayPriceText).setText(""+goods.getJdPrice());
                }else {
                    // INVISIBLE rather than GONE keeps the space of the gray price views, so cards
                    // with and without a coupon have the same layout.
                    PriceUtils.setPriceSpan(((MiniAppGoodsViewHolder)holder).redPriceText,goods.getJdPrice());
                    ((MiniAppGoodsViewHolder)holder).redPriceTagText.setText("");
                    ((MiniAppGoodsViewHolder)holder).redPriceTagText.setTextColor(context.getResources().getColor(R.color.red_F0250F));
                    ((MiniAppGoodsViewHolder)holder).redPriceTagText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_emergency_price_tag));
                    ((MiniAppGoodsViewHolder)holder).grayPriceText.setVisibility(View.INVISIBLE);
                    ((MiniAppGoodsViewHolder)holder).grayPriceTagText.setVisibility(View.INVISIBLE);
                    ((MiniAppGoodsViewHolder)holder).couponTagText.setVisibility(View.INVISIBLE);
                    ((MiniAppGoodsViewHolder)holder).couponTagText.setText("");
                }
            }
        }else {
            //二维码
            ((MiniAppViewHolder)holder).miniAppImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_qrcode));
            ((MiniAppViewHolder)holder).shopNameText.setText(shopName);
            ((MiniAppViewHolder)holder).shopAddressText.setText(shopAddress);
            ((MiniAppViewHolder)holder).bottomImage.setVisibility(View.VISIBLE);
            ((MiniAppViewHolder)holder).tipsText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Includes the code card, since that card uses the last list element and not an extra slot.
     */
    @Override
    public int getItemCount() {
        // The count equals the list size, with no extra slot added for the code card.
        return goodsList.size();
    }

    /**
     * Blocks the calling thread for up to five seconds for each goods holder while the image
     * downloads, then sets the decoded bitmap directly instead of loading it asynchronously.
     */
    public void bindViewHolderSync(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MiniAppGoodsViewHolder){
            if (goodsList!=null){
                ShareGoodsRNBean goods = goodsList.get(position);
                // On interruption, failure or a timeout, the stack trace is printed and the image
                // view keeps its earlier content, while the title and prices below are still
                // filled.
                try {
                    // get(5, SECONDS) waits for the downloaded file and throws TimeoutException if
                    // it is not ready in time.
                    File f = Glide.with(context)
                            .load(GoodsLinkHelper.getImageUrl(goods.getImgUrl()))
                            .downloadOnly(100, 100).get(5, TimeUnit.SECONDS);
                    // BitmapFactory.decodeFile returns null if the file can't be decoded, and
                    // setting that null clears the image.
                    Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());

                    ((MiniAppGoodsViewHolder)holder).goodsImage.setImageBitmap(bitmap);
                    // Logs the position and the bitmap at error level after each successful load.
                    Log.e("onBindViewSync:", "图片加载成功！ ==== "+position+"   "+bitmap);

                } catch (InterruptedException | ExecutionException | TimeoutException e) {
                    e.printStackTrace();
                }

                ((MiniAppGoodsViewHolder)holder).titleText.setText(goods.getSkuName());
                // Repeats the price rule of onBindViewHolder, so a change to either copy has to be
                // made in both.
                double couponPrice = goods.getCouponPrice();
                if (couponPrice>0){
                    PriceUtils.setPriceSpan(((MiniAppGoodsViewHolder)holder).redPriceText,couponPrice);
                    ((MiniAppGoodsViewHolder)holder).redPriceTagText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_emergency_price_solid_tag));
                    ((MiniAppGoodsViewHolder)holder).redPriceTagText.setTextColor(context.getResources().getColor(R.color.new_white));
                    ((MiniAppGoodsViewHolder)holder).redPriceTagText.setText("");
                    ((MiniAppGoodsViewHolder)holder).grayPriceText.setVisibility(View.VISIBLE);
                    ((MiniAppGoodsViewHolder)holder).grayPriceTagText.setVisibility(View.VISIBLE);
                    PriceUtils.setStrikeThrough( ((MiniAppGoodsViewHolder)holder).grayPriceText).setText(""+goods.getJdPrice());
                }else {
                    PriceUtils.setPriceSpan(((MiniAppGoodsViewHolder)holder).redPriceText,goods.getJdPrice());
                    ((MiniAppGoodsViewHolder)holder).redPriceTagText.setText("");
                    ((MiniAppGoodsViewHolder)holder).redPriceTagText.setTextColor(context.getResources().getColor(R.color.red_F0250F));
                    ((MiniAppGoodsViewHolder)holder).redPriceTagText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_emergency_price_tag));
                    ((MiniAppGoodsViewHolder)holder).grayPriceText.setVisibility(View.INVISIBLE);
                    ((MiniAppGoodsViewHolder)holder).grayPriceTagText.setVisibility(View.INVISIBLE);
                    ((MiniAppGoodsViewHolder)holder).couponTagText.setVisibility(View.INVISIBLE);
                    ((MiniAppGoodsViewHolder)holder).couponTagText.setText("");
                }
            }
        }else {
            //二维码
            ((MiniAppViewHolder)holder).shopNameText.setText(shopName);
            ((MiniAppViewHolder)holder).shopAddressText.setText(shopAddress);
            ((MiniAppViewHolder)holder).miniAppImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_qrcode));
            ((MiniAppViewHolder)holder).bottomImage.setVisibility(View.GONE);
            ((MiniAppViewHolder)holder).tipsText.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the goods card views once per holder; the layout and view IDs are the same ones
     * ShareGoodsQrcodeAdapter uses.
     */
    static class MiniAppGoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImage;
        TextView titleText;
        TextView redPriceText;
        TextView redPriceTagText;
        TextView grayPriceText;
        TextView grayPriceTagText;
        TextView couponTagText;

        MiniAppGoodsViewHolder(View itemView) {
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
     * Caches the code card views; the async bind shows bottomImage and tipsText, and the sync bind
     * sets them to GONE.
     */
    static class MiniAppViewHolder extends RecyclerView.ViewHolder {

        ImageView miniAppImage;
        TextView shopNameText;
        TextView shopAddressText;
        TextView tipsText;
        ImageView bottomImage;

        MiniAppViewHolder(View itemView) {
            super(itemView);

            miniAppImage=itemView.findViewById(R.id.img_share_miniapp);
            shopNameText=itemView.findViewById(R.id.tv_share_shop_name);
            shopAddressText=itemView.findViewById(R.id.tv_share_shop_address);
            tipsText=itemView.findViewById(R.id.tv_share_miniapp_tips);
            bottomImage=itemView.findViewById(R.id.img_share_miniapp_bottom);
        }
    }

}
