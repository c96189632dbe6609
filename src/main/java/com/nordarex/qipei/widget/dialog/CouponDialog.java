/*
 * Shows the coupons of an order check as a list in a full-width dialog whose height wraps its
 * content, and reports the tapped coupon through CouponSelectedListener. The constructor sets the
 * layout, binds the given list to CouponListAdapter and wires every click, so the dialog is ready
 * as soon as it is built. The selection listener is read only when a row is tapped, so it can be
 * set at any time before that. Any row tap closes the dialog, whether or not a listener is set.
 */
package com.nordarex.qipei.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.CouponListAdapter;
import com.nordarex.qipei.base.XstoreApp;
import com.nordarex.qipei.bean.SaleOrderCheckVo;

import java.util.List;

public class CouponDialog extends Dialog {
    private List<SaleOrderCheckVo.OrderCheckVoBean.CouponInfoListBean> coupons;
    private TextView closeButton;
    private ListView couponList;
    private CouponSelectedListener selectedListener;

    public CouponDialog(@NonNull Context context, List<SaleOrderCheckVo.OrderCheckVoBean.CouponInfoListBean> coupons) {
        super(context, R.style.ActionSheetDialogStyle);
        this.coupons = coupons;
        setupViews();
    }

    private void setupViews() {
        setContentView(R.layout.dialog_coupon);
        closeButton = (TextView) findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The list is bound once here, and the row click below reads its item back from this same
        // adapter.
        couponList = (ListView) findViewById(R.id.lv_coupon);
        couponList.setAdapter(new CouponListAdapter(this.coupons, getContext()));
        couponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (selectedListener != null) {
                    // The item comes from the adapter and is type-checked. A row whose item is not
                    // a coupon bean is ignored, but the dialog still closes below.
                    Object item = couponList.getAdapter().getItem(i);
                    if (item instanceof SaleOrderCheckVo.OrderCheckVoBean.CouponInfoListBean) {
                        selectedListener.onCouponSelected((SaleOrderCheckVo.OrderCheckVoBean.CouponInfoListBean) item);
                    }
                }
                dismiss();
            }
        });

        // Window attributes are edited after setContentView and applied with
        // onWindowAttributesChanged: width matches the parent, height wraps the list, and the y
        // offset is set to XstoreApp.height.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.x = 0;//设置对话框的位置
        layoutParams.y = XstoreApp.height;//设置对话框的位置
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(layoutParams);
        // A tap outside the window dismisses it without calling the selection listener.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Can be called after construction; only taps that come later use the new listener.
     */
    public void setOnCouponSelectedListener(CouponSelectedListener listener) {
        this.selectedListener = listener;
    }

    public interface CouponSelectedListener {
        void onCouponSelected(SaleOrderCheckVo.OrderCheckVoBean.CouponInfoListBean couponInfoBean);
    }
}
