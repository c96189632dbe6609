/*
 * Shows the salesmen of an order check as a list in a full-width dialog whose height wraps its
 * content, and reports the tapped salesman through SalesmanSelectedListener. It reuses the coupon
 * dialog's layout and list id and changes only the title text. The constructor builds and wires
 * everything at once, while the listener is read only at tap time, so it can be set any time
 * before a tap. Any row tap closes the dialog, whether or not a listener is set.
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
import com.nordarex.qipei.adapter.SalesmanAdapter;
import com.nordarex.qipei.base.XstoreApp;
import com.nordarex.qipei.bean.SaleOrderCheckVo;

import java.util.List;

public class SalesmanDialog extends Dialog {
    private List<SaleOrderCheckVo.OrderCheckVoBean.SalerInfoListBean> salesmen;
    private TextView titleView;
    private TextView closeButton;
    private ListView salesmanList;
    private SalesmanSelectedListener selectedListener;

    public SalesmanDialog(@NonNull Context context, List<SaleOrderCheckVo.OrderCheckVoBean.SalerInfoListBean> salesmen) {
        super(context, R.style.ActionSheetDialogStyle);
        this.salesmen = salesmen;
        setupViews();
    }

    private void setupViews() {
        setContentView(R.layout.dialog_coupon);
        // The title is looked up and null-checked before being changed. If the layout has no
        // tv_title, the title step is skipped and the rest still works.
        titleView = (TextView) findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText("销售员");
        }
        closeButton = (TextView) findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The list view keeps its coupon-layout id, lv_coupon, but is bound to SalesmanAdapter.
        salesmanList = (ListView) findViewById(R.id.lv_coupon);
        salesmanList.setAdapter(new SalesmanAdapter(this.salesmen, getContext()));
        salesmanList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (selectedListener != null) {
                    // The item comes from the adapter and is type-checked. A row whose item is not
                    // a salesman bean is ignored, but the dialog still closes below.
                    Object item = salesmanList.getAdapter().getItem(i);
                    if (item instanceof SaleOrderCheckVo.OrderCheckVoBean.SalerInfoListBean) {
                        selectedListener.onSalesmanSelected((SaleOrderCheckVo.OrderCheckVoBean.SalerInfoListBean) item);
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
    public void setOnSalesmanSelectedListener(SalesmanSelectedListener listener) {
        this.selectedListener = listener;
    }

    public interface SalesmanSelectedListener {
        void onSalesmanSelected(SaleOrderCheckVo.OrderCheckVoBean.SalerInfoListBean salesman);
    }
}
