/*
 * Renders a product share poster as a bitmap. setBigView, setSecondIconView and setData fill the
 * inflated layout's child views with the product image, icon, texts, price block and a QR code.
 * createImage then sizes the view from the screen width, drives measure, layout and draw itself,
 * and paints the result into a new ARGB_8888 bitmap, so the view needs no window. setData must run
 * before createImage so the drawn poster holds the data, and createView runs the same render but
 * recycles the bitmap at once.
 */
package com.weltetia.share.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.appshare.R;
import com.weltetia.sdk.utils.DPIUtil;
import com.weltetia.share.entity.WareBusinessShareImageInfo;
import com.weltetia.share.utils.ShareUtil;
import com.weltetia.share.utils.WareBusinessUtil;

public class ShareBigImageView extends FrameLayout {

    /**
     * Width breakpoints in pixels: createImage takes the poster height from the first breakpoint
     * that the screen width does not exceed.
     */
    private static final int SCREEN_WIDTH_1080 = 1080; //需求图宽度
    private static final int SCREEN_WIDTH_720 = 720; //需求图宽度
    private static final int SCREEN_WIDTH_480 = 480; //需求图宽度
    private static final int SCREEN_WIDTH_1440 = 1440; //需求图宽度
    private static final int BYTE_LENGTH_BIG = 10*1024*1024;
    private Context mContext;
    private LinearLayout mInteractionLayout;
    private TextView mPromotionText;
    private ImageView mBigView,wanjiaPrice;
    private TextView mFirstPriceText,mSecondPriceText,mInteractionText;
    private ImageView mSecondIconView;
    private TextView mTitleText;
    private ImageView mQrCodeView;
    private TextView mTimelinessText;
    /**
     * Read only by createImage: while it is false, its field default, the poster height is cut by
     * 97 px for the missing promotion band.
     */
    private boolean isHavePromotionText;
    private RelativeLayout priceLayout;
    public ShareBigImageView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ShareBigImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShareBigImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    /**
     * Inflates the layout with this view as parent, so its children become children of this
     * FrameLayout, and caches the children that the setters fill. Every constructor calls it.
     */
    private void initView(Context context){
        mContext = context;
        View rootView = View.inflate(mContext, R.layout.un_share_wanjia_big_image_layout, this );
        mInteractionLayout = (LinearLayout) rootView.findViewById(R.id.share_interaction_layout);
        mInteractionText = (TextView) rootView.findViewById(R.id.share_interaction_text);
        mBigView = (ImageView) rootView.findViewById(R.id.share_big_img);
        mFirstPriceText =  (TextView) rootView.findViewById(R.id.share_first_price_text);
        mSecondPriceText = (TextView) rootView.findViewById(R.id.share_second_price_text);
        mSecondIconView = (ImageView) rootView.findViewById(R.id.share_second_price_img);
        mTitleText = (TextView) rootView.findViewById(R.id.share_title_text);
        mQrCodeView = (ImageView) rootView.findViewById(R.id.share_qr_code_img);
        mTimelinessText = (TextView) rootView.findViewById(R.id.share_timeliness_text);
        priceLayout = (RelativeLayout) rootView.findViewById(R.id.price_layout);
        wanjiaPrice = (ImageView) rootView.findViewById(R.id.wanjia_price);
    }
    public void setBigView(Bitmap bigViewBitmap){
        mBigView.setImageBitmap(bigViewBitmap);
    }
    /**
     * A null or already recycled bitmap hides the icon instead of handing the ImageView a bitmap
     * it cannot draw.
     */
    public void setSecondIconView(Bitmap iconViewBitmap){
        if(null != iconViewBitmap && !iconViewBitmap.isRecycled()){
            mSecondIconView.setVisibility(VISIBLE);
            mSecondIconView.setImageBitmap(iconViewBitmap);
        }else{
            mSecondIconView.setVisibility(GONE);
        }
    }
    /**
     * An empty shareLanguage is written back into shareInfo as the default greeting, so the
     * caller's object is changed, not only the view.
     */
    public void setData(WareBusinessShareImageInfo shareInfo, String shareTitle, String skuId){
        if (TextUtils.isEmpty(shareInfo.shareLanguage)){
            shareInfo.shareLanguage = "为你推荐";
        }
        mInteractionLayout.setVisibility(VISIBLE);
        mInteractionText.setText(shareInfo.shareLanguage);
        // The first price shows only when WareBusinessUtil.priceIsDouble accepts jprice, and the
        // timeliness text then only for a non-empty priceDes. Otherwise the whole price layout is
        // hidden.
        if (WareBusinessUtil.priceIsDouble(shareInfo.jprice)) {
            mFirstPriceText.setVisibility(VISIBLE);
            mFirstPriceText.setText("¥" + shareInfo.jprice);
            if(TextUtils.isEmpty(shareInfo.priceDes)){
                mTimelinessText.setVisibility(GONE);
            }else{
                mTimelinessText.setVisibility(VISIBLE);
                mTimelinessText.setText(shareInfo.priceDes);
            }
        }else{
            mFirstPriceText.setVisibility(GONE);
            priceLayout.setVisibility(View.GONE);
        }

        mTitleText.setText(shareTitle);

        // The QR code encodes the share URL for skuId. The app icon is stamped on through
        // ShareUtil.addLogo only when it decodes, and the code view is hidden whenever no bitmap
        // comes out of either step.
        Bitmap b = ShareUtil.createQRCode(ShareUtil.getShareUrl(skuId, "QRCode"));
        if(null != b){
            //加二维码logo
            Bitmap logo = BitmapFactory.decodeResource(getResources(), shareInfo.getAppIconRes());
            if(null != logo){
                b = ShareUtil.addLogo(b,logo);
            }
            if(null != b) {
                mQrCodeView.setImageBitmap(b);
                mQrCodeView.setVisibility(VISIBLE);
            }else{
                mQrCodeView.setVisibility(GONE);
            }
        }else{
            mQrCodeView.setVisibility(GONE);
        }
        // Only a positive resource id replaces the price background, so zero keeps the layout's
        // own image.
        if(shareInfo.productBg>0)
            wanjiaPrice.setImageResource(shareInfo.productBg);
    }

    /**
     * 获取屏幕density
     */
    public float getDensity(){
        // The view's context must be an Activity, or the cast below throws ClassCastException. The
        // density is read from the default display of that Activity's window.
        DisplayMetrics dm1 = new DisplayMetrics();
        ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm1);
        float rate = dm1.density;
        return  rate;
    }
    

    public void setPriceWith() {
    }

    /**
     * Renders the poster and recycles the bitmap straight away, so nothing is handed back to the
     * caller.
     */
    public void createView() {
        recycledBitmap(createImage());
    }
    /**
     * 执行回收
     * @param bitmap
     */
    private void recycledBitmap(Bitmap bitmap){
        // Skips null and already recycled bitmaps, so releasing the same bitmap twice does nothing
        // the second time.
        if(null != bitmap && !bitmap.isRecycled()){
            bitmap.recycle();
        }
    }

    /**
     * 按屏幕宽度生成分享大图
     *
     * @return
     */
    public Bitmap createImage() {
        // Worked example: a 1080 px wide screen falls in the 1080 bucket, giving 2174, then 2077
        // after the 97 px cut. A screen wider than 1440 keeps the real height from
        // DPIUtil.getHeight.
        int height = DPIUtil.getHeight(getContext());
        int width = DPIUtil.getWidth(getContext());
        if (width <= SCREEN_WIDTH_480) {
            height = 1100;
        } else if (width <= SCREEN_WIDTH_720) {
            height = 1449;
        } else if (width <= SCREEN_WIDTH_1080) {
            height = 2174;
        } else if (width <= SCREEN_WIDTH_1440) {
            height = 2898;
        }
        if (!isHavePromotionText) {
            //没有优惠信息，UI的高度是97像素
            height = height - 97;
        }
        // EXACTLY specs force this size whatever the parent is. Layout must follow measure before
        // draw so the children have positions, or a detached view would draw at zero size.
        this.measure(
                View.MeasureSpec.makeMeasureSpec(DPIUtil.getWidth(getContext()), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        this.layout(0, 0, width, height);

        Bitmap bitmap = null;
        // ARGB_8888 takes 4 bytes per pixel, so a 1080 x 2077 poster needs about 9 MB. The caller
        // owns the returned bitmap and must recycle it.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }

}
