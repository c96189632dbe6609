/*
 * Shows a person filter panel for task statistics and sends the chosen person's user pin back to
 * the screen that opened it. The caller opens it through start for a result. Tapping the select
 * row opens PersonalListActivity, and its result comes back through onActivityResult into
 * onPersonSelected, which updates the held name, pin and displayed text. Finish returns the held
 * pin with RESULT_OK and clear nulls the name and pin. The close view, the blank area and back all
 * finish without calling setResult.
 */
package com.nordarex.qipei.diqin.taskstatistics.personfilter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.base.DQBaseActivity;
import com.nordarex.qipei.diqin.taskstatistics.personfilter.bean.PersonBean;
import com.nordarex.qipei.utils.StatusBarUtils;

//任务统计/个人维度筛选面板
public class TaskStatisticsPersonalFilterActivity extends DQBaseActivity {

    ///选择联系人
    private LinearLayout selectPersonLayout;

    ///返回
    private TextView closeView;

    ///重置所有
    private Button clearButton;

    ///完成设置
    private Button finishButton;

    ///选择联系人
    private TextView currentPersonView;

    ///空白区域
    private View blankView;

    //选择的联系人
    private PersonBean selectedPerson = new PersonBean();

    //当前选中的联系人姓名
    private String selectedName = null;

    //当前选择的联系人的id
    private String selectedUserPin = null;

    /**
     * Opens the panel with startActivityForResult, so the caller's onActivityResult gets RESULT_OK
     * and a "userPin" extra under the given requestCode once the user taps finish.
     */
    public static  void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TaskStatisticsPersonalFilterActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.title_bar_bg);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_statistic_filter;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        showNavigationBar();
        setNavigationTitle("");
        blankView = findViewById(R.id.ly_blank);
        // Tapping the blank view closes the panel without setting a result, and the detail screen
        // only reacts to RESULT_OK, so the current filter stays as it is.
        blankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        currentPersonView = findViewById(R.id.current_person);
        closeView = findViewById(R.id.tv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        clearButton = findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelection();
            }
        });

        finishButton = findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitResult();
            }
        });
        selectPersonLayout = findViewById(R.id.ly_select);
        selectPersonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //进入联系人列表
                Intent intent = new Intent(TaskStatisticsPersonalFilterActivity.this, PersonalListActivity.class);
                // Passes the current name as the keyword, so reopening the list after a pick
                // starts from that name; it is null before any pick and after clearing.
                intent.putExtra("keyWord", selectedName);
                intent.putExtra("source", 1);
                // Uses request code 1, but onActivityResult below does not check the code, so any
                // RESULT_OK result with a "selectedPerson" extra counts as a pick.
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * A null person or one without a name is ignored and the previous selection stays. Otherwise
     * name, pin and address are copied into selectedPerson and the name and pin are also kept in
     * their own fields. selectedUserPin is what submitResult sends back.
     */
    public void onPersonSelected(PersonBean person) {
        if (person != null && person.getName() != null) {
            selectedName = person.getName();
            selectedPerson.setName(selectedName);
            selectedPerson.setUserPin(person.getUserPin());
            selectedPerson.setAddress(person.getAddress());
            currentPersonView.setText(selectedName);
            selectedUserPin = person.getUserPin();
        }
    }

    private void submitResult() {
        Intent intent = new Intent();
        // The pin is sent even when it is null (nothing picked, or cleared); the detail screen
        // treats a null or empty pin as a return to the person it was opened with.
        intent.putExtra("userPin", selectedUserPin);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Resets name and pin so a following finish returns a null pin, and puts the prompt text back
     * in the view.
     */
    private void clearSelection() {
        selectedName = null;
        selectedUserPin = null;
        currentPersonView.setText("请选择联系人");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Expects the picked PersonBean as a Serializable extra under "selectedPerson".
            PersonBean personBean = (PersonBean) data.getSerializableExtra("selectedPerson");
            if (personBean != null) {
                onPersonSelected(personBean);
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


}
