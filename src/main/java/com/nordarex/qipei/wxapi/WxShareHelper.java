/*
 * Keeps share settings in fields and sends them through WeixinUtil.doWXShare; shareImage uses only
 * the scene and the bitmap, while shareWebPage also sends the URL, title, description and icon
 * URL. Both attach a 150-pixel JPEG thumbnail made from a bitmap.
 */
package com.nordarex.qipei.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.weltetia.share.entity.ShareInfo;
import com.weltetia.share.utils.WeixinUtil;

import java.io.ByteArrayOutputStream;

/**
 * Shares a picture or a web page to WeChat through the share library: scene 1 is a chat, scene 2
 * the moments.
 */
public class WxShareHelper {
    private static final int THUMB_SIZE = 150;

    private int shareScene = 1;
    private String imageUrl;
    private String title;
    private String description;
    private String webUrl;

    /** Registers the app with WeChat (the share library's WeChat entry). */
    public void init(Context context) {
        // The context argument is not used here.
        WeixinUtil.check();
    }

    public void setShareScene(int shareScene) {
        this.shareScene = shareScene;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void shareImage(Context context, Bitmap image) {
        // Any scene other than 1 is passed on as false.
        WeixinUtil.doWXShare(new ShareInfo(), shareScene == 1, thumb(image), image);
    }

    public void shareWebPage(Context context, Bitmap thumb) {
        ShareInfo info = new ShareInfo();
        info.setUrl(webUrl);
        info.setTitle(title);
        // The same title and description fill both the chat and the moments fields.
        info.setTitleTimeline(title);
        info.setWxcontent(description);
        info.setWxMomentsContent(description);
        info.setIconUrl(imageUrl);
        WeixinUtil.doWXShare(info, shareScene == 1, thumb(thumb));
    }

    private static byte[] thumb(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Scaled to a 150 by 150 square regardless of the source's aspect ratio, then encoded as
        // JPEG at quality 80; a null bitmap gives a null thumbnail.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
