/*
 * Registration and teardown are paired: onCreate registers the login receiver and subscribes this
 * activity to the EventBus, and onDestroy removes both. initData reads the intent extras and
 * creates the three forms once. show then swaps one form at a time into a single container and
 * sets which tab looks selected. The extras decide where onLoginSuccess sends the user, and the
 * screen finishes after routing.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.DisPlayDataBean;
import com.nordarex.qipei.bean.LoginBean;
import com.nordarex.qipei.fragment.ERPLoginFragment;
import com.nordarex.qipei.fragment.JDLoginFragment;
import com.nordarex.qipei.fragment.PhoneLoginFragment;
import com.nordarex.qipei.jobservice.LocationJobService;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.utils.SessionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login screen: hosts the phone login form, the staff (ERP) login form and the account-and-password
 * form the phone form asks for (a LoginBean naming it on the event bus). When a form reports
 * success (the "JD_LOGIN_SUCCESS" broadcast) it marks the session signed in and starts the location
 * job service (logout undoes both), then goes back to the screen that asked for the login
 * (startWithIndex posts its index string on the event bus), or on to the user labels or the main
 * screen.
 */
public class LoginActivityNew extends BaseActivity implements View.OnClickListener {

    /**
     * A login form that has an agreement block.
     */
    public interface FragmentViewProvider {
        View getAgreementView();
    }

    private TextView phoneTab;
    private TextView erpTab;
    private PhoneLoginFragment phoneLoginFragment;
    private ERPLoginFragment erpLoginFragment;
    private JDLoginFragment jdLoginFragment;
    /**
     * Passed on unchanged to UserLabelActivity or MainNewActivity. It is null when the screen was
     * opened without it.
     */
    private DisPlayDataBean displayData;
    /**
     * Non-empty only when the screen was opened through startWithIndex. It then takes priority
     * over every other route after login.
     */
    private String index;

    /**
     * Any delivered "JD_LOGIN_SUCCESS" broadcast counts as a successful login; its extras are not
     * read.
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onLoginSuccess();
        }
    };

    public static void start(Context context) {
        context.startActivity(intent(context));
    }

    public static void startWithData(Context context, DisPlayDataBean displayData) {
        Intent intent = intent(context);
        intent.putExtra("disPlayDataBean", displayData);
        context.startActivity(intent);
    }

    public static void startWithIndex(Context context, String index) {
        Intent intent = intent(context);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    private static Intent intent(Context context) {
        Intent intent = new Intent(context, LoginActivityNew.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        // Starting an activity from a context that isn't an Activity, such as a service or
        // application context, needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that
        // case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("JD_LOGIN_SUCCESS");
        // From API 33 a receiver registered at runtime must state whether other apps can reach it,
        // and this one is registered as not exported. On both branches a sender must also hold the
        // named permission for the broadcast to be delivered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(loginReceiver, filter, "com.nordarex.qipei.APP_LOCAL_BROADCAST", null,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginReceiver, filter, "com.nordarex.qipei.APP_LOCAL_BROADCAST", null);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void initView() {
        hideNavigationBar();
        phoneTab = findViewById(R.id.tv_login_phone);
        erpTab = findViewById(R.id.tv_login_erp);
        phoneTab.setOnClickListener(this);
        erpTab.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        displayData = (DisPlayDataBean) getIntent().getSerializableExtra("disPlayDataBean");
        index = getIntent().getStringExtra("index");
        phoneLoginFragment = new PhoneLoginFragment();
        erpLoginFragment = new ERPLoginFragment();
        jdLoginFragment = new JDLoginFragment();
        // The phone form is shown first. The JD form appears only when an event asks for it.
        show(phoneLoginFragment);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login_phone) {
            show(phoneLoginFragment);
        } else if (v.getId() == R.id.tv_login_erp) {
            show(erpLoginFragment);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginBean loginBean) {
        // Only a LoginBean naming "JDLoginFragment" switches the form; any other name is ignored.
        if ("JDLoginFragment".equals(loginBean.getFragmentName())) {
            show(jdLoginFragment);
        }
    }

    private void show(Fragment fragment) {
        // The phone tab also stays highlighted while the JD form is shown, because only the ERP
        // form selects the other tab.
        phoneTab.setSelected(fragment != erpLoginFragment);
        erpTab.setSelected(fragment == erpLoginFragment);
        // show can run from a click or an EventBus event at any time, so the commit is allowed
        // after state is saved. A swap made at that point can be lost if the activity is later
        // restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_login_container, fragment)
                .commitAllowingStateLoss();
    }

    private void onLoginSuccess() {
        // The session is marked as signed in and the location service is started before any
        // routing, so every route begins from a saved session.
        SessionUtils.saveSessionTime(System.currentTimeMillis(), true);
        startService(new Intent(this, LocationJobService.class));
        if (!TextUtils.isEmpty(index)) {
            // On this path the index string is posted as an event and no new screen is started.
            // finish then returns the user to the screen below.
            EventBus.getDefault().post(index);
        } else if (LoginHelper.getUserCheckInitIsShow() == 0) {
            UserLabelActivity.launch(this, displayData);
        } else {
            MainNewActivity.startWithDisplayData(this, displayData);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Matches the two registrations in onCreate. Leaving either in place would keep this
        // activity referenced after it is destroyed.
        unregisterReceiver(loginReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
