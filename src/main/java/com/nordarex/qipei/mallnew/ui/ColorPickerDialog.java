/*
 * Lists a fixed palette of 24 named colours in a full-window dialog and reports the chosen name.
 * The constructor builds the views, fills a ColorAdapter from buildColorList, then binds the
 * listeners. Tapping a row looks up that position in the adapter, passes the entry's colorName
 * (not its colorValue) to the optional listener and dismisses. The close view, unhandled backdrop
 * taps and touches outside the window all close the dialog without a selection.
 */
package com.nordarex.qipei.mallnew.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.mallnew.adapter.ColorAdapter;
import com.nordarex.qipei.mallnew.adapter.ColorAdapter.ColorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 颜色选择弹窗
 */
public class ColorPickerDialog extends Dialog {

    /**
     * Receives the display name of the picked colour, such as 红色 for the first row.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(String color);
    }

    private ListView listView;
    private TextView titleView;
    private TextView closeView;
    private ColorAdapter adapter;
    private OnColorSelectedListener listener;

    /**
     * initViews must run before initAdapter and bindListeners, because both use listView, and
     * bindListeners also uses closeView.
     */
    public ColorPickerDialog(@NonNull Context context) {
        super(context, R.style.ActionNormalDialogStyle);
        setContentView(R.layout.dialog_bottom_color);
        configureWindow();
        initViews();
        initAdapter();
        bindListeners();
    }

    private void initAdapter() {
        // The adapter is created once per dialog, and it is what dispatchColorSelected reads when
        // it maps a clicked position to an entry.
        adapter = new ColorAdapter(buildColorList());
        listView.setAdapter(adapter);
    }

    /**
     * The order of the list sets each row's position, and the click handler turns that position
     * back into an entry. Position 0 reports 红色 and position 23 reports 黑色, so inserting or
     * reordering entries changes what each row reports.
     */
    private List<ColorInfo> buildColorList() {
        List<ColorInfo> list = new ArrayList<>();
        // Each entry is a new ColorInfo; reusing one instance would leave every row pointing at
        // the last values assigned.
        ColorInfo info = new ColorInfo();
        info.colorValue = "#FE0300"; info.colorName = "红色"; list.add(info);
        info = new ColorInfo(); info.colorValue = "#960400"; info.colorName = "深红色"; list.add(info);
        info = new ColorInfo(); info.colorValue = "#FF9800"; info.colorName = "橙色"; list.add(info);
        info = new ColorInfo(); info.colorValue = "#FEFF00"; info.colorName = "黄色"; list.add(info);
        info = new ColorInfo(); info.colorValue = "#FEFE99"; info.colorName = "浅黄色"; list.add(info);
        info = new ColorInfo(); info.colorValue = "#66CC33"; info.colorName = "草绿色"; list.add(info);
        info = new ColorInfo(); info.colorValue = "#339932"; info.colorName = "绿色"; list.add(info);
        info = new ColorInfo(); info.colorValue = "#0099FC"; info.colorName = "浅蓝色"; list.add(info);
        info = new ColorInfo(); info.colorValue = "#0034CE"; info.colorName = "蓝色"; list.add(info);
        info = new ColorInfo(); info.colorValue = "#050066"; info.colorName = "深蓝色"; list.add(info);
        info = new ColorInfo(); info.colorValue = "#CE99FD"; info.colorName = "浅紫色"; list.add(info);
        info = new ColorInfo(); info.colorValue = "#660067"; info.colorName = "紫色"; list.add(info);
        info = new ColorInfo(); info.colorValue = "#FE6664"; info.colorName = "玫瑰红色"; list.add(info);
        info = new ColorInfo(); info.colorValue = "#FF0266"; info.colorName = "粉红色"; list.add(info);
        info = new ColorInfo(); info.colorValue = "#CCCB67"; info.colorName = "卡其色"; list.add(info);
        info = new ColorInfo(); info.colorValue = "#996503"; info.colorName = "茶色"; list.add(info);
        info = new ColorInfo(); info.colorValue = "#663200"; info.colorName = "褐色"; list.add(info);
        info = new ColorInfo(); info.colorValue = "#336600"; info.colorName = "军绿色"; list.add(info);
        info = new ColorInfo(); info.colorValue = "#CCFFFF"; info.colorName = "天蓝色"; list.add(info);
        info = new ColorInfo(); info.colorValue = "#CCFF00"; info.colorName = "荧光色"; list.add(info);
        info = new ColorInfo(); info.colorValue = "#F7F7F7"; info.colorName = "白色"; list.add(info);
        info = new ColorInfo(); info.colorValue = "#CCCCCC"; info.colorName = "浅灰色"; list.add(info);
        info = new ColorInfo(); info.colorValue = "#666666"; info.colorName = "灰色"; list.add(info);
        info = new ColorInfo(); info.colorValue = "#000000"; info.colorName = "黑色"; list.add(info);
        return list;
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The colour is dispatched before dismissing, so the listener runs while the
                // dialog is still showing.
                dispatchColorSelected(position);
                dismiss();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Clicks that no row or button consumes reach the content root and dismiss.
        getWindow().getDecorView().findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Resolves the clicked position through the adapter and sends only the name field; with no
     * listener set, the tap just closes the dialog.
     */
    private void dispatchColorSelected(int position) {
        if (listener != null) {
            listener.onColorSelected(adapter.getColorItem(position).colorName);
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.show_title_tv);
        listView = (ListView) findViewById(R.id.show_content_lv);
        closeView = (TextView) findViewById(R.id.show_close_tv);
    }

    private void configureWindow() {
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(getWindow().getAttributes());
        setCancelable(true);
        // Unlike the filter dialogs, this one also cancels on touches outside its window bounds.
        setCanceledOnTouchOutside(true);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Has no effect when the layout lacks the title view.
     */
    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
