/*
 * Popup window with up to three tappable rows, each wired to a listener the caller supplies, and
 * two divider views between them. setLineVisibility shows or hides rows and dividers to match the
 * enabled rows. showBelow opens the popup as a drop-down under an anchor view, posted to the
 * anchor's queue. Tapping the root container dismisses it.
 */
package com.nordarex.qipei.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.utils.DrawableUtils;

public class SpotSalesPopup extends PopupWindow {

    private View contentView;
    private LinearLayout spotSaleLine;//现场交易
    private LinearLayout scanAddLine;//扫码添加
    private LinearLayout scanMeetingLine;//扫码入会
    private View dividerFirst;//第一条线
    private View dividerSecond;//第二条线

    public SpotSalesPopup(Context context, View.OnClickListener spotSaleListener, View.OnClickListener scanAddListener, View.OnClickListener scanMeetingListener) {
        super(context);

        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spot_sales_scan_popwin, null);
        setContentView(contentView);

        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        // The full height is only a default; showBelow replaces it on API 24 and later.
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(DrawableUtils.getColorDrawable(R.color.transparent_all));
        spotSaleLine = (LinearLayout) contentView.findViewById(R.id.spot_sale_line);
        spotSaleLine.setOnClickListener(spotSaleListener);
        scanAddLine = (LinearLayout) contentView.findViewById(R.id.scan_add_line);
        scanAddLine.setOnClickListener(scanAddListener);
        scanMeetingLine = (LinearLayout) contentView.findViewById(R.id.scan_meeting_line);
        scanMeetingLine.setOnClickListener(scanMeetingListener);
        dividerFirst = contentView.findViewById(R.id.devide_line_first);
        dividerSecond = contentView.findViewById(R.id.devide_line_second);
        //点击外面隐藏
        contentView.findViewById(R.id.spot_sale_pop_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
    }

    public void setLineVisibility(boolean spotTrade, boolean scanCode, boolean scanMeeting) {
        Log.i("addOrHidePlanView", "addOrHidePlanView: showFirst = " + spotTrade + " showSecond = " + scanCode
                + " showThird = " + scanMeeting);

        // Worked cases: (true,true,true) shows both dividers, (false,true,true) shows only the
        // second, and (true,false,true) turns the first off here, the second off below, then back
        // on at the next check.
        if (spotTrade && scanCode) {
            dividerFirst.setVisibility(View.VISIBLE);
        } else {
            dividerFirst.setVisibility(View.GONE);
        }
        if (scanCode && scanMeeting) {
            dividerSecond.setVisibility(View.VISIBLE);
        } else {
            dividerSecond.setVisibility(View.GONE);
        }

        // With the middle row hidden, the first divider alone separates the two outer rows, so
        // they never end up with no divider or with two stacked.
        if (spotTrade && scanMeeting && !scanCode) {
            dividerFirst.setVisibility(View.VISIBLE);
        }

        //根据参数显示相关item
        if (spotTrade) {
            spotSaleLine.setVisibility(View.VISIBLE);
        } else {
            spotSaleLine.setVisibility(View.GONE);
        }

        if (scanCode) {
            scanAddLine.setVisibility(View.VISIBLE);
        } else {
            scanAddLine.setVisibility(View.GONE);
        }

        if (scanMeeting) {
            scanMeetingLine.setVisibility(View.VISIBLE);
        } else {
            scanMeetingLine.setVisibility(View.GONE);

        }
    }

    public void showBelow(final View anchor) {
        // On API 24 and later the height is set to the space from the anchor's visible bottom to
        // the screen bottom, e.g. a 1920 px screen and an anchor bottom at 300 give 1620.
        if (Build.VERSION.SDK_INT >= 24) {
            //手动设置窗口的高度
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);

            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
            // Both branches defer showAsDropDown through post, so the popup opens when the
            // anchor's message queue next runs rather than during this call.
            anchor.post(new Runnable() {
                @Override
                public void run() {
                    showAsDropDown(anchor);
                }
            });
        } else {
            anchor.post(new Runnable() {
                @Override
                public void run() {
                    showAsDropDown(anchor);
                }
            });
        }
    }
}
