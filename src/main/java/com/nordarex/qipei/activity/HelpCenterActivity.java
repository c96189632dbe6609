/*
 * Help center: loads the question categories into tabs and the customer-service numbers into rows
 * that open the dialer. It also shows a call button for the account manager when the caller passed
 * a mobile number. initData creates HelpPresenter and asks for tabs and numbers, and each answer
 * comes back through a HelpCallback method. Selecting a tab asks for that category's questions,
 * which replace the adapter's contents in onHelpCenterLoaded. The tabs field mirrors the TabLayout
 * entry by entry, so a tab's position is its index into tabs.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.HomeCenterAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.HelpCenterBean;
import com.nordarex.qipei.bean.HelpTabBean;
import com.nordarex.qipei.bean.HelpTelBean;
import com.nordarex.qipei.presenter.HelpPresenter;
import com.nordarex.qipei.utils.ClickUtils;
import com.obsarix.bdcodehelper.util.MessageUtils;

import java.util.ArrayList;

/**
 * 帮助中心: 按问题类型分页签列出常见问题; 列出客服电话, 点一个号码拨打; 有客户经理电话时可直接拨打
 */
public class HelpCenterActivity extends BaseActivity implements HelpPresenter.HelpCallback {

    /**
     * Questions are always requested as page "1" of this size, so a category shows at most 50
     * questions.
     */
    private static final String PAGE_SIZE = "50";

    private TabLayout tabLayout;
    private HomeCenterAdapter adapter;
    private HelpPresenter presenter;
    /**
     * Kept in the same order as the tabs in tabLayout. onTabSelected relies on that order to turn
     * a tab position into a category id.
     */
    private final ArrayList<HelpTabBean.DataBean> tabs = new ArrayList<>();

    public static void start(Context context, String managerMobile) {
        Intent intent = new Intent(context, HelpCenterActivity.class);
        intent.putExtra("managerMobile", managerMobile);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void initView() {
        setNavigationTitle(R.string.help_center_title);
        tabLayout = (TabLayout) findViewById(R.id.help_tab_layout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.help_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeCenterAdapter(this, new ArrayList<HelpCenterBean.DataBeanX.DataBean>());
        recyclerView.setAdapter(adapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are added only in onHelpTabsLoaded, which runs after initData has created
                // the presenter, so presenter is set by the time this runs.
                presenter.loadHelpCenter(tabs.get(tab.getPosition()).getId(), "1", PAGE_SIZE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        final String managerMobile = getIntent().getStringExtra("managerMobile");
        TextView callView = (TextView) findViewById(R.id.help_call_manager);
        // With a null or empty number the call button is removed from the layout instead of
        // dialing a bare "tel:".
        if (TextUtils.isEmpty(managerMobile)) {
            callView.setVisibility(View.GONE);
        } else {
            ClickUtils.setOnClick(callView, new ClickUtils.ClickCallback() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + managerMobile)));
                }
            });
        }
    }

    @Override
    protected void initData() {
        presenter = new HelpPresenter(this, this);
        presenter.loadHelpTabs();
        presenter.loadHelpTel();
    }

    @Override
    public void onHelpTabsLoaded(HelpTabBean helpTabBean) {
        // Clearing both lists first keeps them aligned when tabs load again. Adding the first tab
        // to the empty TabLayout selects it, which fires onTabSelected and loads that category's
        // questions.
        tabs.clear();
        tabLayout.removeAllTabs();
        if (helpTabBean.getData() != null) {
            tabs.addAll(helpTabBean.getData());
        }
        for (HelpTabBean.DataBean tab : tabs) {
            tabLayout.addTab(tabLayout.newTab().setText(tab.getName()));
        }
    }

    @Override
    public void onHelpTabsFailed(String msg) {
        MessageUtils.showToast(this, msg);
    }

    @Override
    public void onHelpTelLoaded(HelpTelBean helpTelBean) {
        LinearLayout telsLayout = (LinearLayout) findViewById(R.id.help_tels_layout);
        // Old rows are dropped so that a repeat load doesn't list the numbers twice.
        telsLayout.removeAllViews();
        if (helpTelBean.getData() == null) {
            return;
        }
        for (final HelpTelBean.DataBean tel : helpTelBean.getData()) {
            TextView telView = new TextView(this);
            // Converts 12dp to pixels. On a density-3 screen that gives 36 px at the sides and 18
            // px at the top and bottom.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            telView.setPadding(padding, padding / 2, padding, padding / 2);
            // Without a name the row shows just the number; otherwise it reads "name: number".
            telView.setText(TextUtils.isEmpty(tel.getName()) ? tel.getTel() : tel.getName() + ": " + tel.getTel());
            telView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel.getTel())));
                }
            });
            telsLayout.addView(telView);
        }
    }

    @Override
    public void onHelpTelFailed(String msg) {
        MessageUtils.showToast(this, msg);
    }

    @Override
    public void onHelpCenterLoaded(HelpCenterBean helpCenterBean) {
        // A missing outer or inner data object yields an empty list, so the adapter is cleared
        // rather than keeping the previous tab's questions.
        ArrayList<HelpCenterBean.DataBeanX.DataBean> questions = new ArrayList<>();
        if (helpCenterBean.getData() != null && helpCenterBean.getData().getData() != null) {
            questions.addAll(helpCenterBean.getData().getData());
        }
        adapter.setData(questions);
    }

    @Override
    public void onHelpCenterFailed(String msg) {
        MessageUtils.showToast(this, msg);
    }
}
