/*
 * Shows the goods handed in through the intent as a list, followed by one blank item that the
 * adapter renders as the code. Unlike the mini-app page, everything comes from the intent and no
 * request is made.
 */
package com.nordarex.qipei.emergency.share;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.emergency.share.adapter.ShareGoodsQrcodeAdapter;
import com.nordarex.qipei.emergency.share.bean.ShareGoodsRNBean;

import java.util.ArrayList;

/**
 * 二维码分享页: 分享的商品列表, 最后一项为二维码
 */
public class ShareQrCodeActivity extends BaseActivity {

    private static final String EXTRA_GOODS = "goodsList";

    private RecyclerView goodsRecycler;

    /**
     * The goods cross to the page as a Serializable extra under EXTRA_GOODS, which initData reads
     * back with the same key.
     */
    public static void start(Activity activity, ArrayList<ShareGoodsRNBean> goodsList) {
        Intent intent = new Intent(activity, ShareQrCodeActivity.class);
        intent.putExtra(EXTRA_GOODS, goodsList);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_share_qrcode;
    }

    @Override
    protected void initView() {
        setNavigationTitle(R.string.share_qrcode_title);
        goodsRecycler = findViewById(R.id.rv_share_qrcode);
        goodsRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        // Copying first means that appending the blank item leaves the list taken from the intent
        // unchanged.
        ArrayList<ShareGoodsRNBean> items =
                new ArrayList<>((ArrayList<ShareGoodsRNBean>) getIntent().getSerializableExtra(EXTRA_GOODS));
        // the adapter shows the last item as the code
        items.add(new ShareGoodsRNBean());
        goodsRecycler.setAdapter(new ShareGoodsQrcodeAdapter(this, items));
    }
}
