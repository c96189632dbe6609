/*
 * Shows the device's images in a three-column staggered grid, with a horizontal strip of the
 * current selection below it, and returns the chosen images to the caller as the "list" extra with
 * RESULT_OK. A media scan started in onCreate posts its result back through the Handler, which
 * hands it to the shared ImageStore and refreshes both adapters and the count label. The activity
 * also observes ImageStore, so any change notified there triggers the same refresh. This includes
 * the notification the preview screen sends on back. Selection changes from either adapter arrive
 * through folderListener, which keeps the strip and the count in step.
 */
package com.brimero.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.brimero.library.adapter.ImageGridApter;
import com.brimero.library.adapter.ImageHorApter;
import com.brimero.library.store.ImageStore;
import com.brimero.library.listener.ImageFolderCallback;
import com.brimero.library.listener.ItemClickListener;
import com.brimero.library.bean.ImageFolderBean;
import com.brimero.library.util.MediaScanner;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

import java.io.Serializable;
import java.util.Collection;
import java.util.Observable;
import java.util.Observer;

public class ImageSelectActivity extends Activity implements Handler.Callback, Observer
{
    /**
     * 10 identifies the preview screen's result in onActivityResult; 11 is passed to MediaScanner
     * and expected back as msg.what in handleMessage.
     */
    private final int previewRequestCode = 10;
    private final int scanRequestCode = 11;

    private Handler handler;
    private boolean singleChoice;

    private TextView countText;
    private ImageGridApter gridAdapter;
    private ImageHorApter horizontalAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        StartUpTrace.recordActivityOnCreateStart("com.brimero.library.ImageSelectActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gridview);
        // Registered for the life of the activity; onDestroy removes it so the singleton store
        // stops calling refreshViews on this instance.
        ImageStore.getInstance().addObserver(this);
        // Handler(this) delivers messages to handleMessage on the thread that runs onCreate, the
        // main thread.
        handler = new Handler(this);
        singleChoice = getIntent().getBooleanExtra("single", false);
        // Views are built before the scan starts, because a scan result calls refreshViews, which
        // needs gridAdapter, horizontalAdapter and countText.
        setupViews();
        scanMedia();
        if (singleChoice)
        {
            //当做单选模式时，不显示底部
            findViewById(R.id.ll_photo_operation).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy()
    {
        ImageStore.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    private void scanMedia()
    {
        MediaScanner.scan(this, "",  handler, scanRequestCode);
    }

    private void setupViews()
    {
        RecyclerView lv_photo_folder = (RecyclerView) findViewById(R.id.lv_photo_folder);
        lv_photo_folder.setLayoutManager(new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL));
        lv_photo_folder.setItemAnimator(new DefaultItemAnimator());
        lv_photo_folder.setHasFixedSize(true);
        // The grid reads the store's full image list; maxCount falls back to 9 when the caller
        // sets no such extra.
        gridAdapter = new ImageGridApter(this, ImageStore.getInstance().getAllImages(),  singleChoice, getIntent().getIntExtra("maxCount", 9));
        gridAdapter.setOnItemClickListener(itemClickListener);
        gridAdapter.setImageFolderCallback(folderListener);
        lv_photo_folder.setAdapter(gridAdapter);

        countText = (TextView) findViewById(R.id.tv_photo_ok);
        // photo_ok is a format string filled with the selected count, e.g. two selected images put
        // 2 into the label.
        countText.setText(String.format(getResources().getString(R.string.photo_ok),
                gridAdapter.getSelectedImages().size()));
        countText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.putExtra("list", (Serializable) gridAdapter.getSelectedImages());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        //图片预览列表
        RecyclerView lv_photo_selected = (RecyclerView) findViewById(R.id.lv_photo_selected);
        lv_photo_selected.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        lv_photo_selected.setItemAnimator(new DefaultItemAnimator());
        lv_photo_selected.setHasFixedSize(true);
        // The strip is given the grid adapter's selected list, and shares folderListener so a
        // deselect from the strip reaches the grid too.
        horizontalAdapter = new ImageHorApter(this, gridAdapter.getSelectedImages());
        horizontalAdapter.setImageFolderCallback(folderListener);
        lv_photo_selected.setAdapter(horizontalAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a RESULT_OK return from preview refreshes here; a back press there sets no result,
        // so that path refreshes through the store observer instead.
        if (resultCode == RESULT_OK && requestCode == previewRequestCode)
        {
            refreshViews();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case scanRequestCode:
                // msg.obj carries the scanned images as a raw Collection, given to the store
                // before the adapters are notified.
                ImageStore.getInstance().setImages((Collection) msg.obj);
                refreshViews();
                break;
        }
        // Returning false lets Handler fall through to its own handleMessage.
        return false;
    }

    @Override
    public void update(Observable o, Object arg)
    {
        refreshViews();
    }

    /**
     * Redraws both lists from their data and rewrites the count; runs after a scan, after preview
     * and on every store change.
     */
    private void refreshViews()
    {
        gridAdapter.notifyDataSetChanged();
        horizontalAdapter.notifyDataSetChanged();
        countText.setText(getResources().getString(R.string.photo_ok, gridAdapter.getSelectedImages().size()));
    }

    ItemClickListener itemClickListener = new ItemClickListener()
    {
        @Override
        public void onItemClick(View view, int position)
        {
            // In single-choice mode a tap finishes at once with the current selection instead of
            // opening the preview; in multi mode negative positions are ignored.
            if (singleChoice)
            {
                //点击选中
                Intent intent = new Intent();
                intent.putExtra("list", (Serializable) gridAdapter.getSelectedImages());
                setResult(RESULT_OK, intent);
                finish();
            }
            else if (position >= 0)
            {
                //浏览大图
                PreviewImageActivity.start(ImageSelectActivity.this, position, previewRequestCode);
            }
        }
    };

    ImageFolderCallback folderListener = new ImageFolderCallback()
    {
        @Override
        public void onSelected(ImageFolderBean photo)
        {
            horizontalAdapter.addImage(photo);
            countText.setText(getResources().getString(R.string.photo_ok,
                    gridAdapter.getSelectedImages().size()));
        }

        @Override
        public void onDeselected(ImageFolderBean photo)
        {
            // Both adapters are told, so a deselect started from either list is reflected in the
            // other before the count is rewritten.
            horizontalAdapter.removeImage(photo);
            gridAdapter.unselect(photo);
            countText.setText(getResources().getString(R.string.photo_ok,
                    gridAdapter.getSelectedImages().size()));

        }
    };
}
