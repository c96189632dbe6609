/*
 * Fills in the web tab's page bean before the web fragment starts up. The type of the "model"
 * argument picks which subclass hook runs: spot stock or price difference. The hook gets the whole
 * arguments Bundle and writes "data" into it.
 */
package com.nordarex.qipei.mall.fragment;

import android.os.Bundle;

import com.nordarex.qipei.bean.ProductChaJiaDetailModel;
import com.nordarex.qipei.bean.ProductKuCunDetailModel;
import com.nordarex.qipei.h5.WebViewFragment;

/**
 * A product-detail tab that shows an H5 page: before the page loads, the subclass turns the
 * product model in the arguments ("model", spot stock or price difference) into the page bean
 * under "data".
 */
public abstract class BaseProductWebFragment extends WebViewFragment {

    @Override
    public void initData() {
        // With no arguments, or a model of neither type, no hook runs and super.initData gets the
        // arguments unchanged.
        Bundle arguments = getArguments();
        if (arguments != null) {
            Object model = arguments.getSerializable("model");
            if (model instanceof ProductKuCunDetailModel) {
                putKuCunData(arguments);
            } else if (model instanceof ProductChaJiaDetailModel) {
                putChaJiaData(arguments);
            }
        }
        // This runs after the hook, so any "data" it wrote is already in the arguments.
        super.initData();
    }

    /**
     * The Bundle is the fragment's own arguments; the hook reads "model" from it and writes "data"
     * back.
     */
    protected abstract void putKuCunData(Bundle model);

    protected abstract void putChaJiaData(Bundle model);
}
