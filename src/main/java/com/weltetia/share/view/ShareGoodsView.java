/*
 * Builds a share poster: product cards laid out two per row under a fixed-width root. One extra
 * cell holds either a generated QR code or a supplied view, and it fills the last row's free slot
 * or starts a new row. Each card fetches its image on its own thread and reports to
 * addImageResult, which calls the load listener once the number of reports equals the number of
 * products. createView then measures the whole view at its natural size, draws it into a bitmap
 * and scales it to at most 960 pixels wide. saveToSdCard compresses that bitmap to WEBP on a
 * background thread and writes it to a file.
 */
package com.weltetia.share.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltetia.appshare.R;
import com.weltetia.sdk.utils.DPIUtil;
import com.weltetia.share.SimpleShareActivity;
import com.weltetia.share.entity.WareBusinessShareImageInfo;
import com.weltetia.share.utils.FileService;
import com.weltetia.share.utils.ShareUtil;
import com.weltetia.share.utils.WareBusinessUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareGoodsView extends FrameLayout {

    /**
     * Starts as an empty array, so constructors that take no products build no rows.
     */
    private WareBusinessShareImageInfo[] infos = new WareBusinessShareImageInfo[0];
    /**
     * Gets one entry per finished image load, success or failure; only its size is ever read.
     */
    private List<Boolean> imageAddResult = new ArrayList();
    private LinearLayout rootView;
    private String qrUrl = "";
    /**
     * Optional view placed in the QR cell instead of the generated code.
     */
    private View xcxView;

    private OnLoadSuccessListener onLoadSuccessListener;

    /**
     * Field initializers run before this body, so infos and the listener are already set when init
     * builds the rows and starts the image loads.
     */
    public ShareGoodsView(Context context, WareBusinessShareImageInfo[] infos, OnLoadSuccessListener onLoadSuccessListener) {
        super(context);
        this.infos = infos;
        this.onLoadSuccessListener = onLoadSuccessListener;
        init();
    }

    /**
     * No load listener is set here; one added later through setOnLoadSuccessListener is only
     * called if it is in place before the last image reports.
     */
    public ShareGoodsView(Context context, WareBusinessShareImageInfo[] infos, String qrUrl, View xcxView) {
        super(context);
        this.infos = infos;
        this.qrUrl = qrUrl;
        this.xcxView = xcxView;
        init();
    }

    public ShareGoodsView(Context context, WareBusinessShareImageInfo[] infos, String qrUrl) {
        super(context);
        this.infos = infos;
        this.qrUrl = qrUrl;
        init();
    }

    /**
     * Only replaces the array; rows already built by initView stay as they are, while
     * addImageResult compares its count against the new length.
     */
    public void setInfos(WareBusinessShareImageInfo[] infos) {
        this.infos = infos;
    }

    /**
     * With these layout-inflation constructors infos stays the empty array, so initView adds no
     * rows and no QR cell.
     */
    public ShareGoodsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShareGoodsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShareGoodsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setOnLoadSuccessListener(OnLoadSuccessListener onLoadSuccessListener) {
        this.onLoadSuccessListener = onLoadSuccessListener;
    }

    /**
     * The context must be an Activity, since it is cast to read the app width; rootView is sized
     * to that width so the rendered poster width does not depend on any parent.
     */
    private void init() {
        inflate(getContext(), R.layout.share_layout_goods, this);
        rootView = findViewById(R.id.rootView);
        ((LayoutParams) rootView.getLayoutParams()).width = DPIUtil.getAppWidth((Activity) getContext());
        initView();

    }

    /**
     * Rows are created at even indexes, so three products give rows [p0, p1] and [p2]; the odd
     * count leaves a free slot, and the QR cell joins p2. With two products, the QR cell gets a
     * row of its own.
     */
    public void initView() {
        if (infos != null && infos.length > 0) {
            LinearLayout ll = null;
            for (int i = 0; i < infos.length; i++) {
                if (i % 2 == 0) {
                    ll = createLayout();
                    rootView.addView(ll);
                }
                ll.addView(createProductView(infos[i]));

            }
            if (infos.length % 2 == 0) {
                LinearLayout wrapperLayout = createLayout();
                rootView.addView(wrapperLayout);
                if (xcxView == null) {
                    wrapperLayout.addView(createQr());
                } else {
                    wrapperLayout.addView(xcxView);
                }
            } else {
                if (xcxView == null) { // 如果小程序二维码对象为空，则单独使用京东二维码
                    ll.addView(createQr());
                } else {
                    ll.addView(xcxView);
                }
            }
            invalidate();
        }
    }

    /**
     * Each card is half the app width, so two of them fill a row.
     */
    private View createProductView(WareBusinessShareImageInfo info) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.share_item_emergency_share_goods, this, false);
        ((FrameLayout) v.findViewById(R.id.root_layout)).getLayoutParams().width = DPIUtil.getAppWidth((Activity) getContext()) / 2;
        final ImageView shareGoodImage = v.findViewById(R.id.img_share_goods_image);
        TextView shareGoodTitle = v.findViewById(R.id.tv_share_goods_title);
        TextView priceText = v.findViewById(R.id.tv_share_goods_red_price);

        ImageView priceStart = v.findViewById(R.id.tv_share_goods_red_price_tag);
        TextView jPrice = v.findViewById(R.id.tv_share_goods_gray_price);
        ImageView price_jd_tag = v.findViewById(R.id.tv_share_goods_gray_price_tag);//￥符号
        TextView couponTag = v.findViewById(R.id.tv_price_coupon_tag);
        LinearLayout redPriceTag = (LinearLayout) v.findViewById(R.id.ll_red_price);
        LinearLayout grayPriceTag = (LinearLayout) v.findViewById(R.id.ll_gray_price);
        shareGoodTitle.setText(TextUtils.isEmpty(info.title) ? "" : info.title);
        // Glide's get() blocks, so the load runs on its own thread at 500 by 500 and the bitmap is
        // set through post on the UI thread. Success reports from that posted runnable, while
        // failure reports directly from the worker thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = Glide.with(getContext())
                            .load(info.productUrl)
                            .asBitmap()
                            .into(500, 500).get();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            shareGoodImage.setImageBitmap(bitmap);
                            addImageResult(true);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    addImageResult(false);
                }
            }
        }.start();

        // With a second price, the red line shows it and the gray line shows jprice with a ¥
        // prefix, struck through when markingOff is set. With only jprice, that price moves to the
        // red line and the red tag image is swapped. With neither, both price rows and the coupon
        // are hidden.
        if (!TextUtils.isEmpty(info.secondPrice)) {
            if (!TextUtils.isEmpty(info.jprice)) {
                grayPriceTag.setVisibility(View.VISIBLE);
                jPrice.setText("¥" + info.jprice);
            } else {
                grayPriceTag.setVisibility(View.GONE);
            }
            redPriceTag.setVisibility(View.VISIBLE);
            priceText.setText(WareBusinessUtil.getPriceText(WareBusinessUtil.formatPrice(info.secondPrice)));
            if (info.markingOff) {
                jPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            }
            if (!TextUtils.isEmpty(info.coupon)) {
                couponTag.setVisibility(View.VISIBLE);
                couponTag.setText(info.coupon);
            } else {
                couponTag.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(info.jprice)) {
            grayPriceTag.setVisibility(View.GONE);
            redPriceTag.setVisibility(View.VISIBLE);
            priceText.setText(WareBusinessUtil.getPriceText(WareBusinessUtil.formatPrice(info.jprice)));
            priceStart.setImageResource(R.drawable.jd_price);
            couponTag.setVisibility(View.GONE);
        } else {
            redPriceTag.setVisibility(View.GONE);
            grayPriceTag.setVisibility(View.GONE);
            couponTag.setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * Encodes qrUrl after ShareUtil.getShareUrl tags it with "QRCode", then overlays the bundled
     * icon when that decodes. The whole cell is hidden if encoding returns null, but only the
     * image is hidden if the overlay step returns null.
     */
    private View createQr() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.share_item_emergency_share_qrcode, this, false);
        // 宽度布局
        ((FrameLayout) v.findViewById(R.id.root_layout)).getLayoutParams().width = DPIUtil.getAppWidth((Activity) getContext()) / 2;
        ImageView qrCode = v.findViewById(R.id.img_share_qrcode);
        String qrContent = ShareUtil.getShareUrl(qrUrl, "QRCode");
        Bitmap bitmap = ShareUtil.createQRCode(qrContent);
        if (bitmap != null) {
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.share_default_icon_backup);
            Bitmap shareResult = null;
            if (logo != null) {
                shareResult = ShareUtil.addLogo(bitmap, logo);
            } else {
                shareResult = bitmap;
            }
            if (shareResult != null) {
                qrCode.setImageBitmap(shareResult);
                qrCode.setVisibility(VISIBLE);
            } else {
                qrCode.setVisibility(GONE);
            }
            // Recycling bitmap here happens only when addLogo returned a separate bitmap; when the
            // logo is null, shareResult is this same bitmap, which is still shown, so it is kept.
            if (shareResult != bitmap) {
                recycledBitmap(bitmap);
            }
            recycledBitmap(logo);
        } else {
            v.setVisibility(GONE);
        }
        return v;
    }

    /**
     * A new LinearLayout is horizontal by default, so the cells added to each row sit side by
     * side, and the row spans the root's width.
     */
    private LinearLayout createLayout() {
        LinearLayout result = new LinearLayout(getContext());
        result.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return result;
    }

    /**
     * Synchronized because failures call this from worker threads while successes arrive on the UI
     * thread. The listener fires when the number of reports equals infos.length; with no products,
     * nothing ever reports, so it is not called.
     */
    public synchronized void addImageResult(boolean success) {
        imageAddResult.add(success);
        if (imageAddResult.size() == infos.length) {
            if (onLoadSuccessListener != null) {
                onLoadSuccessListener.onSuccess();
            }
        }
    }

    public Bitmap createView() {
        Bitmap b5 = saveBitmapFromView(this);
        return b5;
    }

    /**
     * Receives the path returned by SimpleShareActivity.getBigImgPath once the file write has
     * returned.
     */
    public interface OnSaveSuccessListner {
        void onSuccess(String imagePath);
    }

    public interface OnLoadSuccessListener {
        void onSuccess();
    }

    private void recycledBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * UNSPECIFIED specs let each child take its natural size, and the root's width was fixed in
     * init, so the measured size is the poster size. Layout must follow measure before draw, or
     * the children have no positions.
     */
    private Bitmap saveBitmapFromView(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        v.draw(c);
        return scaleBitmap(b, 960);
    }


    @SuppressLint("WrongThread")
    private byte[] compressBitmap2Bytes(Bitmap processedBitmap, int wanted) {
        int c = 95;
        byte[] result = new byte[0];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while ((result.length == 0 || result.length > wanted) && c > 0) {
            baos.reset();
            processedBitmap.compress(Bitmap.CompressFormat.WEBP, c, baos);
            result = baos.toByteArray();
            c-=10;
        }
        return result;
    }

    /**
     * Rendering, compression and the file write all run on a new thread; only the callback is
     * posted back to the UI thread.
     */
    public void saveToSdCard(final OnSaveSuccessListner onSaveSuccessListner) {
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = createView();
                // 10485760 bytes is 10 MiB, the size the compression loop tries to stay under.
                byte[] data = compressBitmap2Bytes(bitmap, 10485760);
                FileService.saveToSDCard(
                        FileService.getDirectory(1),
                        "share_qrcode_image.png",
                        data);
                if (onSaveSuccessListner != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            onSaveSuccessListner.onSuccess(SimpleShareActivity.getBigImgPath());
                        }
                    });
                }
            }
        }.start();
    }


    /**
     * A 1080-pixel-wide bitmap gets scale 960/1080 ≈ 0.889, so 1080×2000 becomes about 960×1778
     * with the aspect ratio kept. Widths up to 960 are returned unchanged, and the filter flag
     * smooths the downscale.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float wanted) {
        if (bitmap.getWidth() > wanted) {
            float scale = wanted / bitmap.getWidth();
            Matrix m = new Matrix();
            m.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            return bitmap;
        } else {
            return bitmap;
        }
    }


}
