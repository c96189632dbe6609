package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brimero.library.ImageSelectActivity;
import com.brimero.library.R;
import com.brimero.library.bean.ImageFolderBean;
import com.brimero.library.store.ImageStore;

import java.util.ArrayList;

/**
 * The app's photo picker: the library's image grid, started for a result. The picked photos come
 * back as the "list" extra (ImageFolderBean items); started through startWithLimitAndSelect, the
 * first of them also comes back as the "path" extra, the one photo the clock-in screens read.
 */
public class SelectPhotoActivity extends ImageSelectActivity {

    public static void start(Activity activity, boolean single, int requestCode) {
        startWithMaxCount(activity, single, 9, requestCode);
    }

    /**
     * Pick up to limit photos; the library's grid has no camera cell, so showCamera changes nothing.
     */
    public static void startWithLimit(Activity activity, int limit, boolean showCamera, int requestCode) {
        startWithMaxCount(activity, false, limit, requestCode);
    }

    /**
     * Pick up to limit photos, several at once when multiSelect is true; showCamera changes nothing, as above.
     * The first picked photo comes back as "path" too.
     */
    public static void startWithLimitAndSelect(Activity activity, int limit, boolean showCamera, int requestCode, boolean multiSelect) {
        activity.startActivityForResult(intent(activity, !multiSelect, limit).putExtra("withPath", true), requestCode);
    }

    public static void startWithMaxCount(Activity activity, boolean single, int maxCount, int requestCode) {
        activity.startActivityForResult(intent(activity, single, maxCount), requestCode);
    }

    private static Intent intent(Activity activity, boolean single, int maxCount) {
        Intent intent = new Intent(activity, SelectPhotoActivity.class);
        intent.putExtra("single", single);
        intent.putExtra("maxCount", maxCount);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("withPath", false)) {
            findViewById(R.id.tv_photo_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<ImageFolderBean> picked = new ArrayList<>(ImageStore.getInstance().getSelectedImages());
                    Intent intent = new Intent().putExtra("list", picked);
                    if (!picked.isEmpty()) {
                        intent.putExtra("path", picked.get(0).getPath());
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }
}
