package com.nordarex.qipei.utils;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

/**
 * 底部弹框
 */
public class DialogUtils {

    /** 以 contentView 为内容弹出底部弹框，返回已显示的弹框供调用方关闭 */
    public static BottomSheetDialog showBottomSheet(Context context, View contentView) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
}
