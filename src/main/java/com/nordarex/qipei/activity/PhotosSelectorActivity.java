/*
 * A multi-image picker. It scans device media, keeps the images and the selection in the shared
 * ImageStore singleton, and observes that store so any change redraws the views. The grid adapter
 * shows all images and the horizontal adapter shows the current selection. Selection callbacks in
 * folderListener keep both adapters and the confirm button in step. Confirm, camera and crop
 * results are all returned to the caller as a Serializable list under the "list" extra.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.obsarix.bdcodehelper.adapter.SpacesItemDecoration;
import com.obsarix.bdcodehelper.util.CommonUtils;
import com.brimero.library.PreviewImageActivity;
import com.brimero.library.store.ImageStore;
import com.brimero.library.adapter.ImageGridApter;
import com.brimero.library.adapter.ImageHorApter;
import com.brimero.library.listener.ImageFolderCallback;
import com.brimero.library.listener.ItemClickListener;
import com.brimero.library.bean.ImageFolderBean;
import com.brimero.library.utils.ImageFileUtils;
import com.brimero.library.util.MediaScanner;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class PhotosSelectorActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, Observer {
    private int maxCount;
    private boolean clearSelect;
    private boolean showCamera;
    private Button confirmButton;
    private ImageGridApter gridAdapter;
    private ImageHorApter selectedAdapter;
    private Handler handler;
    /**
     * Request codes 10 and 11 are internal. onActivityResult also handles 20 and 30, the camera
     * and crop requests; cropImage starts the crop request itself.
     */
    private final int previewRequestCode = 10;
    private final int loadImagesWhat = 11;
    /**
     * This flag is static and set only to false here, so a camera result (request 20) returns the
     * photo directly instead of cropping it.
     */
    private static boolean cropEnabled = false;

    /**
     * photoFile holds the path that the camera or crop result is read from. cropImage replaces it
     * with a new file before launching, so request 30 reads the crop output.
     */
    private File photoFile;

    ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Negative positions are ignored. Any other position opens the preview at that image
            // and comes back through previewRequestCode.
            if (position >= 0) {
                PreviewImageActivity.start(PhotosSelectorActivity.this, position, previewRequestCode);
            }
        }
    };

    ImageFolderCallback folderListener = new ImageFolderCallback() {

        @Override
        public void onSelected(ImageFolderBean fileBean) {
            selectedAdapter.addImage(fileBean);
            updateConfirmButton();
        }

        @Override
        public void onDeselected(ImageFolderBean fileBean) {
            // Deselecting must update both lists, since it can start from either the grid or the
            // selected strip. Adding only touches the strip.
            selectedAdapter.removeImage(fileBean);
            gridAdapter.unselect(fileBean);
            updateConfirmButton();
        }
    };

    public static void start(Activity context, int maxCount, boolean clearSelect, boolean showCamera, int requestCode) {
        startWithData(context, "", maxCount, clearSelect, showCamera, requestCode);
    }

    /**
     * All extras are written here and read in onCreate under the same keys, including the spelling
     * "showCamare". A mismatched key would silently give the default value.
     */
    public static void startWithData(Activity context, String beanJson, int maxCount, boolean clearSelect, boolean showCamera, int requestCode) {
        Intent intent = new Intent(context, PhotosSelectorActivity.class);
        intent.putExtra("data", beanJson);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("clearSelect", clearSelect);
        intent.putExtra("showCamare", showCamera);
        context.startActivityForResult(intent, requestCode);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity registers as an observer before anything else and unregisters in onDestroy.
        // Otherwise the singleton store would keep a reference to it after it is destroyed.
        ImageStore.getInstance().addObserver(this);
        handler = new Handler(this);
        // maxCount falls back to 5 when the caller gives none. It limits the grid's selection and
        // shows in the confirm button text.
        maxCount = getIntent().getIntExtra("maxCount", 5);
        clearSelect = getIntent().getBooleanExtra("clearSelect", false);
        showCamera = getIntent().getBooleanExtra("showCamare", false);
        // initView must run before initData, because initData calls updateConfirmButton, which
        // uses confirmButton and gridAdapter.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        ImageStore.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_photos_selector;
    }

    @Override
    protected void initData() {
        // The scan runs with the caller's "data" string and reports back as a loadImagesWhat
        // message on this activity's handler, so the store is filled on the main thread in
        // handleMessage.
        MediaScanner.scan(this, getIntent().getStringExtra("data"), handler, loadImagesWhat);
        // The selection is cleared after the scan has started, not after it finishes. A caller
        // that passes clearSelect starts with an empty selection.
        if (clearSelect) {
            ImageStore.getInstance().clearSelection();
        }
        updateConfirmButton();
    }

    @Override
    protected void initView() {
        // 导航栏
        setNavigationTitle(R.string.photos_selector);
        setGrayDarkStatusbar();
        setNavigationRightButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 中间的图片列表
        RecyclerView rvPhotoFolder = (RecyclerView) findViewById(R.id.lv_photo_folder);
        // Grid of 4 columns with 7dp of spacing on the left and right of each cell.
        rvPhotoFolder.setLayoutManager(new GridLayoutManager(this, 4));
        rvPhotoFolder.setItemAnimator(new DefaultItemAnimator());
        int leftMargin = CommonUtils.dp2px(this, 7);
        int rightMargin = CommonUtils.dp2px(this, 7);
        SpacesItemDecoration decoration = new SpacesItemDecoration(leftMargin, 0, rightMargin, 0);
        rvPhotoFolder.addItemDecoration(decoration);
        rvPhotoFolder.setHasFixedSize(true);
        gridAdapter = new ImageGridApter(this, ImageStore.getInstance().getAllImages(), false, maxCount);
        gridAdapter.setOnItemClickListener(itemClickListener);
        gridAdapter.setImageFolderCallback(folderListener);
        rvPhotoFolder.setAdapter(gridAdapter);

        // 底部确认按钮
        confirmButton = (Button) findViewById(R.id.btn_certain);
        confirmButton.setOnClickListener(this);

        // 底部已选中的图片列表
        RecyclerView rvPhotoSelected = (RecyclerView) findViewById(R.id.lv_photo_selected);
        rvPhotoSelected.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        decoration = new SpacesItemDecoration(0, CommonUtils.dp2px(this, 7), 0, 0);
        rvPhotoSelected.addItemDecoration(decoration);
        rvPhotoSelected.setHasFixedSize(true);
        // The selected strip is built from the grid's selection, so both show the same images.
        selectedAdapter = new ImageHorApter(this, gridAdapter.getSelectedImages());
        selectedAdapter.setImageFolderCallback(folderListener);
        rvPhotoSelected.setAdapter(selectedAdapter);
    }

    @Override
    public void onClick(View v) {
        Intent intentResult;
        switch (v.getId()) {
            case R.id.navigation_right_btn:
            	setResult(RESULT_CANCELED);
                
                finish();
                break;
            case R.id.btn_certain:
                intentResult = new Intent();
                // The list is attached only if its runtime type is Serializable. Otherwise
                // RESULT_OK is returned with no "list" extra.
                if (gridAdapter.getSelectedImages() instanceof Serializable) {
                    intentResult.putExtra("list", (Serializable) gridAdapter.getSelectedImages());
                }
                setResult(RESULT_OK, intentResult);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and the current selection stays as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == previewRequestCode) {
                // Returning from preview redraws both lists and the button from the current
                // selection.
                refreshViews();
            }else if (20 == requestCode) {
                if (cropEnabled) {
                    Uri uri = ImageFileUtils.getUri(this, photoFile);
                    cropImage(uri);
                } else {
                    // Without cropping, the camera photo path is wrapped in a one-item list and
                    // returned right away, skipping the grid selection.
                    ImageFolderBean bean = new ImageFolderBean();
                    bean.setPath(photoFile.getPath());
                    List<ImageFolderBean> files = new ArrayList<ImageFolderBean>();
                    files.add(bean);
                    returnSelection(files);
                }
            } else if (30 == requestCode) {
                ImageFolderBean bean = new ImageFolderBean();
                bean.setPath(photoFile.getPath());
                List<ImageFolderBean> files = new ArrayList<ImageFolderBean>();
                files.add(bean);
                returnSelection(files);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void returnSelection(List<ImageFolderBean> res) {
        Intent intent = new Intent();
        if (res instanceof Serializable) {
            intent.putExtra("list", (Serializable) res);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case loadImagesWhat:
                // msg.obj is cast unchecked to a collection of ImageFolderBean, since the scanner
                // is expected to post that type. Returning false leaves the message unmarked as
                // handled.
                ImageStore.getInstance().setImages((Collection<ImageFolderBean>) msg.obj);
                refreshViews();
                break;
        }
        return false;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any change notification from ImageStore, from any source, triggers a full redraw.
        refreshViews();
    }

    private void refreshViews() {
        gridAdapter.notifyDataSetChanged();
        selectedAdapter.notifyDataSetChanged();
        updateConfirmButton();
    }

    private void updateConfirmButton() {
        // The button is disabled while nothing is selected. The label is formatted with the
        // selected count and the maximum; for example, 2 of 5 gives the photo_certain string with
        // 2 and 5.
        if (gridAdapter.getSelectedImages().size() < 1) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
        confirmButton.setText(getResources().getString(R.string.photo_certain, gridAdapter.getSelectedImages().size(), maxCount));
    }

    private void cropImage(Uri uri) {
        // Asks a system crop activity for a square 1:1 crop scaled to 300 by 300 pixels, written
        // to a new file, and comes back with request code 30.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// X方向上的比例
        intent.putExtra("aspectY", 1);// Y方向上的比例
        intent.putExtra("outputX", 300);// 裁剪区的宽
        intent.putExtra("outputY", 300);// 裁剪区的高
        intent.putExtra("return-data", true);// 是否返回数据
        intent.putExtra("noFaceDetection", true);
        photoFile = ImageFileUtils.createImageFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageFileUtils.getUri(this, photoFile));
        startActivityForResult(intent, 30);
    }
}
