/*
 * Runs a transparent share screen that reads a ShareInfo and an action code from its launch
 * intent, then either shows a channel grid or shares at once to WeChat, QQ, Weibo, the clipboard
 * or a generated big image. onCreate picks the flow from mAction. doShare handles link shares and
 * doShareImage handles image shares, while the QR-code path first loads, downloads or renders a
 * big bitmap, saves it to a fixed file and opens a second panel. Outcomes from the QQ listener,
 * onResponse and the launch extras all land in mSharedResult, and onResume reports them through
 * dealResult and closes. Shared fields carry the selected channel, the thumbnail bytes and the big
 * bitmap between these steps, so a channel must be selected before either share method runs.
 */
package com.weltetia.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.weltetia.appshare.R;
import com.weltetia.common.unification.statusbar.IStatusController;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.sdk.utils.DPIUtil;
import com.weltetia.share.entity.ShareChannel;
import com.weltetia.share.entity.ShareInfo;
import com.weltetia.share.entity.WareBusinessShareImageInfo;
import com.weltetia.share.utils.FileService;
import com.weltetia.share.utils.QQUtil;
import com.weltetia.share.utils.ShareCallbackListenerParcel;
import com.weltetia.share.utils.ShareUtil;
import com.weltetia.share.utils.WeiboUtil;
import com.weltetia.share.utils.WeixinUtil;
import com.weltetia.share.view.ShareBigImageView;
import com.weltetia.share.view.ShareCpsBigImageView;
import com.sina.weibo.sdk.api.share.c_2;
import com.sina.weibo.sdk.api.share.e;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleShareActivity extends Activity implements IStatusController, e.a_2 {

    //大图调用微信大图分享处，不管压缩不压缩都需要压缩至10M以内。
    public static final int BYTE_LENGTH_BIG = 10 * 1024 * 1024; //10M，大图调用微信大图分享时的大小上限
    /**
     * Target width in pixels for big share images; scaleBitmap shrinks a rendered poster to it and
     * getBitmapFromByteArray samples down toward it.
     */
    public static final float IMAGE_SIZE_BIG = 960;
    private static final int BYTE_LENGTH = 32 * 1024;//微信小图(缩略图)显示的限制,32K
    private static final int BYTE_LENGTH_MP = 128 * 1024;//小程序缩略图限制为128K
    /**
     * Width in pixels to which setBigImgThumbData shrinks the big image before compressing it
     * under BYTE_LENGTH; it is also the decode size for downloaded icon thumbnails.
     */
    private static final float IMAGE_SIZE = 240;
    private static final float IMAGE_SIZE_MP = 480; //小程序缩略图尺寸
    private static final String TAG = "ShareActivity";
    /**
     * Every saved big image goes to this one name in FileService directory 1, so each save
     * overwrites the previous file.
     */
    public static final String SHARE_BIG_IMAGE_NAME = "share_qrcode_image.png";
    /**
     * mSelectedChannel starts empty and is set from the grid or from the single configured
     * channel; its exact strings, such as Wxfriends or QRCode, drive the dispatch. mSharedChannel
     * comes from a result transaction, not from the selection.
     */
    private String mSelectedChannel = "", mSharedChannel, mSharedMsg, mBitmapSavedPath;
    private ShareInfo mShareInfo;
    /**
     * mAction is the launch mode read in onCreate: 1 and 6 show the panel, 2 shares to one
     * channel, 4 shows nothing, 5 goes straight to the QR image, and 3 or unknown values close.
     * mSharedResult stays 0 until a result arrives: 11 complete, 12 error, 13 cancel, 14 failed
     * check, 15 closed without a result.
     */
    private int mAction, mSharedResult;
    /**
     * Deferred share call built by doShare for WeChat and Weibo; shareToDo runs it once the
     * thumbnail bytes are usable.
     */
    private Runnable mShareRunnable;
    /**
     * Thumbnail bytes handed to the SDK share calls; isThumbDataWrong requires them to be
     * non-empty and within 32K, or 128K for a mini program share.
     */
    private byte[] mThumbData;
    private Bitmap mShareBigBitmap;
    private boolean mIsTimeout; //生成大图是否超时
    /**
     * Channels shown in the grid, each a map with the keys channel, image (a drawable id as
     * Integer) and text; the list is replaced when the big-image panel opens.
     */
    private List<Map<String, Object>> mChannelSet;
    private ShareUtil.CallbackListener mCallbackListener;
    private ShareUtil.ClickCallbackListener mClickCallbackListener;
    private RelativeLayout mRootView;

    /**
     * mFinishMillis debounces finish. mDoShareMillis marks the latest share start and bounds both
     * the 5 s check in onResume and the 30 s reporting window in dealResult.
     */
    private long mFinishMillis, mDoShareMillis;
    private Activity thisActivity;

    /**
     * Source bitmaps for the rendered product poster; saveBitmapFromView recycles and clears them
     * once they are drawn.
     */
    private Bitmap mBitmapProduct, mBitmapSubLogo;

    private BaseUiListener mBaseUiListener = new BaseUiListener();
    /**
     * Main-looper handler created in onCreate; delayed panel opens, the timeout and
     * downloaded-thumbnail shares are all posted through it.
     */
    private Handler handler = null;

    /**
     * Full path of the saved big image inside FileService directory 1, for example
     * dir/share_qrcode_image.png, or an empty string when that directory is unavailable.
     */
    public static final String getBigImgPath() {
        FileService.Directory directory = FileService.getDirectory(1);
        return null != directory ? directory.getPath() + "/" + SHARE_BIG_IMAGE_NAME : "";
    }

    /**
     * Posted with a 6 s delay when image generation starts. If it fires first, mIsTimeout makes
     * the completion handlers ignore late downloads and the screen closes with an error toast. The
     * completion handlers cancel it with removeCallbacks.
     */
    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            mIsTimeout = true;
            ToastUtils.showToast(thisActivity, getString(R.string.share_qr_error));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.weltetia.share.SimpleShareActivity");
        super.onCreate(savedInstanceState);
        // The handler must exist before the branches below, since doShare can post the timeout and
        // panel runnables from within onCreate.
        handler = new Handler(getMainLooper());
        overridePendingTransition(R.anim.nothing, R.anim.nothing);

        // On recreation the current intent and this activity are passed to the Weibo share API;
        // failures are only logged so startup continues.
        if (savedInstanceState != null) {
            try {
                WeiboUtil.getWBShareApi().a(getIntent(), this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Intent intent = getIntent();
        if (null == intent) {
            ToastUtils.showToast(thisActivity, getString(R.string.share_setting_none));
            finish();
        } else {
            thisActivity = this;
            // initData fills mAction, any pending result, the ShareInfo, the thumbnail bytes and
            // the callback listeners; every branch below depends on it.
            initData(intent);
            // Action 3 closes immediately without setting any layout.
            if (mAction == 3) {
                finish();
            } else if (mShareInfo == null) {
                ToastUtils.showToast(thisActivity, getString(R.string.share_setting_none));
                finish();
            } else {
                UnStatusBarTintUtil.defaultSetTranslucent(this);
                setContentView(R.layout.activity_simple_share);
                if (UnStatusBarTintUtil.isEnable(this)) {
                    UnStatusBarTintUtil.setStatusBar4Base(this, statusBarHint());
                }

                mRootView = (RelativeLayout) findViewById(R.id.share_activity);
                // Tapping outside the panel closes the screen, except in the QR-code flow, where
                // the image panel stays up.
                mRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(mSelectedChannel) || !"QRCode".equals(mSelectedChannel)) {
                            finish();
                        }
                    }
                });
                //只要有大图传入，就隐藏二维码分享
                boolean isHasBigImg = false;
                // Any big-image info, plain or ware-business, counts; packChannels receives this
                // flag together with whether action 4 is active.
                if (null != mShareInfo.getShareImageInfo() || null != mShareInfo.getWareBusinessShareImageInfo())
                    isHasBigImg = true;
                mChannelSet = ShareUtil.packChannels(mShareInfo.getChannelsList(), isHasBigImg, mAction == 4);
                // Extra channels from the ShareInfo are appended after the packed ones with the
                // same three keys, so the adapter and the click handlers treat them alike.
                ShareChannel[] otherChannel = mShareInfo.getOtherChange();
                if (otherChannel != null && otherChannel.length > 0) {
                    for (ShareChannel channel : otherChannel) {
                        Map<String, Object> maps = new HashMap<String, Object>();
                        maps.put("channel", channel.channel);
                        maps.put("image", channel.image);
                        maps.put("text", channel.text);
                        mChannelSet.add(maps);
                    }
                }
                // Normalises the text fields and fills the transaction before any share path below
                // reads them.
                setShareInfo();
                if (mAction == 1) {
                    //分享面板
                    if (mChannelSet.size() == 0) {
                        ToastUtils.showToast(thisActivity, getString(R.string.share_setting_none));
                        finish();
                        return;
                    } else {
                        showPanel();
                    }
                } else if (mAction == 4) {
                    //无面板分享，如果获取不到渠道，直接退出即可
                    if (mChannelSet.size() == 0) {
                        ToastUtils.showToast(thisActivity, getString(R.string.share_setting_none));
                        finish();
                        return;
                    }
                } else if (mAction == 2) {
                    // Direct share needs exactly one channel. QRCode, or missing plain image info,
                    // goes through doShare; otherwise the image is shared straight away by
                    // doShareImageDirect, which relies on getShareImageInfo being non-null as
                    // checked here.
                    if (mChannelSet.size() == 1) {
                        mSelectedChannel = mChannelSet.get(0).get("channel").toString();
                        if ("QRCode".equalsIgnoreCase(mSelectedChannel) || null == mShareInfo.getShareImageInfo()) {
                            //分享链接给另一个渠道或者无大图信息直接走以前流程
                            doShare();
                        } else {
                            //直接分享大图
                            doShareImageDirect();
                        }
                    } else {
                        //渠道配错直接退出，直接分享，渠道只能只有一个
                        ToastUtils.showToast(thisActivity, getString(R.string.share_setting_none));
                        finish();
                        return;
                    }
                } else if (mAction == 5) {
                    // Action 5 skips the panel and forces the QR-code path in doShare.
                    mSelectedChannel = "QRCode";
                    //全部都不显示直接分享二维码
                    doShare();
                } else if (mAction == 6) {
                    if (mChannelSet.size() == 0) {
                        ToastUtils.showToast(thisActivity, getString(R.string.share_setting_none));
                        finish();
                        return;
                    }
                    showPanel();
                } else {
                    finish();
                }
                UnStatusBarTintUtil.setStatusBarLightMode(this);
            }

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which is what the Weibo API then
        // receives.
        setIntent(intent);
        try {
            WeiboUtil.getWBShareApi().a(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A recorded result is reported and the screen closes. The exception is a completion (11)
        // when the ShareInfo has a CPS URL, which keeps the screen open. Example: a QQ cancel (13)
        // reports and finishes, and so does 11 with an empty cpsUrl.
        if (mSharedResult != 0 && (mSharedResult != 11 || TextUtils.isEmpty(mShareInfo.getCpsUrl()))) {
            dealResult();
            //当Result有明确结果时，直接结束不需要再等到点击事件
            finish();
        } else if (mRootView.getChildCount() == 0) {
            if (TextUtils.isEmpty(mSelectedChannel) || System.currentTimeMillis() > mDoShareMillis + 5000) {
                finish();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        //防止finish()函数被重复调用
        if (mFinishMillis + 250 <= System.currentTimeMillis()) {
            mFinishMillis = System.currentTimeMillis();
            overridePendingTransition(R.anim.nothing, R.anim.nothing);
            super.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the activity result to the Tencent SDK together with mBaseUiListener, which
        // records the QQ outcome; the check skips the call when no Tencent instance exists.
        if (QQUtil.getTencentInstance() != null) {
            //onActivityResultData最后一个参数不能为null
            Tencent.onActivityResultData(requestCode, resultCode, data, mBaseUiListener);
        }
    }

    @Override
    public void onResponse(c_2 response) {
        // Maps the response's b code to this class's results: 0 to 11, 1 to 13, 2 to 12. Other
        // codes leave the state unchanged. Field a feeds splitTransaction and field c becomes the
        // message.
        switch (response.b) {
            case 0:
                setSharedResult(11, response.a, response.c);
                break;
            case 1:
                setSharedResult(13, response.a, response.c);
                break;
            case 2:
                setSharedResult(12, response.a, response.c);
                break;
        }
    }

    /**
     * 设置分享结果
     */
    public void setSharedResult(int result, String transaction, String message) {
        // Only records the result; reporting happens later, in onResume through dealResult.
        mSharedResult = result;
        mSharedMsg = message;
        splitTransaction(transaction);
    }

    private void initData(Intent intent) {
        // A result can arrive in the launch intent itself, so mSharedResult may be non-zero from
        // the start.
        mAction = intent.getIntExtra("action", 0);
        mSharedResult = intent.getIntExtra("result", 0);
        if (intent.hasExtra("transaction")) {
            splitTransaction(intent.getStringExtra("transaction"));
        }
        if (intent.hasExtra("msg")) {
            mSharedMsg = intent.getStringExtra("msg");
        }
        if (intent.hasExtra("shareInfo")) {
            mShareInfo = intent.getParcelableExtra("shareInfo");
        }
        if (intent.hasExtra("bytes")) {
            mThumbData = intent.getByteArrayExtra("bytes");
        }
        // Listeners arrive wrapped in a parcel; when there is no listener, dealResult falls back
        // to setResult.
        if (intent.hasExtra("parcel")) {
            ShareCallbackListenerParcel parcel = intent.getParcelableExtra("parcel");
            if (parcel != null) {
                mCallbackListener = parcel.getCallbackListener();
                mClickCallbackListener = parcel.getClickCallbackListener();
            }
        }
    }

    private void splitTransaction(String transaction) {
        // Element 1 of the split transaction is taken as the channel that was actually shared.
        String[] infoStrings = ShareUtil.splitTransaction(transaction);
        mSharedChannel = infoStrings[1];
    }

    private void callbackForResult() {
        // Only called by dealResult when mCallbackListener is set; result 14 and other codes
        // trigger no callback here.
        if (mSharedResult == 11) {
            mCallbackListener.onComplete(mSharedChannel);
        } else if (mSharedResult == 13) {
            mCallbackListener.onCancel();
        } else if (mSharedResult == 12) {
            mCallbackListener.onError(mSharedMsg);
        }
    }

    private void dealResult() {
        // Results are reported only within 30 s of the latest share start, so a share at 0 with a
        // result at 31 s is dropped. If no share started in this instance, mDoShareMillis is 0 and
        // nothing is reported.
        if (mDoShareMillis + 30000 >= System.currentTimeMillis()) {
            if (mCallbackListener != null) {
                callbackForResult();
            } else {
                // Without a listener, the result code and the channel details go back to the
                // caller through setResult.
                Intent intent = new Intent();
                intent.putExtra("selectedChannel", mSelectedChannel);
                intent.putExtra("sharedChannel", mSharedChannel);
                intent.putExtra("sharedMsg", mSharedMsg);
                setResult(mSharedResult, intent);
            }
        }
    }

    /**
     * 取得要分享的内容（title，wxcontent，url）
     */
    private void setShareInfo() {
        // Empty or null text fields become empty strings, so later reads get "" instead of null.
        if (TextUtils.isEmpty(mShareInfo.getTitle())) {
            mShareInfo.setTitle("");
        }
        if (TextUtils.isEmpty(mShareInfo.getSummary())) {
            mShareInfo.setSummary("");
        }
        if (TextUtils.isEmpty(mShareInfo.getWxcontent())) {
            mShareInfo.setWxcontent("");
        }
        if (TextUtils.isEmpty(mShareInfo.getWxMomentsContent())) {
            mShareInfo.setWxMomentsContent("");
        }
        if (!TextUtils.isEmpty(mShareInfo.getUrl())) {
            // Rewrites the short share host to the full one before encoding.
            mShareInfo.setUrl(mShareInfo.getUrl().replace("short.example/share", "share.example/share"));
        }
        // The URL-encoded share URL becomes the transaction, which the QQ paths suffix with ## and
        // the channel name.
        String shareUrl = ShareUtil.urlEncode(mShareInfo.getUrl());
        mShareInfo.setTransaction(shareUrl);
    }

    /**
     * 显示分享面板
     */
    private void showPanel() {
        showPanelAnimation(R.layout.share_layout);

        findViewById(R.id.share_layout_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        GridView gridView = (GridView) findViewById(R.id.share_channels);
        // A screen wider than it is tall gets 5 columns, otherwise 4, capped at the channel count.
        // In portrait, 3 channels give 3 columns and 7 give 4.
        boolean isFold = DPIUtil.getWidth(this) > DPIUtil.getHeight(this);

        int finalNum = isFold ? 5 : 4;
        gridView.setNumColumns(mChannelSet.size() < finalNum ? mChannelSet.size() : finalNum);
        gridView.setAdapter(new ChannelsAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the selection and starts sliding the panel away before doShare runs with
                // it.
                onChannelItemClick(position, "Share_", "1_0");
                doShare();
            }
        });

    }

    private void postShowShareBigImgPanel() {
        // The 250 ms delay outlasts the 200 ms slide-out, whose end removes every child of
        // mRootView, so the new panel is added after that clearing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showShareBigImgPanel();
            }
        }, 250);
    }

    private void postShowShareBigImgPanelNoImage() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showShareBigImgPanelNoImage();
            }
        }, 250);
    }

    private void showShareBigImgPanelNoImage() {
        // Opens the same panel as showShareBigImgPanel in a layout without the preview image, and
        // does nothing without a loaded big bitmap. Clearing the selection forces a fresh pick and
        // makes a root tap close the screen again.
        if (mShareBigBitmap != null) {
            mSelectedChannel = "";
            showPanelAnimation(R.layout.share_layout_big_image_no_image);
            // The image panel offers fixed WeChat friends, Moments and QQ friends channels, plus
            // any extra channels.
            List<String> list = Arrays.asList("Wxfriends", "Wxmoments", "QQfriends");
            mChannelSet = ShareUtil.packChannelsImg(list, false, false);
            ShareChannel[] otherChannel = mShareInfo.getOtherChange();
            if (otherChannel != null && otherChannel.length > 0) {
                for (ShareChannel channel : otherChannel) {
                    Map<String, Object> maps = new HashMap<String, Object>();
                    maps.put("channel", channel.channel);
                    maps.put("image", channel.image);
                    maps.put("text", channel.text);
                    mChannelSet.add(maps);
                }
            }
            GridView gridView = (GridView) findViewById(R.id.share_channels);
            gridView.setAdapter(new ChannelsAdapter());
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picks in this grid go to doShareImage, which shares the saved image instead
                    // of the link.
                    onChannelItemClick(position, "ShareQRCode_", "1_0");
                    doShareImage();
                }
            });
        }
    }

    private void showShareBigImgPanel() {
        if (mShareBigBitmap != null) {
            mSelectedChannel = "";
            showPanelAnimation(R.layout.share_layout_image);
            // The empty listener consumes taps on the panel, so they do not reach the root view's
            // close handler.
            findViewById(R.id.share_layout_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            findViewById(R.id.share_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ((ImageView) findViewById(R.id.share_big_img)).setImageBitmap(mShareBigBitmap);

            List<String> list = Arrays.asList("Wxfriends", "Wxmoments", "QQfriends");
            mChannelSet = ShareUtil.packChannelsImg(list, false, false);
            ShareChannel[] otherChannel = mShareInfo.getOtherChange();
            if (otherChannel != null && otherChannel.length > 0) {
                for (ShareChannel channel : otherChannel) {
                    Map<String, Object> maps = new HashMap<String, Object>();
                    maps.put("channel", channel.channel);
                    maps.put("image", channel.image);
                    maps.put("text", channel.text);
                    mChannelSet.add(maps);
                }
            }
            GridView gridView = (GridView) findViewById(R.id.share_channels);
            gridView.setAdapter(new ChannelsAdapter());
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onChannelItemClick(position, "ShareQRCode_", "1_0");
                    doShareImage();
                }
            });

        }
    }

    private class ChannelsAdapter extends BaseAdapter {

        public ChannelsAdapter() {
        }

        @Override
        public int getCount() {
            return mChannelSet != null ? mChannelSet.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder is cached on the view as its tag; recycled views take their child
            // references from it.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(SimpleShareActivity.this).inflate(R.layout.share_layout_item, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.share_layout_item_img);
                holder.textView = (TextView) convertView.findViewById(R.id.share_layout_item_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The image value must be an Integer drawable id and text must be non-null, as the
            // extra-channel loops put them.
            if (position < mChannelSet.size()) {
                Map<String, Object> item = mChannelSet.get(position);
                holder.imageView.setBackgroundResource((Integer) item.get("image"));
                holder.textView.setText(item.get("text").toString());
            }

            return convertView;
        }

        protected class ViewHolder {
            ImageView imageView;
            TextView textView;
        }
    }

    private void showPanelAnimation(int layoutRes) {
        // Slides in from one full height below (y from 1.0 to 0.0 of its own height) over 200 ms
        // and keeps its end position.
        TranslateAnimation inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        inAnimation.setFillAfter(true);
        inAnimation.setDuration(200);
        View layout = getLayoutInflater().inflate(layoutRes, null);
        // Panels stack as children of mRootView; onResume and closePanelAnimation use the child
        // count to tell whether one is shown.
        mRootView.addView(layout);
        layout.startAnimation(inAnimation);
    }

    private boolean closePanelAnimation(final boolean isNeedFinish) {
        boolean isPop = false;
        // Acts only when exactly one panel is showing; returns whether a slide-out started.
        if (null != mRootView && mRootView.getChildCount() == 1) {
            final TranslateAnimation outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
            outAnimation.setFillAfter(true);
            outAnimation.setDuration(200);
            outAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    // Clearing the root makes onResume's empty-root check apply after returning
                    // from the share target.
                    mRootView.removeAllViews();
                    if (isNeedFinish) {
                        // With no recorded result, the caller receives 15 to mark a close without
                        // sharing; super.finish bypasses the 250 ms debounce.
                        if (mSharedResult == 0) {
                            setResult(15, new Intent());
                        }
                        SimpleShareActivity.super.finish();
                    }
                }
            });
            // Started through the handler, so the animation begins on a later main-loop pass
            // instead of inside the current click dispatch.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mRootView.getChildAt(0).startAnimation(outAnimation);
                }
            });

            isPop = true;
        }

        return isPop;
    }

    private void onChannelItemClick(int position, String eventPrefix, String eventParam) {
        closePanelAnimation(false);
        // An out-of-range position leaves the previous selection in place.
        if (mChannelSet.size() > position) {
            mSelectedChannel = mChannelSet.get(position).get("channel").toString();
        }
        // The click listener hears about every pick, including ones that fail a later check.
        if (mClickCallbackListener != null) {
            mClickCallbackListener.onClick(mSelectedChannel);
        }
        if ("Wxfriends".equals(mSelectedChannel) && "Share_".equals(eventPrefix)) {
            String substringIndex = "";
            String eventId = eventParam + "_";
            if (TextUtils.isEmpty(mShareInfo.getMpId())) {
                substringIndex = "1";
            } else {
                substringIndex = "2";
            }
        }
    }

    /**
     * Spins a view once around its vertical axis in 500 ms, slowing toward the end, pivoting on
     * the view's horizontal center.
     */
    private class MyRotate extends Animation {

        private float mCenterX = 0f;

        private float mCenterY = 0f;

        private Camera mCamera = new Camera();

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);

            // Integer division: a width of 101 gives a center of 50.
            mCenterX = width / 2;
            mCenterY = height / 2;

            setDuration(500);
            setInterpolator(new DecelerateInterpolator());
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final Matrix matrix = t.getMatrix();

            mCamera.save();
            mCamera.rotateY(360 * interpolatedTime);
            mCamera.getMatrix(matrix);
            // Moving the center to the origin before the camera matrix applies, and back
            // afterwards, makes the turn happen about the center instead of the left edge.
            matrix.preTranslate(-mCenterX, 0);
            matrix.postTranslate(mCenterX, 0);

            mCamera.restore();
        }

    }

    /**
     * 分享到各个渠道的执行函数
     */
    private void doShare() {
        // Marks the share start for onResume's 5 s check and dealResult's 30 s window.
        mDoShareMillis = System.currentTimeMillis();
        if ("Wxfriends".equals(mSelectedChannel)) {
            // Each app channel first runs its availability check; a failed check goes to
            // shareBlock, which records 14 and closes.
            if (WeixinUtil.check()) {
                // WeChat and Weibo shares are deferred in mShareRunnable so that shareToDo can
                // first supply valid thumbnail bytes; the QQ calls below take no thumbnail and run
                // at once.
                mShareRunnable = new Runnable() {
                    @Override
                    public void run() {
                        WeixinUtil.doWXShare(mShareInfo, true, mThumbData);
                    }
                };
                shareToDo();
            } else {
                shareBlock();
            }
        } else if ("Wxmoments".equals(mSelectedChannel)) {
            if (WeixinUtil.check()) {
                mShareRunnable = new Runnable() {
                    @Override
                    public void run() {
                        WeixinUtil.doWXShare(mShareInfo, false, mThumbData);
                    }
                };
                shareToDo();
            } else {
                shareBlock();
            }
        } else if ("QQfriends".equals(mSelectedChannel)) {
            if (QQUtil.check()) {
                // The listener's transaction gets the channel suffix, so splitTransaction can
                // recover the shared channel from the QQ result.
                mBaseUiListener.transaction = mShareInfo.getTransaction() + "##QQfriends";
                QQUtil.shareToQQ(thisActivity, mShareInfo, mBaseUiListener);
            } else {
                shareBlock();
            }
        } else if ("QQzone".equals(mSelectedChannel)) {
            if (QQUtil.check()) {
                mBaseUiListener.transaction = mShareInfo.getTransaction() + "##QQzone";
                QQUtil.shareToQZone(thisActivity, mShareInfo, mBaseUiListener);
            } else {
                shareBlock();
            }
        } else if ("Sinaweibo".equals(mSelectedChannel)) {
            if (WeiboUtil.check()) {
                mShareRunnable = new Runnable() {
                    @Override
                    public void run() {
                        WeiboUtil.doWBShare(thisActivity, mShareInfo, mThumbData);
                    }
                };
                shareToDo();
            } else {
                shareBlock();
            }
        } else if ("CopyURL".equals(mSelectedChannel)) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Clip content wins when present; otherwise the share URL built for CopyURL is copied.
            // Copying finishes the screen without setting a result.
            ClipData clipData = ClipData.newPlainText("Label", TextUtils.isEmpty(mShareInfo.getClipContent()) ? ShareUtil.getShareUrl(mShareInfo.getUrl(), "CopyURL") : mShareInfo.getClipContent());
            cmb.setPrimaryClip(clipData);
            ToastUtils.showToast(this, getString(R.string.share_copy_success));
            finish();
        } else if ("QRCode".equals(mSelectedChannel)) {
            // Under action 6 the QR-code channel only closes the screen.
            if (mAction == 6) {
                finish();
            } else {
                if (null == mShareInfo.getShareImageInfo() && null == mShareInfo.getWareBusinessShareImageInfo()) {
                    ToastUtils.showToast(this, getString(R.string.share_setting_none));
                    finish();
                } else {
                    // A ready local file is used as it is and shown in the panel without a
                    // preview; otherwise generation starts under the 6 s timeout.
                    if (null != mShareInfo.getShareImageInfo() && !TextUtils.isEmpty(mShareInfo.getShareImageInfo().directPath)) {
                        mBitmapSavedPath = mShareInfo.getShareImageInfo().directPath;
                        loadLocalBitmapForNoImage();
                    } else {
                        mIsTimeout = false;
                        ToastUtils.showToast(this, getResources().getString(R.string.share_making_pic));
                        handler.postDelayed(mTimeoutRunnable, 6000);
                        //下载图片
                        if (null != mShareInfo.getWareBusinessShareImageInfo() && !TextUtils.isEmpty(mShareInfo.getWareBusinessShareImageInfo().productPath)) {
                            mBitmapProduct = getBitmapFromFile(mShareInfo.getWareBusinessShareImageInfo().productPath, IMAGE_SIZE_BIG);
                            onDownloadImageComplete();
                        } else if (null != mShareInfo.getWareBusinessShareImageInfo()) {
                            // Reached when ware-business info is present but has no product path.
                            downloadImage(ShareUtil.urlDecode(mShareInfo.getWareBusinessShareImageInfo().productUrl), 2);
                        } else if (!TextUtils.isEmpty(mShareInfo.getShareImageInfo().directUrl)) {
                            downloadImage(ShareUtil.urlDecode(mShareInfo.getShareImageInfo().directUrl), 3);
                        }
                    }
                }
            }
        } else {
            finish();
        }
    }

    private void downloadImage(String url, final int seq) {
        // An empty URL starts nothing, which leaves the pending timeout to close the screen.
        if (!TextUtils.isEmpty(url)) {
            FileService.downloadFile(url, new IImageDownload() {
                @Override
                public void onDownload(String path) {
                    //在这里处理图片的下载
                    Bitmap b = getBitmapFromFile(path, IMAGE_SIZE_BIG);
                    // seq selects the target: 3 is a finished big image that is shared or shown
                    // directly, while 1 and 2 are poster sources (sub logo and product). Failed
                    // decodes are dropped silently.
                    if (b != null && b.getByteCount() >= 1) {
                        if (seq == 3) {
                            mShareBigBitmap = b;
                            onDownloadImageCompleteDirect();
                        } else {
                            switch (seq) {
                                case 1:
                                    mBitmapSubLogo = b;
                                    break;
                                case 2:
                                    mBitmapProduct = b;
                                    break;
                            }
                            onDownloadImageComplete();
                        }
                    }
                }
            });
        }
    }

    /**
     * 已经生成图片文件并保存的进行时候的分享处理
     */
    private void doShareImage() {
        // Needs a saved image path, which is set by the direct-path branches or by
        // saveShareBitmap.
        if (TextUtils.isEmpty(mBitmapSavedPath)) {
            ToastUtils.showToast(this, getString(R.string.share_qr_error));
            finish();
        } else {
            if (mShareBigBitmap == null) {
                mShareBigBitmap = getBitmapFromFile(mBitmapSavedPath, IMAGE_SIZE_BIG);
            }
            // The thumbnail bytes must also pass isThumbDataWrong, since the WeChat calls send
            // them along with the image.
            if (mShareBigBitmap == null || isThumbDataWrong()) {
                //没有可用的大图或缩略图数据不符合要求
                ToastUtils.showToast(this, getString(R.string.share_qr_error));
                finish();
            } else {
                mDoShareMillis = System.currentTimeMillis();
                if ("Wxfriends".equals(mSelectedChannel)) {
                    if (WeixinUtil.check()) {
                        // WeChat receives the thumbnail plus a copy of the big image re-encoded
                        // within 10 MB; QQ below gets the saved file path instead.
                        WeixinUtil.doWXShare(mShareInfo, true, mThumbData, getBitmap4Share());
                    } else {
                        shareBlock();
                    }
                } else if ("Wxmoments".equals(mSelectedChannel)) {
                    if (WeixinUtil.check()) {
                        WeixinUtil.doWXShare(mShareInfo, false, mThumbData, getBitmap4Share());
                    } else {
                        shareBlock();
                    }
                } else if ("QQfriends".equals(mSelectedChannel)) {
                    if (QQUtil.check()) {
                        mBaseUiListener.transaction = mShareInfo.getTransaction() + "##QQfriends";
                        QQUtil.shareToQQ(thisActivity, mShareInfo, mBitmapSavedPath, mBaseUiListener);
                    } else {
                        shareBlock();
                    }
                } else if ("CopyURL".equals(mSelectedChannel)) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Label", TextUtils.isEmpty(mShareInfo.getClipContent()) ? ShareUtil.getShareUrl(mShareInfo.getUrl(), "CopyURL") : mShareInfo.getClipContent());
                    cmb.setPrimaryClip(clipData);
                    ToastUtils.showToast(this, getString(R.string.share_copy_success));
                    finish();
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * 直接拉起大图分享
     */
    private void doShareImageDirect() {
        // Reached from action 2 with getShareImageInfo non-null; channels other than the three
        // image-capable ones close the screen.
        if (mSelectedChannel.equalsIgnoreCase("Wxfriends") || mSelectedChannel.equalsIgnoreCase("Wxmoments") || mSelectedChannel.equalsIgnoreCase("QQfriends")) {
            if (!TextUtils.isEmpty(mShareInfo.getShareImageInfo().directPath)) {
                mBitmapSavedPath = mShareInfo.getShareImageInfo().directPath;
                mShareBigBitmap = getBitmapFromFile(mBitmapSavedPath, IMAGE_SIZE_BIG);
                setBigImgThumbData();
                doShareImage();
            } else if (!TextUtils.isEmpty(mShareInfo.getShareImageInfo().directUrl)) {
                mDoShareMillis = System.currentTimeMillis();
                ToastUtils.showToast(this, getResources().getString(R.string.share_making_pic));
                handler.postDelayed(mTimeoutRunnable, 6000);
                downloadImage(ShareUtil.urlDecode(mShareInfo.getShareImageInfo().directUrl), 3);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void shareBlock() {
        // Result 14 with a fixed message marks a failed availability check; dealResult reports it
        // because the caller has just set mDoShareMillis.
        mSharedResult = 14;
        mSharedMsg = "check failed";
        dealResult();
        finish();
    }

    /**
     * 缩略图的处理判断
     */
    private void shareToDo() {
        if (mShareRunnable != null) {
            // Valid bytes share at once; otherwise the icon URL is downloaded, or the default logo
            // bytes are used when there is no icon URL.
            if (isThumbDataWrong()) {
                //若没图则用默认缩略图分享
                if (TextUtils.isEmpty(mShareInfo.getIconUrl())) {
                    shareWithDefaultThumbData();
                } else {
                    shareWithNetThumbData();
                }
            } else {
                mShareRunnable.run();
            }
        }
    }

    //以默认缩略图后台分享
    private void shareWithDefaultThumbData() {
        // Logo bytes replace the thumbnail only when there are none yet.
        if (mThumbData == null) {
            mThumbData = mShareInfo.getShareLogoBytes();
        }
        mShareRunnable.run();
    }

    //从后台下载图片用于分享
    private void shareWithNetThumbData() {
        // Every outcome, including any exception, continues on the main looper through
        // handler.post and ends either in mShareRunnable or in the default-logo fallback.
        FileService.downloadFile(mShareInfo.getIconUrl(), new IImageDownload() {
            @Override
            public void onDownload(String path) {
                try {
                    if (TextUtils.isEmpty(path)) {
                        handler.post(new Runnable() {
                            public void run() {
                                shareWithDefaultThumbData();
                            }
                        });
                    } else {
                        // Mini program shares to WeChat friends use a 480 px decode and a 128K
                        // thumbnail instead of 240 px and 32K.
                        float image_size = IMAGE_SIZE;
                        int byte_length = BYTE_LENGTH;
                        if (isShareToMp()) {
                            image_size = IMAGE_SIZE_MP;
                            byte_length = BYTE_LENGTH_MP;
                        }
                        Bitmap b = getBitmapFromFile(path, image_size);
                        if (b != null) {
                            mThumbData = compressBitmap2Bytes(b, byte_length);
                            if (mShareRunnable != null) {
                                handler.post(mShareRunnable);
                            }
                        } else {
                            handler.post(new Runnable() {
                                public void run() {
                                    shareWithDefaultThumbData();
                                }
                            });
                        }
                    }
                } catch (Throwable e) {
                    handler.post(new Runnable() {
                        public void run() {
                            shareWithDefaultThumbData();
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 从一个文件中获取Bitmap
     *
     * @param filePath
     * @param imageSize
     * @return
     */
    private Bitmap getBitmapFromFile(String filePath, float imageSize) {
        // Decodes the whole file at full size with default options; BitmapFactory returns null
        // when the file is missing or not an image.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        Bitmap bm = BitmapFactory.decodeFile(filePath, opts);
        return bm;
    }

    private Bitmap getBitmapFromByteArray(byte[] bytes, float imageSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the dimensions, and the second decodes with a sample size
        // taken from the width. A width of 1920 against 960 gives ceil(2.0) = 2, about 960 px
        // wide; a width of 800 gives 1, which is full size.
        opts.inJustDecodeBounds = true;
        Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
        float w = opts.outWidth;
        //按宽度计算缩放比例
        opts.inSampleSize = (int) Math.ceil(w / imageSize);
        opts.inJustDecodeBounds = false;
        bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
        return bm;
    }

    /**
     * 获取用于SDK分享的图片
     *
     * @return 可用于SDK分享的图片
     */
    private Bitmap getBitmap4Share() {
        // Round-trips the big bitmap through JPEG within 10 MB and decodes it back, sampled by
        // width toward 960 px.
        byte[] bytes4Share = compressBitmap2Bytes(mShareBigBitmap, BYTE_LENGTH_BIG);
        return getBitmapFromByteArray(bytes4Share, IMAGE_SIZE_BIG);
    }

    /**
     * 缩放位图
     *
     * @param bmp       需要缩放的位图
     * @param maxLength 最大宽度
     * @return 缩放后的位图
     */
    private Bitmap scaleBitmap(Bitmap bmp, float maxLength) {
        // Shrinks only when the bitmap is wider than maxLength, keeping the aspect ratio, so
        // 1920x1080 with 960 becomes 960x540. Narrower bitmaps come back as the same object.
        if (bmp.getWidth() > maxLength) {
            float ratio = maxLength / bmp.getWidth();
            Matrix matrix = new Matrix();
            //根据ratio确定缩放的比例
            matrix.postScale(ratio, ratio);
            return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        }
        return bmp;
    }

    /**
     * 把Bitmap转换为byte数组，符合大小的要求
     *
     * @param bitmap    需要压缩的Bitmap
     * @param maxLength 限制最大长度
     * @return 压缩后的byte数组
     */
    private byte[] compressBitmap2Bytes(Bitmap bitmap, int maxLength) {
        // Starts at JPEG quality 95 and drops by 10 while the output is over maxLength, trying at
        // most ten qualities down to 5; if quality 5 is still too large, those bytes are returned
        // anyway.
        int quality = 95;
        byte[] bytes = new byte[0];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while ((bytes.length == 0 || bytes.length > maxLength) && quality > 0) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            bytes = baos.toByteArray();
            quality -= 10;
        }
        return bytes;
    }

    private void onDownloadImageCompleteDirect() {
        // A download arriving after the timeout, or a missing bitmap, is ignored.
        if (mIsTimeout || mShareBigBitmap == null) {
            //超时直接返回
        } else {
            // Cancelling the timeout first keeps it from closing the screen during the save and
            // share.
            handler.removeCallbacks(mTimeoutRunnable);
            boolean saveResult = saveShareBitmap();

            if (!saveResult) {
                // When saving fails, an error toast and the close follow 1.5 s later.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(SimpleShareActivity.this, getResources().getString(R.string.share_qr_error));
                        finish();
                    }
                }, 1500);
            } else {
                setBigImgThumbData();
                // From action 2 the selection is a real channel and sharing proceeds; in the
                // QR-code flow the image panel opens for a pick instead.
                if (!"QRCode".equalsIgnoreCase(mSelectedChannel)) {
                    doShareImage();
                } else {
                    postShowShareBigImgPanel();
                }
            }
        }
    }

    private void onDownloadImageComplete() {
        // Only the QR-code flow with a product bitmap and no timeout continues; a missing sub logo
        // does not block it.
        if (mShareInfo == null || TextUtils.isEmpty(mSelectedChannel) || !"QRCode".equals(mSelectedChannel) || mBitmapProduct == null || mIsTimeout) {
            //超时或下载不成功
        } else {
            handler.removeCallbacks(mTimeoutRunnable);
            // The poster view is rendered off-screen and saved, and its thumbnail is prepared,
            // before the panel with the preview opens.
            View view = createShareBigImgViewProduct();
            boolean saveResult = view != null && saveBitmapFromView(view);
            if (!saveResult) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(SimpleShareActivity.this, getResources().getString(R.string.share_qr_error));
                        finish();
                    }
                }, 1500);
            } else {
                setBigImgThumbData();
                postShowShareBigImgPanel();
            }
        }
    }

    private View createShareBigImgViewProduct() {
        View view = null;
        WareBusinessShareImageInfo info = mShareInfo.getWareBusinessShareImageInfo();
        if (info != null) {
            // isCps false selects ShareCpsBigImageView and true selects ShareBigImageView; both
            // get the same data and product bitmap.
            if (!info.isCps) {
                view = new ShareCpsBigImageView(thisActivity);
                ((ShareCpsBigImageView) view).setData(info, mShareInfo.getTitle(), mShareInfo.getUrl());
                ((ShareCpsBigImageView) view).setBigView(mBitmapProduct);
            } else {
                view = new ShareBigImageView(thisActivity);
                ((ShareBigImageView) view).setData(info, mShareInfo.getTitle(), mShareInfo.getUrl());
                ((ShareBigImageView) view).setBigView(mBitmapProduct);
            }

        }
        return view;
    }

    private int calSizeFrom720(int width) {
        return DPIUtil.getWidthByDesignValue720(this, width);
    }

    private boolean saveShareBitmap() {
        boolean saveResult = false;
        if (mShareBigBitmap == null) {
            saveResult = false;
        } else {
            // The JPEG bytes, compressed toward 10 MB, overwrite the fixed file; mBitmapSavedPath
            // is set even when the save then fails.
            byte[] bitmapBytes = compressBitmap2Bytes(mShareBigBitmap, BYTE_LENGTH_BIG);
            mBitmapSavedPath = getBigImgPath();
            FileService.Directory uploadImgDir = FileService.getDirectory(1);
            saveResult = FileService.saveToSDCard(uploadImgDir, SHARE_BIG_IMAGE_NAME, bitmapBytes);
        }
        return saveResult;
    }

    private boolean saveBitmapFromView(View view) {
        boolean saveResult = true;
        // UNSPECIFIED lets the view pick its own size, since it is never attached to a window.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);//初始值
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        view.measure(widthMeasureSpec, heightMeasureSpec);//迫使重新测量

        view.layout(0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());

        // RGB_565 keeps no alpha channel and uses two bytes per pixel, so a 720x1280 poster takes
        // 1,843,200 bytes.
        Bitmap bmp = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.RGB_565);
        Canvas cv = new Canvas(bmp);
        view.draw(cv);

        // The sources are recycled once drawn, so the poster must be drawn before this point and
        // they cannot be reused afterwards.
        if (mBitmapSubLogo != null) {
            mBitmapSubLogo.recycle();
            mBitmapSubLogo = null;
        }
        if (mBitmapProduct != null) {
            mBitmapProduct.recycle();
            mBitmapProduct = null;
        }
        // The drawn poster is narrowed to 960 px before it is saved and shared.
        mShareBigBitmap = scaleBitmap(bmp, IMAGE_SIZE_BIG);
        saveResult = saveShareBitmap();
        return saveResult;
    }

    private void setBigImgThumbData() {
        if (mShareBigBitmap != null) {
            // The thumbnail is scaled to 240 px wide and then compressed toward 32K; a 960x1280
            // poster becomes 240x320 first.
            mThumbData = compressBitmap2Bytes(scaleBitmap(mShareBigBitmap, IMAGE_SIZE), BYTE_LENGTH);
        }
    }

    private boolean isShareToMp() {
        // A mini program share is WeChat friends with a non-empty mpId; it allows larger
        // thumbnails.
        return "Wxfriends".equals(mSelectedChannel)
                && !TextUtils.isEmpty(mShareInfo.getMpId());
    }

    //缩略图数据是否错了，是否需要重新下载从本地获取图片进行分享
    private boolean isThumbDataWrong() {
        // True for null or empty bytes, or for bytes above the channel limit: 40K passes for a
        // mini program (128K) but fails otherwise (32K).
        if ((mThumbData == null || mThumbData.length == 0)
                || (isShareToMp() && (mThumbData.length > BYTE_LENGTH_MP))
                || (!isShareToMp() && (mThumbData.length > BYTE_LENGTH))) {
            return true;
        } else {
            return false;
        }
    }

    private void loadLocalBitmap() {
        // Decodes the saved file, prepares its thumbnail and opens the panel with the preview
        // after 250 ms.
        mShareBigBitmap = getBitmapFromFile(mBitmapSavedPath, IMAGE_SIZE_BIG);
        setBigImgThumbData();
        postShowShareBigImgPanel();
    }

    private void loadLocalBitmapForNoImage() {
        // Same steps for a ready file, but the panel opens without a preview.
        mShareBigBitmap = getBitmapFromFile(mBitmapSavedPath, IMAGE_SIZE_BIG);
        setBigImgThumbData();
        postShowShareBigImgPanelNoImage();
    }

    private class BaseUiListener implements IUiListener {

        /**
         * Set by doShare or doShareImage before each QQ call, as the encoded URL with the QQ
         * channel appended.
         */
        public String transaction;

        @Override
        public void onComplete(Object response) {
            // QQ outcomes map to 11 complete, 12 error with the SDK's message and 13 cancel;
            // onResume then reports them.
            setSharedResult(11, transaction, response.toString());
        }

        @Override
        public void onError(UiError e) {
            setSharedResult(12, transaction, e.errorMessage);
        }

        @Override
        public void onCancel() {
            setSharedResult(13, transaction, "");
        }
    }

    @Override
    public boolean statusBarTransparentEnable() {
        return false;
    }

    @Override
    public String getServerConfigValue() {
        return null;
    }

    @Override
    public boolean isDisplayCutout() {
        return false;
    }

    @Override
    public int statusBarHint() {
        // Passed to setStatusBar4Base in onCreate when status bar tinting is enabled.
        return 1;
    }

}
