/*
 * Fills each field once from LoginHelper when the view is built, and finishes on a tap of the root
 * view.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.utils.LoginHelper;

/**
 * 我的门店信息: the signed-in user's shop as LoginHelper keeps it (shop, merchant, contact, role,
 * address, shop id); a tap outside the card closes it.
 */
public class MyActivityDialog extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyActivityDialog.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_dialog;
    }

    @Override
    protected void initView() {
        hideNavigationBar();
        // The shop name has no label, so it shows as the bare name.
        setText(R.id.my_dialog_shop_name, "", LoginHelper.getShopName());
        setText(R.id.my_dialog_merchant_name, "商家：", LoginHelper.getMerchantName());
        setText(R.id.my_dialog_contact, "联系人：", LoginHelper.getShopContact());
        setText(R.id.my_dialog_role, "角色：", LoginHelper.getRoleName());
        setText(R.id.my_dialog_address, "地址：", LoginHelper.getShopFullAddress());
        setText(R.id.my_dialog_shop_id, "门店ID：", LoginHelper.getShopId());
        findViewById(R.id.my_dialog_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are not refreshed while the screen is open; it only closes.
                finish();
            }
        });
    }

    /**
     * Hides a row whose value is null or empty rather than showing a bare label; otherwise it
     * joins label and value, so 门店ID： and 1024 give 门店ID：1024.
     */
    private void setText(int id, String label, String text) {
        TextView view = findViewById(id);
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(label + text);
        }
    }

    @Override
    protected void initData() {
    }
}
