/*
 * Builds ShareInfo objects and passes them to ShareUtil for several share flows: an invite-link
 * bottom popup, single-product shares, a batch of products, and a converted-link product. The
 * popup is built once per helper instance on the first showSharePopup call and reused after that;
 * showing it dims the activity window, and its dismiss listener restores full opacity. Each
 * product flow takes the title, WeChat text and URL from a bean and from LoginHelper state. Only
 * non-empty channel-button clicks are forwarded to a ShareClickCallback, together with a channel
 * code: 1 when the activity is a WebViewActivity, 2 otherwise.
 */
package com.nordarex.qipei.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.emergency.share.bean.ShareGoodsRNBean;
import com.nordarex.qipei.emergency.share.bean.ShareShortUrlBeanCopy;
import com.nordarex.qipei.emergency.share.bean.ShareZhuanLianBean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mallnew.util.GoodsLinkHelper;
import com.obsarix.bdcodehelper.util.PriceUtils;
import com.weltetia.share.entity.ShareInfo;
import com.weltetia.share.entity.WareBusinessShareImageInfo;
import com.weltetia.share.utils.ShareUtil;

import java.math.BigDecimal;
import java.util.List;

public class ShareHelper {

    /**
     * Maps a department id, written as text, to the union id appended to scan links; a department
     * missing from the map gets the literal text null through string concatenation.
     */
    private static ArrayMap<String, String> unionIds = new ArrayMap<>(4);

    static {
        unionIds.put("100145", "UNION_ID_PLACEHOLDER_1");
        unionIds.put("100196", "UNION_ID_PLACEHOLDER_2");
        unionIds.put("11", "UNION_ID_PLACEHOLDER_3");
        unionIds.put("8", "UNION_ID_PLACEHOLDER_4");
    }

    /**
     * Created on the first showSharePopup call and kept afterwards; its listeners stay bound to
     * the activity passed on that first call.
     */
    private PopupWindow sharePopup;
    private Bitmap bitmap=null;

    /**
     * A layout is inflated on every call, but only the first call's view is wired into the popup;
     * later calls just show the existing popup again.
     */
    public void showSharePopup(final Activity activity) {
        View sharePopupView ;

        //初始化 popupWindow
       sharePopupView = LayoutInflater.from(activity).inflate(R.layout.popup_share, null);
        if (null == sharePopup) {
            // The last argument makes the popup focusable, so it receives touch and key input
            // while it is shown.
            sharePopup = new PopupWindow(sharePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            sharePopup.setOutsideTouchable(true);
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes the 0.4 dim applied when the popup was shown, whichever way it was
                    // dismissed.
                    setWindowAlpha(activity, 1.0f);
                }
            });
            ImageView ivShareClose = sharePopupView.findViewById(R.id.imv_close);
            ivShareClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissSharePopup();
                }
            });

            final RelativeLayout joinLayout = sharePopupView.findViewById(R.id.ry_share_join);
            final RelativeLayout registerLayout = sharePopupView.findViewById(R.id.ry_share_register);
            final ImageView shopSelect = sharePopupView.findViewById(R.id.imv_shop_select);
            final ImageView registerSelect = sharePopupView.findViewById(R.id.imv_register_select);

            //默认选中第一个
            joinLayout.setSelected(true);
            shopSelect.setVisibility(View.VISIBLE);
            registerLayout.setSelected(false);
            registerSelect.setVisibility(View.GONE);

            // The two rows work as a radio pair: each click selects its own row and shows only its
            // check mark, so exactly one row stays selected.
            joinLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinLayout.setSelected(true);
                    shopSelect.setVisibility(View.VISIBLE);
                    registerLayout.setSelected(false);
                    registerSelect.setVisibility(View.GONE);
                }
            });

            registerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinLayout.setSelected(false);
                    shopSelect.setVisibility(View.GONE);
                    registerLayout.setSelected(true);
                    registerSelect.setVisibility(View.VISIBLE);
                }
            });

            Button btnCommit = sharePopupView.findViewById(R.id.btn_commit);
            btnCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 分享邀请链接
                    if (joinLayout.isSelected()) {
                        // 分享商家入驻链接
                        shareInviteLink(activity,0);
                    } else {
                        // 分享门店入驻链接
                        shareInviteLink(activity,1);
                    }
                    // Dismissing fires the dismiss listener, which restores the window alpha.
                    dismissSharePopup();
                }
            });
        }
        // Skips a second showAtLocation on a popup that is already visible. The activity must be a
        // BaseActivity because its content view is the anchor; any other Activity fails the cast.
        if (!sharePopup.isShowing()) {
            sharePopup.showAtLocation(((BaseActivity) activity).getContentView(), Gravity.BOTTOM, 0, 0);
            setWindowAlpha(activity, 0.4f);
        }
    }

    /**
     * 关闭分享面板
     */
    public void dismissSharePopup() {
        if (null != sharePopup && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
    }

    /**
     * 设置窗口透明度
     *
     * @param alpha
     */
    private void setWindowAlpha(Activity activity, float alpha) {
        // Changes the alpha of the whole activity window, not the popup's: 0.4 while the popup
        // shows and 1.0 after it is dismissed.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
    }

    /**
     * 分享邀请链接
     *
     * @param shareType
     */
    private void shareInviteLink(Activity activity, int shareType) {
        String url = "";
        String shareText = "";
        // n is a random digit from 0 to 9, appended straight after the department number with no
        // separator; department number 12 with n = 7 gives isDepart=127.
        int n = (int) (Math.random() * 10);
        switch (shareType) {
            case 0:// 商家入驻
                url = "https://instore.example/chooseSeller.html?isDepart=" + LoginHelper.getDepartNo() + n;
                shareText = "您收到一份邀请，点击链接快速注册成为星辰汽配商家：" + url;
                break;
            case 1:// 门店入驻
                url = "https://instore.example/shopFirst.html?isDepart=" + LoginHelper.getDepartNo() + n;
                shareText = "您收到一份邀请，点击链接快速注册成为星辰汽配门店：" + url;
                break;
            // Any other shareType leaves url and text empty, and the share screen is still
            // launched with them.
            default:
                break;
        }
        // The same sentence, which contains the link, fills the title, WeChat, moments and
        // clipboard fields.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(shareText);
        shareInfo.setTitleTimeline(shareText);
        shareInfo.setWxcontent(shareText);
        shareInfo.setWxMomentsContent(shareText);
        shareInfo.setUrl(url);
        shareInfo.setClipContent(shareText);
        ShareUtil.startShareActivityForResult(activity, shareInfo, 1, null);
    }

    /**
     * 直接显示
     * 分享商品
     * @param showMiniApp 是否显示 小程序
     * @param shareRegister 是否注册用户推广分享
     */
    public void shareWareUrl(final Activity activity, final String wareName, final String skuId, final boolean shareRegister, final WareBusinessShareImageInfo shareImageInfo,
                             final String cpsUrl, boolean showMiniApp, boolean useJdUnionId, final ShareClickCallback callback) {
        // The link takes one of three forms. It is either the registration share page with the
        // skuId filled in, or a scan link carrying shopId, skuId and the fixed businessSource=17
        // and ec=2; salerId is added to the scan link only when it is positive.
        ShareInfo shareInfo = new ShareInfo();
        String shareUrl = "";
        String SHARE_REGISTER = "https://shareweb.example/?skuId=idString#/share/shareGoods";
        if(shareRegister) {
            //注册用户分享地址
            shareUrl = SHARE_REGISTER.replace("idString" , skuId);
            Log.i("shareRegister", "===new url====" + shareUrl);
        }  else {
            //cps分享， 取salerId
            if(LoginHelper.getSalerId()>0){
                //加上salerId
                shareUrl = "https://order-http.example/scan/np?shopId="+LoginHelper.getShopId()+"&skuId="+skuId+"&salerId="+LoginHelper.getSalerId()+"&businessSource=17&ec=2";
                // The union id is looked up by the department id turned into text, so department 8
                // selects the entry stored under "8".
                if(useJdUnionId) {
                    shareUrl = shareUrl + "&unionId=" + unionIds.get(String.valueOf(LoginHelper.getDepartId()));
                }
            }else {
                shareUrl = "https://order-http.example/scan/np?shopId="+LoginHelper.getShopId()+"&skuId="+skuId+"&businessSource=17&ec=2";
                if(useJdUnionId) {
                    shareUrl = shareUrl + "&unionId=" + unionIds.get(String.valueOf(LoginHelper.getDepartId()));
                }
            }
        }
        final int channel = activity instanceof WebViewActivity ? 1 : 2;//渠道 1：WebViewActivity 2：其他页面
        // Text shares join the product name and the link with no separator between them.
        String shareText = wareName + shareUrl;
        shareInfo.setTitle(wareName);
        shareInfo.setIconUrl(cpsUrl);
        shareInfo.setTitleTimeline(wareName);
        shareInfo.setWxcontent(shareText);
        shareInfo.setWxMomentsContent(shareText);
        shareInfo.setClipContent(shareText);
        shareInfo.setUrl(shareUrl);
        shareInfo.setWareBusinessShareImageInfo(shareImageInfo);
        // shareImageInfo is dereferenced here, so callers must pass a non-null image info.
        Log.e("showShareDirectly", "=====imagePath===" + shareImageInfo.productUrl);
        if(showMiniApp) {
            // Adds an extra mini-program entry to the share panel in addition to the normal
            // channels.
            shareInfo.setOtherChange("MiniApp", R.mipmap.ic_share_miniapp, "门店小程序");
        }
        // The result callbacks do nothing, so the caller hears only about button clicks, through
        // the click listener below.
        ShareUtil.startShareActivityForCallback(activity, shareInfo, 5, null, new ShareUtil.CallbackListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCancel() {

            }
        }, new ShareUtil.ClickCallbackListener() {
            @Override
            public void onClick(String shareChannel) {
                // Clicks with an empty channel name are dropped; callback must be non-null once a
                // non-empty click arrives.
                if(!TextUtils.isEmpty(shareChannel)) {
                    callback.onClickBtn(shareChannel, channel);
                }
            }
        });
    }

    /**
     * 汽配商品分享
     * @param bean 实体分享
     * @param url 分享地址
     * @param showMiniApp 是否显示小程序
     * @param callback 回调
     */
    public void shareGoods(Activity activity, ShareGoodsRNBean bean, String url, boolean showMiniApp, final ShareClickCallback callback) {
        // A null bean shows a toast and nothing is shared.
        if (bean == null) {
            ToastUtils.show(activity, "分享的数据不能为空");
            return;
        }
        WareBusinessShareImageInfo shareImageInfo = new WareBusinessShareImageInfo();
        String imageUrl =  GoodsLinkHelper.getImageUrl(bean.getImgUrl());
        shareImageInfo.productUrl = imageUrl;
        shareImageInfo.priceDes = "价格具有时效性";
        // jprice is set only for a positive price; otherwise it keeps whatever default
        // WareBusinessShareImageInfo gives it.
        if (bean.getJdPrice() > 0) {
            Log.e("getJdPrice:", String.valueOf(bean.getJdPrice()));
            shareImageInfo.jprice = String.valueOf(bean.getJdPrice());
        }
        // The assignment below overrides this branch: isCps ends up true only for skuType 1 and
        // false for every other type.
        if (bean.getSkuType() == 2 || bean.getSkuType() == 3) {
            shareImageInfo.isCps = false;
        }
        shareImageInfo.isCps = (bean.getSkuType() == 1);
        Log.e("getHasCoupon():", String.valueOf(bean.getHasCoupon()));
        // Any nonzero hasCoupon marks the image with the coupon price, while the text below adds a
        // coupon line only when hasCoupon is positive.
        if (bean.getHasCoupon() != 0) {
            shareImageInfo.secondPrice = String.valueOf(bean.getCouponPrice());
            shareImageInfo.markingOff = true;
        }

        // 创建分享对象
        ShareInfo shareInfo = new ShareInfo();
        final int channel = activity instanceof WebViewActivity ? 1 : 2;//渠道 1：WebViewActivity 2：其他页面
        String shareText = "";
        // The text is the price line, then a newline and the coupon line; without a positive price
        // it starts with that newline, and with neither it stays empty.
        if (bean.getJdPrice() > 0) {
            shareText = "星辰价:¥" + bean.getJdPrice();
        }
        if (bean.getHasCoupon() > 0) {
            shareText = shareText + "\n券后价" + ":¥" + bean.getCouponPrice();
        }
        shareInfo.setTitle(bean.getSkuName());
        shareInfo.setIconUrl(imageUrl);
        shareInfo.setTitleTimeline(bean.getSkuName());
        shareInfo.setWxcontent(shareText);
        shareInfo.setWxMomentsContent(shareText);
        // The link comes from the caller as given; this flow does not build a URL.
        shareInfo.setUrl(url);
        shareInfo.setWareBusinessShareImageInfo(shareImageInfo);
        Log.e("showShareDirectly", "=====imagePath===" + shareImageInfo.productUrl);
        if(showMiniApp) {
            shareInfo.setOtherChange("MiniApp", R.mipmap.ic_share_miniapp, "门店小程序");
        }
        ShareUtil.startShareActivityForCallback(activity, shareInfo, 1, null, new ShareUtil.CallbackListener() {
                    @Override
                    public void onComplete(Object o) {

                    }

                    @Override
                    public void onError(String error) {

                    }

                    @Override
                    public void onCancel() {

                    }
                },
                new ShareUtil.ClickCallbackListener() {
                    @Override
                    public void onClick(String shareChannel) {
                        if(!TextUtils.isEmpty(shareChannel)) {
                            callback.onClickBtn(shareChannel, channel);
                        }
                    }
                });

    }

    public interface ShareClickCallback {
        void onClickBtn(String channelName, int channel);
    }

    /**
     * 批量分享
     */
    public void shareBatchSkus(Activity activity, WareBusinessShareImageInfo imageInfo, boolean showMiniApp, List<ShareShortUrlBeanCopy.DataBean.SkuListBean> list, final ShareClickCallback callback) {
        ShareInfo shareInfo = new ShareInfo();
        // A null or empty list shows a toast and returns before anything is built; a non-empty
        // list is required because the icon is taken from its first item.
        if(list==null || list.size()==0) {
            ToastUtils.show(activity, "分享商品的短链信息为空");
            return;
        }
        final int channel = activity instanceof WebViewActivity ? 1 : 2;//渠道 1：WebViewActivity 2：其他页面

        // 批量分享
        StringBuilder sb = new StringBuilder();
        StringBuilder linkSb = new StringBuilder();
        // Each sku adds a block: the tagged name, a rule of em dashes, the price, a coupon line
        // only when the coupon is non-null and positive, and the short link followed by a blank
        // line. linkSb collects only the links, for the log.
        for(ShareShortUrlBeanCopy.DataBean.SkuListBean skuListBean : list) {
            sb.append("【星辰】").append(skuListBean.getSkuName()).append("\n").append("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014").append("\n");
            sb.append("星辰价:¥").append(skuListBean.getJdPrice()).append("\n");
            BigDecimal couponPrice = skuListBean.getCouponPrice();
            if(skuListBean.getCouponPrice()!=null && couponPrice.compareTo(BigDecimal.ZERO)>0) {
                sb.append("券后价:¥").append(couponPrice).append("\n");
            }
            sb.append("抢购链接:").append(skuListBean.getShortUrl()).append("\n").append("\n");
            linkSb.append(skuListBean.getShortUrl()).append("\n");
        }

        Log.i("批量分享", "====url===" + linkSb.toString());
        // Limits the panel to the three listed channels, and the full text block is also passed as
        // the url.
        shareInfo.setDefaultChannels(new String[]{"Wxfriends", "Wxmoments", "CopyURL"});
        shareInfo.setWxcontent(sb.toString());
        shareInfo.setWxMomentsContent(sb.toString());
        shareInfo.setWeChatShareType(1);
        shareInfo.setIconUrl( GoodsLinkHelper.getImageUrl(list.get(0).getImgUrl()));
        shareInfo.setUrl(sb.toString());
        shareInfo.setWareBusinessShareImageInfo(imageInfo);
        if(showMiniApp) {
            shareInfo.setOtherChange("MiniApp", R.mipmap.ic_share_miniapp, "门店小程序");
        }


        ShareUtil.startShareActivityForCallback(activity, shareInfo, 6, null, new ShareUtil.CallbackListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCancel() {

            }
        }, new ShareUtil.ClickCallbackListener() {
            @Override
            public void onClick(String shareChannel) {
                if(!TextUtils.isEmpty(shareChannel)) {
                    callback.onClickBtn(shareChannel, channel);
                }
            }
        });
    }

    /**
     * 专联商品分享
     * @param bean 实体分享
     * @param showMiniApp 是否显示小程序
     * @param callback 回调
     */
    public void shareZhuanLian(Activity activity, ShareZhuanLianBean bean, boolean showMiniApp, final ShareClickCallback callback) {
        // A null bean shows a toast and nothing is shared.
        if (bean == null) {
            ToastUtils.show(activity, "分享的数据不能为空");
            return;
        }


        // 创建分享对象
        ShareInfo shareInfo = new ShareInfo();
        bean.getSkuId();
        String title = bean.getSkuName();
        String url = bean.getShortUrl();

        // Prices go through PriceUtils.formatPrice for the image, but the text below uses the
        // BigDecimal's own string form.
        WareBusinessShareImageInfo shareImageInfo = new WareBusinessShareImageInfo();
        String imageUrl = GoodsLinkHelper.getImageUrl(bean.getImgUrl());
        shareImageInfo.productUrl = imageUrl;
        shareImageInfo.priceDes = "价格具有时效性";
        shareImageInfo.jprice = PriceUtils.formatPrice(bean.getJdPrice());
        // The assignment below overrides this branch, so isCps is true only for skuType 1.
        if(bean.getSkuType()==2 || bean.getSkuType()==3) {
            shareImageInfo.isCps = false;
        }
        shareImageInfo.isCps = (bean.getSkuType()==1);
        // The coupon counts only when it is non-null and greater than zero; this check is used for
        // both the image and the text.
        if(bean.getCouponPrice()!=null && bean.getCouponPrice().compareTo(BigDecimal.ZERO)>0) {
            shareImageInfo.secondPrice = PriceUtils.formatPrice(bean.getCouponPrice());
            shareImageInfo.markingOff = true;
        }

        // 分享内容
        String shareText = "";
        BigDecimal jdPrice = bean.getJdPrice();
        // compareTo ignores scale, so a price of 0.00 counts as zero and adds no price line.
        if(jdPrice!=null && jdPrice.compareTo(BigDecimal.ZERO)>0) {
            shareText = "星辰价:¥"+bean.getJdPrice();
        }
        BigDecimal couponPrice = bean.getCouponPrice();
        if(couponPrice!=null && couponPrice.compareTo(BigDecimal.ZERO)>0) {
            shareText = shareText + "\n券后价" + ":¥"+bean.getCouponPrice();
        }
        final int channel = activity instanceof WebViewActivity ? 1 : 2;//渠道 1：WebViewActivity 2：其他页面
        // Restricts the panel to three channels, as the batch share does.
        shareInfo.setDefaultChannels(new String[]{"Wxfriends", "Wxmoments", "CopyURL"});
        shareInfo.setTitle(title);
        shareInfo.setIconUrl(imageUrl);
        shareInfo.setTitleTimeline(title);
        shareInfo.setWxcontent(shareText);
        shareInfo.setWxMomentsContent(shareText);
        // The link is the bean's short URL, not one built from LoginHelper state as in
        // shareWareUrl.
        shareInfo.setUrl(url);
        Log.e("转链分享", "=====url=="+url);
        shareInfo.setWareBusinessShareImageInfo(shareImageInfo);
        Log.e("showShareDirectly", "=====imagePath===" + shareImageInfo.productUrl);
        if(showMiniApp) {
            shareInfo.setOtherChange("MiniApp", R.mipmap.ic_share_miniapp, "门店小程序");
        }

        // As in the other product flows, only the click listener passes anything back to the
        // caller.
        ShareUtil.startShareActivityForCallback(activity, shareInfo, 1, null, new ShareUtil.CallbackListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onCancel() {

            }
        }, new ShareUtil.ClickCallbackListener() {
            @Override
            public void onClick(String shareChannel) {
                if(!TextUtils.isEmpty(shareChannel)) {
                    callback.onClickBtn(shareChannel, channel);
                }
            }
        });
    }

}
