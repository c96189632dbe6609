/*
 * Empties the base fragment's initView and initData hooks and adds refreshFragment, which forwards
 * to the base's refreshData.
 */
package com.nordarex.qipei.diqin.base;

import com.nordarex.qipei.base.BaseFragment;

/**
 * Base of the field-visit fragments. They build their views in onCreateView, so the base's set-up
 * hooks have nothing to do.
 */
public abstract class DQBaseFragment extends BaseFragment {

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    /** Reloads the fragment's data. */
    protected void refreshFragment() {
        refreshData();
    }
}
