/*
 * Shows a popup at the bottom of the screen holding a PickerScrollView filled from a string array.
 * On confirm it writes the picker's current string into the target TextView in black 14sp text.
 * The constructor only stores its inputs. show inflates the layout, wires both buttons, loads the
 * picker and then toggles the popup into view, so toggle needs show to have run first. The context
 * must be an Activity, because show uses its decor view as the anchor.
 */
package com.nordarex.qipei.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordarex.qipei.R;

import java.util.ArrayList;
import java.util.List;

public class PickerPopup {

    private PopupWindow popupWindow;
    private Context context;
    private PickerScrollView pickerView;


    private TextView cancelButton;
    private TextView confirmButton;

    private String selectedText;

    private String[] items;
    private List<Pickers> pickers;

    private View popupView;
    private View contentView;

    private int layoutId;
    private TextView targetView;

    public PickerPopup(String[] items, TextView textView, Context context, int layoutId) {
        this.items = items;
        this.targetView = textView;
        this.context = context;
        this.layoutId = layoutId;
    }

    private void setupPickers() {
        pickers = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            // Pairs each item with its one-based index as a string, e.g. {"A","B"} gives ("A","1")
            // and ("B","2").
            pickers.add(new Pickers(items[i], String.valueOf(i + 1)));
        }
        pickerView.setData(pickers);
        // Preselects the first entry, so confirming without scrolling writes items[0].
        pickerView.setSelected(0);
    }

    public void show() {
        contentView = ((Activity) context).getWindow().getDecorView();
        popupView = LayoutInflater.from(context).inflate(R.layout.popupwindow, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        confirmButton = (TextView) popupView.findViewById(R.id.button_confirm);
        cancelButton = (TextView) popupView.findViewById(R.id.button_cancel);
        pickerView = (PickerScrollView) popupView.findViewById(R.id.scrollView);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popupWindow.dismiss();
                // The popup is dismissed before the selection is read, and the text is still taken
                // from the picker view.
                selectedText = pickerView.getmCurrentString();

                targetView.setText(selectedText);
                targetView.setTextColor(context.getResources().getColor(R.color.text_black));
                targetView.setTextSize(14);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });


        setupPickers();
        toggle();
    }


    @SuppressLint("NewApi")
    public void toggle() {
        // Each call to show builds a new PopupWindow, so toggle acts on the most recently built
        // one.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }

}
