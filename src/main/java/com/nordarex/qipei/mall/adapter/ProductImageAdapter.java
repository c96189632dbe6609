/*
 * Shows a list of image paths in a RecyclerView, either as banner pictures or as plain detail
 * images, depending on the mode fixed at construction. Every row is inflated from one layout that
 * holds both a banner view and a detail ImageView. The binding loads the image into the view for
 * the current mode and hides the other view. Until setImagePaths is called, the count is zero.
 */
package com.nordarex.qipei.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.image.ImageLoader2;

import com.nordarex.qipei.R;
import com.nordarex.qipei.widget.ImageCodeView;

import java.util.List;

public class ProductImageAdapter extends RecyclerView.Adapter{
    
    private Context context;
    private final LayoutInflater inflater;
    
    /**
     * Mode values compared in bindImage; any value other than MODE_BANNER takes the detail branch.
     */
    public static int MODE_BANNER = 1;
    public static int MODE_DETAIL = 2;
    private int mode;
    
    public ProductImageAdapter(Context context,int mode) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mode = mode;
    }
    
    private List<String> imagePaths;
    
    /**
     * Replaces the list and redraws every row, so the count and contents follow the new list at
     * once. A null list shows nothing.
     */
    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
        notifyDataSetChanged();
    }
    
    class ImageViewHolder extends RecyclerView.ViewHolder{
        private ImageCodeView bannerView;
        private ImageView detailImage;
        
        private ImageViewHolder(View itemView) {
            super(itemView);
            bannerView = (ImageCodeView) itemView.findViewById(R.id.product_goods_banner_item);
            detailImage = (ImageView) itemView.findViewById(R.id.product_detail_image_item);
        }
    }
    
    public ImageViewHolder createImageHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(inflater.inflate(R.layout.fragment_product_goods_banner_item, parent, false));
    }
    
    public void bindImage(ImageViewHolder holder, int position) {
        if(mode == MODE_BANNER){
            // In banner mode, an empty path loads only the placeholder resource. A non-empty path
            // loads the URL and uses the same placeholder both while loading and on error.
            if (TextUtils.isEmpty(imagePaths.get(position))) {
                ImageLoader2.loadResId(context, holder.bannerView, R.mipmap.icon_product_banner_plaeholder);
            } else {
                ImageLoader2.loadUrl(context, holder.bannerView, imagePaths.get(position), R.mipmap.icon_product_banner_plaeholder, R.mipmap.icon_product_banner_plaeholder);
            }
            holder.detailImage.setVisibility(View.GONE);
        }else{
            // In detail mode, the path is passed as it is to the default loader, with no empty
            // check.
            ImageLoader2.loadUrlDefault(context,holder.detailImage,imagePaths.get(position));
            holder.bannerView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public int getItemCount() {
        return imagePaths == null ? 0 : imagePaths.size();
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageHolder(parent, viewType);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns an ImageViewHolder.
        bindImage((ImageViewHolder) holder, position);
    }
    
}
