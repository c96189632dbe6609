/*
 * Lists the SKUs of an order check in a ListView. It collapses to two SKU rows plus one expand row
 * when there are more than two items and the list has not been expanded yet. The mode chosen at
 * construction decides which item class is bound: 0 binds DifferencePricePurchaseSettlementBean
 * purchase items and shows limit and count, while 1 binds SaleOrderCheckVo goods and shows an "x"
 * buy count. The count, view type, divider margin and expand click all share the folded flag.
 * Tapping the expand row sets that flag, after which every item is listed.
 */
package com.nordarex.qipei.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageLoader2;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.DifferencePricePurchaseSettlementBean;
import com.nordarex.qipei.bean.SaleOrderCheckVo;
import com.nordarex.qipei.utils.KeyboardUtil;

import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.PriceUtils;
public class SkuInfoAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Untyped list; getSkuView binds an item only when its class matches the current mode.
     */
    private List items;
    private int mode;
    private String imagePrefix = "";
    private boolean folded;
    
    public SkuInfoAdapter(List items, Context context, int mode, String imagePrefix) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mode = mode;
        // A null or empty prefix falls back to a fixed default prefix, so relative image paths
        // always get some base.
        if (TextUtils.isEmpty(imagePrefix))
            this.imagePrefix = "https://img.cdn.example/vip/";
        else
            this.imagePrefix = imagePrefix;
    }
    
    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        } else {
            // Here folded == true means expanded. For example, 5 items give 3 rows (two SKUs and
            // the expand row) until the expand row is tapped, and 5 rows after that. With 2 items
            // there are always 2 rows.
            if (folded || items.size() <= 2) {
                return items.size();
            } else {
                return 3;
            }
        }
    }
    
    @Override
    public int getItemViewType(int position) {
        // 不折叠，或者size不超过2时，不显示折叠item
        // 显示第3个折叠时，不显示第3项本身
        if (folded || items.size() <= 2 || position < 2) {
            return 0;
        } else {
            return 1;
        }
    }
    
    @Override
    public int getViewTypeCount() {
        // Two types keep SKU rows and the expand row in separate recycle pools, so one is not
        // handed to the other's binder.
        return 2;
    }
    
    @Override
    public Object getItem(int position) {
        // Out-of-range positions and a null list return null instead of throwing.
        return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:
                convertView = getSkuView(position, convertView, parent);
                break;
            case 1:
                convertView = getFoldView(position, convertView, parent);
                break;
            default:
                break;
        }
        return convertView;
    }
    
    private View getSkuView(int position, View convertView, ViewGroup parent) {
        SkuViewHolder viewHolder;
        // The tag check re-inflates any view whose tag is not an SkuViewHolder rather than casting
        // it.
        if (convertView == null || !(convertView.getTag() instanceof SkuViewHolder)) {
            viewHolder = new SkuViewHolder();
            convertView = inflater.inflate(R.layout.item_sku_info, parent, false);
            viewHolder.ivSkuPic = (ImageView) convertView.findViewById(R.id.iv_sku_pic);
            viewHolder.tvSkuName = (TextView) convertView.findViewById(R.id.tv_sku_name);
            viewHolder.rlSkuLimit = (RelativeLayout) convertView.findViewById(R.id.rl_sku_limit);
            viewHolder.tvLimitCount = (TextView) convertView.findViewById(R.id.tv_limit_count);
            viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            viewHolder.tvSkuPrice = (TextView) convertView.findViewById(R.id.tv_sku_price);
            viewHolder.tvSkuBuyCount = (TextView) convertView.findViewById(R.id.tv_sku_buy_count);
            viewHolder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(viewHolder);
            
            // Mode is fixed for the adapter, so these visibilities are set only once at inflation.
            // A mode other than 0 or 1 leaves the layout's defaults.
            if (mode == 0) {
                viewHolder.rlSkuLimit.setVisibility(View.VISIBLE);
                viewHolder.tvSkuBuyCount.setVisibility(View.INVISIBLE);
            } else if (mode == 1) {
                viewHolder.rlSkuLimit.setVisibility(View.INVISIBLE);
                viewHolder.tvSkuBuyCount.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder = (SkuViewHolder) convertView.getTag();
        }
        
        // 最后一个条目隐藏divider
        if (position == getCount() - 1) {
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        
        // divider需要单独设置margin，未展开时第2项的divider不留边距
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.divider.getLayoutParams();
        // While collapsed, the divider above the fold row spans the full width. Other dividers are
        // inset by CommonUtils.dp2px(context, 15.0F) on both sides.
        if (!folded && items.size() > 2 && position == 1) {
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            int padding = CommonUtils.dp2px(context, 15.0F);
            layoutParams.setMargins(padding, 0, padding, 0);
        }
        viewHolder.divider.setLayoutParams(layoutParams);
        
        Object item = items.get(position);
        
        // Both branches prefix only non-empty paths that do not start with "http". Mode 0 shows
        // the final limit, the SKU count and the final price.
        if(mode == 0 && item instanceof DifferencePricePurchaseSettlementBean.TradeInfoBean.PurChaseCartItemVosBean){
            DifferencePricePurchaseSettlementBean.TradeInfoBean.PurChaseCartItemVosBean data = (DifferencePricePurchaseSettlementBean.TradeInfoBean.PurChaseCartItemVosBean) item;
            if (!TextUtils.isEmpty(data.getImageUrl()) && !data.getImageUrl().startsWith("http")) {
                ImageLoader2.loadUrlDefault(context, viewHolder.ivSkuPic, imagePrefix + data.getImageUrl());
            } else {
                ImageLoader2.loadUrlDefault(context, viewHolder.ivSkuPic, data.getImageUrl());
            }
            viewHolder.tvSkuName.setText(data.getSkuName());
            viewHolder.tvLimitCount.setText(String.valueOf(data.getFinalLimit()));
            viewHolder.tvCount.setText(String.valueOf(data.getSkuNum()));
            PriceUtils.setPriceSpan(viewHolder.tvSkuPrice, data.getFinalPrice());
        }else if (mode == 1 && item instanceof SaleOrderCheckVo.OrderCheckVoBean.GoodsInfoListBean){
            SaleOrderCheckVo.OrderCheckVoBean.GoodsInfoListBean data = (SaleOrderCheckVo.OrderCheckVoBean.GoodsInfoListBean) item;
            if (!TextUtils.isEmpty(data.getImageUrl()) && !data.getImageUrl().startsWith("http")) {
                ImageLoader2.loadUrlDefault(context, viewHolder.ivSkuPic, imagePrefix + data.getImageUrl());
            } else {
                ImageLoader2.loadUrlDefault(context, viewHolder.ivSkuPic, data.getImageUrl());
            }
            viewHolder.tvSkuName.setText(data.getSkuName());
            viewHolder.tvSkuBuyCount.setText("x" + String.valueOf(data.getSkuNum()));
            PriceUtils.setPriceSpan(viewHolder.tvSkuPrice, data.getSkuPrice());
        }
        
        return convertView;
    }
    
    private View getFoldView(int position, View convertView, ViewGroup parent) {
        FoldViewHolder viewHolder;
        if (convertView == null || !(convertView.getTag() instanceof FoldViewHolder)) {
            viewHolder = new FoldViewHolder();
            convertView = inflater.inflate(R.layout.item_fold, parent, false);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FoldViewHolder) convertView.getTag();
        }
        
        // The listener is re-attached on each bind. The tap sets the flag, and the redraw makes
        // getCount return the full size. Nothing in this class sets the flag back, so the list
        // stays expanded afterwards.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folded = true;
                notifyDataSetChanged();
                KeyboardUtil.hideKeyboard(context,v);
            }
        });
        
        return convertView;
    }
    
    public static class SkuViewHolder {
        ImageView ivSkuPic;
        TextView tvSkuName;
        RelativeLayout rlSkuLimit;
        TextView tvLimitCount;
        TextView tvCount;
        TextView tvSkuPrice;
        
        TextView tvSkuBuyCount;
        
        View divider;
    }
    
    /**
     * Holds no views. It exists only as a tag type for the instanceof check in getFoldView.
     */
    public static class FoldViewHolder {
    
    }
}
