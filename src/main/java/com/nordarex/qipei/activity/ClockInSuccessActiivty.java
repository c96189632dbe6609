/*
 * Shows a finished clock-in screen. start packs the address and type into the launching Intent.
 * onCreate shows the address and wires the back button to finish the activity.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.R;

/**
 * Shown after a clock-in the server accepted: the address it was made at; the button closes it. The type says
 * which clock-in screen opened it (2: the staff store clock-in).
 */
public class ClockInSuccessActiivty extends Activity {

    /**
     * Builds an explicit Intent carrying the "address" and "type" extras. onCreate reads the
     * address back under the same key.
     */
    public static void start(Context context, String address, int type) {
        Intent intent = new Intent(context, ClockInSuccessActiivty.class);
        intent.putExtra("address", address);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_in_success);
        ((TextView) findViewById(R.id.clock_address_view)).setText(getIntent().getStringExtra("address"));
        // Closing only finishes the activity, returning to whichever screen started it, without
        // setting a result.
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
