/*
 * Gives statistic fragments shared filter fields and a default Tracker behaviour: track shows the
 * base no-data view and flush hides it, and a subclass can override both to switch its own views.
 * View lookups go through mainView. The navigation-bar helpers write the statistics time and the
 * title width through the host activity.
 */
package com.nordarex.qipei.statistic.fragment;

import android.view.View;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.statistic.tracking.Tracker;

public abstract class BaseStatisticFragment extends BaseFragment implements Tracker {
    protected String year;
    protected String indicatorType;
    protected String dateType;
    protected int pageType;
    protected String dateValue;
    protected String statisticsTime;
    protected String indicatorKey;
    protected String timeType;

    @Override protected View findViewById(int id) {
        return mainView.findViewById(id);
    }

    public void onTimeChanged(String dateValue) {

    }

    /**
     * Arguments are ignored; any call just switches to the empty state.
     */
    @Override public void track(Object... args) {
        showNoData();
    }

    @Override public void flush() {
        hideNoData();
    }

    /**
     * 当前页面存在时间选择器为时间选择器的赋值
     *
     * @param timeTitle 时间
     */
    protected void showTimeTitle(String timeTitle) {
        //设置导航栏右文字
        activity.setNavigationRightButton(getString(R.string.bi_statistics_time_title ,timeTitle), null);
        //设置导航栏右边文字的大小和颜色
        activity.setNavigationRightTextProperty(R.color.text_gray, 11);
    }

    /**
     * 修改导航栏标题宽度
     * @param width 标题宽度
     */
    protected void setTitleWidth(int width) {
        //设置导航栏标题的宽度
        activity.setNavigationTitleTvWidth(width);
    }
}
