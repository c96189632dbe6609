/*
 * A dialog fragment whose view is the same text layout that MessageDialog uses; beyond creating
 * that view it adds nothing to BaseDialogFragment.
 */
package com.jd.idcard.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.idcard.R;
import com.jd.idcard.ui.dialog.base.BaseDialogFragment;

public class TextDialogFragment extends BaseDialogFragment {

    public static TextDialogFragment newInstance() {
        return new TextDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.idcard_dialog_text,container,false);
    }
}
