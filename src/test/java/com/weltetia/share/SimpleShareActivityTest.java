/*
 * Opens SimpleShareActivity the way ShareUtil does from a host activity. It catches the Intent the
 * host started and builds the share screen from it, then checks the channel grid, the copy-link
 * result and the result code.
 */
package com.weltetia.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.weltetia.appshare.R;
import com.weltetia.share.entity.ShareInfo;
import com.weltetia.share.utils.ShareUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimpleShareActivityTest {

    /**
     * Starts a share for a callback on the host and returns the Intent that was launched. The
     * listener records each channel name clicked.
     */
    private static Intent openShare(Activity host, ShareInfo info, final List<String> heard) {
        ShareUtil.startShareActivityForCallback(host, info, 1, null, null, new ShareUtil.ClickCallbackListener() {
            @Override
            public void onClick(String shareChannel) {
                heard.add(shareChannel);
            }
        });
        return shadowOf(host).getNextStartedActivity();
    }

    /** The panel offers the share's channels; copying the link puts the channel's share url on the clipboard. */
    @Test
    public void panelCopiesLink() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareUtil.init(host, "WECHAT_APP_ID_PLACEHOLDER", "", "QQ_APP_ID_PLACEHOLDER", "");
        ShareInfo info = new ShareInfo();
        info.setTitle("Brake pads");
        info.setUrl("https://shop.example/item?id=7");
        // Two channels, so the grid's adapter should list two, with CopyURL at position 1.
        info.setDefaultChannels(new String[]{"Wxfriends", "CopyURL"});
        List<String> heard = new ArrayList<>();

        SimpleShareActivity share = Robolectric.buildActivity(SimpleShareActivity.class, openShare(host, info, heard)).setup().get();
        GridView channels = share.findViewById(R.id.share_channels);
        assertEquals(2, channels.getAdapter().getCount());
        // Clicks position 1 without a real view, because the item is taken from the adapter.
        channels.performItemClick(null, 1, 0);
        // Drains posted main-looper work before the clipboard is read.
        ShadowLooper.idleMainLooper();

        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // The url already has a query, so shareChannel=CopyURL is appended with "&".
        assertEquals("https://shop.example/item?id=7&shareChannel=CopyURL", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The callback hears the clicked channel name exactly once.
        assertEquals("[CopyURL]", heard.toString());
    }

    /** Without WeChat installed a WeChat share ends with result 14 (check failed) for the caller. */
    @Test
    public void wechatMissingReportsCheckFailed() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareInfo info = new ShareInfo();
        info.setUrl("https://shop.example/item?id=7");
        info.setDefaultChannels(new String[]{"Wxfriends"});
        // A for-result start with request code 2 and no listener. The launched Intent is taken
        // from the host again.
        ShareUtil.startShareActivityForResult(host, info, 2, null);

        SimpleShareActivity share = Robolectric.buildActivity(SimpleShareActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // No packages are installed in the Robolectric package manager here, so the screen has set
        // its result by the end of setup.
        assertEquals(14, shadowOf(share).getResultCode());
    }
}
