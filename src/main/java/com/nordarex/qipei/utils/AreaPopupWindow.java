/*
 * Popup list of area names built from the given areas and shown below an anchor view. A tap
 * records a choice, closes the popup and reports that area. Every dismissal passes through the
 * dismiss listener, which reports a cancel only when no area was chosen, so a tap yields
 * onAreaSelected and never onCancel as well.
 */
package com.nordarex.qipei.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nordarex.qipei.bean.AddressAreaListBean;
import com.nordarex.qipei.fragment.MyStoreFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of one area level's areas under the store list's tabs: a tap reports the area, dismissing
 * without a choice reports a cancel.
 */
public class AreaPopupWindow extends PopupWindow {

    /**
     * Never reset to false, so once an area is chosen this window reports no cancel on any later
     * dismissal.
     */
    private boolean chosen;

    public AreaPopupWindow(Context context, View anchor, final List<AddressAreaListBean.DataBean> areas,
                           final MyStoreFragment.AreaSelectListener listener) {
        super(context);
        List<String> names = new ArrayList<>();
        // Names keep the order of areas, so a list position maps straight back to
        // areas.get(position).
        for (AddressAreaListBean.DataBean area : areas) {
            names.add(area.getAreaName());
        }
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Must be set before dismiss(), because the dismiss listener reads it. Without it,
                // a tap would also report a cancel.
                chosen = true;
                dismiss();
                // The selection is reported after the popup has closed.
                listener.onAreaSelected(areas.get(position));
            }
        });
        setContentView(listView);
        // Matches the anchor's width once it has been laid out. An anchor with width 0 gives a
        // full-width popup.
        setWidth(anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets a tap outside or the back key close the
        // popup, which then reports a cancel.
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set so outside touches can dismiss the popup. Being
        // transparent, it leaves the list's white as the only visible fill.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!chosen) {
                    listener.onCancel();
                }
            }
        });
    }

    public void show(View anchor) {
        // Shows below the given anchor. The width was already fixed from the constructor's anchor.
        showAsDropDown(anchor);
    }
}
