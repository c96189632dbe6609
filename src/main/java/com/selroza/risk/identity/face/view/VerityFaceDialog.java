/*
 * A Dialog set up through chained setters that only store values. show() pushes them into the
 * inflated layout, so setters must run before show to take effect. Each button forwards to the one
 * listener and does not dismiss the dialog itself, which leaves dismissing to the listener. The
 * single flag picks which button group is visible.
 */
package com.selroza.risk.identity.face.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selroza.risk.identity.face.R;

/**
 * The face check's message dialog: a message with either a negative and a positive button, or (single)
 * one "sure" button. It can't be cancelled by touching outside.
 */
public class VerityFaceDialog extends Dialog {

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();

        void onSureKnowClick();
    }

    /**
     * Texts are applied on show; a null leaves the matching TextView empty.
     */
    private String message;
    private String positive;
    private String negtive;
    private String sureKnow;
    private boolean single;
    private OnClickBottomListener listener;

    public VerityFaceDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vf_dialog_verity_face);
        // Only outside touches are turned off; the back key still cancels, since the dialog stays
        // cancelable.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.vf_dialog_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing.
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }
        });
        findViewById(R.id.vf_dialog_negtive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNegtiveClick();
                }
            }
        });
        findViewById(R.id.vf_dialog_sure_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSureKnowClick();
                }
            }
        });
    }

    @Override
    public void show() {
        // super.show() runs onCreate the first time, so the views exist only after this call.
        super.show();
        ((TextView) findViewById(R.id.vf_dialog_message)).setText(message);
        ((TextView) findViewById(R.id.vf_dialog_positive)).setText(positive);
        ((TextView) findViewById(R.id.vf_dialog_negtive)).setText(negtive);
        ((TextView) findViewById(R.id.vf_dialog_sure_know)).setText(sureKnow);
        // single hides the negative/positive pair and shows only the sure-know button; otherwise
        // the reverse.
        findViewById(R.id.vf_dialog_two_buttons).setVisibility(single ? View.GONE : View.VISIBLE);
        findViewById(R.id.vf_dialog_sure_know).setVisibility(single ? View.VISIBLE : View.GONE);
    }

    /**
     * Setters return this for chaining; values changed after show appear only on the next show.
     */
    public VerityFaceDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public VerityFaceDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public VerityFaceDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public VerityFaceDialog setSureKnow(String sureKnow) {
        this.sureKnow = sureKnow;
        return this;
    }

    public VerityFaceDialog setSingle(boolean single) {
        this.single = single;
        return this;
    }

    public VerityFaceDialog setOnClickBottomListener(OnClickBottomListener listener) {
        this.listener = listener;
        return this;
    }
}
