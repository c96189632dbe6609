/*
 * The list handed in is edited in place, both its selection flags and its remark text, and the
 * same objects go back in the result. Cancel finishes without setting a result, so the caller sees
 * RESULT_CANCELED and keeps its own list.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.ClockCauseDialogAdapter;
import com.nordarex.qipei.bean.CauseDataBaen;

import java.util.ArrayList;

/**
 * Dialog-styled screen where a clock-in that the server refused gets its reason: one cause is chosen from the
 * list, the remark entry takes typed text, and confirming returns the list as the "data" extra.
 */
public class ClockCauseDialogActivity extends Activity {
    /**
     * start always uses this code, so callers match it in onActivityResult.
     */
    public static final int requestCode = 110;

    private ArrayList<CauseDataBaen> causes;
    private ClockCauseDialogAdapter adapter;
    private EditText causeEdit;

    public static void start(Activity activity, ArrayList<CauseDataBaen> causes) {
        Intent intent = new Intent(activity, ClockCauseDialogActivity.class);
        intent.putExtra("data", causes);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_cause_dialog);
        // A missing extra becomes an empty list, so the adapter and the loops below never see
        // null.
        causes = (ArrayList<CauseDataBaen>) getIntent().getSerializableExtra("data");
        if (causes == null) {
            causes = new ArrayList<>();
        }
        causeEdit = findViewById(R.id.cause_edit);
        RecyclerView recyclerView = findViewById(R.id.cause_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClockCauseDialogAdapter(this, causes);
        adapter.setListener(new ClockCauseDialogAdapter.OnCauseClickListener() {
            @Override
            public void onItemClick(int position) {
                // Single choice: only the tapped position stays marked; for example, tapping 2 in
                // a list of 4 clears 0, 1 and 3.
                for (int i = 0; i < causes.size(); i++) {
                    causes.get(i).setSelect(i == position);
                }
                showCauseEdit();
                adapter.setCauses(causes);
            }
        });
        recyclerView.setAdapter(adapter);
        // Runs once at start, so a list that arrives with the remark entry already chosen shows
        // the field.
        showCauseEdit();
        findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CauseDataBaen cause : causes) {
                    // The typed text goes into every remark-flagged cause, chosen or not, and
                    // replaces that cause's text.
                    if (cause.isRemark()) {
                        cause.setCause(causeEdit.getText().toString());
                    }
                }
                Intent data = new Intent();
                // The edited list goes back under the same data key it came in with.
                data.putExtra("data", causes);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** The text field shows while the remark entry is the chosen one. */
    private void showCauseEdit() {
        boolean remark = false;
        for (CauseDataBaen cause : causes) {
            if (cause.isSelect() && cause.isRemark()) {
                remark = true;
            }
        }
        causeEdit.setVisibility(remark ? View.VISIBLE : View.GONE);
    }
}
