/*
 * Adapts the scanned prototype beans to list rows. The holder binds the image, name, SKU id,
 * serial number and two prices for each bean. A long press swaps the image for a delete button,
 * and a tap swaps it back. Deleting removes the bean from a_5 and reports that list to
 * PrototypeScanActivity.showScannedItems, which updates the count, the next button and the list
 * height.
 */
package com.nordarex.qipei.purchase.prototype.scan.activity;

import app.image.ImageLoader2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.BaseCommonHolder;
import com.obsarix.bdcodehelper.adapter.BaseRecycleAdapter;
import com.obsarix.bdcodehelper.util.PriceUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.purchase.prototype.bean.PrototypeInfoBean;

import java.lang.ref.WeakReference;
import java.util.List;

public class ScanGoodsAdapter extends BaseRecycleAdapter<PrototypeInfoBean> {
    /**
     * Held weakly so the adapter does not keep the context reachable; get() can return null and is
     * checked before use.
     */
    private WeakReference activityRef;
    /**
     * Set by the activity before rows are bound; read on every bind to build the image URL.
     */
    private String imagePrefix = "";

    public ScanGoodsAdapter(Context context) {
        super(context);
        activityRef = new WeakReference(context);
    }

    @Override
    public BaseCommonHolder<PrototypeInfoBean> a(ViewGroup parent) {
        // Inflated with attachToRoot false, so the row is not added to the parent here; the
        // RecyclerView attaches it.
        View itemView = LayoutInflater.from(b_3)
                .inflate(R.layout.item_scan_list, parent, false);
        return new ScanGoodsAdapter.ScanGoodsViewHolder(itemView);
    }

    @Override
    public void a(List<PrototypeInfoBean> items) {
        super.a(items);
    }

    public class ScanGoodsViewHolder extends BaseCommonHolder<PrototypeInfoBean> {

        ImageView scanImage;
        LinearLayout detailsLayout;
        TextView goodsName;
        TextView skuIdText;
        TextView serialNumberText;
        TextView reelTimePriceText;
        TextView basePriceText;
        TextView deleteButton;
        View rootView;

        public ScanGoodsViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            scanImage = (ImageView) itemView.findViewById(R.id.scan_item_scan_image);
            detailsLayout = (LinearLayout) itemView.findViewById(R.id.scan_item_goods_details_ll);
            goodsName = (TextView) itemView.findViewById(R.id.scan_item_goods_name_tv);
            skuIdText = (TextView) itemView.findViewById(R.id.scan_item_sku_id_tv);
            serialNumberText = (TextView) itemView.findViewById(R.id.scan_item_serial_number);
            reelTimePriceText = (TextView) itemView.findViewById(R.id.scan_item_reel_time_price);
            basePriceText = (TextView) itemView.findViewById(R.id.scan_item_base_price);
            deleteButton = (TextView) itemView.findViewById(R.id.scan_item_delete_btn);
        }

        @Override
        public void a(final PrototypeInfoBean dateBean) {
            // The prefix is prepended as it is, and an empty one falls back to "http".
            String imageUrl = TextUtils.isEmpty(imagePrefix) ? "http" : imagePrefix;
            imageUrl = imageUrl + dateBean.getImgUrl();
            ImageLoader2.loadUrlWithCorners(b_3, imageUrl, scanImage, R.drawable.placeholderid, 4.0F, 4.0F, 4.0F, 4.0F);

            goodsName.setText(dateBean.getSkuName());
            skuIdText.setText(String.valueOf(dateBean.getSkuId()));
            serialNumberText.setText(dateBean.getSerialNum());
            // Each price is converted to a double and then formatted with a currency symbol.
            reelTimePriceText.setText(PriceUtils.formatPriceWithSymbol(dateBean.getOrderPrice().doubleValue()));
            basePriceText.setText(PriceUtils.formatPriceWithSymbol(dateBean.getBasePrice().doubleValue()));

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this bean, so the click removes exactly the bound item
                    // even after the rows shift.
                    a_5.remove(dateBean);
                    if (activityRef.get() != null) {
                        PrototypeScanActivity activity = (PrototypeScanActivity) activityRef.get();
                        if (activity instanceof PrototypeScanActivity) {
                            // Passing a_5 makes the activity's scannedItems this same list, which
                            // keeps the count, the next button and the list height in step with
                            // the rows.
                            activity.showScannedItems(a_5);
                        }
                    }
                }
            });

            // 长按显示删除按钮
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the regular click listener does
                    // not also fire.
                    scanImage.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.VISIBLE);
                    return true;
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteButton.getVisibility() == View.VISIBLE) {
                        scanImage.setVisibility(View.VISIBLE);
                        deleteButton.setVisibility(View.GONE);
                    }
                }
            });

            // Reset on every bind because holders are reused. Without it, a row recycled after a
            // long press would show the delete button for a different item.
            scanImage.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
        }

    }

    public void setImagePrefix(String imagePrefix) {
        this.imagePrefix = imagePrefix;
    }
}
