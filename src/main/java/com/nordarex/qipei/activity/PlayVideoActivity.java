/*
 * Shows a video passed in the intent and lets the user like it once. The bean travels as a
 * Serializable extra. A tap sends the like through VideoLikePresenter, and only showLikeResult
 * changes the state, so a failed like leaves the button as it was and shows a toast.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader2;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.BusinessVideoListDataBean;
import com.nordarex.qipei.bean.VideoLikeDataBean;
import com.nordarex.qipei.presenter.VideoLikePresenter;
import com.obsarix.bdcodehelper.util.MessageUtils;

import de.greenrobot.event.EventBus;

/**
 * One business-circle video: its cover, title and length, and a like button. A like is sent to
 * the server and the liked video is posted on the EventBus, so the video lists mark it too. The
 * list's video bean carries no video address, so the cover is shown in the player's place.
 */
public class PlayVideoActivity extends BaseActivity implements VideoLikePresenter.VideoLikeView {

    private BusinessVideoListDataBean.DataBeanX.DataBean video;
    private TextView likeView;
    private VideoLikePresenter presenter;

    public static void startFromBusinessVideo(Context context, BusinessVideoListDataBean.DataBeanX.DataBean video) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("video", video);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    protected void initView() {
        // Cast without a check: the screen expects startFromBusinessVideo to have put the bean
        // under this key.
        video = (BusinessVideoListDataBean.DataBeanX.DataBean) getIntent().getSerializableExtra("video");
        setNavigationTitle(video.getTitle());
        ImageView coverView = (ImageView) findViewById(R.id.video_cover);
        ImageLoader2.loadUrl(this, coverView, video.getImg(), R.drawable.placeholderid, R.drawable.placeholderid);
        ((TextView) findViewById(R.id.video_title)).setText(video.getTitle());
        ((TextView) findViewById(R.id.video_duration)).setText(video.getDuration());
        likeView = (TextView) findViewById(R.id.video_like);
        showLikeState();
        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An isLike of 1 means already liked; any other value lets the tap send a like.
                if (video.getIsLike() != 1) {
                    presenter.likeVideo(video.getId(), "");
                }
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new VideoLikePresenter(this, this);
    }

    private void showLikeState() {
        // The label comes from the same flag the click check uses, so the text and the tap
        // behaviour always agree.
        likeView.setText(video.getIsLike() == 1 ? "已赞" : "点赞");
    }

    @Override
    public void showLikeResult(VideoLikeDataBean data) {
        // The flag is set only after the server answers, and the label and the EventBus event
        // follow from it; the posted object is this screen's own bean, now with isLike 1.
        video.setIsLike(1);
        showLikeState();
        EventBus.getDefault().post(video);
    }

    @Override
    public void showError(String msg) {
        MessageUtils.showToast(this, msg);
    }
}
