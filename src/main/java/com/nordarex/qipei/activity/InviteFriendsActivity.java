/*
 * Invite-friends hub: initData fires seven separate requests, and each answer fills one part of
 * the screen. The parts are the rebate balance, the scrolling exchange records, the medal count,
 * the activity introduction, the prize list, the rules entry and the invited shops. Every load has
 * its own success and failure callback, and a failure only shows a toast, leaving that part as it
 * was. No callback reads what another one set, so the order in which answers arrive does not
 * matter. Taps lead to other screens: a prize opens ExchangeOrderActivity, the medal, record and
 * "more" entries open their own activities, and the rules entry opens EventRulesActivity.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.InviteFriendsAdapter;
import com.nordarex.qipei.adapter.InviteMoreItemAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AccountShoBean;
import com.nordarex.qipei.bean.InviteContentDataBean;
import com.nordarex.qipei.bean.InviteGetGoodsDataBean;
import com.nordarex.qipei.bean.InviteGetGoodsListDataBean;
import com.nordarex.qipei.bean.InviteShopListDataBean;
import com.nordarex.qipei.bean.RollRecordDataBean;
import com.nordarex.qipei.bean.RulesContentDataBean;
import com.nordarex.qipei.presenter.InvitePresenter;
import com.nordarex.qipei.widget.VerticalMarqueeView;
import com.obsarix.bdcodehelper.util.MessageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 邀请好友: 返点账户, 滚动的兑换记录, 我的勋章(可看勋章明细和兑换记录), 活动介绍, 按邀请等级列出可兑换的奖品(点一件奖品去兑换),
 * 我邀请的门店及其审核进度(查看更多按审核状态分组); 活动规则载入后可打开规则页
 */
public class InviteFriendsActivity extends BaseActivity implements InvitePresenter.InviteCallback {

    /**
     * The first page of invited shops is requested with this size. Only that page is shown, since
     * nothing here asks for page 2.
     */
    private static final int SHOP_PAGE_SIZE = 20;

    private InviteFriendsAdapter adapter;
    private RecyclerView shopList;
    private TextView pointsView;
    private TextView rulesView;
    private TextView introView;
    private VerticalMarqueeView rollView;
    private TextView modalView;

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
        // Starts empty; onInviteGoodsListLoaded fills it once the prize list arrives.
        adapter = new InviteFriendsAdapter(this, new ArrayList<InviteGetGoodsListDataBean.DataBean>());
        recyclerView.setAdapter(adapter);
        adapter.setOnGoodsClickListener(new InviteFriendsAdapter.OnGoodsClickListener() {
            @Override
            public void onGoodsClick(InviteGetGoodsListDataBean.DataBean.ListGoodsBean model, int position) {
                // model is the tapped prize inside its group; position is not used.
                ExchangeOrderActivity.start(InviteFriendsActivity.this, model);
            }
        });
        pointsView = (TextView) findViewById(R.id.invite_points_view);
        rulesView = (TextView) findViewById(R.id.invite_rules_view);
        introView = (TextView) findViewById(R.id.invite_intro_view);
        shopList = (RecyclerView) findViewById(R.id.invite_shop_recycler_view);
        shopList.setLayoutManager(new LinearLayoutManager(this));
        rollView = (VerticalMarqueeView) findViewById(R.id.invite_roll_view);
        modalView = (TextView) findViewById(R.id.invite_modal_view);
        findViewById(R.id.invite_point_list_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvitePointListActivity.start(InviteFriendsActivity.this);
            }
        });
        findViewById(R.id.invite_exchange_record_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeRecordActivity.start(InviteFriendsActivity.this);
            }
        });
        findViewById(R.id.invite_more_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InviteMoreActivity.start(InviteFriendsActivity.this);
            }
        });
    }

    @Override
    protected void initData() {
        InvitePresenter presenter = new InvitePresenter(this, this);
        presenter.loadRebateAccountShop();
        presenter.loadRollRecords();
        presenter.loadInviteGoods();
        presenter.loadInviteContent("1");
        presenter.loadInviteGoodsList();
        presenter.loadRulesContent();
        // Shop pages are counted from 1.
        presenter.loadInviteShopList(1, SHOP_PAGE_SIZE);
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
        List<String> titles = new ArrayList<>();
        if (data.getData() != null) {
            for (RollRecordDataBean.DataBean record : data.getData()) {
                // A nickname "Li" and a prize "cup" give "Li 兑换了 cup", which the marquee shows
                // after the "恭喜 " prefix.
                titles.add(record.getNickName() + " 兑换了 " + record.getName());
            }
        }
        rollView.setTitles(titles, "恭喜 ");
        // An empty or missing record list hides the marquee rather than scrolling nothing.
        rollView.setVisibility(titles.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRollRecordFailed(String msg) {
        MessageUtils.showToast(this, msg);
    }

    @Override
    public void onInviteGoodsLoaded(InviteGetGoodsDataBean data) {
        if (data.getData() != null) {
            // Reads like "我的勋章: 3枚". With no data the text keeps whatever it showed before.
            modalView.setText("我的勋章: " + data.getData().getModalNum() + "枚");
        }
    }

    @Override
    public void onInviteGoodsFailed(String msg) {
        MessageUtils.showToast(this, msg);
    }

    @Override
    public void onRulesContentLoaded(final RulesContentDataBean data) {
        // The entry is made visible only once the rules have loaded. The listener captures that
        // data, so the rules screen opens with it and needs no second request.
        rulesView.setVisibility(View.VISIBLE);
        rulesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventRulesActivity.start(InviteFriendsActivity.this, data);
            }
        });
    }

    @Override
    public void onRulesContentFailed(String msg) {
        MessageUtils.showToast(this, msg);
    }

    @Override
    public void onInviteContentLoaded(InviteContentDataBean data, String type) {
        // Parts are joined by a newline, and each non-empty title sits on its own line before its
        // content. For example, parts ("A","x") and ("","y") become "A\nx\ny".
        StringBuilder text = new StringBuilder();
        if (data.getData() != null) {
            for (RulesContentDataBean.DataBean.IntroduceBean part : data.getData()) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                if (!TextUtils.isEmpty(part.getTitle())) {
                    text.append(part.getTitle()).append('\n');
                }
                text.append(part.getContent());
            }
        }
        introView.setText(text);
    }

    @Override
    public void onInviteContentFailed(String msg) {
        MessageUtils.showToast(this, msg);
    }

    @Override
    public void onAccountShopLoaded(AccountShoBean data) {
        if (data.getData() != null) {
            // Formats the value with two decimals under a fixed Chinese locale, so 12.5 shows as
            // "返点账户: 12.50" whatever the device locale is.
            pointsView.setText(String.format(Locale.CHINA, "返点账户: %.2f", data.getData().getAssetFee()));
        }
    }

    @Override
    public void onAccountShopFailed(String msg) {
        MessageUtils.showToast(this, msg);
    }

    @Override
    public void onInviteShopListLoaded(InviteShopListDataBean data) {
        if (data.getData() != null && data.getData().getData() != null) {
            // Every successful load swaps in a new adapter, while missing data leaves the current
            // list in place.
            shopList.setAdapter(new InviteMoreItemAdapter(this, data.getData().getData()));
        }
    }

    @Override
    public void onInviteShopListFailed(String msg) {
        MessageUtils.showToast(this, msg);
    }
}
