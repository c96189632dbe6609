/*
 * Builds a full-width popup whose content is a white column of option rows above a translucent
 * shade. Each show measures the room below the anchor, rebuilds the rows from the caller's
 * ItemBean list, and drops the popup beneath the anchor. A row tap rewrites the selected flag on
 * every item in that shared list, so the colouring carries over to the next show. The window
 * itself stays open after a row tap, and tapping the shade dismisses it.
 */
package com.nordarex.qipei.diqin.visittask.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordarex.qipei.diqin.visit.entity.ItemBean;

import java.util.List;

/**
 * A drop-down list of filter options under its anchor; the chosen option is blue. A tap marks the
 * option chosen and hands its type, index and text to the listener, which closes the window.
 */
public class OptionPopupWindow extends PopupWindow {

    public interface OptionSelectListener {
        void onOptionSelected(int type, int index, String item);
    }

    private final Context context;
    private final int type;
    /**
     * The caller's list is held by reference, so the selected flags written on a tap are also
     * visible to the caller.
     */
    private final List<ItemBean> items;
    private final OptionSelectListener listener;
    /**
     * Holds the option rows; it is emptied and refilled on every show.
     */
    private final LinearLayout listLayout;

    public OptionPopupWindow(Context context, int type, List<ItemBean> items, OptionSelectListener listener) {
        super(context);
        this.context = context;
        this.type = type;
        this.items = items;
        this.listener = listener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.setBackgroundColor(Color.WHITE);
        root.addView(listLayout);
        View shade = new View(context);
        // This colour is black at alpha 0x66 (102 of 255, about 40%), which dims whatever lies
        // under the popup.
        shade.setBackgroundColor(0x66000000);
        shade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The shade takes all the height left after the list, so a tap anywhere below the last
        // option lands on it and dismisses the popup.
        root.addView(shade, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes input focus while it is shown.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(View anchor) {
        // The rows are rebuilt before each show, so their colours follow the latest selected flags
        // in items.
        fillOptions();
        // the shade fills the screen below the anchor (a full-screen height would cover the anchor)
        Rect frame = new Rect();
        anchor.getWindowVisibleDisplayFrame(frame);
        int[] at = new int[2];
        anchor.getLocationOnScreen(at);
        // Example: with a visible frame bottom of 1920, the anchor's top at 300 and its height
        // 120, the popup is 1920 - 300 - 120 = 1500 tall.
        setHeight(frame.bottom - at[1] - anchor.getHeight());
        showAsDropDown(anchor);
    }

    private void fillOptions() {
        listLayout.removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            final ItemBean item = items.get(i);
            TextView option = new TextView(context);
            option.setText(item.getName());
            option.setTextSize(14);
            option.setGravity(Gravity.CENTER_VERTICAL);
            // Padding is 16dp on the sides and 12dp at top and bottom, converted by density; at
            // density 3 that is 48 and 36 px, truncated by the int cast.
            option.setPadding((int) (16 * density), (int) (12 * density), (int) (16 * density), (int) (12 * density));
            // The colour is fixed when the row is built, so a tap does not recolour any row until
            // the next fill.
            option.setTextColor(item.isSelected() ? 0xFF4C94FB : 0xFF2E2D2D);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exactly one item ends up selected, because identity comparison picks the
                    // tapped bean even when two items share a name.
                    for (ItemBean other : items) {
                        other.setSelected(other == item);
                    }
                    // With a null listener, a tap still updates the selection but reports nothing.
                    if (listener != null) {
                        listener.onOptionSelected(type, index, item.getName());
                    }
                }
            });
            listLayout.addView(option, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
