/*
 * Builds the detail tab's page bean from the product model in the arguments. The sku id is taken
 * from the spot stock or price difference model. The tab then gets an item page address made from
 * ITEM_URL, the sku id and ".html".
 */
package com.nordarex.qipei.mall.fragment;

import android.os.Bundle;

import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.ProductChaJiaDetailModel;
import com.nordarex.qipei.bean.ProductKuCunDetailModel;

/**
 * The "详情" tab: turns the model in the arguments into an AppToH5Bean under "data" holding the
 * product's item page (the page HomeShopFragment opens for a sku).
 */
public class ProductDetailFragment extends BaseProductWebFragment {

    private static final String ITEM_URL = "https://item.shop.example/";

    @Override
    protected void putKuCunData(Bundle model) {
        ProductKuCunDetailModel data = (ProductKuCunDetailModel) model.getSerializable("model");
        // Without a model or its detail, nothing is written and "data" keeps whatever it held
        // before.
        if (data != null && data.getDetail() != null) {
            putItemPage(model, data.getDetail().getSkuId());
        }
    }

    @Override
    protected void putChaJiaData(Bundle model) {
        ProductChaJiaDetailModel data = (ProductChaJiaDetailModel) model.getSerializable("model");
        // Each level of detailMsg.item is checked, so a partial answer writes no page.
        if (data != null && data.getDetailMsg() != null && data.getDetailMsg().getItem() != null) {
            putItemPage(model, data.getDetailMsg().getItem().getSkuid());
        }
    }

    private void putItemPage(Bundle model, long skuId) {
        AppToH5Bean bean = new AppToH5Bean();
        // For example, sku 100 gives ITEM_URL followed by "100.html".
        bean.setUrl(ITEM_URL + skuId + ".html");
        model.putSerializable("data", bean);
    }
}
