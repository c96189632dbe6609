/*
 * Renders a product share poster with a two-row price block as a bitmap. setData picks one of
 * three price layouts: first and second price with an optional coupon, a lone price in the second
 * row, or none. It then fills the title and a logo-stamped QR code and recycles the intermediate
 * QR bitmaps, keeping the one shown. createView measures, lays out and draws the whole view at a
 * height chosen from the screen width, then recycles the result. setBigView and setSecondIconView
 * may run in any order before createView.
 */
package com.weltetia.share.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.appshare.R;
import com.weltetia.sdk.utils.DPIUtil;
import com.weltetia.share.entity.WareBusinessShareImageInfo;
import com.weltetia.share.utils.ShareUtil;
import com.weltetia.share.utils.WareBusinessUtil;

public class ShareCpsBigImageView extends FrameLayout {

    private static final int SCREEN_WIDTH_1080 = 1080; //需求图宽度
    private static final int SCREEN_WIDTH_720 = 720; //需求图宽度
    private static final int SCREEN_WIDTH_480 = 480; //需求图宽度
    private static final int SCREEN_WIDTH_1440 = 1440; //需求图宽度
    private static final int BYTE_LENGTH_BIG = 10*1024*1024;
    private Context mContext;
    private LinearLayout mInteractionLayout;
    private TextView mPromotionText;
    private ImageView mBigView;
    private TextView mFirstPriceText,mSecondPriceText,mInteractionText;
    private ImageView mSecondIconView;
    private TextView mTitleText;
    private ImageView mQrCodeView;
    private TextView mTimelinessText;
    /**
     * Read only by createImage: while it is false, its field default, the poster height loses 97
     * px.
     */
    private boolean isHavePromotionText;
    private LinearLayout firstLayout, secondLayout;
    private ImageView secondIcon;
    private TextView coupon;
    public ShareCpsBigImageView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ShareCpsBigImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShareCpsBigImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    /**
     * Inflates the layout with this view as parent and caches the children filled later, including
     * the first and second price rows, their icon and the coupon text. Every constructor calls it.
     */
    private void initView(Context context){
        mContext = context;
        View rootView = View.inflate(mContext, R.layout.un_share_wanjia_cps_big_image_layout, this );
        mInteractionLayout = (LinearLayout) rootView.findViewById(R.id.share_interaction_layout);
        mInteractionText = (TextView) rootView.findViewById(R.id.share_interaction_text);
        mBigView = (ImageView) rootView.findViewById(R.id.share_big_img);
        mFirstPriceText =  (TextView) rootView.findViewById(R.id.share_first_price_text);
        mSecondPriceText = (TextView) rootView.findViewById(R.id.share_second_price_text);
        mSecondIconView = (ImageView) rootView.findViewById(R.id.share_second_price_img);
        mTitleText = (TextView) rootView.findViewById(R.id.share_title_text);
        mPromotionText =  (TextView) rootView.findViewById(R.id.share_promotion_text);
        mQrCodeView = (ImageView) rootView.findViewById(R.id.share_qr_code_img);
        mTimelinessText = (TextView) rootView.findViewById(R.id.share_timeliness_text);
        secondIcon = (ImageView) rootView.findViewById(R.id.secondIcon);
        coupon = (TextView) rootView.findViewById(R.id.coupon);
        firstLayout = (LinearLayout) rootView.findViewById(R.id.first_layout);
        secondLayout= (LinearLayout) rootView.findViewById(R.id.second_layout);
    }
    public void setBigView(Bitmap bigViewBitmap){
        mBigView.setImageBitmap(bigViewBitmap);
    }
    public void setSecondIconView(Bitmap iconViewBitmap){
        // A null or recycled bitmap hides the icon rather than giving the ImageView a bitmap it
        // cannot draw.
        if(null != iconViewBitmap && !iconViewBitmap.isRecycled()){
            mSecondIconView.setVisibility(VISIBLE);
            mSecondIconView.setImageBitmap(iconViewBitmap);
        }else{
            mSecondIconView.setVisibility(GONE);
        }
    }
    public void setData(WareBusinessShareImageInfo shareInfo, String shareTitle, String skuId){
        // The default greeting is written back into shareInfo, so the caller's object is changed
        // too.
        if (TextUtils.isEmpty(shareInfo.shareLanguage)){
            shareInfo.shareLanguage = "为你推荐";
        }
        mInteractionLayout.setVisibility(VISIBLE);
        mInteractionText.setText(shareInfo.shareLanguage);
        // A non-empty secondPrice selects the two-row layout. Example: with jprice and secondPrice
        // both set, both rows show; with only secondPrice set, just the second row shows,
        // formatted through WareBusinessUtil.
        if(!TextUtils.isEmpty(shareInfo.secondPrice)){ //cps商品
            if (!TextUtils.isEmpty(shareInfo.jprice)) {
                firstLayout.setVisibility(VISIBLE);
                mFirstPriceText.setText("¥" + shareInfo.jprice);
            }else{
                firstLayout.setVisibility(GONE);
            }
            secondLayout.setVisibility(VISIBLE);
            mSecondPriceText.setText(WareBusinessUtil.getPriceText(WareBusinessUtil.formatPrice(shareInfo.secondPrice)));
            // setFlags replaces the paint's whole flag set with the strike-through flag, so the
            // first price shows struck out when markingOff is set.
            if(shareInfo.markingOff) mFirstPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //划掉
            if(!TextUtils.isEmpty(shareInfo.coupon)){
                coupon.setVisibility(VISIBLE);
                coupon.setText(shareInfo.coupon);
            }else{
                coupon.setVisibility(GONE);
            }

        } else if(!TextUtils.isEmpty(shareInfo.jprice)){
            firstLayout.setVisibility(GONE);
            secondLayout.setVisibility(VISIBLE);
            mSecondPriceText.setText(WareBusinessUtil.getPriceText(WareBusinessUtil.formatPrice(shareInfo.jprice)));
            secondIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.red_jd_price));
            coupon.setVisibility(GONE);
        } else {
            // With no price at all, both rows and the coupon are hidden.
            firstLayout.setVisibility(GONE);
            secondLayout.setVisibility(GONE);
            coupon.setVisibility(GONE);
        }

        mTitleText.setText(shareTitle);

        Bitmap b = ShareUtil.createQRCode(ShareUtil.getShareUrl(skuId, "QRCode"));
        if(null != b){
            //加二维码logo
            Bitmap logo = BitmapFactory.decodeResource(getResources(), shareInfo.getAppIconRes());
            // Holds the bitmap that is shown: b itself when no logo decodes, otherwise the result
            // of addLogo.
            Bitmap qrBitmap;
            if(null != logo){
                qrBitmap = ShareUtil.addLogo(b,logo);
            }else{
                qrBitmap = b;
            }
            if(null != qrBitmap) {
                mQrCodeView.setImageBitmap(qrBitmap);
                mQrCodeView.setVisibility(VISIBLE);
            }else{
                mQrCodeView.setVisibility(GONE);
            }
            // 显示中的二维码不能回收
            if(qrBitmap != b){
                recycledBitmap(b);
            }
            // The logo is never displayed, so it is released once addLogo has used it.
            recycledBitmap(logo);
        }else{
            mQrCodeView.setVisibility(GONE);
        }

    }

    public void createView() {
        // Renders the poster through the private createImage and recycles the bitmap immediately,
        // so no pixels leave this class.
        recycledBitmap(createImage());
    }

    /**
     * 执行回收
     * @param bitmap
     */
    private void recycledBitmap(Bitmap bitmap){
        if(null != bitmap && !bitmap.isRecycled()){
            bitmap.recycle();
        }
    }

    /**
     * 按屏幕宽度生成分享大图
     *
     * @return
     */
    private Bitmap createImage() {
        // Sizing example: a 720 px wide screen falls in the 720 bucket, giving 1449, then 1352
        // after the 97 px cut. Widths above 1440 keep the device height from DPIUtil.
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
        // EXACTLY specs impose the chosen size, and layout must follow measure before draw so a
        // view without a window still gets sized children.
        this.measure(
                View.MeasureSpec.makeMeasureSpec(DPIUtil.getWidth(getContext()), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        this.layout(0, 0, width, height);

        Bitmap bitmap = null;
        // At 4 bytes per pixel, a 720 x 1352 poster needs about 3.9 MB, which createView frees
        // again right after drawing.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }

}
