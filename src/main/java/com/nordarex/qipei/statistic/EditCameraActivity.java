/*
 * Shows a camera edit form with an SN field, area and floor pickers and a commit button, filled in
 * from a CameraDataBean passed under the "camerainfo" extra. Clicks on the clean button, the two
 * picker rows and the commit button all go through onClick. That method clears the SN, opens a
 * PickerPopup bound to the area or floor TextView, or opens the change-reason popup. The reason
 * popup lists three ReasonInfo entries in a single-choice RecyclerView, and its confirm action
 * dismisses it and then opens the result popup with status 3. Each popup dims the window to alpha
 * 0.4 while shown and restores 1.0 when it is dismissed.
 */
package com.nordarex.qipei.statistic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.statistic.bean.CameraDataBean;
import com.nordarex.qipei.statistic.bean.ReasonInfo;
import com.nordarex.qipei.widget.ImageCommitButton;
import com.nordarex.qipei.widget.PickerPopup;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
public class EditCameraActivity extends BaseActivity implements View.OnClickListener {

    private CameraDataBean cameraData;
    private ImageCommitButton commitButton;
    private ConstraintLayout areaLayout;
    private ConstraintLayout floorLayout;
    private ImageCommitButton submitButton;
    private ImageButton cleanButton;
    private TextView areaText;
    /**
     * Fixed option lists, each passed to PickerPopup together with the TextView it is bound to.
     */
    private String[]
            areaOptions = new String[]{"入口", "货架", "出口"}, floorOptions = new String[]{"-2F", "-1F", "1F", "2F", "3F", "4F", "5F"};
    private TextView floorText, cancelText, confirmText;
    private View contentView, resultView, reasonView;
    private PopupWindow resultPopup, reasonPopup;
    private EditText snEditText;
    /**
     * Rebuilt on every showReasonPopup call, so a reason chosen in an earlier opening is not kept.
     */
    private ArrayList<ReasonInfo> reasons;

    /**
     * Puts no "camerainfo" extra, so a screen opened this way leaves cameraData null and the form
     * starts empty.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EditCameraActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_edit_camera;
    }

    @Override
    protected void initView() {
        setNavigationTitle("编辑摄像头");

        cleanButton = findViewById(R.id.imageButton_clean);
        cleanButton.setOnClickListener(this);

        areaLayout = findViewById(R.id.constraintLayout_area);
        areaLayout.setOnClickListener(this);

        floorLayout = findViewById(R.id.constraintLayout_floor);
        floorLayout.setOnClickListener(this);

        submitButton = findViewById(R.id.button_commit);
        submitButton.setOnClickListener(this);

        areaText = findViewById(R.id.textView_area);
        floorText = findViewById(R.id.textView_floor);
        snEditText = findViewById(R.id.editText_SNCode);
        commitButton = findViewById(R.id.button_commit);
        commitButton.setOnClickListener(this);

        //自动填充
        if (getIntent() != null) {
            // The extra is absent when the activity is launched through start(). cameraData then
            // stays null, and the guard below leaves the three fields with their layout defaults.
            cameraData = (CameraDataBean) getIntent().getSerializableExtra("camerainfo");
        }

        if (cameraData != null) {
            snEditText.setText(cameraData.getSN());
            areaText.setText(cameraData.getArea());
            floorText.setText(cameraData.getFloor());
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Inflates one of three result layouts chosen by status (1 commit success, 2 change success, 3
     * commit failed) and shows it centered over a dimmed window. In this file the only caller is
     * the reason popup's confirm action, which always passes 3.
     */
    private void showResultPopup(int status) {
        // The activity's attached decor view, used only as the anchor whose
        // window token showAtLocation reads.
        contentView = getWindow().getDecorView();
        if (status == 1) {
            resultView = LayoutInflater.from(this).inflate(R.layout.popup_commit_success, null);
        } else if (status == 2) {
            resultView = LayoutInflater.from(this).inflate(R.layout.popup_commit_change_success, null);
        } else if (status == 3) {
            resultView = LayoutInflater.from(this).inflate(R.layout.popup_commit_failed, null);
        }
        // The final true makes the popup focusable, so it takes touch and key input from the
        // activity while it is shown.
        resultPopup = new PopupWindow(resultView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        resultPopup.setOutsideTouchable(true);

        // 关闭时恢复背景透明度
        resultPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restoring alpha here runs on every way the popup can close, including the
                // outside touches allowed above, so the 0.4 dim set below does not outlast the
                // popup.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        if (resultPopup.isShowing()) {
            resultPopup.dismiss();
        } else {
            // 当弹出Popupwindow时，背景变半透明
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.4f;
            getWindow().setAttributes(params);

            // 居中显示
            resultPopup.showAtLocation(contentView, Gravity.CENTER | Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Builds a new reason popup each time commit is pressed: it inflates the layout, wires cancel
     * and confirm, fills the RecyclerView with fresh reasons and shows the popup centered over a
     * dimmed window. The click listeners read the reasonPopup field, which is assigned before
     * showAtLocation, so it is set by the time a click can arrive.
     */
    private void showReasonPopup() {
        contentView = getWindow().getDecorView();
        reasonView = LayoutInflater.from(this).inflate(R.layout.popup_changereason, null);
        cancelText = reasonView.findViewById(R.id.textView_cancel);
        confirmText = reasonView.findViewById(R.id.textView_confirm);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before dismissing, the same way it is hidden
                // before a picker opens.
                CommonUtils.hideSoftInput(EditCameraActivity.this, cancelText);
                reasonPopup.dismiss();
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideSoftInput(EditCameraActivity.this, confirmText);
                // The order matters: dismissing first runs the dismiss listener, which resets
                // alpha to 1, and showResultPopup then dims the window to 0.4 again for the result
                // popup.
                reasonPopup.dismiss();
                showResultPopup(3);
            }
        });

        // Only the first reason starts checked, and ItemAdapter keeps exactly one entry checked
        // after any tap.
        reasons = new ArrayList<>();
        reasons.add(new ReasonInfo("维修更换", true));
        reasons.add(new ReasonInfo("编码错误", false));
        reasons.add(new ReasonInfo("其他原因", false));

        RecyclerView recyclerView = reasonView.findViewById(R.id.recyclerView);
        // The adapter keeps this same list rather than a copy, so row taps change the flags in
        // reasons directly.
        ItemAdapter adapter = new ItemAdapter(reasons, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        reasonPopup = new PopupWindow(reasonView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        reasonPopup.setOutsideTouchable(true);
        reasonPopup.setFocusable(true);

        // 关闭时恢复背景透明度
        reasonPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        if (reasonPopup.isShowing()) {
            reasonPopup.dismiss();
        } else {
            // 当弹出Popupwindow时，背景变半透明
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.4f;
            getWindow().setAttributes(params);

            // 居中显示
            reasonPopup.showAtLocation(contentView, Gravity.CENTER | Gravity.CENTER, 0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Dispatches on the ids of the four views registered in initView; any other id falls through
     * and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButton_clean:
                // Clears only the SN. The area and floor texts keep whatever was picked or
                // prefilled.
                snEditText.setText("");
                break;
            case R.id.constraintLayout_area:
                // Closes the keyboard, using snEditText as the view it belongs to, before the
                // picker opens over the form.
                CommonUtils.hideSoftInput(EditCameraActivity.this, snEditText);
                // PickerPopup anchors itself on this activity's window, as the result and reason
                // popups do.
                new PickerPopup(areaOptions, areaText, EditCameraActivity.this, R.layout.activity_edit_camera).show();
                break;
            case R.id.constraintLayout_floor:
                CommonUtils.hideSoftInput(EditCameraActivity.this, snEditText);
                new PickerPopup(floorOptions, floorText, EditCameraActivity.this, R.layout.activity_edit_camera).show();
                break;
            // Commit reads none of the form fields here; it only opens the reason popup.
            case R.id.button_commit:
                showReasonPopup();
                break;
        }
    }

    /**
     * Single-choice adapter over the shared ReasonInfo list. Each row shows the reason text and a
     * checked or unchecked drawable, and tapping a row clears every flag, sets the tapped one and
     * rebinds all rows.
     */
    public class ItemAdapter extends RecyclerView.Adapter {
        Context context;
        List<ReasonInfo> reasons;

        public ItemAdapter(ArrayList<ReasonInfo> items, Context context) {
            reasons = items;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder always returns a ReasonViewHolder.
            bindItem((ReasonViewHolder) holder, position);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public int getItemCount() {
            return this.reasons.size();
        }

        public ReasonViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.layout_listview_item, parent, false);
            ReasonViewHolder rvHolder = new ReasonViewHolder(itemView);
            return rvHolder;
        }

        /**
         * position is final so the row's click listener can capture it. Because every tap calls
         * notifyDataSetChanged, all rows are rebound and their captured positions refreshed.
         */
        public void bindItem(ReasonViewHolder holder, final int position) {
            holder.reasonText.setText(reasons.get(position).getReason());
            holder.checkedIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // getResources comes from the enclosing activity, since this is an inner class.
            if (reasons.get(position).getChecked())
                holder.checkedIcon.setBackground(getResources().getDrawable(R.drawable.success2));
            else
                holder.checkedIcon.setBackground(getResources().getDrawable(R.mipmap.status_false));

            Log.i(TAG, "binding");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every flag before setting one. For example, a tap on position 1 turns
                    // the flags true,false,false into false,true,false, and the rebind swaps the
                    // two icons.
                    for (ReasonInfo item : reasons) {
                        item.setChecked(false);
                    }
                    reasons.get(position).setChecked(true);
                    notifyDataSetChanged();
                }
            });
        }


    }

    /**
     * Row holder whose text view is looked up under the id textView_cancel inside
     * layout_listview_item, next to the check icon.
     */
    private class ReasonViewHolder<ReasonInfo> extends RecyclerView.ViewHolder {

        TextView reasonText;
        ImageView checkedIcon;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            this.reasonText = itemView.findViewById(R.id.textView_cancel);
            this.checkedIcon = itemView.findViewById(R.id.imageView_checked);
        }
    }
}
