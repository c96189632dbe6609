/*
 * Shows a two-choice action sheet with a title as a full-screen PopupWindow over the activity,
 * raised from the bottom edge. The constructor inflates the layout into this LinearLayout, fills
 * in the texts and makes this the click handler for both rows and the surrounding layout. show
 * builds and displays the popup and stores it so onClick can close it. The upper row reports 0,
 * the lower row reports 1, and the surrounding layout only dismisses.
 */
package com.nordarex.qipei.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.utils.StatusBarUtils;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.ScreenUtils;
//Android 自定义弹出框
public class WjActionSheetDialog extends LinearLayout implements View.OnClickListener {

    /**
     * Title and the two row labels; the strings in the fields below are copied into them once, in
     * initViews.
     */
    private TextView titleView, upTitleView, downTitleView;
    private RelativeLayout upArea, downArea, eventLayout;
    private OnItemClickListener listener;
    private PopupWindow popupWindow;//popupWindow对象
    private String title, upTitle, downTitle;

    /**
     * Used for inflation, for screen and status bar sizes, and as the anchor whose root view the
     * popup is shown over.
     */
    private BaseActivity activity;

    /**
     * Texts and listener must be stored before inflating, because initViews copies them into the
     * views straight away.
     */
    public WjActionSheetDialog(BaseActivity activity, String title, String upTitle, String downTitle,
                               OnItemClickListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.title = title;
        this.upTitle = upTitle;
        this.downTitle = downTitle;

        LayoutInflater.from(activity).inflate(R.layout.dialog_action_sheet,
                this, true);
        initViews();
    }

    /**
     * createPopupWindow already displays the popup, and setWin only keeps it so onClick can
     * dismiss it; each call shows a new popup and replaces the stored one.
     */
    public void show() {
        setWin(createPopupWindow());
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        eventLayout = (RelativeLayout) this.findViewById(R.id.rl_event_layout);
        upArea = (RelativeLayout) this.findViewById(R.id.action_sheet_up_area);
        downArea = (RelativeLayout) this.findViewById(R.id.action_sheet_down_area);
        titleView = (TextView) this.findViewById(R.id.action_sheet_title);
        upTitleView = (TextView) this.findViewById(R.id.action_sheet_up_title);
        downTitleView = (TextView) this.findViewById(R.id.action_sheet_down_title);

        titleView.setText(title);
        upTitleView.setText(upTitle);
        downTitleView.setText(downTitle);

        bindListeners();
    }

    /**
     * The outer layout listens too, so a tap around both rows dismisses without reporting.
     */
    private void bindListeners() {
        eventLayout.setOnClickListener(this);
        upArea.setOnClickListener(this);
        downArea.setOnClickListener(this);
    }

    private void setWin(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /**
     * Before show has run, popupWindow is null and clicks neither report nor dismiss; the listener
     * is called before dismiss, and a null listener still lets the rows dismiss.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_sheet_up_area:
                if (popupWindow != null) {
                    if (listener != null) {
                        listener.onItemClick(0);
                    }
                    popupWindow.dismiss();
                }
                break;
            case R.id.action_sheet_down_area:
                if (popupWindow != null) {
                    if (listener != null) {
                        listener.onItemClick(1);
                    }
                    popupWindow.dismiss();
                }
                break;
            case R.id.rl_event_layout:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    private PopupWindow createPopupWindow() {

        //控制器父容器,宽度,高度,是否可获取焦点
        PopupWindow pw = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 背景颜色（透明比例）
        pw.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
        // 点击外围是否消失
        pw.setOutsideTouchable(true);
        // 可获得焦点，否则无法点击
        pw.setFocusable(true);

        //不与window 边界交叉
        pw.setClippingEnabled(false);
        //设置动画
        pw.setAnimationStyle(R.style.ActionSheetDialogAnimation);
        //设置Y轴偏移量：可控制PopupWindow 显示在底部，并控制其位置
        int offsetY = 0;
        try {
            // Below 2560 from g.a the offset is the status bar height; otherwise CommonUtils.dp2px(activity, 48)
            // is subtracted from it. If either call throws, the offset stays 0.
            if (ScreenUtils.getScreenHeight(activity) < 2560) {
                offsetY = StatusBarUtils.getStatusBarHeight(activity);
            } else {
                offsetY = StatusBarUtils.getStatusBarHeight(activity) - CommonUtils.dp2px(activity, 48.0F);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Shown over the activity's root view; with bottom gravity the y offset lifts the popup
        // from the bottom edge by that many pixels.
        pw.showAtLocation(activity.getContentView().getRootView(), Gravity.BOTTOM, 0, offsetY);

        return pw;
    }

    /**
     * Position 0 is the upper row and 1 the lower row.
     */
    public interface OnItemClickListener {
        /**
         * 点击item时回调 抽象接口方法
         *
         * @param itemPosition 点击item的位置
         */
        void onItemClick(int itemPosition);
    }
}
