/*
 * Shows a full-window dialog that embeds a category filter fragment's view without a
 * FragmentManager, starting with no filter preselected. The constructor sets the layout, sizes the
 * window, creates and lays out the fragment by hand, then binds callbacks. When the fragment
 * reports a change, the bean is passed to the optional OnCategorySelectedListener and the dialog
 * dismisses. The close view and unhandled taps on the content root dismiss it without reporting.
 */
package com.nordarex.qipei.mallnew.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.mallnew.fragment.GoodsCategoryFragment;

/**
 * 分类筛选弹窗
 * facade 模式封装 GoodsCategoryFragment 的筛选逻辑
 */
public class CategoryFilterDialog extends Dialog {

    /**
     * Called with the fragment's filter bean right before the dialog closes.
     */
    public interface OnCategorySelectedListener {
        void onCategorySelected(GoodsFilterBean filterBean);
    }

    private FrameLayout contentLayout;
    private ListView listView;
    private TextView titleView;
    private TextView closeView;

    private GoodsCategoryFragment categoryFragment;
    private OnCategorySelectedListener listener;

    /**
     * The steps must stay in this order: views exist only after setContentView, and bindListeners
     * uses categoryFragment and closeView from initViews.
     */
    public CategoryFilterDialog(@NonNull Context context) {
        super(context, R.style.ActionNormalDialogStyle);
        setContentView(R.layout.dialog_bottom_color);
        configureWindow();
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        categoryFragment.setFilterListener(new GoodsCategoryFragment.CategoryFilterListener() {
            @Override
            public void onFilterChanged(GoodsFilterBean filterBean) {
                dispatchCategory(filterBean);
                dismiss();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A tap on the backdrop that no child handles reaches the content root and closes the
        // dialog.
        getWindow().getDecorView().findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A missing listener means the chosen filter is not delivered anywhere.
     */
    private void dispatchCategory(GoodsFilterBean filterBean) {
        if (listener != null) {
            listener.onCategorySelected(filterBean);
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.show_title_tv);
        listView = (ListView) findViewById(R.id.show_content_lv);
        closeView = (TextView) findViewById(R.id.show_close_tv);
        contentLayout = (FrameLayout) findViewById(R.id.show_content_layout);
        // Removes any existing children so the fragment's view fills the container alone.
        contentLayout.removeAllViews();
        // A null filter starts the fragment with no current selection; the cast picks the
        // newInstance overload that takes a GoodsFilterBean.
        categoryFragment = GoodsCategoryFragment.newInstance((GoodsFilterBean) null);
        // With no FragmentManager involved, the host activity is handed over manually before
        // onCreateView.
        categoryFragment.setActivity(getHostActivity());
        // Mimics the framework order: inflate the view, add it at full size, then call
        // onViewCreated, with a null saved state at each step.
        View v = categoryFragment.onCreateView(LayoutInflater.from(getContext()), contentLayout, null);
        contentLayout.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        categoryFragment.onViewCreated(v, null);
    }

    private Activity getHostActivity() {
        Context ctx = getContext();
        // The themed dialog context wraps the caller's context, so one layer is removed before the
        // cast to Activity.
        return ctx instanceof ContextThemeWrapper
                ? (Activity) ((ContextThemeWrapper) ctx).getBaseContext()
                : (Activity) ctx;
    }

    private void configureWindow() {
        // Making the window fill the screen and dropping the decor padding lets the layout cover
        // the full area.
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Reassigns the edited attributes so the window applies the new size.
        getWindow().setAttributes(getWindow().getAttributes());
        setCancelable(true);
    }

    public void setOnCategorySelectedListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
