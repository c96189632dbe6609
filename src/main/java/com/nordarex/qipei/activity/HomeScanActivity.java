/*
 * A QR scanner screen that takes a code from the camera, from typed input, or from an image picked
 * in the gallery, and turns the text into navigation. Camera results and typed input go straight
 * to handleScanResult. Gallery images go through a storage-permission check, the picker (request
 * 10066), decodeQrCode with ZXing, and then the same handler. handleScanResult matches the text
 * against share links, commission links, https pages and JSON payloads carrying "channel". It
 * opens a native product page or a web page and closes the scanner; text it cannot use shows a
 * toast and leaves the scanner open.
 */
package com.nordarex.qipei.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obsarix.bdcodehelper.util.MessageUtils;
import com.obsarix.bdcodehelper.util.PermissionUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jd.rx_net_login_lib.net.NetLog;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.nordarex.qipei.R;
import com.nordarex.qipei.aura.productdetails.ProductDetailsJump;
import com.nordarex.qipei.base.BaseScanActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.HomeScanDataBean;
import com.nordarex.qipei.bean.ScanCodeDataBean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mallnew.bean.CommissionGoodsModel;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.utils.BitmapLuminanceSource;
import com.nordarex.qipei.utils.ImageUtils;
import com.nordarex.qipei.utils.LoginHelper;

import java.util.HashMap;
import java.util.Hashtable;

import com.nordarex.qipei.diqin.utils.JsonUtils;
public class HomeScanActivity extends BaseScanActivity {
    /**
     * Holds the last gallery image that was sampled for decoding; it is replaced on each pick.
     */
    private Bitmap scannedBitmap;
    /**
     * Needed before the gallery picker is opened.
     */
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private ProgressDialog progressDialog;

    @Override
    protected int getExtendLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        PAGE_ID = "sxScanMain";
        // The first tap without the permission only requests it; the user must tap again after
        // granting it to open the image picker.
        setNavigationRightButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PermissionUtils.hasPermissions(HomeScanActivity.this, permissions)) {
                    PermissionUtils.requestPermissions(HomeScanActivity.this, permissions);
                } else {
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.setType("image/*");
                    // The request code 10066 must match the case in onActivityResult, or the
                    // picked image is ignored.
                    startActivityForResult(intent, 10066);
                }
            }
        });
        setNavigationRightButton("", R.color.white);
    }

    @Override
    protected void initExtendView() {

    }

    @Override
    protected void onResultDecoded(Result result) {
        NetLog.log("HomeScanActivity", "scan result :" + result.toString());
        handleScanResult(result.getText());
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HomeScanActivity.class));
    }

    @Override
    protected void onInputConfirmed(String result) {
        NetLog.log("HomeScanActivity", "input code  :" + result);
        handleScanResult(result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGrayDarkStatusbar("", false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initScanner();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes skip decoding, but the superclass still receives
        // every result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10066:
                    decodeImageIntent(data);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void decodeImageIntent(Intent data) {
        final Uri uri = data.getData();
        // A non-cancelable progress dialog is shown before decoding and dismissed right after it,
        // whether or not a code was found.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The decode runs in a posted Runnable on the main thread, so the dialog stays up until it
        // finishes.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Result result = decodeQrCode(uri);
                progressDialog.dismiss();
                // On success the scanner closes here even when handleScanResult rejected the text
                // and showed a toast. On failure the scanner stays open for another try.
                if (result != null) {
                    handleScanResult(result.getText());
                    finish();
                } else {
                    Toast.makeText(HomeScanActivity.this, "", Toast.LENGTH_SHORT)
                            .show();
                }
            }

        });
    }

    /**
     * Returns null when the URI is null or when ZXing finds no code, fails the checksum or cannot
     * parse the format; callers treat null as "no code".
     */
    public Result decodeQrCode(Uri uri) {
        Result result = null;
        if (uri != null) {
            Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
            // Decodes the payload as UTF-8 so non-ASCII text in a code is read correctly.
            hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
            // The picked image is sampled down toward 500x500 before luminance conversion, which
            // keeps large photos small enough to decode.
            scannedBitmap = ImageUtils.decodeSampledBitmap(this, uri, 500, 500);
            BitmapLuminanceSource source = new BitmapLuminanceSource(scannedBitmap);
            // HybridBinarizer turns the luminance into black and white using local thresholds,
            // which copes with photos that have uneven lighting.
            BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
            QRCodeReader reader = new QRCodeReader();
            try {
                result = reader.decode(bitmap1, hints);
            } catch (NotFoundException e) {
                e.printStackTrace();
            } catch (ChecksumException e) {
                e.printStackTrace();
            } catch (FormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Called from onStart; the manual input button is hidden, so typed codes reach
     * onInputConfirmed only if the base class offers input another way.
     */
    private void initScanner() {
        setInputButtonVisible(false);
        setFlashLightVisible(true);
        setNavigationTitle(getResources().getString(R.string.scan_header_tip));
        setMaskText(getResources().getString(R.string.meeting_scan_tip));
    }

    /**
     * Checks branches in order and the first match wins: share links with "share/shareGoods",
     * commission links with "businessSource", https URLs, then JSON text with "channel". Any
     * handled branch ends with finish(); text that matches nothing, or has a bad id, shows a toast
     * and keeps the scanner open.
     */
    private void handleScanResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            if (result.contains("") && result.contains("share/shareGoods")) {
                //路径含"share/shareGoods"时跳转商品详情
                Uri uri = Uri.parse(result);
                long id;
                try {
                    // A missing or non-numeric id query value makes Long.valueOf throw
                    // NumberFormatException, which shows the toast and returns without closing the
                    // scanner.
                    id = Long.valueOf(uri.getQueryParameter(""));
                } catch (NumberFormatException e) {
                    MessageUtils.showToast(this, "识别不到您的二维码");
                    return;
                }
                ProductDetailsJump.jump(this, id);
            } else if (result.contains("")
                    && result.contains("businessSource")
                    && result.contains("")) {
                Uri uri = Uri.parse(result);
                // The commission SKU comes from the link's query and is put into both the H5 URL
                // and the list bean. Sharing is off here, unlike the brand page.
                String url = "https://item.shop.example/" + uri.getQueryParameter("") + ".html";
                AppToH5Bean appToH5Bean = new AppToH5Bean();
                appToH5Bean.setUrl(url);
                appToH5Bean.setShowShareBtn(false);
                CommissionGoodsModel.PageListBean bean = new CommissionGoodsModel.PageListBean();
                bean.setSkuid(uri.getQueryParameter(""));
                appToH5Bean.setListBean(bean);
                appToH5Bean.setTitle(getString(R.string.product_detail));
                WebViewActivity.startIfHttpUrl(this, appToH5Bean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else if (result.startsWith("https://") && result.contains("")) {
                //https链接，表示扫入HTML5
                openWebView(result, false, false);
            } else if (result.contains("channel") && result.contains("")){
                // The text is parsed as a HomeScanDataBean; reflection errors from the parse are
                // only printed and the scanner still closes.
                try {
                    HomeScanDataBean dataBean = JsonUtils.fromJson(result, HomeScanDataBean.class);
                    if (dataBean != null) {
                        // The code id is reported to the server before routing, whatever the type.
                        loadScanCode(dataBean.getId());
                        // Type 0 opens the payload's URL and records the link; type 1 opens a SKU.
                        // Any other type opens nothing, but the scanner still closes.
                        if (dataBean.getType() == 0) {
                            openWebView(dataBean.getUrl(),  false, false);
                            HashMap<String,String> map = new HashMap<>();
                            map.put("linkUrl", dataBean.getUrl());
                            sendClick("", LoginHelper.getUserPin(), map);
                        } else if (dataBean.getType() == 1) {
                            HashMap<String,String> map = new HashMap<>();
                            map.put("", dataBean.getSkuId());
                            sendClick("", LoginHelper.getUserPin(), map);
                            // skuType 0 means a native product id. Any other value opens the
                            // commission H5 page instead.
                            if (dataBean.getSkuType() == 0) {
                                // A non-numeric skuId throws NumberFormatException here; the catch
                                // below shows a toast and returns before finish().
                                ProductDetailsJump.jump(this, Long.valueOf(dataBean.getSkuId()));
                            } else {
                                //佣金商品
                                String url = "https://item.shop.example/" + dataBean.getSkuId() + ".html";
                                AppToH5Bean appToH5Bean = new AppToH5Bean();
                                appToH5Bean.setUrl(url);
                                appToH5Bean.setShowShareBtn(false);
                                CommissionGoodsModel.PageListBean bean = new CommissionGoodsModel.PageListBean();
                                bean.setSkuid(dataBean.getSkuId());
                                appToH5Bean.setListBean(bean);
                                appToH5Bean.setTitle(getString(R.string.product_detail));
                                WebViewActivity.startIfHttpUrl(this, appToH5Bean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            }
                        }
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    MessageUtils.showToast(this, "识别不到您的二维码");
                    return;
                }
            }else {
                MessageUtils.showToast(this, "识别不到您的二维码");
                return;
            }
            // Reached only by branches that navigated or tried to; every rejecting path has
            // already returned.
            finish();
        } else {
            // Empty or null text, for example from a blank manual entry, is rejected without
            // closing the scanner.
            MessageUtils.showToast(this, "识别不到您的二维码");
        }
    }

    /**
     * The showShareBtn argument is only a default. A URL containing "?sharetype=jdsxnoshare"
     * forces sharing off, and one containing "?sharetype=jdsxyesshare" forces it on; the "no"
     * marker is checked first, so it wins when both appear.
     */
    private void openWebView(String url, boolean showShareBtn, boolean tongTianTa) {
        AppToH5Bean appToH5Bean = new AppToH5Bean();
        appToH5Bean.setUrl(url);
        // Refresh is turned off for every page opened from a scan.
        appToH5Bean.setRefresh(false);
        appToH5Bean.setShowShareBtn(showShareBtn);
        appToH5Bean.setTongTianTa(tongTianTa);
        if (url.contains("?sharetype=jdsxnoshare")) {
            appToH5Bean.setShowShareBtn(false);
        } else if (url.contains("?sharetype=jdsxyesshare")) {
            appToH5Bean.setShowShareBtn(true);
        }
        WebViewActivity.startIfHttpUrl(this, appToH5Bean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Reports that a scanned code was viewed. A null service skips the report, and the request
     * runs alongside the navigation without blocking it.
     */
    public void  loadScanCode(int id) {
        QipeiApi api = SxServiceFactory.create(QipeiApi.class, "");
        if (null == api) return;
        api.viewQrcode(id)
                .compose(new ResponseTransformer<>())
                .subscribe(new RequestObserver(this, null, false, true, false) {

                    @Override
                    public void onSuccess(Object data) {
                        // The response payload is cast to ScanCodeDataBean, so the API must return
                        // that type for this call.
                        ScanCodeDataBean bean = (ScanCodeDataBean) data;
                        handleScanCode(bean);
                    }

                    public void handleScanCode(ScanCodeDataBean bean) {
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });
    }

}
