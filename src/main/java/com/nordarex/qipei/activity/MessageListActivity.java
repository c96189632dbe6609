/*
 * A thin host screen: it places MessageListFragment in its container and leaves all loading to it.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.fragment.MessageListFragment;

/**
 * 消息列表: hosts MessageListFragment, which reads this screen's intent (a pushed message's
 * "url", "msgId" and "overDate") to open that message's detail.
 */
public class MessageListActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageListActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_message_list_container;
    }

    @Override
    protected void initView() {
        // Using replace rather than add keeps a single list fragment in the container; initData
        // has nothing to load since the fragment fetches its own list.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.message_list_container, MessageListFragment.newInstance())
                .commit();
    }

    @Override
    protected void initData() {
    }
}
