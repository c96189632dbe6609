/*
 * Shows up to five product photos in a RecyclerView grid, with an optional add tile at the end,
 * and tracks each photo's upload state. setImgs fills the grid with existing images. addImgs
 * appends newly picked images and starts their uploads. The upload callbacks then set each bean's
 * status and redraw the whole list. Binding, uploading and deleting all share imgs, realCount,
 * cloudUrls and localUrlMap, so each change to imgs is followed by a realCount update and
 * notifyDataSetChanged. In modes 1 and 2 setImgs adds no add tile, delete is hidden, and tapping a
 * photo opens the large-image viewer.
 */
package com.nordarex.qipei.mallnew.adapter;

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
import com.bumptech.glide.Glide;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.SelectPhotoActivity;
import com.nordarex.qipei.activity.TaskDetailBigImgActivity;
import com.nordarex.qipei.upload.ImageUploader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProductInfoImgsAdapter extends RecyclerView.Adapter {
    // 图片上传状态
    private static final int UPLOAD_STATUS_UPLOAD_SUCCESS = 1;
    private static final int UPLOAD_STATUS_UPLOADING = 2;
    private static final int UPLOAD_STATUS_UPLOAD_FAIL = 3;
    /**
     * Not an upload state: it marks the extra add-tile entry at the end of imgs, which
     * getLocalUrls skips and which shows no delete icon.
     */
    private static final int UPLOAD_STATUS_ADD_BUTTON = 4;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Backing list for the grid: the real images, followed by one add-tile entry while there is
     * room for more.
     */
    private List<ImgsBean> imgs = new ArrayList<>();
    /**
     * Static, so every adapter instance shares this limit; the picker limit and the add-tile
     * checks are both derived from it.
     */
    private static int maxImgCount = 5;
    /**
     * Beans received by addImgs that have not yet been passed to resumeUploads; resumeUploads
     * empties it on each call.
     */
    private List<ImgsBean> pendingImgs = new ArrayList<>();
    /**
     * Cloud URLs of the images. setImgs fills it, a successful upload adds to it, a delete removes
     * from it, and getCloudUrls returns it.
     */
    private List<String> cloudUrls = new ArrayList<>();
    /**
     * Number of real images, i.e. imgs without the add tile; binding and click handling use
     * realCount < maxImgCount to tell that the last position is the add tile.
     */
    private int realCount = 0;
    /**
     * Maps a local path to its bean for uploads started by resumeUploads; updateStatus changes
     * only beans it finds here.
     */
    private Map<String, ImgsBean> localUrlMap = new HashMap<String, ImgsBean>();

    /**
     * Modes 1 and 2 are view-only; only modes 0 and 3 let setImgs append an add tile.
     */
    private int mode;

    public ProductInfoImgsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Appends to imgs without clearing it, and copies each bean's cloud URL. realCount becomes the
     * size of the incoming list: 3 beans in mode 0 give 4 entries with the add tile last, while in
     * mode 1 no tile is added.
     */
    public void setImgs(List<ImgsBean> imgs, int mode) {
        this.mode = mode;
        if (imgs != null && imgs.size() > 0) {
            for (ImgsBean imgUrl : imgs) {
                cloudUrls.add(imgUrl.mCloundImgUrl);
            }
            realCount = imgs.size();
            this.imgs.addAll(imgs);
        } else {
            realCount = 0;
        }
        if (this.imgs.size() < maxImgCount && (mode == 0 || mode == 3)) {
            ImgsBean addButton = new ImgsBean();
            addButton.mUploadStatus = ProductInfoImgsAdapter.UPLOAD_STATUS_ADD_BUTTON;
            this.imgs.add(addButton);
        }
        notifyDataSetChanged();
    }

    /**
     * Requires the last entry of imgs to be the add tile, since that entry is removed
     * unconditionally. Example: 2 images plus the tile, add 2, gives 4 images and a new tile, so
     * realCount is 4. With 3 images, adding 2 reaches 5, so no tile is added and realCount is 5.
     */
    public void addImgs(List<ImgsBean> imgs) {
        if (imgs != null) {
            pendingImgs.addAll(imgs);
            this.imgs.remove(this.imgs.size() - 1);// 去除添加按钮
            this.imgs.addAll(imgs);
            if (this.imgs.size() < maxImgCount) {
                ImgsBean addButton = new ImgsBean();
                addButton.mUploadStatus = UPLOAD_STATUS_ADD_BUTTON;
                this.imgs.add(addButton);
                realCount = this.imgs.size() - 1;
            } else {
                realCount = this.imgs.size();
            }
            // Runs after the beans are in imgs, because onSuccess2 checks imgs.contains(bean)
            // before recording the URL.
            resumeUploads();
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return OnCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OnBindViewHolder((ImgViewHolder) holder, position);
    }

    /**
     * Inflates one tile; viewType is ignored because the add tile uses the same layout as a photo.
     */
    public ImgViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.activity_detail_task_img_item, parent, false);
        return new ImgViewHolder(inflate);
    }

    public void OnBindViewHolder(final ImgViewHolder viewHolder, final int position) {
        final ImgsBean bean = imgs.get(position);
        // 显示图片
        if (bean.mUploadStatus == UPLOAD_STATUS_ADD_BUTTON) {
            Glide.with(context).load(R.mipmap.icon_add_img).into(viewHolder.imageView);
        } else {
            // Prefers the local path and falls back to the cloud URL when there is no local file,
            // e.g. for images passed in through setImgs.
            String url = TextUtils.isEmpty(bean.mLocalImgUrl) ? imgs.get(position).mCloundImgUrl : bean.mLocalImgUrl;
            Glide.with(context).load(url).into(viewHolder.imageView);
        }

        // 更改图片上的显示状态
        switch (imgs.get(position).mUploadStatus) {
            case ProductInfoImgsAdapter.UPLOAD_STATUS_UPLOAD_SUCCESS:
                viewHolder.loadingLayout.setVisibility(View.GONE);
                viewHolder.deleteImg.setVisibility(View.VISIBLE);
                break;
            case ProductInfoImgsAdapter.UPLOAD_STATUS_UPLOADING:
                viewHolder.loadingLayout.setVisibility(View.VISIBLE);
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.msgText.setVisibility(View.GONE);
                viewHolder.deleteImg.setVisibility(View.GONE);
                break;
            case ProductInfoImgsAdapter.UPLOAD_STATUS_UPLOAD_FAIL:
                viewHolder.loadingLayout.setVisibility(View.VISIBLE);
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.msgText.setVisibility(View.VISIBLE);
                viewHolder.deleteImg.setVisibility(View.VISIBLE);
                break;
            case UPLOAD_STATUS_ADD_BUTTON:
            default:
                viewHolder.loadingLayout.setVisibility(View.GONE);
                viewHolder.deleteImg.setVisibility(View.GONE);
                break;
        }

        // 未满最大数时最后一项是添加按钮，不显示删除
        if ((realCount < maxImgCount && position == imgs.size() - 1) || mode == 1 || mode == 2) {
            viewHolder.deleteImg.setVisibility(View.GONE);
        } else if (bean.mUploadStatus != UPLOAD_STATUS_UPLOADING) {
            viewHolder.deleteImg.setVisibility(View.VISIBLE);
        }

        // 图片点击
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so the target activity is not opened twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (mode == 1 || mode == 2) {// 查看大图
                    TaskDetailBigImgActivity.start((Activity) context, getLocalUrls(imgs), position, 1);
                } else {
                    // The picker is limited to the free slots: realCount 3 gives 5 - 3 = 2; 1000
                    // is passed as the last argument.
                    if (position == imgs.size() - 1 && realCount < maxImgCount) {
                        SelectPhotoActivity.startWithLimit((Activity) context,
                                maxImgCount - realCount, true, 1000);
                    } else if (bean.mUploadStatus == UPLOAD_STATUS_UPLOAD_SUCCESS) {
                        TaskDetailBigImgActivity.start((Activity) context, getLocalUrls(imgs),
                                position,
                                1);
                    }
                }
            }
        });

        // 点击重传
        viewHolder.msgText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reuses the bound bean; uploadImg moves it from failed back to uploading
                // before sending.
                uploadImg(bean);
            }
        });

        // 删除
        viewHolder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured when this holder was last bound; each
                // notifyDataSetChanged rebinds, which refreshes it.
                confirmDelete(position);
            }
        });

    }

    /**
     * Collects the local paths of all non-tile entries in order; a null or empty input yields an
     * empty list.
     */
    private List<String> getLocalUrls(List<ImgsBean> imgs) {
        List<String> list;
        if (imgs == null || imgs.isEmpty()) {
            list = Collections.emptyList();
        } else {
            list = new ArrayList<>();
            for (ImgsBean imgsUrl : imgs) {
                if (imgsUrl.mUploadStatus != ProductInfoImgsAdapter.UPLOAD_STATUS_ADD_BUTTON) {
                    list.add(imgsUrl.mLocalImgUrl);
                }
            }
        }
        return list;
    }

    /**
     * Only beans still marked uploading are registered in localUrlMap and sent; any other pending
     * bean is dropped when the list is cleared.
     */
    private void resumeUploads() {
        for (ImgsBean bean : pendingImgs) {
            if (bean.mUploadStatus == ProductInfoImgsAdapter.UPLOAD_STATUS_UPLOADING) {
                String url = bean.mLocalImgUrl;
                localUrlMap.put(url, bean);
                uploadImg(bean);
            }
        }
        pendingImgs.clear();
    }

    /**
     * Sends the bean's mCloundImgUrl to ImageUploader. A failed bean is reset to uploading and the
     * list redrawn first, so the retry shows its progress bar.
     */
    private void uploadImg(final ImgsBean bean) {
        if (bean.mUploadStatus == UPLOAD_STATUS_UPLOAD_FAIL) {
            bean.mUploadStatus = UPLOAD_STATUS_UPLOADING;
            notifyDataSetChanged();
        }
        ImageUploader.uploadImage(bean.mCloundImgUrl, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess2(String url) {
                // Every successful upload of an image still in the grid adds its URL to cloudUrls.
                // A retried image adds it again only if the earlier attempt failed.
                Set<String> keys = localUrlMap.keySet();
                if (imgs.contains(bean)) {
                    cloudUrls.add(url);
                }
                // The status change and the stored cloud URL both go through updateStatus, so they
                // apply only to beans registered in localUrlMap.
                updateStatus(keys, bean, ProductInfoImgsAdapter.UPLOAD_STATUS_UPLOAD_SUCCESS, url);
            }

            @Override
            public void onFailure(String filePath) {
                Set<String> keys = localUrlMap.keySet();
                // The URL argument is ignored here because updateStatus stores it only on success.
                updateStatus(keys, bean, ProductInfoImgsAdapter.UPLOAD_STATUS_UPLOAD_FAIL,
                        bean.mCloundImgUrl);
            }
        });
    }

    /**
     * Looks up the bean by its local path. An unregistered bean is left unchanged and the list is
     * not refreshed.
     */
    private void updateStatus(Set<String> keys, ImgsBean key, int status, String url) {
        if (keys.contains(key.mLocalImgUrl)) {
            ImgsBean uploadingImg = localUrlMap.get(key.mLocalImgUrl);
            uploadingImg.mUploadStatus = status;
            if (status == ProductInfoImgsAdapter.UPLOAD_STATUS_UPLOAD_SUCCESS) {
                uploadingImg.mCloundImgUrl = url;
            }
            notifyDataSetChanged();
        }
    }

    private void confirmDelete(final int position) {
        DialogUtils.showConfirmDialog(context, "", "确认删除?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ImgsBean deleteBean = imgs.get(position);
                // Removes the URL so getCloudUrls no longer returns it.
                if (cloudUrls.contains(deleteBean.mCloundImgUrl)) {
                    cloudUrls.remove(deleteBean.mCloundImgUrl);
                }
                int imgsSize = imgs.size();
                imgs.remove(position);
                // Example: 5 images and no tile; deleting one leaves 4 images with no tile at the
                // end, so a tile is appended. With 4 images plus a tile (size 5), the tile is
                // still last, so no second tile is added.
                if (imgsSize >= maxImgCount) {
                    if (imgs.get(imgs.size() - 1).mUploadStatus != UPLOAD_STATUS_ADD_BUTTON) {
                        ImgsBean addButton = new ImgsBean();
                        addButton.mUploadStatus = UPLOAD_STATUS_ADD_BUTTON;
                        imgs.add(addButton);
                    }
                }
                // In both cases above a tile is now last, so size minus one is the image count,
                // e.g. 4.
                realCount = imgs.size() - 1;
                notifyDataSetChanged();
            }
        }, null);
    }

    /**
     * Returns the adapter's own list, which later uploads and deletes keep changing.
     */
    public List<String> getCloudUrls() {
        return cloudUrls;
    }

    @Override
    public int getItemCount() {
        return imgs == null ? 0 : imgs.size();
    }

    /**
     * One grid entry; mUploadStatus holds one of the UPLOAD_STATUS codes, and the add tile has no
     * paths.
     */
    public static class ImgsBean implements Serializable {
        public String mLocalImgUrl;// 本地图片路径
        public String mCloundImgUrl;// 云端图片路径
        public int mUploadStatus;// 图片上传状态
    }

    /**
     * Looks up the tile's views once when the holder is created, so binding does not search the
     * layout again.
     */
    class ImgViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private RelativeLayout loadingLayout;
        private ImageView imageView;
        private ImageView deleteImg;
        private ProgressBar progressBar;
        private TextView msgText;

        ImgViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.detail_task_item_view);
            loadingLayout = (RelativeLayout) itemView.findViewById(R.id.detail_task_isloading_rl);
            imageView = (ImageView) itemView.findViewById(R.id.detail_task_item_img);
            deleteImg = (ImageView) itemView.findViewById(R.id.detail_task_delete_img);
            progressBar = (ProgressBar) itemView.findViewById(R.id.detail_task_progressbar);
            msgText = (TextView) itemView.findViewById(R.id.detail_task_msg_tv);
        }
    }
}
