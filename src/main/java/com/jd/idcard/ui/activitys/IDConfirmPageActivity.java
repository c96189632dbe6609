/*
 * Starts a page with the front and back readings passed as Intent extras, shows them as text and
 * closes when the user confirms.
 */
package com.jd.idcard.ui.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jd.idcard.R;
import com.jd.idcard.entity.IDCardParams;

/**
 * Shows what the scan read from both sides of the card, for the user to look over before closing.
 */
public class IDConfirmPageActivity extends Activity {

    public static void start(Context context, IDCardParams params, String front, String back, String content) {
        Intent intent = new Intent(context, IDConfirmPageActivity.class);
        intent.putExtra("init_params", params);
        intent.putExtra("front", front);
        intent.putExtra("back", back);
        intent.putExtra("content", content);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once the layout is set, a missing front or back extra leaves its text view empty,
        // because setText treats null as empty text.
        setContentView(R.layout.activity_idcard_confirm);
        ((TextView) findViewById(R.id.idcard_confirm_front)).setText(getIntent().getStringExtra("front"));
        ((TextView) findViewById(R.id.idcard_confirm_back)).setText(getIntent().getStringExtra("back"));
        findViewById(R.id.idcard_confirm_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming only closes the page; no result is sent from here.
                finish();
            }
        });
    }
}
