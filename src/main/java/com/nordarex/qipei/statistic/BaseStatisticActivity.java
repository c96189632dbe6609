/*
 * Gives the statistic activities a Tracker whose two calls only switch BaseActivity's no-data
 * view. The arguments passed to track are ignored.
 */
package com.nordarex.qipei.statistic;

import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.statistic.tracking.Tracker;

/**
 * Base of the statistic screens; as in the statistic fragments, the Tracker callbacks toggle the
 * shared no-data view: track shows it, flush hides it.
 */
public abstract class BaseStatisticActivity extends BaseActivity implements Tracker {

    @Override
    public void track(Object... args) {
        showNoData();
    }

    @Override
    public void flush() {
        hideNoData();
    }
}
