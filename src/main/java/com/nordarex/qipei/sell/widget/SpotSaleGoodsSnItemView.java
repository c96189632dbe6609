/*
 * Renders one SN code row with either a checkbox or an add-to-cart icon, backed by a
 * SpotSaleGoodsSnBean whose selected flag it keeps in step with clicks. setData or bindData copies
 * the SN text and selected flag into the views. Each click on the checkbox or the icon flips that
 * flag, refreshes the icon and forwards the clicked view's id to an optional listener.
 */
package com.nordarex.qipei.sell.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.sell.bean.SpotSaleGoodsSnBean;
import com.nordarex.qipei.utils.ClickUtils;

public class SpotSaleGoodsSnItemView extends LinearLayout implements View.OnClickListener {
    private Context context;

    private ImageView addCarIcon;

    private CheckBox checkBox;

    private TextView snCodeText;

    private SpotSaleGoodsSnBean bean;

    private ItemClickListener listener;

    /**
     * Stays -1 until bindData supplies a row position; setData leaves it unchanged.
     */
    private int position = -1;

    public SpotSaleGoodsSnItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SpotSaleGoodsSnItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SpotSaleGoodsSnItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public boolean isSnChecked() {
        return checkBox.isChecked();
    }

    /**
     * Changes only the checkbox and leaves the bean's selected flag as it was.
     */
    public void setCheck(boolean checked) {
        checkBox.setChecked(checked);
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_spot_sale_goods_sn, this);
        snCodeText = (TextView) findViewById(R.id.sn_code);
        checkBox = (CheckBox) findViewById(R.id.sn_check);
        addCarIcon = (ImageView) findViewById(R.id.add_car);
        ClickUtils.setOnClick(checkBox, this);
        ClickUtils.setOnClick(addCarIcon, this);
    }

    /**
     * The two controls are mutually exclusive: true shows only the icon, false shows only the
     * checkbox.
     */
    public void setAddCarMode(boolean isAddCar) {
        if (isAddCar) {
            checkBox.setVisibility(GONE);
            addCarIcon.setVisibility(VISIBLE);
        } else {
            checkBox.setVisibility(VISIBLE);
            addCarIcon.setVisibility(GONE);
        }
    }

    public void setData(SpotSaleGoodsSnBean bean) {
        if (bean != null) {
            this.bean = bean;

            // A null or empty SN leaves whatever text the view already shows.
            if (!TextUtils.isEmpty(this.bean.getSn())) {
                snCodeText.setText(this.bean.getSn());
            }

            // The checkbox state is taken from the bean, so later clicks, which flip both, start
            // out matching.
            checkBox.setChecked(this.bean.isSelected());
            refreshAddCarIcon();
        }
    }

    public void bindData(SpotSaleGoodsSnBean bean, int position) {
        if (bean != null) {
            this.bean = bean;

            if (!TextUtils.isEmpty(this.bean.getSn())) {
                snCodeText.setText(this.bean.getSn());
            }

            this.position = position;

            checkBox.setChecked(this.bean.isSelected());
            refreshAddCarIcon();
        }
    }


    public SpotSaleGoodsSnBean getData() {
        return bean;
    }

    public int getSnPosition() {
        return position;
    }

    /**
     * A selected bean gets the unable icon and a disabled icon view, so it cannot be tapped again.
     * An unselected bean gets the normal icon, enabled.
     */
    private void refreshAddCarIcon() {
        if (bean != null) {
            addCarIcon.setImageDrawable(ContextCompat.getDrawable(context, bean.isSelected() ? R.mipmap.add_car_unable_icon : R.mipmap.add_car_icon));
            if (bean.isSelected()) {
                addCarIcon.setEnabled(false);
            } else {
                addCarIcon.setEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sn_check:
            case R.id.add_car:
                if (bean != null) {
                    // The checkbox toggles its own checked state on click, and flipping the bean
                    // here keeps the two matching.
                    bean.setSelected(!bean.isSelected());
                }
                refreshAddCarIcon();
                break;
        }
        // Runs for every click routed here, so the listener gets the id of whichever control was
        // tapped.
        if (listener != null) {
            listener.onItemClick(v.getId());
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int id);
    }
}
