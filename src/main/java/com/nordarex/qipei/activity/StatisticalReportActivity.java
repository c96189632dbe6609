/*
 * Lists report menu entries of types 3 and 4 for the current user. With a parentId extra the menus
 * under that parent are loaded; without one the menus for a fixed code are loaded instead. Either
 * reply goes through showMenus, which filters the list and switches between the list and the
 * no-data view. The title extra sets the navigation title, with a default when it is absent.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.ReportMenuAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.UserRoleMenuModel;
import com.nordarex.qipei.presenter.MenuPresenter;

import java.util.ArrayList;
import java.util.List;

public class StatisticalReportActivity extends BaseActivity implements View.OnClickListener {

    private ListView menuListView;
    private ReportMenuAdapter menuAdapter;

    private String parentId = "";

    public static void start(Context context) {
        context.startActivity(new Intent(context, StatisticalReportActivity.class));
    }

    /**
     * parentId chooses the loading path in loadMenus; an empty title falls back to the default
     * title in initData.
     */
    public static void startWithTitle(Context context, String title, String parentId) {
        Intent intent = new Intent(context, StatisticalReportActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("parentId", parentId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGrayDarkStatusbar();
        setNavigationBarBg(R.color.app_gray);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_statistical_report;
    }

    @Override
    protected void initView() {
        menuListView = (ListView) findViewById(R.id.personalMeDynamicUi);
        menuAdapter = new ReportMenuAdapter(this);
        menuListView.setAdapter(menuAdapter);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // start puts no extras, so parentId becomes null here and loadMenus takes the
            // fixed-code path.
            parentId = getIntent().getStringExtra("parentId");

            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                setNavigationTitle(title);
            } else {
                setNavigationTitle("日常数据");
            }
        }

        loadMenus();
    }

    private void loadMenus() {
        // Null and empty parentId are treated alike by TextUtils.isEmpty.
        if (!TextUtils.isEmpty(parentId)) {
            MenuPresenter menuPresenter = new MenuPresenter(this);
            menuPresenter.loadUserRoleMenu(parentId, new MenuPresenter.MenuCallback() {
                @Override
                public void showMenu(UserRoleMenuModel menuModel) {
                    showMenus(menuModel);
                }
            });
        } else {
            MenuPresenter presenter = new MenuPresenter(this);
            presenter.loadMenuByCode("1004", new MenuPresenter.MenuCallback() {
                @Override
                public void showMenu(UserRoleMenuModel menuModel) {
                    showMenus(menuModel);
                }
            });
        }
    }

    /**
     * A null model or null data gives an empty list, which still reaches the adapter, so old
     * entries are cleared and the no-data view is shown. Example: entries of types 1, 3, 4 and 5
     * keep only the 3 and 4 entries.
     */
    private void showMenus(UserRoleMenuModel menuModel) {
        List<UserRoleMenuModel.DataBean> list = new ArrayList<>();
        if (menuModel != null && menuModel.getData() != null) {
            for (UserRoleMenuModel.DataBean dataBean : menuModel.getData()) {
                // 只保留类型为 3 和 4 的菜单
                if (3 == dataBean.getType()
                        || 4 == dataBean.getType())
                    list.add(dataBean);
            }
        }
        menuAdapter.setData(list);
        if (menuAdapter.getCount() < 1) {
            showNoData("");
            menuListView.setVisibility(View.GONE);
        } else {
            hideNoData();
            menuListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
