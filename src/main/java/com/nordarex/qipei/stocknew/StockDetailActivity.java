/*
 * Goods detail screen filled entirely from intent extras. start copies five fields of a
 * StockGoodsBean into the intent, and initData reads them back by the same keys to fill the image,
 * name, price and two stock counts. The keys in both methods must match.
 */
package com.nordarex.qipei.stocknew;

import app.image.ImageLoader2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.PriceUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.stocknew.bean.StockGoodsBean;

import java.math.BigDecimal;

/**
 * 库存商品详情: 图片、名称、价格、总库存、可用库存
 */
public class StockDetailActivity extends BaseActivity {

    /**
     * goodsBean must be non-null, since its getters run before the activity is started.
     */
    public static void start(Activity activity, StockGoodsBean goodsBean) {
        Intent intent = new Intent(activity, StockDetailActivity.class);
        // Only these five values cross to the new screen. The bean itself is not passed.
        intent.putExtra("logo", goodsBean.getLogo());
        intent.putExtra("skuName", goodsBean.getSkuName());
        intent.putExtra("price", goodsBean.getPrice());
        intent.putExtra("totalQty", goodsBean.getTotalQty());
        intent.putExtra("qtyAvailable", goodsBean.getQtyAvailable());
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.stock_layout_goods_detail;
    }

    @Override
    protected void initView() {
        setNavigationTitle(getString(R.string.stock_goods_detail_title));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        ImageView goodsImage = (ImageView) findViewById(R.id.goods_img);
        String image = intent.getStringExtra("logo");
        // An empty or missing logo leaves the image view as its layout defines it.
        if (!TextUtils.isEmpty(image)) {
            ImageLoader2.loadRoundedUrl(this, image, goodsImage, R.mipmap.stock_placeholderid, R.mipmap.stock_placeholderid, 8);
        }
        ((TextView) findViewById(R.id.goods_name)).setText(intent.getStringExtra("skuName"));
        // The price travels as a String and is parsed into a BigDecimal only when non-empty. An
        // empty price leaves the price view unset.
        String price = intent.getStringExtra("price");
        if (!TextUtils.isEmpty(price)) {
            ((TextView) findViewById(R.id.goods_price)).setText(PriceUtils.formatPrice(new BigDecimal(price)));
        }
        ((TextView) findViewById(R.id.all_stock)).setText(Long.toString(intent.getLongExtra("totalQty", 0)));
        ((TextView) findViewById(R.id.use_stock)).setText(Long.toString(intent.getLongExtra("qtyAvailable", 0)));
    }
}
