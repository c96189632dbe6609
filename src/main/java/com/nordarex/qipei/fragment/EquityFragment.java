/*
 * Shows one membership-rights level that is passed in as a serialized argument. The screen lists
 * the level's name, its introduction, its lock state, a jump button and a five-column grid of its
 * sub-levels that does not scroll. newInstance stores the bean under the "dataBean" key, and
 * initView reads it back, so the fragment must be created through newInstance. The button acts
 * only when isUnlock is not 0; handleJump then picks a target from jumpType. jumpToWebView and
 * openWebView both build an AppToH5Bean, and a sharetype marker in the URL can override its
 * share-button flag.
 */
package com.nordarex.qipei.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.o;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.TopGrossingActivity;
import com.nordarex.qipei.adapter.EquityScopeAdapter;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.MemberRightLevelBean;
import com.nordarex.qipei.bean.MsgConstans;
import com.nordarex.qipei.goods.GoodsListActivity;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;

import java.util.ArrayList;

import com.obsarix.bdcodehelper.util.MessageUtils;
public class EquityFragment extends BaseFragment {

    private MemberRightLevelBean.DataBean dataBean;
    private TextView nameView, introView, lockView;
    private ImageView lockImage;
    private TextView submitButton;
    private ArrayList<MemberRightLevelBean.DataBean.LevelsBean> levels = new ArrayList<>();
    private RecyclerView scopeRecyclerView;
    private EquityScopeAdapter scopeAdapter;

    /**
     * The bean goes into the arguments Bundle rather than a field, so the fragment can read it
     * again from getArguments() in initView.
     */
    public static Fragment newInstance(MemberRightLevelBean.DataBean dataBean) {
        Bundle bundle = new Bundle();
        EquityFragment equityFragment = new EquityFragment();
        bundle.putSerializable("dataBean", dataBean);
        equityFragment.setArguments(bundle);
        return equityFragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_equity;
    }

    @Override
    protected void initView() {
        // The key must match the one written in newInstance; a fragment built without those
        // arguments gets a null getArguments() here.
        dataBean = (MemberRightLevelBean.DataBean) getArguments().getSerializable("dataBean");
        nameView = (TextView) findViewById(R.id.name_title_view);
        introView = (TextView) findViewById(R.id.quanyi_jieshao);
        lockView = (TextView) findViewById(R.id.lock_view);
        lockImage = (ImageView) findViewById(R.id.lock_image_view);
        submitButton = (TextView) findViewById(R.id.submit_btn);
        if (dataBean != null) {
            nameView.setText(dataBean.getName());
            introView.setText(dataBean.getRightsIntroduce());
            // levels is cleared first, so running initView twice on one instance lists each level
            // once.
            levels.clear();
            levels.addAll(dataBean.getLevels());
            // An isUnlock of 0 means locked and uses the grey "_f" button background; any other
            // value counts as unlocked.
            if (dataBean.getIsUnlock() == 0) {
                lockImage.setImageResource(R.mipmap.lock_icon);
                lockView.setText("未解锁");
                submitButton.setBackground(getResources().getDrawable(R.drawable.equity_submit_btn_bg_f));
            } else {
                lockImage.setImageResource(R.mipmap.unlock_icon);
                lockView.setText("已解锁");
                submitButton.setBackground(getResources().getDrawable(R.drawable.equity_submit_btn_bg));
            }
            submitButton.setText(dataBean.getJumpButtonName());
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks while locked (isUnlock 0) are ignored, so handleJump runs only for
                // unlocked levels.
                if (dataBean.getIsUnlock() != 0) {
                    handleJump(dataBean);
                }
            }
        });

        scopeRecyclerView = (RecyclerView) findViewById(R.id.fanwei_recyclerview);
        // The grid has five columns and cannot scroll vertically, so it grows to show every row;
        // for example, 12 levels fill 3 rows.
        scopeRecyclerView.setLayoutManager(new GridLayoutManager(activity, 5) {
            //禁止滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        scopeAdapter = new EquityScopeAdapter(activity, levels);
        scopeRecyclerView.setAdapter(scopeAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void refreshData() {
    }


    private void jumpToWebView(String url) {
        AppToH5Bean appToH5Bean = new AppToH5Bean();
        appToH5Bean.setUrl(url);
        appToH5Bean.setRefresh(false);
        appToH5Bean.setShowShareBtn(false);
        // The invite page always turns on the tongTianTa flag and a right-side button labelled
        // "邀请记录", unlike openWebView, where these come from the caller.
        appToH5Bean.setTongTianTa(true);
        appToH5Bean.setRight(true);
        appToH5Bean.setRightStr("邀请记录");
        // The check matches only when sharetype is the first query parameter.
        // "…/a?sharetype=jdsxyesshare" turns sharing on, but "…/a?x=1&sharetype=jdsxyesshare"
        // leaves it off.
        if (url.contains("?sharetype=jdsxnoshare")) {
            appToH5Bean.setShowShareBtn(false);
        } else if (url.contains("?sharetype=jdsxyesshare")) {
            appToH5Bean.setShowShareBtn(true);
        }

        WebViewActivity.startIfHttpUrl(activity, appToH5Bean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }


    /**
     * 打开H5
     *
     * @param url
     * @param isShowShare true 展示分享按钮  false 不展示分享按钮
     */
    private void openWebView(String url, boolean isShowShare, boolean isShowTongTianTa) {
        AppToH5Bean appToH5Bean = new AppToH5Bean();
        appToH5Bean.setUrl(url);
        appToH5Bean.setRefresh(false);
        appToH5Bean.setShowShareBtn(isShowShare);
        appToH5Bean.setTongTianTa(isShowTongTianTa);
        if (url.contains("?sharetype=jdsxnoshare")) {
            appToH5Bean.setShowShareBtn(false);
        } else if (url.contains("?sharetype=jdsxyesshare")) {
            appToH5Bean.setShowShareBtn(true);
        }

        WebViewActivity.startIfHttpUrl(activity, appToH5Bean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

    }

    //产品跳转项目
    public void handleJump(MemberRightLevelBean.DataBean levelsBeanX) {
        // A null jumpType becomes "", which no case matches, so it reaches the default upgrade
        // toast.
        switch (levelsBeanX.getJumpType() == null ? "" : levelsBeanX.getJumpType()) {
            case "1": // 跳转h5页面
                if (levelsBeanX.getLinkUrl() == null || levelsBeanX.getLinkUrl().equals("")) {
                    return;
                }
                // Only an exact match with HomeNewFragment.INVITE_URL opens the invite page; any
                // other link goes on to the substring check below.
                if (levelsBeanX.getLinkUrl().equals(HomeNewFragment.INVITE_URL)) {
                    jumpToWebView(HomeNewFragment.INVITE_URL);
                    return;
                }
                // Any link that contains "BestsellerList" opens the native bestseller screen
                // instead of a web page.
                if (levelsBeanX.getLinkUrl().contains("BestsellerList")) {
                    TopGrossingActivity.launch(activity);
                    return;
                }
                openWebView(levelsBeanX.getLinkUrl(), false, false);
                break;
            case "2":
                GoodsFilterBean bean = new GoodsFilterBean();
                if (!TextUtils.isEmpty(levelsBeanX.getLinkUrl())) {
                    // Pipes are turned into commas before splitting, so "12|34,56" becomes
                    // ["12","34","56"] and sets the first, second and third category IDs. "12"
                    // alone sets only the first, and any parts after the third are dropped.
                    String[] split = levelsBeanX.getLinkUrl().replace("|", ",").split(",");
                    for (int i = 0; i < split.length; i++) {
                        if (i == 0) {
                            bean.setFirstCategoryId(split[0]);
                        }
                        if (i == 1) {
                            bean.setSecondCategoryId(split[1]);
                        }
                        if (i == 2) {
                            bean.setThirdCategoryId(split[2]);
                        }
                    }
                    //跳转到商品列表
                    bean.setHide(false);
                    // The goods list opens only when a link is present; with an empty link, type 2
                    // does nothing.
                    GoodsListActivity.launch(activity, bean);
                }
                break;
            // Jump types 3, 4 and 7 are known values but do nothing, so they don't trigger the
            // upgrade toast.
            case "3":
            case "4":
            case "7":
                break;
            case "5":
                // Only null is ruled out here, so an empty link is still passed to
                // MsgConstans.jump.
                if (levelsBeanX.getLinkUrl() != null) {
                    MsgConstans.jump(activity, levelsBeanX.getLinkUrl());
                }
                break;
            case "6":
                if (levelsBeanX.getLinkUrl() == null || levelsBeanX.getLinkUrl().equals("")) {
                    return;
                }
                o.a(activity, levelsBeanX.getLinkUrl());
                break;
            default://未知
                // Unknown jump types show a toast asking the user to upgrade to the latest
                // version.
                MessageUtils.showToast(activity, "请升级最新版本谢谢");
                break;
        }
    }

}
