/*
 * Full-screen announcement list. start puts the caller's AnnounceModelBean in the intent, and
 * initView hands it unchanged to a new AnnounceFragment as its "announceBean" argument before
 * placing the fragment in the container. Nothing is loaded here, and initData is empty.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AnnounceModelBean;
import com.nordarex.qipei.fragment.AnnounceFragment;

/**
 * 快讯列表: hosts AnnounceFragment with the announcements the caller has loaded ("announceBean").
 */
public class HomeAnnounceActivity extends BaseActivity {

    public static void start(Context context, AnnounceModelBean announceBean) {
        Intent intent = new Intent(context, HomeAnnounceActivity.class);
        intent.putExtra("announceBean", announceBean);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_home_announce;
    }

    @Override
    protected void initView() {
        setNavigationTitle(getString(R.string.home_announce_title));
        AnnounceFragment fragment = new AnnounceFragment();
        Bundle arguments = new Bundle();
        // The key must match the one start used to store the extra; a mismatch would give the
        // fragment a null argument.
        arguments.putSerializable("announceBean", getIntent().getSerializableExtra("announceBean"));
        fragment.setArguments(arguments);
        // the list is the whole screen: shown to the user, so its lazy first load runs
        fragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.announce_container, fragment).commit();
    }

    @Override
    protected void initData() {
    }
}
