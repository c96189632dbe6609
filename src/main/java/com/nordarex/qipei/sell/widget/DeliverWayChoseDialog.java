/*
 * Shows a dialog that cannot be cancelled, where the user picks self pickup or delivery, and
 * reports the pick only on confirm. The caller builds it with newInstance, which stores the
 * listener and the starting way. onViewCreated wires both rows to selectWay, which updates the
 * shared way field and swaps icon backgrounds and bold text. The confirm text hands that field to
 * the listener and closes the dialog. Tapping a row only restyles it and reports nothing.
 */
package com.nordarex.qipei.sell.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;

public class DeliverWayChoseDialog extends DialogFragment {

    /**
     * Receives the confirmed way. It is null after the system recreates the fragment, and onCreate
     * takes that as the signal to close.
     */
    private WaySelectListener listener;

    /**
     * Holds the currently highlighted way. setWay sets it first, and each row tap then overwrites
     * it through selectWay.
     */
    private int way;

    private TextView confirmText;

    private ImageView selfIcon, deliverIcon;

    private TextView selfText, deliverText;

    private RelativeLayout selfLayout, deliverLayout;

    /**
     * The listener and starting way live only in fields, not in arguments, so a fragment recreated
     * by the system comes back with no listener and closes itself at once.
     */
    public static DeliverWayChoseDialog newInstance(WaySelectListener listener, int way) {
        DeliverWayChoseDialog dialog = new DeliverWayChoseDialog();
        dialog.setListener(listener);
        dialog.setWay(way);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated dialog has no listener, and the row its choice was for is gone, so it could
        // not report a choice; it closes and the user picks again from the row.
        if (listener == null) {
            dismissAllowingStateLoss();
        }
        // Back presses and outside taps cannot close the dialog, so confirm is the only way out
        // that reports a choice.
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // A transparent window background lets the inflated layout's own background show
                // instead of the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The width comes from a dimension resource and the height wraps the content.
                window.setLayout((int) getResources().getDimension(R.dimen.dp_250), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.spotsale_dialog_chose, container);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        confirmText = view.findViewById(R.id.chose_confirm_tv);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWayChosen(way);
                }
                // Dismissing with state loss allowed avoids an exception when confirm lands after
                // the host has saved its state.
                dismissAllowingStateLoss();
            }
        });

        // way 2: self pickup, way 1: delivery
        selfLayout = view.findViewById(R.id.chose_deliver_self_layout_rl);
        selfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWay(2);
            }
        });

        deliverLayout = view.findViewById(R.id.chose_deliver_deliver_layout_rl);
        deliverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWay(1);
            }
        });

        deliverIcon = view.findViewById(R.id.chose_deliver_iv);
        deliverText = view.findViewById(R.id.chose_deliver_tv);
        selfIcon = view.findViewById(R.id.chose_self_iv);
        selfText = view.findViewById(R.id.chose_self_tv);

        // Applies the starting way to the styles. The four views must be looked up before this
        // call because selectWay touches all of them.
        selectWay(way);
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        // A window feature must be requested before content is set, and DialogFragment sets the
        // dialog's content inside super.onActivityCreated, so this call has to come first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(arg0);
    }

    public void setListener(WaySelectListener listener) {
        this.listener = listener;
    }

    /**
     * Any value other than 2 is styled as delivery but stored unchanged. For example, a starting
     * way of 0 highlights delivery, yet confirm reports 0 unless a row is tapped.
     */
    private void selectWay(int way) {
        this.way = way;
        if (way == 2) {
            deliverIcon.setBackgroundResource(R.drawable.spotsale_chose_deliver_default);
            deliverText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            selfIcon.setBackgroundResource(R.drawable.spotsale_chose_deliver_select);
            selfText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            deliverIcon.setBackgroundResource(R.drawable.spotsale_chose_deliver_select);
            deliverText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            selfIcon.setBackgroundResource(R.drawable.spotsale_chose_deliver_default);
            selfText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Stores the way without touching the views; the highlight follows it only when onViewCreated
     * later calls selectWay.
     */
    public void setWay(int way) {
        this.way = way;
    }

    public interface WaySelectListener {
        void onWayChosen(int way);
    }
}
