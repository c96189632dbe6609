/*
 * Applies the common dialog setup at the lifecycle steps where each setting takes effect.
 */
package com.jd.idcard.ui.dialog.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * The OCR SDK's dialog fragments: a dialog without title, not cancelled by touching outside.
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must come before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }
    }
}
