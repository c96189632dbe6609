/*
 * Hosts the feedback web page and lets it attach pictures from the device. initView installs a
 * FeedbackJsBridge and a FeedbackWebViewClient. Requests the page makes through URLs go through
 * the client to the bridge, and the bridge may open the photo picker. Picker results come back
 * through onActivityResult as one path or a list of paths. uploadImages compresses each file and
 * uploadImage sends it. Once every upload has succeeded, the collected URLs are pushed back to the
 * page as a JSON array through the bridge.
 */
package com.nordarex.qipei.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.google.gson.Gson;
import com.brimero.library.bean.ImageFolderBean;
import com.jd.rx_net_login_lib.net.NetLog;
import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.upload.ImageUploader;
import com.nordarex.qipei.utils.PictureUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends WebViewActivity {

    private FeedbackJsBridge jsBridge;

    /**
     * Stores the bean under the "data" extra with refresh turned off. A null flag leaves the
     * intent's flags untouched, so FeedbackLauncher.launch starts it with default flags.
     */
    public static void start5(Activity activity, AppToH5Bean appToH5Bean, Integer flag) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        appToH5Bean.setRefresh(false);
        intent.putExtra("data", appToH5Bean);
        if (flag != null)
            intent.setFlags(flag);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        // The bridge has to exist before the client, because the client forwards every intercepted
        // page request to it; jsBridge is also what uploadImage later reports to.
        jsBridge = new FeedbackJsBridge(this);
        webView.setWebViewClient(new FeedbackWebViewClient(jsBridge));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 carries picker results; any other code goes to the base activity
        // unchanged. A null intent on code 0 does nothing at all.
        if (requestCode == 0) {
            List<String> allImages = new ArrayList<>();
            if (data != null) {
                // A non-empty single "path" extra takes precedence; only when it is absent is the
                // "list" extra read.
                if (!TextUtils.isEmpty(data.getStringExtra("path"))) {
                    String path = data.getStringExtra("path");
                    if (TextUtils.isEmpty(path)) {
                        ToastUtils.show(this, getResources().getString(R.string.feedback_image_path_error));
                        return;
                    }
                    allImages.add(path);
                } else {
                    List<ImageFolderBean> list = null;
                    // A "list" extra of the wrong type is swallowed here and leaves list null,
                    // which then shows the same path error toast as a missing list.
                    try {
                        list = (List<ImageFolderBean>) data.getSerializableExtra("list");
                    } catch (Exception e) {

                    }
                    if (list == null) {
                        ToastUtils.show(this, getResources().getString(R.string.feedback_image_path_error));
                        return;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        allImages.add(list.get(i).getPath());
                    }
                }
                uploadImages(allImages);
            }
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void jumpWithToken(String url) {
        // Loads the given URL as is through loadFinalUrl.
        loadFinalUrl(url);
    }

    /**
     * Shows the error toast and returns on a null or empty list. Otherwise progress stays visible
     * until the compressor reports completion, an error, or a null file. Each compressed file is
     * uploaded with the same urls list and with total set to the number of input paths. For
     * example, three paths give total = 3.
     */
    private void uploadImages(List<String> paths) {
        if (paths == null || paths.size() == 0) {
            ToastUtils.show(this, getResources().getString(R.string.feedback_image_path_error));
            return;
        }
        showProgeress();
        // Shared by all uploads of this batch; the capacity of 3 is only an initial size and does
        // not cap the number of URLs.
        final ArrayList<String> urls = new ArrayList<>(3);
        PictureUtil.getInstance(this).compressPictures(paths, new PictureUtil.CompressCallback() {
            @Override
            public void onSuccess(File file) {
                if (file != null) {
                    // The upload count is checked against paths.size(), so every selected path
                    // must produce a compressed file and a successful upload before anything is
                    // sent to the page.
                    uploadImage(file.getPath(), urls, paths.size());
                } else {
                    hideProgeress();
                    ToastUtils.show(getApplicationContext(), getResources()
                            .getString(R.string.feedback_image_path_error));
                }
            }

            @Override
            public void onComplete2() {
                LogUtils2.logError("WebViewActivity", "onComplate");
                hideProgeress();
            }

            @Override
            public void onError2(Throwable e) {
                Log.v("addImage", "" + e.getMessage());
                hideProgeress();
            }
        });
    }


    /**
     * URLs are appended in the order uploads finish, not the order of the paths. With total 2, the
     * second success sends a JSON array such as ["u1","u2"] to the page. A failed upload only
     * shows a toast, so the list for that batch never reaches total and the page receives nothing.
     */
    private void uploadImage(String path, final ArrayList<String> urls, final int total) {
        NetLog.info("WebViewActivity", "========uploadImage ==path=" + path);
        ImageUploader.uploadImage(path, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess2(String url) {
                NetLog.info("WebViewActivity", "========uploadImage ==url=" + url);
                if (urls != null) {
                    NetLog.info("WebViewActivity", "========uploadImage ==url=" + urls.size());
                    urls.add(url);

                    if (jsBridge != null && urls.size() == total) {
                        Log.e("WebViewActivity", "" + urls.size());
                        String json = new Gson().toJson(urls);
                        Log.e("WebViewActivity", json);
                        // Type 4 passes callJs's type check. "getImageInfo" is used only when the
                        // page has not set its own callback name through an earlier post message.
                        jsBridge.callJs(4, "getImageInfo", json);
                    }

                }
            }

            @Override
            public void onFailure(String data) {
                ToastUtils.show(FeedbackActivity.this, getResources().getString(R.string.feedback_image_path_upload_error));

            }
        });
    }
}
