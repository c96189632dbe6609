/*
 * Each SellGoodsItem picks its row type through isGoods. True gives a goods row bound by
 * GoodsHolder; false gives a divider row whose bare holder binds nothing. The list is held by
 * reference, not copied, so a caller that changes it must call setData to redraw. Taps on the
 * whole row and on the QR image both reach the one ItemClickListener with the view and adapter
 * position, so the listener tells them apart by the view. Each item's isShowSensitive decides
 * whether the commission is shown or masked.
 */
package com.nordarex.qipei.sell.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.mallnew.util.UrlUtils;
import com.nordarex.qipei.sell.bean.SellGoodsItem;
import com.obsarix.bdcodehelper.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader2;

/**
 * 返佣商品列表：商品行（图、名称、价格、佣金，可点开详情或二维码）与“其他商品”分隔栏
 */
public class CPSGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType. onCreateViewHolder tests only TYPE_DIVIDER, so
     * any other value builds a goods row.
     */
    private static final int TYPE_GOODS = 0;
    private static final int TYPE_DIVIDER = 1;

    private final Activity activity;
    /**
     * Never null: the constructor keeps this empty list when given null, and setData swaps null
     * for a new empty list, so getItemCount and getItemViewType need no null checks.
     */
    private List<SellGoodsItem> items = new ArrayList<>();
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public CPSGoodsListAdapter(Activity activity, List<SellGoodsItem> items) {
        this.activity = activity;
        if (items != null) {
            this.items = items;
        }
    }

    public void setData(List<SellGoodsItem> items) {
        // Replaces the whole list and rebinds every row through notifyDataSetChanged.
        this.items = items == null ? new ArrayList<SellGoodsItem>() : items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: items [goods A, divider, goods B] give types 0, 1, 0 at positions 0, 1, 2.
        return items.get(position).isGoods() ? TYPE_GOODS : TYPE_DIVIDER;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_DIVIDER) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.adapter_cps_goods_divider, parent, false)) {
            };
        }
        return new GoodsHolder(inflater.inflate(R.layout.adapter_goods_sell, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Divider holders are skipped, so a divider row shows only what its layout holds.
        if (holder instanceof GoodsHolder) {
            ((GoodsHolder) holder).bind(items.get(position));
        }
    }

    /**
     * An inner, non-static class, so bind and onClick can reach the adapter's activity and
     * listener.
     */
    class GoodsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final View goodsLayout;
        private final ImageView goodsImage;
        private final TextView nameText;
        private final TextView priceText;
        private final TextView flagText;
        private final TextView profitText;
        private final ImageView qrcodeImage;

        GoodsHolder(View view) {
            super(view);
            goodsLayout = view.findViewById(R.id.goods_sell_layout);
            goodsImage = view.findViewById(R.id.imv_image);
            nameText = view.findViewById(R.id.tv_name);
            priceText = view.findViewById(R.id.tv_price);
            flagText = view.findViewById(R.id.tv_flag);
            profitText = view.findViewById(R.id.tv_profit);
            qrcodeImage = view.findViewById(R.id.imv_qrcode);
            goodsLayout.setOnClickListener(this);
            qrcodeImage.setOnClickListener(this);
        }

        void bind(SellGoodsItem item) {
            // A 4 dp radius is converted to pixels for the device density and applied to all four
            // corners of the thumbnail.
            int cornerSize = CommonUtils.dp2px(activity, 4.0F);
            ImageLoader2.loadUrlWithCorners(activity, UrlUtils.formatUrl(item.getImageUrl()), goodsImage, R.drawable.placeholderid,
                    cornerSize, cornerSize, cornerSize, cornerSize);
            nameText.setText(item.getSkuName());
            // An empty price shows a no-quote label instead of a bare "¥"; a price of "99.00"
            // shows as "¥99.00".
            priceText.setText(TextUtils.isEmpty(item.getJdPrice()) ? "暂无报价" : "¥" + item.getJdPrice());
            // When hidden, the commission view goes INVISIBLE rather than GONE, so it keeps its
            // space while the flag text shows the mask.
            if (item.isShowSensitive()) {
                flagText.setText("佣金：");
                profitText.setText("¥" + item.getWlCommissionPrice());
                profitText.setVisibility(View.VISIBLE);
            } else {
                flagText.setText("*******");
                profitText.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is NO_POSITION while a row is being removed or before layout
            // catches up; such taps are dropped rather than passed on as -1.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
