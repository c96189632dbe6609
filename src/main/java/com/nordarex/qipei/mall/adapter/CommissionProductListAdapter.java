/*
 * Shows commission products in a RecyclerView list built on BaseRecycleAdapter, with an optional
 * QR-code button and commission label per row. Two flags toggle those parts and rebind all rows,
 * and two setters supply the image prefix and the detail-page prefix. Tapping a row first posts a
 * save-relation request for its sku id and then opens the product's detail page in WebViewActivity
 * with a goods summary built from the row. Tapping the QR icon renders the row's QR code into a
 * dialog.
 */
package com.nordarex.qipei.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader2;
import com.obsarix.bdcodehelper.adapter.BaseCommonHolder;
import com.obsarix.bdcodehelper.adapter.BaseRecycleAdapter;
import com.obsarix.bdcodehelper.util.PriceUtils;
import com.jd.rx_net_login_lib.net.BaseData;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mall.bean.CommissionProductListModel;
import com.nordarex.qipei.mallnew.bean.CommissionGoodsModel;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.widget.dialog.QrCodeDialog;

import java.util.HashMap;
import java.util.List;

/**
 * 佣金界面展示的商品，可显示佣金、二维码
 * Description:佣金商品列表
 */

public class CommissionProductListAdapter extends BaseRecycleAdapter<CommissionProductListModel.ProductListBean.PageListBean> {

    /**
     * Prefixes for the detail-page url and the image paths, set through their setters; an empty
     * image prefix falls back to a fixed default at bind time.
     */
    private String detailBaseUrl = "";
    private String imageBaseUrl = "";
    /**
     * Both parts start visible; their setters call notifyDataSetChanged so rows already shown are
     * redrawn.
     */
    private boolean showQrCode = true;
    private boolean showCommission = true;


    public CommissionProductListAdapter(Context mContext, List<CommissionProductListModel.ProductListBean.PageListBean> mDatas) {
        super(mContext, mDatas);
    }

    /**
     * Inflates the commission goods layout with b_3 as context, without attaching it, and wraps it
     * in MyViewHolder.
     */
    @Override
    public BaseCommonHolder<CommissionProductListModel.ProductListBean.PageListBean> a(ViewGroup parent) {
        View view = LayoutInflater.from(b_3).inflate(R.layout.item_commission_goods, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    public void a(List<CommissionProductListModel.ProductListBean.PageListBean> datas) {
        super.a(datas);

    }

    public void setShowQrCode(boolean showQrCode) {
        this.showQrCode = showQrCode;
        notifyDataSetChanged();
    }

    public void setShowCommission(boolean showCommission) {
        this.showCommission = showCommission;
        notifyDataSetChanged();
    }


    public class MyViewHolder extends BaseCommonHolder<CommissionProductListModel.ProductListBean.PageListBean> {
        ImageView noStockImage;
        ImageView image;
        TextView nameText;
        TextView priceText;
        TextView commissionFlagText;
        TextView commissionPriceText;
        ImageView qrCodeImage;


        public MyViewHolder(View itemView) {
            super(itemView);
            noStockImage = itemView.findViewById(R.id.imv_image_no_stock);
            image = itemView.findViewById(R.id.imv_image);
            nameText = itemView.findViewById(R.id.tv_name);
            priceText = itemView.findViewById(R.id.tv_price);

            commissionFlagText = itemView.findViewById(R.id.tv_commission_flag);
            commissionPriceText = itemView.findViewById(R.id.tv_commission_price);
            qrCodeImage = itemView.findViewById(R.id.imv_code);

        }

        /**
         * Called with each row's item. Listeners are set again on every bind, so a recycled view
         * always acts on the item it currently shows.
         */
        @Override
        public void a(CommissionProductListModel.ProductListBean.PageListBean item) {

            String baseUrl = TextUtils.isEmpty(imageBaseUrl)
                    ? "https://img.shop.example/vip/" : imageBaseUrl;
            String imgUrl = baseUrl + item.getImagePath();
            ImageLoader2.loadUrl(b_3, image, imgUrl, R.drawable.placeholderid, R.drawable.placeholderid);
            nameText.setText(item.getSkuName());
            PriceUtils.setRedPrice(priceText, item.getJdPrice());
            // A stock of exactly 0 shows the no-stock overlay; any other value hides it.
            if (item.getStock() == 0) {
                noStockImage.setVisibility(View.VISIBLE);
            } else {
                noStockImage.setVisibility(View.GONE);
            }
            qrCodeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showQrDialog(item.getSkuName(), item.getQrCode());
                }
            });
            if (showQrCode) {
                qrCodeImage.setVisibility(View.VISIBLE);
            } else {
                qrCodeImage.setVisibility(View.GONE);
            }
            // A prodSource of 3 shows a fixed label with no amount, and other sources show the
            // estimated commission formatted by PriceUtils. Hidden commission views use INVISIBLE,
            // so the row keeps their space.
            if (showCommission) {
                commissionFlagText.setVisibility(View.VISIBLE);
                commissionPriceText.setVisibility(View.VISIBLE);
                if (item.getProdSource()==3){
                    commissionFlagText.setText("临时佣金");
                    commissionPriceText.setText("");
                } else {
                    commissionFlagText.setText("预估佣金:");
                    commissionPriceText.setText(PriceUtils.formatPriceText(item.getCalculateShopCommissionStr()));
                }

            } else {
                commissionFlagText.setVisibility(View.INVISIBLE);
                commissionPriceText.setVisibility(View.INVISIBLE);
            }
            // saveSkuRelation runs asynchronously, so the detail page opens without waiting for
            // it. The url is detailBaseUrl followed by the sku id and .html; sharing is enabled,
            // and the bean carries a goods summary with id, image path, name and price.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveSkuRelation(item.getSkuid());//保存商品关联关系
                    String url = detailBaseUrl + item.getSkuid() + ".html";

                    AppToH5Bean appToH5Bean = new AppToH5Bean();
                    appToH5Bean.setUrl(url);
                    appToH5Bean.setShowShareBtn(true);
                    CommissionGoodsModel.PageListBean goodsInfoBean = new CommissionGoodsModel.PageListBean();
                    goodsInfoBean.setSkuid(item.getSkuid());
                    goodsInfoBean.setImagePath(item.getImagePath());
                    goodsInfoBean.setName(item.getSkuName());
                    goodsInfoBean.setPrice(item.getJdPrice());
                    appToH5Bean.setListBean(goodsInfoBean);

                    // The title comes from the product_detail string. With CLEAR_TOP and
                    // SINGLE_TOP, an existing WebViewActivity in the task is brought forward and
                    // the activities above it are cleared, rather than a new one being stacked.
                    appToH5Bean.setTitle(b_3.getString(R.string.product_detail));
                    // Requires b_3 to be an Activity; the cast throws otherwise.
                    WebViewActivity.startHiddenBars((Activity) b_3, appToH5Bean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, false);
                }
            });
        }


    }

    /**
     * Unlike the show flags, these setters do not refresh the list. The image prefix therefore
     * applies only to rows bound later, while the detail prefix is read at tap time and applies at
     * once.
     */
    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }

    public void setDetailBaseUrl(String detailBaseUrl) {
        this.detailBaseUrl = detailBaseUrl;
    }


    /**
     * Renders qrCode into a bitmap with ImageLoader2.generateQrBitmap and shows it with the
     * product name in a QrCodeDialog.
     */
    private void showQrDialog(String productName, String qrCode) {
        Bitmap qrBitmap = ImageLoader2.generateQrBitmap(qrCode,500);
        new QrCodeDialog(b_3).showQrCode(productName, qrBitmap);
    }

    /**
     * 保存商品关联关系
     */
    private void saveSkuRelation(String  skuId){
        // Creates the service for "wjproduct" and sends a one-entry skuId map, serialized to JSON,
        // under the saveSkuRelation action, with loading shown through LoadingTransformer. Success
        // goes to an empty handleResult and failure only prints the stack trace, so the outcome
        // never reaches the caller.
        RetailApiService apiService=com.jd.rx_net_login_lib.net.ServiceFactory.createService(RetailApiService.class, "wjproduct");
        // Initial capacity 1 because the map holds only the sku id.
        HashMap<String, String> params = new HashMap<>(1);
        params.put("skuId",skuId);
        apiService.submitActionEight("wjproduct.commission.saveSkuRelation", com.jd.rx_net_login_lib.util.JsonUtils.toJson(params).toString())
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(b_3))
                .subscribe(new RequestObserver(b_3,null,false,true) {
                    @Override
                    public void onSuccess(Object o) {
                       handleResult((BaseData)o);
                    }

                    public void handleResult(BaseData data) {

                    }

                    @Override
                    public void onFail(Throwable t) {
                        t.printStackTrace();
                    }
                });
    }
}
