/*
 * Shows a scanned product with its image, channel tag, name, SKU and price, plus a collapsible
 * list of its SN codes and two buttons. bindGoods clears any previous rows and fills the header
 * from a SpotSaleAddedGoodsBean. When the bean has SN codes, it builds one checkbox row per code
 * and expands the list. The positive button first records which rows are checked into
 * checkedIndexes and notifies the listener only when at least one is checked, so
 * getCheckedIndexList read in that callback matches that press. The negative button goes straight
 * to the listener.
 */
package com.nordarex.qipei.sell.widget;

import app.image.ImageLoader2;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.PriceUtils;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.jd.rx_net_login_lib.net.NetLog;
import com.nordarex.qipei.R;
import com.nordarex.qipei.sell.bean.SpotSaleAddedGoodsBean;
import com.nordarex.qipei.sell.bean.SpotSaleGoodsSnBean;
import com.nordarex.qipei.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
/**
 * 扫描添加
 */

public class SpotSaleScanAddGoodsView extends LinearLayout implements View.OnClickListener {

    private Context context;

    private ImageView goodsImage;

    private TextView goodsTag, goodsTitle, goodsPrice,
            skuText;

    private TextView snSwitch;

    private LinearLayout snListLayout, snList;

    private Button negativeBtn, positiveBtn;

    /**
     * Holds the last bound product. clearSnViews keeps it, and getData returns it.
     */
    private SpotSaleAddedGoodsBean goodsBean;

    /**
     * Row views in the same order as the bean's SN list, so an index here matches the same index
     * there.
     */
    private ArrayList<SpotSaleGoodsSnItemView> snViews = new ArrayList<>();

    /**
     * Filled by collectCheckedSn on each positive press and emptied by clearSnViews.
     */
    private ArrayList<Integer> checkedIndexes = new ArrayList<>();

    private ScanAddGoodsActionListener listener;

    private ScrollView snScrollView;

    public SpotSaleScanAddGoodsView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SpotSaleScanAddGoodsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SpotSaleScanAddGoodsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_spot_sale_scan_add_goods, this);
        goodsImage = (ImageView) findViewById(R.id.goods_image);
        goodsTag = (TextView) findViewById(R.id.goods_tag);
        goodsTitle = (TextView) findViewById(R.id.goods_title);
        skuText = (TextView) findViewById(R.id.sku_num);
        goodsPrice = (TextView) findViewById(R.id.goods_price);
        snSwitch = (TextView) findViewById(R.id.sn_layout_switch);
        snListLayout = (LinearLayout) findViewById(R.id.sn_list_layout);
        snList = (LinearLayout) findViewById(R.id.sn_list);
        negativeBtn = (Button) findViewById(R.id.negative_btn);
        positiveBtn = (Button) findViewById(R.id.positive_btn);
        snScrollView = (ScrollView) findViewById(R.id.scrv_sn);

        ClickUtils.setOnClick(snSwitch, this);
        ClickUtils.setOnClick(negativeBtn, this);
        ClickUtils.setOnClick(positiveBtn, this);
    }

    public void bindGoods(SpotSaleAddedGoodsBean bean, String imageHost) {
        // Clearing first keeps rows from an earlier product from piling up when the view is bound
        // again.
        clearSnViews();

        if (bean != null) {
            goodsBean = bean;
            // The image URL is the host string joined directly with the bean's path, with no
            // separator added.
            ImageLoader2.loadRoundedUrl(context, imageHost + goodsBean.getGoodsImgPath(), goodsImage,
                    R.drawable.placeholderid, R.drawable.placeholderid,
                    6);

            // Only channels 100 and 3 get a visible tag; every other value hides it.
            switch (goodsBean.getChannel()) {
                case 100:
                    goodsTag.setText("示例商城");
                    goodsTag.setVisibility(VISIBLE);
                    break;
                case 3:
                    goodsTag.setText("自采");
                    goodsTag.setVisibility(VISIBLE);
                    break;
                default:
                    goodsTag.setVisibility(GONE);
            }

            goodsTitle.setText(goodsBean.getGoodsName());
            skuText.setText(String.format("SKU:%d", goodsBean.getSkuId()));
            // set price
            PriceUtils.setPriceSpan(goodsPrice, PriceUtils.formatPrice(goodsBean.getGoodsPrice()));

            // With no SN codes, both the list and its toggle are hidden.
            if (goodsBean.getGoodsSnList() != null && goodsBean.getGoodsSnList().size() > 0) {
                setSnList(goodsBean.getGoodsSnList());
                snList.setVisibility(VISIBLE);
                snSwitch.setVisibility(VISIBLE);
            } else {
                snList.setVisibility(GONE);
                snSwitch.setVisibility(GONE);
            }
        }
    }

    public SpotSaleAddedGoodsBean getData() {
        return goodsBean;
    }

    private void setSnList(List<SpotSaleGoodsSnBean> snList) {
        ViewGroup.LayoutParams snLayoutParams = snScrollView.getLayoutParams();
        // Above five codes the scroll area is capped at 225dp so the list scrolls; five or fewer
        // codes wrap their content.
        if (snList != null && snList.size() > 5) {
            snLayoutParams.height = CommonUtils.dp2px(context, 225.0F);
        } else {
            snLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        snScrollView.setLayoutParams(snLayoutParams);

        if (snList != null && snList.size() > 0) {
            for (int i = 0; i < snList.size(); i++) {
                SpotSaleGoodsSnItemView snItemView = new SpotSaleGoodsSnItemView(context);
                // Rows here show checkboxes, not the add-to-cart icon.
                snItemView.setAddCarMode(false);
                snItemView.setData(snList.get(i));
                this.snList.addView(snItemView);
                snViews.add(snItemView);
            }
            // clearSnViews has just hidden the list, so this toggle always leaves it expanded with
            // the collapse label.
            toggleSnList();
        }
    }

    private void toggleSnList() {
        // The count comes from the bean's list, not from snViews, and is 0 if the bean or its list
        // is missing.
        int count = goodsBean != null && goodsBean.getGoodsSnList() != null ? goodsBean.getGoodsSnList().size() : 0;

        // Collapsing writes the total into the label, so 3 codes give a label containing 3.
        // Expanding switches to the collapse text.
        if (snListLayout.getVisibility() == VISIBLE) {
            snSwitch.setText(String.format("共有%d个SN商品", count));
            snListLayout.setVisibility(GONE);
        } else {
            snSwitch.setText("收起");
            snListLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sn_layout_switch:
                toggleSnList();
                break;
            case R.id.negative_btn:
                if (listener != null) {
                    listener.onAction(v.getId());
                }
                break;
            case R.id.positive_btn:
                // 收集信息
                int checkedCount = collectCheckedSn();
                if (checkedCount == 0) {
                    MessageUtils.showToast(context, "请勾选要添加的SN商品");
                } else {
                    if (listener != null) {
                        listener.onAction(v.getId());
                    }
                }
                break;
        }
    }

    /**
     * Returns how many rows are checked, replacing checkedIndexes with each checked row index,
     * in row order.
     */
    private int collectCheckedSn() {
        int checkedCount = 0;
        checkedIndexes.clear();
        NetLog.debug("SpotSaleScanAddGoodsView", "snViews Size:" + snViews.size());
        for (int i = 0; i < snViews.size(); i++) {
            if (snViews.get(i).isSnChecked()) {
                checkedIndexes.add(i);
                checkedCount++;
            }
        }
        return checkedCount;
    }

    public ArrayList<Integer> getCheckedIndexList() {
        return checkedIndexes;
    }

    public void clearSnViews() {
        snList.removeAllViews();
        snListLayout.setVisibility(GONE);
        // Clearing here, and not only in collectCheckedSn, keeps indexes from an earlier product
        // from outliving its rows.
        if (checkedIndexes != null && checkedIndexes.size() > 0) {
            checkedIndexes.clear();
        }
        if (snViews != null && snViews.size() > 0) {
            snViews.clear();
        }
    }

    public void setItemClickListener(ScanAddGoodsActionListener listener) {
        this.listener = listener;
    }

    public interface ScanAddGoodsActionListener {
        void onAction(int id);
    }
}
