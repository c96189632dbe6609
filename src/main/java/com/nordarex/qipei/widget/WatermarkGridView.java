/*
 * Grid used as a watermark overlay. It installs its adapter on construction. setKeyword fills the
 * adapter with 50 copies of one text, and each copy is shown in a RotateTextView cell.
 * dispatchTouchEvent returns false, so touches are reported as not handled by the grid or its
 * cells. The inner adapter overrides the base adapter's methods named a and routes the holder and
 * bind steps to typed helpers.
 */
package com.nordarex.qipei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obsarix.bdcodehelper.adapter.a_2;
import com.obsarix.bdcodehelper.adapter.holder.b;
import com.nordarex.qipei.R;
import com.nordarex.qipei.widget.calendar.custome.GridViewWithScroll;

import java.util.ArrayList;
import java.util.List;

/**
 * 加水印
 */

public class WatermarkGridView extends GridViewWithScroll {

    private WatermarkAdapter adapter;

    public void setKeyword(String keyword) {
        // The adapter is created in the constructor, so this check only matters if it is called
        // before construction finishes.
        if (adapter != null) {
            List<String> list = new ArrayList<>();
            // A fixed 50 cells, each holding the same keyword; a null keyword gives 50 null
            // entries.
            for (int i = 0; i < 50; i++) {
                list.add(keyword);
            }
            adapter.setData(list);
        }
    }

    public WatermarkGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatermarkGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        adapter = new WatermarkAdapter(context);
        setAdapter(adapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    private class WatermarkAdapter extends a_2 {
        WatermarkAdapter(Context context) {
            super(context);
        }

        @Override
        protected int a(int position) {
            return R.layout.item_water_mark;
        }

        protected WatermarkHolder createHolder(int position, View itemView) {
            return new WatermarkHolder(itemView);
        }

        protected void bindText(int position, View itemView, WatermarkHolder holder, String item) {
            // Casting the item view means item_water_mark's root must be a RotateTextView.
            RotateTextView tv = (RotateTextView) itemView;
            tv.setText(item);
        }

        class WatermarkHolder extends b {

            WatermarkHolder(View itemView) {
                super(itemView);
            }

            @Override
            protected void a() {

            }
        }

        @Override
        protected b a(int position, View itemView) {
            return createHolder(position, itemView);
        }

        @Override
        protected void a(int position, View itemView, b holder, Object item) {
            // The cast to String matches the List<String> that setKeyword hands to the adapter.
            bindText(position, itemView, (WatermarkHolder) holder, (String) item);
        }
    }

}
