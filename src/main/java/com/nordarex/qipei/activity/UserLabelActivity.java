/*
 * Lets the user pick one label from a three-column grid and continue with it to
 * UserLableSubActivity. The header texts come from a JSON string held by LoginHelper. The labels
 * come from UserLabelPresenter.getUserLabels, which replaces labelList when a non-null response
 * arrives. A grid click marks that label and clears the rest; the next button then opens the
 * following screen with the marked label and the DisPlayDataBean received in launch.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.UserLabelAdapter;
import com.nordarex.qipei.adapter.UserLabelDataBean;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.ConmmonLoginInitDataBean;
import com.nordarex.qipei.bean.DisPlayDataBean;
import com.nordarex.qipei.bean.UserLabelSaveDataBean;
import com.nordarex.qipei.bean.UserLabelSubDataBean;
import com.nordarex.qipei.presenter.UserLabelPresenter;
import com.nordarex.qipei.utils.LoginHelper;
import com.torsalor.android.slide.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import com.nordarex.qipei.diqin.utils.JsonUtils;
public class UserLabelActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private UserLabelAdapter adapter;
    private ImageView nextButton;
    private TextView titleTv;
    private TextView subTitleTv;

    private UserLabelPresenter presenter;
    /**
     * Shared with the adapter; each entry's click flag records the current choice.
     */
    private List<UserLabelDataBean.DataBean> labelList = new ArrayList<>();
    /**
     * Read from the intent in initView and passed on unchanged to the next screen.
     */
    private DisPlayDataBean displayBean;

    public static void launch(Context context, DisPlayDataBean displayDataBean) {
        Intent intent = new Intent(context, UserLabelActivity.class);
        intent.putExtra("dataBean", displayDataBean);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(intent);
    }

    private void initPresenter() {
        presenter = new UserLabelPresenter(UserLabelActivity.this, new UserLabelPresenter.UserLabelView() {
            @Override
            public void onUserLabelsLoaded(UserLabelDataBean bean) {
                // A null response or null data list leaves the current labels, and their click
                // flags, in place.
                if (bean != null && bean.getData() != null) {
                    labelList.clear();
                    labelList.addAll(bean.getData());
                    adapter.updateData(labelList);
                }
            }

            @Override
            public void onUserLabelSubLoaded(UserLabelSubDataBean bean) {

            }

            @Override
            public void onUserLabelSaved(UserLabelSaveDataBean bean) {

            }

            @Override
            public void onUserLabelError(String msg) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            StatusBarHelper.setStatusBar(this, 0, null);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_label;
    }

    @Override
    protected void initView() {
        hideNavigationBar();
        // Read back with getSerializableExtra under the same key that launch uses to store it.
        displayBean = (DisPlayDataBean) getIntent().getSerializableExtra("dataBean");

        String userCheckInit = LoginHelper.getUserCheckInit();

        titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.getPaint().setFakeBoldText(true);
        subTitleTv = (TextView) findViewById(R.id.sub_title_tv);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        nextButton = (ImageView) findViewById(R.id.next_btn);

        // Only the two checked reflection exceptions from JsonUtils.fromJson are caught. If
        // parsing fails that way or yields no data, the title and subtitle keep the layout's text.
        try {
            ConmmonLoginInitDataBean initDataBean = JsonUtils.fromJson(userCheckInit, ConmmonLoginInitDataBean.class);
            if (initDataBean != null && initDataBean.getData() != null) {
                ConmmonLoginInitDataBean.DataBean data = initDataBean.getData();
                titleTv.setText(data.getTag_title());
                subTitleTv.setText(data.getTag_subtitle());
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        nextButton.setOnClickListener(this);

        adapter = new UserLabelAdapter(this, labelList);
        // Three labels per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // Only one label can be selected at a time
        adapter.setItemClickListener(new UserLabelAdapter.UserLabelItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Example: with five labels and position 2 clicked, entry 2 is set true and
                // entries 0, 1, 3 and 4 are set false.
                for (int i = 0; i < labelList.size(); i++) {
                    if (position == i) {
                        labelList.get(i).setClick(true);
                    } else {
                        labelList.get(i).setClick(false);
                    }
                }
                adapter.updateData(labelList);

                // The button image switches on the first pick, and this class never switches it
                // back.
                nextButton.setImageResource(R.mipmap.next_btn_bg);
            }
        });

    }

    @Override
    protected void initData() {
        initPresenter();
        presenter.getUserLabels();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                // Opens the next screen for the first marked label only; with no label picked, the
                // click does nothing.
                for (int i = 0; i < labelList.size(); i++) {
                    if (labelList.get(i).isClick()) {
                        UserLableSubActivity.start(UserLabelActivity.this, labelList.get(i), displayBean);
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }
}
