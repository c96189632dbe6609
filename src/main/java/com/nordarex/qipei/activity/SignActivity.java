/*
 * Daily sign-in screen driven by two presenters. SignPresenter loads the calendar page and
 * performs the sign-in, and SignNoticePresenter stores the reminder switch. The calendar days live
 * in days, a list shared with CalendarAdapter. Every path that changes sign-in state reloads the
 * page: after signing in, and in onRestart on return from another screen.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.CalendarAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.SignBottomDataBean;
import com.nordarex.qipei.bean.SignImmediatelyDataBean;
import com.nordarex.qipei.bean.SignNoticeDataBean;
import com.nordarex.qipei.bean.SignPageDataBean;
import com.nordarex.qipei.fragment.SignFragment;
import com.nordarex.qipei.presenter.SignNoticePresenter;
import com.nordarex.qipei.presenter.SignPresenter;
import com.nordarex.qipei.utils.ClickUtils;
import com.obsarix.bdcodehelper.util.MessageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日签到: 立即签到, 签到提醒开关, 签到日历(未签且可补签的日子点开补签), 下方是我的卡券(SignFragment)
 */
public class SignActivity extends BaseActivity implements SignPresenter.SignView, SignNoticePresenter.SignNoticeView {

    private SignPresenter presenter;
    private SignNoticePresenter noticePresenter;
    private CompoundButton noticeSwitch;
    private CalendarAdapter calendarAdapter;
    /**
     * The same list object is handed to CalendarAdapter, so it is refilled in place rather than
     * replaced.
     */
    private final List<SignPageDataBean.DataBean.RlBean> days = new ArrayList<>();

    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, SignActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void initView() {
        setNavigationTitle(R.string.sign_title);
        ClickUtils.setOnClick(findViewById(R.id.sign_now_btn), new ClickUtils.ClickCallback() {
            @Override
            public void onClick(View v) {
                presenter.getSignImmediately();
            }
        });
        noticeSwitch = (CompoundButton) findViewById(R.id.sign_notice_switch);
        noticeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every change of the switch is sent at once, as "1" for on and "0" for off; the
                // answer is only toasted.
                noticePresenter.setSignNotice(isChecked ? "1" : "0");
            }
        });
        GridView calendarView = (GridView) findViewById(R.id.id_calendar_view);
        calendarAdapter = new CalendarAdapter(this, days);
        calendarView.setAdapter(calendarAdapter);
        calendarView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SignPageDataBean.DataBean.RlBean day = days.get(position);
                // Only a day not yet signed (issign 0) and marked as patchable (isNeedPatch
                // non-zero) opens the make-up sign-in; other taps do nothing.
                if (day.getIssign() == 0 && day.getIsNeedPatch() != 0) {
                    RetroactiveSignActivity.start(SignActivity.this, day);
                }
            }
        });
        // The card list is its own fragment, placed into sign_cards_container.
        getSupportFragmentManager().beginTransaction().replace(R.id.sign_cards_container, new SignFragment()).commit();
    }

    @Override
    protected void initData() {
        presenter = new SignPresenter(this, this);
        noticePresenter = new SignNoticePresenter(this, this);
        // The first load shows the loading state; later reloads pass false.
        presenter.getSignPage(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // back from a make-up sign-in: the calendar shows the day signed
        presenter.getSignPage(false);
    }

    @Override
    public void onSignPageLoaded(SignPageDataBean data, boolean showLoading) {
        // The list is cleared first, so a reply without rl leaves an empty calendar instead of the
        // previous days.
        days.clear();
        if (data.getData() != null && data.getData().getRl() != null) {
            days.addAll(data.getData().getRl());
        }
        // setData gets the same list it already holds; the call serves to refresh the grid.
        calendarAdapter.setData(days);
    }

    @Override
    public void onSignPageError(String msg) {
        MessageUtils.showToast(this, msg);
    }

    @Override
    public void onSignImmediatelyLoaded(SignImmediatelyDataBean data) {
        MessageUtils.showToast(this, data.getMsg());
        // Reloads quietly so the calendar shows the new sign-in.
        presenter.getSignPage(false);
    }

    @Override
    public void onSignImmediatelyError(String msg) {
        MessageUtils.showToast(this, msg);
    }

    @Override
    public void onSignBottomLoaded(SignBottomDataBean data) {
    }

    @Override
    public void onSignBottomError(String msg) {
    }

    @Override
    public void onSignNotice(SignNoticeDataBean record) {
        MessageUtils.showToast(this, record.getMsg());
    }

    @Override
    public void onSignNoticeError(String errMsg) {
        MessageUtils.showToast(this, errMsg);
    }
}
