/*
 * Builds a bottom-sheet dialog around a view the caller made, and shows it in one call.
 */
package com.nordarex.qipei.utils;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

/**
 * Bottom-sheet dialogs of the cart, sale, stock and settlement screens.
 */
public class DialogUtils {

    /**
     * Shows the view in a bottom sheet and returns the dialog, so the caller can close it and
     * listen for its dismissal.
     */
    public static BottomSheetDialog createBottomSheet(Context context, View view) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        // The content goes in before show() so the sheet opens with it; the returned dialog is
        // already showing and is kept by the caller to dismiss it.
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }
}
