/*
 * Lists the share targets for the share panel. Each constant carries a three-element array holding
 * its name key, its icon drawable and its label string resource.
 */
package com.weltetia.share.utils;

import com.weltetia.appshare.R;

/**
 * 分享盘面枚举类
 */

public enum SharePanEnum {

    /**
     * [0]:分享盘面名称
     * [1]:分享盘面图标的资源
     * [2]:分享盘面的名称的资源
     */
    WX_FRIENDS(new Object[]{"Wxfriends", R.drawable.share_to_wx_friend_icon, R.string.share_to_wx_friends}),
    WX_MOMENTS(new Object[]{"Wxmoments", R.drawable.share_to_wx_circle_icon, R.string.share_to_wx_friends_circle}),
    QQ_FRIENDS(new Object[]{"QQfriends", R.drawable.share_to_qq_friend_icon, R.string.share_to_qq_friends}),
    QQ_ZONE(new Object[]{"QQzone", R.drawable.share_to_qzone_icon, R.string.share_to_qzone}),
    SINA_WEIBO(new Object[]{"Sinaweibo", R.drawable.share_to_weibo_icon, R.string.share_to_weibo}),
    COPY_URL(new Object[]{"CopyURL", R.drawable.share_to_copy_icon, R.string.share_to_copy}),
    QRCODE(new Object[]{"QRCode", R.drawable.share_to_qr_code_icon, R.string.un_share_to_qr_code});

    /**
     * The elements are untyped, so callers must cast them: index 0 to String, and indexes 1 and 2
     * to Integer resource ids.
     */
    private Object[] sharePan;

    SharePanEnum(Object[] sharePan) {
        this.sharePan = sharePan;
    }

    /**
     * Returns the constant's own array, not a copy, so changing an element changes it for every
     * later caller.
     */
    public Object[] getSharePan() {
        return sharePan;
    }

}
