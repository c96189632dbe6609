/*
 * Shows a full-window dialog that hosts the view of a brand filter fragment directly, with no
 * FragmentManager. The constructor sets the layout, stretches the window, builds the fragment's
 * view by hand and then wires the listeners. When the fragment reports a filter change, the bean
 * goes to the optional OnBrandSelectedListener and the dialog closes. The close button and taps
 * that reach the content root also close it without reporting anything.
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
import com.nordarex.qipei.mallnew.fragment.GoodsBrandNewFragment;

/**
 * 品牌筛选弹窗
 * facade 模式封装 GoodsBrandNewFragment 的筛选逻辑
 */
public class BrandFilterDialog extends Dialog {

    /**
     * Receives the filter bean that the embedded fragment produced; it is called just before the
     * dialog dismisses.
     */
    public interface OnBrandSelectedListener {
        void onBrandSelected(GoodsFilterBean filterBean);
    }

    private FrameLayout contentLayout;
    private ListView contentListView;
    private TextView titleView;
    private TextView closeView;

    private GoodsBrandNewFragment brandFragment;
    private OnBrandSelectedListener listener;

    /**
     * The order matters: initViews needs the layout from setContentView, and bindListeners needs
     * the brandFragment and closeView set by initViews, or it hits null references.
     */
    public BrandFilterDialog(@NonNull Context context, GoodsFilterBean currentFilter) {
        super(context, R.style.ActionNormalDialogStyle);
        setContentView(R.layout.dialog_bottom_brand);
        configureWindow();
        initViews(currentFilter);
        bindListeners();
    }

    private void bindListeners() {
        brandFragment.setFilterListener(new GoodsBrandNewFragment.BrandFilterListener() {
            @Override
            public void onFilterChanged(GoodsFilterBean filterBean) {
                dispatchBrand(filterBean);
                dismiss();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Clicks that no child view consumes fall through to the content root, so tapping the
        // empty backdrop dismisses without a selection.
        getWindow().getDecorView().findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * With no listener set the selection is dropped, but the caller still dismisses the dialog.
     */
    private void dispatchBrand(GoodsFilterBean filterBean) {
        if (listener != null) {
            listener.onBrandSelected(filterBean);
        }
    }

    private void initViews(GoodsFilterBean currentFilter) {
        titleView = (TextView) findViewById(R.id.show_title_tv);
        contentListView = (ListView) findViewById(R.id.show_content_lv);
        closeView = (TextView) findViewById(R.id.show_close_tv);
        contentLayout = (FrameLayout) findViewById(R.id.show_content_layout);
        // Clears the container first so the fragment's view ends up as its only child.
        contentLayout.removeAllViews();
        brandFragment = GoodsBrandNewFragment.newInstance(currentFilter);
        // The fragment is never attached through a FragmentManager, so its activity is supplied by
        // hand before its view is built.
        brandFragment.setActivity(getHostActivity());
        // Runs the view lifecycle by hand in the order a FragmentManager would use (create the
        // view, attach it, then onViewCreated), with no saved state.
        View v = brandFragment.onCreateView(LayoutInflater.from(getContext()), contentLayout, null);
        contentLayout.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        brandFragment.onViewCreated(v, null);
    }

    /**
     * 获取宿主Activity，传给Fragment
     */
    private Activity getHostActivity() {
        // Unwraps one ContextThemeWrapper layer, because a dialog built with a theme wraps the
        // context it was given, and the result is cast to Activity.
        Context ctx = getContext();
        return ctx instanceof ContextThemeWrapper
                ? (Activity) ((ContextThemeWrapper) ctx).getBaseContext()
                : (Activity) ctx;
    }

    private void configureWindow() {
        // A full-width, full-height window with the decor padding removed lets the layout span the
        // whole screen.
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // The attributes were edited in place, so they are set back on the window to make it apply
        // them.
        getWindow().setAttributes(getWindow().getAttributes());
        setCancelable(true);
    }

    public void setOnBrandSelectedListener(OnBrandSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when the layout has no view with the title id.
     */
    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
