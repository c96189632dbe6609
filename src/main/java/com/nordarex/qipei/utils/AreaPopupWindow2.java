/*
 * Adapts the staff list's AreaSelectCallback to the AreaSelectListener the base popup expects,
 * forwarding each event unchanged.
 */
package com.nordarex.qipei.utils;

import android.content.Context;
import android.view.View;

import com.nordarex.qipei.bean.AddressAreaListBean;
import com.nordarex.qipei.fragment.MyStoreFragment;
import com.nordarex.qipei.fragment.StaffStoreFragment;

import java.util.List;

/**
 * The area drop-down of the staff store list: AreaPopupWindow reporting to the staff list's callback.
 */
public class AreaPopupWindow2 extends AreaPopupWindow {

    public AreaPopupWindow2(Context context, View anchor, List<AddressAreaListBean.DataBean> areas,
                            final StaffStoreFragment.AreaSelectCallback callback) {
        // The anonymous listener only forwards, so the base class's rules hold: a tap gives
        // onAreaSelected, and any other dismissal gives onCancel.
        super(context, anchor, areas, new MyStoreFragment.AreaSelectListener() {
            @Override
            public void onAreaSelected(AddressAreaListBean.DataBean areaBean) {
                // callback must be non-null, since it is called with no check.
                callback.onAreaSelected(areaBean);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }
}
