/*
 * Shows up to three images for one demand row in a grid, followed by an add tile while fewer than
 * three are present, and tracks each image's upload state. A tap opens the photo picker, a
 * big-image preview, a retry or a delete confirmation, depending on mode, position and state.
 * Uploads go through ImageUploader, and their callbacks update the item registered in pendingItems
 * under its url and then redraw the grid. Picker launches and deletions are posted on EventBus
 * with the parent row position, so the owner can update its data.
 */
package com.nordarex.qipei.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.ClickUtils;
import com.obsarix.bdcodehelper.util.DialogUtils;
import com.obsarix.bdcodehelper.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.SelectPhotoActivity;
import com.nordarex.qipei.activity.TaskDetailBigImgActivity;
import com.nordarex.qipei.bean.SeclectPhonePosBean;
import com.nordarex.qipei.upload.ImageUploader;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DemandSubmissionImgsAdapter extends RecyclerView.Adapter{
    /**
     * The maximum number of real images per row; the add tile does not count toward it.
     */
    private static int maxImgCount = 3;
    private Context context;
    private LayoutInflater inflater;
    private List<ImgItem> items = new ArrayList<>();
    /**
     * Filled only by resetImages, so that resumeUploads can find items still in state 2.
     */
    private List<ImgItem> originalItems = new ArrayList<>();
    private List<String> uploadedPaths = new ArrayList<>();
    /**
     * Counts the real images in items, excluding the add tile. It drives both the add-tile logic
     * and the picker limit.
     */
    private int imageCount = 0;
    /**
     * Upload state changes are applied only to items whose url is a key in this map.
     */
    private Map<String, ImgItem> pendingItems = new HashMap<>();
    private int phonePosition;
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Modes 1 and 2 allow preview only. Modes 0 and 3 also let the list end in an add tile.
     */
    private int selectMode;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImgItem((ImgViewHolder)holder,position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent,viewType);
    }

    public static class ImgItem {
        public String url;
        public String path;
        // 1 上传成功，2 上传中，3 上传失败，4 添加图片按钮
        public int state;
    }
    public DemandSubmissionImgsAdapter(Context context,int position){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.phonePosition = position;
    }
    /**
     * Appends to items without clearing it first, so it suits a newly built adapter. For example,
     * two images in mode 0 give [img, img, add] with imageCount 2, while three images, or any list
     * in mode 1, get no tile.
     */
    public void setImageListWithMode(List<ImgItem> list, int mode) {
        this.selectMode = mode;
        if (list != null && list.size() > 0) {
            for (ImgItem item : list) {
                uploadedPaths.add(item.path);
            }
            this.imageCount = list.size();
            this.items.addAll(list);
        } else {
            this.imageCount = 0;
        }

        if (this.items.size() < maxImgCount && (mode == 0 || mode == 3)) {
            ImgItem addItem = new ImgItem();
            addItem.state = 4;
            this.items.add(addItem);
        }

        notifyDataSetChanged();
    }
    /**
     * Replaces the content with list and restarts uploads that are still in progress. For example,
     * two images give [img, img, add] with imageCount 2, and three images give imageCount 3 with
     * no tile. A null list leaves items empty and skips the redraw.
     */
    public void resetImages(List<ImgItem> list) {
        originalItems.clear();
        items.clear();
        if (list != null) {
            originalItems.addAll(list);
            items.addAll(list);
            if (items.size() < maxImgCount) {
                ImgItem addItem = new ImgItem();
                addItem.state = 4;
                items.add(addItem);
                imageCount = items.size() - 1;
            } else {
                imageCount = items.size();
            }

            resumeUploads();

            notifyDataSetChanged();
        }
    }

    public ImgViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ImgViewHolder(inflater.inflate(R.layout.demand_submission_adapter_img_layout,parent,false));
    }

    public void bindImgItem(ImgViewHolder holder, int position) {
        ImgItem item = items.get(position);

        if (item.state == 4) {
            Glide.with(context).load(R.mipmap.icon_add_img).into(holder.imgView);
        } else {
            // Loads url once it is set, and path otherwise.
            String loadPath = TextUtils.isEmpty(item.url) ? items.get(position).path : item.url;
            Glide.with(context).load(loadPath).into(holder.imgView);
        }

        switch (items.get(position).state) {
            case 1: // 上传成功
                holder.loadingLayout.setVisibility(View.GONE);
                holder.deleteView.setVisibility(View.VISIBLE);
                break;
            case 2: // 上传中
                holder.loadingLayout.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.msgView.setVisibility(View.GONE);
                holder.deleteView.setVisibility(View.GONE);
                break;
            case 3: // 上传失败
                holder.loadingLayout.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.msgView.setVisibility(View.VISIBLE);
                holder.deleteView.setVisibility(View.VISIBLE);
                break;
            default:
                holder.loadingLayout.setVisibility(View.GONE);
                holder.deleteView.setVisibility(View.GONE);
                break;
        }
        // Overrides the delete visibility chosen in the switch above. While there are fewer than
        // three images, only the last slot hides delete, because that slot is the add tile; every
        // other slot shows delete whatever its state. With imageCount 2 and three items, slots 0
        // and 1 show it and slot 2 does not.
        if (imageCount < maxImgCount && position == items.size() - 1) {
            holder.deleteView.setVisibility(View.GONE);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // context must be an Activity, since it is cast for the permission check, the
                // picker and the preview. Without the camera and storage permissions, a tap only
                // requests them.
                if (!PermissionUtils.hasPermissions((Activity) context, permissions)) {
                    PermissionUtils.requestPermissions((Activity) context, permissions);
                } else {
                    if (selectMode == 1 ||
                            selectMode == 2) {
                        TaskDetailBigImgActivity.start((Activity) context, collectPaths(items), position, 1);
                    } else {
                        // 最后一项为添加按钮时选择图片，否则仅对上传成功的图片预览大图
                        if (position == items.size() - 1 && imageCount < maxImgCount) {
                            // The event tells the listener which parent row the picked photos
                            // belong to. The picker is limited to the remaining slots (3 - 1 = 2
                            // with one image) and uses request code 1000.
                            EventBus.getDefault().post(new SeclectPhonePosBean(phonePosition));
                            SelectPhotoActivity.startWithLimit((Activity) context, maxImgCount - imageCount, true, 1000);
                        } else if (item.state == 1) {
                            TaskDetailBigImgActivity.start((Activity) context, collectPaths(items), position, 1);
                        }
                    }
                }
            }
        });
        holder.msgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying through startUpload moves a failed item back to the uploading state.
                startUpload(item);
            }
        });

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bind-time position is used once the dialog is confirmed.
                confirmDelete(position);
            }
        });
    }

    /**
     * Collects the url of every real image and skips the add tile, so preview indexes match grid
     * positions as long as the tile is last. It returns an immutable empty list for null or empty
     * input.
     */
    private List<String> collectPaths(List<ImgItem> items) {
        List<String> paths = Collections.emptyList();
        if (items != null && !items.isEmpty()) {
            paths = new ArrayList<>();
            for (ImgItem item : items) {
                if (item.state != 4) {
                    paths.add(item.url);
                }
            }
        }
        return paths;
    }

    /**
     * Each item still in state 2 is registered under its url before its upload starts again.
     */
    private void resumeUploads() {
        for (final ImgItem item : originalItems) {
            if (item.state == 2) {
                String url = item.url;
                pendingItems.put(url, item);
                startUpload(item);
            }
        }
    }

    /**
     * A failed item is registered, set back to uploading and redrawn at once before the retry starts.
     */
    private void startUpload(final ImgItem item) {
        // Items coming from resumeUploads are already registered in state 2, so only failed items
        // need registering and redrawing here.
        if (item.state == 3) {
            pendingItems.put(item.url, item);
            item.state = 2;
            notifyDataSetChanged();
        }

        ImageUploader.uploadImage(item.path, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess2(String url) {
                Set<String> keys = pendingItems.keySet();
                uploadedPaths.add(url);
                updateUploadState(keys, item, 1, url);
            }

            @Override
            public void onFailure(String errorMsg) {
                // On failure the item moves to state 3 and keeps its path, because the url
                // argument is only used for state 1.
                Set<String> keys = pendingItems.keySet();
                updateUploadState(keys, item, 3, item.path);
            }
        });
    }

    /**
     * Looks the item up by its url in pendingItems and changes the object stored there. An item
     * that is not registered stays as it is, and no redraw happens.
     */
    private void updateUploadState(Set<String> keys, ImgItem item, int state, String url) {
        if (keys.contains(item.url)) {
            ImgItem pendingItem = pendingItems.get(item.url);
            pendingItem.state = state;
            if (state == 1) {
                pendingItem.path = url;
            }
            notifyDataSetChanged();
        }
    }

    class ImgViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private RelativeLayout loadingLayout;
        private ImageView imgView;
        private ImageView deleteView;
        private ProgressBar progressBar;
        private TextView msgView;

        ImgViewHolder(View view) {
            super(view);
            itemLayout = (RelativeLayout) view.findViewById(R.id.detail_task_item_view);
            loadingLayout = (RelativeLayout) view.findViewById(R.id.detail_task_isloading_rl);
            imgView = (ImageView) view.findViewById(R.id.detail_task_item_img);
            deleteView = (ImageView) view.findViewById(R.id.detail_task_delete_img);
            progressBar = (ProgressBar) view.findViewById(R.id.detail_task_progressbar);
            msgView = (TextView) view.findViewById(R.id.detail_task_msg_tv);
        }
    }
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
    /**
     * Asks for confirmation, then removes the image at position, restores the add tile if the list
     * had been full, posts the removal with the parent row position and recounts. For example,
     * with three images, removing one leaves two and a tile is appended, giving imageCount 2. With
     * two images plus the tile, removing one leaves [img, add] and imageCount 1.
     */
    private void confirmDelete(final int position) {
        DialogUtils.showConfirmDialog(context, "", "确认删除?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // 点击删除后，先从旧的items拿
                ImgItem preItem = items.get(position);
                // 从已上传的path中移除该项
                if (uploadedPaths.contains(preItem.path)) {
                    uploadedPaths.remove(preItem.path);
                }
                // remove前对items的大小进行保存
                int preSize = items.size();
                items.remove(position);
                // 删除前已满时，若最后一个item不是添加按钮，则补上添加按钮
                if (preSize >= maxImgCount) {
                    ImgItem lastItem = items.get(items.size() - 1);
                    if (lastItem.state != 4) {
                        ImgItem addItem = new ImgItem();
                        addItem.state = 4;
                        items.add(addItem);
                    }
                }
                EventBus.getDefault().post(new SeclectPhonePosBean(phonePosition, preItem));
                // After removal the list ends in the add tile, so the tile is subtracted from the
                // count.
                imageCount = items.size() - 1;
                notifyDataSetChanged();
            }
        }, (DialogInterface.OnClickListener) null);
    }

}
