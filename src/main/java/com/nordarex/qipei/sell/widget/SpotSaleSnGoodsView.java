/*
 * Shows a product found by SN scan, with a count of selected SN codes and two buttons. The
 * positive button recounts the selected flags in the SN list of the bean held in goodsBean and
 * writes the total to the count text. It notifies the listener only when that total is above zero.
 * The negative button goes straight to the listener.
 */
package com.nordarex.qipei.sell.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.MessageUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.sell.bean.SpotSaleAddedGoodsBean;
import com.nordarex.qipei.sell.bean.SpotSaleGoodsSnBean;
import com.nordarex.qipei.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描SN
 */

public class SpotSaleSnGoodsView extends LinearLayout implements View.OnClickListener {

    private Context context;

    private ImageView goodsImage;

    private TextView goodsTag, goodsTitle, goodsPrice, snCountText,
            skuText;

    private LinearLayout snListLayout, snList;

    private Button negativeBtn, positiveBtn;

    private SpotSaleAddedGoodsBean goodsBean;

    private ArrayList<SpotSaleGoodsSnItemView> snViews = new ArrayList<>();

    /**
     * Optional. When it is null, the buttons do nothing beyond the zero-count toast.
     */
    private SnGoodsActionListener listener;

    /**
     * Only the constructors taking an AttributeSet exist, so the view cannot be created with a
     * bare Context in code.
     */
    public SpotSaleSnGoodsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SpotSaleSnGoodsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_spot_sale_sn_goods, this);
        goodsImage = (ImageView) findViewById(R.id.goods_image);
        goodsTag = (TextView) findViewById(R.id.goods_tag);
        goodsTitle = (TextView) findViewById(R.id.goods_title);
        skuText = (TextView) findViewById(R.id.sku_num);
        goodsPrice = (TextView) findViewById(R.id.goods_price);
        snCountText = (TextView) findViewById(R.id.sn_count);
        snListLayout = (LinearLayout) findViewById(R.id.sn_list_layout);
        snList = (LinearLayout) findViewById(R.id.sn_list);
        negativeBtn = (Button) findViewById(R.id.negative_btn);
        positiveBtn = (Button) findViewById(R.id.positive_btn);

        ClickUtils.setOnClick(negativeBtn, this);
        ClickUtils.setOnClick(positiveBtn, this);
    }

    public SpotSaleAddedGoodsBean getData() {
        return goodsBean;
    }

    /**
     * Counts bean flags rather than view states. A null bean or null list counts as 0.
     */
    private int updateSnCount() {
        int count = 0;
        if (goodsBean != null) {
            List<SpotSaleGoodsSnBean> snBeans = goodsBean.getGoodsSnList();
            if (snBeans != null) {
                for (int i = 0; i < snBeans.size(); i++) {
                    if (snBeans.get(i).isSelected()) {
                        count++;
                    }
                }
            }
        }
        // Every call refreshes the displayed total, including when it is zero.
        snCountText.setText("共" + count + "件");
        return count;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.negative_btn:
                if (listener != null) {
                    listener.onAction(v.getId());
                }
                break;
            case R.id.positive_btn:
                // 收集信息
                int currentAddCount = updateSnCount();
                if (currentAddCount == 0) {
                    MessageUtils.showToast(context, "请勾选要加车的SN商品");
                } else {
                    if (listener != null) {
                        listener.onAction(v.getId());
                    }
                }
                break;
        }
    }

    public void setItemClickListener(SnGoodsActionListener listener) {
        this.listener = listener;
    }

    public interface SnGoodsActionListener {
        void onAction(int id);
    }
}
