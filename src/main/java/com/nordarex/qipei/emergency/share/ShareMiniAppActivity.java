/*
 * Receives the goods list through a serializable extra and copies it, then asks
 * ShareQrcodePresenter for the shop's code. The list is drawn only once the presenter calls back
 * through the ShareListener methods. On success, a blank trailing item is appended, and the
 * adapter also gets the first goods item's name and the shop name and address from LoginHelper. On
 * failure, the message is toasted and no adapter is set.
 */
package com.nordarex.qipei.emergency.share;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.emergency.share.adapter.ShareGoodsMiniAppAdapter;
import com.nordarex.qipei.emergency.share.bean.ShareGoodsRNBean;
import com.nordarex.qipei.emergency.share.bean.ShareMiniAppIconBean;
import com.nordarex.qipei.emergency.share.mvp.contract.ShareCallbacks;
import com.nordarex.qipei.emergency.share.mvp.presenter.ShareQrcodePresenter;
import com.nordarex.qipei.utils.LoginHelper;
import com.obsarix.bdcodehelper.util.MessageUtils;

import java.util.ArrayList;

/**
 * 小程序分享页: 分享的商品列表, 最后一项为门店的小程序码(shop_qrcode)及门店名称、地址
 */
public class ShareMiniAppActivity extends BaseActivity implements ShareCallbacks.ShareListener {

    private static final String EXTRA_GOODS = "goodsList";

    private RecyclerView goodsRecycler;
    /**
     * Holds only the real goods; the blank trailing item is added to a further copy, never to this
     * list.
     */
    private ArrayList<ShareGoodsRNBean> goodsList;

    /**
     * The list travels as a Serializable extra, so ShareGoodsRNBean has to stay Serializable.
     */
    public static void start(Activity activity, ArrayList<ShareGoodsRNBean> goodsList) {
        Intent intent = new Intent(activity, ShareMiniAppActivity.class);
        intent.putExtra(EXTRA_GOODS, goodsList);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_share_miniapp;
    }

    @Override
    protected void initView() {
        setNavigationTitle(R.string.share_miniapp_title);
        goodsRecycler = findViewById(R.id.rv_share_miniapp);
        goodsRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        goodsList = new ArrayList<>((ArrayList<ShareGoodsRNBean>) getIntent().getSerializableExtra(EXTRA_GOODS));
        // With this activity as listener, the presenter answers through onIconReceived or
        // onIconError.
        new ShareQrcodePresenter(this, this).loadShopQrcode();
    }

    @Override
    public void onIconReceived(ShareMiniAppIconBean.DataBean bean) {
        // the adapter shows the last item as the shop's code
        ArrayList<ShareGoodsRNBean> items = new ArrayList<>(goodsList);
        items.add(new ShareGoodsRNBean());
        // The title text comes from the first goods item, so goodsList needs at least one entry;
        // EmergencyShareHelper starts this page only after checking that its list is non-empty.
        goodsRecycler.setAdapter(new ShareGoodsMiniAppAdapter(this, items, goodsList.get(0).getSkuName(),
                LoginHelper.getShopName(), LoginHelper.getShopAddress()));
    }

    @Override
    public void onIconError(String msg) {
        MessageUtils.showToast(this, msg);
    }
}
