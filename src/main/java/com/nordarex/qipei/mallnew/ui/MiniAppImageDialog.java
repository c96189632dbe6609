/*
 * Shows an image full screen, loaded through loadBase64 when fromUrl is true and through loadUrl
 * otherwise. Tapping the image or the surrounding layout dismisses the dialog. The save button
 * renders the ImageView into a bitmap and, once write-storage permission is held, writes it as a
 * JPEG under DCIM/Camera named by the current time in milliseconds. It then inserts the bitmap
 * into the media store, broadcasts a scan request for the file, shows a toast and dismisses.
 * Without permission a tap only requests it, and the user has to tap again after granting it.
 */
package com.nordarex.qipei.mallnew.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obsarix.bdcodehelper.util.PermissionUtils;
import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.nordarex.qipei.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.image.ImageLoader2;

public class MiniAppImageDialog extends Dialog {
    private String imageUrl;
    private boolean fromUrl;
    /**
     * Kept so the save handler can cast it to Activity for the permission check and use it for
     * storage and broadcasts.
     */
    private Context context;
    private Button saveButton;
    private RelativeLayout previewLayout;

    /**
     * Only stores the arguments; the views are built in onCreate, which runs when the dialog is
     * first shown.
     */
    public MiniAppImageDialog(Context context,boolean fromUrl,String imageUrl) {
        super(context, R.style.ShowMiniAppImageDialog);
        this.imageUrl = imageUrl;
        this.context = context;
        this.fromUrl = fromUrl;
    }

    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_show_miniapp_image);//自定义dialog布局样式
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ImageView imageView = (ImageView)findViewById(R.id.imageView);
        saveButton = (Button) findViewById(R.id.btn_save);
        previewLayout = (RelativeLayout) findViewById(R.id.rl_dialog);
        // The true branch treats imageUrl as Base64 image data rather than as a URL; the false
        // branch loads it as a URL and uses the same placeholder resource for both drawable
        // arguments.
        if (fromUrl) {
            ImageLoader2.loadBase64(context, imageUrl, R.mipmap.icon_product_banner_plaeholder, imageView);
        } else {
            ImageLoader2.loadUrl(context, imageView, imageUrl,
                    R.mipmap.icon_product_banner_plaeholder, R.mipmap.icon_product_banner_plaeholder);
        }

        //用于点击屏幕任意地方使dialog消失
        this.setCanceledOnTouchOutside(true);
        //设置窗口位置
        Window dialogWindow = getWindow();
        assert dialogWindow != null;
        // Sets a vertical offset of 40 on the window, interpreted by the window manager according
        // to the window's gravity, and passes the edited attributes through the dialog's change
        // callback.
        WindowManager.LayoutParams params= dialogWindow.getAttributes();
        params.x=0;
        params.y=40;
        onWindowAttributesChanged(params);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file name is the millisecond timestamp as text, so 1234567890123 becomes
                // 1234567890123.jpg.
                saveImageToGallery(context,imageView,String.valueOf(System.currentTimeMillis()));
            }
        });
        previewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void saveImageToGallery(Context context, ImageView mImageView, String name) {
        Bitmap bmp = null;
        if (mImageView != null) {
            // The drawing cache has to be on before getDrawingCache can return the view's rendered
            // pixels; it is turned off again only after a successful save path.
            mImageView.setDrawingCacheEnabled(true); //允许生成缓存
            bmp = Bitmap.createBitmap(mImageView.getDrawingCache());//生成bitmap
        }
        // When permission is missing, this tap only shows the request, and nothing is written.
        if (!PermissionUtils.hasPermission((Activity)context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.requestPermissions((Activity)context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }else{
            String fileName = null;
            // The target is the Camera folder under DCIM on primary external storage, ending with
            // a separator so the file name can be joined directly.
            String storePath = Environment.getExternalStorageDirectory()+ File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" +File.separator;
            File file = null;
            FileOutputStream fos = null;
            try {
                file = new File(storePath, name + ".jpg");
                fileName = file.toString();
                fos = new FileOutputStream(fileName);
                if (bmp != null) {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null)
                        fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Registers the bitmap in the media store with the file path as its title, in addition
            // to the JPEG written above.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp,
                    fileName, null);
            //发送广播，通知刷新图库的显示
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // Points the media scanner broadcast at the written file so gallery apps index it.
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
            ToastUtils.show(context, "保存成功");
            // Turns the drawing cache off again now that the bitmap has been taken from it.
            if (mImageView != null) {
                mImageView.setDrawingCacheEnabled(false);
            }
            dismiss();
        }
    }
}
