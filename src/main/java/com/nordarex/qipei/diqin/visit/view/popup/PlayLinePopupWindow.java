/*
 * Builds the menu once in the constructor and wires its two click targets to listeners the caller
 * passes in; the caller then shows or hides the add row and shows the window under an anchor.
 */
package com.nordarex.qipei.diqin.visit.view.popup;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.utils.DrawableUtils;

/**
 * The add menu of the visit plan screen: an "add plan" row under the title bar over a dimmed
 * area; a tap on the dimmed area goes to the dismiss listener.
 */
public class PlayLinePopupWindow extends PopupWindow {

    private final View addPlanLine;

    public PlayLinePopupWindow(Context context, View.OnClickListener addPlanListener, View.OnClickListener dismissListener) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.visit_add_plan_popwin, null);
        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(DrawableUtils.getColorDrawable(R.color.transparent_all));
        addPlanLine = contentView.findViewById(R.id.tv_pop_add_plan);
        // The popup does not dismiss itself on these taps; closing is left to the listeners passed
        // in.
        addPlanLine.setOnClickListener(addPlanListener);
        contentView.findViewById(R.id.add_plan_pop_view).setOnClickListener(dismissListener);
    }

    public void setAddPlanVisible(boolean visible) {
        // GONE frees the row's space instead of leaving a blank gap.
        addPlanLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows the menu from the anchor's bottom to the bottom of the screen. */
    public void showBelow(View anchor) {
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        // Replaces the constructor's MATCH_PARENT height with the screen height minus the anchor's
        // bottom on screen, e.g. 1920 - 200 = 1720 pixels, so the window ends at the screen's
        // bottom edge.
        setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        showAsDropDown(anchor);
    }
}
