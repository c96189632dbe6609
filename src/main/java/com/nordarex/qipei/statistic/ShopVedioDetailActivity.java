/*
 * Plays one shop's camera video. initView builds the player, an error text and a two-page pager
 * with the live page first and the history page second. initData creates a VideoPresenter and asks
 * it for the shop's camera index. The presenter answers through the VedioView callbacks, which
 * pass cameras or recordings on to the two fragments or put a message in the error text. Switching
 * to the history page asks for the recordings of the camera the live fragment has selected, and
 * the player is paused with the activity and suspended on destroy.
 */
package com.nordarex.qipei.statistic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MyFragmentPagerAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.statistic.bean.VedioHistoryModel;
import com.nordarex.qipei.statistic.bean.VedioOnliveModel;
import com.nordarex.qipei.statistic.contract.VedioContract;
import com.nordarex.qipei.statistic.fragment.VedioHistoryFragment;
import com.nordarex.qipei.statistic.fragment.VedioOnliveFragment;
import com.nordarex.qipei.statistic.presenter.VideoPresenter;
import com.nordarex.qipei.widget.PagerSlidingTabStrip;
import com.obsarix.bdcodehelper.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

/**
 * One store's cameras: the player on top, the live cameras and the chosen camera's recordings in
 * tabs below. The tabs hand the address to play to showSourceError.
 */
public class ShopVedioDetailActivity extends BaseActivity implements VedioContract.VedioView {

    /**
     * Read from the launching intent in initView and passed as is to the presenter. It is null if
     * the extra is missing.
     */
    private String shopId;
    private IjkVideoView videoView;
    private TextView errorText;
    private ViewPager viewPager;
    private VedioOnliveFragment onliveFragment;
    private VedioHistoryFragment historyFragment;
    /**
     * Created in initData. The page listener uses it, so it must exist before the history page is
     * selected.
     */
    private VideoPresenter presenter;

    public static void start(Activity context, String shopId) {
        Intent intent = new Intent(context, ShopVedioDetailActivity.class);
        intent.putExtra("shopId", shopId);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shop_vedio_detail;
    }

    @Override
    protected void initView() {
        setNavigationTitle("门店监控");
        setNavigationBarBg(R.color.white);
        shopId = getIntent().getStringExtra("shopId");

        videoView = findViewById(R.id.vedio_detail_player);
        errorText = findViewById(R.id.vedio_detail_error);

        onliveFragment = VedioOnliveFragment.newInstance();
        historyFragment = VedioHistoryFragment.newInstance();
        List<Fragment> fragments = new ArrayList<>();
        // The order matters, because onPageSelected treats position 1 as the history page.
        fragments.add(onliveFragment);
        fragments.add(historyFragment);
        List<String> titles = new ArrayList<>();
        titles.add("实时视频");
        titles.add("历史视频");

        viewPager = findViewById(R.id.vedio_detail_vp);
        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(titles);
        viewPager.setAdapter(pagerAdapter);

        PagerSlidingTabStrip tabStrip = findViewById(R.id.vedio_detail_tab);
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setUnderlineColor(Color.TRANSPARENT);
        tabStrip.setIndicatorHeight(CommonUtils.dp2px(this, 2.0F));
        tabStrip.setIndicatorColorResource(R.color.text_red);
        tabStrip.setLineSizeByText(true);
        tabStrip.setTextColorResource(R.color.text_black);
        tabStrip.setSelectTabTextColorResource(R.color.text_red);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                // The recordings are those of the camera chosen on the live tab.
                if (position == 1) {
                    VedioOnliveModel.CameraListBean camera = onliveFragment.getSelectedCamera();
                    // With no camera selected, no request is made and the history page keeps what
                    // it last showed.
                    if (camera != null) {
                        presenter.loadCameraHistory(camera.getCameraSn());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        presenter = new VideoPresenter(this, this);
        // Results arrive later through showOnlive or showOnliveError.
        presenter.loadCameraIndex(shopId);
    }

    /**
     * Plays the address (live or recorded); an empty address stops the player and says so.
     */
    public void showSourceError(boolean live, String url) {
        // Empty covers both null and the empty string. The player is suspended, the error is
        // shown, and nothing is started.
        if (TextUtils.isEmpty(url)) {
            videoView.suspend();
            errorText.setText(R.string.net_error_try_later);
            errorText.setVisibility(View.VISIBLE);
            return;
        }
        // The error text is hidden first so an earlier message does not stay over the new
        // playback. The live flag is applied before the path is set and playback starts.
        errorText.setVisibility(View.GONE);
        videoView.updateOptions(live);
        videoView.setVideoPath(url);
        videoView.start();
    }

    @Override
    public void showOnlive(VedioOnliveModel model) {
        onliveFragment.showCameras(model);
    }

    @Override
    public void showOnliveError(String message) {
        // Live and history errors share the one text view over the player, so the latest message
        // wins.
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHistory(VedioHistoryModel model) {
        historyFragment.showHistory(model);
    }

    @Override
    public void showHistoryError(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops playback while the activity is not in front.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // The player is suspended before the base class tears the activity down.
        videoView.suspend();
        super.onDestroy();
    }
}
