/*
 * Builds the default recover screen in code, as one vertical column on a white background: the
 * error icon, a note, an optional feedback field and a rounded button. A tap on the button hands
 * the typed text to submit with RecoverMode.RESTORE and then calls finish, both inherited from
 * RecoverView.
 */
package com.weltetia.sdk.jdcrashreport.recover;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.sdk.jdcrashreport.common.CrashUtils;

/**
 * The recover screen used when the host app sets none: an error icon, a note, a field for what the
 * user was doing, and a button that sends it and opens the app again where it was.
 */
class DefaultRecoverView extends RecoverView {

    @Override
    protected View onCreateView(Context context) {
        // One 24dp unit drives all spacing: side and bottom padding, twice that at the top, the
        // note's vertical padding and the button's top margin.
        int pad = (int) CrashUtils.dpToPx(24);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad * 2, pad, pad);

        // The icon gets a fixed 80dp square, converted to pixels once and cast down to an int.
        int iconSize = (int) CrashUtils.dpToPx(80);
        root.addView(new ErrorIconView(context), new LinearLayout.LayoutParams(iconSize, iconSize));

        TextView note = new TextView(context);
        note.setText("应用意外停止了");
        note.setTextColor(Color.DKGRAY);
        note.setGravity(Gravity.CENTER);
        note.setPadding(0, pad, 0, pad);
        root.addView(note);

        // Final so the click listener below can read the field's text at tap time rather than at
        // build time.
        final EditText feedback = new EditText(context);
        feedback.setHint("您刚才在做什么？（选填）");
        root.addView(feedback, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        RoundRectButton restart = new RoundRectButton(context);
        restart.setText("重新打开");
        restart.setTextColor(Color.WHITE);
        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is optional, so the text passed here may be empty; the mode is always
                // RESTORE from this screen.
                submit(feedback.getText().toString(), RecoverMode.RESTORE);
                // Runs only after submit has been handed the text, so the screen closes last.
                finish();
            }
        });
        // Full width, and the top margin keeps the button one spacing unit below the feedback
        // field.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = pad;
        root.addView(restart, buttonParams);
        return root;
    }
}
