/*
 * Shows a list of photo tiles, each drawn from its upload state, plus a trailing add tile (state
 * 4) while fewer than maxPhotoCount photos are present. setItems or resetItems fill the list, and
 * resetItems also starts uploads for entries already in the uploading state. Each upload is
 * tracked in pendingItems by local path, and its callback writes the new state and url back
 * through updateItemState before redrawing. bindHolder turns each state into overlay visibility
 * and sends taps to the big-image viewer, the photo picker, a retry or a delete dialog. photoCount
 * counts real photos only and decides both whether the add tile is shown and how many photos the
 * picker may return.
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

import com.bumptech.glide.Glide;
import com.obsarix.bdcodehelper.util.ClickUtils;
import com.obsarix.bdcodehelper.util.DialogUtils;
import com.obsarix.bdcodehelper.util.PermissionUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.SelectPhotoActivity;
import com.nordarex.qipei.activity.TaskDetailBigImgActivity;
import com.nordarex.qipei.bean.SeclectPhoneBean;
import com.nordarex.qipei.upload.ImageUploader;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClockInStoreAdapter extends RecyclerView.Adapter {

    /**
     * Displayed list; when under the limit its last entry is the add tile, which has no url or
     * path.
     */
    private List<PhotoItem> items = new ArrayList<>();
    /**
     * Copy of the data given to resetItems, scanned by uploadPending for entries still uploading.
     */
    private List<PhotoItem> sourceItems = new ArrayList<>();
    private Context context;
    /**
     * Urls from setItems data and from successful uploads of items still listed; confirmDelete
     * removes the deleted item's url.
     */
    private List<String> imageUrls = new ArrayList<>();
    private LayoutInflater inflater;

    //当前添加了多少图片，添加按钮不算
    private int photoCount = 0;
    /**
     * Keyed by localPath; only objects stored here are changed by upload callbacks, and a second
     * item with the same path replaces the first.
     */
    private Map<String, PhotoItem> pendingItems = new HashMap<>();
    /**
     * Static, so every adapter instance shares it; with a limit of 1 the list holds either one
     * photo or just the add tile.
     */
    private static int maxPhotoCount = 1;
    /**
     * PHOTO_WALL and PHOTO_DETAIL_EDIT allow adding photos, while the two preview modes open the
     * viewer on any tap.
     */
    public static final int PHOTO_WALL = 0;
    public static final int PHOTO_PREVIEW = 1;
    public static final int PHOTO_DETAIL_PREVIEW = 2;
    public static final int PHOTO_DETAIL_EDIT = 3;
    /**
     * Selects picker request code 101 when 0 and 109 otherwise, and is sent with the delete event.
     */
    private int sourceType;
    private int mode;
    /**
     * Both must be granted before a tap on a tile is handled.
     */
    private String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    public ClockInStoreAdapter(Context context, int sourceType) {
        this.context = context;
        this.sourceType = sourceType;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends to items and imageUrls without clearing them first, and sets photoCount to the size
     * of data alone. Example: limit 1, null data, mode PHOTO_WALL gives items = [add tile] and
     * photoCount 0.
     */
    public void setItems(List<PhotoItem> data, int mode) {
        this.mode = mode;
        if (data != null && data.size() > 0) {
            for (PhotoItem item : data) {
                imageUrls.add(item.url);
            }
            photoCount = data.size();
            items.addAll(data);
        } else {
            photoCount = 0;
        }
        if ((items.size() < maxPhotoCount) && (mode == PHOTO_WALL || mode == PHOTO_DETAIL_EDIT)) {
            PhotoItem item = new PhotoItem();
            item.state = 4;
            items.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Null data leaves both lists empty and skips photoCount, uploads and the redraw. The add tile
     * is added here whatever the mode; one item under a limit of 1 gives no add tile and
     * photoCount 1.
     */
    public void resetItems(List<PhotoItem> data) {
        sourceItems.clear();
        items.clear();
        if (data != null) {
            sourceItems.addAll(data);
            items.addAll(data);
            if (items.size() < maxPhotoCount) {
                PhotoItem item = new PhotoItem();
                item.state = 4;
                items.add(item);
                photoCount = items.size() - 1;
            } else {
                photoCount = items.size();
            }
            // Runs after items is rebuilt so that callbacks check membership against the new list.
            uploadPending();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PhotoHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public PhotoHolder createItemHolder(ViewGroup parent, int viewType) {
        PhotoHolder holder = new PhotoHolder(inflater.inflate(R.layout.clock_submission_adapter_img_layout, parent, false));
        return holder;
    }

    public void bindHolder(PhotoHolder holder, final int position) {
        final PhotoItem item = items.get(position);
        if (item.state == 4) {
            Glide.with(context)
                    .load(R.mipmap.shop_phone_icon)
                    .into(holder.photoView);
        } else {
            // A local file is preferred for display; url is used only when no local path is set.
            String url = TextUtils.isEmpty(item.localPath) ? items.get(position).url : item.localPath;
            Glide.with(context)
                    .load(url)
                    .into(holder.photoView);
        }

        // The delete visibility chosen here is overridden by the check just after the switch.
        switch (items.get(position).state) {
            //上传成功
            case 1:
                holder.loadingLayout.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.VISIBLE);
                break;
            //上传中
            case 2:
                holder.loadingLayout.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.messageText.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.GONE);
                break;
            //上传失败
            case 3:
                holder.loadingLayout.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.messageText.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.VISIBLE);
                break;
            default:
                holder.loadingLayout.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.GONE);
                break;
        }

        //有删除图标的话默认显示,只有最后一个添加图片图标的时候,不显示删除图标
        if (photoCount < maxPhotoCount && position == (items.size() - 1)) {
            // Only the last tile while under the limit (the add tile) hides delete; every other
            // tile shows it, uploading ones included.
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are checked in order: fast-click guard, permission request (the tap then
                // has to be repeated), preview modes, add tile, uploaded photo. Casting context
                // means the adapter needs an Activity context.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!PermissionUtils.hasPermissions((Activity) context, permissions)) {
                    PermissionUtils.requestPermissions((Activity) context, permissions);
                    return;
                }
                if (mode == PHOTO_PREVIEW || mode == PHOTO_DETAIL_PREVIEW) {
                    TaskDetailBigImgActivity.start((Activity) context, getPhotoPaths(items), position, 1);
                    return;
                }
                //添加图片
                if (position == items.size() - 1 && photoCount < maxPhotoCount) {
                    EventBus.getDefault().post(new SeclectPhoneBean());
                    if (sourceType == 0) {
                        // The picker limit is the remaining room, e.g. limit 1 with photoCount 0
                        // allows 1.
                        SelectPhotoActivity.startWithLimitAndSelect((Activity) context, maxPhotoCount - photoCount, true, 101, true);
                    } else {
                        SelectPhotoActivity.startWithLimitAndSelect((Activity) context, maxPhotoCount - photoCount, true, 109, true);
                    }
                    return;
                }
                if (item.state == 1) {
                    //查看大图，点击哪张图
                    TaskDetailBigImgActivity.start((Activity) context, getPhotoPaths(items), position, 1);
                }
            }
        });
        holder.messageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message text is shown only in the failed state, so this acts as a retry.
                uploadItem(item);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound.
                confirmDelete(position);
            }
        });
    }

    /**
     * Skips the add tile and collects local paths; because the add tile comes last, the clicked
     * adapter position still indexes the right photo.
     */
    private List<String> getPhotoPaths(List<PhotoItem> items) {
        if (items == null || items.isEmpty()) return Collections.emptyList();
        List<String> photoPaths = new ArrayList<>();
        for (PhotoItem item : items) {
            if (item.state == 4) continue;
            photoPaths.add(item.localPath);
        }
        return photoPaths;
    }

    /**
     * Each entry is registered before its upload starts so that the callback can find it.
     */
    private void uploadPending() {
        for (PhotoItem photoItem : sourceItems) {
            if (photoItem.state == 2) {
                String path = photoItem.localPath;
                pendingItems.put(path, photoItem);
                uploadItem(photoItem);
            }
        }
    }

    /**
     * A failed item is switched back to uploading and redrawn before the request is sent; the
     * upload uses item.url, not localPath.
     */
    private void uploadItem(final PhotoItem item) {
        if (item.state == 3) {
            item.state = 2;
            notifyDataSetChanged();
        }
        ImageUploader.uploadImage(item.url, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess2(String fileUrl) {
                Set<String> keys = pendingItems.keySet();
                // A photo deleted while uploading is not listed any more, so its returned url is
                // not recorded.
                if (items.contains(item)) {
                    imageUrls.add(fileUrl);
                }
                updateItemState(keys, item, 1, fileUrl);
            }

            @Override
            public void onFailure(String errorMessage) {
                Set<String> keys = pendingItems.keySet();
                updateItemState(keys, item, 3, item.url);
            }
        });
    }

    //如果一直在，说明要改当前条目的状态
    private void updateItemState(Set<String> keys, PhotoItem item, int state, String url) {
        if (keys.contains(item.localPath)) {
            PhotoItem pendingItem = pendingItems.get(item.localPath);
            pendingItem.state = state;
            if (state == 1) {
                pendingItem.url = url;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The dialog removes the item at position, drops its url and adds the add tile back when the
     * list becomes empty. Example: limit 1 and [photo] gives tempSize 1, an empty list, then [add
     * tile] and photoCount 0.
     */
    private void confirmDelete(final int position) {

        DialogUtils.showConfirmDialog(context, "", "确认删除?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PhotoItem item = items.get(position);
                if (imageUrls.contains(item.url)) {
                    imageUrls.remove(item.url);
                }
                int tempSize = items.size();
                items.remove(position);
                if (tempSize >= maxPhotoCount && (items.size() < 1)) {
                    PhotoItem photoItem = new PhotoItem();
                    photoItem.state = 4;
                    items.add(photoItem);
                }

                // Listeners receive the removed item together with sourceType.
                EventBus.getDefault().post(new SeclectPhoneBean(item, sourceType));
                photoCount = items.size() - 1;
                notifyDataSetChanged();
            }
        }, null);
    }

    /**
     * Returns the adapter's own list, so later uploads and deletes show up in it.
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    /**
     * Holds no logic and does not override equals, so items.contains matches the same object only.
     */
    public static class PhotoItem {

        //当前图片的状态,到底是在上传/上传失败已经成功
        //4,说明只是一个添加按钮按钮,已经具体也没有啥状态
        public int state;
        //图片路径,用于发请求,上传成功后为网络地址
        public String url;
        //保存本地路径，用于展示
        public String localPath;
    }

    /**
     * View references are looked up once for each inflated row.
     */
    class PhotoHolder extends RecyclerView.ViewHolder {

        private ImageView photoView;
        private ProgressBar progressBar;
        private TextView messageText;
        private ImageView deleteButton;
        private RelativeLayout loadingLayout;
        private RelativeLayout itemLayout;


        PhotoHolder(View itemView) {
            super(itemView);

            itemLayout = (RelativeLayout) itemView.findViewById(R.id.detail_task_item_view);
            loadingLayout = (RelativeLayout) itemView.findViewById(R.id.detail_task_isloading_rl);
            photoView = (ImageView) itemView.findViewById(R.id.detail_task_item_img);
            deleteButton = (ImageView) itemView.findViewById(R.id.detail_task_delete_img);
            progressBar = (ProgressBar) itemView.findViewById(R.id.detail_task_progressbar);
            messageText = (TextView) itemView.findViewById(R.id.detail_task_msg_tv);
        }
    }
}
