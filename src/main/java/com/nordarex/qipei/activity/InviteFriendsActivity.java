package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.InviteFriendsAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AccountShoBean;
import com.nordarex.qipei.bean.InviteContentDataBean;
import com.nordarex.qipei.bean.InviteGetGoodsDataBean;
import com.nordarex.qipei.bean.InviteGetGoodsListDataBean;
import com.nordarex.qipei.bean.InviteShopListDataBean;
import com.nordarex.qipei.bean.RollRecordDataBean;
import com.nordarex.qipei.bean.RulesContentDataBean;
import com.nordarex.qipei.presenter.InvitePresenter;
import com.obsarix.bdcodehelper.util.MessageUtils;

import java.util.ArrayList;

/**
 * 邀请好友: 按邀请等级列出可兑换的奖品, 点一件奖品去兑换
 */
public class InviteFriendsActivity extends BaseActivity implements InvitePresenter.InviteCallback {

    private InviteFriendsAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, InviteFriendsActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void initView() {
        setNavigationTitle(R.string.invite_friends_title);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.invite_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InviteFriendsAdapter(this, new ArrayList<InviteGetGoodsListDataBean.DataBean>());
        recyclerView.setAdapter(adapter);
        adapter.setOnGoodsClickListener(new InviteFriendsAdapter.OnGoodsClickListener() {
            @Override
            public void onGoodsClick(InviteGetGoodsListDataBean.DataBean.ListGoodsBean model, int position) {
                ExchangeOrderActivity.start(InviteFriendsActivity.this, model);
            }
        });
    }

    @Override
    protected void initData() {
        new InvitePresenter(this, this).loadInviteGoodsList();
    }

    @Override
    public void onInviteGoodsListLoaded(InviteGetGoodsListDataBean data) {
        if (data.getData() != null) {
            adapter.setItems(data.getData());
        }
    }

    @Override
    public void onInviteGoodsListFailed(String msg) {
        MessageUtils.showToast(this, msg);
    }

    @Override
    public void onRollRecordLoaded(RollRecordDataBean data) {
    }

    @Override
    public void onRollRecordFailed(String msg) {
    }

    @Override
    public void onInviteGoodsLoaded(InviteGetGoodsDataBean data) {
    }

    @Override
    public void onInviteGoodsFailed(String msg) {
    }

    @Override
    public void onRulesContentLoaded(RulesContentDataBean data) {
    }

    @Override
    public void onRulesContentFailed(String msg) {
    }

    @Override
    public void onInviteContentLoaded(InviteContentDataBean data, String type) {
    }

    @Override
    public void onInviteContentFailed(String msg) {
    }

    @Override
    public void onAccountShopLoaded(AccountShoBean data) {
    }

    @Override
    public void onAccountShopFailed(String msg) {
    }

    @Override
    public void onInviteShopListLoaded(InviteShopListDataBean data) {
    }

    @Override
    public void onInviteShopListFailed(String msg) {
    }
}
